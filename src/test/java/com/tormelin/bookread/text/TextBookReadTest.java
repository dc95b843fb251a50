package com.tormelin.bookread.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import androidx.test.platform.app.InstrumentationRegistry;

import app.bookread.draw.NextPageTask;
import app.bookread.draw.PagePrefetcher;

import com.tormelin.bookread.text.readfile.ReadParagraph;
import com.tormelin.bookread.text.textpanel.TextPage;
import com.tormelin.bookread.text.textpanel.TextPanelInfoPainter;
import com.tormelin.setting.ReadSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import phone.Phone;
import phone.PhonePackageManager;

/** Opening a local text book the way a file manager hands it over and turning its page, through the launcher flow. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class TextBookReadTest {

    @Test
    public void aTxtFromAFileManagerShowsItsFirstPageAndASwipeTurnsIt() throws Exception {
        File book = File.createTempFile("river", ".txt");
        StringBuilder content = new StringBuilder("Chapter 1 The Ford\n");
        for (int i = 0; i < 40; i++) {
            content.append("    The river ran past the old mill and the boats went by under a grey sky.\n");
        }
        content.append("Chapter 2 The Bridge\n    The wind moved through the reeds.\n");
        Files.write(book.toPath(), content.toString().getBytes(StandardCharsets.UTF_8));

        Phone phone = new Phone(System.out);
        phone.run(Arrays.asList("launch", "view " + book.getAbsolutePath()));

        TextViewerActivity reader = (TextViewerActivity) phone.top();
        TextPage page = shownPage(phone, reader, null);
        assertNotNull("no page laid out", page);
        assertEquals(book.getAbsolutePath(), page.getChapterInfo().filePath);
        StringBuilder text = new StringBuilder();
        for (ReadParagraph paragraph : page.getParagraphs()) {
            text.append(paragraph.getBuffer()).append('\n');
        }
        assertTrue(text.toString(), text.toString().contains("Chapter 1 The Ford"));
        // the page under the text shows the day background, not black; the page is drawn on a worker thread
        float share = 0;
        for (int i = 0; i < 20 && share < 0.5f; i++) {
            phone.waitMs(500);
            share = backgroundShare(reader);
        }
        assertTrue("the page under the text is not the background: " + share, share >= 0.5f);

        // the first page laid out (TextDraw's 3328) shows the page-turn guide over it: a tap dismisses it
        phone.run(Arrays.asList("waitfor btn_next", "tap btn_next"));
        // the next page is laid out on a worker thread; on a slow machine the first swipe may come before it
        TextPage next = page;
        for (int tries = 0; tries < 3 && next == page; tries++) {
            phone.run(Arrays.asList("wait 1000", "swipe left"));
            next = shownPage(phone, reader, page);
        }
        assertTrue("the page did not turn", next != page && next.getPageStart() > page.getPageStart());
    }

    @Test
    public void theReadersBatteryFollowsTheSystemsBroadcast() throws Exception {
        File book = File.createTempFile("mill", ".txt");
        Files.write(book.toPath(), "Chapter 1 The Mill\n    The wheel turned all day.\n".getBytes(StandardCharsets.UTF_8));
        Phone phone = new Phone(System.out);
        phone.run(Arrays.asList("launch", "view " + book.getAbsolutePath()));
        assertNotNull("no page laid out", shownPage(phone, (TextViewerActivity) phone.top(), null));

        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> phone.top().sendBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 30).putExtra("scale", 100)));
        phone.waitMs(500);
        assertEquals(0.3f, TextPanelInfoPainter.getInstance().getScale(), 0.001f);
    }

    @Test
    public void aQueuedNextPageTaskLetsItsReleasedPrefetcherGo() throws Exception {
        AtomicReference<Activity> activity = new AtomicReference<>();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(
                () -> activity.set(Robolectric.buildActivity(Activity.class).setup().get()));
        PagePrefetcher prefetcher = new PagePrefetcher(activity.get(), null, null, null, null);
        WeakReference<PagePrefetcher> ref = new WeakReference<>(prefetcher);
        Runnable queued = new NextPageTask(ref, null, 0, null);
        prefetcher = null;
        for (int i = 0; i < 20 && ref.get() != null; i++) {
            System.gc();
            Thread.sleep(50);
        }
        assertNull("the queued task keeps its released prefetcher", ref.get());
        queued.run();
    }

    /** The share of the reader's middle half (rows and columns) drawn in the background colour (RGB 565 rounds it). */
    private static float backgroundShare(TextViewerActivity reader) {
        int background = ReadSettings.getInstance().getBackgroundColor();
        AtomicReference<Bitmap> shot = new AtomicReference<>();
        InstrumentationRegistry.getInstrumentation().runOnMainSync(() -> {
            shot.set(Bitmap.createBitmap(reader.textDraw.getWidth(), reader.textDraw.getHeight(), Bitmap.Config.ARGB_8888));
            reader.textDraw.draw(new Canvas(shot.get()));
        });
        int w = shot.get().getWidth(), h = shot.get().getHeight(), near = 0;
        int[] pixels = new int[w / 2 * (h / 2)];
        shot.get().getPixels(pixels, 0, w / 2, w / 4, h / 4, w / 2, h / 2);
        for (int c : pixels) {
            if (Math.abs(Color.red(c) - Color.red(background)) <= 8 && Math.abs(Color.green(c) - Color.green(background)) <= 8
                    && Math.abs(Color.blue(c) - Color.blue(background)) <= 8) {
                near++;
            }
        }
        return near / (float) pixels.length;
    }

    /** The page shown once it is another than {@code before}; a slow machine gets up to 20 s. */
    private static TextPage shownPage(Phone phone, TextViewerActivity reader, TextPage before) {
        AtomicReference<TextPage> shown = new AtomicReference<>();
        for (int i = 0; i < 40; i++) {
            InstrumentationRegistry.getInstrumentation().runOnMainSync(
                    () -> shown.set(reader.textDraw.getCurrentPage()));
            if (shown.get() != null && shown.get() != before) {
                break;
            }
            phone.waitMs(500);
        }
        return shown.get();
    }
}
