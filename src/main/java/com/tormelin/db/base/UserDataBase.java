/*
 * Room database at version 109, stored as UserDataBase, holding shelf items, notes, bookmarks,
 * chapters, records, downloads, search history, NdlInfo, history and message tables with
 * RoomTypeConverters. It supplies its DAOs through the UserDaoProvider getters, which Room
 * implements. Its migrations run as a chain, each one taking the file up one version, starting
 * from 101. The 102→103 step reports a failure through DbErrorReporter and rethrows it, which
 * stops the upgrade. The steps from 103→104 through 108→109 report and carry on, so the version
 * still advances after a failed statement.
 */
package com.tormelin.db.base;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.db.DbErrorReporter;
import app.bookshelf.db.BlankTableDao;
import app.bookshelf.db.BookShelfItemDao;
import app.bookshelf.db.BookmarkDao;
import app.bookshelf.db.BookChapterDao;
import app.bookshelf.db.ChapterHintDao;
import app.bookshelf.db.DownloadDao;
import app.bookshelf.db.HistoryDao;
import app.bookshelf.db.MessageDao;
import app.bookshelf.db.ChapterRecognizeDao;
import app.bookshelf.db.NdlInfoDao;
import app.bookshelf.db.ChapterSplitDao;
import app.bookshelf.db.SearchHistoryDao;
import app.bookshelf.db.BookDao;
import app.bookshelf.db.NoteDao;
import com.tormelin.db.entity.MessageInfo;

import app.bookshelf.convert.RoomTypeConverters;
import app.db.MigrationHelper;
import app.db.entity.UserProfile;
import app.db.entity.ChapterRecord;
import app.db.entity.BookNote;
import app.db.entity.Bookmark;
import app.db.entity.DownloadRecord;
import app.db.entity.HistoryRecord;
import app.db.entity.SearchHistoryRecord;
import app.store.NdlInfo;
import app.db.entity.BookRecord;
import app.db.entity.BookChapter;
import app.db.entity.ChapterSplitState;
import app.db.entity.ChapterHint;
import app.db.entity.ChapterRecognize;

/**
 * Version 109 is the current schema; every step from 101 to 109 below has to be registered so an
 * old file reaches it.
 */
@Database(entities = {BookShelfItem.class, BookNote.class, UserProfile.class, Bookmark.class,
        BookChapter.class, ChapterSplitState.class,
        SearchHistoryRecord.class, DownloadRecord.class, ChapterHint.class,
        ChapterRecord.class, BookRecord.class,
        NdlInfo.class, HistoryRecord.class, MessageInfo.class, ChapterRecognize.class}, version = 109, exportSchema = true)
@TypeConverters(RoomTypeConverters.class)
public abstract class UserDataBase extends RoomDatabase implements UserDaoProvider {
    public final static String NAME = "UserDataBase";

    // Each getter is declared in UserDaoProvider. Room builds its body from the return type, so
    // the DAO a caller receives is the one named in that type.
    @Override
    public abstract BookShelfItemDao getBookShelfDao();

    @Override
    public abstract BookmarkDao getDownloadDao();

    @Override
    public abstract BookChapterDao getChapterRecordDao();

    @Override
    public abstract MessageDao getMessageDao();

    @Override
    public abstract ChapterSplitDao getBookNoteDao();

    @Override
    public abstract HistoryDao getHistoryDao();

    @Override
    public abstract NdlInfoDao getPageDao();

    @Override
    public abstract ChapterRecognizeDao getBookMarkDao();

    @Override
    public abstract ChapterHintDao getNdlInfoDao();

    @Override
    public abstract BlankTableDao getChapterSplitStateDao();

    @Override
    public abstract NoteDao getChapterDao();

    @Override
    public abstract DownloadDao getShelfDao();

    @Override
    public abstract SearchHistoryDao getRecognizeDao();

    @Override
    public abstract BookDao getBlankDao();

    // Only delegates to RoomDatabase.init, which Room calls once while building the database.
    @Override
    public void init(@NonNull DatabaseConfiguration configuration) {
        super.init(configuration);
    }

    public static final Migration MIGRATION_101_102 = new Migration(101, 102) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            // IF NOT EXISTS leaves any table_message already in the file untouched, whatever
            // columns it has. The column set includes every column MessageDataBase's migrations 1
            // to 6 added, here with NOT NULL on the numeric ones.
            database.execSQL("CREATE TABLE IF NOT EXISTS    table_message  (`msg_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT, `nick_name` TEXT, `head_url` TEXT, `is_read` INTEGER NOT NULL, `msg` TEXT, `ts` TEXT, `send_success` INTEGER NOT NULL, `is_reply` INTEGER NOT NULL, `show_time` INTEGER NOT NULL, `msgid_s` INTEGER NOT NULL, `type` INTEGER NOT NULL, `act` TEXT, `ts_long` INTEGER NOT NULL, `ts1` INTEGER NOT NULL, `isVip` INTEGER NOT NULL, `headframeurl` TEXT)");

