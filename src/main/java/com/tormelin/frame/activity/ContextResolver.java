/*
 * Builds the base context for an activity: it first tells the application's activity-life tracker
 * that the activity entered, then wraps the context through ChangduLibEnv and, when single is
 * true, applies LocaleHelper's locale context on top.
 */
package com.tormelin.frame.activity;

import android.app.Activity;
import android.content.Context;

import app.localize.LocaleHelper;
import com.tormelin.changdulib.ChangduLibEnv;

public class ContextResolver {

    public static Context resolveContext(Activity activityInstance, Context context, boolean single) {
        Context application = context.getApplicationContext();
        if (application instanceof ActivityLifeProvider) {
            ActivityLifeState provider = ((ActivityLifeProvider) application).getActivityLife();
            // An application without a tracker, or with a null one, skips the notification.
            if (provider != null) {
                provider.onActivityEntered(activityInstance);
            }
        }
        Context resolvedContext = ChangduLibEnv.wrapContext(context);
        if (single) {
            Context languageContext = LocaleHelper.attachBaseContext(resolvedContext);
            // A null locale context keeps the wrapped context, so this method does not return null
            // because of LocaleHelper.
            if (languageContext != null) {
                resolvedContext = languageContext;
            }
        }
        return resolvedContext;
    }
}
