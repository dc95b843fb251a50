/*
 * Starts a PushNotificationTask with the receiving context when a broadcast carries a non-zero
 * push_notification_flag.
 */
package com.tormelin.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 
 * Notification广播类
 */
public class PushNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra defaults to 0 and is ignored.
        if (intent.getIntExtra("push_notification_flag", 0) == 0)
            return;
        try {
            new PushNotificationTask(context).execute("");
        } catch (Throwable e) {
        }
    }

}