            // table_blank is keyed by userid, so two rows cannot share the same userid.
            database.execSQL("CREATE TABLE IF NOT EXISTS table_blank" +
                    " (`userid` INTEGER NOT NULL" +
                    ", `nick_name` TEXT, `head_url` TEXT, PRIMARY KEY(`userid`))");
        }
    };

    public static final Migration MIGRATION_102_103 = new Migration(102, 103) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {

            // Each helper call has its own try so a failure is reported before it is rethrown. The
            // rethrow keeps Room from recording version 103, and a failure in the message step
            // skips the blank-table step.
            try {
                MigrationHelper.migrateMessageTableChecked(database);
            } catch (Throwable e) {
                DbErrorReporter.report(e);
                throw e;
            }

            try {
                MigrationHelper.migrateBlankTableChecked(database);
            } catch (Throwable e) {
                DbErrorReporter.report(e);
                throw e;
            }
        }
    };

    // 若 table_message 缺少 sensors_data 字段，重新执行 102->103 的迁移
    public static final Migration MIGRATION_103_104 = new Migration(103, 104) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                // getColumnIndex reads column names from the result set, so the check works even
                // when the table has no rows. It returns -1 when sensors_data is absent.
                Cursor cursor = database.query("select * from table_message ");
                if (null != cursor) {
                    int index = cursor.getColumnIndex("sensors_data");
                    if (-1 == index) {
                        // Re-running the 102→103 body reuses its reporting. If it rethrows, the
                        // catch below only reports the error, so the file still reaches 104.
                        MIGRATION_102_103.migrate(database);
                    }
                }

            } catch (Throwable e) {
                DbErrorReporter.report(e);
            }
        }
    };


    public static final Migration MIGRATION_104_105 = new Migration(104, 105) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                // If the table is missing, the DROP fails, the error is reported, and the
                // migration still completes. Once the table is dropped, all its rows are gone.
                database.execSQL("drop table T_ChapterRecord  ");
            } catch (Throwable e) {
                DbErrorReporter.report(e);
            }

        }
    };

    public static final Migration MIGRATION_105_106 = new Migration(105, 106) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {

                // Recreates T_ChapterRecord empty after 104→105 dropped it. If that drop failed,
                // IF NOT EXISTS leaves the old table and its rows in place.
                database.execSQL("CREATE TABLE IF NOT EXISTS `T_ChapterRecord` " +
                        "(`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AbsoluteFileName` TEXT, " +
                        "`MarkPlace` TEXT, `MarkExcursion` INTEGER NOT NULL, `SectOffset` INTEGER NOT NULL, `NewUpDate` INTEGER NOT NULL, `ReadTime` INTEGER NOT NULL, `ReadNum` INTEGER NOT NULL," +
                        " `Percentum` INTEGER NOT NULL, `ChapterName` TEXT, `ChapterIndex` INTEGER NOT NULL, `SiteID` TEXT, `BookID` TEXT, `SiteFlag` INTEGER NOT NULL," +
                        " `LastReadTime` TEXT, `url` TEXT, `offset` INTEGER NOT NULL, `type` INTEGER NOT NULL)");
            } catch (Throwable e) {
                DbErrorReporter.report(e);
            }

        }
    };

    public static final Migration MIGRATION_106_107 = new Migration(106, 107) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                // Both ALTERs share one try, so a failure on the first skips the second.
                // cornerMarkType is NOT NULL and therefore needs its default, so existing rows get
                // 0.
                String alter_table = "ALTER TABLE T_BookShelfItems ADD COLUMN cornerBgUrl TEXT";
                database.execSQL(alter_table);
                alter_table = "ALTER TABLE T_BookShelfItems ADD COLUMN cornerMarkType INTEGER not null default 0";
                database.execSQL(alter_table);
            } catch (Throwable e) {
                DbErrorReporter.report(e);
            }
        }
    };

    public static final Migration MIGRATION_107_108 = new Migration(107, 108) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                String alter_table = "ALTER TABLE T_BookShelfItems ADD COLUMN cornerMarkDto TEXT";
                database.execSQL(alter_table);
            } catch (Throwable e) {
                DbErrorReporter.report(e);
            }

            // Sits outside the try, so it runs whether or not the ALTER succeeded. It writes an
            // empty string under KEY_CLOUD_SHELF_MD5.
            prefs.PreferenceHelper.getInstance().putString("KEY_CLOUD_SHELF_MD5", "");
        }
    };

    public static final Migration MIGRATION_108_109 = new Migration(108, 109) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            try {
                // Existing rows get NULL in the new column. A failure, such as the column already
                // existing, is reported and the version still advances to 109.
                database.execSQL("ALTER TABLE T_BookShelfItems ADD COLUMN shelfExtraData TEXT");
            } catch (Throwable e) {
                DbErrorReporter.report(e);
            }
        }
    };
}
