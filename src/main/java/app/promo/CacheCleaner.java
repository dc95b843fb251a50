package app.promo;

import com.tormelin.setting.ResettableRegistry;

import app.payment.PurchaseCache;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;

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

    /** Back in front: the purchases kept in memory must be those of the user signed in now. */
    public static void onAppResume() {
        UserSessionInfo session = SessionManager.current;
        long uid = session == null ? 0 : session.getUid();
        if (uid != lastUid) {
            PurchaseCache.clearAll();
        }
        lastUid = uid;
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
