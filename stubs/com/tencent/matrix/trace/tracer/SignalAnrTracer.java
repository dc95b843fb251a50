/*
 * Stand-in for Tencent Matrix 2.x (com.tencent.matrix; only 0.6.0 is served, without these members):
 * the native SIGQUIT-based ANR tracer. Its native library is not available here, so it never loads
 * (load time 0 ms); it only keeps the activity names handed to it for the next ANR report.
 */
package com.tencent.matrix.trace.tracer;

public final class SignalAnrTracer {
    private static volatile String activitys;

    private SignalAnrTracer() {
    }

    public static void setActivitys(String names) {
        activitys = names;
    }

    /** How long the native library took to load, in ms: it is never loaded. */
    public static long getSoLoadTime() {
        return 0L;
    }
}
