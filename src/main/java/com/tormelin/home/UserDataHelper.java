package com.tormelin.home;

import app.payment.PurchaseCache;
import app.promo.CacheCleaner;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;

/**
 * The data the app keeps in memory for the signed-in user: init records whose it is (a later
 * change of user drops the purchases of the one before), clear drops it when that user logs out.
 */
final class UserDataHelper {

    private UserDataHelper() {
    }

    static void init() {
        UserSessionInfo session = SessionManager.current;
        if (session != null) {
            CacheCleaner.clear(session.getUid());
        }
    }

    static void clear(String userId) {
        PurchaseCache.clearAll();
        CacheCleaner.clear();
    }
}
