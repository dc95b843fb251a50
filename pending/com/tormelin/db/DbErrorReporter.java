package com.tormelin.db;

import app.util.core.ErrorLogger;

/**
 * Reports a failure met while migrating or opening the app's databases.
 */
public final class DbErrorReporter {

    private DbErrorReporter() {
    }

    public static void report(Throwable e) {
        ErrorLogger.reportFailure(e);
    }
}
