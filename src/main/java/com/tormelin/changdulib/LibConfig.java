package com.tormelin.changdulib;

import com.tormelin.AppConfig;

/** Settings of the reader library: the stored reading mode's key, its feature switch and whether ads are off. */
public final class LibConfig {

    public static final String KEY_READ_MODE = "read_mode";

    private static final LibConfig INSTANCE = new LibConfig();

    private LibConfig() {
    }

    public static LibConfig getInstance() {
        return INSTANCE;
    }

    /** The library's own features (the stories product's extra store styles); this build has none switched on. */
    public static boolean isEnabled() {
        return false;
    }

    public boolean isAdDisabled() {
        return !AppConfig.enableAds;
    }
}
