package com.tormelin.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.tormelin.bookread.text.TextViewerActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import phone.Phone;
import phone.PhonePackageManager;

/**
 * The reader's top menu pins a launcher shortcut for the open book, labelled with the book's name and aimed at its
 * file; a tap on the shortcut from the launcher opens that book in the reader.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the reader lays out its pages
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BookShortcutTest {

    @Test
    public void theReaderMenuPinsAShortcutThatOpensTheBook() throws InterruptedException {
        String book = new File("stubs/phone/scripts/input/mill.txt").getAbsolutePath();
        Phone phone = new Phone(System.out);
        phone.run(List.of("launch", "view " + book));
        TextViewerActivity first = (TextViewerActivity) phone.top();
        assertEquals(book, shownFile(phone, first));
        // the reader's first open lays the page-turn guide over the page: a tap dismisses it
        phone.run(List.of("waitfor btn_next", "tap btn_next"));
        // a tap in the page's centre shows the menu once the reader takes touches; its menu button opens the top menu
        for (int tries = 0; ; tries++) {
            phone.run(List.of("tap text_draw", "wait 1000"));
            try {
                phone.step("tap menu_btn");
                break;
            } catch (IllegalArgumentException notShown) {
                if (tries == 5) throw notShown;
                Thread.sleep(500);
            }
        }
        phone.run(List.of("wait 1000", "tap Menu short cut", "home"));

        List<ShortcutInfo> pinned = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("mill", pinned.get(0).getShortLabel().toString());
        assertEquals(book, pinned.get(0).getIntent().getStringExtra("absolutePath"));

        phone.shortcut("mill");
        Activity opened = phone.top();
        assertTrue(String.valueOf(opened), opened instanceof TextViewerActivity);
        assertNotSame(first, opened);
        assertEquals(book, opened.getIntent().getStringExtra("absolutePath"));
    }

    /** The file of the reader's chapter once it is loaded (on worker threads; a slow machine gets up to 30 s). */
    private static String shownFile(Phone phone, TextViewerActivity reader) throws InterruptedException {
        String path = null;
        for (int i = 0; i < 60 && path == null; i++) {
            Thread.sleep(250); // real time for the worker threads, which phone time does not drive
            phone.waitMs(250);
            path = Phone.fromMain(() -> reader.currentChapter == null ? null : reader.currentChapter.filePath);
        }
        return path;
    }
}
