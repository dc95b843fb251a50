/*
 * Declares access to the app's database: running a block in one transaction, with or without a
 * result, checking whether the database is open, closing it, and one getter per DAO interface. The
 * getter names do not match the DAO types they return, so pick a getter by its return type. In the
 * implementation, the result-returning transaction form gives null when the block throws.
 */
package app.db;

import app.bookshelf.db.BlankTableDao;
import app.bookshelf.db.BookChapterDao;
import app.bookshelf.db.BookDao;
import app.bookshelf.db.BookShelfItemDao;
import app.bookshelf.db.BookmarkDao;
import app.bookshelf.db.ChapterHintDao;
import app.bookshelf.db.ChapterRecognizeDao;
import app.bookshelf.db.ChapterSplitDao;
import app.bookshelf.db.DownloadDao;
import app.bookshelf.db.HistoryDao;
import app.bookshelf.db.MessageDao;
import app.bookshelf.db.NdlInfoDao;
import app.bookshelf.db.NoteDao;
import app.bookshelf.db.SearchHistoryDao;

import java.util.concurrent.Callable;

public interface DaoProvider {

    /**
     * Runs the block in one database transaction, rolled back if it throws; the implementation
     * logs the exception instead of rethrowing it.
     */
    void runInTransaction(Runnable runnable);

    <V> V runInTransaction(Callable<V> runnable);

    ChapterRecognizeDao getBookDao();

    HistoryDao getChapterDao();

    BookChapterDao getDownloadDao();

    void close();

    MessageDao getReadRecordDao();

    BlankTableDao getShelfDao();

    NoteDao getSearchDao();

    NdlInfoDao getUserDao();

    BookShelfItemDao getTagDao();

    ChapterSplitDao getFavoriteDao();

    boolean isOpen();

    BookDao getMessageDao();

    DownloadDao getCoinDao();

    ChapterHintDao getOrderDao();

    BookmarkDao getSettingDao();

    SearchHistoryDao getCacheDao();
}
