package com.tormelin.splash;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tormelin.home.Changdu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.device.ActivityRunner;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/** The splash ad on return to the app, from the launcher (stubs/phone/scripts/ads-splash.txt). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class SplashReturnTest extends PhoneTestBase {

    @Test
    public void returnWithoutASplashAdGoesOnToHomeAtOnce() throws Exception {
        launchPastTags();
        assertTrue(phone.top() instanceof Changdu);
        assertTrue(ActivityRunner.isActive());

        phone.home();
        // a second later the app's lifecycle controller marks it as gone to the background (and asks for an open ad)
        for (int i = 0; i < 10 && ActivityRunner.isActive(); i++) {
            phone.waitMs(500);
        }
        assertFalse(ActivityRunner.isActive());

        phone.launch();
        agreePrivacy(phone);
        // no splash ad matches: no splash screen opens, home is back in front and the app active again
        assertTrue(phone.top() instanceof Changdu);
        assertTrue(ActivityRunner.isActive());
    }
}
