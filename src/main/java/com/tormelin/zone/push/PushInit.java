package com.tormelin.zone.push;

import com.tormelin.ApplicationInit;

import app.push.notify.PushNotificationManager;

/**
 * Starts the message push: the notification manager is created, and polls for new messages while
 * the app is in front.
 */
public final class PushInit {
    private PushInit() {
    }

    public static void init() {
        PushNotificationManager.getInstance(ApplicationInit.appContext);
    }
}
