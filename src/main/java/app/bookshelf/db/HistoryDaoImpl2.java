/*
 * Reads and writes reading-history rows in the SQLite table T_History through Room, mapping each
 * row to and from a HistoryRecord of 26 columns. Whole records go in through an insertion adapter
 * and back through an update adapter keyed on _id. Narrower changes each use one shared prepared
 * statement: the method acquires it, binds arguments, runs it inside its own transaction and
 * releases it in a finally block. Rows are usually retired by setting deleteFlag to 1 rather than
 * removed, and most reads keep only rows whose deleteFlag is 0. The database methods run
 * synchronously on the caller's thread. A few methods only forward to others in this class or to
 * HistoryQueriesKt.
 */
package app.bookshelf.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.entity.HistoryRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no state beyond the database handle and the adapters and statements built once in the
 * constructor, so one instance can serve every call. Each SharedSQLiteStatement hands its cached
 * compiled statement to one caller at a time. A caller that arrives while that statement is in use
 * gets a freshly compiled copy.
 */
public final class HistoryDaoImpl2 implements HistoryDao {
  /**
   * Database every method runs against; it supplies the transactions, the query helper and the
   * compiled statements behind the adapters and prepared statements below.
   */
  public final RoomDatabase __db;

  /**
   * Writes whole HistoryRecord rows with INSERT OR ABORT; insertHistory and insertList both use
   * it, so the two bind columns identically.
   */
  public final EntityInsertionAdapter<HistoryRecord> __insertionAdapterOfHistoryRecord;

  /**
   * Rewrites every column of an existing row chosen by its _id; only updateHistory uses it.
   */
  public final EntityDeletionOrUpdateAdapter<HistoryRecord> __updateAdapterOfHistoryRecord;

  /**
   * Hard-deletes the rows of one file path, but only those still active with deleteFlag 0.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByPath;

  /**
   * Hard-deletes every row of one book and type pair, whatever their deleteFlag.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByBookAndType;

  /**
   * Hard-deletes all rows of one book, flagged or not.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByBook;

  /**
   * Soft-deletes the rows matching both a path and an exact MarkExcursion value, and stamps
   * LastReadTime.
   */
  public final SharedSQLiteStatement __preparedStmtOfMarkDeletedByPathAndExcursion;

  /**
   * Soft-deletes the rows whose path or book id equals one key; markDeletedByFileNameOrBookId uses
   * it.
   */
  public final SharedSQLiteStatement __preparedStmtOfMarkDeletedByPathOrBook;

  /**
   * Holds the same SQL text as the path-or-book statement above but is a separate cached
   * statement; deleteByPathOrBookId uses it.
   */
  public final SharedSQLiteStatement __preparedStmtOfMarkDeletedByValue;

  /**
   * Soft-deletes and restamps every row of the table, with no WHERE clause.
   */
  public final SharedSQLiteStatement __preparedStmtOfMarkAllDeleted;

  /**
   * Writes a caller-chosen deleteFlag for one book without touching LastReadTime.
   */
  public final SharedSQLiteStatement __preparedStmtOfSetDeleteFlagByBook;

  /**
   * Clears deleteFlag for one book, and only on rows where it is not already 0.
   */
  public final SharedSQLiteStatement __preparedStmtOfRestoreByBook;

  /**
   * Soft-deletes the rows of one path and chapter name.
   */
  public final SharedSQLiteStatement __preparedStmtOfMarkDeletedByPathAndChapter;

