package app.db.support;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.bookshelf.convert.RoomTypeConverters;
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
import app.bookshelf.db.SmileyHistoryDao;
import app.bookshelf.db.SmileyHistoryDaoImpl;
import app.db.DaoProvider;
import app.db.DaoProviderImpl;
import app.session.model.UserSessionInfo;
import app.text2.Bounds;
import app.util.core.ErrorLogger;

import com.tormelin.db.base.UserDataBase;

/**
 * Runs database work on a background thread and hands out the DAOs of the open user database.
 * The guest data lives in {@link #getDbName}; after {@link #syncUser} with a signed-in uid the
 * DAOs come from that user's own file, {@link #getUserDbName}. The database opens on the first
 * DAO request after {@link #init}, and again after {@link #release}.
 */
public class BackgroundExecutor {

    /** Told how long {@link #prepareSession} took once the database is open. */
    public interface ProgressListener {
        void onProgress(long ms);
    }

    private static final ThreadLocal<Boolean> WORKER = new ThreadLocal<>();

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(() -> {
            WORKER.set(Boolean.TRUE);
            r.run();
        }, "db-background");
        thread.setDaemon(true);
        return thread;
    });

    private static Context appContext;
    private static long currentUid;
    private static volatile DaoProvider daoProvider;
    private static volatile ProgressListener progressListener;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static void submit(Runnable runnable) {
        execute(runnable);
    }

    public static void post(Runnable runnable) {
        execute(runnable);
    }

    public static void runInBackground(Runnable runnable) {
        execute(runnable);
    }

    /**
     * Runs the task in the background and waits for its result; null when it fails. A call from a
     * background thread of this executor runs the task in place, so it cannot wait on itself.
     */
    public static <T> T submitAndWait(Callable<T> callable) {
        try {
            if (WORKER.get() != null) {
                return callable.call();
            }
            return EXECUTOR.submit(callable).get();
        } catch (Exception e) {
            ErrorLogger.logException(e);
            return null;
        }
    }

    public static String getDbName(Context context) {
        return context.getPackageName() + "_" + UserDataBase.NAME;
    }

    public static String getUserDbName(Context context, long uid) {
        return getDbName(context) + "_" + uid;
    }

    /** The file of the database the DAOs currently come from. */
    public static synchronized String dbFileName(Context context) {
        return currentUid > 0 ? getUserDbName(context, currentUid) : getDbName(context);
    }

    /** Switches the DAOs to the database of this user (0 or less: the guest database). */
    public static synchronized void syncUser(long uid) {
        long next = Math.max(uid, 0);
        if (next != currentUid) {
            release();
            currentUid = next;
        }
    }

    /** The users of the shared database file (named after the package) that is split per user. */
    public static List<UserSessionInfo> listSessions(Context context) {
        List<UserSessionInfo> sessions = new ArrayList<>();
        File file = context.getDatabasePath(context.getPackageName());
        if (!file.exists()) {
            return sessions;
        }
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT uid, login FROM T_UserSessionInfo", null)) {
            while (cursor.moveToNext()) {
                UserSessionInfo info = new UserSessionInfo();
                info.uid = cursor.getLong(0);
                info.login = cursor.getInt(1);
                sessions.add(info);
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        return sessions;
    }

    /**
     * Opens the user's own copy once so it reaches the current schema, collecting a failure in
     * errors; the signed-in user becomes the current one.
     */
    public static synchronized void migrateUserData(Context context, long uid, boolean login, List<Throwable> errors) {
        if (appContext == null) {
            init(context);
        }
        long previous = currentUid;
        try {
            syncUser(uid);
            open();
        } catch (Throwable t) {
            errors.add(t);
        } finally {
            if (!login) {
                syncUser(previous);
            }
        }
    }

    /** A user's database session: the user's uid and the database file holding its data. */
    public static class Session {
        public final long uid;
        public final String data;

        Session(long uid, String data) {
            this.uid = uid;
            this.data = data;
        }

        public String getData() {
            return data;
        }
    }

    /** The signed-in user's session (see {@link #syncUser}); null for the guest or before {@link #init}. */
    public static synchronized Session getLoginSession() {
        return appContext == null || currentUid <= 0 ? null : new Session(currentUid, dbFileName(appContext));
    }

    /** The session switched to whose database opens on the next DAO request; null once it is open. */
    public static synchronized Session getPendingSession() {
        return appContext == null || daoProvider != null ? null : new Session(currentUid, dbFileName(appContext));
    }

    public static void observeProgress(ProgressListener listener) {
        progressListener = listener;
    }

    /** Opens the current database now, then tells the progress listener how long it took. */
    public static void prepareSession(Context context) {
        if (appContext == null) {
            init(context);
        }
        long start = System.currentTimeMillis();
        open();
        ProgressListener listener = progressListener;
        if (listener != null) {
            listener.onProgress(System.currentTimeMillis() - start);
        }
    }

    public static synchronized DaoProvider provider() {
        if (daoProvider == null) {
            UserDataBase database = Room.databaseBuilder(appContext, UserDataBase.class, dbFileName(appContext))
                    .addMigrations(UserDataBase.MIGRATION_101_102, UserDataBase.MIGRATION_102_103,
                            UserDataBase.MIGRATION_103_104, UserDataBase.MIGRATION_104_105,
                            UserDataBase.MIGRATION_105_106, UserDataBase.MIGRATION_106_107,
                            UserDataBase.MIGRATION_107_108, UserDataBase.MIGRATION_108_109)
                    .addTypeConverter(new RoomTypeConverters())
                    .allowMainThreadQueries()
                    .build();
            daoProvider = new DaoProviderImpl(database);
        }
        return daoProvider;
    }

    /** Opens the current database file now, running the migrations it needs. */
    private static void open() {
        ((DaoProviderImpl) provider()).database.getOpenHelper().getWritableDatabase();
    }

    /** Closes the open database; the next DAO request opens it again. */
    public static synchronized void release() {
        if (daoProvider != null) {
            daoProvider.close();
            daoProvider = null;
        }
    }

    /**
     * For error reports: the current database file, whether it is open, the DAO calls made on it,
     * and the heap in MB as AppUtil2.getMemoryInfo gives it (free, total, max, memory class).
     */
    public static synchronized String formatMemoryInfo(Bounds memory) {
        StringBuilder info = new StringBuilder();
        info.append("db=").append(appContext == null ? "" : dbFileName(appContext));
        info.append(" open=").append(daoProvider != null && daoProvider.isOpen());
        if (daoProvider instanceof DaoProviderImpl) {
            info.append(" calls=").append(((DaoProviderImpl) daoProvider).accessCounter.get());
        }
        if (memory != null) {
            info.append(" free=").append(memory.left).append(" total=").append(memory.top)
                    .append(" max=").append(memory.right).append(" class=").append(memory.bottom);
        }
        return info.toString();
    }

    public static String buildLogMessage(Bounds memory) {
        return formatMemoryInfo(memory);
    }

    public static BookShelfItemDao bookShelfItemDao() {
        return provider().getTagDao();
    }

    public static BookShelfItemDao getBookShelfDao() {
        return bookShelfItemDao();
    }

    public static BookShelfItemDao getBookShelfItemDao() {
        return bookShelfItemDao();
    }

    public static BookShelfItemDao getDao() {
        return bookShelfItemDao();
    }

    public static BookmarkDao bookmarkDao() {
        return provider().getSettingDao();
    }

    public static HistoryDao getHistoryDao() {
        return provider().getChapterDao();
    }

    public static HistoryDao getDb() {
        return getHistoryDao();
    }

    public static NoteDao getNoteDao() {
        return provider().getSearchDao();
    }

    public static BookChapterDao bookChapterDao() {
        return provider().getDownloadDao();
    }

    public static ChapterHintDao chapterHintDao() {
        return provider().getOrderDao();
    }

    public static ChapterRecognizeDao chapterRecognizeDao() {
        return provider().getBookDao();
    }

    public static ChapterSplitDao chapterSplitStateDao() {
        return provider().getFavoriteDao();
    }

    public static NdlInfoDao getNdlInfoDao() {
        return provider().getUserDao();
    }

    public static NdlInfoDao getNdlManager() {
        return getNdlInfoDao();
    }

    private static SmileyHistoryDao smileyDao;
    private static UserDataBase smileyDatabase;

    /**
     * The recently used smileys (T_SmileyHistory), kept in the current user's database beside the
     * history; the table is made there on first use.
     */
    public static synchronized SmileyHistoryDao getSmileyDao() {
        UserDataBase database = ((DaoProviderImpl) provider()).database;
        if (smileyDao == null || smileyDatabase != database) {
            database.getOpenHelper().getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS `T_SmileyHistory` "
                    + "(`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tip` TEXT NOT NULL, `name` TEXT, `path` TEXT, `time` INTEGER NOT NULL)");
            smileyDao = new SmileyHistoryDaoImpl(database);
            smileyDatabase = database;
        }
        return smileyDao;
    }

    public static DownloadDao getDownloadDao() {
        return provider().getCoinDao();
    }

    public static SearchHistoryDao getSearchHistoryDao() {
        return provider().getCacheDao();
    }

    public static MessageDao getMessageDao() {
        return provider().getReadRecordDao();
    }

    public static BookDao getRecordDao() {
        return provider().getMessageDao();
    }
}
