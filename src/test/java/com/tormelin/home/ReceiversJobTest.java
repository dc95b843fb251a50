package com.tormelin.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.service.notification.StatusBarNotification;

import com.tormelin.common.guide.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import phone.PhonePackageManager;
import phone.PhoneTestBase;
import prefs.PreferenceHelper;

/**
 * Broadcasts the manifest's receivers take without the app on screen: the store's install referrer is kept (an
 * empty one leaves it), and the local reminder's alarm shows its notification, which opens the launcher activity,
 * only when it carries its flag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ReceiversJobTest extends PhoneTestBase {

    @Test
    public void theStoresReferrerIsKeptAndAnEmptyOneLeavesIt() {
        phone.broadcast("com.android.vending.INSTALL_REFERRER referrer=utm_source=mail");
        phone.broadcast("com.android.vending.INSTALL_REFERRER referrer=");
        assertEquals("utm_source=mail", PreferenceHelper.getPreference("applinkData").getString("referrer", null));
    }

    @Test
    public void theReminderAlarmShowsItsNotificationOnlyWithItsFlag() {
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        phone.broadcast("com.tormelin.home.RepeatNotificationReceiver");
        assertEquals(0, notifications.getActiveNotifications().length);
        phone.broadcast("com.tormelin.home.RepeatNotificationReceiver notification_flag=1");
        StatusBarNotification[] shown = notifications.getActiveNotifications();
        assertEquals(1, shown.length);
        assertEquals(1236, shown[0].getId());
        assertEquals(GuideActivity.class.getName(),
                shadowOf(shown[0].getNotification().contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
