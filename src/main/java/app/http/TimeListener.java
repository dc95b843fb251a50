package app.http;

import org.jetbrains.annotations.NotNull;

/**
 * Receives timing points of a request, in milliseconds.
 */
public interface TimeListener {

    void onRequestTime(long startTimeMillis);

    void onRequestSuccessTime(long successArrivedTimeMillis);

    /**
     * This class contains the default implementations of methods declared in TimeListener.
     */
    final class TimeListenerDefaults {
        public static void onRequestTime(@NotNull TimeListener timeListener, long startTimeMillis) {

        }

        public static void onRequestSuccessTime(@NotNull TimeListener timeListener, long successArrivedTimeMillis) {

        }
    }
}
