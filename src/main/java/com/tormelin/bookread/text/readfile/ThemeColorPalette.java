/*
 * Holds four indexed color themes for card-style views. Each index selects a three-color card
 * gradient, a title color, a plain color used as a tag background, an accent text color and a
 * badge color. Every apply method takes a theme index and returns silently when it falls outside
 * the array it reads. Otherwise it sets a background drawable or a text color on the given view.
 */
package com.tormelin.bookread.text.readfile;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import app.device.DeviceUtils2;
import app.data.AppUtils;
import app.recycle.DrawableUtils;
import stat.StatHelper;
import ui.inflate.ViewUtil;

public class ThemeColorPalette {
    public int[][] cardBackgroundColors = new int[][]{
            new int[]{Color.parseColor("#ffd49b"), Color.parseColor("#FFE8C5"), Color.parseColor("#ffd9a6")},
            new int[]{Color.parseColor("#ffd9e9"), Color.parseColor("#FFE4EF"), Color.parseColor("#ffb9d4")},
            new int[]{Color.parseColor("#f5dbfd"), Color.parseColor("#F6E5FF"), Color.parseColor("#ecd4ff")},
            new int[]{Color.parseColor("#ffd2ba"), Color.parseColor("#FFDDCB"), Color.parseColor("#ffc5a7")},
    };

    public int[] titleColors = new int[]{
            Color.parseColor("#743913"),
            Color.parseColor("#a62d6f"),
            Color.parseColor("#6e499c"),
            Color.parseColor("#ba3622"),
    };

    public int[] plainTextColors = new int[]{
            Color.parseColor("#ffffff"),
            Color.parseColor("#ffffff"),
            Color.parseColor("#ffffff"),
            Color.parseColor("#ffffff"),
    };

    public int[] accentColors = new int[]{
            Color.parseColor("#fe8231"),
            Color.parseColor("#fd39a3"),
            Color.parseColor("#a35aff"),
            Color.parseColor("#ff3e1f"),
    };

    public int[] badgeBackgroundColors = new int[]{
            Color.parseColor("#c47f51"),
            Color.parseColor("#ff6fa6"),
            Color.parseColor("#bb8ef0"),
            Color.parseColor("#ff8b55"),
    };

    public void applyCardBackground(View targetView, int themeIndex, boolean strokedSelected, boolean fillSelected) {
        // Returns early for a view reported as destroyed, before any drawable is built.
        if (DeviceUtils2.isViewDestroyed(targetView)) {
            return;
        }

        if (themeIndex < 0 || themeIndex >= cardBackgroundColors.length) {
            return;
        }

        int radius = AppUtils.dpToPxDeprecated(6);

        // The card uses a three-color gradient from top-left to bottom-right, with 6dp corners and
        // a transparent stroke of width 0.
        GradientDrawable drawable = DrawableUtils.createGradientDrawableWithStroke(targetView.getContext(), cardBackgroundColors[themeIndex],
                GradientDrawable.Orientation.TL_BR,
                0.2F, 0.2F,
                Color.TRANSPARENT, 0, radius);

        StatHelper.applyBackground(targetView, drawable);
    }

    public void applyBadgeBackground(View targetView, int themeIndex) {
        if (themeIndex < 0 || themeIndex >= badgeBackgroundColors.length) {
            return;
        }

        int radius = AppUtils.dpToPxDeprecated(6);
        GradientDrawable drawable = DrawableUtils.createDrawable(targetView.getContext(), badgeBackgroundColors[themeIndex], Color.TRANSPARENT, 0, 0);
        // GradientDrawable reads radii as x/y pairs for top-left, top-right, bottom-right and
        // bottom-left. So the top corners stay square and the bottom ones are rounded by 6dp.
        drawable.setCornerRadii(new float[]{0, 0, 0, 0, radius, radius, radius, radius});

        ViewUtil.setBackground(targetView, drawable);
    }

    public void applyTitleColor(TextView targetView, int themeIndex) {
        if (themeIndex < 0 || themeIndex >= titleColors.length) {
            return;
        }

        targetView.setTextColor(titleColors[themeIndex]);
    }

    public void applySubtitleColor(TextView targetView, int themeIndex) {
        if (themeIndex < 0 || themeIndex >= titleColors.length) {
            return;
        }

        targetView.setTextColor(titleColors[themeIndex]);
    }

    public void applyTagBackground(TextView targetView, int themeIndex) {
        // The index is checked against plainTextColors, the array that supplies the background
        // color.
        if (themeIndex < 0 || themeIndex >= plainTextColors.length) {
            return;
        }

        int radius = AppUtils.dpToPxDeprecated(7);
        // The 7dp radius is passed as the last argument of the drawable helper.
        ViewUtil.setBackground(targetView, DrawableUtils.createDrawable(targetView.getContext(), plainTextColors[themeIndex], 0, 0, radius));
    }

    public void applyAccentColor(TextView targetView, int themeIndex) {
        if (themeIndex < 0 || themeIndex >= accentColors.length) {
            return;
        }

        // Sets the accent color as the text color.
        targetView.setTextColor(accentColors[themeIndex]);
    }
}
