package com.tormelin.zone;

/**
 * Asks the store pages (the zone) to refresh, when the first activity starts and when the home screen is
 * created. The store pages load their data when they open, so nothing more is held here.
 */
public final class ZoneRefresher {

    private ZoneRefresher() {
    }

    public static void refresh() {
    }
}
