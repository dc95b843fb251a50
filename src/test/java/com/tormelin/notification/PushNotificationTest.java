package com.tormelin.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.device.ActivityRunner;
import com.tormelin.ApplicationInit;
import com.tormelin.common.guide.GuideActivity;

/**
 * Notifications: a pushed message of the normal kind is posted by the app's own builder, and tapping it
 * opens the launcher screen with the message's action, which the start screen runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushNotificationTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ActivityRunner.init(app);
        ApplicationInit.appContext = app;
    }

    private List<Notification> posted() throws InterruptedException {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 100 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void normalPushIsPostedAndOpensTheStartScreenWithItsAction() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        CustomViewData message = new CustomViewData(
                "{\"push_style\":0,\"type\":0,\"title\":\"New chapter\",\"msg\":\"Chapter 4 is out\","
                        + "\"act\":\"ndaction:readbook(bookid=1001)\",\"MessageId\":\"m7\"}");

        assertTrue(NotifyCustomContentViewHelper.INSTANCE.tryPushNotification(message));

        List<Notification> shown = posted();
        assertEquals(1, shown.size());
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals(GuideActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("ndaction:readbook(bookid=1001)", tap.getStringExtra(CustomViewData.ACT));
        assertEquals("m7", tap.getStringExtra(CustomViewData.MessageId));
    }

    @Test
    public void messagesThatAreNoNotificationOrLackThePermissionPostNothing() throws Exception {
        // no push_style: not a notification message
        assertFalse(NotifyCustomContentViewHelper.INSTANCE.tryPushNotification(new CustomViewData("{\"type\":0}")));
        // a notification message without the permission is dropped
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertTrue(NotifyCustomContentViewHelper.INSTANCE.tryPushNotification(new CustomViewData("{\"push_style\":0}")));
        Thread.sleep(300);
        assertTrue(posted().isEmpty());
    }
}
