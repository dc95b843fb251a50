package com.tormelin.shennong;

/**
 * Whether the monitor writes its detailed log lines: on in a debug run
 * ({@link ShennongReporter#setDebug}), off otherwise.
 */
public final class ShennongLogGate {
    public static volatile boolean isLogEnabled;

    public static final class Holder {
        public static final ShennongLogGate INSTANCE = new ShennongLogGate();
    }

    public static final class LogGateHolder {
        public static final ShennongLogGate instance = Holder.INSTANCE;
    }

    public static boolean isEnabled() {
        return isLogEnabled;
    }

    public boolean enabled() {
        return isLogEnabled;
    }

    public boolean isLogEnabled() {
        return isLogEnabled;
    }
}
