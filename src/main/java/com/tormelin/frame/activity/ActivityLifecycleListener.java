/*
 * Extends the platform activity lifecycle callbacks with an onActivityPrepared hook, plus a
 * constant ENABLED flag of false and a log tag.
 */
package com.tormelin.frame.activity;

import android.app.Activity;
import android.app.Application;

public interface ActivityLifecycleListener extends Application.ActivityLifecycleCallbacks {
    void onActivityPrepared(Activity activityInstance);

    boolean ENABLED = false;
    String TAG = "ActivityLifeController";

}
