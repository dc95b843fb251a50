package com.tormelin.advertise;

import prefs.PreferenceHelper;

/**
 * Which generation of ad SDKs this install uses (0 or 1: AdMob, 3: AppLovin MAX), as the ad config
 * stored it.
 */
public final class AdSdkConfig {
    public static final String KEY_AD_SDK_VERSION = "KEY_AD_SDK_VERSION";

    private AdSdkConfig() {
    }

    public static int getVersion() {
        return PreferenceHelper.getInstance().getInt(KEY_AD_SDK_VERSION, 0);
    }
}
