/*
 * Decides whether an activity may finish, deferring to its own ActivityFinishGuard answer when the
 * activity implements that interface.
 */
package com.tormelin.frame.activity;

import android.app.Activity;
import android.view.View;

import com.tormelin.ActivityUtils;

public class ActivityGuard {
    public static boolean isFinishAllowed(final Activity activity) {
        if (activity instanceof ActivityFinishGuard) {
            return ((ActivityFinishGuard) activity).canFinish();
        }
        // Activities without a guard, and a null activity, are always allowed to finish.
        return true;
    }

    public static boolean isViewFinishAllowed(View view) {
        return isFinishAllowed(ActivityUtils.getActivityFromView(view));
    }
}
