/*
 * Opens, creates, checks and empties a SQLite database of fifteen entity tables plus Room's
 * room_master_table through the Room runtime, and hands out one lazily built DAO object per DAO
 * interface. createOpenHelper wires a RoomOpenHelper delegate into the configured SQLite helper
 * factory. On a new file the delegate creates every table; on each open it records the database
 * and starts invalidation tracking; when RoomOpenHelper asks, it compares each live table with the
 * expected shape. The fifteen table names recur in create, drop, validation, invalidation tracking
 * and clearAllTables, and must be kept in step. DAO getters share this instance's monitor for
 * one-time construction, and each DAO receives this database.
 */
package com.tormelin.db.base;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.bookshelf.db.NdlInfoDao;
import app.bookshelf.db.BookDao;
import app.bookshelf.db.BlankTableDao;
import app.bookshelf.db.NdlInfoDao2;
import app.bookshelf.db.BookRoomDao;
import app.bookshelf.db.UserDaoImpl;
import app.bookshelf.db.DownloadDao;
import app.bookshelf.db.BookChapterDao;
import app.bookshelf.db.BookChapterDaoImpl2;
import app.bookshelf.db.DownloadDaoImpl;
import app.bookshelf.db.ChapterRecognizeDao;
import app.bookshelf.db.HistoryDao;
import app.bookshelf.db.ChapterRecognizeDaoAlt;
import app.bookshelf.db.HistoryDaoImpl2;
import app.bookshelf.db.ChapterHintDao;
import app.bookshelf.db.ChapterHintDaoImpl;
import app.bookshelf.db.ChapterSplitDao;
import app.bookshelf.db.MessageDao;
import app.bookshelf.db.ChapterSplitStateDaoImpl2;
import app.bookshelf.db.MessageDaoImpl2;
import app.bookshelf.db.BookmarkDao;
import app.bookshelf.db.BookmarkDao2;
import app.bookshelf.db.NoteDao;
import app.bookshelf.db.SearchHistoryDao;
import app.bookshelf.db.BookNoteDaoImpl;
import app.bookshelf.db.SearchHistoryDaoAlt_Impl;
import app.bookshelf.db.BookShelfItemDao;
import app.bookshelf.db.BookShelfDaoImpl2;

/**
 * Every getter below overrides an accessor declared by UserDataBase, so the interface type each
 * one returns is fixed by that declaration rather than by the getter's name.
 */
public final class UserDataBase_Impl extends UserDataBase {
    /**
     * Cache for the BookShelfItemDao built by getBookShelfDao. It is null until the first call and
     * set at most once under the lock. volatile makes a reference written inside the lock visible
     * to readers that take the unlocked fast path.
     */
    private volatile BookShelfItemDao _bookShelfItemDao;

    /**
     * Cache for the HistoryDao returned by getHistoryDao. It follows the same write-once, volatile
     * publication rule as every other DAO field here.
     */
    private volatile HistoryDao _historyDao;

    /**
     * Cache for the BookChapterDao handed out by getChapterRecordDao.
     */
    private volatile BookChapterDao _bookChapterDao;

    /**
     * Cache for the ChapterSplitDao handed out by getBookNoteDao. The getter name and the stored
     * type differ, so callers must go by the return type.
     */
    private volatile ChapterSplitDao _chapterSplitDao;

    /**
     * Cache for the ChapterRecognizeDao handed out by getBookMarkDao.
     */
    private volatile ChapterRecognizeDao _chapterRecognizeDao;

    /**
     * Cache for the ChapterHintDao handed out by getNdlInfoDao.
     */
    private volatile ChapterHintDao _chapterHintDao;

    /**
     * Cache for the BlankTableDao handed out by getChapterSplitStateDao. Its value is a
     * UserDaoImpl.
     */
    private volatile BlankTableDao _blankDao;

    /**
     * Cache for the MessageDao handed out by getMessageDao.
     */
    private volatile MessageDao _messageDao;

    /**
     * Cache for the NoteDao handed out by getChapterDao. Its value is a BookNoteDaoImpl.
     */
    private volatile NoteDao _bookNoteDao;

    /**
     * Cache for the BookmarkDao handed out by getDownloadDao. Its value is a BookmarkDao2.
     */
    private volatile BookmarkDao _bookmarkDao;

    /**
     * Cache for the SearchHistoryDao handed out by getRecognizeDao.
     */
    private volatile SearchHistoryDao _searchHistoryDao;

    /**
     * Cache for the BookDao handed out by getBlankDao. Its value is a BookRoomDao.
     */
    private volatile BookDao _bookDao;

    /**
     * Cache for the DownloadDao handed out by getShelfDao.
     */
    private volatile DownloadDao _downloadDao;

    /**
     * Cache for the NdlInfoDao handed out by getPageDao. Its value is an NdlInfoDao2.
     */
    private volatile NdlInfoDao _ndlInfoDao;

