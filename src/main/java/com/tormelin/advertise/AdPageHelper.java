package com.tormelin.advertise;

/**
 * The home screen's ad set-up: the app's ad config (40037, position 0) is fetched at start so the
 * screens' positions find it cached.
 */
public final class AdPageHelper {
    private AdPageHelper() {
    }

    public static void init() {
        AdConfigManager.preloadConfig();
    }
}
