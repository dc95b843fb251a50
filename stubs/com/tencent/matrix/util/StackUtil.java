/*
 * Stand-in for Tencent Matrix 2.x (com.tencent.matrix; only 0.6.0 is served, without these members):
 * Java stack traces as text, one "at" line per frame.
 */
package com.tencent.matrix.util;

import android.os.Looper;

public final class StackUtil {
    private StackUtil() {
    }

    public static String getMainThreadJavaStackTrace() {
        return getStack(Looper.getMainLooper().getThread().getStackTrace());
    }

    public static String getStack(StackTraceElement[] trace) {
        return getStack(trace, "", -1);
    }

    /** Each frame on its own line after the prefix; a negative limit keeps every frame. */
    public static String getStack(StackTraceElement[] trace, String prefix, int limit) {
        if (trace == null || trace.length == 0) {
            return "";
        }
        int count = limit < 0 ? trace.length : Math.min(limit, trace.length);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(prefix).append("at ").append(trace[i]).append('\n');
        }
        return sb.toString();
    }
}
