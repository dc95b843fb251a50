package com.tormelin;

/**
 * Idle-time preload after start: the account's client values are loaded, so the first request
 * does not read them.
 */
public final class DataPreloader {

    private DataPreloader() {
    }

    public static void preload() {
        AccountHelper.refresh();
    }
}
