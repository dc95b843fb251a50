package com.tormelin.bookread.ndb.setting;

import android.content.Context;
import android.content.SharedPreferences;

import app.config2.AppGlobals;

/**
 * The user's download choices that decide whether the download service keeps running once its
 * screen lets it go: downloads paused by the user (off until set), and the service kept alive in the
 * background (on until set: queued downloads go on; the service stops itself when none is left).
 */
public final class UserSettings {
    public static final String PREFS = "user_settings";
    public static final String KEY_DOWNLOAD_PAUSED = "download_paused";
    public static final String KEY_KEEP_SERVICE = "keep_download_service";

    private UserSettings() {
    }

    private static SharedPreferences prefs() {
        return AppGlobals.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isDownloadPaused() {
        return prefs().getBoolean(KEY_DOWNLOAD_PAUSED, false);
    }

    public static boolean isServiceKeptAlive() {
        return prefs().getBoolean(KEY_KEEP_SERVICE, true);
    }
}
