package com.tormelin.bookshelf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import app.bookdb.DatabaseHolder;
import phone.Phone;
import phone.PhonePackageManager;

/**
 * A long-press selects a shelf book; the manager panel's delete, once confirmed, drops it from the
 * shelf and from the app's database, and the other book stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BookShelfDeleteTest {

    @Test
    public void aLongPressedBookIsDeletedFromTheShelfAndTheDatabase() throws InterruptedException {
        ByteArrayOutputStream screen = new ByteArrayOutputStream();
        Phone phone = new Phone(new PrintStream(screen, true, StandardCharsets.UTF_8));
        BookShelfActivityTest.launchWithTwoBooks(phone, screen);
        phone.step("longtap Orchard_Road");
        BookShelfActivityTest.waitFor(phone, screen, "id/del_books");
        phone.step("tap del_books");
        phone.step("tap Common btn confirm");
        String shown = BookShelfActivityTest.waitFor(phone, screen, "id/book_name \"Harbour_Lights\" shown");
        for (int i = 0; i < 40 && shown.contains("Orchard_Road"); i++) {
            shown = BookShelfActivityTest.waitFor(phone, screen, "id/book_name \"Harbour_Lights\" shown");
        }
        assertFalse(shown, shown.contains("Orchard_Road"));
        assertTrue(DatabaseHolder.getDownloadDao().getBookShelfList().stream().noneMatch(b -> b.absolutePath.endsWith("Orchard_Road.txt")));
        assertTrue(DatabaseHolder.getDownloadDao().getBookShelfList().stream().anyMatch(b -> b.absolutePath.endsWith("Harbour_Lights.txt")));
    }
}
