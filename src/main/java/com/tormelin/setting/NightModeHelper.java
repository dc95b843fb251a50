package com.tormelin.setting;

import androidx.appcompat.app.AppCompatDelegate;

/** Leaves the night look: the app's screens go back to the day theme. */
public final class NightModeHelper {
    private NightModeHelper() {
    }

    public static void restore() {
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }
}
