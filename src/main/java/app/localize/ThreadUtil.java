/*
 * Static helpers: a main-thread check against the main Looper, and error reporting through
 * AppExecutor that stays off while the DEBUG constant is false.
 */
package app.localize;

import android.os.Looper;

/**
 * 仅在调试测试模式收集数据用于监控
 */
public class ThreadUtil {
    public static final boolean DEBUG = false;

    public static final Looper MAIN_LOOPER = Looper.getMainLooper();

    public static boolean isMainThread() {
        return MAIN_LOOPER.isCurrentThread();
    }

    public static void logError(Throwable e) {
        if (DEBUG) {
            AppExecutor.reportWithExtras(e, null);
        }
    }

}
