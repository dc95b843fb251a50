package com.tormelin.frameutil;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import app.device.ActivityRunner;

/** Dimensions, strings and tinted drawables from the app's resources. */
public final class DimenUtils {

    private DimenUtils() {
    }

    public static float getDimension(int id) {
        return ResourceUtil.getDimension(id);
    }

    /** The dimension in whole pixels. */
    public static int getDimensionPixelSize(int id) {
        return ActivityRunner.appContext.getResources().getDimensionPixelSize(id);
    }

    public static String getString(int id) {
        return ResourceUtil.getString(id);
    }

    public static boolean getBoolean(int id) {
        return ResourceUtil.getBoolean(id);
    }

    public static int getColor(int id) {
        return ResourceUtil.getColor(id);
    }

    public static float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                ActivityRunner.appContext.getResources().getDisplayMetrics());
    }

    public static float sp2px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                ActivityRunner.appContext.getResources().getDisplayMetrics());
    }

    public static Drawable getTintedDrawable(int color, int id) {
        return ResourceUtil.getTintedDrawable(color, id);
    }

    public static Drawable tintDrawable(int color, int id) {
        return ResourceUtil.getTintedDrawable(color, id);
    }
}
