package com.tormelin.bookdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tormelin.R;
import com.tormelin.bookread.text.TextViewerActivity;
import com.tormelin.zone.style.StyleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import phone.Phone;
import phone.PhonePackageManager;
import phone.PhoneTestBase;

/**
 * A search result's book, tapped, opens the book's detail screen, which shows the server's book (148): its name and
 * chapters; a tag opens the server's search list for it; "Add to shelf" puts it on the shelf and the read button opens
 * it in the reader.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BookDetailJobTest extends PhoneTestBase {

    @Test
    public void aTappedResultOpensTheBooksDetail() throws Exception {
        launchPastTags();
        phone.tap(RuntimeEnvironment.getApplication().getString(R.string.pad_text_shop), false);
        phone.waitMs(3000);
        phone.tap("input", false);
        phone.waitMs(2000);
        phone.type("input", "Garden");
        phone.enter("input");
        for (int i = 0; i < 40 && texts(Phone.fromMain(() -> phone.top().getWindow().getDecorView()), R.id.name).isEmpty(); i++) {
            phone.waitMs(250);
        }
        phone.tap("A Garden in Winter", false);

        for (int i = 0; i < 40 && !(Phone.fromMain(phone::top) instanceof BookDetailActivity); i++) {
            phone.waitMs(250);
        }
        assertTrue(Phone.fromMain(phone::top) instanceof BookDetailActivity);
        // the detail opens on the tapped book (stubs/server/data/books/1002)
        assertEquals("1002", Phone.fromMain(() -> phone.top().getIntent().getStringExtra(BookDetailActivity.BOOK_ID_KEY)));

        // the server's detail: the catalogue row counts the book's chapters
        List<String> chapters = List.of();
        for (int i = 0; i < 40 && chapters.isEmpty(); i++) {
            phone.waitMs(250);
            chapters = Phone.fromMain(() -> texts(phone.top().getWindow().getDecorView(), R.id.content_status_tv));
        }
        assertEquals(List.of("3 chapters"), chapters);
        assertEquals(List.of("A Garden in Winter"), Phone.fromMain(() -> texts(phone.top().getWindow().getDecorView(), R.id.book_name)));

        // a tag opens a style page of the server's search list (5001) for it: the book of that tag; on this small
        // screen the tags lie below the bottom bar: the user closes the detail's first-open guide and scrolls up
        phone.back();
        phone.swipe("up");
        phone.tap("Seasons", false);
        List<String> found = List.of();
        for (int i = 0; i < 40 && found.isEmpty(); i++) {
            phone.waitMs(250);
            found = Phone.fromMain(() -> phone.top() instanceof StyleActivity
                    ? texts(phone.top().getWindow().getDecorView(), R.id.name) : List.of());
        }
        assertEquals(List.of("A Garden in Winter"), found);
        phone.back();

        phone.tap("add_shelf_parent", false);
        boolean shelved = false;
        for (int i = 0; i < 40 && !shelved; i++) {
            phone.waitMs(250);
            shelved = !app.db.support.BackgroundExecutor.getBookShelfItemDao().getAllByBookId("1002").isEmpty();
        }
        assertTrue("book 1002 is on the shelf", shelved);

        // the bar's buttons share an 800 ms click guard on the wall clock
        long tapped = System.currentTimeMillis();
        while (System.currentTimeMillis() - tapped < 900) {
            phone.waitMs(100);
        }
        phone.tap("read_btn", false);
        for (int i = 0; i < 40 && !(Phone.fromMain(phone::top) instanceof TextViewerActivity); i++) {
            phone.waitMs(250);
        }
        assertTrue(Phone.fromMain(phone::top) instanceof TextViewerActivity);
    }
}