  /**
   * Sets ReadTime for one path and chapter name and refreshes LastReadTime.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateReadTimeByPathAndChapter;

  /**
   * Sets ReadTime for every row of one path and refreshes LastReadTime.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateReadTimeByPath;

  /**
   * Stores chapter position and percentage for a path and forces NewUpDate to 1.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateProgress;

  /**
   * Sets real_voice_play_time for a path and leaves LastReadTime alone.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateVoicePlayTime;

  /**
   * Sets NewUpDate for a path and leaves LastReadTime alone.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateNewUpdate;

  /**
   * Sets coverUrl on every row of one book, flagged or not.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateCover;

  /**
   * Builds every adapter and statement once. Each anonymous subclass only supplies SQL text and,
   * for the two adapters, how to bind a record. Room compiles that text when a statement is first
   * acquired. Nothing touches the database here, so a wrong table or column name only shows up as
   * an error on the first call that uses the statement.
   */
  public HistoryDaoImpl2(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryRecord = new EntityInsertionAdapter<HistoryRecord>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column list and the VALUES list must stay in the same order as the slot numbers in
        // bind below: slot 1 is _id, slot 2 AbsoluteFileName, and so on up to slot 26, videoTotal.
        // nullif(?, 0) turns an _id of 0 into NULL, so a fresh record with id 0 is stored without
        // an explicit id and the database can choose one. OR ABORT makes a constraint clash throw
        // and undo the statement.
        return "INSERT OR ABORT INTO `T_History` (`_id`,`AbsoluteFileName`,`MarkPlace`,`ChapterName`,`Percentum`,`ReadTime`,`MarkExcursion`,`SectOffset`,`ReadNum`,`ChapterIndex`,`BookID`,`SiteID`,`SiteFlag`,`url`,`LastReadTime`,`offset`,`type`,`NewUpDate`,`deleteFlag`,`extra_flag`,`coverUrl`,`chapterId`,`screen_shot_path`,`real_voice_play_time`,`videoPosition`,`videoTotal`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final HistoryRecord value) {
        stmt.bindLong(1, value._id);
        if (value.filePath == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.filePath);
        }
        // summary is stored in the MarkPlace column; the cursor readers below map MarkPlace back
        // into summary the same way.
        if (value.summary == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.summary);
        }
        if (value.chapterName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.chapterName);
        }
        stmt.bindLong(5, value.percentum);
        // time is stored in ReadTime, the column that getTopByReadTime, getRecentByReadTime and
        // getByType sort on.
        stmt.bindLong(6, value.time);
        stmt.bindLong(7, value.markExcursion);
        stmt.bindLong(8, value.sectOffset);
        stmt.bindLong(9, value.readNum);
        stmt.bindLong(10, value.chapterIndex);
        if (value.bookID == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.bookID);
        }
        if (value.siteID == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.siteID);
        }
        stmt.bindLong(13, value.siteFlag);
        // chapterURL is stored in the column named url.
        if (value.chapterURL == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.chapterURL);
        }
        // lastReadTime is a string here. The soft-delete and read-time statements fill the same
        // column with the text from datetime('now', 'localtime').
        if (value.lastReadTime == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.lastReadTime);
        }
        stmt.bindLong(16, value.offset);
        stmt.bindLong(17, value.type);
        stmt.bindLong(18, value.newUpdate);
        stmt.bindLong(19, value.deleteFlag);
        stmt.bindLong(20, value.extraFlag);
        if (value.coverUrl == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.coverUrl);
        }
        if (value.chapterId == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.chapterId);
        }
        if (value.screen_shot_path == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.screen_shot_path);
        }
        stmt.bindLong(24, value.real_voice_play_time);
        stmt.bindLong(25, value.videoPosition);
        stmt.bindLong(26, value.videoTotal);
      }
    };
    this.__updateAdapterOfHistoryRecord = new EntityDeletionOrUpdateAdapter<HistoryRecord>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Sets all 26 columns, _id included, and then picks the row by _id through slot 27.
        // Writing _id with the value it is matched on leaves the key as it was. A record whose _id
        // matches no row changes nothing, and handleMultiple counts 0 for it. OR ABORT throws on a
        // constraint clash and undoes the statement.
        return "UPDATE OR ABORT `T_History` SET `_id` = ?,`AbsoluteFileName` = ?,`MarkPlace` = ?,`ChapterName` = ?,`Percentum` = ?,`ReadTime` = ?,`MarkExcursion` = ?,`SectOffset` = ?,`ReadNum` = ?,`ChapterIndex` = ?,`BookID` = ?,`SiteID` = ?,`SiteFlag` = ?,`url` = ?,`LastReadTime` = ?,`offset` = ?,`type` = ?,`NewUpDate` = ?,`deleteFlag` = ?,`extra_flag` = ?,`coverUrl` = ?,`chapterId` = ?,`screen_shot_path` = ?,`real_voice_play_time` = ?,`videoPosition` = ?,`videoTotal` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final HistoryRecord value) {
        stmt.bindLong(1, value._id);
        if (value.filePath == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.filePath);
        }
        if (value.summary == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.summary);
        }
        if (value.chapterName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.chapterName);
        }
        stmt.bindLong(5, value.percentum);
        stmt.bindLong(6, value.time);
        stmt.bindLong(7, value.markExcursion);
        stmt.bindLong(8, value.sectOffset);
        stmt.bindLong(9, value.readNum);
        stmt.bindLong(10, value.chapterIndex);
        if (value.bookID == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.bookID);
        }
        if (value.siteID == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.siteID);
        }
        stmt.bindLong(13, value.siteFlag);
        if (value.chapterURL == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.chapterURL);
        }
        if (value.lastReadTime == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.lastReadTime);
        }
        stmt.bindLong(16, value.offset);
        stmt.bindLong(17, value.type);
        stmt.bindLong(18, value.newUpdate);
        stmt.bindLong(19, value.deleteFlag);
        stmt.bindLong(20, value.extraFlag);
        if (value.coverUrl == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.coverUrl);
        }
        if (value.chapterId == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.chapterId);
        }
        if (value.screen_shot_path == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.screen_shot_path);
        }
        stmt.bindLong(24, value.real_voice_play_time);
        stmt.bindLong(25, value.videoPosition);
        stmt.bindLong(26, value.videoTotal);
        // Slot 27 is the WHERE key and repeats the _id bound in slot 1.
        stmt.bindLong(27, value._id);
      }
    };
    this.__preparedStmtOfDeleteByPath = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only active rows go. A path whose rows were already soft-deleted keeps them, so
        // getIdByPath and getDeleteFlag can still find those rows afterwards.
        final String _query = "delete  FROM T_History where deleteFlag=0   and AbsoluteFileName=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByBookAndType = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no deleteFlag test, so soft-deleted rows of that book and type are removed too.
        final String _query = "delete  FROM T_History where  bookId=? and type=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByBook = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every row of the book regardless of type or deleteFlag; the trailing spaces in
        // the text have no effect.
        final String _query = "delete  FROM T_History where  bookId=?  ";
        return _query;
      }
    };
    this.__preparedStmtOfMarkDeletedByPathAndExcursion = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // MarkExcursion must equal the bound long exactly. datetime('now', 'localtime') writes
        // local wall-clock text of the form YYYY-MM-DD HH:MM:SS. That text sorts in time order as
        // a plain string, which the ORDER BY LastReadTime reads rely on.
        final String _query = "update     T_History  set deleteFlag=1 ,  LastReadTime=datetime('now', 'localtime')  where  AbsoluteFileName=? and MarkExcursion=?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkDeletedByPathOrBook = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A single key is bound to both slots, so a row matches when either its path or its book
        // id equals that key.
        final String _query = "update     T_History  set deleteFlag=1 ,  LastReadTime=datetime('now', 'localtime')  where  AbsoluteFileName=? or BookID=?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkDeletedByValue = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same text as the statement above; each cached statement is compiled and held separately.
        final String _query = "update     T_History  set deleteFlag=1 ,  LastReadTime=datetime('now', 'localtime')  where  AbsoluteFileName=? or BookID=?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkAllDeleted = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With no WHERE clause, every row, including ones already flagged, gets deleteFlag 1 and a
        // new LastReadTime.
        final String _query = "update     T_History  set deleteFlag=1 ,  LastReadTime=datetime('now', 'localtime')   ";
        return _query;
      }
    };
    this.__preparedStmtOfSetDeleteFlagByBook = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Slot 1 is the flag and slot 2 the book id. LastReadTime is not touched, unlike the
        // statements that set the flag to a fixed 1.
        final String _query = "update     T_History  set deleteFlag=?    where   BookID=?";
        return _query;
      }
    };
    this.__preparedStmtOfRestoreByBook = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The deleteFlag<>0 test means only rows that actually change are counted. For a book with
        // three rows of which one is flagged, the update reports 1.
        final String _query = "update     T_History  set deleteFlag=0    where   BookID=? and deleteFlag<>0 ";
        return _query;
      }
    };
    this.__preparedStmtOfMarkDeletedByPathAndChapter = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // ChapterName must match exactly; with SQLite's default BINARY collation, letter case
        // counts.
        final String _query = "update     T_History  set deleteFlag=1 ,  LastReadTime=datetime('now', 'localtime')  where  AbsoluteFileName=? and ChapterName=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReadTimeByPathAndChapter = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Slot 1 is ReadTime, slot 2 the path and slot 3 the chapter name. Matching rows get a
        // fresh LastReadTime even when ReadTime already held the value.
        final String _query = "update     T_History  set ReadTime=? ,  LastReadTime=datetime('now', 'localtime')  where  AbsoluteFileName=? and ChapterName=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReadTimeByPath = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Every row of the path, across all chapters, gets the same ReadTime.
        final String _query = "update     T_History  set ReadTime=? ,  LastReadTime=datetime('now', 'localtime')  where  AbsoluteFileName=?  ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateProgress = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Five slots in order: ChapterName, ChapterIndex, percentum, MarkPlace, path. Lower-case
        // percentum names the same column as Percentum because SQLite column names ignore case.
        // NewUpDate becomes 1 whatever it held. LastReadTime is refreshed, so an active row then
        // sorts first in getRecent.
        final String _query = "update     T_History  set ChapterName=? , ChapterIndex=? , percentum=?  , MarkPlace=?  , NewUpDate=1 ,  LastReadTime=datetime('now', 'localtime')  where  AbsoluteFileName=?  ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateVoicePlayTime = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Slot 1 is the play time and slot 2 the path. There is no deleteFlag test, so flagged
        // rows are updated too.
        final String _query = "update     T_History  set real_voice_play_time=?   where  AbsoluteFileName=?  ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNewUpdate = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Slot 1 is the new NewUpDate value and slot 2 the path; flagged rows are included.
        final String _query = "update     T_History  set NewUpDate=?   where  AbsoluteFileName=?  ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCover = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Slot 1 is the cover URL and slot 2 the book id; binding a null URL clears the column.
        final String _query = "update T_History  set coverUrl=?    where   BookID=? ";
        return _query;
      }
    };
  }

  /**
   * Room asks each DAO which type converters it needs. Every HistoryRecord column is bound and
   * read as a string or a number, so the list is empty.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Inserts all records in one transaction. If any insert throws, for instance on an OR ABORT
   * conflict, endTransaction runs without setTransactionSuccessful, and every earlier insert of
   * the same call is rolled back. An empty array commits an empty transaction. The ids the
   * database assigns are not returned.
   */
  @Override
  public void insertHistory(final HistoryRecord... records) {
    // Room's check that throws if the thread is inside one of Room's coroutine-based transactions,
    // which blocking DAO calls must not join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The varargs array goes to the adapter, which runs the bound INSERT once per record.
      __insertionAdapterOfHistoryRecord.insert(records);
      // Marks the work for commit. It comes after the insert, so an exception skips it and the
      // finally rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction on every path, committing only if it was marked successful.
      __db.endTransaction();
    }
  }

  /**
   * Updates each record's row by _id in one transaction and returns the total number of rows
   * changed. A record whose id is missing adds 0, so three records of which one is absent return
   * 2. An empty array returns 0.
   */
  @Override
  public int updateHistory(final HistoryRecord... records) {
    int _result = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once per record and sums the affected-row counts onto the
      // starting 0.
      _result += __updateAdapterOfHistoryRecord.handleMultiple(records);
      __db.setTransactionSuccessful();
      // The count is computed here, but endTransaction in the finally still runs before it reaches
      // the caller.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same as insertHistory but for a List. Both go through the one insertion adapter, so their
   * column binding cannot differ; an empty list commits an empty transaction.
   */
  @Override
  public void insertList(final List<HistoryRecord> records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistoryRecord.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the active rows stored under the path and returns how many went. Flagged rows under
   * the same path remain. A null path is bound as SQL NULL, and AbsoluteFileName=NULL is never
   * true, so it deletes nothing and returns 0.
   */
  @Override
  public int deleteByPath(final String AbsoluteFileName) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement. It must be handed back by release in the outer
    // finally whatever happens; otherwise every later call would compile a private copy.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPath.acquire();
    // Placeholders are numbered from 1, in the order they appear in the SQL text.
    int _argIndex = 1;
    if (AbsoluteFileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, AbsoluteFileName);
    }
    // Binding happens before the transaction opens; only execution and commit sit inside it.
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows the DELETE removed.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByPath.release(_stmt);
    }
  }

  /**
   * Hard-deletes every row for the book and type pair, flagged or not, and returns the count. A
   * null bookId matches nothing and gives 0.
   */
  @Override
  public int deleteByBookAndType(final String bookId, final int type) {
    __db.assertNotSuspendingTransaction();
    // Borrows the statement for book plus type; the outer finally returns it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBookAndType.acquire();
    int _argIndex = 1;
    if (bookId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bookId);
    }
    _argIndex = 2;
    // type goes into slot 2 as a long, matching the second placeholder in the SQL.
    _stmt.bindLong(_argIndex, type);
    try {
      __db.beginTransaction();
      try {
        // Returns how many rows were removed; 0 when the pair has no rows.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByBookAndType.release(_stmt);
    }
  }

  /**
   * Removes all rows of one book, of any type and deleteFlag, and returns how many went. A null id
   * removes none.
   */
  @Override
  public int deleteByBookId(final String bookId) {
    __db.assertNotSuspendingTransaction();
    // Borrows the single-argument delete statement for book ids.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBook.acquire();
    int _argIndex = 1;
    if (bookId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bookId);
    }
    try {
      __db.beginTransaction();
      try {
        // The count covers flagged and active rows alike, since the SQL has no deleteFlag test.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByBook.release(_stmt);
    }
  }

  /**
   * Soft-deletes the rows with this path whose MarkExcursion equals excursion exactly, and stamps
   * LastReadTime. Rows stay in the table, and reads that test deleteFlag=0 then skip them. Rows
   * already flagged are stamped again and counted.
   */
  @Override
  public int markDeletedByExcursion(final String filePath, final long excursion) {
    __db.assertNotSuspendingTransaction();
    // Borrows the path-and-excursion statement; its two slots are the path and the long position.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDeletedByPathAndExcursion.acquire();
    int _argIndex = 1;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    _argIndex = 2;
    // excursion fills slot 2, compared against MarkExcursion.
    _stmt.bindLong(_argIndex, excursion);
    try {
      __db.beginTransaction();
      try {
        // The count includes rows that were flagged before this call, because the update does not
        // test deleteFlag.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkDeletedByPathAndExcursion.release(_stmt);
    }
  }

  /**
   * Rows are not removed here. Like markDeletedByFileNameOrBookId, it sets deleteFlag to 1 and
   * stamps LastReadTime on every row whose path or book id equals key, and returns the count. With
   * key b1, a row with BookID b1 and a row whose path is b1 are both flagged.
   */
  @Override
  public int deleteByPathOrBookId(final String key) {
    __db.assertNotSuspendingTransaction();
    // Uses the second of the two statements holding the path-or-book SQL.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDeletedByValue.acquire();
    int _argIndex = 1;
    // The same key is bound to slot 1 for the path comparison and again to slot 2 for the book id.
    if (key == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, key);
    }
    _argIndex = 2;
    if (key == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, key);
    }
    try {
      __db.beginTransaction();
      try {
        // The count covers matches on either side of the OR; a row matching both sides is counted
        // once.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkDeletedByValue.release(_stmt);
    }
  }

  /**
   * Flags the rows whose AbsoluteFileName or BookID equals key and stamps LastReadTime. A null key
   * binds NULL to both slots and matches nothing, returning 0.
   */
  @Override
  public int markDeletedByFileNameOrBookId(final String key) {
    __db.assertNotSuspendingTransaction();
    // Borrows the first path-or-book statement; deleteByPathOrBookId uses the other one, so the
    // two calls never wait on each other's cached statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDeletedByPathOrBook.acquire();
    int _argIndex = 1;
    if (key == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, key);
    }
    _argIndex = 2;
    if (key == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, key);
    }
    try {
      __db.beginTransaction();
      try {
        // Rows already flagged are counted again, since the SQL does not test deleteFlag.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkDeletedByPathOrBook.release(_stmt);
    }
  }

  /**
   * Flags every row of the table and returns the table's row count, because the UPDATE has no
   * WHERE clause. An empty table returns 0.
   */
  @Override
  public int markAllDeleted() {
    __db.assertNotSuspendingTransaction();
    // There are no arguments to bind; the statement runs exactly as acquired.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAllDeleted.acquire();
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkAllDeleted.release(_stmt);
    }
  }

  /**
   * Writes flag into deleteFlag on every row of the book and returns the count. Any int is
   * accepted. The reads here treat 0 as active and every other value as hidden, because they test
   * deleteFlag=0.
   */
  @Override
  public int setDeleteFlagByBookId(final int flag, final String bookId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetDeleteFlagByBook.acquire();
    int _argIndex = 1;
    // flag fills slot 1 and the book id fills slot 2, in the order of the SET and WHERE clauses.
    _stmt.bindLong(_argIndex, flag);
    _argIndex = 2;
    if (bookId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bookId);
    }
    try {
      __db.beginTransaction();
      try {
        // Counts every row of the book, including rows whose flag already equalled the new value.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfSetDeleteFlagByBook.release(_stmt);
    }
  }

  /**
   * Returns a book's flagged rows to deleteFlag 0 and reports how many changed. Unlike
   * setDeleteFlagByBookId with 0, its count leaves out rows that were already active. LastReadTime
   * keeps whatever value the soft delete left.
   */
  @Override
  public int restoreByBookId(final String bookId) {
    __db.assertNotSuspendingTransaction();
    // Borrows the restore statement; only the book id is bound.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRestoreByBook.acquire();
    int _argIndex = 1;
    if (bookId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bookId);
    }
    try {
      __db.beginTransaction();
      try {
        // Counts only rows whose flag was non-zero before the call; 0 means nothing needed
        // restoring.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfRestoreByBook.release(_stmt);
    }
  }

  /**
   * Flags the rows with this path and chapter name and stamps LastReadTime. Either argument null
   * matches nothing.
   */
  @Override
  public int markDeletedByChapter(final String filePath, final String chapterName) {
    __db.assertNotSuspendingTransaction();
    // Borrows the path-and-chapter soft-delete statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDeletedByPathAndChapter.acquire();
    int _argIndex = 1;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    _argIndex = 2;
    // The chapter name fills slot 2 and must match ChapterName exactly.
    if (chapterName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chapterName);
    }
    try {
      __db.beginTransaction();
      try {
        // Rows already flagged are restamped and counted as well.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkDeletedByPathAndChapter.release(_stmt);
    }
  }

  /**
   * Stores readTime on the rows with this path and chapter name, flagged or not, and refreshes
   * LastReadTime. Returns the number of matched rows.
   */
  @Override
  public int updateReadTime(final long readTime, final String filePath, final String chapterName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReadTimeByPathAndChapter.acquire();
    int _argIndex = 1;
    // readTime fills slot 1, the SET value; the path and chapter follow in slots 2 and 3.
    _stmt.bindLong(_argIndex, readTime);
    _argIndex = 2;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    _argIndex = 3;
    if (chapterName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chapterName);
    }
    try {
      __db.beginTransaction();
      try {
        // Counts matched rows even when ReadTime already held this value, since LastReadTime
        // changes regardless.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateReadTimeByPathAndChapter.release(_stmt);
    }
  }

  /**
   * Stores readTime on every row of the path, across chapters and regardless of deleteFlag, and
   * refreshes LastReadTime. A null path matches nothing.
   */
  @Override
  public int updateReadTimeByPath(final long readTime, final String filePath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReadTimeByPath.acquire();
    int _argIndex = 1;
    // Slot 1 is ReadTime and slot 2 the path.
    _stmt.bindLong(_argIndex, readTime);
    _argIndex = 2;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    try {
      __db.beginTransaction();
      try {
        // Returns how many rows of the path were touched; with three chapters stored, 3.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateReadTimeByPath.release(_stmt);
    }
  }

  /**
   * Writes one chapter position to every row of the path, flagged or not. Passing Ch3, 2, 40 and a
   * path sets ChapterName to Ch3, ChapterIndex to 2, percentum to 40 and NewUpDate to 1, and
   * stamps LastReadTime.
   */
  @Override
  public int updateChapterProgress(final String chapterName, final int chapterIndex,
      final int percentum, final String filePath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProgress.acquire();
    int _argIndex = 1;
    if (chapterName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chapterName);
    }
    _argIndex = 2;
    // chapterIndex and percentum fill slots 2 and 3 as longs.
    _stmt.bindLong(_argIndex, chapterIndex);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, percentum);
    // MarkPlace is set to the chapter name as well
    _argIndex = 4;
    // chapterName is bound a second time here. A null name therefore clears both ChapterName and
    // MarkPlace.
    if (chapterName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chapterName);
    }
    _argIndex = 5;
    // The path is the only WHERE argument, in slot 5.
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    try {
      __db.beginTransaction();
      try {
        // Returns the number of rows under the path that received the new position.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateProgress.release(_stmt);
    }
  }

  /**
   * Stores a play time on every row of the path, flagged or not, without changing LastReadTime, so
   * the rows keep their place in the LastReadTime-ordered reads.
   */
  @Override
  public int updatePlayTime(final int time, final String filePath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVoicePlayTime.acquire();
    int _argIndex = 1;
    // time is an int widened to long; the readers fetch this column with getInt.
    _stmt.bindLong(_argIndex, time);
    _argIndex = 2;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    try {
      __db.beginTransaction();
      try {
        // Returns how many rows under the path were updated; a null path gives 0.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateVoicePlayTime.release(_stmt);
    }
  }

  /**
   * Writes value into NewUpDate for every row of the path. Besides the full-record adapters,
   * updateChapterProgress is the other writer of this column, and it always writes 1.
   */
  @Override
  public int setUpdateState(final int value, final String filePath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNewUpdate.acquire();
    int _argIndex = 1;
    // value fills slot 1 and the path fills slot 2.
    _stmt.bindLong(_argIndex, value);
    _argIndex = 2;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    try {
      __db.beginTransaction();
      try {
        // LastReadTime is not changed, so this does not reorder getRecent.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateNewUpdate.release(_stmt);
    }
  }

  /**
   * Sets the cover URL on every row of the book, flagged or not, and returns the count. A null
   * coverUrl clears the column; a null bookId matches nothing.
   */
  @Override
  public int updateCoverUrl(final String coverUrl, final String bookId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCover.acquire();
    int _argIndex = 1;
    // The URL goes in slot 1, the SET value, before the WHERE's book id.
    if (coverUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, coverUrl);
    }
    _argIndex = 2;
    if (bookId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bookId);
    }
    try {
      __db.beginTransaction();
      try {
        // The count includes soft-deleted rows of the book.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateCover.release(_stmt);
    }
  }

  /**
   * Reads every row, soft-deleted ones included, in no set order, and maps each to a new
   * HistoryRecord. The list readers below share this mapping.
   */
  @Override
  public List<HistoryRecord> getAll() {
    final String _sql = "SELECT * FROM T_History";
    // Takes a query object from Room's pool, sized for 0 arguments; release in the finally returns
    // it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs on the caller's thread. false skips copying the cursor into memory first, and null
    // means there is no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, so the loop does not depend on SELECT *
      // column order. A missing column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      // summary is read from MarkPlace, mirroring the adapters.
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      // time is read from ReadTime.
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
      final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
      // chapterURL is read from url.
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfExtraFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_flag");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfScreenShotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_shot_path");
      final int _cursorIndexOfRealVoicePlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "real_voice_play_time");
      final int _cursorIndexOfVideoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPosition");
      final int _cursorIndexOfVideoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTotal");
      // getCount presizes the list to the exact number of rows.
      final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
      // The cursor starts before the first row, so an empty table skips the loop and yields an
      // empty list, never null.
      while(_cursor.moveToNext()) {
        final HistoryRecord _item;
        _item = new HistoryRecord();
        _item._id = _cursor.getLong(_cursorIndexOfId);
        // String columns are tested with isNull so that SQL NULL becomes a Java null explicitly.
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.chapterName = null;
        } else {
          _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        // Numeric columns have no isNull test; on Android, getInt and getLong return 0 for a NULL
        // value.
        _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        _item.readNum = _cursor.getInt(_cursorIndexOfReadNum);
        _item.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.bookID = null;
        } else {
          _item.bookID = _cursor.getString(_cursorIndexOfBookID);
        }
        if (_cursor.isNull(_cursorIndexOfSiteID)) {
          _item.siteID = null;
        } else {
          _item.siteID = _cursor.getString(_cursorIndexOfSiteID);
        }
        _item.siteFlag = _cursor.getInt(_cursorIndexOfSiteFlag);
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.chapterURL = null;
        } else {
          _item.chapterURL = _cursor.getString(_cursorIndexOfChapterURL);
        }
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.lastReadTime = null;
        } else {
          _item.lastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
        }
        _item.offset = _cursor.getInt(_cursorIndexOfOffset);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.newUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item.deleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        // extraFlag is read as a long, while the flag queries bind their filter values from an int
        // array.
        _item.extraFlag = _cursor.getLong(_cursorIndexOfExtraFlag);
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _item.coverUrl = null;
        } else {
          _item.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _item.chapterId = null;
        } else {
          _item.chapterId = _cursor.getString(_cursorIndexOfChapterId);
        }
        if (_cursor.isNull(_cursorIndexOfScreenShotPath)) {
          _item.screen_shot_path = null;
        } else {
          _item.screen_shot_path = _cursor.getString(_cursorIndexOfScreenShotPath);
        }
        _item.real_voice_play_time = _cursor.getInt(_cursorIndexOfRealVoicePlayTime);
        _item.videoPosition = _cursor.getLong(_cursorIndexOfVideoPosition);
        _item.videoTotal = _cursor.getLong(_cursorIndexOfVideoTotal);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both run even when the mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit active rows, newest LastReadTime first. The text timestamps sort correctly
   * as strings, and rows with NULL LastReadTime come last in descending order. With limit 3 and
   * five active rows, the three latest come back.
   */
  @Override
  public List<HistoryRecord> getRecent(final int limit) {
    // limit 0,? means offset 0 and a row count taken from slot 1.
    final String _sql = "SELECT * FROM T_History Where deleteFlag = 0  Order By  LastReadTime desc limit 0,?   ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // limit is the only argument. A limit of 0 yields an empty list.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    // Opens the cursor on the caller's thread without copying it into memory.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
      final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfExtraFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_flag");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfScreenShotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_shot_path");
      final int _cursorIndexOfRealVoicePlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "real_voice_play_time");
      final int _cursorIndexOfVideoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPosition");
      final int _cursorIndexOfVideoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTotal");
      final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryRecord _item;
        _item = new HistoryRecord();
        _item._id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.chapterName = null;
        } else {
          _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        _item.readNum = _cursor.getInt(_cursorIndexOfReadNum);
        _item.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.bookID = null;
        } else {
          _item.bookID = _cursor.getString(_cursorIndexOfBookID);
        }
        if (_cursor.isNull(_cursorIndexOfSiteID)) {
          _item.siteID = null;
        } else {
          _item.siteID = _cursor.getString(_cursorIndexOfSiteID);
        }
        _item.siteFlag = _cursor.getInt(_cursorIndexOfSiteFlag);
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.chapterURL = null;
        } else {
          _item.chapterURL = _cursor.getString(_cursorIndexOfChapterURL);
        }
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.lastReadTime = null;
        } else {
          _item.lastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
        }
        _item.offset = _cursor.getInt(_cursorIndexOfOffset);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.newUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item.deleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.extraFlag = _cursor.getLong(_cursorIndexOfExtraFlag);
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _item.coverUrl = null;
        } else {
          _item.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _item.chapterId = null;
        } else {
          _item.chapterId = _cursor.getString(_cursorIndexOfChapterId);
        }
        if (_cursor.isNull(_cursorIndexOfScreenShotPath)) {
          _item.screen_shot_path = null;
        } else {
          _item.screen_shot_path = _cursor.getString(_cursorIndexOfScreenShotPath);
        }
        _item.real_voice_play_time = _cursor.getInt(_cursorIndexOfRealVoicePlayTime);
        _item.videoPosition = _cursor.getLong(_cursorIndexOfVideoPosition);
        _item.videoTotal = _cursor.getLong(_cursorIndexOfVideoTotal);
        _result.add(_item);
      }
      // At most limit records, already in LastReadTime order, so callers need not sort.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the _id of the first row with this path and chapter name, flagged or not, or 0 when
   * none matches. With several matches there is no ORDER BY, so which id comes back is up to
   * SQLite.
   */
  @Override
  public long getIdByPathAndChapter(final String filePath, final String chapterName) {
    final String _sql = "SELECT _id FROM T_History where  AbsoluteFileName=? and ChapterName=?";
    // Two arguments: the path, then the chapter name.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (filePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filePath);
    }
    _argIndex = 2;
    if (chapterName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chapterName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        // Column 0 is the only selected column, _id.
        _result = _cursor.getLong(0);
      } else {
        // 0 means no match. The insert adapter turns an id of 0 into NULL, so this class does not
        // write 0 as an id itself.
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the active rows with this path and chapter name, in no set order. The list is empty
   * when none match or when either argument is null.
   */
  @Override
  public List<HistoryRecord> getByPathAndChapter(final String filePath, final String chapterName) {
    final String _sql = "SELECT * FROM T_History where deleteFlag=0   and AbsoluteFileName=? and ChapterName=?";
    // The query object is sized for two arguments, bound in SQL order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (filePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filePath);
    }
    _argIndex = 2;
    if (chapterName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chapterName);
    }
    __db.assertNotSuspendingTransaction();
    // Opens the cursor after both arguments are bound.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
      final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfExtraFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_flag");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfScreenShotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_shot_path");
      final int _cursorIndexOfRealVoicePlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "real_voice_play_time");
      final int _cursorIndexOfVideoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPosition");
      final int _cursorIndexOfVideoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTotal");
      // Usually holds zero or one record, but duplicates of the pair are all returned.
      final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryRecord _item;
        _item = new HistoryRecord();
        _item._id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.chapterName = null;
        } else {
          _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        _item.readNum = _cursor.getInt(_cursorIndexOfReadNum);
        _item.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.bookID = null;
        } else {
          _item.bookID = _cursor.getString(_cursorIndexOfBookID);
        }
        if (_cursor.isNull(_cursorIndexOfSiteID)) {
          _item.siteID = null;
        } else {
          _item.siteID = _cursor.getString(_cursorIndexOfSiteID);
        }
        _item.siteFlag = _cursor.getInt(_cursorIndexOfSiteFlag);
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.chapterURL = null;
        } else {
          _item.chapterURL = _cursor.getString(_cursorIndexOfChapterURL);
        }
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.lastReadTime = null;
        } else {
          _item.lastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
        }
        _item.offset = _cursor.getInt(_cursorIndexOfOffset);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.newUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item.deleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.extraFlag = _cursor.getLong(_cursorIndexOfExtraFlag);
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _item.coverUrl = null;
        } else {
          _item.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _item.chapterId = null;
        } else {
          _item.chapterId = _cursor.getString(_cursorIndexOfChapterId);
        }
        if (_cursor.isNull(_cursorIndexOfScreenShotPath)) {
          _item.screen_shot_path = null;
        } else {
          _item.screen_shot_path = _cursor.getString(_cursorIndexOfScreenShotPath);
        }
        _item.real_voice_play_time = _cursor.getInt(_cursorIndexOfRealVoicePlayTime);
        _item.videoPosition = _cursor.getLong(_cursorIndexOfVideoPosition);
        _item.videoTotal = _cursor.getLong(_cursorIndexOfVideoTotal);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns active rows whose extra_flag is one of flags, newest LastReadTime first, at most
   * limit. The IN list gets one placeholder per flag, so the SQL text differs with the array
   * length. With flags 2 and 5 and limit 10, the text reads in (?,?); slots 1 and 2 hold 2 and 5
   * and slot 3 holds 10.
   */
  @Override
  public List<HistoryRecord> getRecentByFlags(final int[] flags, final int limit) {
    // The SQL is built at call time because the number of placeholders depends on the array.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM T_History Where deleteFlag = 0  and extra_flag in (");
    // A null array still gets one placeholder, bound to NULL below, and extra_flag in (NULL) is
    // never true, so the result is empty. An empty array gives in (), which SQLite evaluates as
    // false, so that result is empty too.
    final int _inputSize = flags == null ? 1 : flags.length;
    // Writes n comma-separated question marks, such as ?,?,? for 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") Order By LastReadTime   DESC     limit 0,");
    _stringBuilder.append("?");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    // One slot per flag plus one for the limit.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (flags == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Flags are bound in array order from slot 1; repeated flag values do no harm inside IN.
      for (int _item : flags) {
        _statement.bindLong(_argIndex, _item);
        _argIndex ++;
      }
    }
    // The limit's slot is set explicitly, since after a null array the loop never advanced the
    // index.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    // Opens the cursor once all flag slots and the limit are bound.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
      final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfExtraFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_flag");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfScreenShotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_shot_path");
      final int _cursorIndexOfRealVoicePlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "real_voice_play_time");
      final int _cursorIndexOfVideoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPosition");
      final int _cursorIndexOfVideoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTotal");
      final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryRecord _item_1;
        _item_1 = new HistoryRecord();
        _item_1._id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item_1.filePath = null;
        } else {
          _item_1.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item_1.summary = null;
        } else {
          _item_1.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item_1.chapterName = null;
        } else {
          _item_1.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item_1.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item_1.time = _cursor.getLong(_cursorIndexOfTime);
        _item_1.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item_1.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        _item_1.readNum = _cursor.getInt(_cursorIndexOfReadNum);
        _item_1.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item_1.bookID = null;
        } else {
          _item_1.bookID = _cursor.getString(_cursorIndexOfBookID);
        }
        if (_cursor.isNull(_cursorIndexOfSiteID)) {
          _item_1.siteID = null;
        } else {
          _item_1.siteID = _cursor.getString(_cursorIndexOfSiteID);
        }
        _item_1.siteFlag = _cursor.getInt(_cursorIndexOfSiteFlag);
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item_1.chapterURL = null;
        } else {
          _item_1.chapterURL = _cursor.getString(_cursorIndexOfChapterURL);
        }
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item_1.lastReadTime = null;
        } else {
          _item_1.lastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
        }
        _item_1.offset = _cursor.getInt(_cursorIndexOfOffset);
        _item_1.type = _cursor.getInt(_cursorIndexOfType);
        _item_1.newUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item_1.deleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item_1.extraFlag = _cursor.getLong(_cursorIndexOfExtraFlag);
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _item_1.coverUrl = null;
        } else {
          _item_1.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _item_1.chapterId = null;
        } else {
          _item_1.chapterId = _cursor.getString(_cursorIndexOfChapterId);
        }
        if (_cursor.isNull(_cursorIndexOfScreenShotPath)) {
          _item_1.screen_shot_path = null;
        } else {
          _item_1.screen_shot_path = _cursor.getString(_cursorIndexOfScreenShotPath);
        }
        _item_1.real_voice_play_time = _cursor.getInt(_cursorIndexOfRealVoicePlayTime);
        _item_1.videoPosition = _cursor.getLong(_cursorIndexOfVideoPosition);
        _item_1.videoTotal = _cursor.getLong(_cursorIndexOfVideoTotal);
        _result.add(_item_1);
      }
      // Records come back newest first, at most limit of them.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first _id stored under the path, flagged rows included, or 0 if none. Unlike
   * countByPath and getByPath, it ignores deleteFlag, so a path whose rows were all soft-deleted
   * still yields an id.
   */
  @Override
  public long getIdByPath(final String filePath) {
    final String _sql = "select _id  FROM T_History where   AbsoluteFileName=?";
    // One argument: the path.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (filePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filePath);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        // Reads the single selected column, _id, from the first row.
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first _id of the book, flagged rows included, or 0 if the book has no rows. There
   * is no ORDER BY, so with several rows the choice is up to SQLite.
   */
  @Override
  public long getIdByBookId(final String bookId) {
    final String _sql = "SELECT _id FROM T_History where   BookID=?  ";
    // Sized for the one book-id argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        // The _id is taken from column 0 of the first row only.
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the active rows of one book, newest LastReadTime first. A null book id gives an empty
   * list.
   */
  @Override
  public List<HistoryRecord> getByBookId(final String bookId) {
    // Filters deleteFlag before BookID; both must hold.
    final String _sql = "SELECT * FROM T_History where deleteFlag=0   and BookID=? order by LastReadTime desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    __db.assertNotSuspendingTransaction();
    // Opens the cursor after the book id is bound.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
      final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfExtraFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_flag");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfScreenShotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_shot_path");
      final int _cursorIndexOfRealVoicePlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "real_voice_play_time");
      final int _cursorIndexOfVideoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPosition");
      final int _cursorIndexOfVideoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTotal");
      final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryRecord _item;
        _item = new HistoryRecord();
        _item._id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.chapterName = null;
        } else {
          _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        _item.readNum = _cursor.getInt(_cursorIndexOfReadNum);
        _item.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.bookID = null;
        } else {
          _item.bookID = _cursor.getString(_cursorIndexOfBookID);
        }
        if (_cursor.isNull(_cursorIndexOfSiteID)) {
          _item.siteID = null;
        } else {
          _item.siteID = _cursor.getString(_cursorIndexOfSiteID);
        }
        _item.siteFlag = _cursor.getInt(_cursorIndexOfSiteFlag);
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.chapterURL = null;
        } else {
          _item.chapterURL = _cursor.getString(_cursorIndexOfChapterURL);
        }
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.lastReadTime = null;
        } else {
          _item.lastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
        }
        _item.offset = _cursor.getInt(_cursorIndexOfOffset);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.newUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item.deleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.extraFlag = _cursor.getLong(_cursorIndexOfExtraFlag);
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _item.coverUrl = null;
        } else {
          _item.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _item.chapterId = null;
        } else {
          _item.chapterId = _cursor.getString(_cursorIndexOfChapterId);
        }
        if (_cursor.isNull(_cursorIndexOfScreenShotPath)) {
          _item.screen_shot_path = null;
        } else {
          _item.screen_shot_path = _cursor.getString(_cursorIndexOfScreenShotPath);
        }
        _item.real_voice_play_time = _cursor.getInt(_cursorIndexOfRealVoicePlayTime);
        _item.videoPosition = _cursor.getLong(_cursorIndexOfVideoPosition);
        _item.videoTotal = _cursor.getLong(_cursorIndexOfVideoTotal);
        _result.add(_item);
      }
      // Every active record of the book, most recently stamped first.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the active rows of one book and chapter id, newest LastReadTime first. chapterId is
   * matched as text, and a null in either argument gives an empty list.
   */
  @Override
  public List<HistoryRecord> getByBookAndChapterId(final String bookId, final String chapterId) {
    // Unlike getByBookAndChapterIndex, this query tests deleteFlag=0.
    final String _sql = "SELECT * FROM T_History where   BookID=? and chapterId=?  and deleteFlag=0 order by LastReadTime desc ";
    // Sized for two string arguments: the book id, then the chapter id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    _argIndex = 2;
    if (chapterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chapterId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
      final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfExtraFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_flag");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfScreenShotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_shot_path");
      final int _cursorIndexOfRealVoicePlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "real_voice_play_time");
      final int _cursorIndexOfVideoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPosition");
      final int _cursorIndexOfVideoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTotal");
      final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryRecord _item;
        _item = new HistoryRecord();
        _item._id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.chapterName = null;
        } else {
          _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        _item.readNum = _cursor.getInt(_cursorIndexOfReadNum);
        _item.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.bookID = null;
        } else {
          _item.bookID = _cursor.getString(_cursorIndexOfBookID);
        }
        if (_cursor.isNull(_cursorIndexOfSiteID)) {
          _item.siteID = null;
        } else {
          _item.siteID = _cursor.getString(_cursorIndexOfSiteID);
        }
        _item.siteFlag = _cursor.getInt(_cursorIndexOfSiteFlag);
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.chapterURL = null;
        } else {
          _item.chapterURL = _cursor.getString(_cursorIndexOfChapterURL);
        }
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.lastReadTime = null;
        } else {
          _item.lastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
        }
        _item.offset = _cursor.getInt(_cursorIndexOfOffset);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.newUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item.deleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.extraFlag = _cursor.getLong(_cursorIndexOfExtraFlag);
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _item.coverUrl = null;
        } else {
          _item.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _item.chapterId = null;
        } else {
          _item.chapterId = _cursor.getString(_cursorIndexOfChapterId);
        }
        if (_cursor.isNull(_cursorIndexOfScreenShotPath)) {
          _item.screen_shot_path = null;
        } else {
          _item.screen_shot_path = _cursor.getString(_cursorIndexOfScreenShotPath);
        }
        _item.real_voice_play_time = _cursor.getInt(_cursorIndexOfRealVoicePlayTime);
        _item.videoPosition = _cursor.getLong(_cursorIndexOfVideoPosition);
        _item.videoTotal = _cursor.getLong(_cursorIndexOfVideoTotal);
        _result.add(_item);
      }
      // Usually a handful of records, ordered newest first.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows of one book at a chapter index, newest LastReadTime first. There is no
   * deleteFlag test, so flagged rows come back too; the deleteFlag field of each record tells them
   * apart.
   */
  @Override
  public List<HistoryRecord> getByBookAndChapterIndex(final String bookId, final int chapterIndex) {
    // chapterIndex is compared as a number against ChapterIndex.
    final String _sql = "SELECT * FROM T_History where   BookID=? and ChapterIndex=? order by LastReadTime desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    _argIndex = 2;
    // The index fills slot 2 as a long.
    _statement.bindLong(_argIndex, chapterIndex);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
      final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfExtraFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_flag");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfScreenShotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_shot_path");
      final int _cursorIndexOfRealVoicePlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "real_voice_play_time");
      final int _cursorIndexOfVideoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPosition");
      final int _cursorIndexOfVideoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTotal");
      final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryRecord _item;
        _item = new HistoryRecord();
        _item._id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.chapterName = null;
        } else {
          _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        _item.readNum = _cursor.getInt(_cursorIndexOfReadNum);
        _item.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.bookID = null;
        } else {
          _item.bookID = _cursor.getString(_cursorIndexOfBookID);
        }
        if (_cursor.isNull(_cursorIndexOfSiteID)) {
          _item.siteID = null;
        } else {
          _item.siteID = _cursor.getString(_cursorIndexOfSiteID);
        }
        _item.siteFlag = _cursor.getInt(_cursorIndexOfSiteFlag);
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.chapterURL = null;
        } else {
          _item.chapterURL = _cursor.getString(_cursorIndexOfChapterURL);
        }
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.lastReadTime = null;
        } else {
          _item.lastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
        }
        _item.offset = _cursor.getInt(_cursorIndexOfOffset);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.newUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        // deleteFlag is carried through to each record, since the query did not filter on it.
        _item.deleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.extraFlag = _cursor.getLong(_cursorIndexOfExtraFlag);
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _item.coverUrl = null;
        } else {
          _item.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _item.chapterId = null;
        } else {
          _item.chapterId = _cursor.getString(_cursorIndexOfChapterId);
        }
        if (_cursor.isNull(_cursorIndexOfScreenShotPath)) {
          _item.screen_shot_path = null;
        } else {
          _item.screen_shot_path = _cursor.getString(_cursorIndexOfScreenShotPath);
        }
        _item.real_voice_play_time = _cursor.getInt(_cursorIndexOfRealVoicePlayTime);
        _item.videoPosition = _cursor.getLong(_cursorIndexOfVideoPosition);
        _item.videoTotal = _cursor.getLong(_cursorIndexOfVideoTotal);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit active rows ordered by ReadTime, largest first. Its SQL differs from
   * getRecentByReadTime only in spacing and letter case, so the two return the same rows.
   */
  @Override
  public List<HistoryRecord> getTopByReadTime(final int limit) {
    // ReadTime is the numeric column written from the record's time field and by the
    // updateReadTime statements.
    final String _sql = "SELECT * FROM T_History where deleteFlag=0  order by ReadTime desc limit 0,? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // limit fills the only slot; 0 gives an empty list.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
      final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfExtraFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_flag");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfScreenShotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_shot_path");
      final int _cursorIndexOfRealVoicePlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "real_voice_play_time");
      final int _cursorIndexOfVideoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPosition");
      final int _cursorIndexOfVideoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTotal");
      final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryRecord _item;
        _item = new HistoryRecord();
        _item._id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.chapterName = null;
        } else {
          _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        _item.readNum = _cursor.getInt(_cursorIndexOfReadNum);
        _item.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.bookID = null;
        } else {
          _item.bookID = _cursor.getString(_cursorIndexOfBookID);
        }
        if (_cursor.isNull(_cursorIndexOfSiteID)) {
          _item.siteID = null;
        } else {
          _item.siteID = _cursor.getString(_cursorIndexOfSiteID);
        }
        _item.siteFlag = _cursor.getInt(_cursorIndexOfSiteFlag);
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.chapterURL = null;
        } else {
          _item.chapterURL = _cursor.getString(_cursorIndexOfChapterURL);
        }
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.lastReadTime = null;
        } else {
          _item.lastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
        }
        _item.offset = _cursor.getInt(_cursorIndexOfOffset);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.newUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item.deleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.extraFlag = _cursor.getLong(_cursorIndexOfExtraFlag);
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _item.coverUrl = null;
        } else {
          _item.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _item.chapterId = null;
        } else {
          _item.chapterId = _cursor.getString(_cursorIndexOfChapterId);
        }
        if (_cursor.isNull(_cursorIndexOfScreenShotPath)) {
          _item.screen_shot_path = null;
        } else {
          _item.screen_shot_path = _cursor.getString(_cursorIndexOfScreenShotPath);
        }
        _item.real_voice_play_time = _cursor.getInt(_cursorIndexOfRealVoicePlayTime);
        _item.videoPosition = _cursor.getLong(_cursorIndexOfVideoPosition);
        _item.videoTotal = _cursor.getLong(_cursorIndexOfVideoTotal);
        _result.add(_item);
      }
      // Records come back in descending ReadTime order.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit active rows, largest ReadTime first. getRecentListByReadTime forwards
   * here.
   */
  @Override
  public List<HistoryRecord> getRecentByReadTime(final int limit) {
    // Same ordering column as getTopByReadTime; only the text's spacing and case differ.
    final String _sql = "SELECT * FROM T_History Where deleteFlag = 0  Order By ReadTime desc limit 0,?   ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // limit is the only bound argument.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
      final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfExtraFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_flag");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfScreenShotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_shot_path");
      final int _cursorIndexOfRealVoicePlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "real_voice_play_time");
      final int _cursorIndexOfVideoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPosition");
      final int _cursorIndexOfVideoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTotal");
      final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryRecord _item;
        _item = new HistoryRecord();
        _item._id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.chapterName = null;
        } else {
          _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        _item.readNum = _cursor.getInt(_cursorIndexOfReadNum);
        _item.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.bookID = null;
        } else {
          _item.bookID = _cursor.getString(_cursorIndexOfBookID);
        }
        if (_cursor.isNull(_cursorIndexOfSiteID)) {
          _item.siteID = null;
        } else {
          _item.siteID = _cursor.getString(_cursorIndexOfSiteID);
        }
        _item.siteFlag = _cursor.getInt(_cursorIndexOfSiteFlag);
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.chapterURL = null;
        } else {
          _item.chapterURL = _cursor.getString(_cursorIndexOfChapterURL);
        }
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.lastReadTime = null;
        } else {
          _item.lastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
        }
        _item.offset = _cursor.getInt(_cursorIndexOfOffset);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.newUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item.deleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.extraFlag = _cursor.getLong(_cursorIndexOfExtraFlag);
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _item.coverUrl = null;
        } else {
          _item.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _item.chapterId = null;
        } else {
          _item.chapterId = _cursor.getString(_cursorIndexOfChapterId);
        }
        if (_cursor.isNull(_cursorIndexOfScreenShotPath)) {
          _item.screen_shot_path = null;
        } else {
          _item.screen_shot_path = _cursor.getString(_cursorIndexOfScreenShotPath);
        }
        _item.real_voice_play_time = _cursor.getInt(_cursorIndexOfRealVoicePlayTime);
        _item.videoPosition = _cursor.getLong(_cursorIndexOfVideoPosition);
        _item.videoTotal = _cursor.getLong(_cursorIndexOfVideoTotal);
        _result.add(_item);
      }
      // At most limit records, in descending ReadTime order.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Works like getRecentByFlags but sorts ascending by LastReadTime, so the least recently stamped
   * active rows come first. Rows with NULL LastReadTime come before all others. A null or empty
   * flags array gives an empty list, for the same reasons as there.
   */
  @Override
  public List<HistoryRecord> getOldestByFlags(final int[] flags, final int limit) {
    // The text is built per call so the IN list has one placeholder per flag.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM T_History Where deleteFlag = 0  and extra_flag in (");
    final int _inputSize = flags == null ? 1 : flags.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // Asc reverses the order used by getRecentByFlags; the limit is still applied after sorting.
    _stringBuilder.append(") Order By LastReadTime    Asc limit 0,");
    _stringBuilder.append("?");
    _stringBuilder.append("    ");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // A null array binds NULL to the single placeholder, which matches no extra_flag value.
    if (flags == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (int _item : flags) {
        _statement.bindLong(_argIndex, _item);
        _argIndex ++;
      }
    }
    // The limit's slot is one past the last flag slot; with 3 flags it is slot 4.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
      final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfExtraFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_flag");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfScreenShotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_shot_path");
      final int _cursorIndexOfRealVoicePlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "real_voice_play_time");
      final int _cursorIndexOfVideoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPosition");
      final int _cursorIndexOfVideoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTotal");
      final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryRecord _item_1;
        _item_1 = new HistoryRecord();
        _item_1._id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item_1.filePath = null;
        } else {
          _item_1.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item_1.summary = null;
        } else {
          _item_1.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item_1.chapterName = null;
        } else {
          _item_1.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item_1.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item_1.time = _cursor.getLong(_cursorIndexOfTime);
        _item_1.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item_1.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        _item_1.readNum = _cursor.getInt(_cursorIndexOfReadNum);
        _item_1.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item_1.bookID = null;
        } else {
          _item_1.bookID = _cursor.getString(_cursorIndexOfBookID);
        }
        if (_cursor.isNull(_cursorIndexOfSiteID)) {
          _item_1.siteID = null;
        } else {
          _item_1.siteID = _cursor.getString(_cursorIndexOfSiteID);
        }
        _item_1.siteFlag = _cursor.getInt(_cursorIndexOfSiteFlag);
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item_1.chapterURL = null;
        } else {
          _item_1.chapterURL = _cursor.getString(_cursorIndexOfChapterURL);
        }
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item_1.lastReadTime = null;
        } else {
          _item_1.lastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
        }
        _item_1.offset = _cursor.getInt(_cursorIndexOfOffset);
        _item_1.type = _cursor.getInt(_cursorIndexOfType);
        _item_1.newUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item_1.deleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item_1.extraFlag = _cursor.getLong(_cursorIndexOfExtraFlag);
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _item_1.coverUrl = null;
        } else {
          _item_1.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _item_1.chapterId = null;
        } else {
          _item_1.chapterId = _cursor.getString(_cursorIndexOfChapterId);
        }
        if (_cursor.isNull(_cursorIndexOfScreenShotPath)) {
          _item_1.screen_shot_path = null;
        } else {
          _item_1.screen_shot_path = _cursor.getString(_cursorIndexOfScreenShotPath);
        }
        _item_1.real_voice_play_time = _cursor.getInt(_cursorIndexOfRealVoicePlayTime);
        _item_1.videoPosition = _cursor.getLong(_cursorIndexOfVideoPosition);
        _item_1.videoTotal = _cursor.getLong(_cursorIndexOfVideoTotal);
        _result.add(_item_1);
      }
      // The oldest matching records, at most limit of them.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the BookID of every active row, one entry per row. A book with three active rows
   * appears three times, and rows without a book id contribute null entries. == is SQLite's
   * alternative spelling of =.
   */
  @Override
  public List<String> getAllHistoryBookIds() {
    final String _sql = "SELECT BookID FROM T_History where   deleteFlag==0 ";
    // There are no arguments, so the query object is sized 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Presized to the row count, duplicates included.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // isNull keeps a missing book id as a null entry instead of skipping the row.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the active rows stored under the path, in no set order. A null path gives an empty
   * list.
   */
  @Override
  public List<HistoryRecord> getByPath(final String filePath) {
    // Filters on the same condition that countByPath counts, so the list size equals countByPath
    // for the same path.
    final String _sql = "SELECT * FROM T_History where deleteFlag=0   and AbsoluteFileName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (filePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filePath);
    }
    __db.assertNotSuspendingTransaction();
    // Opens the cursor after the path is bound.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
      final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfExtraFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_flag");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfScreenShotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_shot_path");
      final int _cursorIndexOfRealVoicePlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "real_voice_play_time");
      final int _cursorIndexOfVideoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPosition");
      final int _cursorIndexOfVideoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTotal");
      final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryRecord _item;
        _item = new HistoryRecord();
        _item._id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.chapterName = null;
        } else {
          _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        _item.readNum = _cursor.getInt(_cursorIndexOfReadNum);
        _item.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.bookID = null;
        } else {
          _item.bookID = _cursor.getString(_cursorIndexOfBookID);
        }
        if (_cursor.isNull(_cursorIndexOfSiteID)) {
          _item.siteID = null;
        } else {
          _item.siteID = _cursor.getString(_cursorIndexOfSiteID);
        }
        _item.siteFlag = _cursor.getInt(_cursorIndexOfSiteFlag);
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.chapterURL = null;
        } else {
          _item.chapterURL = _cursor.getString(_cursorIndexOfChapterURL);
        }
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.lastReadTime = null;
        } else {
          _item.lastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
        }
        _item.offset = _cursor.getInt(_cursorIndexOfOffset);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.newUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item.deleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.extraFlag = _cursor.getLong(_cursorIndexOfExtraFlag);
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _item.coverUrl = null;
        } else {
          _item.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _item.chapterId = null;
        } else {
          _item.chapterId = _cursor.getString(_cursorIndexOfChapterId);
        }
        if (_cursor.isNull(_cursorIndexOfScreenShotPath)) {
          _item.screen_shot_path = null;
        } else {
          _item.screen_shot_path = _cursor.getString(_cursorIndexOfScreenShotPath);
        }
        _item.real_voice_play_time = _cursor.getInt(_cursorIndexOfRealVoicePlayTime);
        _item.videoPosition = _cursor.getLong(_cursorIndexOfVideoPosition);
        _item.videoTotal = _cursor.getLong(_cursorIndexOfVideoTotal);
        _result.add(_item);
      }
      // Every active record of the path, one per stored chapter or position.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the active rows of one type, largest ReadTime first, not ordered by LastReadTime.
   * getAllByType forwards here.
   */
  @Override
  public List<HistoryRecord> getByType(final int type) {
    // The order uses ReadTime, unlike the book-based reads, which use LastReadTime.
    final String _sql = "SELECT * FROM T_History where deleteFlag=0 and type=? order by ReadTime desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // type fills the only slot as a long.
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
      final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfExtraFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_flag");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfScreenShotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_shot_path");
      final int _cursorIndexOfRealVoicePlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "real_voice_play_time");
      final int _cursorIndexOfVideoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPosition");
      final int _cursorIndexOfVideoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTotal");
      final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryRecord _item;
        _item = new HistoryRecord();
        _item._id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.chapterName = null;
        } else {
          _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        _item.readNum = _cursor.getInt(_cursorIndexOfReadNum);
        _item.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.bookID = null;
        } else {
          _item.bookID = _cursor.getString(_cursorIndexOfBookID);
        }
        if (_cursor.isNull(_cursorIndexOfSiteID)) {
          _item.siteID = null;
        } else {
          _item.siteID = _cursor.getString(_cursorIndexOfSiteID);
        }
        _item.siteFlag = _cursor.getInt(_cursorIndexOfSiteFlag);
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.chapterURL = null;
        } else {
          _item.chapterURL = _cursor.getString(_cursorIndexOfChapterURL);
        }
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.lastReadTime = null;
        } else {
          _item.lastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
        }
        _item.offset = _cursor.getInt(_cursorIndexOfOffset);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.newUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item.deleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.extraFlag = _cursor.getLong(_cursorIndexOfExtraFlag);
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _item.coverUrl = null;
        } else {
          _item.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _item.chapterId = null;
        } else {
          _item.chapterId = _cursor.getString(_cursorIndexOfChapterId);
        }
        if (_cursor.isNull(_cursorIndexOfScreenShotPath)) {
          _item.screen_shot_path = null;
        } else {
          _item.screen_shot_path = _cursor.getString(_cursorIndexOfScreenShotPath);
        }
        _item.real_voice_play_time = _cursor.getInt(_cursorIndexOfRealVoicePlayTime);
        _item.videoPosition = _cursor.getLong(_cursorIndexOfVideoPosition);
        _item.videoTotal = _cursor.getLong(_cursorIndexOfVideoTotal);
        _result.add(_item);
      }
      // Records of that type come back in descending ReadTime order.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the active rows of one book and type, newest LastReadTime first. A null book id gives
   * an empty list.
   */
  @Override
  public List<HistoryRecord> getByBookAndType(final String bookId, final int type) {
    // It reads the same pair that deleteByBookAndType removes, but only the active rows of it.
    final String _sql = "SELECT * FROM T_History where deleteFlag=0   and BookID=?  and type=? order by LastReadTime desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    _argIndex = 2;
    // type fills slot 2, after the book id.
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
      final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfExtraFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_flag");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfScreenShotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_shot_path");
      final int _cursorIndexOfRealVoicePlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "real_voice_play_time");
      final int _cursorIndexOfVideoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPosition");
      final int _cursorIndexOfVideoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTotal");
      final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryRecord _item;
        _item = new HistoryRecord();
        _item._id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.chapterName = null;
        } else {
          _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        _item.readNum = _cursor.getInt(_cursorIndexOfReadNum);
        _item.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.bookID = null;
        } else {
          _item.bookID = _cursor.getString(_cursorIndexOfBookID);
        }
        if (_cursor.isNull(_cursorIndexOfSiteID)) {
          _item.siteID = null;
        } else {
          _item.siteID = _cursor.getString(_cursorIndexOfSiteID);
        }
        _item.siteFlag = _cursor.getInt(_cursorIndexOfSiteFlag);
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.chapterURL = null;
        } else {
          _item.chapterURL = _cursor.getString(_cursorIndexOfChapterURL);
        }
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.lastReadTime = null;
        } else {
          _item.lastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
        }
        _item.offset = _cursor.getInt(_cursorIndexOfOffset);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.newUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item.deleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.extraFlag = _cursor.getLong(_cursorIndexOfExtraFlag);
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _item.coverUrl = null;
        } else {
          _item.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _item.chapterId = null;
        } else {
          _item.chapterId = _cursor.getString(_cursorIndexOfChapterId);
        }
        if (_cursor.isNull(_cursorIndexOfScreenShotPath)) {
          _item.screen_shot_path = null;
        } else {
          _item.screen_shot_path = _cursor.getString(_cursorIndexOfScreenShotPath);
        }
        _item.real_voice_play_time = _cursor.getInt(_cursorIndexOfRealVoicePlayTime);
        _item.videoPosition = _cursor.getLong(_cursorIndexOfVideoPosition);
        _item.videoTotal = _cursor.getLong(_cursorIndexOfVideoTotal);
        _result.add(_item);
      }
      // Records are ordered newest LastReadTime first.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts every row, soft-deleted ones too. count(*) always yields one row, so the 0 branch only
   * guards an empty cursor.
   */
  @Override
  public int countAll() {
    final String _sql = "SELECT count(*) FROM T_History  ";
    // There are no arguments, so the query object is sized 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // The single column of the single row is the count.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts only the active rows of the path. A null path gives 0.
   */
  @Override
  public int countByPath(final String filePath) {
    // Uses the same WHERE clause as getByPath, so the two agree on which rows exist.
    final String _sql = "SELECT count(*) FROM T_History where deleteFlag=0   and AbsoluteFileName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (filePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filePath);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // count(*) returns a row even when nothing matches, so a missing path reads 0 here.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Forwards to getLatest with 9999, which forwards to getRecent. A table with more than 9999
   * active rows returns only the 9999 with the newest LastReadTime.
   */
  @Override
  public List getAllActive() {
    return getLatest(9999);
  }

  /**
   * Forwards to getRecent: active rows, newest LastReadTime first, at most limit.
   */
  @Override
  public List getLatest(int limit) {
    return getRecent(limit);
  }

  /**
   * Passes this DAO and the array to HistoryQueriesKt.getByFlagsSorted and returns whatever that gives
   * back.
   */
  @Override
  public List getByFlags(int[] flags) {
    return HistoryQueriesKt.getByFlagsSorted(this, flags);
  }

  /**
   * Sets deleteFlag to 0 on every row of the book through setDeleteFlagByBookId. The count
   * includes rows that were already 0, unlike restoreByBookId, and LastReadTime is unchanged.
   */
  public int unmarkDeletedByBookId(String bookId) {
    return setDeleteFlagByBookId(0, bookId);
  }

  /**
   * Flags every row of the book through setDeleteFlagByBookId. Unlike
   * markDeletedByFileNameOrBookId, this leaves LastReadTime unchanged.
   */
  public int markDeletedByBookId(String bookId) {
    return setDeleteFlagByBookId(1, bookId);
  }

  /**
   * Returns at most limit active rows. As elsewhere, `limit 0,?` means a negative limit returns
   * them all. The order argument is written into the text as a quoted column name, and the limit
   * is slot 1.
   */
  @Override
  public List<HistoryRecord> getOrderedRecent(final int limit, final String order) {
    // A null order becomes ORDER BY NULL, a constant, so every row ties and SQLite returns them in
    // whatever order it reads them. Otherwise the name is wrapped in backticks, with each inner
    // backtick doubled, so it forms one quoted identifier: Read`Time becomes `Read``Time`.
    final String _orderTerm = order == null ? "NULL" : "`" + order.replace("`", "``") + "`";
    // The order term is spliced into the text because a placeholder cannot stand for a column
    // name. Each distinct order string is therefore a different SQL text.
    final String _sql = "SELECT * FROM T_History Where deleteFlag = 0  Order By " + _orderTerm + " limit 0,?   ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // limit fills the single slot, after the order term has already been fixed in the text.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
      final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfExtraFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "extra_flag");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
      final int _cursorIndexOfScreenShotPath = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_shot_path");
      final int _cursorIndexOfRealVoicePlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "real_voice_play_time");
      final int _cursorIndexOfVideoPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPosition");
      final int _cursorIndexOfVideoTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "videoTotal");
      // Rows come back in the order the chosen column gives, ascending, because no direction is
      // written.
      final List<HistoryRecord> _result = new ArrayList<HistoryRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryRecord _item;
        _item = new HistoryRecord();
        _item._id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.chapterName = null;
        } else {
          _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        _item.readNum = _cursor.getInt(_cursorIndexOfReadNum);
        _item.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.bookID = null;
        } else {
          _item.bookID = _cursor.getString(_cursorIndexOfBookID);
        }
        if (_cursor.isNull(_cursorIndexOfSiteID)) {
          _item.siteID = null;
        } else {
          _item.siteID = _cursor.getString(_cursorIndexOfSiteID);
        }
        _item.siteFlag = _cursor.getInt(_cursorIndexOfSiteFlag);
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.chapterURL = null;
        } else {
          _item.chapterURL = _cursor.getString(_cursorIndexOfChapterURL);
        }
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.lastReadTime = null;
        } else {
          _item.lastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
        }
        _item.offset = _cursor.getInt(_cursorIndexOfOffset);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.newUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item.deleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.extraFlag = _cursor.getLong(_cursorIndexOfExtraFlag);
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _item.coverUrl = null;
        } else {
          _item.coverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _item.chapterId = null;
        } else {
          _item.chapterId = _cursor.getString(_cursorIndexOfChapterId);
        }
        if (_cursor.isNull(_cursorIndexOfScreenShotPath)) {
          _item.screen_shot_path = null;
        } else {
          _item.screen_shot_path = _cursor.getString(_cursorIndexOfScreenShotPath);
        }
        _item.real_voice_play_time = _cursor.getInt(_cursorIndexOfRealVoicePlayTime);
        _item.videoPosition = _cursor.getLong(_cursorIndexOfVideoPosition);
        _item.videoTotal = _cursor.getLong(_cursorIndexOfVideoTotal);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Forwards to getRecentByReadTime: active rows, largest ReadTime first, at most limit.
   */
  public List getRecentListByReadTime(int limit) {
    return getRecentByReadTime(limit);
  }

  /**
   * Passes this DAO and all three arguments to HistoryQueriesKt.getByFlagsOrdered and returns its
   * result.
   */
  @Override
  public List getByFlagsSorted(int[] flags, int limit, boolean ascending) {
    return HistoryQueriesKt.getByFlagsOrdered(this, flags, limit, ascending);
  }

  /**
   * Number of active rows for the path, as countByPath counts them.
   */
  @Override
  public int existsByPath(String absolutePath) {
    // The result is a count, not a yes or no. Flagged rows do not count, so a path whose rows are
    // all soft-deleted gives 0 here even though getIdByPath still finds an id.
    return countByPath(absolutePath);
  }

  /**
   * deleteFlag of the first row stored under the path; 0 when there is none.
   */
  @Override
  public int getDeleteFlag(final String absolutePath) {
    // Reads the first row under the path without a deleteFlag test or an ORDER BY; with several
    // rows, which flag comes back is up to SQLite. A missing path and an active row both give 0,
    // so this alone cannot show whether the path exists.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT deleteFlag FROM T_History where AbsoluteFileName=?", 1);
    if (absolutePath == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, absolutePath);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Active rows of one book type, as getByType reads them.
   */
  @Override
  public List<HistoryRecord> getAllByType(int type) {
    return getByType(type);
  }
}
