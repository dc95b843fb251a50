package com.tormelin.bookshelf;

import static org.junit.Assert.assertEquals;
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

import com.tormelin.R;
import com.tormelin.home.Changdu;

import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * A long-press on the shelf's first book starts the edit mode (the bar's complete button, the manager panel); the
 * book's cover fills the grid's cover width.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BookShelfSelectTest {

    @Test
    public void aLongPressOnTheFirstBookStartsTheEditMode() throws InterruptedException {
        ByteArrayOutputStream screen = new ByteArrayOutputStream();
        Phone phone = new Phone(new PrintStream(screen, true, StandardCharsets.UTF_8));
        phone.run(List.of(
                "push stubs/phone/scripts/input/Ash.txt Android/data/com.tormelin/files",
                "push stubs/phone/scripts/input/Fern.txt Android/data/com.tormelin/files",
                "launch"));
        PhoneTestBase.agreePrivacy(phone);
        BookShelfActivityTest.waitFor(phone, screen, "id/book_name \"Fern\" shown");
        BookShelfActivity shelf = (BookShelfActivity) Phone.fromMain(() -> ((Changdu) phone.top()).getCurrentActivity());
        int coverWidth = Phone.fromMain(() -> shelf.shelfList.getChildAt(0).findViewById(R.id.shelf_cover).getWidth());
        assertEquals(shelf.layoutMetrics.coverWidth, coverWidth);

        phone.step("longtap Ash");
        String shown = BookShelfActivityTest.waitFor(phone, screen, "id/mov_book_text \"Move\" shown");
        assertTrue(shown, shown.contains("id/shelf_complete_btn \"Shelf complete\" shown"));
        assertTrue(shown, shown.contains("id/mov_book_text \"Move\" shown"));
    }
}
