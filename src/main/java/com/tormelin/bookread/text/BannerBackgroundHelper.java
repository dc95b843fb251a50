/*
 * Paints a view with a two-colour diagonal gradient that has 6dp rounded corners with one corner
 * square. The two shortcut methods take the colour choice from night mode or from a caller flag,
 * and both pass clockwise as true.
 */
package com.tormelin.bookread.text;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.tormelin.ApplicationInit;
import com.tormelin.setting.ReadSettings;

import app.data.AppUtils;
import app.recycle.DrawableUtils;

public class BannerBackgroundHelper {
    public static void applyDefaultBackground(View target) {
        applyGradientBackground(target,ReadSettings.getInstance().isNightMode(),true);
    }

    public static void applyBackground(View target, boolean resume) {
        applyGradientBackground(target,resume,true);
    }

    public static void applyGradientBackground(View target, boolean resumeMode, boolean clockwise) {
        // A true resumeMode selects the #ff6060 to #ff2d35 pair and false the #b94646 to #bd252b
        // pair, drawn from top-left to bottom-right.
        GradientDrawable drawable =  DrawableUtils.createGradientDrawable(ApplicationInit.appContext,
                new int[]{Color.parseColor(resumeMode ? "#ff6060" : "#b94646"),Color.parseColor(resumeMode ? "#ff2d35" : "#bd252b")}, GradientDrawable.Orientation.TL_BR);

        float radius = AppUtils.dpToPxPlain(6.0f);

        float[] radiusArray;

        // The array holds four x/y radius pairs; clockwise zeroes the third pair, otherwise the
        // fourth pair is zeroed.
        if (clockwise) {
            radiusArray = new float[]{radius,radius,radius,radius,0,0,radius,radius};
        } else {
            radiusArray = new float[]{radius,radius,radius,radius,radius,radius,0,0};
        }

        DrawableUtils.setCornerRadii2(drawable,
                radiusArray);
        ViewCompat.setBackground(target, drawable);
    }

}
