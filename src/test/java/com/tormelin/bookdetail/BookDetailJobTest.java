package com.tormelin.bookdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.bookread.text.TextViewerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import phone.Phone;
import phone.PhonePackageManager;
import server.AppServer;

/**
 * A search result's book, tapped, opens the book's detail screen, which shows the server's book (148): its name and
 * chapters; "Add to shelf" puts it on the shelf and the read button opens it in the reader.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhonePackageManager.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class BookDetailJobTest {

    private final Phone phone = new Phone(new PrintStream(OutputStream.nullOutputStream()));

    @After
    public void stop() {
        AppServer.stop();
    }

    @Test
    public void aTappedResultOpensTheBooksDetail() throws Exception {
        phone.server("stubs/server/data");
        phone.launch();
        phone.waitMs(3000);
        phone.back(); // the interest tags the server offers at the first start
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

    private static List<String> texts(View view, int id) {
        List<String> found = new ArrayList<>();
        if (view.getId() == id && view instanceof TextView && view.isShown()
                && ((TextView) view).getText().length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return found;
    }
}
