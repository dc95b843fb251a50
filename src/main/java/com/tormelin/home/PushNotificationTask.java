package com.tormelin.home;

import android.content.Context;

import app.push.notify.PushNotificationManager;

/**
 * The local push alarm's task ({@link PushNotificationReceiver}): fetches the messages the server
 * holds for the user (3011) through the push manager, which shows each as its notification or keeps
 * it in the message list, as its poll does while the app is in front.
 */
public class PushNotificationTask {
    private final Context context;

    public PushNotificationTask(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The parameters are the alarm's (none the task reads); runs on the main thread, the request answers there. */
    public void execute(String... params) {
        PushNotificationManager.getInstance(context).fetchPendingMessages();
    }
}
