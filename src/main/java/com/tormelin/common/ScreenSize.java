/*
 * Holds a pixel width and height with an orientation flag; current reads the application display
 * metrics, and the size checks work on those pixel values. equals compares width and height only.
 */
package com.tormelin.common;

import android.util.DisplayMetrics;

import app.device.ActivityRunner;

public class ScreenSize {
    public static final int LARGE_SCREEN_THRESHOLD = 960;

    public boolean landscape;
    public int width;
    public int height;

    public ScreenSize(int w, int h) {
        width = w;
        height = h;
    }

    public ScreenSize(boolean landscape, int width, int height) {
        this.landscape = landscape;
        this.width = width;
        this.height = height;
    }

    public static ScreenSize current() {
        DisplayMetrics dm = ActivityRunner.applicationContext.getResources().getDisplayMetrics();

        // Landscape only when width strictly exceeds height, so a square display counts as
        // portrait.
        return new ScreenSize(dm.widthPixels > dm.heightPixels, dm.widthPixels, dm.heightPixels);
    }

    public static boolean isLargeScreen() {
        ScreenSize ss = current();
        // Strictly greater: 1080x1920 gives max 1920 > 960, true; 540x960 gives false.
        return Math.max(ss.height, ss.width) > LARGE_SCREEN_THRESHOLD;
    }

    public int getPanelWidth() {
        // The shift halves the width in landscape: 1920 gives 960, 1081 gives 540.
        return landscape ? width >> 1 : width;
    }

    public double getDiagonal() {
        return Math.hypot(width, height);
    }

    @Override
    public boolean equals(Object o) {
        boolean ret = false;
        if (o != null && o instanceof ScreenSize) {
            ScreenSize ss = (ScreenSize) o;
            ret = ss.width == width && ss.height == height;
        }


        return ret;
    }


    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
