package app.progress2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.setting.ReadSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import phone.PhonePackageManager;
import phone.PhoneTestBase;

/** The reader's setting panel: a bigger font is stored and the shown page is laid out again. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class ReadSettingPanelFontTest extends PhoneTestBase {

    @Test
    public void theFontButtonStoresABiggerSizeAndLaysThePageOutAgain() throws Exception {
        File book = File.createTempFile("mill", ".txt");
        StringBuilder content = new StringBuilder("Chapter 1 The Mill\n");
        for (int i = 0; i < 60; i++) {
            content.append("    The river ran past the old mill and the boats went by under a grey sky.\n");
        }
        Files.write(book.toPath(), content.toString().getBytes(StandardCharsets.UTF_8));

        phone.run(Arrays.asList("launch", "view " + book.getAbsolutePath()));
        TextViewerActivity reader = (TextViewerActivity) phone.top();
        TextPage before = poll(() -> reader.textDraw.getCurrentPage());
        assertNotNull("no page laid out", before);
        int size = ReadSettings.getInstance().getTextSize();

        phone.run(Arrays.asList("wait 2000", "waitfor btn_next", "tap btn_next", "tap text_draw", "wait 1000", "tap Common label setting", "wait 1000", "tap font_add_bg_view"));

        assertEquals(size + 1, ReadSettings.getInstance().getTextSize());
        assertEquals(size + 1, RuntimeEnvironment.getApplication()
                .getSharedPreferences(ReadSettings.PREFS_NAME, Context.MODE_PRIVATE).getInt("font_size_level", -1));
        TextPage after = poll(() -> reader.textDraw.getCurrentPage() != before ? reader.textDraw.getCurrentPage() : null);
        assertNotNull("the page was not laid out again", after);
    }
}
