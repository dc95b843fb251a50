/*
 * Runs database migrations and startup work on a background executor, then loads the first stored
 * session into the crash reporter and the session holders. upgradeInBackground proceeds only when
 * forced or when the main database file already exists. It registers a progress listener that
 * re-reports session data and re-syncs the user, prepares the session, starts smiley loading and
 * syncs once straight away. migrateLegacyDatabases merges older per-feature database files into
 * one shelf database and copies it to the package-named file. migrateUserDatabases copies that
 * package-named file once per stored user. Both migrations collect failures in a list instead of
 * aborting, and send them with the elapsed time through reportUpgrade.
 */
package app.launch;

import android.content.Context;
import android.util.Log;

import androidx.annotation.WorkerThread;

import com.tormelin.AccountHelper;
import com.tormelin.BookShelfHelper;
import com.tormelin.chat.smiley.Smileyhelper;

import app.data.AppUtils;
import app.file.FileUtils;
import app.util.core.ErrorLogger;
import app.session.model.SessionDao;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import app.db.support.BackgroundExecutor;
import app.db.support.DbTableCopier;
import app.bookdb.BookShelfDbHelper;
import app.bookdb.ChapterDbHelper;
import app.bookdb.EzineDownloadDatabase;
import app.bookdb.HistoryManager;
import app.bookdb.NdlDatabase;
import app.bookdb.SearchHistoryDatabase;
import app.bookdb.UserDbHelper;
import app.bookdb.UserSessionDbHelper;

import analytics.CrashReporter;