    /**
     * Builds the SQLiteOpenHelper that Room uses for every connection to this database. Nothing is
     * opened here: the helper opens the file on its first getReadableDatabase or
     * getWritableDatabase call, and only then do the delegate callbacks below run.
     */
    @Override
    @NonNull
    public SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // The delegate is built with 109 as its version and is followed by two hash strings. The
        // first hash must be the same text that createAllTables writes into room_master_table.
        // RoomOpenHelper compares the stored hash against it when opening, so changing one without
        // the other makes every open fail the identity check.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(109) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                // Creates the shelf table with 32 columns, matching the 32-entry map in
                // onValidateSchema. IF NOT EXISTS lets the statement run against a file that
                // already holds the table without error. LastReadChapterIndex has DEFAULT -1, so a
                // row inserted without that column reads back -1, not 0. flag is the one INTEGER
                // column here that may hold NULL. AUTOINCREMENT on _id means ids of deleted rows
                // are not handed out again.
                db.execSQL("CREATE TABLE IF NOT EXISTS `T_BookShelfItems` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `absolute_path` TEXT, `file_md5` TEXT, `create_time` INTEGER NOT NULL, `flag` INTEGER, `book_id` TEXT, `book_cover` TEXT, `book_class` TEXT, `file_type` INTEGER NOT NULL, `read_time` INTEGER NOT NULL, `book_author` TEXT, `img_url` TEXT, `introduction` TEXT, `file_name` TEXT, `read_url` TEXT, `res_type` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `chapter_num` INTEGER NOT NULL, `cover_type` INTEGER NOT NULL, `cover_index` INTEGER NOT NULL, `del_flag` INTEGER NOT NULL, `custom_cover` TEXT, `support_des` TEXT, `LastReadChapterIndex` INTEGER NOT NULL DEFAULT -1, `LastReadChapterName` TEXT, `CornerMarkText` TEXT, `CornerMarkBackColor` TEXT, `CornerMarkForeColor` TEXT, `cornerBgUrl` TEXT, `cornerMarkType` INTEGER NOT NULL, `cornerMarkDto` TEXT, `shelfExtraData` TEXT)");
                // Creates the history table with 26 columns. Its INTEGER columns are all NOT NULL
                // and carry no DEFAULT, so every insert must supply each of them. Any column added
                // here must also be added to the 26-entry map in onValidateSchema, or validation
                // reports a mismatch on the next open.
                db.execSQL("CREATE TABLE IF NOT EXISTS `T_History` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AbsoluteFileName` TEXT, `MarkPlace` TEXT, `ChapterName` TEXT, `Percentum` INTEGER NOT NULL, `ReadTime` INTEGER NOT NULL, `MarkExcursion` INTEGER NOT NULL, `SectOffset` INTEGER NOT NULL, `ReadNum` INTEGER NOT NULL, `ChapterIndex` INTEGER NOT NULL, `BookID` TEXT, `SiteID` TEXT, `SiteFlag` INTEGER NOT NULL, `url` TEXT, `LastReadTime` TEXT, `offset` INTEGER NOT NULL, `type` INTEGER NOT NULL, `NewUpDate` INTEGER NOT NULL, `deleteFlag` INTEGER NOT NULL, `extra_flag` INTEGER NOT NULL, `coverUrl` TEXT, `chapterId` TEXT, `screen_shot_path` TEXT, `real_voice_play_time` INTEGER NOT NULL, `videoPosition` INTEGER NOT NULL, `videoTotal` INTEGER NOT NULL)");
                // Creates an 18-column table whose columns repeat a subset of the history table's
                // reading-position columns. Its layout is kept separate from T_History; a change
                // to one table's columns does not carry over to the other.
                db.execSQL("CREATE TABLE IF NOT EXISTS `T_ChapterRecord` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AbsoluteFileName` TEXT, `MarkPlace` TEXT, `MarkExcursion` INTEGER NOT NULL, `SectOffset` INTEGER NOT NULL, `NewUpDate` INTEGER NOT NULL, `ReadTime` INTEGER NOT NULL, `ReadNum` INTEGER NOT NULL, `Percentum` INTEGER NOT NULL, `ChapterName` TEXT, `ChapterIndex` INTEGER NOT NULL, `SiteID` TEXT, `BookID` TEXT, `SiteFlag` INTEGER NOT NULL, `LastReadTime` TEXT, `url` TEXT, `offset` INTEGER NOT NULL, `type` INTEGER NOT NULL)");
                // Creates the 23-column note table. Unlike most tables here, its key column is
                // named id, not _id, and validation checks for that exact name. noteBeginLocation
                // and noteEndLocation are both required integers.
                db.execSQL("CREATE TABLE IF NOT EXISTS `T_BookNote` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AbsoluteFileName` TEXT, `BookID` TEXT, `ReadNum` INTEGER NOT NULL, `Percentum` INTEGER NOT NULL, `ReadTime` INTEGER NOT NULL, `MarkExcursion` INTEGER NOT NULL, `MarkPlace` TEXT, `SectOffset` INTEGER NOT NULL, `NewUpDate` INTEGER NOT NULL, `ChapterName` TEXT, `ChapterIndex` INTEGER NOT NULL, `LastReadTime` TEXT, `noteBeginLocation` INTEGER NOT NULL, `noteEndLocation` INTEGER NOT NULL, `color` INTEGER NOT NULL, `noteContent` TEXT, `url` TEXT, `type` INTEGER NOT NULL, `deleteFlag` INTEGER NOT NULL, `SiteID` TEXT, `SiteFlag` INTEGER NOT NULL, `offset` INTEGER NOT NULL)");
                // Creates the 17-column bookmark table. NewUpDate has DEFAULT 0, the only default
                // in this table, and onValidateSchema expects the same "0". Dropping the DEFAULT
                // here alone would make validation fail for databases created afterwards.
                db.execSQL("CREATE TABLE IF NOT EXISTS `T_BookMark` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `BookID` TEXT, `AbsoluteFileName` TEXT, `Percentum` INTEGER NOT NULL, `ReadTime` INTEGER NOT NULL, `MarkPlace` TEXT, `ReadNum` INTEGER NOT NULL, `LastReadTime` TEXT, `url` TEXT, `offset` INTEGER NOT NULL, `type` INTEGER NOT NULL, `NewUpDate` INTEGER NOT NULL DEFAULT 0, `deleteFlag` INTEGER NOT NULL, `MarkExcursion` INTEGER NOT NULL, `SectOffset` INTEGER NOT NULL, `ChapterName` TEXT, `ChapterIndex` INTEGER NOT NULL)");
                // Creates the four-column search history table, keyed by an AUTOINCREMENT Id. Both
                // date and langid are required integers.
                db.execSQL("CREATE TABLE IF NOT EXISTS `T_Search_History` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `date` INTEGER NOT NULL, `langid` INTEGER NOT NULL)");
                // Creates the book table keyed by a caller-supplied TEXT ID with no AUTOINCREMENT.
                // Inserting a second row with an existing ID violates the primary key. READPAGE
                // and TOTALPAGE are the only NOT NULL columns besides ID.
                db.execSQL("CREATE TABLE IF NOT EXISTS `T_BOOK` (`ID` TEXT NOT NULL, `NAME` TEXT, `TYPE` TEXT, `EZINEORDER` TEXT, `DATE` TEXT, `DESC` TEXT, `FACE` TEXT, `FILEPATH` TEXT, `ROOTTAG` TEXT, `READTIME` TEXT, `SIZE` TEXT, `PAGEDESC` TEXT, `READPAGE` INTEGER NOT NULL, `TOTALPAGE` INTEGER NOT NULL, PRIMARY KEY(`ID`))");
                // Creates the 18-column download table. TYPE is listed first, but the primary key
                // is the TEXT column Id. Sizes, state and creation time are stored as TEXT, so any
                // arithmetic on them has to parse the strings first.
                db.execSQL("CREATE TABLE IF NOT EXISTS `T_Download` (`TYPE` INTEGER NOT NULL, `Id` TEXT NOT NULL, `Path` TEXT, `DownloadURL` TEXT, `Size` TEXT, `DownloadState` TEXT, `DownloadSize` TEXT, `PostFileName` TEXT, `CreateTime` TEXT, `LocalName` TEXT, `Name` TEXT, `type_name` TEXT, `bookID` TEXT, `mode` INTEGER NOT NULL, `isgame` INTEGER NOT NULL, `package` TEXT, `totalsize` TEXT, `flag` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
                // Creates the 16-column table keyed by an AUTOINCREMENT _id. It holds book
                // identity, latest-update and notification columns, and all of its integer columns
                // are required.
                db.execSQL("CREATE TABLE IF NOT EXISTS `T_NdlInfo` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AbsoluteFileName` TEXT, `BookId` TEXT, `BookName` TEXT, `ResType` INTEGER NOT NULL, `LatestUpdateTime` INTEGER NOT NULL, `ReadUrl` TEXT, `NewUpdate` INTEGER NOT NULL, `chapternum` INTEGER NOT NULL, `NewChapterCount` INTEGER NOT NULL, `LatestChapter` TEXT, `NotifyChapterPush` INTEGER NOT NULL, `NotifyBookShelf` INTEGER NOT NULL, `IsFull` INTEGER NOT NULL, `LatestPushShowChapterIndex` INTEGER NOT NULL, `img_url` TEXT)");
                // Creates a seven-column table of per-file chapter positions: name, place,
                // excursion, section offset and percentage.
                db.execSQL("CREATE TABLE IF NOT EXISTS `T_BookChapter` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AbsoluteFileName` TEXT, `MarkPlace` TEXT, `MarkExcursion` INTEGER NOT NULL, `SectOffset` INTEGER NOT NULL, `ChapterName` TEXT, `Percentum` INTEGER NOT NULL)");
                // Creates a five-column table with a required State and SplitNum per file and
                // chapter name. No unique constraint exists on AbsoluteFileName or ChapterName, so
                // duplicates are accepted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `T_ChapterSplitState` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AbsoluteFileName` TEXT, `ChapterName` TEXT, `State` INTEGER NOT NULL, `SplitNum` INTEGER NOT NULL)");
                // Creates the six-column T_ChapterRoIsHint table. Reserved_1 is a required
                // integer, so inserts must supply it even though the name suggests it is unused.
                db.execSQL("CREATE TABLE IF NOT EXISTS `T_ChapterRoIsHint` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AbsoluteFileName` TEXT, `bookid` TEXT, `isHint` INTEGER NOT NULL, `Reserved_1` INTEGER NOT NULL, `Reserved_2` TEXT)");
                // Creates a six-column table with file, chapter name, book id, book name and a
                // required chapterindex. No column is unique apart from _id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `T_ChapterRecognize` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AbsoluteFileName` TEXT, `ChapterName` TEXT, `bookid` TEXT, `bookname` TEXT, `chapterindex` INTEGER NOT NULL)");
                // Creates the 18-column message table keyed by AUTOINCREMENT msg_id. It keeps both
                // a TEXT ts and the integers ts_long and ts1, so the three can drift apart unless
                // writers keep them in step.
                db.execSQL("CREATE TABLE IF NOT EXISTS `table_message` (`msg_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT, `nick_name` TEXT, `head_url` TEXT, `is_read` INTEGER NOT NULL, `msg` TEXT, `ts` TEXT, `send_success` INTEGER NOT NULL, `is_reply` INTEGER NOT NULL, `show_time` INTEGER NOT NULL, `msgid_s` INTEGER NOT NULL, `type` INTEGER NOT NULL, `act` TEXT, `ts_long` INTEGER NOT NULL, `ts1` INTEGER NOT NULL, `isVip` INTEGER NOT NULL, `headframeurl` TEXT, `sensors_data` TEXT)");
                // Creates the three-column table keyed by a caller-supplied integer userid,
                // without AUTOINCREMENT.
                db.execSQL("CREATE TABLE IF NOT EXISTS `table_blank` (`userid` INTEGER NOT NULL, `nick_name` TEXT, `head_url` TEXT, PRIMARY KEY(`userid`))");
                // Room's bookkeeping table, which holds the schema identity hash. It is not among
                // the tables dropped, cleared or tracked elsewhere in this class.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE against the fixed primary key keeps exactly one row, so
                // re-running this statement overwrites the stored hash rather than adding a second
                // row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '84edeb22226319774a58ec7e2b4c905d')");
            }

