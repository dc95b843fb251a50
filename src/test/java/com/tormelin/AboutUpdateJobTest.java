package com.tormelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.OutputStream;
import java.io.PrintStream;

import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;
import server.AppServer;

/** In-app update from the launcher (stubs/phone/scripts/media-update.txt): About's check finds the server's newer version, and Update queues its package. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class AboutUpdateJobTest {

    final Phone phone = new Phone(new PrintStream(OutputStream.nullOutputStream()));

    @After
    public void stop() {
        AppServer.stop();
    }

    @Test
    public void checkOffersTheNewerVersionAndUpdateDownloadsItsPackage() {
        phone.server("stubs/phone/scripts/input/media-update");
        phone.launch();
        PhoneTestBase.agreePrivacy(phone);
        for (int i = 0; i < 20 && !(phone.top() instanceof AboutActivity); i++) {
            phone.waitMs(200);
        }
        assertTrue(String.valueOf(phone.top()), phone.top() instanceof AboutActivity);

        phone.tap("panel_check_update", false);
        ShadowDownloadManager downloads = shadowOf(RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class));
        // the offer's window shows once the server answers; its Update button queues the offered package
        for (int i = 0; i < 40 && downloads.getRequestCount() == 0; i++) {
            phone.waitMs(200);
            try {
                phone.tap("btn_update", false);
            } catch (IllegalArgumentException notShownYet) {
                // no offer yet
            }
        }
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        assertTrue(shadowOf(request).getUri().toString(), shadowOf(request).getUri().toString().endsWith("/apk/update.apk"));
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("temp/apps"));
    }
}
