package com.tormelin.shennong;

import android.app.Application;

import java.util.Map;

/**
 * The monitor parts' static view of the one {@link com.tormelin.shennong.ShennongReporter}.
 */
public final class ShennongCore {
    private ShennongCore() {
    }

    public static final class ShennongReporter {
        private ShennongReporter() {
        }

        private static com.tormelin.shennong.ShennongReporter reporter() {
            return com.tormelin.shennong.ShennongReporter.getInstance();
        }

        public static Application getApplication() {
            return reporter().getApplication();
        }

        public static Application getContext() {
            return reporter().getApplication();
        }

        public static String getSessionId() {
            return reporter().getSessionId();
        }

        public static boolean isDebug() {
            return reporter().isDebug();
        }

        public static boolean isEmulator() {
            return reporter().isEmulator();
        }

        public static void setHooker(String version) {
            reporter().setHooker(version);
        }

        public static void setVersionCode(String version) {
            reporter().setHooker(version);
        }

        public static void report(String event, Map<String, ?> issue) {
            reporter().report(event, issue);
        }

        public static void reportEvent(String event, Map<String, ?> issue) {
            reporter().report(event, issue);
        }
    }
}