            // Removes every entity table when RoomOpenHelper performs a destructive migration. All
            // user data in them is lost.
            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                // The drops run in the same order as the creates. IF EXISTS lets a partly built
                // file be wiped without errors for tables it never had.
                db.execSQL("DROP TABLE IF EXISTS `T_BookShelfItems`");
                db.execSQL("DROP TABLE IF EXISTS `T_History`");
                db.execSQL("DROP TABLE IF EXISTS `T_ChapterRecord`");
                db.execSQL("DROP TABLE IF EXISTS `T_BookNote`");
                db.execSQL("DROP TABLE IF EXISTS `T_BookMark`");
                db.execSQL("DROP TABLE IF EXISTS `T_Search_History`");
                db.execSQL("DROP TABLE IF EXISTS `T_BOOK`");
                db.execSQL("DROP TABLE IF EXISTS `T_Download`");
                db.execSQL("DROP TABLE IF EXISTS `T_NdlInfo`");
                db.execSQL("DROP TABLE IF EXISTS `T_BookChapter`");
                db.execSQL("DROP TABLE IF EXISTS `T_ChapterSplitState`");
                db.execSQL("DROP TABLE IF EXISTS `T_ChapterRoIsHint`");
                db.execSQL("DROP TABLE IF EXISTS `T_ChapterRecognize`");
                db.execSQL("DROP TABLE IF EXISTS `table_message`");
                db.execSQL("DROP TABLE IF EXISTS `table_blank`");
                // Callbacks are told only after all fifteen tables are gone. room_master_table
                // survives the drops, so createAllTables can still overwrite its row afterwards.
                List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                // mCallbacks is null when the builder registered no callbacks, so the loop is
                // skipped.
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            // Runs after the tables are first created, and forwards the event to each registered
            // callback in registration order. It adds no tables or data of its own.
            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
                List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            // Runs on every open of the file, not only the first.
            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // mDatabase is stored before the tracker is set up and before callbacks run, so
                // code reached from a callback already sees the open database.
                mDatabase = db;
                // Sets up invalidation tracking on this connection before any callback can write.
                // Without it, changes made inside onOpen callbacks would not reach observers.
                internalInitInvalidationTracker(db);
                List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            // Called before migrations run. It drops Room's FTS content-sync triggers so that
            // migration steps can alter tables freely. None of the tables created here is an FTS
            // table.
            @Override
            public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Nothing needs rebuilding after a migration, since no FTS tables or triggers are
            // declared.
            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            // Checks every table in a fixed order and returns at the first one whose live shape
            // differs, so a report names only one table even if several differ. Each check builds
            // the expected columns, an empty foreign-key set and an empty index set, reads the
            // live table through TableInfo.read, and compares the two with equals.
            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    @NonNull SupportSQLiteDatabase db) {
                // Each Column entry gives name, declared type, whether NOT NULL applies, position
                // in the primary key (0 means not part of it), and default value text. The map
                // capacity matches the 32 columns of the CREATE statement.
                final HashMap<String, TableInfo.Column> _columnsTBookShelf = new HashMap<String, TableInfo.Column>(32);
                // _id is required and is position 1 of the primary key, matching INTEGER PRIMARY
                // KEY AUTOINCREMENT NOT NULL.
                _columnsTBookShelf.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookShelf.put("absolute_path", new TableInfo.Column("absolute_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookShelf.put("file_md5", new TableInfo.Column("file_md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookShelf.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // flag is the one INTEGER entry here with false for NOT NULL, mirroring the
                // nullable flag column in the CREATE statement.
                _columnsTBookShelf.put("flag", new TableInfo.Column("flag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookShelf.put("book_id", new TableInfo.Column("book_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookShelf.put("book_cover", new TableInfo.Column("book_cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookShelf.put("book_class", new TableInfo.Column("book_class", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookShelf.put("file_type", new TableInfo.Column("file_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookShelf.put("read_time", new TableInfo.Column("read_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookShelf.put("book_author", new TableInfo.Column("book_author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookShelf.put("img_url", new TableInfo.Column("img_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookShelf.put("introduction", new TableInfo.Column("introduction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookShelf.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookShelf.put("read_url", new TableInfo.Column("read_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookShelf.put("res_type", new TableInfo.Column("res_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookShelf.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookShelf.put("chapter_num", new TableInfo.Column("chapter_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookShelf.put("cover_type", new TableInfo.Column("cover_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookShelf.put("cover_index", new TableInfo.Column("cover_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookShelf.put("del_flag", new TableInfo.Column("del_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookShelf.put("custom_cover", new TableInfo.Column("custom_cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookShelf.put("support_des", new TableInfo.Column("support_des", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The default is given as the text "-1", the same text as the DEFAULT clause in
                // createAllTables, so the two must be changed together.
                _columnsTBookShelf.put("LastReadChapterIndex", new TableInfo.Column("LastReadChapterIndex", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookShelf.put("LastReadChapterName", new TableInfo.Column("LastReadChapterName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookShelf.put("CornerMarkText", new TableInfo.Column("CornerMarkText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookShelf.put("CornerMarkBackColor", new TableInfo.Column("CornerMarkBackColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookShelf.put("CornerMarkForeColor", new TableInfo.Column("CornerMarkForeColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookShelf.put("cornerBgUrl", new TableInfo.Column("cornerBgUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookShelf.put("cornerMarkType", new TableInfo.Column("cornerMarkType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookShelf.put("cornerMarkDto", new TableInfo.Column("cornerMarkDto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookShelf.put("shelfExtraData", new TableInfo.Column("shelfExtraData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys and no indices are expected for this table, nor for any other
                // table checked below.
                final HashSet<TableInfo.ForeignKey> _foreignKeysTBookShelf = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTBookShelf = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTBookShelf = new TableInfo("T_BookShelfItems", _columnsTBookShelf, _foreignKeysTBookShelf, _indicesTBookShelf);
                // TableInfo.read reads the live table's columns, keys and indices from the open
                // database. If the table is absent, the result has no columns and the comparison
                // below fails.
                final TableInfo _existingTBookShelf = TableInfo.read(db, "T_BookShelfItems");
                // On a mismatch, RoomOpenHelper receives false and stops the open with an error
                // built from this message.
                if (!_infoTBookShelf.equals(_existingTBookShelf)) {
                    // The message names the table and an entity class, then prints expected and
                    // found shapes so the differing column can be spotted by eye.
                    return new RoomOpenHelper.ValidationResult(false, "T_BookShelfItems(com.tormelin.bookshelf.BookShelfItem).\n"
                            + " Expected:\n" + _infoTBookShelf + "\n"
                            + " Found:\n" + _existingTBookShelf);
                }
                // Expected shape of T_History: 26 columns with _id as the sole primary key
                // position.
                final HashMap<String, TableInfo.Column> _columnsTHistory = new HashMap<String, TableInfo.Column>(26);
                _columnsTHistory.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTHistory.put("AbsoluteFileName", new TableInfo.Column("AbsoluteFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTHistory.put("MarkPlace", new TableInfo.Column("MarkPlace", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTHistory.put("ChapterName", new TableInfo.Column("ChapterName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTHistory.put("Percentum", new TableInfo.Column("Percentum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTHistory.put("ReadTime", new TableInfo.Column("ReadTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTHistory.put("MarkExcursion", new TableInfo.Column("MarkExcursion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTHistory.put("SectOffset", new TableInfo.Column("SectOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTHistory.put("ReadNum", new TableInfo.Column("ReadNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTHistory.put("ChapterIndex", new TableInfo.Column("ChapterIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTHistory.put("BookID", new TableInfo.Column("BookID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTHistory.put("SiteID", new TableInfo.Column("SiteID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTHistory.put("SiteFlag", new TableInfo.Column("SiteFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTHistory.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTHistory.put("LastReadTime", new TableInfo.Column("LastReadTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTHistory.put("offset", new TableInfo.Column("offset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTHistory.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTHistory.put("NewUpDate", new TableInfo.Column("NewUpDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTHistory.put("deleteFlag", new TableInfo.Column("deleteFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTHistory.put("extra_flag", new TableInfo.Column("extra_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTHistory.put("coverUrl", new TableInfo.Column("coverUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTHistory.put("chapterId", new TableInfo.Column("chapterId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTHistory.put("screen_shot_path", new TableInfo.Column("screen_shot_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTHistory.put("real_voice_play_time", new TableInfo.Column("real_voice_play_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTHistory.put("videoPosition", new TableInfo.Column("videoPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTHistory.put("videoTotal", new TableInfo.Column("videoTotal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTHistory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTHistory = new TableInfo("T_History", _columnsTHistory, _foreignKeysTHistory, _indicesTHistory);
                final TableInfo _existingTHistory = TableInfo.read(db, "T_History");
                // Reached only when the shelf table matched. Each later check runs only after
                // every earlier one has passed.
                if (!_infoTHistory.equals(_existingTHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "T_History(com.tormelin.db.entity.History).\n"
                            + " Expected:\n" + _infoTHistory + "\n"
                            + " Found:\n" + _existingTHistory);
                }
                // Expected shape of T_ChapterRecord. Its column order differs from the CREATE
                // statement, but a HashMap keyed by name carries no order, so only names and
                // attributes are compared.
                final HashMap<String, TableInfo.Column> _columnsTChapterRecord = new HashMap<String, TableInfo.Column>(18);
                _columnsTChapterRecord.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterRecord.put("AbsoluteFileName", new TableInfo.Column("AbsoluteFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterRecord.put("MarkPlace", new TableInfo.Column("MarkPlace", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterRecord.put("MarkExcursion", new TableInfo.Column("MarkExcursion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterRecord.put("SectOffset", new TableInfo.Column("SectOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterRecord.put("NewUpDate", new TableInfo.Column("NewUpDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterRecord.put("ReadTime", new TableInfo.Column("ReadTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterRecord.put("ReadNum", new TableInfo.Column("ReadNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterRecord.put("Percentum", new TableInfo.Column("Percentum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterRecord.put("ChapterName", new TableInfo.Column("ChapterName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterRecord.put("ChapterIndex", new TableInfo.Column("ChapterIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterRecord.put("SiteID", new TableInfo.Column("SiteID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterRecord.put("BookID", new TableInfo.Column("BookID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterRecord.put("SiteFlag", new TableInfo.Column("SiteFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterRecord.put("LastReadTime", new TableInfo.Column("LastReadTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterRecord.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterRecord.put("offset", new TableInfo.Column("offset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterRecord.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTChapterRecord = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTChapterRecord = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTChapterRecord = new TableInfo("T_ChapterRecord", _columnsTChapterRecord, _foreignKeysTChapterRecord, _indicesTChapterRecord);
                final TableInfo _existingTChapterRecord = TableInfo.read(db, "T_ChapterRecord");
                if (!_infoTChapterRecord.equals(_existingTChapterRecord)) {
                    return new RoomOpenHelper.ValidationResult(false, "T_ChapterRecord(com.tormelin.db.entity.ChapterRecord).\n"
                            + " Expected:\n" + _infoTChapterRecord + "\n"
                            + " Found:\n" + _existingTChapterRecord);
                }
                // Expected shape of T_BookNote, with 23 columns.
                final HashMap<String, TableInfo.Column> _columnsTBookNote = new HashMap<String, TableInfo.Column>(23);
                // The key is id, not _id; a live table keyed by _id would fail here even with
                // otherwise identical columns.
                _columnsTBookNote.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookNote.put("AbsoluteFileName", new TableInfo.Column("AbsoluteFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookNote.put("BookID", new TableInfo.Column("BookID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookNote.put("ReadNum", new TableInfo.Column("ReadNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookNote.put("Percentum", new TableInfo.Column("Percentum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookNote.put("ReadTime", new TableInfo.Column("ReadTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookNote.put("MarkExcursion", new TableInfo.Column("MarkExcursion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookNote.put("MarkPlace", new TableInfo.Column("MarkPlace", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookNote.put("SectOffset", new TableInfo.Column("SectOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookNote.put("NewUpDate", new TableInfo.Column("NewUpDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookNote.put("ChapterName", new TableInfo.Column("ChapterName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookNote.put("ChapterIndex", new TableInfo.Column("ChapterIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookNote.put("LastReadTime", new TableInfo.Column("LastReadTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookNote.put("noteBeginLocation", new TableInfo.Column("noteBeginLocation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookNote.put("noteEndLocation", new TableInfo.Column("noteEndLocation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookNote.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookNote.put("noteContent", new TableInfo.Column("noteContent", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookNote.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookNote.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookNote.put("deleteFlag", new TableInfo.Column("deleteFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookNote.put("SiteID", new TableInfo.Column("SiteID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookNote.put("SiteFlag", new TableInfo.Column("SiteFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookNote.put("offset", new TableInfo.Column("offset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTBookNote = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTBookNote = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTBookNote = new TableInfo("T_BookNote", _columnsTBookNote, _foreignKeysTBookNote, _indicesTBookNote);
                final TableInfo _existingTBookNote = TableInfo.read(db, "T_BookNote");
                if (!_infoTBookNote.equals(_existingTBookNote)) {
                    return new RoomOpenHelper.ValidationResult(false, "T_BookNote(com.tormelin.db.entity.BookNote).\n"
                            + " Expected:\n" + _infoTBookNote + "\n"
                            + " Found:\n" + _existingTBookNote);
                }
                // Expected shape of T_BookMark, with 17 columns.
                final HashMap<String, TableInfo.Column> _columnsTBookMark = new HashMap<String, TableInfo.Column>(17);
                _columnsTBookMark.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookMark.put("BookID", new TableInfo.Column("BookID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookMark.put("AbsoluteFileName", new TableInfo.Column("AbsoluteFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookMark.put("Percentum", new TableInfo.Column("Percentum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookMark.put("ReadTime", new TableInfo.Column("ReadTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookMark.put("MarkPlace", new TableInfo.Column("MarkPlace", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookMark.put("ReadNum", new TableInfo.Column("ReadNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookMark.put("LastReadTime", new TableInfo.Column("LastReadTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookMark.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookMark.put("offset", new TableInfo.Column("offset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookMark.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // "0" matches the DEFAULT 0 clause on NewUpDate in the CREATE statement.
                _columnsTBookMark.put("NewUpDate", new TableInfo.Column("NewUpDate", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookMark.put("deleteFlag", new TableInfo.Column("deleteFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookMark.put("MarkExcursion", new TableInfo.Column("MarkExcursion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookMark.put("SectOffset", new TableInfo.Column("SectOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookMark.put("ChapterName", new TableInfo.Column("ChapterName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookMark.put("ChapterIndex", new TableInfo.Column("ChapterIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTBookMark = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTBookMark = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTBookMark = new TableInfo("T_BookMark", _columnsTBookMark, _foreignKeysTBookMark, _indicesTBookMark);
                final TableInfo _existingTBookMark = TableInfo.read(db, "T_BookMark");
                if (!_infoTBookMark.equals(_existingTBookMark)) {
                    return new RoomOpenHelper.ValidationResult(false, "T_BookMark(com.tormelin.db.entity.BookMark).\n"
                            + " Expected:\n" + _infoTBookMark + "\n"
                            + " Found:\n" + _existingTBookMark);
                }
                // Expected shape of T_Search_History: four columns with Id as key.
                final HashMap<String, TableInfo.Column> _columnsTSearchHistory = new HashMap<String, TableInfo.Column>(4);
                _columnsTSearchHistory.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSearchHistory.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSearchHistory.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTSearchHistory.put("langid", new TableInfo.Column("langid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTSearchHistory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTSearchHistory = new TableInfo("T_Search_History", _columnsTSearchHistory, _foreignKeysTSearchHistory, _indicesTSearchHistory);
                final TableInfo _existingTSearchHistory = TableInfo.read(db, "T_Search_History");
                if (!_infoTSearchHistory.equals(_existingTSearchHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "T_Search_History(com.tormelin.db.entity.SearchHistory).\n"
                            + " Expected:\n" + _infoTSearchHistory + "\n"
                            + " Found:\n" + _existingTSearchHistory);
                }
                // Expected shape of T_BOOK. Its primary key is a TEXT column, so no rowid alias is
                // involved.
                final HashMap<String, TableInfo.Column> _columnsTBook = new HashMap<String, TableInfo.Column>(14);
                // ID is TEXT, required, and primary key position 1.
                _columnsTBook.put("ID", new TableInfo.Column("ID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBook.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBook.put("TYPE", new TableInfo.Column("TYPE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBook.put("EZINEORDER", new TableInfo.Column("EZINEORDER", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBook.put("DATE", new TableInfo.Column("DATE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBook.put("DESC", new TableInfo.Column("DESC", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBook.put("FACE", new TableInfo.Column("FACE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBook.put("FILEPATH", new TableInfo.Column("FILEPATH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBook.put("ROOTTAG", new TableInfo.Column("ROOTTAG", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBook.put("READTIME", new TableInfo.Column("READTIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBook.put("SIZE", new TableInfo.Column("SIZE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBook.put("PAGEDESC", new TableInfo.Column("PAGEDESC", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBook.put("READPAGE", new TableInfo.Column("READPAGE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBook.put("TOTALPAGE", new TableInfo.Column("TOTALPAGE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTBook = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTBook = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTBook = new TableInfo("T_BOOK", _columnsTBook, _foreignKeysTBook, _indicesTBook);
                final TableInfo _existingTBook = TableInfo.read(db, "T_BOOK");
                if (!_infoTBook.equals(_existingTBook)) {
                    return new RoomOpenHelper.ValidationResult(false, "T_BOOK(com.tormelin.db.entity.TBook).\n"
                            + " Expected:\n" + _infoTBook + "\n"
                            + " Found:\n" + _existingTBook);
                }
                // Expected shape of T_Download, with 18 columns.
                final HashMap<String, TableInfo.Column> _columnsTDownload = new HashMap<String, TableInfo.Column>(18);
                // TYPE is required but has primary key position 0, so it is not part of the key
                // even though it is the table's first column.
                _columnsTDownload.put("TYPE", new TableInfo.Column("TYPE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Id carries primary key position 1, the table's only key column.
                _columnsTDownload.put("Id", new TableInfo.Column("Id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDownload.put("Path", new TableInfo.Column("Path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDownload.put("DownloadURL", new TableInfo.Column("DownloadURL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDownload.put("Size", new TableInfo.Column("Size", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDownload.put("DownloadState", new TableInfo.Column("DownloadState", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDownload.put("DownloadSize", new TableInfo.Column("DownloadSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDownload.put("PostFileName", new TableInfo.Column("PostFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDownload.put("CreateTime", new TableInfo.Column("CreateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDownload.put("LocalName", new TableInfo.Column("LocalName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDownload.put("Name", new TableInfo.Column("Name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDownload.put("type_name", new TableInfo.Column("type_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDownload.put("bookID", new TableInfo.Column("bookID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDownload.put("mode", new TableInfo.Column("mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDownload.put("isgame", new TableInfo.Column("isgame", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDownload.put("package", new TableInfo.Column("package", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDownload.put("totalsize", new TableInfo.Column("totalsize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTDownload.put("flag", new TableInfo.Column("flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTDownload = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTDownload = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTDownload = new TableInfo("T_Download", _columnsTDownload, _foreignKeysTDownload, _indicesTDownload);
                final TableInfo _existingTDownload = TableInfo.read(db, "T_Download");
                if (!_infoTDownload.equals(_existingTDownload)) {
                    return new RoomOpenHelper.ValidationResult(false, "T_Download(com.tormelin.db.entity.Download).\n"
                            + " Expected:\n" + _infoTDownload + "\n"
                            + " Found:\n" + _existingTDownload);
                }
                // Expected shape of T_NdlInfo, with 16 columns. The message below names a class in
                // a different package from the other entities.
                final HashMap<String, TableInfo.Column> _columnsTNdlInfo = new HashMap<String, TableInfo.Column>(16);
                _columnsTNdlInfo.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNdlInfo.put("AbsoluteFileName", new TableInfo.Column("AbsoluteFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNdlInfo.put("BookId", new TableInfo.Column("BookId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNdlInfo.put("BookName", new TableInfo.Column("BookName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNdlInfo.put("ResType", new TableInfo.Column("ResType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNdlInfo.put("LatestUpdateTime", new TableInfo.Column("LatestUpdateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNdlInfo.put("ReadUrl", new TableInfo.Column("ReadUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNdlInfo.put("NewUpdate", new TableInfo.Column("NewUpdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNdlInfo.put("chapternum", new TableInfo.Column("chapternum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNdlInfo.put("NewChapterCount", new TableInfo.Column("NewChapterCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNdlInfo.put("LatestChapter", new TableInfo.Column("LatestChapter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNdlInfo.put("NotifyChapterPush", new TableInfo.Column("NotifyChapterPush", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNdlInfo.put("NotifyBookShelf", new TableInfo.Column("NotifyBookShelf", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNdlInfo.put("IsFull", new TableInfo.Column("IsFull", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNdlInfo.put("LatestPushShowChapterIndex", new TableInfo.Column("LatestPushShowChapterIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTNdlInfo.put("img_url", new TableInfo.Column("img_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTNdlInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTNdlInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTNdlInfo = new TableInfo("T_NdlInfo", _columnsTNdlInfo, _foreignKeysTNdlInfo, _indicesTNdlInfo);
                final TableInfo _existingTNdlInfo = TableInfo.read(db, "T_NdlInfo");
                if (!_infoTNdlInfo.equals(_existingTNdlInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "T_NdlInfo(com.tormelin.bookread.cdl.CdlInfo).\n"
                            + " Expected:\n" + _infoTNdlInfo + "\n"
                            + " Found:\n" + _existingTNdlInfo);
                }
                // Expected shape of T_BookChapter, with seven columns.
                final HashMap<String, TableInfo.Column> _columnsTBookChapter = new HashMap<String, TableInfo.Column>(7);
                _columnsTBookChapter.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookChapter.put("AbsoluteFileName", new TableInfo.Column("AbsoluteFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookChapter.put("MarkPlace", new TableInfo.Column("MarkPlace", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookChapter.put("MarkExcursion", new TableInfo.Column("MarkExcursion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookChapter.put("SectOffset", new TableInfo.Column("SectOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookChapter.put("ChapterName", new TableInfo.Column("ChapterName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTBookChapter.put("Percentum", new TableInfo.Column("Percentum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTBookChapter = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTBookChapter = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTBookChapter = new TableInfo("T_BookChapter", _columnsTBookChapter, _foreignKeysTBookChapter, _indicesTBookChapter);
                final TableInfo _existingTBookChapter = TableInfo.read(db, "T_BookChapter");
                if (!_infoTBookChapter.equals(_existingTBookChapter)) {
                    return new RoomOpenHelper.ValidationResult(false, "T_BookChapter(com.tormelin.db.entity.BookChapter).\n"
                            + " Expected:\n" + _infoTBookChapter + "\n"
                            + " Found:\n" + _existingTBookChapter);
                }
                // Expected shape of T_ChapterSplitState, with five columns.
                final HashMap<String, TableInfo.Column> _columnsTChapterSplitState = new HashMap<String, TableInfo.Column>(5);
                _columnsTChapterSplitState.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterSplitState.put("AbsoluteFileName", new TableInfo.Column("AbsoluteFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterSplitState.put("ChapterName", new TableInfo.Column("ChapterName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterSplitState.put("State", new TableInfo.Column("State", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterSplitState.put("SplitNum", new TableInfo.Column("SplitNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTChapterSplitState = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTChapterSplitState = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTChapterSplitState = new TableInfo("T_ChapterSplitState", _columnsTChapterSplitState, _foreignKeysTChapterSplitState, _indicesTChapterSplitState);
                final TableInfo _existingTChapterSplitState = TableInfo.read(db, "T_ChapterSplitState");
                if (!_infoTChapterSplitState.equals(_existingTChapterSplitState)) {
                    return new RoomOpenHelper.ValidationResult(false, "T_ChapterSplitState(com.tormelin.db.entity.BookChapterSplitState).\n"
                            + " Expected:\n" + _infoTChapterSplitState + "\n"
                            + " Found:\n" + _existingTChapterSplitState);
                }
                // Expected shape of T_ChapterRoIsHint, with six columns including both Reserved
                // columns.
                final HashMap<String, TableInfo.Column> _columnsTChapterRoIsHint = new HashMap<String, TableInfo.Column>(6);
                _columnsTChapterRoIsHint.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterRoIsHint.put("AbsoluteFileName", new TableInfo.Column("AbsoluteFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterRoIsHint.put("bookid", new TableInfo.Column("bookid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterRoIsHint.put("isHint", new TableInfo.Column("isHint", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterRoIsHint.put("Reserved_1", new TableInfo.Column("Reserved_1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterRoIsHint.put("Reserved_2", new TableInfo.Column("Reserved_2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTChapterRoIsHint = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTChapterRoIsHint = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTChapterRoIsHint = new TableInfo("T_ChapterRoIsHint", _columnsTChapterRoIsHint, _foreignKeysTChapterRoIsHint, _indicesTChapterRoIsHint);
                final TableInfo _existingTChapterRoIsHint = TableInfo.read(db, "T_ChapterRoIsHint");
                if (!_infoTChapterRoIsHint.equals(_existingTChapterRoIsHint)) {
                    return new RoomOpenHelper.ValidationResult(false, "T_ChapterRoIsHint(com.tormelin.db.entity.BookChapterRoIsHint).\n"
                            + " Expected:\n" + _infoTChapterRoIsHint + "\n"
                            + " Found:\n" + _existingTChapterRoIsHint);
                }
                // Expected shape of T_ChapterRecognize, with six columns.
                final HashMap<String, TableInfo.Column> _columnsTChapterRecognize = new HashMap<String, TableInfo.Column>(6);
                _columnsTChapterRecognize.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterRecognize.put("AbsoluteFileName", new TableInfo.Column("AbsoluteFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterRecognize.put("ChapterName", new TableInfo.Column("ChapterName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterRecognize.put("bookid", new TableInfo.Column("bookid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterRecognize.put("bookname", new TableInfo.Column("bookname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTChapterRecognize.put("chapterindex", new TableInfo.Column("chapterindex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTChapterRecognize = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTChapterRecognize = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTChapterRecognize = new TableInfo("T_ChapterRecognize", _columnsTChapterRecognize, _foreignKeysTChapterRecognize, _indicesTChapterRecognize);
                final TableInfo _existingTChapterRecognize = TableInfo.read(db, "T_ChapterRecognize");
                if (!_infoTChapterRecognize.equals(_existingTChapterRecognize)) {
                    return new RoomOpenHelper.ValidationResult(false, "T_ChapterRecognize(com.tormelin.db.entity.BookChapterRecognize).\n"
                            + " Expected:\n" + _infoTChapterRecognize + "\n"
                            + " Found:\n" + _existingTChapterRecognize);
                }
                // Expected shape of table_message, with 18 columns.
                final HashMap<String, TableInfo.Column> _columnsTableMessage = new HashMap<String, TableInfo.Column>(18);
                // msg_id is the key, so a live table keyed by any other column fails this check.
                _columnsTableMessage.put("msg_id", new TableInfo.Column("msg_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMessage.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMessage.put("nick_name", new TableInfo.Column("nick_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMessage.put("head_url", new TableInfo.Column("head_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMessage.put("is_read", new TableInfo.Column("is_read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMessage.put("msg", new TableInfo.Column("msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMessage.put("ts", new TableInfo.Column("ts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMessage.put("send_success", new TableInfo.Column("send_success", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMessage.put("is_reply", new TableInfo.Column("is_reply", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMessage.put("show_time", new TableInfo.Column("show_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMessage.put("msgid_s", new TableInfo.Column("msgid_s", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMessage.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMessage.put("act", new TableInfo.Column("act", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMessage.put("ts_long", new TableInfo.Column("ts_long", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMessage.put("ts1", new TableInfo.Column("ts1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMessage.put("isVip", new TableInfo.Column("isVip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMessage.put("headframeurl", new TableInfo.Column("headframeurl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableMessage.put("sensors_data", new TableInfo.Column("sensors_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTableMessage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTableMessage = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTableMessage = new TableInfo("table_message", _columnsTableMessage, _foreignKeysTableMessage, _indicesTableMessage);
                final TableInfo _existingTableMessage = TableInfo.read(db, "table_message");
                if (!_infoTableMessage.equals(_existingTableMessage)) {
                    return new RoomOpenHelper.ValidationResult(false, "table_message(com.tormelin.db.entity.MessageInfo).\n"
                            + " Expected:\n" + _infoTableMessage + "\n"
                            + " Found:\n" + _existingTableMessage);
                }
                // Expected shape of table_blank: three columns, keyed by userid.
                final HashMap<String, TableInfo.Column> _columnsTableBlank = new HashMap<String, TableInfo.Column>(3);
                _columnsTableBlank.put("userid", new TableInfo.Column("userid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableBlank.put("nick_name", new TableInfo.Column("nick_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTableBlank.put("head_url", new TableInfo.Column("head_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTableBlank = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTableBlank = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTableBlank = new TableInfo("table_blank", _columnsTableBlank, _foreignKeysTableBlank, _indicesTableBlank);
                final TableInfo _existingTableBlank = TableInfo.read(db, "table_blank");
                if (!_infoTableBlank.equals(_existingTableBlank)) {
                    return new RoomOpenHelper.ValidationResult(false, "table_blank(com.tormelin.db.entity.BlankInfo).\n"
                            + " Expected:\n" + _infoTableBlank + "\n"
                            + " Found:\n" + _existingTableBlank);
                }
                // Reached only when all fifteen tables matched their expected shapes.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "84edeb22226319774a58ec7e2b4c905d", "12161e4a481b6b4cef6810008097598e");
        // config.name becomes the database file name, and the callback built above is what the
        // helper invokes on create, open and upgrade.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the database builder's configuration, so the concrete SQLite
        // helper is chosen outside this class.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Builds the tracker that tells observers which tables changed.
     */
    @Override
    @NonNull
    public InvalidationTracker createInvalidationTracker() {
        // Empty maps: no FTS shadow tables and no views need their changes mapped back to base
        // tables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only the tables listed here are observed. A table added to createAllTables but left out
        // here would change without notifying observers.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "T_BookShelfItems","T_History","T_ChapterRecord","T_BookNote","T_BookMark","T_Search_History","T_BOOK","T_Download","T_NdlInfo","T_BookChapter","T_ChapterSplitState","T_ChapterRoIsHint","T_ChapterRecognize","table_message","table_blank");
    }

    /**
     * Deletes every row from all fifteen entity tables in one transaction, keeping the tables and
     * room_master_table.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allowed main-thread queries,
        // since the deletes and the VACUUM can take a long time.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction makes the deletes all-or-nothing. If one DELETE throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back every earlier
            // delete.
            super.beginTransaction();
            // DELETE does not reset AUTOINCREMENT counters. If the shelf table last handed out _id
            // 40, the first row inserted after clearing gets 41, not 1.
            _db.execSQL("DELETE FROM `T_BookShelfItems`");
            _db.execSQL("DELETE FROM `T_History`");
            _db.execSQL("DELETE FROM `T_ChapterRecord`");
            _db.execSQL("DELETE FROM `T_BookNote`");
            _db.execSQL("DELETE FROM `T_BookMark`");
            _db.execSQL("DELETE FROM `T_Search_History`");
            _db.execSQL("DELETE FROM `T_BOOK`");
            _db.execSQL("DELETE FROM `T_Download`");
            _db.execSQL("DELETE FROM `T_NdlInfo`");
            _db.execSQL("DELETE FROM `T_BookChapter`");
            _db.execSQL("DELETE FROM `T_ChapterSplitState`");
            _db.execSQL("DELETE FROM `T_ChapterRoIsHint`");
            _db.execSQL("DELETE FROM `T_ChapterRecognize`");
            _db.execSQL("DELETE FROM `table_message`");
            _db.execSQL("DELETE FROM `table_blank`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs whether or not the deletes succeeded, so the connection is never
            // left inside the transaction.
            super.endTransaction();
            // A FULL checkpoint copies the write-ahead log back into the main file so that the
            // following VACUUM works on current pages. The cursor is closed at once, since only
            // the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction. If a caller had an outer transaction open,
            // endTransaction above only ended the nested one, so VACUUM is skipped in that case.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Returns an empty, fresh list, so no automatic migrations apply. Moving between versions
     * relies on migrations registered with the builder or on destructive migration.
     */
    @Override
    @NonNull
    public List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // A new list is built on each call, so callers may modify it without affecting later
        // calls.
        return new ArrayList<Migration>();
    }

    /**
     * Returns an empty set because no automatic migration needs a spec object from the builder.
     */
    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    /**
     * Tells Room which type converter classes each DAO needs, so that converters missing from the
     * builder can be reported when the database is built.
     */
    @Override
    @NonNull
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Map keys are the DAO interfaces, not their implementations, and every DAO getter's
        // interface has an entry.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // BookShelfItemDao is the only DAO whose list comes from its implementation; its contents
        // are whatever BookShelfDaoImpl2.getRequiredConverters returns.
        _typeConvertersMap.put(BookShelfItemDao.class, BookShelfDaoImpl2.getRequiredConverters());
        // The remaining thirteen DAOs each map to an immutable empty list.
        _typeConvertersMap.put(HistoryDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(BookChapterDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ChapterSplitDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ChapterRecognizeDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ChapterHintDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(BlankTableDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(MessageDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(NoteDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(BookmarkDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(BookDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(DownloadDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(NdlInfoDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(SearchHistoryDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    /**
     * Returns the single BookShelfItemDao for this database, creating it as a BookShelfDaoImpl2 on
     * first call.
     */
    @Override
    public BookShelfItemDao getBookShelfDao() {
        // Fast path: once the field is set, callers return without taking the lock.
        if (_bookShelfItemDao != null) {
            return _bookShelfItemDao;
        } else {
            // Every DAO getter locks the same object, so two threads building different DAOs at
            // once still take turns.
            synchronized(this) {
                // Checked again inside the lock: another thread may have set the field between the
                // unlocked test and acquiring the lock. Without this check, two instances could be
                // built and one caller would keep an instance no other caller sees.
                if(_bookShelfItemDao == null) {
                    // The DAO receives this database; it is created at most once per
                    // UserDataBase_Impl instance.
                    _bookShelfItemDao = new BookShelfDaoImpl2(this);
                }
                return _bookShelfItemDao;
            }
        }
    }

    /**
     * Returns the single HistoryDao, built as HistoryDaoImpl2 on first call with the same
     * double-checked locking.
     */
    @Override
    public HistoryDao getHistoryDao() {
        if (_historyDao != null) {
            return _historyDao;
        } else {
            synchronized(this) {
                if(_historyDao == null) {
                    _historyDao = new HistoryDaoImpl2(this);
                }
                return _historyDao;
            }
        }
    }

    /**
     * Returns the single BookChapterDao, built as BookChapterDaoImpl2 on first call.
     */
    @Override
    public BookChapterDao getChapterRecordDao() {
        if (_bookChapterDao != null) {
            return _bookChapterDao;
        } else {
            synchronized(this) {
                if(_bookChapterDao == null) {
                    _bookChapterDao = new BookChapterDaoImpl2(this);
                }
                return _bookChapterDao;
            }
        }
    }

    /**
     * Returns the single ChapterSplitDao, built as ChapterSplitStateDaoImpl2, despite the getter's
     * name.
     */
    @Override
    public ChapterSplitDao getBookNoteDao() {
        if (_chapterSplitDao != null) {
            return _chapterSplitDao;
        } else {
            synchronized(this) {
                // Rechecked under the lock so that concurrent first calls still produce one
                // ChapterSplitStateDaoImpl2.
                if(_chapterSplitDao == null) {
                    _chapterSplitDao = new ChapterSplitStateDaoImpl2(this);
                }
                return _chapterSplitDao;
            }
        }
    }

    /**
     * Returns the single ChapterRecognizeDao, built as ChapterRecognizeDaoAlt on first call.
     */
    @Override
    public ChapterRecognizeDao getBookMarkDao() {
        if (_chapterRecognizeDao != null) {
            return _chapterRecognizeDao;
        } else {
            synchronized(this) {
                if(_chapterRecognizeDao == null) {
                    _chapterRecognizeDao = new ChapterRecognizeDaoAlt(this);
                }
                return _chapterRecognizeDao;
            }
        }
    }

    /**
     * Returns the single ChapterHintDao, built as ChapterHintDaoImpl on first call.
     */
    @Override
    public ChapterHintDao getNdlInfoDao() {
        if (_chapterHintDao != null) {
            return _chapterHintDao;
        } else {
            synchronized(this) {
                if(_chapterHintDao == null) {
                    _chapterHintDao = new ChapterHintDaoImpl(this);
                }
                return _chapterHintDao;
            }
        }
    }

    /**
     * Returns the single BlankTableDao, built as UserDaoImpl on first call.
     */
    @Override
    public BlankTableDao getChapterSplitStateDao() {
        if (_blankDao != null) {
            return _blankDao;
        } else {
            synchronized(this) {
                if(_blankDao == null) {
                    _blankDao = new UserDaoImpl(this);
                }
                return _blankDao;
            }
        }
    }

    /**
     * Returns the single MessageDao, built as MessageDaoImpl2 on first call.
     */
    @Override
    public MessageDao getMessageDao() {
        if (_messageDao != null) {
            return _messageDao;
        } else {
            synchronized(this) {
                if(_messageDao == null) {
                    _messageDao = new MessageDaoImpl2(this);
                }
                return _messageDao;
            }
        }
    }

    /**
     * Returns the single NoteDao, built as BookNoteDaoImpl on first call.
     */
    @Override
    public NoteDao getChapterDao() {
        if (_bookNoteDao != null) {
            return _bookNoteDao;
        } else {
            synchronized(this) {
                if(_bookNoteDao == null) {
                    _bookNoteDao = new BookNoteDaoImpl(this);
                }
                return _bookNoteDao;
            }
        }
    }

    /**
     * Returns the single BookmarkDao, built as BookmarkDao2 on first call.
     */
    @Override
    public BookmarkDao getDownloadDao() {
        if (_bookmarkDao != null) {
            return _bookmarkDao;
        } else {
            synchronized(this) {
                if(_bookmarkDao == null) {
                    _bookmarkDao = new BookmarkDao2(this);
                }
                return _bookmarkDao;
            }
        }
    }

    /**
     * Returns the single SearchHistoryDao, built as SearchHistoryDaoAlt_Impl on first call.
     */
    @Override
    public SearchHistoryDao getRecognizeDao() {
        if (_searchHistoryDao != null) {
            return _searchHistoryDao;
        } else {
            synchronized(this) {
                if(_searchHistoryDao == null) {
                    _searchHistoryDao = new SearchHistoryDaoAlt_Impl(this);
                }
                return _searchHistoryDao;
            }
        }
    }

    /**
     * Returns the single BookDao, built as BookRoomDao on first call.
     */
    @Override
    public BookDao getBlankDao() {
        if (_bookDao != null) {
            return _bookDao;
        } else {
            synchronized(this) {
                if(_bookDao == null) {
                    _bookDao = new BookRoomDao(this);
                }
                return _bookDao;
            }
        }
    }

    /**
     * Returns the single DownloadDao, built as DownloadDaoImpl on first call.
     */
    @Override
    public DownloadDao getShelfDao() {
        if (_downloadDao != null) {
            return _downloadDao;
        } else {
            synchronized(this) {
                if(_downloadDao == null) {
                    _downloadDao = new DownloadDaoImpl(this);
                }
                return _downloadDao;
            }
        }
    }

    /**
     * Returns the single NdlInfoDao, built as NdlInfoDao2 on first call.
     */
    @Override
    public NdlInfoDao getPageDao() {
        if (_ndlInfoDao != null) {
            return _ndlInfoDao;
        } else {
            synchronized(this) {
                if(_ndlInfoDao == null) {
                    // Constructed only while holding the lock and after the field was seen null;
                    // the volatile write then publishes it to readers on the fast path.
                    _ndlInfoDao = new NdlInfoDao2(this);
                }
                return _ndlInfoDao;
            }
        }
    }
}
