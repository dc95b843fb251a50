/*
 * Provides a static prepare hook whose body is empty, so calls have no effect.
 */
package com.tormelin.frame.activity;

import android.app.Activity;

public final class ActivityHelper {
    public static void prepare(Activity activityInstance) {
    }
}
