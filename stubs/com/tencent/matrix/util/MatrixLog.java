/*
 * Stand-in for Tencent Matrix 2.x (com.tencent.matrix; only 0.6.0 is served, without these members):
 * Matrix's log, written to android.util.Log. Debug lines are written only after setIsDebug(true).
 */
package com.tencent.matrix.util;

import android.util.Log;

public final class MatrixLog {
    private static volatile boolean debug;

    private MatrixLog() {
    }

    public static void setIsDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String tag, String format, Object... args) {
        if (debug) {
            Log.d(tag, format(format, args));
        }
    }

    public static void i(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        Log.e(tag, format(format, args));
    }

    private static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        return args == null || args.length == 0 ? format : String.format(format, args);
    }
}
