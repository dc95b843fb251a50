package com.tormelin.home;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import com.tormelin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * The local push alarm while the app is in the background: PushNotificationReceiver's task fetches the messages
 * the server holds (3011; stubs/phone/scripts/input/start-broadcasts: a notice), the notice's notification shows,
 * and a tap on it opens the welfare center its ndaction names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class PushTaskJobTest extends PhoneTestBase {

    @Test
    public void thePushAlarmsTaskShowsTheServersNotice() {
        launchOn("stubs/phone/scripts/input/start-broadcasts");
        phone.home();
        phone.broadcast("com.tormelin.home.PushNotificationReceiver push_notification_flag=1");
        phone.tapNotification("Your daily reward is waiting");
        assertNotNull(poll(() -> shows(phone.top().getWindow().getDecorView(), R.id.welfare_list)));
    }

    /** Whether a shown view with that id is in view's tree (the home screen keeps its hidden tab pages). */
    private static boolean shows(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), id)) {
                return true;
            }
        }
        return false;
    }
}
