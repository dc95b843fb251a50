package com.tormelin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.readfile.ReadParagraph;
import com.tormelin.bookread.text.textpanel.TextPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import phone.PhonePackageManager;
import phone.PhoneTestBase;

/** An HTML page and an EPUB handed over by a file manager open in the reader and show their text (the page's
 * without its tags). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class OpenHtmlEpubTest extends PhoneTestBase {

    @Test
    public void anHtmlFileShowsItsParagraphsWithoutItsMarkup() {
        String text = openAndRead("stubs/phone/scripts/input/garden.html", null);
        assertTrue(text, text.contains("Behind the old house lay a garden"));
        assertTrue(text, !text.contains("<") && text.contains("The Garden"));
    }

    @Test
    public void anHtmlParagraphWrappedOverTwoLinesKeepsItsWordsApart() throws Exception {
        File page = File.createTempFile("wrapped", ".html");
        page.deleteOnExit();
        Files.write(page.toPath(), "<html><body><p>The path ran past the\nwell and the gate.</p></body></html>"
                .getBytes(StandardCharsets.UTF_8));
        String text = openAndRead(page.getPath(), null);
        assertTrue(text, text.contains("past the well"));
    }

    @Test
    public void anEpubShowsItsFirstChapterAndASwipeTurnsThePage() {
        String text = openAndRead("stubs/phone/scripts/input/lantern.epub", null);
        assertTrue(text, text.contains("At dusk the keeper lit the lantern"));
        // the reader's first open lays the page-turn guide over the page: a tap dismisses it
        phone.run(Arrays.asList("waitfor btn_next", "tap btn_next"));
        String next = text;
        for (int tries = 0; tries < 3 && next.equals(text); tries++) {
            phone.run(Arrays.asList("wait 1000", "swipe left"));
            next = openAndRead(null, text);
        }
        assertTrue(next, next.contains("the boats") && !next.contains("One Dusk"));
    }

    /** Opens path (when given) as a file manager does; the text of the page shown once it is another than before. */
    private String openAndRead(String path, String before) {
        if (path != null) {
            phone.run(Arrays.asList("launch", "view " + new File(path).getAbsolutePath()));
        }
        String text = poll(() -> {
            TextPage page = phone.top() instanceof TextViewerActivity
                    ? ((TextViewerActivity) phone.top()).textDraw.getCurrentPage() : null;
            if (page == null) {
                return null;
            }
            StringBuilder shown = new StringBuilder();
            for (ReadParagraph paragraph : page.getParagraphs()) {
                shown.append(paragraph.getBuffer()).append('\n');
            }
            return shown.toString().equals(before) ? null : shown.toString();
        });
        assertNotNull("no page laid out", text);
        return text;
    }
}
