/*
 * Holds one lazily built instance per database wrapper in static fields: each getter builds its
 * instance on the first call while the field is null and returns the cached one after that.
 * releaseAll tears them down, calling release or init where needed, clears every field and then
 * releases BackgroundExecutor, so the next getter call builds a fresh instance.
 */
package app.bookdb;

import app.db.support.BackgroundExecutor;

public class DatabaseHolder {

    /**
     * Public, so other code can read or clear it directly; the getters only replace a field while
     * it is null.
     */
    public static HistoryManager recordDao = null;

    public static BookShelfDao downloadDao = null;

    public static EzineDownloadDatabase ezineDao = null;

    public static ChapterDbHelper bookDao;

    public static UserDbHelper searchDao;

    public static NdlDatabase ndlDatabase = null;

    public static UserSessionDbHelper pageDao = null;

    public static SearchHistoryDatabase searchHistoryDb;


    /**
     * Builds with the int constructor and keeps returning the same instance until releaseAll sets
     * the field back to null; the other getters follow the same pattern.
     */
    public static ChapterDbHelper getBookDao() {
        if (bookDao == null) {
            synchronized (ChapterDbHelper.class) {
                bookDao = new ChapterDbHelper(0);
            }
        }
        return bookDao;
    }

    public static UserDbHelper getSearchDao() {
        if (searchDao == null) {
            synchronized (UserDbHelper.class) {
                searchDao = new UserDbHelper(0);
            }
        }
        return searchDao;
    }

    public static BookShelfDao getDownloadDao() {
        if (downloadDao == null) {
            synchronized (BookShelfDao.class) {
                downloadDao = new BookShelfDao(0);
            }
        }
        return downloadDao;
    }

    public static NdlDatabase getNdlDatabase() {
        if (ndlDatabase == null) {
            synchronized (NdlDatabase.class) {
                ndlDatabase = new NdlDatabase(0);
            }
        }
        return ndlDatabase;
    }

    public static EzineDownloadDatabase getEzineDao() {
        if (ezineDao == null) {
            synchronized (EzineDownloadDatabase.class) {
                ezineDao = new EzineDownloadDatabase(0);
            }
        }
        return ezineDao;
    }

    /**
     * These three and getRecordDao all hand back the same recordDao field, so they share one
     * HistoryManager instance.
     */
    public static HistoryManager getHistoryManager() {
        return getRecordDao();
    }

    public static HistoryManager getNoteDao() {
        return getRecordDao();
    }

    public static HistoryManager getInstance() {
        return getRecordDao();
    }

    public static HistoryManager getRecordDao() {
        if (recordDao == null) {
            synchronized (HistoryManager.class) {
                recordDao = new HistoryManager(0);
            }
        }
        return recordDao;
    }

    public static SearchHistoryDatabase getSearchHistoryDb() {
        if (searchHistoryDb == null) {
            synchronized (SearchHistoryDatabase.class) {
                searchHistoryDb = new SearchHistoryDatabase(0);
            }
        }
        return searchHistoryDb;
    }

    public static UserSessionDbHelper getPageDao() {
        if (pageDao == null) {
            synchronized (UserSessionDbHelper.class) {
                pageDao = new UserSessionDbHelper(0);
            }
        }
        return pageDao;
    }


    /**
     * recordDao and downloadDao are only dropped, bookDao and searchDao get init(), and the other
     * four get release() before their fields are cleared; BackgroundExecutor.release() runs last,
     * after every wrapper has let go.
     */
    public static void releaseAll() {
        if (recordDao != null) {
            recordDao = null;
        }
        if (downloadDao != null) {
            downloadDao = null;
        }
        if (ezineDao != null) {
            ezineDao.release();
            ezineDao = null;
        }
        if (bookDao != null) {
            bookDao.init();
            bookDao = null;
        }
        if (searchDao != null) {
            searchDao.init();
            searchDao = null;
        }
        if (ndlDatabase != null) {
            ndlDatabase.release();
            ndlDatabase = null;
        }
        if (pageDao != null) {
            pageDao.release();
            pageDao = null;
        }
        if (searchHistoryDb != null) {
            searchHistoryDb.release();
            searchHistoryDb = null;
        }

        BackgroundExecutor.release();
    }
}
