package com.tormelin.desk;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tormelin.bookread.text.TextViewerActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;
import phone.PhoneTestBase;

/**
 * The home-screen widget, placed as the launcher places it (an update with its id), lists the book the user read
 * online; a tap on its title goes through the launcher activity (ndaction:lastread) and opens the book in the reader.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BookShelfAppWidgetProviderTest extends PhoneTestBase {

    @Test
    public void aReadBookIsListedAndItsTitleOpensItInTheReader() throws InterruptedException {
        ByteArrayOutputStream screen = new ByteArrayOutputStream();
        phone = new Phone(new PrintStream(screen, true, StandardCharsets.UTF_8));
        launchOn("stubs/phone/scripts/input/shelf-widget"); // the server's start action reads book 1003 online
        Activity first = phone.top();
        assertTrue(String.valueOf(first), first instanceof TextViewerActivity);
        phone.waitMs(3000); // the reader keeps its place once the page stays shown
        phone.back();
        phone.home();

        phone.widget();
        assertTrue(screen.toString(StandardCharsets.UTF_8),
                screen.toString(StandardCharsets.UTF_8).contains("id/tv_book_title_1 \"The Clockmaker's Apprentice\""));

        phone.tapWidget("tv_book_title_1");
        Activity opened = null;
        for (int i = 0; i < 40 && !(opened instanceof TextViewerActivity); i++) {
            Thread.sleep(250); // real time for the history lookup's worker thread
            phone.waitMs(500);
            opened = phone.top();
        }
        assertTrue(screen.toString(StandardCharsets.UTF_8), opened instanceof TextViewerActivity);
        assertNotSame(first, opened);
        TextViewerActivity reader = (TextViewerActivity) opened;
        String path = null;
        for (int i = 0; i < 40 && path == null; i++) {
            phone.waitMs(500);
            path = Phone.fromMain(() -> reader.currentChapter == null ? null : reader.currentChapter.filePath);
        }
        // the chapter the server gave, kept in the book's own download folder
        assertTrue(path, path.endsWith("The Clockmaker's Apprentice/Chapter 1 The Shop.txt"));
    }
}
