/*
 * Stand-in for Tencent Matrix 2.x's trace Utils (com.tencent.matrix; only 0.6.0 is served): the
 * process's share of one CPU since it started, as "cpuRate=N%|".
 */
package com.tencent.matrix.trace.util;

import android.os.Process;
import android.os.SystemClock;

public final class Utils {
    private Utils() {
    }

    public static String getCpuRate() {
        long alive = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
        long percent = alive <= 0 ? 0 : Process.getElapsedCpuTime() * 100 / alive;
        return "cpuRate=" + percent + "%|";
    }
}
