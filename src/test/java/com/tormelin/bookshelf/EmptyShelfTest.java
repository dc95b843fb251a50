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

import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/** With no book in the app's folder or database, the shelf tab shows the app's empty state and its way to the store. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class EmptyShelfTest {

    @Test
    public void anEmptyShelfShowsItsEmptyState() throws InterruptedException {
        ByteArrayOutputStream screen = new ByteArrayOutputStream();
        Phone phone = new Phone(new PrintStream(screen, true, StandardCharsets.UTF_8));
        phone.step("launch");
        PhoneTestBase.agreePrivacy(phone);
        String shown = BookShelfActivityTest.waitFor(phone, screen, "\"Your bookshelf is empty\" shown");
        assertTrue(shown, shown.contains("\"Your bookshelf is empty\" shown"));
        assertTrue(shown, shown.contains("id/goto_newbook \"Find books in the store\" shown"));
        assertFalse(shown, shown.contains("id/book_name"));
    }
}
