package com.tormelin.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import app.bookdb.DatabaseHolder;
import app.device.ActivityRunner;
import app.db.entity.Bookmark;
import app.db.entity.HistoryRecord;
import app.db.support.BackgroundExecutor;

import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.db.entity.MessageInfo;
import com.tormelin.favorite.data.BookNoteData;
import com.tormelin.zone.personal.MessageMetaDBHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void closeDatabases() {
        BackgroundExecutor.syncUser(0);
        DatabaseHelper.closeAll();
    }

    private static BookShelfItem shelfBook() {
        BookShelfItem item = new BookShelfItem("/books/a.txt");
        item.bookId = "b1";
        item.bookClass = "shelf";
        item.fileName = "a.txt";
        return item;
    }

    @Test
    public void shelfBookBookmarkAndHistoryAreReadBackAfterReopening() {
        DatabaseHelper.init(app);
        BackgroundExecutor.getBookShelfItemDao().insertItems(shelfBook());
        Bookmark mark = new Bookmark();
        mark.bookID = "b1";
        mark.bookName = "/books/a.txt";
        mark.chapterIndex = 3;
        BackgroundExecutor.bookmarkDao().insert(mark);
        HistoryRecord history = new HistoryRecord();
        history.bookID = "b1";
        history.filePath = "/books/a.txt";
        history.chapterIndex = 5;
        history.lastReadTime = "2026-01-02 10:00:00";
        BackgroundExecutor.getHistoryDao().insertHistory(history);

        DatabaseHelper.closeAll();
        DatabaseHelper.init(app);

        assertEquals("b1", BackgroundExecutor.getBookShelfItemDao().getByAbsolutePath("/books/a.txt").bookId);
        assertEquals(3, BackgroundExecutor.bookmarkDao().findByBookId("b1").get(0).chapterIndex);
        assertEquals(5, DatabaseHelper.getInstance().findHistory("b1", 0).chapterIndex);
    }

    @Test
    public void bookmarksDeletedByTheirBookAreNoLongerListed() {
        DatabaseHelper.init(app);
        Bookmark mark = new Bookmark();
        mark.bookID = "b1";
        mark.bookName = "/books/a.txt";
        BackgroundExecutor.bookmarkDao().insert(mark);

        BackgroundExecutor.bookmarkDao().setDeletedByBookIdFlag("b1", true);

        assertEquals(0, BackgroundExecutor.bookmarkDao().findByBookId("b1").size());
    }

    @Test
    public void signedInUserGetsOwnDatabaseAndGuestDataReturns() {
        DatabaseHelper.init(app);
        BackgroundExecutor.getBookShelfItemDao().insertItems(shelfBook());

        BackgroundExecutor.syncUser(42);
        assertEquals(app.getPackageName() + "_UserDataBase_42", BackgroundExecutor.dbFileName(app));
        assertNull(BackgroundExecutor.getBookShelfItemDao().getByAbsolutePath("/books/a.txt"));

        BackgroundExecutor.syncUser(0);
        assertEquals("b1", BackgroundExecutor.getBookShelfItemDao().getByAbsolutePath("/books/a.txt").bookId);
    }

    @Test
    public void shelfOfVersion108IsUpgradedWithItsBooks() {
        DatabaseHelper.init(app);
        BackgroundExecutor.getBookShelfItemDao().insertItems(shelfBook());
        DatabaseHelper.closeAll();
        SQLiteDatabase old = SQLiteDatabase.openDatabase(
                app.getDatabasePath(BackgroundExecutor.dbFileName(app)).getPath(), null, 0);
        old.execSQL("ALTER TABLE T_BookShelfItems DROP COLUMN shelfExtraData");
        old.setVersion(108);
        old.close();

        assertEquals("b1", BackgroundExecutor.getBookShelfItemDao().getByAbsolutePath("/books/a.txt").bookId);
    }

    @Test
    public void noteSavedAsTheReaderSavesItIsListedAfterReopening() {
        DatabaseHelper.init(app);
        BookNoteData note = new BookNoteData();
        note.setBookName("/books/a.txt");
        note.setNoteBeginLocation(120);
        note.setNoteContent("harbour at dawn");
        DatabaseHolder.getNoteDao().saveNote(note);

        DatabaseHelper.closeAll();
        DatabaseHelper.init(app);

        assertEquals("harbour at dawn",
                DatabaseHolder.getNoteDao().getBookNotesByKey("/books/a.txt", null, null).get(0).getNoteContent());
    }

    @Test
    public void privateMessageIsListedAfterReopening() {
        storeMessage();
        DatabaseHelper.init(app);

        assertEquals(1, MessageMetaDBHelper.getMessage("7", 0, 10).pagination.recordNum);
        assertEquals("hello", MessageMetaDBHelper.getLatestMessage("7").msg);
    }

    @Test
    public void messageOfVersion102KeepsItsTimeAfterUpgrade() {
        ActivityRunner.appContext = app; // as the app's start does; the upgrade to 108 writes a preference
        storeMessage();
        SQLiteDatabase old = SQLiteDatabase.openDatabase(
                app.getDatabasePath(BackgroundExecutor.dbFileName(app)).getPath(), null, 0);
        old.setVersion(102);
        old.close();

        assertEquals("2026-01-02 10:00:00", MessageMetaDBHelper.getLatestMessage("7").ts);
    }

    /** Stores a private message from uid 7, then closes the databases. */
    private void storeMessage() {
        DatabaseHelper.init(app);
        MessageInfo message = new MessageInfo();
        message.uid = "7";
        message.msg = "hello";
        message.ts = "2026-01-02 10:00:00";
        MessageMetaDBHelper.addMessage(message);
        DatabaseHelper.closeAll();
    }

    @Test
    public void aTransactionThatFailsPartwayKeepsNoneOfItsWrites() {
        DatabaseHelper.init(app);
        BackgroundExecutor.provider().runInTransaction((Runnable) () -> {
            BackgroundExecutor.getBookShelfItemDao().insertItems(shelfBook());
            throw new IllegalStateException("the second write fails");
        });
        assertNull(BackgroundExecutor.getBookShelfItemDao().getByAbsolutePath("/books/a.txt"));
    }
}
