/*
 * Tracks whether the app may post notifications and reacts when that changes.
 * checkNotificationsEnabled asks NotificationManagerCompat and caches the answer in
 * notificationsEnabled. onResumeCheckNotifications compares a fresh check against that cached
 * value and calls Changdu.onNotificationStateChanged when they differ. openNotificationSettings
 * launches the system screen where the user can change the setting.
 */
package com.tormelin.common;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.WorkerThread;
import androidx.core.app.NotificationManagerCompat;

import com.tormelin.ApplicationInit;
import com.tormelin.frame.kotlin.KotlinUtils;
import com.tormelin.home.Changdu;

public class NotificationUtils {
    public static boolean notificationsEnabled;

    @WorkerThread
    public static boolean checkNotificationsEnabled() {
        NotificationManagerCompat from = NotificationManagerCompat.from(ApplicationInit.appContext);
        boolean enabled = from.areNotificationsEnabled();
        notificationsEnabled = enabled;
        return enabled;
    }

    public static void setNotificationsEnabled(boolean enabled) {
        notificationsEnabled = enabled;
    }

    public static void onResumeCheckNotifications() {
        // Snapshot the cached value now, because checkNotificationsEnabled overwrites the field
        // before the comparison runs.
        final boolean notificationsEnabled = NotificationUtils.notificationsEnabled;
        KotlinUtils.INSTANCE.runSafelyOnIo(null, new Runnable() {
            @Override
            public void run() {
                boolean enabled;
                enabled = checkNotificationsEnabled();
                if (enabled != notificationsEnabled) {
                    Changdu.onNotificationStateChanged();
                }
            }
        });
    }

    public static void openNotificationSettings() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, ApplicationInit.appContext.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // Settings.EXTRA_APP_PACKAGE only exists from Android O, so on older versions the
            // package and uid go in as plain app_package and app_uid extras.
            intent.putExtra("app_package", ApplicationInit.appContext.getPackageName());
            intent.putExtra("app_uid", ApplicationInit.appContext.getApplicationInfo().uid);
        }
        // Calling startActivity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationInit.appContext.startActivity(intent);
    }

}
