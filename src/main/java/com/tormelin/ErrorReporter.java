/*
 * Report methods that take a tracker callback plus a throwable or a timing value. Every body is
 * empty, so calls have no effect.
 */
package com.tormelin;

public final class ErrorReporter {

    public static void reportException(ErrorTracker.ErrorTrackerCallback callback, Throwable t) {
    }

    public static void reportThrowable(ErrorTracker.ErrorTrackerCallback callback, Throwable t) {
    }

    public static void reportTiming(ErrorTracker.ErrorTrackerCallback callback, long flag, String str) {
    }
}
