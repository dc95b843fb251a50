package com.tormelin.advertise;

/**
 * Frees the ads the app holds when the home screen closes: the preloads still waiting are dropped.
 */
public final class AdCleaner {
    private AdCleaner() {
    }

    public static void release() {
        AdvertiseManager.cancelPendingTasks();
    }
}
