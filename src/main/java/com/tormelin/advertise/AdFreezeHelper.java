/*
 * Tracks a cooldown after an ad is watched, using elapsedRealtime so wall-clock changes do not
 * affect it.
 */
package com.tormelin.advertise;

import android.os.SystemClock;

import prefs.PreferenceHelper;

public class AdFreezeHelper {
    public static long freezeStart;
    public static long lastWatchTime = -1;
    public static long lastFreezeCheck = -1;

    public static void resetFreeze() {
        freezeStart = 0;
    }

    /**
     * The first call only records a timestamp and returns 0, and with no watch recorded it also
     * returns 0. Otherwise, with a 15 s preference and a watch 4000 ms ago, it returns 11000 ms.
     */
    public static long getRemainingFreezeTime() {
        if (lastFreezeCheck < 0) {
            lastFreezeCheck = SystemClock.elapsedRealtime();
            return 0;
        }
        if (lastWatchTime < 0) {
            return 0;
        }
        long freezeTime = PreferenceHelper.getPreferences().getInt("WATCH_AD_FREEZE_TIME", 15) * 1000L;
        long deltaTime = SystemClock.elapsedRealtime() - lastWatchTime;
        if (deltaTime > freezeTime) {
            return 0;
        } else {
            return freezeTime - deltaTime;
        }
    }
}