import cache.SessionCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DbUpgrader {
    /**
     * Only runs syncCurrentBook.
     */
    public static void syncAll() {
        syncCurrentBook();
    }

    /**
     * Only runs reportSettings, so any failure is logged and reported rather than thrown to the
     * caller.
     */
    public static void reportAll() {
        reportSettings();
    }

    public static void startUp() {

    }

    /**
     * Reads the first stored session through a SessionDao built with 0. When none is stored, no
     * profile, current session or user sync is set up.
     */
    public static void syncCurrentBook() {
        final SessionDao dao = new SessionDao(0);

        UserSessionInfo info = dao.getFirst();

        if(info!=null)
        {
            CrashReporter.setUserProfile(String.valueOf(info.getUid()), info.getUserHeadImg(),info.headFrameUrl,
                    info.nickName, info.getAccount(), AppUtils.getDeviceSettingKey(),
                    AccountHelper.getExtraInfo());

            // The session is published to both the session manager and the cache before the
            // background user sync for its uid is started.
            SessionManager.setCurrent(info);
            SessionCache.getInstance().update(info);

            BackgroundExecutor.syncUser(info.getUid());
        }
    }

    /**
     * Catches Throwable, including Errors, so a failure while pushing session data is logged
     * locally and sent to the crash reporter instead of escaping into the caller or the background
     * task.
     */
    public static void reportSettings() {
        try {
            reportPreferences();
        } catch (Throwable e) {
            ErrorLogger.log(e);
            CrashReporter.reportError(e);
        }
    }

    /**
     * Normal launch path: passes upgrade=false, so work happens only if the main database file
     * already exists.
     */
    public static void upgradeIfNeeded(final Context context) {
        upgradeInBackground(context, false);
    }

    /**
     * 数据库升级&初始化
     */
    public static void upgradeInBackground(final Context context, final boolean upgrade) {
        // All the work runs on the background executor, so the caller returns at once and the
        // context is used from that thread.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // With upgrade true the file check is skipped: dbFile stays null and the condition
                // passes on the flag alone. For example, upgrade=false with no database file yet
                // means nothing below runs, not even a session sync.
                File dbFile = upgrade ? null : context.getDatabasePath(BackgroundExecutor.getDbName(context));
                if (upgrade || (dbFile != null && dbFile.exists())) {
                    // The listener is registered before the session is prepared. Each progress
                    // callback schedules another background task that re-reports session data and
                    // re-syncs the user, so these steps can run several times.
                    BackgroundExecutor.observeProgress(new BackgroundExecutor.ProgressListener() {
                        @WorkerThread
                        @Override
                        public void onProgress(long ms) {
                            // onProgress already runs on a worker thread, yet its work is posted
                            // to the executor again instead of running inline.
                            BackgroundExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    reportSettings();
                                    syncCurrentBook();
                                }
                            });
                        }
                    });
                    // The session is prepared before the immediate sync below, and both run in
                    // order on this same thread.
                    BackgroundExecutor.prepareSession(context);
                    Smileyhelper.getInstance().loadAsync();
                    // This immediate sync comes on top of the ones triggered later by progress
                    // callbacks.
                    syncCurrentBook();
                }
            }
        });
    }

    /**
     * Each session is null-checked before its data goes to the shelf helper. A missing login or
     * pending session means that setter is simply not called.
     */
    public static void reportPreferences() {
        if (BackgroundExecutor.getLoginSession() != null) {
            BookShelfHelper.setLoginData(BackgroundExecutor.getLoginSession().getData());
        }
        if (BackgroundExecutor.getPendingSession() != null) {
            BookShelfHelper.setPendingData(BackgroundExecutor.getPendingSession().getData());
        }
    }

    /**
     * Builds one analytics event from the collected failures, the elapsed milliseconds and the
     * upgrade kind. The callers here pass 1 for the legacy merge and 2 for the per-user split.
     */
    public static void reportUpgrade(List<Throwable> errors, long time, int upgradeType) {
        JSONObject properties = new JSONObject();

        // errors must not be null. When it is empty, the exception key is left out. Otherwise
        // every stack trace goes into a JSON array, which is stored as a single string.
        if (errors.size() > 0) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < errors.size(); i++) {
                String exceptionString = Log.getStackTraceString(errors.get(i));
                array.put(exceptionString);
            }

            try {
                properties.put("exception", array.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Each put is wrapped on its own, so a failure on one key still lets the other keys be
        // added.
        try {
            properties.put("execute_time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            properties.put("upgrade_parse", upgradeType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CrashReporter.trackEvent("DataBaseUpgrade", properties);
    }


    /**
     * 旧的书架数据升级，兼容本地书籍，阅读记录，系统消息，阅读书签，用户会话，订单，搜索历史，章节信息
     */
    public synchronized static boolean migrateLegacyDatabases(Context context) {
        // The method is synchronized on the class, so callers run it one at a time. After a
        // successful run the package-named file exists, so a later caller skips the branch and
        // gets false.
        File userDb = context.getDatabasePath(context.getPackageName());
        File legacyDb = context.getDatabasePath("book_shelf_item.db");

        // Runs only when the target database is missing and the old shelf file exists. Once inside
        // this branch it returns true even if every step failed, so the result does not show
        // success.
        if (!userDb.exists() && legacyDb.exists()) {
            List<Throwable> errors = new ArrayList<Throwable>();
            long executeTime = System.currentTimeMillis();
            try {
                {
                    // 删除老的DBGIFT和评价数据
                    File file = context.getDatabasePath("DownloadGiftDB");
                    // These two old files are deleted outright and their data is not copied.
                    if (file.exists()) {
                        FileUtils.deleteFileWithRecords(file);
                    }
                    File file2 = context.getDatabasePath("AppraisedDB");
                    if (file2.exists()) {
                        FileUtils.deleteFileWithRecords(file2);
                    }
                }

                // Every legacy block below copies into this one helper. It is closed once all
                // blocks have run, before the shelf file is copied to the package-named path.
                BookShelfDbHelper helper = new BookShelfDbHelper();
                {
                    // T_History、T_ChapterRecord、T_BookNote、T_SmileyHistory来自myHistroyDB
                    File legacyUserDataFile = context.getDatabasePath("myHistroyDB");
                    if (legacyUserDataFile.exists()) {
                        // Every block follows the same pattern: prepare the destination tables,
                        // copy the source tables, record any failure, then delete the legacy file.
                        // The file is deleted even after a failed copy, so that file is never
                        // retried on a later run.
                        try {
                            HistoryManager.migrateDatabase();
                            // Source and destination names pair by index, so histroy goes to
                            // T_History and chapterRecord to T_ChapterRecord. Both arrays must
                            // keep the same length and order.
                            DbTableCopier.copyTablesTo(helper, legacyUserDataFile.getAbsolutePath(), true, new String[]{"histroy", "chapterRecord", "BookNote", "smiley_history"}, new String[]{"T_History", "T_ChapterRecord", "T_BookNote", "T_SmileyHistory"});
                        } catch (Throwable t) {
                            t.printStackTrace();
                            errors.add(t);
                        }
                        FileUtils.deleteFileWithRecords(legacyUserDataFile);
                    }
                }

                {
                    // T_BOOK,T_Download
                    File legacyUserDataFile = context.getDatabasePath("E-ZINE");
                    if (legacyUserDataFile.exists()) {
                        try {
                            EzineDownloadDatabase.createTBookTable();
                            EzineDownloadDatabase.createDownloadTable();
                            // By index, T_BOOK keeps its name and Download becomes T_Download.
                            DbTableCopier.copyTablesTo(helper, legacyUserDataFile.getAbsolutePath(), true, new String[]{"T_BOOK", "Download"}, new String[]{"T_BOOK", "T_Download"});
                        } catch (Throwable t) {
                            t.printStackTrace();
                            errors.add(t);
                        }
                        FileUtils.deleteFileWithRecords(legacyUserDataFile);
                    }
                }

                {
                    // NdlInfo
                    File legacyUserDataFile = context.getDatabasePath("NdlDB");
                    if (legacyUserDataFile.exists()) {
                        try {
                            NdlDatabase.initNdlDatabase();
                            DbTableCopier.copyTablesTo(helper, legacyUserDataFile.getAbsolutePath(), true, new String[]{"NdlInfo"}, new String[]{"T_NdlInfo"});
                        } catch (Throwable t) {
                            t.printStackTrace();
                            errors.add(t);
                        }
                        FileUtils.deleteFileWithRecords(legacyUserDataFile);
                    }
                }

                {
                    // userSessionInfo
                    File legacyUserDataFile = context.getDatabasePath("userSessionInfoDB");
                    if (legacyUserDataFile.exists()) {
                        try {
                            UserSessionDbHelper.upgradeSchema();
                            DbTableCopier.copyTablesTo(helper, legacyUserDataFile.getAbsolutePath(), true, new String[]{"userSessionInfo"}, new String[]{"T_UserSessionInfo"});
                        } catch (Throwable t) {
                            t.printStackTrace();
                            errors.add(t);
                        }
                        FileUtils.deleteFileWithRecords(legacyUserDataFile);
                    }
                }

                {
                    // order.db
                    File legacyUserDataFile = context.getDatabasePath("order.db");
                    if (legacyUserDataFile.exists()) {
                        try {
                            // No table-preparation call comes before this copy or the next one,
                            // unlike the other blocks.
                            DbTableCopier.copyTablesTo(helper, legacyUserDataFile.getAbsolutePath(), true, new String[]{"t_order_v2"}, new String[]{"T_Order_Google"});
                        } catch (Throwable t) {
                            t.printStackTrace();
                            errors.add(t);
                        }
                        FileUtils.deleteFileWithRecords(legacyUserDataFile);
                    }
                }

                {
                    // order_hms.db
                    File legacyUserDataFile = context.getDatabasePath("order_hms.db");
                    if (legacyUserDataFile.exists()) {
                        try {
                            DbTableCopier.copyTablesTo(helper, legacyUserDataFile.getAbsolutePath(), true, new String[]{"t_order_huawei"}, new String[]{"T_Order_Huawei"});
                        } catch (Throwable t) {
                            t.printStackTrace();
                            errors.add(t);
                        }
                        FileUtils.deleteFileWithRecords(legacyUserDataFile);
                    }
                }

                {
                    // myCoolUserDB
                    File legacyUserDataFile = context.getDatabasePath("myCoolUserDB");
                    if (legacyUserDataFile.exists()) {
                        try {
                            UserDbHelper.createOrUpgradeUserDb();
                            DbTableCopier.copyTablesTo(helper, legacyUserDataFile.getAbsolutePath(), true, new String[]{"t_Users"}, new String[]{"T_BookMark"});
                        } catch (Throwable t) {
                            t.printStackTrace();
                            errors.add(t);
                        }
                        FileUtils.deleteFileWithRecords(legacyUserDataFile);
                    }
                }

                {
                    // 查询历史
                    File legacyUserDataFile = context.getDatabasePath("search_history_info");
                    if (legacyUserDataFile.exists()) {
                        try {
                            SearchHistoryDatabase.createSearchTable();
                            DbTableCopier.copyTablesTo(helper, legacyUserDataFile.getAbsolutePath(), true, new String[]{"search_history_info"}, new String[]{"T_Search_History"});
                        } catch (Throwable t) {
                            t.printStackTrace();
                            errors.add(t);
                        }
                        FileUtils.deleteFileWithRecords(legacyUserDataFile);
                    }
                }

                {
                    // 章节缓存
                    File legacyUserDataFile = context.getDatabasePath("myChapterDB");
                    if (legacyUserDataFile.exists()) {
                        try {
                            ChapterDbHelper.createTables();
                            // Four pairs by index; for example, book_info_online lands in
                            // T_ChapterRecognize.
                            DbTableCopier.copyTablesTo(helper, legacyUserDataFile.getAbsolutePath(), true, new String[]{"chapter", "chaptersplitstate", "book_info_online", "ro_book_is_hint"}, new String[]{"T_BookChapter", "T_ChapterSplitState", "T_ChapterRecognize", "T_ChapterRoIsHint"});
                        } catch (Throwable t) {
                            t.printStackTrace();
                            errors.add(t);
                        }
                        FileUtils.deleteFileWithRecords(legacyUserDataFile);
                    }
                }
                helper.close();

                File classicDbFile = context.getDatabasePath("book_shelf_item.db");

                // Copies the merged shelf file to the package-named path, then deletes the
                // original. If the copy throws, the delete is skipped, the shelf file is kept and
                // the failure is recorded.
                app.text2.FileUtils.copyFile(classicDbFile, userDb);
                FileUtils.deleteFile(classicDbFile);
            } catch (Throwable e) {
                ErrorLogger.log(e);
                errors.add(e);
            }

            // Reported with kind 1 and the elapsed milliseconds, including every failure gathered
            // by the blocks above.
            reportUpgrade(errors, System.currentTimeMillis() - executeTime, 1);
            return true;
        }
        return false;
    }


    /**
     * 强行拆库：把原用户库按用户拆分
     */
    public static boolean migrateUserDatabases(Context context) {
        // Splits the package-named database per stored session: each uid gets its own copy, then
        // the original is renamed to the main database name. Returns false when there is no source
        // file or when a failure happens outside the per-user loop. Per-user failures are only
        // collected.
        File originUserDb = context.getDatabasePath(context.getPackageName());

        if (originUserDb == null || !originUserDb.exists()) {
            return false;
        }

        boolean migrated = false;
        long executeTime = System.currentTimeMillis();
        List<Throwable> errors = new ArrayList<Throwable>();
        try {
            List<UserSessionInfo> list = BackgroundExecutor.listSessions(context);
            // A null or empty session list skips the copies, but the original is still renamed
            // below.
            if (list != null && list.size() > 0) {
                for (UserSessionInfo info : list) {
                    try {
                        long uid = info.getUid();
                        File splitUserDb = context.getDatabasePath(BackgroundExecutor.getUserDbName(context, uid));

                        // An existing per-user file is not overwritten, so a rerun keeps the split
                        // data already there. The per-user migration still runs either way.
                        if (!splitUserDb.exists()) {
                            app.text2.FileUtils.copyFile(originUserDb, splitUserDb);
                        }

                        // The boolean comes from login == 1. The shared errors list is passed in
                        // so the helper can add to it.
                        BackgroundExecutor.migrateUserData(context, uid, info.login == 1, errors);
                    } catch (Throwable t) {
                        // A failure for one user is recorded and the loop moves on to the next
                        // user.
                        errors.add(t);
                    }
                }
            }

            File splitUserDb = context.getDatabasePath(BackgroundExecutor.getDbName(context));

            if (!splitUserDb.exists()) {
                // migrated becomes true whether or not renameTo succeeds. If the main database
                // already exists, the original file stays in place.
                originUserDb.renameTo(splitUserDb);
            }
            migrated = true;
        } catch (Throwable t) {
            errors.add(t);
        }
        // Reported with kind 2.
        reportUpgrade(errors, System.currentTimeMillis() - executeTime, 2);
        return migrated;
    }
}
