package com.tormelin.zone.ndaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tormelin.R;
import com.tormelin.download.DownloadData;
import com.tormelin.download.DownloadPanel;
import com.tormelin.zone.CDWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.file.Files;

import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * A web page's download links (stubs/phone/scripts/media-download.txt): ndaction:download opens the download panel,
 * whose task runs the server's file to its end; Exit cancels a second one still loading, which leaves no file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class DownloadNdActionTest extends PhoneTestBase {

    private void download(String game, String extra) {
        phone.js("CDJsInterface.postMessage {\"action\":\"ndAction\",\"params\":{\"ndaction\":\"ndaction:download({base}apk/"
                + game + ".apk?save_as_file_name=" + game + ".apk&file_extension=11" + extra + ")\"}}");
    }

    @Test
    public void aPagesLinkDownloadsToTheEndAndExitCancelsAnother() throws Exception {
        File first = new File(DownloadData.buildFilePath("lighthouse.apk", 11));
        File second = new File(DownloadData.buildFilePath("harbour.apk", 11));
        launchOn("stubs/phone/scripts/input/media-download");
        assertTrue(poll(() -> phone.top() instanceof CDWebViewActivity));

        download("lighthouse", "");
        DownloadPanel panel = (DownloadPanel) poll(() -> phone.top() instanceof DownloadPanel ? phone.top() : null);
        assertTrue(poll(() -> texts(panel.getWindow().getDecorView(), R.id.progresstext).contains("100.0%")));
        byte[] apk = Files.readAllBytes(first.toPath());
        assertTrue(apk.length > 30 && apk[0] == 'P' && apk[1] == 'K');
        phone.tap("download_button", false);

        download("harbour", "&delay=3000");
        assertTrue(poll(() -> phone.top() instanceof DownloadPanel && phone.top() != panel));
        phone.tap("exit_button", false);
        assertTrue(poll(() -> phone.top() instanceof CDWebViewActivity));
        phone.waitMs(5000); // past the slow answer
        assertFalse(second.exists());
        assertEquals(apk.length, first.length());
    }
}
