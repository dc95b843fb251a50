package app.promo;

import com.tormelin.setting.ResettableRegistry;

import app.payment.PurchaseCache;

/**
 * Drops what the app keeps in memory for the session: the registered clear hooks, and on a change
 * of user the chapters bought by the one before.
 */
public final class CacheCleaner {
    private static long lastUid = -1;

    private CacheCleaner() {
    }

    /** Runs the registered clear hooks (a reader closes, the app goes to the background). */
    public static void clear() {
        ResettableRegistry.clearAll();
    }

    public static void clean() {
        clear();
    }

    /** A user signed in: another user's purchases no longer apply. */
    public static void clear(long uid) {
        if (uid != lastUid) {
            PurchaseCache.clearAll();
        }
        lastUid = uid;
        clear();
    }
}
