package com.tormelin.widgets;

import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

import com.tormelin.ApplicationInit;

/**
 * Colour helpers: alpha, app colours, and two-colour state lists for text that changes when its
 * view is selected, checked or pressed.
 */
public final class ColorUtil {

    private static final int[][] STATES = {
            {android.R.attr.state_selected},
            {android.R.attr.state_checked},
            {android.R.attr.state_pressed},
            {}
    };

    private ColorUtil() {
    }

    /** The colour with its alpha set to {@code alpha} (0..1). */
    public static int applyAlpha(int color, float alpha) {
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return (color & 0x00ffffff) | (a << 24);
    }

    public static int withAlpha(int color, float alpha) {
        return applyAlpha(color, alpha);
    }

    public static int alpha(int color, float alpha) {
        return applyAlpha(color, alpha);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(ApplicationInit.appContext, resId);
    }

    public static ColorStateList createColorStateList(int selectedColor, int normalColor) {
        return new ColorStateList(STATES, new int[]{selectedColor, selectedColor, selectedColor, normalColor});
    }

    public static ColorStateList selector(int normalColor, int selectedColor) {
        return createColorStateList(selectedColor, normalColor);
    }

    public static ColorStateList blend(int normalColor, int selectedColor) {
        return createColorStateList(selectedColor, normalColor);
    }
}
