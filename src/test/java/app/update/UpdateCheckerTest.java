package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.test.platform.app.InstrumentationRegistry;

import com.tormelin.ApplicationInit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import server.AppServer;
import phone.Phone;
import phone.PhonePackageManager;

/** The update check asks the server (through the QA host map, as the phone's server step sets it) for a newer version. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class UpdateCheckerTest {
    @Before
    public void start() throws Exception {
        new Phone(System.out).server("stubs/server/data");
        ApplicationInit.init((ApplicationInit) RuntimeEnvironment.getApplication(), true); // what the first activity triggers
    }

    @After
    public void stop() {
        AppServer.stop();
    }

    @Test
    public void offersTheServersNewerVersionWithItsPackageAndNothingToTheLatest() {
        UpdateChecker[] made = new UpdateChecker[1];
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() ->
                made[0] = new UpdateChecker(Robolectric.buildActivity(Activity.class).create().get()));
        UpdateChecker checker = made[0];
        assertEquals("1.0.0", checker.versionName);

        UpdateInfo offer = checker.fetchUpdateInfo(checker.versionName);
        assertEquals(UpdateInfo.STATUS_NONE, offer.getStatus());
        assertEquals("9.0.0", offer.getVersion());
        assertTrue(offer.getFileUrl(), offer.getFileUrl().endsWith("/apk/update.apk"));
        assertTrue(offer.getContent(), offer.getContent().startsWith("Version 9.0.0"));

        UpdateInfo none = checker.fetchUpdateInfo("9.0.0");
        assertEquals(UpdateInfo.STATUS_NONE, none.getStatus());
        assertEquals("", none.getFileUrl() == null ? "" : none.getFileUrl());
    }

    @Test
    public void aServerVersionWithFewerPartsCanStillBeNewer() {
        assertEquals(-1, UpdatePrefs.compareVersion("1.0.0", "1.1"));
    }
}
