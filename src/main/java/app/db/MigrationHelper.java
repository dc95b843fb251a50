/*
 * Rebuilds SQLite tables under a new schema during database upgrades: it creates a copy named with
 * a _temp suffix, fills it from the old table, drops the old table and renames the copy back.
 * rebuildTable does all of the work. Each migrate method passes it a fixed CREATE statement and
 * either null arrays, which copy the whole table by column position, or parallel arrays of column
 * names and TYPE_ codes, which copy row by row by column name. tableExists decides whether there
 * is anything to copy; a missing table is simply created. readDateColumn separately turns a
 * formatted date text column into epoch milliseconds, returning 0 when the value is null or cannot
 * be parsed.
 */
package app.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.text.SimpleDateFormat;

import app.text2.AppUtil2;
import app.util.core.ErrorLogger;

import app.db.support.SqlLikeUtils;

/**
 * 数据库迁移辅助工具类：新建临时表，把旧表数据复制到临时表后，删除旧表并把临时表重命名为原表名
 */
public class MigrationHelper {
    public static final String TAG = "RoomMigrationHelper";
    /**
     * Type codes for rebuildTable's types array. Each code selects which Cursor getter reads a
     * column and which ContentValues.put overload stores it. Any other value makes the copy throw
     * and aborts the migration.
     */
    public static final int TYPE_INTEGER = 1;
    public static final int TYPE_LONG = 2;
    public static final int TYPE_STRING = 3;
    public static final int TYPE_FLOAT = 4;
    public static final int TYPE_DOUBLE = 5;

