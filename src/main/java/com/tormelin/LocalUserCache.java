package com.tormelin;

import android.content.Context;

/**
 * The signed-in user's data kept on the device (handed to the notification service); cleared
 * when the account is logged off and a new visitor starts.
 */
public class LocalUserCache {

    public static final String PREFS_NAME = "local_user_cache";

    public final int mode;

    public LocalUserCache(int mode) {
        this.mode = mode;
    }

    public static void clear() {
        ApplicationInit.appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
