/*
 * Defines a Room database over sixteen SQLite tables and hands out one data-access object per DAO
 * interface. createOpenHelper wraps a RoomOpenHelper delegate whose callbacks the helper runs when
 * a file is first opened: createAllTables for a new file, dropAllTables followed by
 * createAllTables for a destructive upgrade, onValidateSchema after registered migrations, and
 * onOpen on every open to bind mDatabase and the invalidation tracker. The sixteen table names
 * appear in five lists that must agree: the CREATE statements, the DROP statements, the validation
 * blocks, the tracker list and the DELETE list in clearAllTables. The DAO getters share the
 * database object as their lock, and each fills its own volatile cache field once. clearAllTables
 * empties rows but leaves the schema, the identity stamp and those cached DAOs in place.
 */
package com.tormelin.db.base;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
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
import app.bookshelf.db.BookInfoDaoImpl;
import app.bookshelf.db.BookDaoImpl;
import app.bookshelf.db.DownloadDao;
import app.bookshelf.db.BookChapterDao;
import app.bookshelf.db.DownloadDaoImpl;
import app.bookshelf.db.UserSessionDao;
import app.bookshelf.db.BookChapterDaoImpl;
import app.bookshelf.db.SessionDaoImpl;
import dao.ChapterRecognizeDao;
import app.bookshelf.db.HistoryDao;
import app.bookshelf.db.ChapterRecognizeDaoImpl;
import app.bookshelf.db.HistoryDaoImpl;
import app.bookshelf.db.ChapterHintDao;
import app.bookshelf.db.OrderHuaweiDao;
import dao.ChapterHintDaoImpl;
import app.bookshelf.db.OrderDaoImpl;
import app.bookshelf.db.ChapterSplitDao;
import app.bookshelf.db.ChapterSplitStateDaoImpl;
import app.bookshelf.db.BookmarkDao;
import app.bookshelf.db.GoogleOrderDao;
import app.bookshelf.db.BookMarkDaoImpl;
import app.bookshelf.db.GoogleOrderDaoImpl;
import app.bookshelf.db.NoteDao;
import app.bookshelf.db.SearchHistoryDao;
import app.bookshelf.db.RoomBookNoteDao;
import app.bookshelf.db.SearchHistoryDaoAlt_Impl;
import app.bookshelf.db.SmileyHistoryDao;
import app.bookshelf.db.BookShelfItemDao;
import app.bookshelf.db.SmileyHistoryDaoImpl;
import app.bookshelf.db.BookShelfDaoImpl;

/**
 * Room implementation of AppDataBase100: it builds and checks the schema at version 101 and hands
 * out one lazily created DAO per type.
 */
public final class AppDataBase100_Impl extends AppDataBase100 {
  /**
   * Every DAO cache is volatile so that the unsynchronised first read in its getter sees a fully
   * built instance published by another thread.
   */
  public volatile SmileyHistoryDao smileyHistoryDaoCache;

  /**
   * Within this class the field is assigned only inside its getter, under the database lock. It
   * stays null until that getter first runs, so reading the public field directly can give null
   * where calling the getter would not.
   */
  public volatile UserSessionDao userSessionDaoCache;

  public volatile GoogleOrderDao googleOrderDaoCache;

  public volatile OrderHuaweiDao orderHuaweiDaoCache;

  public volatile BookShelfItemDao bookShelfItemDaoCache;

  public volatile HistoryDao historyDaoCache;

  public volatile NoteDao noteDaoCache;

  public volatile BookmarkDao bookmarkDaoCache;

  public volatile BookDao bookDaoCache;

  public volatile DownloadDao downloadDaoCache;

  public volatile NdlInfoDao ndlInfoDaoCache;

  public volatile SearchHistoryDao searchHistoryDaoCache;

  public volatile BookChapterDao bookChapterDaoCache;

  public volatile ChapterSplitDao chapterSplitDaoCache;

  public volatile ChapterRecognizeDao chapterRecognizeDaoCache;

  public volatile ChapterHintDao chapterHintDaoCache;