    /**
     * Looks the name up in sqlite_master with a bound parameter, so the name is never spliced into
     * the SQL. Any matching row counts as existing, and DISTINCT folds repeated tbl_name rows,
     * such as indexes belonging to the table, into one. The try-with-resources closes the cursor
     * on the true path as well as the false path.
     */
    public static boolean tableExists(SupportSQLiteDatabase database, String tableName) {
        Cursor cursor = database.query("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new Object[]{tableName});
        if (cursor != null) {
            try (Cursor c = cursor) {
                if (c.getCount() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 按 {@link SqlLikeUtils#DATE_FORMAT_PATTERN} 格式解析时间
     */
    public static long readDateColumn(Cursor cursor, String columnName) {
        // Reads the value by column name. A null value returns 0 without any parse being
        // attempted.
        String date = cursor.getString(cursor.getColumnIndex(columnName));
        if (date == null)
            return 0;
        // A new formatter is built on every call, so the non-thread-safe SimpleDateFormat is never
        // shared between callers.
        SimpleDateFormat format = new SimpleDateFormat(SqlLikeUtils.DATE_FORMAT_PATTERN);
        try {
            // Any Throwable from parsing or from getTime is logged and mapped to 0. Callers
            // therefore get 0 for an unparsable date exactly as they do for a missing one.
            return AppUtil2.parseDate(format, date).getTime();
        } catch (Throwable e) {
            ErrorLogger.log(e);
            return 0;
        }
    }

    /**
     * Whole-table copy by position. INSERT ... SELECT * matches columns by position, so the old
     * table must already have the same columns, in the same order, as createSql declares.
     */
    @SuppressLint("Range")
    public static void migrateTable(SupportSQLiteDatabase database, String tableName, String createSql) {
        rebuildTable(database, tableName, createSql, null, null);
    }

    /**
     * @param tableName 迁移表名
     * @param fieldNames 需要按类型逐个复制的字段名，为 null 时整表复制
     * @param types 与字段名一一对应的字段类型
     */
    @SuppressLint("Range")
    public static void rebuildTable(SupportSQLiteDatabase database, String tableName, String createSql, String[] fieldNames, int[] types) {
        // Checks that names and types pair up by index before anything in the database is touched.
        // If only one of the two arrays is null, the lengths are not compared and the whole-table
        // positional copy is used instead.
        if (fieldNames != null && types != null) {
            if (fieldNames.length != types.length)
                throw new RuntimeException("file name and types not match!!");
        }

        // The CREATE statement is turned into the temp version with String.replace, which swaps
        // every occurrence of tableName; for T_BookMark it creates `T_BookMark_temp`. A column
        // name that contains the table name as text would be rewritten along with it.
        String tempTableName = tableName + "_temp";

        //如果老表不存在，直接创建新表并返回，不进行迁移
        if (!tableExists(database, tableName)) {
            // With no old table there is nothing to copy. createSql runs unchanged under the real
            // name, no temp table is made, and the drop and rename steps are skipped.
            database.execSQL(createSql);
            return;
        }

        //在数据库里创建一个临时新表
        database.execSQL(createSql.replace(tableName, tempTableName));

        //指定了字段名和类型时逐个字段按类型复制
        boolean hasSpecialHandling = fieldNames != null && types != null;

        // Both branches are followed by dropping the old table and renaming the temp table to
        // tableName. A failure in either copy throws before the drop, so the old table and its
        // data remain in place.
        if (hasSpecialHandling) {
            // 需要迁移的字段
            final int length = fieldNames.length;

            Cursor cursor = null;
            try {
                // SELECT * reads every old column, but only the listed fieldNames are copied. A
                // column left out, like `_id` in migrateBookChapter, is not carried over and takes
                // whatever the new table's definition supplies, such as a fresh AUTOINCREMENT id.
                cursor = database.query("select * from " + tableName);
                // 迁移数据
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // A fresh ContentValues for each row keeps values from one row from
                        // leaking into the next insert.
                        ContentValues values = new ContentValues();
                        for (int i = 0; i < length; ++i) {
                            int type = types[i];
                            String fieldName = fieldNames[i];
                            // The lookup is by name against the old table, so fieldNames need not
                            // follow the column order of either schema. A listed name that the old
                            // table lacks aborts the whole migration.
                            int columnIndex = cursor.getColumnIndex(fieldName);
                            if (columnIndex == -1) {
                                throw new RuntimeException("file name   not found!!" + fieldName + ",type:" + type);
                            }
                            // Example from migrateBookChapter: index 2 pairs MarkExcursion with
                            // TYPE_LONG, so that column is read with getLong and stored as a Long
                            // under the same name.
                            switch (type) {
                                case TYPE_INTEGER:
                                    // The numeric Cursor getters return 0 for a SQL NULL, so a
                                    // null in an old nullable column lands as 0, which suits the
                                    // NOT NULL numeric columns of the new schemas. getString keeps
                                    // NULL as null.
                                    values.put(fieldName, cursor.getInt(columnIndex));
                                    break;
                                case TYPE_LONG:
                                    values.put(fieldName, cursor.getLong(columnIndex));
                                    break;
                                case TYPE_FLOAT:
                                    values.put(fieldName, cursor.getFloat(columnIndex));
                                    break;
                                case TYPE_DOUBLE:
                                    values.put(fieldName, cursor.getDouble(columnIndex));
                                    break;
                                case TYPE_STRING:
                                    values.put(fieldName, cursor.getString(columnIndex));
                                    break;
                                default:
                                    throw new RuntimeException("field：" + fieldName + "not support type:" + type);
                            }
                        }
                        // CONFLICT_REPLACE makes a later row with the same primary or unique key
                        // replace an earlier one. Duplicates collapse to the last row read instead
                        // of failing the insert.
                        database.insert(tempTableName, SQLiteDatabase.CONFLICT_REPLACE, values);
                    }
                }
            } catch (Throwable e) {
                // Every failure, including the unsupported-type and missing-column exceptions
                // thrown above, is logged and rethrown unchecked. The caller's migration stops
                // before the old table is dropped.
                ErrorLogger.log(e);
                throw new RuntimeException(e);
            } finally {
                // Closing in finally releases the cursor whether the loop finishes or throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            //迁移数据
            database.execSQL(
                    "INSERT INTO "
                            + tempTableName
                            + "  SELECT * FROM "
                            + tableName
            );
        }

        //删除旧的表
        database.execSQL("DROP TABLE  " + tableName);
        //重命名
        database.execSQL("ALTER TABLE " + tempTableName + " RENAME TO  " + tableName);
    }

    /**
     * Whole-table copy of table_blank into a three-column schema keyed by userid. It returns true
     * whenever rebuildTable returns, because failures surface as exceptions rather than as false.
     */
    public static boolean migrateBlankTableChecked(SupportSQLiteDatabase database) {
        rebuildTable(database, "table_blank",
                "CREATE TABLE IF NOT EXISTS `table_blank` (`userid` INTEGER NOT NULL, `nick_name` TEXT, `head_url` TEXT, PRIMARY KEY(`userid`))",
                null, null);
        return true;
    }

    /**
     * Same rebuild as migrateBlankTableChecked, without the return value.
     */
    public static void migrateBlankTable(SupportSQLiteDatabase database) {
        rebuildTable(database, "table_blank",
                "CREATE TABLE IF NOT EXISTS `table_blank` (`userid` INTEGER NOT NULL, `nick_name` TEXT, `head_url` TEXT, PRIMARY KEY(`userid`))",
                null, null);
    }

    public static void migrateBookChapter(SupportSQLiteDatabase database) {
        // fieldNames and types are parallel: entry i of one describes entry i of the other, so
        // reordering one array without the other misreads columns. `_id` is not listed here, so
        // copied rows receive new AUTOINCREMENT ids.
        String[] needDateColumnNames = new String[]{"AbsoluteFileName", "MarkPlace", "MarkExcursion", "SectOffset",
                "ChapterName", "Percentum"
        };
        // Percentum and SectOffset are read as 32-bit ints, while MarkExcursion is read as a long.
        int[] types = new int[]{TYPE_STRING, TYPE_STRING, TYPE_LONG, TYPE_INTEGER, TYPE_STRING, TYPE_INTEGER};

        rebuildTable(database, "T_BookChapter",
                "CREATE TABLE IF NOT EXISTS `T_BookChapter` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AbsoluteFileName` TEXT, `MarkPlace` TEXT, `MarkExcursion` INTEGER NOT NULL, `SectOffset` INTEGER NOT NULL, `ChapterName` TEXT, `Percentum` INTEGER NOT NULL)",
                needDateColumnNames, types);
    }

    /**
     * Positional copy: the old T_BookCover must already hold these eleven columns, from `_id` to
     * `delete_flag`, in this order.
     */
    public static void migrateBookCover(SupportSQLiteDatabase database) {
        rebuildTable(database, "T_BookCover",
                "CREATE TABLE IF NOT EXISTS `T_BookCover` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `filename_md5` TEXT, `type` INTEGER NOT NULL, `cover_path` TEXT, `short_path` TEXT, `file_size` INTEGER NOT NULL, `content_md5` TEXT, `last_modify_time` INTEGER NOT NULL, `upload_state` INTEGER NOT NULL, `lib_root` TEXT, `delete_flag` INTEGER NOT NULL)",
                null, null);
    }

    @SuppressLint("Range")
    public static void migrateBookMark(SupportSQLiteDatabase database) {
        // Sixteen names paired with sixteen types; `_id` is left out. NewUpDate is listed even
        // though the new schema gives it DEFAULT 0, so the old values are kept rather than reset.
        String[] needDateColumnNames = new String[]{"BookID", "AbsoluteFileName", "Percentum", "ReadTime",
                "MarkPlace", "ReadNum", "LastReadTime", "url", "offset", "type", "NewUpDate", "deleteFlag",
                "MarkExcursion", "SectOffset", "ChapterName", "ChapterIndex"
        };
        // ReadTime at index 3 and MarkExcursion at index 12 are the only TYPE_LONG entries.
        // LastReadTime is copied as text, matching its TEXT column.
        int[] types = new int[]{TYPE_STRING, TYPE_STRING, TYPE_INTEGER, TYPE_LONG, TYPE_STRING, TYPE_INTEGER, TYPE_STRING,
                TYPE_STRING, TYPE_INTEGER, TYPE_INTEGER, TYPE_INTEGER, TYPE_INTEGER, TYPE_LONG, TYPE_INTEGER, TYPE_STRING, TYPE_INTEGER
        };

        rebuildTable(database, "T_BookMark",
                "CREATE TABLE IF NOT EXISTS `T_BookMark` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `BookID` TEXT, `AbsoluteFileName` TEXT, `Percentum` INTEGER NOT NULL, `ReadTime` INTEGER NOT NULL, `MarkPlace` TEXT, `ReadNum` INTEGER NOT NULL, `LastReadTime` TEXT, `url` TEXT, `offset` INTEGER NOT NULL, `type` INTEGER NOT NULL, `NewUpDate` INTEGER NOT NULL DEFAULT 0, `deleteFlag` INTEGER NOT NULL, `MarkExcursion` INTEGER NOT NULL, `SectOffset` INTEGER NOT NULL, `ChapterName` TEXT, `ChapterIndex` INTEGER NOT NULL)",
                needDateColumnNames, types);
    }

    @SuppressLint("Range")
    public static void migrateBookNote(SupportSQLiteDatabase database) {
        // Twenty-two names in an order that differs from the CREATE statement, which is harmless
        // because the copy works by name. The primary key here is `id`, which is not listed and is
        // regenerated.
        String[] needDateColumnNames = new String[]{"AbsoluteFileName", "MarkPlace", "MarkExcursion", "SectOffset", "NewUpDate",
                "ReadTime", "ReadNum", "Percentum", "ChapterName", "ChapterIndex",
                "SiteID", "BookID", "SiteFlag", "LastReadTime", "url", "offset", "noteBeginLocation",
                "noteEndLocation", "color", "noteContent", "type", "deleteFlag"
        };
        // Example pairing: index 16 is noteBeginLocation and index 17 is noteEndLocation, both
        // TYPE_LONG. Index 19, noteContent, is TYPE_STRING.
        int[] types = new int[]{
                TYPE_STRING, TYPE_STRING, TYPE_LONG, TYPE_INTEGER, TYPE_INTEGER,
                TYPE_LONG, TYPE_INTEGER, TYPE_INTEGER, TYPE_STRING, TYPE_INTEGER,
                TYPE_STRING, TYPE_STRING, TYPE_INTEGER, TYPE_STRING, TYPE_STRING,
                TYPE_INTEGER, TYPE_LONG, TYPE_LONG, TYPE_INTEGER, TYPE_STRING,
                TYPE_INTEGER, TYPE_INTEGER
        };

        rebuildTable(database, "T_BookNote",
                "CREATE TABLE IF NOT EXISTS `T_BookNote` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AbsoluteFileName` TEXT, `BookID` TEXT, `ReadNum` INTEGER NOT NULL, `Percentum` INTEGER NOT NULL, `ReadTime` INTEGER NOT NULL, `MarkExcursion` INTEGER NOT NULL, `MarkPlace` TEXT, `SectOffset` INTEGER NOT NULL, `NewUpDate` INTEGER NOT NULL, `ChapterName` TEXT, `ChapterIndex` INTEGER NOT NULL, `LastReadTime` TEXT, `noteBeginLocation` INTEGER NOT NULL, `noteEndLocation` INTEGER NOT NULL, `color` INTEGER NOT NULL, `noteContent` TEXT, `url` TEXT, `type` INTEGER NOT NULL, `deleteFlag` INTEGER NOT NULL, `SiteID` TEXT, `SiteFlag` INTEGER NOT NULL, `offset` INTEGER NOT NULL)",
                needDateColumnNames, types);
    }

    /**
     * Positional copy, so the old T_BookShelfItems must match these columns by count and order.
     * `flag` is the only nullable INTEGER column, so its NULLs survive the positional copy
     * unchanged.
     */
    public static void migrateBookShelfItems(@NonNull SupportSQLiteDatabase database) {
        rebuildTable(database, "T_BookShelfItems",
                "CREATE TABLE IF NOT EXISTS `T_BookShelfItems` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `absolute_path` TEXT, `file_md5` TEXT, `create_time` INTEGER NOT NULL, `flag` INTEGER, `book_id` TEXT, `book_cover` TEXT, `book_class` TEXT, `file_type` INTEGER NOT NULL, `read_time` INTEGER NOT NULL, `book_author` TEXT, `img_url` TEXT, `introduction` TEXT, `file_name` TEXT, `read_url` TEXT, `res_type` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `chapter_num` INTEGER NOT NULL, `cover_type` INTEGER NOT NULL, `cover_index` INTEGER NOT NULL, `del_flag` INTEGER NOT NULL, `custom_cover` TEXT, `support_des` TEXT)",
                null, null);
    }

    public static void migrateChapterRecognize(SupportSQLiteDatabase database) {
        // Five columns copied by name; chapterindex goes into its NOT NULL INTEGER column through
        // getInt.
        String[] needDateColumnNames = new String[]{"AbsoluteFileName", "ChapterName", "bookid", "bookname", "chapterindex"};
        int[] types = new int[]{TYPE_STRING, TYPE_STRING, TYPE_STRING, TYPE_STRING, TYPE_INTEGER};

        rebuildTable(database, "T_ChapterRecognize",
                "CREATE TABLE IF NOT EXISTS `T_ChapterRecognize` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AbsoluteFileName` TEXT, `ChapterName` TEXT, `bookid` TEXT, `bookname` TEXT, `chapterindex` INTEGER NOT NULL)",
                needDateColumnNames, types);
    }

    @SuppressLint("Range")
    public static void migrateChapterRecord(SupportSQLiteDatabase database) {
        // Seventeen names, listed in a different order from the CREATE statement; `_id` is not
        // copied.
        String[] needDateColumnNames = new String[]{"AbsoluteFileName", "MarkPlace", "ChapterName",
                "Percentum", "ReadTime", "MarkExcursion", "SectOffset", "ReadNum", "ChapterIndex", "BookID",
                "SiteID", "SiteFlag", "url", "LastReadTime", "offset", "type", "NewUpDate"};

        // ReadTime and MarkExcursion, at indexes 4 and 5, are the TYPE_LONG entries. LastReadTime
        // and url stay text.
        int[] types = new int[]{TYPE_STRING, TYPE_STRING, TYPE_STRING, TYPE_INTEGER, TYPE_LONG, TYPE_LONG, TYPE_INTEGER,
                TYPE_INTEGER, TYPE_INTEGER, TYPE_STRING, TYPE_STRING, TYPE_INTEGER, TYPE_STRING,
                TYPE_STRING, TYPE_INTEGER, TYPE_INTEGER, TYPE_INTEGER
        };

        rebuildTable(database, "T_ChapterRecord",
                "CREATE TABLE IF NOT EXISTS `T_ChapterRecord` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AbsoluteFileName` TEXT, `MarkPlace` TEXT, `MarkExcursion` INTEGER NOT NULL, `SectOffset` INTEGER NOT NULL, `NewUpDate` INTEGER NOT NULL, `ReadTime` INTEGER NOT NULL, `ReadNum` INTEGER NOT NULL, `Percentum` INTEGER NOT NULL, `ChapterName` TEXT, `ChapterIndex` INTEGER NOT NULL, `SiteID` TEXT, `BookID` TEXT, `SiteFlag` INTEGER NOT NULL, `LastReadTime` TEXT, `url` TEXT, `offset` INTEGER NOT NULL, `type` INTEGER NOT NULL)",
                needDateColumnNames, types);
    }

    public static void migrateChapterRoIsHint(SupportSQLiteDatabase database) {
        // Reserved_1 is NOT NULL INTEGER in the new schema and is read with getInt, so an old NULL
        // becomes 0.
        String[] needDateColumnNames = new String[]{"AbsoluteFileName", "bookid", "isHint", "Reserved_1", "Reserved_2"};
        int[] types = new int[]{TYPE_STRING, TYPE_STRING, TYPE_INTEGER, TYPE_INTEGER, TYPE_STRING};

        rebuildTable(database, "T_ChapterRoIsHint",
                "CREATE TABLE IF NOT EXISTS `T_ChapterRoIsHint` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AbsoluteFileName` TEXT, `bookid` TEXT, `isHint` INTEGER NOT NULL, `Reserved_1` INTEGER NOT NULL, `Reserved_2` TEXT)",
                needDateColumnNames, types);
    }

    public static void migrateChapterSplitState(SupportSQLiteDatabase database) {
        // State and SplitNum are copied as ints, and the two text columns as strings.
        String[] needDateColumnNames = new String[]{"AbsoluteFileName", "ChapterName", "State", "SplitNum"};
        int[] types = new int[]{TYPE_STRING, TYPE_STRING, TYPE_INTEGER, TYPE_INTEGER};

        rebuildTable(database, "T_ChapterSplitState",
                "CREATE TABLE IF NOT EXISTS `T_ChapterSplitState` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AbsoluteFileName` TEXT, `ChapterName` TEXT, `State` INTEGER NOT NULL, `SplitNum` INTEGER NOT NULL)",
                needDateColumnNames, types);
    }

    public static void migrateDownload(SupportSQLiteDatabase database) {
        // Every column of the new T_Download is listed, so the rebuild copies the whole row by
        // name. The table has no `_id`; `Id` is the text primary key, so CONFLICT_REPLACE keeps
        // one row per Id.
        String[] needDateColumnNames = new String[]{"TYPE", "Id", "Path", "DownloadURL", "Size", "DownloadState",
                "DownloadSize", "PostFileName", "CreateTime", "LocalName", "Name", "type_name", "bookID", "mode",
                "isgame", "package", "totalsize", "flag"
        };
        // Size, DownloadSize and totalsize are TEXT columns and are copied as strings, not
        // numbers.
        int[] types = new int[]{TYPE_INTEGER, TYPE_STRING, TYPE_STRING, TYPE_STRING, TYPE_STRING, TYPE_STRING,
                TYPE_STRING, TYPE_STRING, TYPE_STRING, TYPE_STRING, TYPE_STRING, TYPE_STRING, TYPE_STRING, TYPE_INTEGER,
                TYPE_INTEGER, TYPE_STRING, TYPE_STRING, TYPE_INTEGER
        };

        rebuildTable(database, "T_Download",
                "CREATE TABLE IF NOT EXISTS `T_Download` (`TYPE` INTEGER NOT NULL, `Id` TEXT NOT NULL, `Path` TEXT, `DownloadURL` TEXT, `Size` TEXT, `DownloadState` TEXT, `DownloadSize` TEXT, `PostFileName` TEXT, `CreateTime` TEXT, `LocalName` TEXT, `Name` TEXT, `type_name` TEXT, `bookID` TEXT, `mode` INTEGER NOT NULL, `isgame` INTEGER NOT NULL, `package` TEXT, `totalsize` TEXT, `flag` INTEGER NOT NULL, PRIMARY KEY(`Id`))",
                needDateColumnNames, types);
    }

    /**
     * Positional copy: the old T_Order_Google must already match these eight columns in order.
     */
    public static void migrateOrderGoogle(SupportSQLiteDatabase database) {
        rebuildTable(database, "T_Order_Google",
                "CREATE TABLE IF NOT EXISTS `T_Order_Google` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `jump_url` TEXT, `purchaseinfo` TEXT, `signature` TEXT, `shoitemid` TEXT, `couponId` TEXT, `state` INTEGER NOT NULL, `cd_orderid` TEXT)",
                null, null);
    }

    @SuppressLint("Range")
    public static void migrateHistory(@NonNull SupportSQLiteDatabase database) {
        // Twenty-five names covering every column of the new T_History except `_id`.
        String[] needDateColumnNames = new String[]{"AbsoluteFileName", "MarkPlace", "ChapterName", "Percentum",
                "ReadTime", "MarkExcursion", "SectOffset", "ReadNum", "ChapterIndex",
                "BookID", "SiteID", "SiteFlag", "url", "LastReadTime", "offset",
                "type", "NewUpDate", "deleteFlag", "extra_flag", "coverUrl",
                "chapterId", "screen_shot_path", "real_voice_play_time", "videoPosition", "videoTotal"
        };

        // Example pairing: index 19, coverUrl, is TYPE_STRING, while indexes 23 and 24,
        // videoPosition and videoTotal, are TYPE_LONG.
        int[] types = new int[]{TYPE_STRING, TYPE_STRING, TYPE_STRING, TYPE_INTEGER, TYPE_LONG, TYPE_LONG, TYPE_INTEGER, TYPE_INTEGER, TYPE_INTEGER, TYPE_STRING,
                TYPE_STRING, TYPE_INTEGER, TYPE_STRING, TYPE_STRING, TYPE_INTEGER, TYPE_INTEGER, TYPE_INTEGER, TYPE_INTEGER,
                TYPE_INTEGER, TYPE_STRING, TYPE_STRING, TYPE_STRING, TYPE_INTEGER, TYPE_LONG, TYPE_LONG
        };

        rebuildTable(database, "T_History",
                "CREATE TABLE IF NOT EXISTS `T_History` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AbsoluteFileName` TEXT, `MarkPlace` TEXT, `ChapterName` TEXT, `Percentum` INTEGER NOT NULL, `ReadTime` INTEGER NOT NULL, `MarkExcursion` INTEGER NOT NULL, `SectOffset` INTEGER NOT NULL, `ReadNum` INTEGER NOT NULL, `ChapterIndex` INTEGER NOT NULL, `BookID` TEXT, `SiteID` TEXT, `SiteFlag` INTEGER NOT NULL, `url` TEXT, `LastReadTime` TEXT, `offset` INTEGER NOT NULL, `type` INTEGER NOT NULL, `NewUpDate` INTEGER NOT NULL, `deleteFlag` INTEGER NOT NULL, `extra_flag` INTEGER NOT NULL, `coverUrl` TEXT, `chapterId` TEXT, `screen_shot_path` TEXT, `real_voice_play_time` INTEGER NOT NULL, `videoPosition` INTEGER NOT NULL, `videoTotal` INTEGER NOT NULL)",
                needDateColumnNames, types);
    }

    public static void migrateOrderHuawei(SupportSQLiteDatabase database) {
        // The listed order, with itemtype second, differs from the CREATE order, where it is
        // fifth; the copy is by name, so this does not matter. itemtype and state have DEFAULT 0
        // but are still copied from the old rows.
        String[] needDateColumnNames = new String[]{"orderid", "itemtype", "purchaseinfo", "signature", "couponId", "state", "jumpurl"};
        int[] types = new int[]{TYPE_STRING, TYPE_INTEGER, TYPE_STRING, TYPE_STRING, TYPE_STRING, TYPE_INTEGER, TYPE_STRING};
        rebuildTable(database, "T_Order_Huawei",
                "CREATE TABLE IF NOT EXISTS `T_Order_Huawei` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `orderid` TEXT, `purchaseinfo` TEXT, `signature` TEXT, `itemtype` INTEGER NOT NULL DEFAULT 0, `couponId` TEXT, `state` INTEGER NOT NULL DEFAULT 0, `jumpurl` TEXT)",
                needDateColumnNames, types);
    }

    public static boolean migrateMessageTableChecked(SupportSQLiteDatabase database) {
        // The new schema here adds `sensors_data`, which is not in the list, so it starts NULL for
        // every copied row. `msg_id` is also left out and is regenerated.
        String[] needDateColumnNames = new String[]{"uid", "nick_name", "head_url", "is_read", "msg",
                "ts", "send_success", "is_reply", "show_time", "msgid_s", "type", "act", "ts_long",
                "ts1", "isVip", "headframeurl"
        };
        int[] types = new int[]{TYPE_STRING, TYPE_STRING, TYPE_STRING, TYPE_INTEGER, TYPE_STRING,
                TYPE_STRING, TYPE_INTEGER, TYPE_INTEGER, TYPE_INTEGER, TYPE_LONG, TYPE_INTEGER,
                TYPE_STRING, TYPE_LONG, TYPE_LONG, TYPE_INTEGER, TYPE_STRING
        };

        rebuildTable(database, "table_message",
                "CREATE TABLE IF NOT EXISTS  `table_message` (`msg_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT, `nick_name` TEXT, `head_url` TEXT, `is_read` INTEGER NOT NULL, `msg` TEXT, `ts` TEXT, `send_success` INTEGER NOT NULL, `is_reply` INTEGER NOT NULL, `show_time` INTEGER NOT NULL, `msgid_s` INTEGER NOT NULL, `type` INTEGER NOT NULL, `act` TEXT, `ts_long` INTEGER NOT NULL, `ts1` INTEGER NOT NULL, `isVip` INTEGER NOT NULL, `headframeurl` TEXT, `sensors_data` TEXT)",
                needDateColumnNames, types);
        // Returns true only when rebuildTable completed, because any failure throws first.
        return true;
    }

    public static void migrateMessageTable(SupportSQLiteDatabase database) {
        // Same columns and types as migrateMessageTableChecked, but this schema has no
        // `sensors_data`. An old table that had that column loses it in the rebuild.
        String[] needDateColumnNames = new String[]{"uid", "nick_name", "head_url", "is_read", "msg",
                "ts", "send_success", "is_reply", "show_time", "msgid_s", "type", "act", "ts_long",
                "ts1", "isVip", "headframeurl"
        };
        int[] types = new int[]{TYPE_STRING, TYPE_STRING, TYPE_STRING, TYPE_INTEGER, TYPE_STRING,
                TYPE_STRING, TYPE_INTEGER, TYPE_INTEGER, TYPE_INTEGER, TYPE_LONG, TYPE_INTEGER,
                TYPE_STRING, TYPE_LONG, TYPE_LONG, TYPE_INTEGER, TYPE_STRING
        };

        rebuildTable(database, "table_message",
                "CREATE TABLE IF NOT EXISTS `table_message` (`msg_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT, `nick_name` TEXT, `head_url` TEXT, `is_read` INTEGER NOT NULL, `msg` TEXT, `ts` TEXT, `send_success` INTEGER NOT NULL, `is_reply` INTEGER NOT NULL, `show_time` INTEGER NOT NULL, `msgid_s` INTEGER NOT NULL, `type` INTEGER NOT NULL, `act` TEXT, `ts_long` INTEGER NOT NULL, `ts1` INTEGER NOT NULL, `isVip` INTEGER NOT NULL, `headframeurl` TEXT)",
                needDateColumnNames, types);
    }

    public static void migrateNdlInfo(SupportSQLiteDatabase database) {
        // Fourteen columns copied by name. LatestUpdateTime is read with TYPE_INTEGER, that is
        // getInt.
        String[] columnNames = new String[]{"AbsoluteFileName", "BookId", "BookName", "ResType", "LatestUpdateTime", "ReadUrl", "NewUpdate", "chapternum", "NewChapterCount", "LatestChapter", "NotifyChapterPush", "NotifyBookShelf", "IsFull", "LatestPushShowChapterIndex"};
        int[] types = new int[]{TYPE_STRING, TYPE_STRING, TYPE_STRING, TYPE_INTEGER, TYPE_INTEGER, TYPE_STRING, TYPE_INTEGER, TYPE_INTEGER, TYPE_INTEGER, TYPE_STRING, TYPE_INTEGER, TYPE_INTEGER, TYPE_INTEGER, TYPE_INTEGER};

        rebuildTable(database, "T_NdlInfo",
                "CREATE TABLE IF NOT EXISTS `T_NdlInfo` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AbsoluteFileName` TEXT, `BookId` TEXT, `BookName` TEXT, `ResType` INTEGER NOT NULL, `LatestUpdateTime` INTEGER NOT NULL, `ReadUrl` TEXT, `NewUpdate` INTEGER NOT NULL, `chapternum` INTEGER NOT NULL, `NewChapterCount` INTEGER NOT NULL, `LatestChapter` TEXT, `NotifyChapterPush` INTEGER NOT NULL, `NotifyBookShelf` INTEGER NOT NULL, `IsFull` INTEGER NOT NULL, `LatestPushShowChapterIndex` INTEGER NOT NULL )",
                columnNames, types);
    }

    public static void migrateSearchHistory(SupportSQLiteDatabase database) {
        // `date` is read as a long; the `Id` primary key is not listed and is regenerated.
        String[] needDateColumnNames = new String[]{"content", "date", "langid"};
        int[] types = new int[]{TYPE_STRING, TYPE_LONG, TYPE_INTEGER};

        rebuildTable(database, "T_Search_History",
                "CREATE TABLE IF NOT EXISTS `T_Search_History` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `date` INTEGER NOT NULL, `langid` INTEGER NOT NULL)",
                needDateColumnNames, types);
    }

    @SuppressLint("Range")
    public static void migrateSmileyHistory(SupportSQLiteDatabase database) {
        // `time` is read as a long. `tip` is copied with getString into a NOT NULL TEXT column.
        String[] needDateColumnNames = new String[]{"tip", "name", "path", "time"};
        int[] types = new int[]{TYPE_STRING, TYPE_STRING, TYPE_STRING, TYPE_LONG};

        rebuildTable(database, "T_SmileyHistory",
                "CREATE TABLE IF NOT EXISTS `T_SmileyHistory` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tip` TEXT NOT NULL, `name` TEXT, `path` TEXT, `time` INTEGER NOT NULL)",
                needDateColumnNames, types);
    }

    /**
     * Positional copy into T_BOOK, whose primary key is the text `ID`. The old table must match
     * these fourteen columns in order.
     */
    public static void migrateBook(SupportSQLiteDatabase database) {
        rebuildTable(database, "T_BOOK",
                "CREATE TABLE IF NOT EXISTS `T_BOOK` (`ID` TEXT NOT NULL, `NAME` TEXT, `TYPE` TEXT, `EZINEORDER` TEXT, `DATE` TEXT, `DESC` TEXT, `FACE` TEXT, `FILEPATH` TEXT, `ROOTTAG` TEXT, `READTIME` TEXT, `SIZE` TEXT, `PAGEDESC` TEXT, `READPAGE` INTEGER NOT NULL, `TOTALPAGE` INTEGER NOT NULL, PRIMARY KEY(`ID`))",
                null, null);
    }

    public static void migrateUserSessionInfo(SupportSQLiteDatabase database) {
        // All twenty-seven columns are listed, so whole rows are copied by name.
        String[] needDateColumnNames = new String[]{"password", "autoLogin", "remember", "login", "lastLoginTime",
                "nickName", "flag", "sex", "money", "giftMoney", "payUrl", "userId", "uid", "userHeadImg", "viplv",
                "acc", "eMail", "explv", "phone", "moneyMethod", "isVip", "headframeurl", "facebook", "introduce",
                "hasSignCard", "loginNum", "isNewBatchBuy"
        };
        // Index 12, uid, is the only TYPE_LONG entry. Because uid is the primary key,
        // CONFLICT_REPLACE leaves at most one session row per uid.
        int[] types = new int[]{TYPE_STRING, TYPE_INTEGER, TYPE_INTEGER, TYPE_INTEGER, TYPE_STRING,
                TYPE_STRING, TYPE_INTEGER, TYPE_INTEGER, TYPE_INTEGER, TYPE_INTEGER,
                TYPE_STRING, TYPE_STRING, TYPE_LONG, TYPE_STRING, TYPE_INTEGER,
                TYPE_INTEGER, TYPE_STRING, TYPE_INTEGER, TYPE_STRING, TYPE_INTEGER,
                TYPE_INTEGER, TYPE_STRING, TYPE_STRING, TYPE_STRING, TYPE_INTEGER,
                TYPE_INTEGER, TYPE_INTEGER
        };

        rebuildTable(database, "T_UserSessionInfo",
                "CREATE TABLE IF NOT EXISTS `T_UserSessionInfo` (`password` TEXT, `autoLogin` INTEGER NOT NULL, `remember` INTEGER NOT NULL, `login` INTEGER NOT NULL, `lastLoginTime` TEXT, `nickName` TEXT, `flag` INTEGER NOT NULL, `sex` INTEGER NOT NULL, `money` INTEGER NOT NULL, `giftMoney` INTEGER NOT NULL, `payUrl` TEXT, `userId` TEXT, `uid` INTEGER NOT NULL, `userHeadImg` TEXT, `viplv` INTEGER NOT NULL, `acc` INTEGER NOT NULL, `eMail` TEXT, `explv` INTEGER NOT NULL, `phone` TEXT, `moneyMethod` INTEGER NOT NULL, `isVip` INTEGER NOT NULL, `headframeurl` TEXT, `facebook` TEXT, `introduce` TEXT, `hasSignCard` INTEGER NOT NULL, `loginNum` INTEGER NOT NULL, `isNewBatchBuy` INTEGER NOT NULL, PRIMARY KEY(`uid`))",
                needDateColumnNames, types);
    }
}
