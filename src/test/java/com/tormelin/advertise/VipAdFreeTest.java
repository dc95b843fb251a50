package com.tormelin.advertise;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tormelin.changdulib.AppContext;
import com.tormelin.mainutil.ActivityMonitor;
import com.tormelin.zone.sessionmanage.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * A VIP reads without ads: the user info a login brings says VIP (the server's vip@example.com), and the ad check
 * the reader's chapter-end ads and banner ask (AppContext.isAdDisabled) says disabled; a plain user's keeps them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class VipAdFreeTest extends PhoneTestBase {

    @Test
    public void aVipsUserInfoSwitchesTheAdsOff() throws Exception {
        startOnServer();
        ActivityMonitor.fetchUserInfo();
        assertFalse(adsDisabled());

        UserLoginActivity screen = open(UserLoginActivity.class);
        onMain(() -> {
            screen.binding.inputUser.setText("vip@example.com");
            screen.binding.inputPwd.setText("secret3");
            screen.binding.login.performClick();
        });
        await(screen::isFinishing);
        assertTrue(ActivityMonitor.getUserInfo().isVip);
        assertTrue(adsDisabled());
    }

    private static boolean adsDisabled() throws Exception {
        return Phone.fromMain(() -> AppContext.getInstance().isAdDisabled());
    }
}
