package com.tormelin.frameutil;

import android.app.Activity;

import app.util.ActivityUtils;

/**
 * Shows and hides a screen's waiting indicator while a job runs for it.
 */
public final class LoadingHelper {
    private LoadingHelper() {
    }

    public static void show(Activity activity, int timeout) {
        ActivityUtils.showWaitingWithTimeout(activity, timeout);
    }

    public static void hide(Activity activity) {
        ActivityUtils.hideWaitingDialog(activity);
    }
}
