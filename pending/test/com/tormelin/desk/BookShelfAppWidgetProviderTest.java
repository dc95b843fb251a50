package com.tormelin.desk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.tormelin.R;
import com.tormelin.bookshelf.BookShelfItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.db.support.BackgroundExecutor;
import app.device.ActivityRunner;

import com.tormelin.database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // ApplicationInit is not in the build yet
/**
 * Waits in pending/ with BookShelfAppWidgetProvider (needs DatabaseHolder and ResourceExtractor). Moving it in also
 * takes the provider's manifest entry: a receiver for APPWIDGET_UPDATE with the meta-data
 * android.appwidget.provider = @xml/book_shelf_app_widget_info.
 */
public class BookShelfAppWidgetProviderTest {

    @Test
    public void thePlacedWidgetListsTheShelfBooksAndABookTapOpensItsLastRead() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityRunner.init(app);
        DatabaseHelper.init(app);
        BackgroundExecutor.getBookShelfItemDao().insertItems(book("101", "Tale.txt"), book("102", "Song.txt"));

        ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(app));
        int id = launcher.createWidget(BookShelfAppWidgetProvider.class, R.layout.book_shelf_app_widget_layout);
        View widget = launcher.getViewFor(id);

        TextView first = widget.findViewById(R.id.tv_book_title_1);
        assertEquals("Tale", first.getText().toString());
        assertEquals("Song", ((TextView) widget.findViewById(R.id.tv_book_title_2)).getText().toString());
        assertEquals("", ((TextView) widget.findViewById(R.id.tv_book_title_3)).getText().toString());

        first.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, opened.getAction());
        assertEquals("ndaction:lastread(bookid=101)", opened.getStringExtra(DesktopConstants.EXTRA_URI));
        assertEquals("com.tormelin.common.guide.GuideActivity",
                app.getPackageManager().resolveActivity(opened, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
    }

    private static BookShelfItem book(String id, String name) {
        BookShelfItem item = new BookShelfItem("/sdcard/books/" + name);
        item.bookId = id;
        item.fileName = name;
        return item;
    }
}
