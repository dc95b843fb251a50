package com.tormelin.bookread.umd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;

import com.tormelin.bookread.ndb.ComicActivity;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.bookread.text.readfile.ReadParagraph;
import com.tormelin.bookread.text.textpanel.TextPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/** UMD books from a file manager (reader-umd.txt): a text UMD's chapter list opens a chapter in the reader; a comic
 * UMD (a picture book) shows its pictures in the comic viewer, a swipe the next one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class UmdBookTest extends PhoneTestBase {

    private List<String> script() throws Exception {
        return Files.readAllLines(Paths.get("stubs/phone/scripts/reader-umd.txt"), StandardCharsets.UTF_8);
    }

    @Test
    public void aChapterOfATextUmdOpensInTheReader() throws Exception {
        List<String> script = script();
        phone.run(script.subList(0, script.indexOf("tap button2")));
        agreePrivacy(phone); // the script's two agree steps, where the start asks (an earlier test here agreed already)
        phone.run(script.subList(script.indexOf("tap button2") + 2, script.indexOf("tap 2 High Water")));
        assertTrue(phone.top() instanceof UMDContents);
        phone.run(script.subList(script.indexOf("tap 2 High Water"), script.indexOf("back")));

        TextViewerActivity reader = (TextViewerActivity) phone.top();
        String text = poll(() -> {
            TextPage page = reader.textDraw.getCurrentPage();
            if (page == null) {
                return null;
            }
            StringBuilder shown = new StringBuilder();
            for (ReadParagraph paragraph : page.getParagraphs()) {
                shown.append(paragraph.getBuffer()).append('\n');
            }
            return shown.toString().contains("By evening the water") ? shown.toString() : null;
        });
        assertNotNull("the second chapter's text is not on the page", text);
    }

    @Test
    public void aComicUmdShowsItsPictures() throws Exception {
        List<String> script = script();
        phone.run(script.subList(0, script.indexOf("tap button2")));
        agreePrivacy(phone); // the script's two agree steps, where the start asks (an earlier test here agreed already)
        phone.run(script.subList(script.indexOf("tap button2") + 2, script.indexOf("view stubs/phone/scripts/input/tide.umd")));
        phone.run(script.subList(script.indexOf("view stubs/phone/scripts/input/album.umd"), script.indexOf("swipe left")));

        ComicActivity comic = (ComicActivity) phone.top();
        Drawable first = poll(() -> comic.currentImage.getDrawable());
        assertNotNull("no picture shown", first);
        assertEquals(120, first.getIntrinsicWidth());
        phone.run(script.subList(script.indexOf("swipe left"), script.size() - 1));
        assertEquals(Integer.valueOf(1), poll(() -> comic.pageIndex == 1 ? 1 : null));
    }
}
