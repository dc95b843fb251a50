package com.tormelin.zone.adapter.creator;

import android.view.View;

import tracking.ClickTrackUtils;

/**
 * Exposure reports of the tracked views in a view tree: the ones on screen and not reported yet,
 * or, after the content changed (resetExpose), all the ones on screen again.
 */
public final class ViewExposeUtils {
    private ViewExposeUtils() {
    }

    public static void exposeVisible(View view) {
        ClickTrackUtils.trackExposure(view);
    }

    public static void resetExpose(View view) {
        ClickTrackUtils.trackExposure(view, true);
    }
}
