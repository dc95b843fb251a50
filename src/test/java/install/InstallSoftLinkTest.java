package install;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import phone.PhonePackageManager;
import phone.PhoneTestBase;
import storage.PathUtils;

/**
 * The install link: the server's start action runs ndaction:installsoft; its package is downloaded with the system's
 * download manager and the download handed on as an apk to view (the phone gives it to the app's own file opener,
 * the one VIEW handler it knows, which cannot read the download provider's content).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class InstallSoftLinkTest extends PhoneTestBase {

    @Test
    public void theInstallLinkDownloadsThePackageAndOpensIt() {
        launchOn("stubs/phone/scripts/input/listen-installsoft");
        phone.downloads();
        assertTrue("the link's package was not downloaded",
                new File(PathUtils.getAvailablePath("temp/soft/lighthouse.apk", 0)).isFile());
        assertNotNull("the download was not handed on to view", poll(() -> {
            String toast = ShadowToast.getTextOfLatestToast();
            return toast != null && toast.contains("content://downloads/all_downloads/");
        }));
    }
}
