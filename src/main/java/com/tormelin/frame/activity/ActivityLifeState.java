package com.tormelin.frame.activity;

import android.app.Activity;
import android.app.Application;

/**
 * The application's view of its activities' lifecycle. Besides the platform callbacks it hears of
 * an activity as soon as its base context is attached, before onCreate.
 */
public interface ActivityLifeState extends Application.ActivityLifecycleCallbacks {
    void onActivityEntered(Activity activity);
}
