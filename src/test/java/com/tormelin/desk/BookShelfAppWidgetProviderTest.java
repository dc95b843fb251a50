package com.tormelin.desk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.common.guide.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.bookdb.DatabaseHolder;

/** The widget, updated as the launcher updates it, lists the shelf's books; a title opens the book. */
@RunWith(RobolectricTestRunner.class)
public class BookShelfAppWidgetProviderTest {

    @Test
    public void aShelfBookIsListedAndItsTitleOpensItThroughTheLauncherActivity() {
        Application app = RuntimeEnvironment.getApplication();
        BookShelfItem book = new BookShelfItem("/books/Harbour_Lights.txt");
        book.bookId = "1001";
        book.fileName = "Harbour_Lights";
        book.bookClass = "Books";
        DatabaseHolder.getDownloadDao().saveBookShelfItem(book);

        ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(app));
        View widget = launcher.getViewFor(launcher.createWidget(BookShelfAppWidgetProvider.class,
                R.layout.book_shelf_app_widget_layout));
        TextView title = widget.findViewById(R.id.tv_book_title_1);
        assertEquals("Harbour_Lights", title.getText().toString());

        title.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        assertTrue(opened.getStringExtra(DesktopConstants.EXTRA_URI), opened.getStringExtra(DesktopConstants.EXTRA_URI).contains("lastread(bookid=1001)"));
    }
}
