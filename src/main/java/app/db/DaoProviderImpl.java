/*
 * Implements the provider on top of a UserDataBase. Transactions delegate to the database and log
 * any exception instead of throwing it. On its first call, each getter builds a reflective proxy
 * around one of the database's DAOs and caches it in that getter's own field. All proxies share
 * accessCounter through their DaoInvocationHandler. The getters are synchronized, so concurrent
 * first calls create a single proxy. After close the database reference is null: isOpen turns
 * false, and any getter whose proxy was not yet cached returns null.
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
import app.db.support.DaoInvocationHandler;
import app.util.core.ErrorLogger;

import com.tormelin.db.base.UserDataBase;

import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

public class DaoProviderImpl implements DaoProvider {

    /**
     * Handed to every DaoInvocationHandler this class creates, so all proxies share one counter
     * instance.
     */
    public volatile AtomicLong accessCounter = new AtomicLong(0L);

    /**
     * Set to null by close; the getters and isOpen test for that.
     */
    public UserDataBase database;

    public DaoProviderImpl(UserDataBase database) {
        this.database = database;
    }

    @Override
    public void runInTransaction(Runnable runnable) {
        // Runs in one database transaction: a failure partway rolls back the earlier writes, and
        // the exception is swallowed after logging.
        try {
            // After close the null database makes this call throw a NullPointerException, which is
            // logged and swallowed like any other failure.
            database.runInTransaction(runnable);
        } catch (Exception e) {
            ErrorLogger.logException(e);
            DaoInvocationHandler.logException(e);
        }
    }

    @Override
    public <V> V runInTransaction(Callable<V> runnable) {
        try {
            // Returns the block's value. When the block throws, the exception is logged and null
            // is returned, so a null result alone cannot tell a failure from a block that returned
            // null.
            return database.runInTransaction(runnable);
        } catch (Exception e) {
            ErrorLogger.logException(e);
            DaoInvocationHandler.logException(e);
            return null;
        }
    }

    /**
     * Cached proxy for getBookDao. Like every cache field here, it stays null until the first
     * getter call made while the database is open, and is reused after that.
     */
    public ChapterRecognizeDao bookDaoProxyCache;

    @Override
    public synchronized ChapterRecognizeDao getBookDao() {
        // This check-then-create is safe only because the method is synchronized; each getter
        // below follows the same pattern with its own field.
        if (bookDaoProxyCache == null) {
            // With no database (after close) nothing is cached and null is returned, so callers
            // must handle null.
            if(database != null) {
                bookDaoProxyCache = createDaoProxy(database.getBookMarkDao(), ChapterRecognizeDao.class);
            }
        }
        return bookDaoProxyCache;
    }

    public HistoryDao shelfDaoCache;

    @Override
    public synchronized HistoryDao getChapterDao() {
        if (shelfDaoCache == null) {
            if (database != null) {
                shelfDaoCache = createDaoProxy(database.getHistoryDao(), HistoryDao.class);
            }
        }
        return shelfDaoCache;
    }

    public BookChapterDao downloadDaoCache;

    @Override
    public synchronized BookChapterDao getDownloadDao() {
        if (downloadDaoCache == null) {
            if (database != null) {
                downloadDaoCache = createDaoProxy(database.getChapterRecordDao(), BookChapterDao.class);
            }
        }
        return downloadDaoCache;
    }

    /**
     * Cached proxies are not cleared, so getters already called keep returning proxies over the
     * closed database's DAOs.
     */
    @Override
    public void close() {
        if(database != null) {
            database.close();
            // Nulling the field makes isOpen return false and makes a second close a no-op.
            database = null;
        }
    }

    public MessageDao readRecordDaoCache;

    @Override
    public synchronized MessageDao getReadRecordDao() {
        if (readRecordDaoCache == null) {
            if (database != null) {
                readRecordDaoCache = createDaoProxy(database.getMessageDao(), MessageDao.class);
            }
        }
        return readRecordDaoCache;
    }

    public BlankTableDao searchDaoCache;

    @Override
    public synchronized BlankTableDao getShelfDao() {
        if (searchDaoCache == null) {
            if (database != null) {
                searchDaoCache = createDaoProxy(database.getChapterSplitStateDao(), BlankTableDao.class);
            }
        }
        return searchDaoCache;
    }

    public NoteDao settingDaoCache;

    @Override
    public synchronized NoteDao getSearchDao() {
        if (settingDaoCache == null) {
            if (database != null) {
                settingDaoCache = createDaoProxy(database.getChapterDao(), NoteDao.class);
            }
        }
        return settingDaoCache;
    }

    public NdlInfoDao tagDaoCache;

    @Override
    public synchronized NdlInfoDao getUserDao() {
        if (tagDaoCache == null) {
            if (database != null) {
                tagDaoCache = createDaoProxy(database.getPageDao(), NdlInfoDao.class);
            }
        }
        return tagDaoCache;
    }

    public BookShelfItemDao orderDaoCache;

    @Override
    public synchronized BookShelfItemDao getTagDao() {
        if (orderDaoCache == null) {
            if (database != null) {
                orderDaoCache = createDaoProxy(database.getBookShelfDao(), BookShelfItemDao.class);
            }
        }
        return orderDaoCache;
    }

    public ChapterSplitDao favoriteDaoCache;

    @Override
    public synchronized ChapterSplitDao getFavoriteDao() {
        if (favoriteDaoCache == null) {
            if (database != null) {
                favoriteDaoCache = createDaoProxy(database.getBookNoteDao(), ChapterSplitDao.class);
            }
        }
        return favoriteDaoCache;
    }

    @Override
    public boolean isOpen() {
        // Checks the reference first, since close leaves it null.
        return database != null && database.isOpen();
    }

    public BookDao bookDaoCache;

    @Override
    public synchronized BookDao getMessageDao() {
        if (bookDaoCache == null) {
            if (database != null) {
                bookDaoCache = createDaoProxy(database.getBlankDao(), BookDao.class);
            }
        }
        return bookDaoCache;
    }

    public DownloadDao userDaoCache;

    @Override
    public synchronized DownloadDao getCoinDao() {
        if (userDaoCache == null) {
            if (database != null) {
                userDaoCache = createDaoProxy(database.getShelfDao(), DownloadDao.class);
            }
        }
        return userDaoCache;
    }

    public ChapterHintDao messageDaoCache;

    @Override
    public synchronized ChapterHintDao getOrderDao() {
        if (messageDaoCache == null) {
            if (database != null) {
                messageDaoCache = createDaoProxy(database.getNdlInfoDao(), ChapterHintDao.class);
            }
        }
        return messageDaoCache;
    }

    public BookmarkDao coinDaoCache;

    @Override
    public synchronized BookmarkDao getSettingDao() {
        if (coinDaoCache == null) {
            if (database != null) {
                coinDaoCache = createDaoProxy(database.getDownloadDao(), BookmarkDao.class);
            }
        }
        return coinDaoCache;
    }

    public SearchHistoryDao cacheDaoCache;

    @Override
    public synchronized SearchHistoryDao getCacheDao() {
        if (cacheDaoCache == null) {
            if (database != null) {
                cacheDaoCache = createDaoProxy(database.getRecognizeDao(), SearchHistoryDao.class);
            }
        }
        return cacheDaoCache;
    }

    /**
     * tClass supplies only the class loader. The proxy implements every interface of dao's runtime
     * class, so that class must implement tClass for the unchecked cast to hold when the caller
     * uses the result. A null dao fails at dao.getClass().
     */
    public final <T> T createDaoProxy(T dao, Class<T> tClass) {
        // Each proxy gets its own handler, which wraps the real DAO and the shared counter.
        DaoInvocationHandler handler = new DaoInvocationHandler(accessCounter, dao);

        return (T) Proxy.newProxyInstance(tClass.getClassLoader(),
                dao.getClass().getInterfaces(),
                handler);
    }
}
