package com.tormelin.zone.push;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.tormelin.ApplicationInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * A chapter update's push while no screen of the app is open: ChapterPushBroadcastReceiver runs the app's init
 * (its network layer among it), which the main process otherwise leaves to its first screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ChapterPushJobTest extends PhoneTestBase {

    @Test
    public void aChapterPushStartsTheAppsInit() {
        assertNull(ApplicationInit.httpHelper);
        phone.broadcast("com.tormelin.zone.chapter.push.ChapterPush");
        assertNotNull(poll(() -> ApplicationInit.httpHelper));
    }
}
