package com.tormelin;

/**
 * Process-wide setup run when the Application class loads, before any component exists: an
 * uncaught error on any thread is logged before the previous handler gets it.
 */
public final class ProcessSetup {

    private static boolean done;

    private ProcessSetup() {
    }

    public static synchronized void setup() {
        if (done) {
            return;
        }
        done = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            android.util.Log.e("ProcessSetup", "uncaught on " + thread.getName(), error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }
}
