package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.tormelin.setting.ReadSettings;

import app.recycle.DrawableUtils;

/**
 * Backgrounds of the pay panels' small blocks (the charge tips, the "more charge" entry, the foot
 * links): a faint fill that follows the reader's day or night mode.
 */
public final class BackgroundUtils {
    private BackgroundUtils() {
    }

    private static int fillColor() {
        return ReadSettings.getInstance().isNightMode() ? Color.parseColor("#1affffff") : Color.parseColor("#0d000000");
    }

    /** A rounded block with the same radius on every corner. */
    public static GradientDrawable createBackground(Context context, int radius) {
        return DrawableUtils.createDrawable(context, fillColor(), 0, 0, radius);
    }

    /** A block whose corners take the given radii (top-left, top-right, bottom-right, bottom-left pairs). */
    public static GradientDrawable createRoundRect(Context context, float[] radii) {
        return DrawableUtils.createCornerRadiiDrawable(context, fillColor(), 0, 0, radii);
    }
}
