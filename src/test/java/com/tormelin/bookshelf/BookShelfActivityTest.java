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

import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * The shelf tab lists the book files the app finds in its own folder (scanned into its database) and
 * opens a book in the reader when it is tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BookShelfActivityTest {

    @Test
    public void booksInTheAppFolderAreListedAndOneOpensInTheReader() throws InterruptedException {
        ByteArrayOutputStream screen = new ByteArrayOutputStream();
        Phone phone = new Phone(new PrintStream(screen, true, StandardCharsets.UTF_8));
        String shown = launchWithTwoBooks(phone, screen);
        assertTrue(shown, shown.contains("id/book_name \"Harbour_Lights\" shown"));
        assertTrue(shown, shown.contains("id/book_name \"Orchard_Road\" shown"));

        phone.step("tap Harbour_Lights");
        shown = screen.toString(StandardCharsets.UTF_8);
        assertTrue(shown, shown.contains("start com.tormelin.bookread.text.TextViewerActivity"));
    }

    /**
     * Puts two book files in the app's folder and launches; the shelf scans the folder on a worker thread, so this
     * waits until the list shows the second book, and returns the last dump.
     */
    static String launchWithTwoBooks(Phone phone, ByteArrayOutputStream screen) throws InterruptedException {
        phone.run(List.of(
                "push stubs/phone/scripts/input/Harbour_Lights.txt Android/data/com.tormelin/files",
                "push stubs/phone/scripts/input/Orchard_Road.txt Android/data/com.tormelin/files",
                "launch"));
        PhoneTestBase.agreePrivacy(phone);
        return waitFor(phone, screen, "id/book_name \"Orchard_Road\" shown");
    }

    /** Dumps the screen until it shows the text (the shelf loads on a worker thread; up to a minute beside other test JVMs); returns the last dump. */
    static String waitFor(Phone phone, ByteArrayOutputStream screen, String text) throws InterruptedException {
        String shown = "";
        for (int i = 0; i < 80 && !shown.contains(text); i++) {
            Thread.sleep(250); // real time for the worker thread, which phone time does not drive
            screen.reset();
            phone.step("wait 500");
            phone.step("dump");
            shown = screen.toString(StandardCharsets.UTF_8);
        }
        return shown;
    }
}
