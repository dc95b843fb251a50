package com.tormelin.bookshelf;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.bookdb.DatabaseHolder;
import phone.Phone;
import phone.PhonePackageManager;

/**
 * A long-press selects a shelf book; the manager panel's move opens the folder panel, where a new
 * folder takes the book: the shelf then shows the folder instead of the book, and the folder, once
 * opened, shows the book.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BookShelfFolderTest {

    @Test
    public void aLongPressedBookMovesIntoANewFolder() throws InterruptedException {
        ByteArrayOutputStream screen = new ByteArrayOutputStream();
        Phone phone = new Phone(new PrintStream(screen, true, StandardCharsets.UTF_8));
        BookShelfActivityTest.launchWithTwoBooks(phone, screen);
        phone.step("longtap Orchard_Road");
        BookShelfActivityTest.waitFor(phone, screen, "id/mov_book_text");
        phone.run(List.of("tap mov_book_text", "waitfor add_foder", "tap add_foder", "type newfoldername Classics", "tap Common btn confirm"));
        String shown = BookShelfActivityTest.waitFor(phone, screen, "id/book_name \"Classics\" shown");
        assertTrue(shown, shown.contains("id/book_name \"Classics\" shown"));
        assertTrue(shown, !shown.contains("id/book_name \"Orchard_Road\" shown"));
        assertTrue(DatabaseHolder.getDownloadDao().getBookShelfList().stream()
                .anyMatch(b -> b.absolutePath.endsWith("Orchard_Road.txt") && b.bookClass.endsWith("/Classics")));

        phone.step("tap Classics");
        shown = BookShelfActivityTest.waitFor(phone, screen, "id/book_name \"Orchard_Road\" shown");
        assertTrue(shown, shown.contains("id/label_top \"Classics\" shown"));
        assertTrue(shown, shown.contains("id/book_name \"Orchard_Road\" shown"));
    }
}
