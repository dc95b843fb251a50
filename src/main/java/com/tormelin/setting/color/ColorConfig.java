package com.tormelin.setting.color;

/**
 * Hook the home screen calls to load the server's colour scheme. The app's colours come from its
 * resources and nothing says what else to load, so it loads nothing.
 */
public final class ColorConfig {
    private ColorConfig() {
    }

    public static void load() {
    }
}
