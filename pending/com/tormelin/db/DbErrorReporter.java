package com.tormelin.db;

import analytics.CrashReporter;

/**
 * Reports a failed database step (a Room migration of UserDataBase) to the crash reporter.
 */
public final class DbErrorReporter {

    public static void report(Throwable e) {
        CrashReporter.report(e);
    }
}
