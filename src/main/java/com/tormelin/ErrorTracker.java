/*
 * Forwards errors and timing events to one static callback set with setListener, which replaces
 * any earlier one. reportError and logEvent call the callback only when it is set, so calls made
 * before that are dropped. reportSilentError does nothing.
 */
package com.tormelin;

public class ErrorTracker {
    public static ErrorTrackerCallback listener = null;

    public static void reportError(Throwable e) {
        if (null != listener) {
            listener.onError(e);
        }
    }

    public static void reportSilentError(Throwable e) {
    }

    public static void logEvent(long event, String threadName) {
        if (null != listener) {
            listener.onTiming(event, threadName);
        }
    }

    public static void setListener(ErrorTrackerCallback listener) {
        ErrorTracker.listener = listener;
    }

    public interface ErrorTrackerCallback {
        void onError(Throwable throwable);

        void onWarning(Throwable throwable);

        void onTiming(long event, String threadName);
    }
}
