package com.tormelin.splash;

import android.app.Activity;
import android.content.Intent;

/**
 * The splash screen shown over the app when it returns from the background with a splash ad that
 * matches now; it runs as the launch splash does.
 */
public class ForeGroundSplashActivity extends SplashActivity {

    public static void start(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.startActivity(new Intent(activity, ForeGroundSplashActivity.class));
        activity.overridePendingTransition(0, 0);
    }
}
