package readerlock;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Keeps the reader's screen on while the reader is in front. Each acquire hands out a token; only
 * the latest token releases or re-applies the lock, so a late release of an older one does nothing.
 */
public final class ScreenLockUtils {
    private static int lastToken;

    private ScreenLockUtils() {
    }

    public static int defaultFlags() {
        return WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
    }

    public static synchronized int acquireLock(Activity activity) {
        activity.getWindow().addFlags(defaultFlags());
        return ++lastToken;
    }

    public static synchronized void releaseLock(Activity activity, int token) {
        if (token == lastToken) {
            activity.getWindow().clearFlags(defaultFlags());
        }
    }

    public static synchronized void reapplyLock(Activity activity, int flags, int token) {
        if (token == lastToken) {
            activity.getWindow().addFlags(flags);
        }
    }
}
