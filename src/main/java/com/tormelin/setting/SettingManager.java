package com.tormelin.setting;

import android.graphics.PointF;

/**
 * The reading settings under the name the screens use: {@link ReadSettings#getInstance()} and its
 * members, with the loading and colour-picker helpers below.
 */
public class SettingManager extends ReadSettings {

    protected SettingManager() {
    }

    /** Reads the stored settings into the shared instance. */
    public static void init() {
        getInstance().load();
    }

    /** Reads the shared instance again after the settings were changed elsewhere. */
    public static void refresh() {
        reload();
    }

    /** The colour picker's gradient points of the current (day) style. */
    public static PointF[] getDayPoints() {
        return getInstance().getPoints();
    }

    public static float[] getDayRatios() {
        return getInstance().getTansPercent();
    }

    /** At night the picker starts from the same stored points and ratios. */
    public static PointF[] getNightPoints() {
        return getInstance().getPoints();
    }

    public static float[] getNightRatios() {
        return getInstance().getTansPercent();
    }
}
