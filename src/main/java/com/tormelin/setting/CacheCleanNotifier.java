package com.tormelin.setting;

import com.tormelin.bookshelf.BookShelfHelper;

/** After the cache cleaner ran: the shelf reloads, since the covers and files it showed may be gone. */
public final class CacheCleanNotifier {
    private CacheCleanNotifier() {
    }

    public static void notifyCleaned() {
        BookShelfHelper.notifyRefresh();
    }
}