  /**
   * Builds the helper Room uses for all access to the file. The delegate supplies the schema
   * steps, and the factory taken from the configuration turns the result into a concrete helper.
   * Nothing is opened here. The delegate methods run later, when a database is first requested
   * from the returned helper, so a failure in creation, migration or validation surfaces at that
   * first request rather than when the database object is built. Of the two strings after the
   * delegate, the second is an alternative identity that the helper also accepts when it reads the
   * stored hash.
   */
  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // 101 is the schema version; opening a file with a lower stored version triggers migration, or
    // dropAllTables when no migration path is registered and destructive fallback is allowed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(101) {
      // Runs on a brand-new file, and again on a destructive upgrade right after dropAllTables.
      // Every statement uses IF NOT EXISTS, so a table already present with an older layout is
      // kept as it is rather than replaced. In that case it is onValidateSchema that reports the
      // difference. Statement order does not matter here because no table refers to another
      // through a foreign key.
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
        // Each CREATE statement here must match the column set, types, nullability, primary key
        // and defaults that onValidateSchema expects, or a freshly created database fails
        // validation on its first open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `T_BookShelfItems` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `absolute_path` TEXT, `file_md5` TEXT, `create_time` INTEGER NOT NULL, `flag` INTEGER, `book_id` TEXT, `book_cover` TEXT, `book_class` TEXT, `file_type` INTEGER NOT NULL, `read_time` INTEGER NOT NULL, `book_author` TEXT, `img_url` TEXT, `introduction` TEXT, `file_name` TEXT, `read_url` TEXT, `res_type` INTEGER NOT NULL, `update_time` INTEGER NOT NULL, `chapter_num` INTEGER NOT NULL, `cover_type` INTEGER NOT NULL, `cover_index` INTEGER NOT NULL, `del_flag` INTEGER NOT NULL, `custom_cover` TEXT, `support_des` TEXT, `LastReadChapterIndex` INTEGER NOT NULL DEFAULT -1, `LastReadChapterName` TEXT, `CornerMarkText` TEXT, `CornerMarkBackColor` TEXT, `CornerMarkForeColor` TEXT, `cornerBgUrl` TEXT, `cornerMarkType` INTEGER NOT NULL, `cornerMarkDto` TEXT, `shelfExtraData` TEXT)");
        // T_History has 26 columns, the same count as its validation map. Its _id is
        // AUTOINCREMENT, so SQLite records the highest id ever used in sqlite_sequence and does
        // not reuse a smaller one. For example, after rows 1 to 40 are deleted, the next insert
        // still gets 41. This holds for every table here declared with AUTOINCREMENT, including
        // after clearAllTables empties them, because a DELETE does not reset sqlite_sequence.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `T_History` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AbsoluteFileName` TEXT, `MarkPlace` TEXT, `ChapterName` TEXT, `Percentum` INTEGER NOT NULL, `ReadTime` INTEGER NOT NULL, `MarkExcursion` INTEGER NOT NULL, `SectOffset` INTEGER NOT NULL, `ReadNum` INTEGER NOT NULL, `ChapterIndex` INTEGER NOT NULL, `BookID` TEXT, `SiteID` TEXT, `SiteFlag` INTEGER NOT NULL, `url` TEXT, `LastReadTime` TEXT, `offset` INTEGER NOT NULL, `type` INTEGER NOT NULL, `NewUpDate` INTEGER NOT NULL, `deleteFlag` INTEGER NOT NULL, `extra_flag` INTEGER NOT NULL, `coverUrl` TEXT, `chapterId` TEXT, `screen_shot_path` TEXT, `real_voice_play_time` INTEGER NOT NULL, `videoPosition` INTEGER NOT NULL, `videoTotal` INTEGER NOT NULL)");
        // In T_BookNote the key column is named id rather than _id as in most other tables. Any
        // query or migration SQL touching this table, and the validation map, must use that exact
        // name. The table has 23 columns, none with a DEFAULT clause.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `T_BookNote` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AbsoluteFileName` TEXT, `BookID` TEXT, `ReadNum` INTEGER NOT NULL, `Percentum` INTEGER NOT NULL, `ReadTime` INTEGER NOT NULL, `MarkExcursion` INTEGER NOT NULL, `MarkPlace` TEXT, `SectOffset` INTEGER NOT NULL, `NewUpDate` INTEGER NOT NULL, `ChapterName` TEXT, `ChapterIndex` INTEGER NOT NULL, `LastReadTime` TEXT, `noteBeginLocation` INTEGER NOT NULL, `noteEndLocation` INTEGER NOT NULL, `color` INTEGER NOT NULL, `noteContent` TEXT, `url` TEXT, `type` INTEGER NOT NULL, `deleteFlag` INTEGER NOT NULL, `SiteID` TEXT, `SiteFlag` INTEGER NOT NULL, `offset` INTEGER NOT NULL)");
        // A DEFAULT applies only to inserts that leave the column out, and to a migration that
        // adds the column with ALTER TABLE ADD COLUMN. SQLite accepts a NOT NULL column added that
        // way only when it has a non-null default, which NewUpDate here provides.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `T_BookMark` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `BookID` TEXT, `AbsoluteFileName` TEXT, `Percentum` INTEGER NOT NULL, `ReadTime` INTEGER NOT NULL, `MarkPlace` TEXT, `ReadNum` INTEGER NOT NULL, `LastReadTime` TEXT, `url` TEXT, `offset` INTEGER NOT NULL, `type` INTEGER NOT NULL, `NewUpDate` INTEGER NOT NULL DEFAULT 0, `deleteFlag` INTEGER NOT NULL, `MarkExcursion` INTEGER NOT NULL, `SectOffset` INTEGER NOT NULL, `ChapterName` TEXT, `ChapterIndex` INTEGER NOT NULL)");
        // T_SmileyHistory has five columns. Besides the key, time is its only INTEGER column and
        // it is NOT NULL, so every row must carry a value for it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `T_SmileyHistory` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tip` TEXT NOT NULL, `name` TEXT, `path` TEXT, `time` INTEGER NOT NULL)");
        // The key column here is spelled Id, and langid and date are both NOT NULL. A row
        // therefore needs both numbers even when content is null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `T_Search_History` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT, `date` INTEGER NOT NULL, `langid` INTEGER NOT NULL)");
        // The backticks let names such as DESC, which is an SQL keyword, serve as column names.
        // Removing the quoting would make the statement fail to parse. Apart from READPAGE and
        // TOTALPAGE, every column is TEXT, including READTIME and SIZE. A comparison or ORDER BY
        // on them in SQL therefore compares text, so '9' sorts after '10'.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `T_BOOK` (`ID` TEXT NOT NULL, `NAME` TEXT, `TYPE` TEXT, `EZINEORDER` TEXT, `DATE` TEXT, `DESC` TEXT, `FACE` TEXT, `FILEPATH` TEXT, `ROOTTAG` TEXT, `READTIME` TEXT, `SIZE` TEXT, `PAGEDESC` TEXT, `READPAGE` INTEGER NOT NULL, `TOTALPAGE` INTEGER NOT NULL, PRIMARY KEY(`ID`))");
        // T_Download has a TEXT primary key and no rowid alias column. A second insert with the
        // same Id conflicts unless the insert statement resolves it with REPLACE or IGNORE. Size,
        // DownloadSize and totalsize are stored as TEXT, so arithmetic or ordering on them in SQL
        // works on strings unless they are cast.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `T_Download` (`TYPE` INTEGER NOT NULL, `Id` TEXT NOT NULL, `Path` TEXT, `DownloadURL` TEXT, `Size` TEXT, `DownloadState` TEXT, `DownloadSize` TEXT, `PostFileName` TEXT, `CreateTime` TEXT, `LocalName` TEXT, `Name` TEXT, `type_name` TEXT, `bookID` TEXT, `mode` INTEGER NOT NULL, `isgame` INTEGER NOT NULL, `package` TEXT, `totalsize` TEXT, `flag` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
        // T_NdlInfo has 16 columns. The schema puts no UNIQUE constraint on BookId or
        // AbsoluteFileName, both nullable, so several rows can carry the same book; any
        // one-row-per-book rule has to be kept by the code that writes here. Its time column
        // LatestUpdateTime is INTEGER NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `T_NdlInfo` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AbsoluteFileName` TEXT, `BookId` TEXT, `BookName` TEXT, `ResType` INTEGER NOT NULL, `LatestUpdateTime` INTEGER NOT NULL, `ReadUrl` TEXT, `NewUpdate` INTEGER NOT NULL, `chapternum` INTEGER NOT NULL, `NewChapterCount` INTEGER NOT NULL, `LatestChapter` TEXT, `NotifyChapterPush` INTEGER NOT NULL, `NotifyBookShelf` INTEGER NOT NULL, `IsFull` INTEGER NOT NULL, `LatestPushShowChapterIndex` INTEGER NOT NULL, `img_url` TEXT)");
        // The key is given as a table constraint on uid, without AUTOINCREMENT, so SQLite keeps no
        // sqlite_sequence entry for this table. Inserting a second row with an existing uid is a
        // key conflict unless the insert uses REPLACE or IGNORE.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `T_UserSessionInfo` (`password` TEXT, `autoLogin` INTEGER NOT NULL, `remember` INTEGER NOT NULL, `login` INTEGER NOT NULL, `lastLoginTime` TEXT, `nickName` TEXT, `flag` INTEGER NOT NULL, `sex` INTEGER NOT NULL, `money` INTEGER NOT NULL, `giftMoney` INTEGER NOT NULL, `payUrl` TEXT, `userId` TEXT, `uid` INTEGER NOT NULL, `userHeadImg` TEXT, `viplv` INTEGER NOT NULL, `acc` INTEGER NOT NULL, `eMail` TEXT, `explv` INTEGER NOT NULL, `phone` TEXT, `moneyMethod` INTEGER NOT NULL, `isVip` INTEGER NOT NULL, `headframeurl` TEXT, `facebook` TEXT, `introduce` TEXT, `hasSignCard` INTEGER NOT NULL, `loginNum` INTEGER NOT NULL, `isNewBatchBuy` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        // The two order tables share purchaseinfo, signature, couponId and state, but name their
        // other columns differently: jump_url against jumpurl, cd_orderid against orderid. Here
        // shoitemid is nullable TEXT, while the other table holds itemtype as INTEGER NOT NULL.
        // SQL copied from one table to the other must be adjusted for these names and types.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `T_Order_Google` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `jump_url` TEXT, `purchaseinfo` TEXT, `signature` TEXT, `shoitemid` TEXT, `couponId` TEXT, `state` INTEGER NOT NULL, `cd_orderid` TEXT)");
        // Each order table has its own AUTOINCREMENT _id, so ids in the two tables are counted
        // separately and the same number can appear in both.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `T_Order_Huawei` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `orderid` TEXT, `purchaseinfo` TEXT, `signature` TEXT, `itemtype` INTEGER NOT NULL, `couponId` TEXT, `state` INTEGER NOT NULL, `jumpurl` TEXT)");
        // T_BookChapter reuses six column names from T_History with the same types and
        // nullability: AbsoluteFileName, MarkPlace, MarkExcursion, SectOffset, ChapterName and
        // Percentum. It has nothing else but its own key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `T_BookChapter` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AbsoluteFileName` TEXT, `MarkPlace` TEXT, `MarkExcursion` INTEGER NOT NULL, `SectOffset` INTEGER NOT NULL, `ChapterName` TEXT, `Percentum` INTEGER NOT NULL)");
        // State and SplitNum are NOT NULL integers, so every row records both. AbsoluteFileName
        // and ChapterName may be null, and no constraint stops two rows for the same file and
        // chapter.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `T_ChapterSplitState` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AbsoluteFileName` TEXT, `ChapterName` TEXT, `State` INTEGER NOT NULL, `SplitNum` INTEGER NOT NULL)");
        // Reserved_1 is INTEGER NOT NULL, so even a row that has no use for it must supply a
        // number. Reserved_2 is nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `T_ChapterRoIsHint` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AbsoluteFileName` TEXT, `bookid` TEXT, `isHint` INTEGER NOT NULL, `Reserved_1` INTEGER NOT NULL, `Reserved_2` TEXT)");
        // Column names here such as bookid and chapterindex differ in letter case from BookID and
        // ChapterIndex in other tables. SQL matches column names case-insensitively, but the
        // validation map keys are compared case-sensitively. The spelling in this statement and in
        // its validation block must therefore agree exactly.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `T_ChapterRecognize` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `AbsoluteFileName` TEXT, `ChapterName` TEXT, `bookid` TEXT, `bookname` TEXT, `chapterindex` INTEGER NOT NULL)");
        // room_master_table is created in the same step as the entity tables so a fresh database
        // is stamped with the identity hash before first use.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The row with id 42 holds the identity hash; on open the helper compares it with the hash
        // passed to the RoomOpenHelper constructor, so the literal here and the one below must
        // stay identical or every open is treated as a schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3646f2fbbc78743ad16c9040fed0ea4e')");
      }

      // Reached only on the destructive upgrade path, when no migration path to version 101 is
      // registered and the builder allows destruction. Every row in the sixteen tables is lost.
      // room_master_table is not dropped here: its row with id 42 is overwritten by the INSERT OR
      // REPLACE when createAllTables runs next.
      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
        // The drop list must name the same sixteen tables as createAllTables; a table left out
        // would survive and could break validation after it is recreated.
        _db.execSQL("DROP TABLE IF EXISTS `T_BookShelfItems`");
        // Order of the drops does not matter because no table has a foreign key to another. IF
        // EXISTS keeps the step from failing on a file that lacks some of the tables.
        _db.execSQL("DROP TABLE IF EXISTS `T_History`");
        _db.execSQL("DROP TABLE IF EXISTS `T_BookNote`");
        _db.execSQL("DROP TABLE IF EXISTS `T_BookMark`");
        _db.execSQL("DROP TABLE IF EXISTS `T_SmileyHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `T_Search_History`");
        _db.execSQL("DROP TABLE IF EXISTS `T_BOOK`");
        _db.execSQL("DROP TABLE IF EXISTS `T_Download`");
        _db.execSQL("DROP TABLE IF EXISTS `T_NdlInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `T_UserSessionInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `T_Order_Google`");
        _db.execSQL("DROP TABLE IF EXISTS `T_Order_Huawei`");
        _db.execSQL("DROP TABLE IF EXISTS `T_BookChapter`");
        _db.execSQL("DROP TABLE IF EXISTS `T_ChapterSplitState`");
        _db.execSQL("DROP TABLE IF EXISTS `T_ChapterRoIsHint`");
        _db.execSQL("DROP TABLE IF EXISTS `T_ChapterRecognize`");
        // mCallbacks is read as a list that may be null when the builder registered none, so each
        // callback loop is guarded.
        if (mCallbacks != null) {
          // These callbacks run after the last DROP and before createAllTables, so at this point
          // none of the sixteen tables exists. Work that needs the tables belongs in onOpen
          // instead. The list size is read once before the loop, so a callback added to the list
          // while it runs is not called this time.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs once for a new file, after createAllTables and the identity stamp, so a callback can
      // insert starting rows into the fresh tables. It is not reached on the destructive path,
      // where only dropAllTables and createAllTables run. Rows seeded here are therefore not put
      // back after a destructive upgrade.
      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase _db) {
        // Same null guard as in dropAllTables. When no callbacks were registered, creating the
        // file does nothing more than build the tables and write the identity.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // The database reference and invalidation tracking are set up before user callbacks run, so
      // a callback that queries or observes tables already sees a working database.
      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase _db) {
        // mDatabase must be assigned before the tracker is initialised, since the tracker works
        // through this connection.
        mDatabase = _db;
        // The tracker keeps its bookkeeping on the connection it is given, so this runs again on
        // each open and ties the tracker to the current connection.
        internalInitInvalidationTracker(_db);
        // Unlike onCreate, this loop runs on every open, including right after a create or a
        // migration. It is the hook for work that must happen in each session, and the tables are
        // in their final layout by then.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // FTS sync triggers are removed before migrating so that migration SQL does not fire them;
      // with no FTS tables here this has nothing to drop.
      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
        // Runs only on the migration path, and only when a migration path is registered, before
        // the first Migration executes. Destructive recreation never calls it.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing has to be restored after migrating because no FTS triggers or views are declared.
      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
      }

      // Compares every entity table with what is actually on disk; a false result makes the open
      // fail instead of letting DAOs run against a schema that does not match.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
        // The initial capacity 32 equals the number of columns put below; it only sizes the map
        // and is not checked.
        final HashMap<String, TableInfo.Column> _columnsTBookShelfItems = new HashMap<String, TableInfo.Column>(32);
        // The fourth argument is the position of the column within the primary key: 1 marks the
        // key column and 0 marks any other column.
        _columnsTBookShelfItems.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The columns go into a HashMap, so the order of these put calls does not have to follow
        // the CREATE statement. Only names and column attributes take part in the comparison.
        // Adding a column to the CREATE statement without adding it here, or the reverse, makes
        // T_BookShelfItems fail validation.
        _columnsTBookShelfItems.put("absolute_path", new TableInfo.Column("absolute_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("file_md5", new TableInfo.Column("file_md5", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The third argument mirrors NOT NULL in the CREATE statement: true for create_time, which
        // is declared NOT NULL, and false for absolute_path above, which is not.
        _columnsTBookShelfItems.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // flag is the only INTEGER column in T_BookShelfItems declared without NOT NULL, which is
        // why false is passed here. Changing nullability on only one side, here or in the CREATE
        // statement, makes the comparison fail.
        _columnsTBookShelfItems.put("flag", new TableInfo.Column("flag", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("book_id", new TableInfo.Column("book_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("book_cover", new TableInfo.Column("book_cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("book_class", new TableInfo.Column("book_class", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("file_type", new TableInfo.Column("file_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("read_time", new TableInfo.Column("read_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("book_author", new TableInfo.Column("book_author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("img_url", new TableInfo.Column("img_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("introduction", new TableInfo.Column("introduction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("read_url", new TableInfo.Column("read_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("res_type", new TableInfo.Column("res_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("chapter_num", new TableInfo.Column("chapter_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("cover_type", new TableInfo.Column("cover_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("cover_index", new TableInfo.Column("cover_index", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("del_flag", new TableInfo.Column("del_flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("custom_cover", new TableInfo.Column("custom_cover", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("support_des", new TableInfo.Column("support_des", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The "-1" default must stay in step with DEFAULT -1 in the CREATE statement for
        // T_BookShelfItems, because defaults take part in the equality check.
        _columnsTBookShelfItems.put("LastReadChapterIndex", new TableInfo.Column("LastReadChapterIndex", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("LastReadChapterName", new TableInfo.Column("LastReadChapterName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("CornerMarkText", new TableInfo.Column("CornerMarkText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("CornerMarkBackColor", new TableInfo.Column("CornerMarkBackColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("CornerMarkForeColor", new TableInfo.Column("CornerMarkForeColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("cornerBgUrl", new TableInfo.Column("cornerBgUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // cornerMarkType is the only NOT NULL column among the corner mark fields; the texts,
        // colours and URL next to it are nullable.
        _columnsTBookShelfItems.put("cornerMarkType", new TableInfo.Column("cornerMarkType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("cornerMarkDto", new TableInfo.Column("cornerMarkDto", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookShelfItems.put("shelfExtraData", new TableInfo.Column("shelfExtraData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTBookShelfItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTBookShelfItems = new HashSet<TableInfo.Index>(0);
        // Foreign keys and indices are empty sets, so an index added to the live table by hand
        // would make this comparison fail.
        final TableInfo _infoTBookShelfItems = new TableInfo("T_BookShelfItems", _columnsTBookShelfItems, _foreignKeysTBookShelfItems, _indicesTBookShelfItems);
        // TableInfo.read returns an info with no columns for a table that is missing, so a missing
        // table also fails the comparison.
        final TableInfo _existingTBookShelfItems = TableInfo.read(_db, "T_BookShelfItems");
        // Validation stops at the first table that differs, and the failure message names that
        // table together with the expected and the found layouts.
        if (!_infoTBookShelfItems.equals(_existingTBookShelfItems)) {
          // The text in parentheses names the entity class mapped to the table. Together with the
          // expected and found layouts, it lets a failed open be traced to the class whose fields
          // and the stored table disagree.
          return new RoomOpenHelper.ValidationResult(false, "T_BookShelfItems(com.tormelin.bookshelf.BookShelfItem).\n"
                  + " Expected:\n" + _infoTBookShelfItems + "\n"
                  + " Found:\n" + _existingTBookShelfItems);
        }
        // From here the same four steps repeat for the other fifteen tables, in the same order as
        // createAllTables: build the expected column map, wrap it with empty foreign-key and index
        // sets, read the live table and compare.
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
        final TableInfo _existingTHistory = TableInfo.read(_db, "T_History");
        // A mismatch returns at once, so the tables after this one are not read at all. When
        // several tables differ, fixing the reported one can expose the next on the following
        // open.
        if (!_infoTHistory.equals(_existingTHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "T_History(com.tormelin.db.entity.History).\n"
                  + " Expected:\n" + _infoTHistory + "\n"
                  + " Found:\n" + _existingTHistory);
        }
        // The capacity 23 matches the 23 columns of T_BookNote.
        final HashMap<String, TableInfo.Column> _columnsTBookNote = new HashMap<String, TableInfo.Column>(23);
        // The key is registered under id with position 1, matching INTEGER PRIMARY KEY on id in
        // the CREATE statement. A table with _id here would not match.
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
        final TableInfo _existingTBookNote = TableInfo.read(_db, "T_BookNote");
        if (!_infoTBookNote.equals(_existingTBookNote)) {
          return new RoomOpenHelper.ValidationResult(false, "T_BookNote(com.tormelin.db.entity.BookNote).\n"
                  + " Expected:\n" + _infoTBookNote + "\n"
                  + " Found:\n" + _existingTBookNote);
        }
        // T_BookMark is checked with 17 columns, including the one compared default on NewUpDate.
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
        // The "0" default mirrors DEFAULT 0 on NewUpDate in T_BookMark; this is the only column in
        // that table whose default is compared.
        _columnsTBookMark.put("NewUpDate", new TableInfo.Column("NewUpDate", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookMark.put("deleteFlag", new TableInfo.Column("deleteFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookMark.put("MarkExcursion", new TableInfo.Column("MarkExcursion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookMark.put("SectOffset", new TableInfo.Column("SectOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookMark.put("ChapterName", new TableInfo.Column("ChapterName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBookMark.put("ChapterIndex", new TableInfo.Column("ChapterIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTBookMark = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTBookMark = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTBookMark = new TableInfo("T_BookMark", _columnsTBookMark, _foreignKeysTBookMark, _indicesTBookMark);
        final TableInfo _existingTBookMark = TableInfo.read(_db, "T_BookMark");
        if (!_infoTBookMark.equals(_existingTBookMark)) {
          return new RoomOpenHelper.ValidationResult(false, "T_BookMark(com.tormelin.db.entity.BookMark).\n"
                  + " Expected:\n" + _infoTBookMark + "\n"
                  + " Found:\n" + _existingTBookMark);
        }
        // T_SmileyHistory has five columns, so this block is the smallest apart from the
        // four-column search table.
        final HashMap<String, TableInfo.Column> _columnsTSmileyHistory = new HashMap<String, TableInfo.Column>(5);
        _columnsTSmileyHistory.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // tip is the only TEXT NOT NULL column in T_SmileyHistory; inserting a null tip fails the
        // constraint.
        _columnsTSmileyHistory.put("tip", new TableInfo.Column("tip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSmileyHistory.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSmileyHistory.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSmileyHistory.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTSmileyHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTSmileyHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTSmileyHistory = new TableInfo("T_SmileyHistory", _columnsTSmileyHistory, _foreignKeysTSmileyHistory, _indicesTSmileyHistory);
        final TableInfo _existingTSmileyHistory = TableInfo.read(_db, "T_SmileyHistory");
        if (!_infoTSmileyHistory.equals(_existingTSmileyHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "T_SmileyHistory(com.tormelin.chat.smiley.Smiley).\n"
                  + " Expected:\n" + _infoTSmileyHistory + "\n"
                  + " Found:\n" + _existingTSmileyHistory);
        }
        // The key is looked up as Id. The map comparison is case-sensitive, so a live table whose
        // key column is spelled id would fail this check even though SQL treats the two names as
        // the same.
        final HashMap<String, TableInfo.Column> _columnsTSearchHistory = new HashMap<String, TableInfo.Column>(4);
        _columnsTSearchHistory.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSearchHistory.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSearchHistory.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTSearchHistory.put("langid", new TableInfo.Column("langid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTSearchHistory = new TableInfo("T_Search_History", _columnsTSearchHistory, _foreignKeysTSearchHistory, _indicesTSearchHistory);
        final TableInfo _existingTSearchHistory = TableInfo.read(_db, "T_Search_History");
        if (!_infoTSearchHistory.equals(_existingTSearchHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "T_Search_History(com.tormelin.db.entity.SearchHistory).\n"
                  + " Expected:\n" + _infoTSearchHistory + "\n"
                  + " Found:\n" + _existingTSearchHistory);
        }
        // T_BOOK is compared with 14 columns. Its key is the only TEXT column marked NOT NULL, and
        // the two INTEGER page columns are its only other NOT NULL columns.
        final HashMap<String, TableInfo.Column> _columnsTBOOK = new HashMap<String, TableInfo.Column>(14);
        // T_BOOK is keyed by its TEXT ID and has no autoincrement rowid alias, so inserts must
        // supply ID and any conflict policy applies per ID.
        _columnsTBOOK.put("ID", new TableInfo.Column("ID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBOOK.put("NAME", new TableInfo.Column("NAME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBOOK.put("TYPE", new TableInfo.Column("TYPE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBOOK.put("EZINEORDER", new TableInfo.Column("EZINEORDER", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBOOK.put("DATE", new TableInfo.Column("DATE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBOOK.put("DESC", new TableInfo.Column("DESC", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBOOK.put("FACE", new TableInfo.Column("FACE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBOOK.put("FILEPATH", new TableInfo.Column("FILEPATH", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBOOK.put("ROOTTAG", new TableInfo.Column("ROOTTAG", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBOOK.put("READTIME", new TableInfo.Column("READTIME", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBOOK.put("SIZE", new TableInfo.Column("SIZE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBOOK.put("PAGEDESC", new TableInfo.Column("PAGEDESC", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBOOK.put("READPAGE", new TableInfo.Column("READPAGE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTBOOK.put("TOTALPAGE", new TableInfo.Column("TOTALPAGE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTBOOK = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTBOOK = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTBOOK = new TableInfo("T_BOOK", _columnsTBOOK, _foreignKeysTBOOK, _indicesTBOOK);
        final TableInfo _existingTBOOK = TableInfo.read(_db, "T_BOOK");
        if (!_infoTBOOK.equals(_existingTBOOK)) {
          return new RoomOpenHelper.ValidationResult(false, "T_BOOK(com.tormelin.db.entity.TBook).\n"
                  + " Expected:\n" + _infoTBOOK + "\n"
                  + " Found:\n" + _existingTBOOK);
        }
        // T_Download has 18 columns. TYPE, mode, isgame and flag are NOT NULL, and all the others
        // except the key are nullable.
        final HashMap<String, TableInfo.Column> _columnsTDownload = new HashMap<String, TableInfo.Column>(18);
        _columnsTDownload.put("TYPE", new TableInfo.Column("TYPE", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // T_Download is keyed by Id even though TYPE comes first in the column order; primary key
        // position, not declaration order, decides identity.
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
        final TableInfo _existingTDownload = TableInfo.read(_db, "T_Download");
        if (!_infoTDownload.equals(_existingTDownload)) {
          return new RoomOpenHelper.ValidationResult(false, "T_Download(com.tormelin.db.entity.Download).\n"
                  + " Expected:\n" + _infoTDownload + "\n"
                  + " Found:\n" + _existingTDownload);
        }
        // T_NdlInfo has 16 columns. Besides the key, its INTEGER columns are all NOT NULL and its
        // TEXT columns are all nullable, as in the CREATE statement.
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
        final TableInfo _existingTNdlInfo = TableInfo.read(_db, "T_NdlInfo");
        if (!_infoTNdlInfo.equals(_existingTNdlInfo)) {
          // As with every block, the message carries the mapped entity class in parentheses so a
          // failure can be traced to the class whose fields define this table.
          return new RoomOpenHelper.ValidationResult(false, "T_NdlInfo(com.tormelin.bookread.cdl.CdlInfo).\n"
                  + " Expected:\n" + _infoTNdlInfo + "\n"
                  + " Found:\n" + _existingTNdlInfo);
        }
        // T_UserSessionInfo has 27 columns and is the only table here whose key is not the first
        // column listed: password comes first and uid carries position 1.
        final HashMap<String, TableInfo.Column> _columnsTUserSessionInfo = new HashMap<String, TableInfo.Column>(27);
        _columnsTUserSessionInfo.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("autoLogin", new TableInfo.Column("autoLogin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("remember", new TableInfo.Column("remember", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("login", new TableInfo.Column("login", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("lastLoginTime", new TableInfo.Column("lastLoginTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("flag", new TableInfo.Column("flag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("sex", new TableInfo.Column("sex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("money", new TableInfo.Column("money", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("giftMoney", new TableInfo.Column("giftMoney", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("payUrl", new TableInfo.Column("payUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // uid is the key of T_UserSessionInfo, so each uid holds at most one session row.
        _columnsTUserSessionInfo.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("userHeadImg", new TableInfo.Column("userHeadImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("viplv", new TableInfo.Column("viplv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("acc", new TableInfo.Column("acc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("eMail", new TableInfo.Column("eMail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("explv", new TableInfo.Column("explv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("moneyMethod", new TableInfo.Column("moneyMethod", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("isVip", new TableInfo.Column("isVip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("headframeurl", new TableInfo.Column("headframeurl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("facebook", new TableInfo.Column("facebook", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("introduce", new TableInfo.Column("introduce", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("hasSignCard", new TableInfo.Column("hasSignCard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("loginNum", new TableInfo.Column("loginNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTUserSessionInfo.put("isNewBatchBuy", new TableInfo.Column("isNewBatchBuy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTUserSessionInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTUserSessionInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTUserSessionInfo = new TableInfo("T_UserSessionInfo", _columnsTUserSessionInfo, _foreignKeysTUserSessionInfo, _indicesTUserSessionInfo);
        final TableInfo _existingTUserSessionInfo = TableInfo.read(_db, "T_UserSessionInfo");
        if (!_infoTUserSessionInfo.equals(_existingTUserSessionInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "T_UserSessionInfo(com.tormelin.zone.sessionmanage.UserSessionInfo).\n"
                  + " Expected:\n" + _infoTUserSessionInfo + "\n"
                  + " Found:\n" + _existingTUserSessionInfo);
        }
        // Both order tables are checked with eight columns each, but with different names, so each
        // needs its own map. Copying one block for the other would fail.
        final HashMap<String, TableInfo.Column> _columnsTOrderGoogle = new HashMap<String, TableInfo.Column>(8);
        _columnsTOrderGoogle.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderGoogle.put("jump_url", new TableInfo.Column("jump_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderGoogle.put("purchaseinfo", new TableInfo.Column("purchaseinfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderGoogle.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderGoogle.put("shoitemid", new TableInfo.Column("shoitemid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderGoogle.put("couponId", new TableInfo.Column("couponId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // state is the only NOT NULL column in this order table besides _id. Every other column
        // accepts null.
        _columnsTOrderGoogle.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderGoogle.put("cd_orderid", new TableInfo.Column("cd_orderid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTOrderGoogle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTOrderGoogle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTOrderGoogle = new TableInfo("T_Order_Google", _columnsTOrderGoogle, _foreignKeysTOrderGoogle, _indicesTOrderGoogle);
        final TableInfo _existingTOrderGoogle = TableInfo.read(_db, "T_Order_Google");
        if (!_infoTOrderGoogle.equals(_existingTOrderGoogle)) {
          return new RoomOpenHelper.ValidationResult(false, "T_Order_Google(com.ralmetix.order.OrderItem).\n"
                  + " Expected:\n" + _infoTOrderGoogle + "\n"
                  + " Found:\n" + _existingTOrderGoogle);
        }
        // In this order table itemtype and state are NOT NULL integers. The remaining text columns
        // are nullable.
        final HashMap<String, TableInfo.Column> _columnsTOrderHuawei = new HashMap<String, TableInfo.Column>(8);
        _columnsTOrderHuawei.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderHuawei.put("orderid", new TableInfo.Column("orderid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderHuawei.put("purchaseinfo", new TableInfo.Column("purchaseinfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderHuawei.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderHuawei.put("itemtype", new TableInfo.Column("itemtype", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderHuawei.put("couponId", new TableInfo.Column("couponId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderHuawei.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTOrderHuawei.put("jumpurl", new TableInfo.Column("jumpurl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTOrderHuawei = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTOrderHuawei = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTOrderHuawei = new TableInfo("T_Order_Huawei", _columnsTOrderHuawei, _foreignKeysTOrderHuawei, _indicesTOrderHuawei);
        final TableInfo _existingTOrderHuawei = TableInfo.read(_db, "T_Order_Huawei");
        if (!_infoTOrderHuawei.equals(_existingTOrderHuawei)) {
          return new RoomOpenHelper.ValidationResult(false, "T_Order_Huawei(com.ralmetix.app.huawei.OrderItem).\n"
                  + " Expected:\n" + _infoTOrderHuawei + "\n"
                  + " Found:\n" + _existingTOrderHuawei);
        }
        // T_BookChapter has seven columns. Three are NOT NULL integers, three are nullable text,
        // and one is the key.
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
        final TableInfo _existingTBookChapter = TableInfo.read(_db, "T_BookChapter");
        if (!_infoTBookChapter.equals(_existingTBookChapter)) {
          return new RoomOpenHelper.ValidationResult(false, "T_BookChapter(com.tormelin.db.entity.BookChapter).\n"
                  + " Expected:\n" + _infoTBookChapter + "\n"
                  + " Found:\n" + _existingTBookChapter);
        }
        // T_ChapterSplitState has five columns, with State and SplitNum both required.
        final HashMap<String, TableInfo.Column> _columnsTChapterSplitState = new HashMap<String, TableInfo.Column>(5);
        _columnsTChapterSplitState.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTChapterSplitState.put("AbsoluteFileName", new TableInfo.Column("AbsoluteFileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTChapterSplitState.put("ChapterName", new TableInfo.Column("ChapterName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTChapterSplitState.put("State", new TableInfo.Column("State", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTChapterSplitState.put("SplitNum", new TableInfo.Column("SplitNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTChapterSplitState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTChapterSplitState = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTChapterSplitState = new TableInfo("T_ChapterSplitState", _columnsTChapterSplitState, _foreignKeysTChapterSplitState, _indicesTChapterSplitState);
        final TableInfo _existingTChapterSplitState = TableInfo.read(_db, "T_ChapterSplitState");
        if (!_infoTChapterSplitState.equals(_existingTChapterSplitState)) {
          return new RoomOpenHelper.ValidationResult(false, "T_ChapterSplitState(com.tormelin.db.entity.BookChapterSplitState).\n"
                  + " Expected:\n" + _infoTChapterSplitState + "\n"
                  + " Found:\n" + _existingTChapterSplitState);
        }
        // Reserved_1 is compared as NOT NULL and Reserved_2 as nullable, matching the CREATE
        // statement column for column.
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
        final TableInfo _existingTChapterRoIsHint = TableInfo.read(_db, "T_ChapterRoIsHint");
        if (!_infoTChapterRoIsHint.equals(_existingTChapterRoIsHint)) {
          return new RoomOpenHelper.ValidationResult(false, "T_ChapterRoIsHint(com.tormelin.db.entity.BookChapterRoIsHint).\n"
                  + " Expected:\n" + _infoTChapterRoIsHint + "\n"
                  + " Found:\n" + _existingTChapterRoIsHint);
        }
        // T_ChapterRecognize is the last table checked. Its block uses the lowercase names bookid,
        // bookname and chapterindex exactly as created.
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
        final TableInfo _existingTChapterRecognize = TableInfo.read(_db, "T_ChapterRecognize");
        if (!_infoTChapterRecognize.equals(_existingTChapterRecognize)) {
          return new RoomOpenHelper.ValidationResult(false, "T_ChapterRecognize(com.tormelin.db.entity.BookChapterRecognize).\n"
                  + " Expected:\n" + _infoTChapterRecognize + "\n"
                  + " Found:\n" + _existingTChapterRecognize);
        }
        // Reached only when all sixteen comparisons have matched. The null message is enough
        // because the helper reads the text only for a failed result.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3646f2fbbc78743ad16c9040fed0ea4e", "58b78f38c69324dd5a59c11fb4803084");
    // The file name comes from the builder configuration; a null name gives an in-memory database
    // that disappears once it is closed.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Opening is delegated to the configured factory, so the actual SQLite backend is whatever the
    // builder supplied.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    // The helper is returned unopened. Room keeps it and asks it for a database when the first
    // query or transaction needs one, and the delegate callbacks above run then.
    return _helper;
  }

  /**
   * The tracker watches exactly the tables listed here; a table created but left off this list
   * would never notify observers of its changes.
   */
  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema declares no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Views would map each view name to the tables it reads, so that a change to those tables also
    // notifies observers of the view. With no views, nothing is mapped.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Table names must match the CREATE statements exactly, since the tracker installs triggers by
    // name.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "T_BookShelfItems","T_History","T_BookNote","T_BookMark","T_SmileyHistory","T_Search_History","T_BOOK","T_Download","T_NdlInfo","T_UserSessionInfo","T_Order_Google","T_Order_Huawei","T_BookChapter","T_ChapterSplitState","T_ChapterRoIsHint","T_ChapterRecognize");
  }

  /**
   * Empties all sixteen tables in one transaction but keeps their schema and room_master_table, so
   * the identity check still passes on the next open.
   */
  @Override
  public void clearAllTables() {
    // Clearing every table is blocking disk work, so calling this from the main thread throws
    // before anything is touched.
    super.assertNotMainThread();
    // Asking for the writable database opens the file if no earlier call has, so a first call here
    // can also trigger creation, migration and validation before any row is deleted.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Going through the RoomDatabase transaction methods rather than the raw connection lets the
      // invalidation tracker refresh once the transaction ends, so observers of the emptied tables
      // are told about the change.
      super.beginTransaction();
      // A DELETE without WHERE removes every row but keeps the table, its columns and its
      // sqlite_sequence entry. For example, a T_BookShelfItems table whose highest _id was 57
      // hands out 58 to the next insert after clearing.
      _db.execSQL("DELETE FROM `T_BookShelfItems`");
      _db.execSQL("DELETE FROM `T_History`");
      _db.execSQL("DELETE FROM `T_BookNote`");
      _db.execSQL("DELETE FROM `T_BookMark`");
      _db.execSQL("DELETE FROM `T_SmileyHistory`");
      _db.execSQL("DELETE FROM `T_Search_History`");
      _db.execSQL("DELETE FROM `T_BOOK`");
      _db.execSQL("DELETE FROM `T_Download`");
      _db.execSQL("DELETE FROM `T_NdlInfo`");
      _db.execSQL("DELETE FROM `T_UserSessionInfo`");
      _db.execSQL("DELETE FROM `T_Order_Google`");
      _db.execSQL("DELETE FROM `T_Order_Huawei`");
      _db.execSQL("DELETE FROM `T_BookChapter`");
      _db.execSQL("DELETE FROM `T_ChapterSplitState`");
      _db.execSQL("DELETE FROM `T_ChapterRoIsHint`");
      _db.execSQL("DELETE FROM `T_ChapterRecognize`");
      // Marked successful only after all sixteen DELETE statements have run. An exception from any
      // of them skips this line, so endTransaction rolls back the rows already deleted.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally, so a failing DELETE still releases the transaction;
      // without setTransactionSuccessful every delete is rolled back together and no table is left
      // half cleared.
      super.endTransaction();
      // Forcing a full WAL checkpoint after the transaction moves the emptied pages from the
      // write-ahead log into the main file, so the VACUUM that follows can actually shrink the
      // file on disk.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer transaction; in that case the rows are deleted but the file is not compacted.
      if (!_db.inTransaction()) {
        // VACUUM rewrites the whole file into a compact copy, so it takes time and temporary disk
        // space that grow with the database size. It runs inside the finally block, so it also
        // follows a failed, rolled-back clear.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation: the volatile read skips the lock once the DAO exists, and the
   * second check under the lock stops two threads from each building an instance. The remaining
   * getters follow the same pattern.
   */
  @Override
  public ChapterHintDao getChapterHintDao() {
    // Fast path: a non-null read returns at once without taking the lock, which keeps repeated
    // calls cheap once the DAO exists.
    if (chapterHintDaoCache != null) {
      return chapterHintDaoCache;
    } else {
      synchronized(this) {
        // Re-read under the lock. A thread that waited at the synchronized block finds the
        // instance stored by the thread before it and returns that one instead of building a
        // second.
        if(chapterHintDaoCache == null) {
          // The DAO keeps a reference to this database, so it lives as long as the database does
          // and is never rebuilt.
          chapterHintDaoCache = new ChapterHintDaoImpl(this);
        }
        // Returning the field from inside the block hands back whichever instance ended up stored,
        // even one created by another thread.
        return chapterHintDaoCache;
      }
    }
  }

  @Override
  public ChapterRecognizeDao getChapterRecognizeDao() {
    // The lock is the database object itself, shared by all sixteen getters. While one getter is
    // constructing its DAO, a first call to any other getter waits, but a getter whose DAO is
    // already cached does not take the lock. Here the interface and its implementation are
    // imported from different packages, so a move of either class changes only the matching import
    // and this constructor call.
    if (chapterRecognizeDaoCache != null) {
      return chapterRecognizeDaoCache;
    } else {
      synchronized(this) {
        if(chapterRecognizeDaoCache == null) {
          chapterRecognizeDaoCache = new ChapterRecognizeDaoImpl(this);
        }
        return chapterRecognizeDaoCache;
      }
    }
  }

  @Override
  public HistoryDao getHistoryDao() {
    // Until this getter first runs, historyDaoCache is null. The getter itself returns a
    // constructed instance, but code that reads the public field directly can still see null.
    if (historyDaoCache != null) {
      return historyDaoCache;
    } else {
      synchronized(this) {
        if(historyDaoCache == null) {
          historyDaoCache = new HistoryDaoImpl(this);
        }
        return historyDaoCache;
      }
    }
  }

  @Override
  public GoogleOrderDao getGoogleOrderDao() {
    // The implementation is fixed by this constructor call, not looked up at run time. Switching
    // to another class for this interface means changing only this line and its import.
    if (googleOrderDaoCache != null) {
      return googleOrderDaoCache;
    } else {
      synchronized(this) {
        if(googleOrderDaoCache == null) {
          googleOrderDaoCache = new GoogleOrderDaoImpl(this);
        }
        return googleOrderDaoCache;
      }
    }
  }

  @Override
  public BookmarkDao getBookmarkDao() {
    // If the constructor throws, the field stays null and the exception reaches the caller.
    // Nothing records the failure, so the next call tries to construct the DAO again.
    if (bookmarkDaoCache != null) {
      return bookmarkDaoCache;
    } else {
      synchronized(this) {
        if(bookmarkDaoCache == null) {
          bookmarkDaoCache = new BookMarkDaoImpl(this);
        }
        return bookmarkDaoCache;
      }
    }
  }

  /**
   * The NdlInfoDao is served by BookInfoDaoImpl, which is the implementation actually used for
   * T_NdlInfo.
   */
  @Override
  public NdlInfoDao getNdlInfoDao() {
    // clearAllTables leaves the DAO caches untouched, so a DAO obtained before a clear is the same
    // object returned afterwards and keeps working against the emptied tables.
    if (ndlInfoDaoCache != null) {
      return ndlInfoDaoCache;
    } else {
      synchronized(this) {
        if(ndlInfoDaoCache == null) {
          ndlInfoDaoCache = new BookInfoDaoImpl(this);
        }
        return ndlInfoDaoCache;
      }
    }
  }

  /**
   * The NoteDao is served by RoomBookNoteDao.
   */
  @Override
  public NoteDao getNoteDao() {
    // The return type is NoteDao, so callers see only that interface. Methods found only on the
    // implementation class are out of reach without a cast.
    if (noteDaoCache != null) {
      return noteDaoCache;
    } else {
      synchronized(this) {
        if(noteDaoCache == null) {
          noteDaoCache = new RoomBookNoteDao(this);
        }
        return noteDaoCache;
      }
    }
  }

  @Override
  public SearchHistoryDao getSearchHistoryDao() {
    // Construction happens while the lock is held, so a slow constructor delays other threads'
    // first calls to any getter. Once the field is set, callers here no longer wait.
    if (searchHistoryDaoCache != null) {
      return searchHistoryDaoCache;
    } else {
      synchronized(this) {
        if(searchHistoryDaoCache == null) {
          searchHistoryDaoCache = new SearchHistoryDaoAlt_Impl(this);
        }
        return searchHistoryDaoCache;
      }
    }
  }

  @Override
  public BookDao getBookDao() {
    // The cache belongs to this database object. A second database built from the same class gets
    // its own set of DAOs, each constructed with that second instance.
    if (bookDaoCache != null) {
      return bookDaoCache;
    } else {
      synchronized(this) {
        if(bookDaoCache == null) {
          bookDaoCache = new BookDaoImpl(this);
        }
        return bookDaoCache;
      }
    }
  }

  @Override
  public BookShelfItemDao getBookShelfItemDao() {
    // This implementation class also supplies the converter list reported for BookShelfItemDao in
    // getRequiredTypeConverters, so replacing it affects both this getter and that entry.
    if (bookShelfItemDaoCache != null) {
      return bookShelfItemDaoCache;
    } else {
      synchronized(this) {
        if(bookShelfItemDaoCache == null) {
          bookShelfItemDaoCache = new BookShelfDaoImpl(this);
        }
        return bookShelfItemDaoCache;
      }
    }
  }

  @Override
  public DownloadDao getDownloadDao() {
    // Creation waits for first use rather than for database construction, so code that never asks
    // for this DAO never causes it to be built.
    if (downloadDaoCache != null) {
      return downloadDaoCache;
    } else {
      synchronized(this) {
        if(downloadDaoCache == null) {
          downloadDaoCache = new DownloadDaoImpl(this);
        }
        return downloadDaoCache;
      }
    }
  }

  @Override
  public ChapterSplitDao getChapterSplitDao() {
    // Callers see only the interface type returned here, so renaming the implementation class
    // touches only this constructor call and its import.
    if (chapterSplitDaoCache != null) {
      return chapterSplitDaoCache;
    } else {
      synchronized(this) {
        if(chapterSplitDaoCache == null) {
          chapterSplitDaoCache = new ChapterSplitStateDaoImpl(this);
        }
        return chapterSplitDaoCache;
      }
    }
  }

  @Override
  public SmileyHistoryDao getSmileyHistoryDao() {
    // Any thread may make the first call. The double check under the database lock makes
    // concurrent first calls end up sharing one instance.
    if (smileyHistoryDaoCache != null) {
      return smileyHistoryDaoCache;
    } else {
      synchronized(this) {
        if(smileyHistoryDaoCache == null) {
          smileyHistoryDaoCache = new SmileyHistoryDaoImpl(this);
        }
        return smileyHistoryDaoCache;
      }
    }
  }

  /**
   * The OrderHuaweiDao is served by OrderDaoImpl.
   */
  @Override
  public OrderHuaweiDao getOrderHuaweiDao() {
    // Each of the two order interfaces has its own cached field and getter, so the two order DAOs
    // are created and cached independently of each other.
    if (orderHuaweiDaoCache != null) {
      return orderHuaweiDaoCache;
    } else {
      synchronized(this) {
        if(orderHuaweiDaoCache == null) {
          orderHuaweiDaoCache = new OrderDaoImpl(this);
        }
        return orderHuaweiDaoCache;
      }
    }
  }

  @Override
  public UserSessionDao getUserSessionDao() {
    // Nothing here checks whether the database has been closed. A DAO built before a close stays
    // cached and is returned again afterwards.
    if (userSessionDaoCache != null) {
      return userSessionDaoCache;
    } else {
      synchronized(this) {
        if(userSessionDaoCache == null) {
          userSessionDaoCache = new SessionDaoImpl(this);
        }
        return userSessionDaoCache;
      }
    }
  }

  @Override
  public BookChapterDao getBookChapterDao() {
    // There are sixteen getters for sixteen cached fields, one per DAO interface listed in
    // getRequiredTypeConverters. A new DAO therefore needs a field, a getter here and an entry in
    // that map.
    if (bookChapterDaoCache != null) {
      return bookChapterDaoCache;
    } else {
      synchronized(this) {
        if(bookChapterDaoCache == null) {
          bookChapterDaoCache = new BookChapterDaoImpl(this);
        }
        return bookChapterDaoCache;
      }
    }
  }

  /**
   * Room checks that every converter listed for a DAO was supplied to the builder; only
   * BookShelfItemDao declares any, and it gets them from its implementation.
   */
  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Keyed by DAO interface class and built fresh on each call, so a caller that changes the
    // returned map does not affect later calls. Room compares these lists with the converter
    // instances given to the builder when it initialises the database.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SmileyHistoryDao.class, Collections.emptyList());
    _typeConvertersMap.put(UserSessionDao.class, Collections.emptyList());
    _typeConvertersMap.put(GoogleOrderDao.class, Collections.emptyList());
    _typeConvertersMap.put(OrderHuaweiDao.class, Collections.emptyList());
    // This is the only entry whose value is not Collections.emptyList(). Its list comes from a
    // static method on the implementation class, so the converter classes it names are decided
    // there. The emptyList values are shared immutable lists and cannot be added to.
    _typeConvertersMap.put(BookShelfItemDao.class, BookShelfDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(HistoryDao.class, Collections.emptyList());
    _typeConvertersMap.put(NoteDao.class, Collections.emptyList());
    _typeConvertersMap.put(BookmarkDao.class, Collections.emptyList());
    _typeConvertersMap.put(BookDao.class, Collections.emptyList());
    _typeConvertersMap.put(DownloadDao.class, Collections.emptyList());
    _typeConvertersMap.put(NdlInfoDao.class, Collections.emptyList());
    _typeConvertersMap.put(SearchHistoryDao.class, Collections.emptyList());
    _typeConvertersMap.put(BookChapterDao.class, Collections.emptyList());
    _typeConvertersMap.put(ChapterSplitDao.class, Collections.emptyList());
    _typeConvertersMap.put(ChapterRecognizeDao.class, Collections.emptyList());
    _typeConvertersMap.put(ChapterHintDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  /**
   * The set is empty because no auto-migration specs are declared, so none has to be supplied
   * through the builder.
   */
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // A new empty set is returned on each call, so Room finds no spec class that the builder would
    // have to provide an instance for.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * No auto-migrations are generated, so any schema upgrade to version 101 relies on migrations
   * added by hand to the builder or on destructive fallback.
   */
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // A fresh empty list is returned on each call. When Room looks for a path from an older stored
    // version to 101, it can use only the migrations added to the builder.
    return new ArrayList<Migration>();
  }
}
