package com.tormelin.changdulib.util;

import app.util.core.ErrorLogger;

/**
 * The debug log of the library code: {@link ErrorLogger} (its log file, written in debug builds),
 * with the other forms its callers use.
 */
public class AppLogger extends ErrorLogger {

    public static void d(Throwable e) {
        writeStackTrace(e);
    }

    public static void printException(Throwable e) {
        writeStackTrace(e);
    }

    public static void error(String message) {
        writeLog(message);
    }

    public static void warn(String message) {
        writeLog(message);
    }

    public static void log(String message) {
        writeLog(message);
    }

    public static void logValue(Object value) {
        writeLog(String.valueOf(value));
    }
}
