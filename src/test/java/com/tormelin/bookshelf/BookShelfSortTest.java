package com.tormelin.bookshelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import com.tormelin.setting.ReadSettings;

import phone.Phone;
import phone.PhonePackageManager;

/**
 * The shelf menu's sort sheet orders the shelf: by name (the first setting) Harbour_Lights comes
 * first; "by time added" puts Orchard_Road, added after it, first, and the choice is saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BookShelfSortTest {

    @Test
    public void theSortSheetPutsTheBookAddedLastFirst() throws InterruptedException {
        ByteArrayOutputStream screen = new ByteArrayOutputStream();
        Phone phone = new Phone(new PrintStream(screen, true, StandardCharsets.UTF_8));
        String shown = BookShelfActivityTest.launchWithTwoBooks(phone, screen);
        assertTrue(shown, shown.indexOf("\"Harbour_Lights\" shown") < shown.indexOf("\"Orchard_Road\" shown"));
        phone.step("tap shelf_nav_button");
        BookShelfActivityTest.waitFor(phone, screen, "Menu lib shelf sort");
        phone.step("tap Menu lib shelf sort");
        BookShelfActivityTest.waitFor(phone, screen, "By time added");
        phone.step("tap By time added");
        for (int i = 0; i < 40 && !(shown.indexOf("\"Orchard_Road\" shown") < shown.indexOf("\"Harbour_Lights\" shown")); i++) {
            shown = BookShelfActivityTest.waitFor(phone, screen, "id/book_name \"Harbour_Lights\" shown");
        }
        assertTrue(shown, shown.indexOf("\"Orchard_Road\" shown") < shown.indexOf("\"Harbour_Lights\" shown"));
        assertEquals(1, ReadSettings.getInstance().getShelfSortMode());
    }
}
