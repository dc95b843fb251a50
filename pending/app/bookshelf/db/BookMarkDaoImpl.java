/*
 * Stores and reads bookmark rows in the T_BOOKMARK table of a Room database, implementing
 * BookmarkDao with SQL whose arguments are bound by hand. Writes go either through one insertion
 * adapter or through twelve shared prepared statements built in the constructor. Each write method
 * binds its arguments, runs the statement inside its own transaction and returns the new row id or
 * the number of rows changed. Reads bind into pooled RoomSQLiteQuery objects and copy each cursor
 * row into a new Bookmark or BookShelfItem2, closing the cursor and releasing the query in finally
 * blocks. Rows are soft-deleted by setting deleteFlag to 1, and most reads keep only deleteFlag=0
 * rows. Rows with an empty or NULL url are handled apart from rows that have a url.
 */
package app.bookshelf.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.entity.Bookmark;
import app.db.entity.BookShelfItem2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no mutable state of its own beyond the adapter and statements it builds once. Each query
 * and write method written out here runs synchronously on the caller's thread and returns only
 * after SQLite has finished.
 */
public final class BookMarkDaoImpl implements BookmarkDao {
  /**
   * Database behind every statement and cursor in this class; its beginTransaction,
   * setTransactionSuccessful and endTransaction calls wrap each write so that a thrown exception
   * rolls the write back.
   */
  public final RoomDatabase __db;

  /**
   * Writes whole Bookmark rows for insert and insertAll, which open the transaction it runs in.
   */
  public final EntityInsertionAdapter<Bookmark> __insertionAdapterOfBookmark;

  /**
   * Hard-deletes by _id; deleteById binds its single placeholder.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Hard-deletes by file path, chapter name and offset, but only rows without a url.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByFileChapterNameOffset;

  /**
   * Hard-deletes by file path, chapter index and offset, again only rows without a url.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByFileChapterIndexOffset;

  /**
   * Hard-deletes by book id, chapter index and offset, only rows without a url.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByBookIdChapterIndexOffset;

  /**
   * Hard-deletes by file path and offset in any chapter, only rows without a url.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByFileOffset;

  /**
   * Sets deleteFlag to whatever value is bound for every row of one file path, so it can also
   * clear the flag, and stamps LastReadTime.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateDeleteFlagByFile;

  /**
   * Same flag update as the file-path statement, keyed by BookID instead.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateDeleteFlagByBookId;

  /**
   * Flags every row in the table, with no filter at all.
   */
  public final SharedSQLiteStatement __preparedStmtOfMarkAllDeleted;

  /**
   * Soft-deletes rows of one file and chapter name that match a position; the position test is
   * explained with its SQL below.
   */
  public final SharedSQLiteStatement __preparedStmtOfMarkDeletedByFileChapterName;

  /**
   * Soft-delete by position like the chapter-name statement, with the chapter picked by index.
   */
  public final SharedSQLiteStatement __preparedStmtOfMarkDeletedByFileChapterIndex;

  /**
   * Soft-delete by position within one file, across all chapters.
   */
  public final SharedSQLiteStatement __preparedStmtOfMarkDeletedByFile;

  /**
   * Moves all rows from one file path to another, whatever their deleteFlag or url.
   */
  public final SharedSQLiteStatement __preparedStmtOfRenameFile;

  /**
   * Only creates the adapter and statement objects here; the SQL in each createQuery is compiled
   * later, when the statement is first acquired, so a mistake in a query shows up on first use
   * rather than at construction.
   */
  public BookMarkDaoImpl(@NonNull RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookmark = new EntityInsertionAdapter<Bookmark>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The seventeen placeholders follow the column list by position, so bind below must use
        // the same order. nullif turns a bound id of 0 into NULL, which lets SQLite pick the key
        // for a rowid column: id 0 goes in as NULL, while id 7 goes in as 7. OR ABORT makes a
        // constraint clash throw and undo the statement.
        return "INSERT OR ABORT INTO `T_BookMark` (`_id`,`BookID`,`AbsoluteFileName`,`Percentum`,`ReadTime`,`MarkPlace`,`ReadNum`,`LastReadTime`,`url`,`offset`,`type`,`NewUpDate`,`deleteFlag`,`MarkExcursion`,`SectOffset`,`ChapterName`,`ChapterIndex`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull SupportSQLiteStatement stmt, Bookmark value) {
        // Position 1 feeds the nullif above, so leaving id at 0 asks for a new key instead of
        // writing 0.
        stmt.bindLong(1, value.id);
        // Every nullable string is bound as an explicit NULL, because bindString does not take
        // null.
        if (value.bookID == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.bookID);
        }
        // The bookName field is written to the AbsoluteFileName column; fields and columns pair up
        // only by placeholder position, not by name.
        if (value.bookName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.bookName);
        }
        // Primitive fields are bound as they are and can never produce NULL in their columns.
        stmt.bindLong(4, value.percentum);
        stmt.bindLong(5, value.time);
        // The summary field fills the MarkPlace column.
        if (value.summary == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.summary);
        }
        stmt.bindLong(7, value.readNum);
        if (value.lastReadTime == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.lastReadTime);
        }
        if (value.chapterURL == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.chapterURL);
        }
        // The three position values, offset, MarkExcursion (from markExcursion) and SectOffset,
        // are the columns that the soft-delete statements later match against.
        stmt.bindLong(10, value.offset);
        stmt.bindLong(11, value.type);
        stmt.bindLong(12, value.newUpdate);
        stmt.bindLong(13, value.deleteFlag);
        stmt.bindLong(14, value.markExcursion);
        stmt.bindLong(15, value.sectOffset);
        if (value.ChapterName == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.ChapterName);
        }
        // The seventeenth and last placeholder; adding a column means adding a placeholder to
        // createQuery and a bind call here at the same index.
        stmt.bindLong(17, value.chapterIndex);
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Hard DELETE, so the row cannot be restored by clearing its flag afterwards.
        String _query = "delete  FROM T_BOOKMARK where _id=?  ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByFileChapterNameOffset = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // isNull is SQLite's postfix null test, so the url clause keeps only rows whose url is
        // NULL or empty. Rows with a url are never removed here. A NULL path or chapter name
        // compares as unknown under =, so it deletes nothing.
        String _query = "delete  FROM T_BOOKMARK where AbsoluteFileName=? and ChapterName=? and `offset`=? and ( url isNull OR url = '')  ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByFileChapterIndexOffset = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same shape as the chapter-name delete, with ChapterIndex compared as an integer.
        String _query = "delete  FROM T_BOOKMARK where AbsoluteFileName=? and ChapterIndex=? and `offset`=? and ( url isNull OR url = '')  ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByBookIdChapterIndexOffset = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Keyed by BookID instead of file path; the url filter still limits it to rows with no
        // url.
        String _query = "delete  FROM T_BOOKMARK where BookID=? and ChapterIndex=? and `offset`=? and ( url isNull OR url = '')  ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByFileOffset = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Without a chapter column, one offset removes matching no-url rows in every chapter of
        // the file.
        String _query = "delete  FROM T_BOOKMARK where AbsoluteFileName=?  and `offset`=? and ( url isNull OR url = '')  ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeleteFlagByFile = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The flag placeholder comes first and the path second, matching the bind order in
        // setDeletedByFileNameFlag. datetime('now', 'localtime') stores local time as
        // year-month-day hour:minute:second text, whose string order is also its time order.
        String _query = "update    T_BOOKMARK       set deleteFlag= ?     ,LastReadTime= datetime('now', 'localtime') where AbsoluteFileName=?    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeleteFlagByBookId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same update keyed by BookID; a NULL book id matches no rows.
        String _query = "update    T_BOOKMARK       set deleteFlag= ?     ,LastReadTime= datetime('now', 'localtime') where BookID=?    ";
        return _query;
      }
    };
    this.__preparedStmtOfMarkAllDeleted = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Having no WHERE clause, this update touches every row, including rows already flagged.
        String _query = "update    T_BOOKMARK       set deleteFlag= 1    ,LastReadTime= datetime('now', 'localtime')     ";
        return _query;
      }
    };
    this.__preparedStmtOfMarkDeletedByFileChapterName = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The first two placeholders narrow the rows to one file and chapter name. A row is then
        // flagged when both MarkExcursion and SectOffset match, or when offset alone matches. With
        // 1200, 3 and 50 bound, a row at 1200 and 3 is flagged at any offset, a row at offset 50
        // is flagged at any MarkExcursion, and a row at 1200, 4 and offset 60 stays. The outer
        // parentheses keep the OR inside the file and chapter filter.
        String _query = "update    T_BOOKMARK       set deleteFlag=1    ,LastReadTime= datetime('now', 'localtime') where AbsoluteFileName=?  and ChapterName=?   And  ((MarkExcursion= ?  And SectOffset = ?            ) Or `offset` = ?  ) ";
        return _query;
      }
    };
    this.__preparedStmtOfMarkDeletedByFileChapterIndex = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same position test as the chapter-name statement, with the chapter given by
        // ChapterIndex.
        String _query = "update    T_BOOKMARK       set deleteFlag=1    ,LastReadTime= datetime('now', 'localtime') where AbsoluteFileName=?  and ChapterIndex=?   And  ((MarkExcursion= ?  And SectOffset = ?            ) Or `offset` = ?  ) ";
        return _query;
      }
    };
    this.__preparedStmtOfMarkDeletedByFile = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same position test, matching across all chapters of the file; there is no url filter, so
        // rows with and without a url can both be flagged.
        String _query = "update    T_BOOKMARK       set deleteFlag=1    ,LastReadTime= datetime('now', 'localtime') where AbsoluteFileName=?    And  ((MarkExcursion= ?  And SectOffset = ?            ) Or `offset` = ?  ) ";
        return _query;
      }
    };
    this.__preparedStmtOfRenameFile = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The new path is placeholder 1 and the old path placeholder 2; swapping them would move
        // rows in the opposite direction.
        String _query = "update    T_BOOKMARK       set AbsoluteFileName=?   ,LastReadTime= datetime('now', 'localtime') where AbsoluteFileName=?     ";
        return _query;
      }
    };
  }

  /**
   * Returns the shared immutable empty list, so callers get no classes and cannot add to it.
   */
  @NonNull
  public static List<Class<?>> emptyClassList() {
    return Collections.emptyList();
  }

  /**
   * Runs a caller-built query whose columns may be any subset of the table, mapping each row
   * through cursorToBookMark; the result is empty, not null, when nothing matches.
   */
  @Override
  public List<Bookmark> queryRaw(SupportSQLiteQuery myQuery) {
    // Throws if called while a suspending Room transaction is open on this thread, where a
    // blocking query is not allowed.
    __db.assertNotSuspendingTransaction();
    // false leaves the cursor uncopied and null passes no cancellation signal.
    Cursor _cursor = DBUtil.query(__db, myQuery, false,null);
    try {
      // getCount sizes the list to the number of rows, so it never has to grow while filling.
      List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // cursorToBookMark looks up column positions again for each row, which lets a projection
        // of only some columns still map.
        _result.add(cursorToBookMark(_cursor));
      }
      return _result;
    } finally {
      // The caller owns the query object, so only the cursor is closed here; nothing is returned
      // to a pool.
      _cursor.close();
    }
  }

  /**
   * Passes this DAO and every argument unchanged to BookmarkQueries.containsBookmark and returns
   * its answer.
   */
  @Override
  public boolean containsBookmark(String bookId, String chapterName, String bookName, int offset, String lastReadTime, long time, int type, long sectOffset, int deleteFlag, int percentum, int readNum) {
    return BookmarkQueries.containsBookmark(this, bookId, chapterName, bookName, offset, lastReadTime, time, type, sectOffset, deleteFlag, percentum, readNum);
  }

  /**
   * Counts live, no-url rows for one book id, chapter index and offset; a NULL book id compares as
   * unknown and gives 0.
   */
  @Override
  public int countByBookIdChapterOffset(String bookId, int chapterIndex, int offset) {
    // deleteFlag=0 leaves soft-deleted rows out of the count, unlike countBySectOffset, which also
    // skips the url filter.
    final String _sql = "select count(*)  FROM T_BOOKMARK where BookID=?  and chapterIndex=? and `offset`=? and ( url isNull OR url = '')  and deleteFlag=0 ";
    // The query comes from a shared pool with three argument slots and must go back through
    // release once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, chapterIndex);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    // The guard runs after binding but before the query; a failed guard skips the try, so this
    // query object is not released.
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false,null);
    try {
      int _result = 0;
      // count(*) always returns exactly one row; the 0 fallback only covers a cursor with no first
      // row.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor is closed, because the pooled query can be handed out again once
      // it is released.
      _statement.release();
    }
  }

  // Maps the current row of an arbitrary query; columns missing from the result are skipped.
  public final Bookmark cursorToBookMark(@NonNull Cursor _cursor) {
      // getColumnIndex returns -1 for a column the query did not select, and each mapping step
      // below checks for that before reading.
      final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "_id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndex(_cursor, "BookID");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndex(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndex(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndex(_cursor, "ReadTime");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndex(_cursor, "MarkPlace");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndex(_cursor, "ReadNum");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndex(_cursor, "LastReadTime");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndex(_cursor, "url");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndex(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndex(_cursor, "type");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndex(_cursor, "NewUpDate");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndex(_cursor, "deleteFlag");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndex(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndex(_cursor, "SectOffset");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndex(_cursor, "ChapterName");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndex(_cursor, "ChapterIndex");

      final Bookmark _item;

        _item = new Bookmark();
        // When a column is missing, its field keeps whatever value the Bookmark constructor gave
        // it.
        if (_cursorIndexOfId != -1) {
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          _item.id = _tmpId;
        }
        if (_cursorIndexOfBookId != -1) {
          // Nullable text columns are checked with isNull so that SQL NULL becomes Java null.
          if (_cursor.isNull(_cursorIndexOfBookId)) {
            _item.bookID = null;
          } else {
            _item.bookID = _cursor.getString(_cursorIndexOfBookId);
          }
        }
        if (_cursorIndexOfBookName != -1) {
          if (_cursor.isNull(_cursorIndexOfBookName)) {
            _item.bookName = null;
          } else {
            _item.bookName = _cursor.getString(_cursorIndexOfBookName);
          }
        }
        // Integer columns are read without a null check, so a NULL there comes out as whatever
        // getInt returns for it.
        if (_cursorIndexOfPercentum != -1) {
          final int _tmpPercentum;
          _tmpPercentum = _cursor.getInt(_cursorIndexOfPercentum);
          _item.percentum = _tmpPercentum;
        }
        if (_cursorIndexOfTime != -1) {
          final long _tmpTime;
          _tmpTime = _cursor.getLong(_cursorIndexOfTime);
          _item.time = _tmpTime;
        }
        if (_cursorIndexOfSummary != -1) {
          if (_cursor.isNull(_cursorIndexOfSummary)) {
            _item.summary = null;
          } else {
            _item.summary = _cursor.getString(_cursorIndexOfSummary);
          }
        }
        if (_cursorIndexOfReadNum != -1) {
          final int _tmpReadNum;
          _tmpReadNum = _cursor.getInt(_cursorIndexOfReadNum);
          _item.readNum = _tmpReadNum;
        }
        if (_cursorIndexOfLastReadTime != -1) {
          if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
            _item.lastReadTime = null;
          } else {
            _item.lastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
          }
        }
        if (_cursorIndexOfChapterURL != -1) {
          if (_cursor.isNull(_cursorIndexOfChapterURL)) {
            _item.chapterURL = null;
          } else {
            _item.chapterURL = _cursor.getString(_cursorIndexOfChapterURL);
          }
        }
        if (_cursorIndexOfOffset != -1) {
          final int _tmpOffset;
          _tmpOffset = _cursor.getInt(_cursorIndexOfOffset);
          _item.offset = _tmpOffset;
        }
        if (_cursorIndexOfType != -1) {
          final int _tmpType;
          _tmpType = _cursor.getInt(_cursorIndexOfType);
          _item.type = _tmpType;
        }
        if (_cursorIndexOfNewUpdate != -1) {
          final int _tmpNewUpdate;
          _tmpNewUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
          _item.newUpdate = _tmpNewUpdate;
        }
        if (_cursorIndexOfDeleteFlag != -1) {
          final int _tmpDeleteFlag;
          _tmpDeleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
          _item.deleteFlag = _tmpDeleteFlag;
        }
        // MarkExcursion is read as a long, and SectOffset as an int after it.
        if (_cursorIndexOfMarkExcursion != -1) {
          final long _tmpMarkExcursion;
          _tmpMarkExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
          _item.markExcursion = _tmpMarkExcursion;
        }
        if (_cursorIndexOfSectOffset != -1) {
          final int _tmpSectOffset;
          _tmpSectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
          _item.sectOffset = _tmpSectOffset;
        }
        if (_cursorIndexOfChapterName != -1) {
          if (_cursor.isNull(_cursorIndexOfChapterName)) {
            _item.ChapterName = null;
          } else {
            _item.ChapterName = _cursor.getString(_cursorIndexOfChapterName);
          }
        }
        if (_cursorIndexOfChapterIndex != -1) {
          final int _tmpChapterIndex;
          _tmpChapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
          _item.chapterIndex = _tmpChapterIndex;
        }

      // Returns a new object for the current row only; the caller moves the cursor.
      return _item;
  }

  /**
   * Returns every live row for one book id, with or without a url; deleted rows are left out and a
   * NULL id matches nothing.
   */
  @Override
  public List<Bookmark> findByBookId(String bookId) {
    final String _sql = "select *  FROM T_BOOKMARK where BookID=?    and deleteFlag=0 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false,null);
    try {
      // A `select *` result always contains these columns, so getColumnIndexOrThrow only throws if
      // the table schema and this code disagree.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      // Sized from getCount so the list never has to grow while filling.
      final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Bookmark _item;
        // A fresh Bookmark per row keeps the returned objects independent of each other and of the
        // cursor.
        _item = new Bookmark();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        // isNull is checked before getString so that SQL NULL stays Java null.
        if (_cursor.isNull(_cursorIndexOfBookId)) {
          _item.bookID = null;
        } else {
          _item.bookID = _cursor.getString(_cursorIndexOfBookId);
        }
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _item.bookName = null;
        } else {
          _item.bookName = _cursor.getString(_cursorIndexOfBookName);
        }
        // Numeric columns are copied directly with no null test, in the same order as the column
        // lookups above.
        final int _tmpPercentum;
        _tmpPercentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item.percentum = _tmpPercentum;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.time = _tmpTime;
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        final int _tmpReadNum;
        _tmpReadNum = _cursor.getInt(_cursorIndexOfReadNum);
        _item.readNum = _tmpReadNum;
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.lastReadTime = null;
        } else {
          _item.lastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
        }
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.chapterURL = null;
        } else {
          _item.chapterURL = _cursor.getString(_cursorIndexOfChapterURL);
        }
        final int _tmpOffset;
        _tmpOffset = _cursor.getInt(_cursorIndexOfOffset);
        _item.offset = _tmpOffset;
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.type = _tmpType;
        final int _tmpNewUpdate;
        _tmpNewUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item.newUpdate = _tmpNewUpdate;
        final int _tmpDeleteFlag;
        _tmpDeleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.deleteFlag = _tmpDeleteFlag;
        final long _tmpMarkExcursion;
        _tmpMarkExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.markExcursion = _tmpMarkExcursion;
        final int _tmpSectOffset;
        _tmpSectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        _item.sectOffset = _tmpSectOffset;
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.ChapterName = null;
        } else {
          _item.ChapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        final int _tmpChapterIndex;
        _tmpChapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        _item.chapterIndex = _tmpChapterIndex;
        // Rows are added in cursor order; the SQL has no ORDER BY, so that order is whatever
        // SQLite produces.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Closed cursor first, then the query goes back to the pool, on both the normal and the
      // exception path.
      _statement.release();
    }
  }

  /**
   * Inserts the whole list in one transaction, so if any row fails with OR ABORT, none of the rows
   * stay.
   */
  @Override
  public long[] insertAll(List<Bookmark> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned array holds one new row id per item, in list order.
      long[] _result = __insertionAdapterOfBookmark.insertAndReturnIdsArray(items);
      // Marking success before endTransaction is what makes the inserts commit; an exception skips
      // it and the batch rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows were removed: 0 when no row has this id.
   */
  @Override
  public int deleteById(long id) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, which must be released after use whatever
    // happens.
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // Binding happens before the transaction opens, and the outer finally still releases the
    // statement if the write throws.
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows the DELETE affected.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Releasing lets the next call reuse the same compiled statement.
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  /**
   * Removes no-url rows matching file path, chapter name and offset, and returns the count; a null
   * path or chapter name matches nothing.
   */
  @Override
  public int deleteByFileChapterOffset(String filePath, String chapterName, int offset) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFileChapterNameOffset.acquire();
    int _argIndex = 1;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    _argIndex = 2;
    if (chapterName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chapterName);
    }
    _argIndex = 3;
    // The offset goes to the third placeholder, after the two strings.
    _stmt.bindLong(_argIndex, offset);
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
      __preparedStmtOfDeleteByFileChapterNameOffset.release(_stmt);
    }
  }

  /**
   * Returns live no-url rows of one file at one offset, in any chapter; it reads the same rows
   * that deleteByFileOffset would remove, apart from the deleteFlag=0 test.
   */
  @Override
  public List<Bookmark> findByFileOffset(String filePath, int offset) {
    final String _sql = "select *  FROM T_BOOKMARK where AbsoluteFileName=?  and `offset`=? and ( url isNull OR url = '')  and deleteFlag=0 ";
    // Two argument slots: the path and the offset.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (filePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filePath);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    // Guard and query run only after both arguments are bound.
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false,null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Bookmark _item;
        _item = new Bookmark();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        if (_cursor.isNull(_cursorIndexOfBookId)) {
          _item.bookID = null;
        } else {
          _item.bookID = _cursor.getString(_cursorIndexOfBookId);
        }
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _item.bookName = null;
        } else {
          _item.bookName = _cursor.getString(_cursorIndexOfBookName);
        }
        final int _tmpPercentum;
        _tmpPercentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item.percentum = _tmpPercentum;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.time = _tmpTime;
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        final int _tmpReadNum;
        _tmpReadNum = _cursor.getInt(_cursorIndexOfReadNum);
        _item.readNum = _tmpReadNum;
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.lastReadTime = null;
        } else {
          _item.lastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
        }
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.chapterURL = null;
        } else {
          _item.chapterURL = _cursor.getString(_cursorIndexOfChapterURL);
        }
        final int _tmpOffset;
        _tmpOffset = _cursor.getInt(_cursorIndexOfOffset);
        _item.offset = _tmpOffset;
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.type = _tmpType;
        final int _tmpNewUpdate;
        _tmpNewUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item.newUpdate = _tmpNewUpdate;
        final int _tmpDeleteFlag;
        _tmpDeleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.deleteFlag = _tmpDeleteFlag;
        final long _tmpMarkExcursion;
        _tmpMarkExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.markExcursion = _tmpMarkExcursion;
        final int _tmpSectOffset;
        _tmpSectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        _item.sectOffset = _tmpSectOffset;
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.ChapterName = null;
        } else {
          _item.ChapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        final int _tmpChapterIndex;
        _tmpChapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        _item.chapterIndex = _tmpChapterIndex;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Soft-deletes rows of one file and chapter index that match the position test; location fills
   * MarkExcursion, then sectOffset and offset follow. The return value is the number of rows
   * flagged, which can be more than one.
   */
  @Override
  public int markDeletedByChapterLocation(String filePath, int chapterIndex, long location,
      int sectOffset, int offset) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfMarkDeletedByFileChapterIndex.acquire();
    int _argIndex = 1;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, chapterIndex);
    _argIndex = 3;
    // The long location is bound to the MarkExcursion comparison in the third placeholder.
    _stmt.bindLong(_argIndex, location);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, sectOffset);
    _argIndex = 5;
    // offset is the alternative match after the OR, so it can flag rows whose MarkExcursion and
    // SectOffset differ.
    _stmt.bindLong(_argIndex, offset);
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
      __preparedStmtOfMarkDeletedByFileChapterIndex.release(_stmt);
    }
  }

  /**
   * Moves every row from oldFilePath to newFilePath and returns how many moved. Moving "a.txt" to
   * "b.txt" rewrites AbsoluteFileName on all "a.txt" rows, deleted or not, and stamps their
   * LastReadTime.
   */
  @Override
  public int updateFilePath(String newFilePath, String oldFilePath) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfRenameFile.acquire();
    int _argIndex = 1;
    if (newFilePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // The new path takes the first placeholder; the argument order in the method signature
      // matches the SQL.
      _stmt.bindString(_argIndex, newFilePath);
    }
    _argIndex = 2;
    if (oldFilePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oldFilePath);
    }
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
      __preparedStmtOfRenameFile.release(_stmt);
    }
  }

  /**
   * Returns every row, including soft-deleted rows and rows with or without a url.
   */
  @Override
  public List<Bookmark> getAll() {
    final String _sql = "SELECT * FROM T_BOOKMARK";
    // Zero argument slots, since the query has no placeholders; it is still released after use.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false,null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      // Sized from getCount, like the other list reads.
      final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Bookmark _item;
        _item = new Bookmark();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        if (_cursor.isNull(_cursorIndexOfBookId)) {
          _item.bookID = null;
        } else {
          _item.bookID = _cursor.getString(_cursorIndexOfBookId);
        }
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _item.bookName = null;
        } else {
          _item.bookName = _cursor.getString(_cursorIndexOfBookName);
        }
        final int _tmpPercentum;
        _tmpPercentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item.percentum = _tmpPercentum;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.time = _tmpTime;
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        final int _tmpReadNum;
        _tmpReadNum = _cursor.getInt(_cursorIndexOfReadNum);
        _item.readNum = _tmpReadNum;
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.lastReadTime = null;
        } else {
          _item.lastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
        }
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.chapterURL = null;
        } else {
          _item.chapterURL = _cursor.getString(_cursorIndexOfChapterURL);
        }
        final int _tmpOffset;
        _tmpOffset = _cursor.getInt(_cursorIndexOfOffset);
        _item.offset = _tmpOffset;
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.type = _tmpType;
        final int _tmpNewUpdate;
        _tmpNewUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item.newUpdate = _tmpNewUpdate;
        final int _tmpDeleteFlag;
        _tmpDeleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.deleteFlag = _tmpDeleteFlag;
        final long _tmpMarkExcursion;
        _tmpMarkExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.markExcursion = _tmpMarkExcursion;
        final int _tmpSectOffset;
        _tmpSectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        _item.sectOffset = _tmpSectOffset;
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.ChapterName = null;
        } else {
          _item.ChapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        final int _tmpChapterIndex;
        _tmpChapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        _item.chapterIndex = _tmpChapterIndex;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sets deleteFlag to the given int on every row of one file and returns the number of rows
   * changed; 0 clears the flag and 1 sets it.
   */
  @Override
  public int setDeletedByFileNameFlag(String filePath, int deleteFlag) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeleteFlagByFile.acquire();
    int _argIndex = 1;
    // The flag is bound first because the SQL names deleteFlag before the path in its WHERE
    // clause.
    _stmt.bindLong(_argIndex, deleteFlag);
    _argIndex = 2;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    try {
      __db.beginTransaction();
      try {
        // All rows of the file are updated, whether or not they have a url.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateDeleteFlagByFile.release(_stmt);
    }
  }

  /**
   * Converts the boolean to the stored int, true to 1 and false to 0, and reuses the int version.
   */
  @Override
  public int setDeletedByFileFlag(String filePath, boolean deleteFlag) {
    return this.setDeletedByFileNameFlag(filePath, deleteFlag ? 1 : 0);
  }

  /**
   * Same boolean-to-int conversion for the book-id update.
   */
  @Override
  public int setDeletedByBookIdFlag(String bookId, boolean deleteFlag) {
    return this.setDeletedByBookIdValue(bookId, deleteFlag ? 1 : 0);
  }

  /**
   * Sets deleteFlag by BookID with the same placeholder order as the file version; a null book id
   * updates nothing.
   */
  @Override
  public int setDeletedByBookIdValue(String bookId, int deleteFlag) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeleteFlagByBookId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, deleteFlag);
    _argIndex = 2;
    if (bookId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bookId);
    }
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
      __preparedStmtOfUpdateDeleteFlagByBookId.release(_stmt);
    }
  }

  /**
   * Flags every row in the table and returns the total number of rows, counting those already
   * flagged.
   */
  @Override
  public int markAllDeleted() {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfMarkAllDeleted.acquire();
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
   * Runs a caller-built counting query and returns the first column of its first row, or 0 when
   * the result is empty.
   */
  @Override
  public int countRaw(SupportSQLiteQuery myQuery) {
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, myQuery, false,null);
    try {
      int _result = 0;
      if(_cursor.moveToFirst()) {
        // Only column 0 is read, so the caller's query must put the number first.
        _result = _cursor.getInt(0);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns live no-url rows matching file path, chapter name and offset, the same filter that
   * deleteByFileChapterOffset uses apart from deleteFlag=0.
   */
  @Override
  public List<Bookmark> findByFileChapterNameOffset(String filePath, String chapterName,
      int offset) {
    final String _sql = "select *  FROM T_BOOKMARK where AbsoluteFileName=? and ChapterName=? and `offset`=? and ( url isNull OR url = '')  and deleteFlag=0 ";
    // Three argument slots: path, chapter name, offset.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (filePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filePath);
    }
    _argIndex = 2;
    // A null chapter name binds NULL, which compares as unknown under = and so returns no rows.
    if (chapterName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chapterName);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false,null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Bookmark _item;
        _item = new Bookmark();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        if (_cursor.isNull(_cursorIndexOfBookId)) {
          _item.bookID = null;
        } else {
          _item.bookID = _cursor.getString(_cursorIndexOfBookId);
        }
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _item.bookName = null;
        } else {
          _item.bookName = _cursor.getString(_cursorIndexOfBookName);
        }
        final int _tmpPercentum;
        _tmpPercentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item.percentum = _tmpPercentum;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.time = _tmpTime;
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        final int _tmpReadNum;
        _tmpReadNum = _cursor.getInt(_cursorIndexOfReadNum);
        _item.readNum = _tmpReadNum;
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.lastReadTime = null;
        } else {
          _item.lastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
        }
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.chapterURL = null;
        } else {
          _item.chapterURL = _cursor.getString(_cursorIndexOfChapterURL);
        }
        final int _tmpOffset;
        _tmpOffset = _cursor.getInt(_cursorIndexOfOffset);
        _item.offset = _tmpOffset;
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.type = _tmpType;
        final int _tmpNewUpdate;
        _tmpNewUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item.newUpdate = _tmpNewUpdate;
        final int _tmpDeleteFlag;
        _tmpDeleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.deleteFlag = _tmpDeleteFlag;
        final long _tmpMarkExcursion;
        _tmpMarkExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.markExcursion = _tmpMarkExcursion;
        final int _tmpSectOffset;
        _tmpSectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        _item.sectOffset = _tmpSectOffset;
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.ChapterName = null;
        } else {
          _item.ChapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        final int _tmpChapterIndex;
        _tmpChapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        _item.chapterIndex = _tmpChapterIndex;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Hard-deletes no-url rows matching file path, chapter index and offset, and returns how many
   * were removed.
   */
  @Override
  public int deleteByFileIndexOffset(String filePath, int chapterIndex, int offset) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFileChapterIndexOffset.acquire();
    int _argIndex = 1;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    _argIndex = 2;
    // The chapter index is bound as a long to match the integer ChapterIndex column.
    _stmt.bindLong(_argIndex, chapterIndex);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, offset);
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
      __preparedStmtOfDeleteByFileChapterIndexOffset.release(_stmt);
    }
  }

  /**
   * Passes every argument unchanged to BookmarkQueries.findBookmarks and returns its list as is.
   */
  @Override
  public List findBookmarks(String bookId, String chapterName, String bookName, int offset,
      String lastReadTime, long time, int type, long sectOffset, int deleteFlag, int percentum,
      int readNum) {
    return BookmarkQueries.findBookmarks(this, bookId, chapterName, bookName, offset, lastReadTime, time, type, sectOffset, deleteFlag, percentum, readNum);
  }

  /**
   * Returns one summary per BookID for live rows that have a url. For example, three live rows
   * with BookID "b1" and a url, plus one flagged row, give bookRecordCount 3.
   */
  @Override
  public List<BookShelfItem2> findBookSummaries() {
    // Only rows whose url is neither NULL nor empty are kept. count(*) and the two max() calls
    // combine the group, while the bare columns, such as the chapter, url and file name, are
    // filled from one row of the group rather than combined. Max(LastReadTime) works on the text
    // timestamps, whose string order is their time order.
    final String _sql = "select AbsoluteFileName as bookName ,count(*) as bookRecordCount , max(ReadTime) as time,ChapterName as chapterName,url as chapterURL,Max(LastReadTime) as  lastReadTime    ,ChapterIndex as chapterIndex ,BookID as bookId   FROM T_BOOKMARK where  deleteFlag=0  And (Not url isNull) And (url <> '')  GROUP BY BookID   ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false,null);
    try {
      // Sized from getCount, one entry per group.
      final List<BookShelfItem2> _result = new ArrayList<BookShelfItem2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookShelfItem2 _item;
        _item = new BookShelfItem2();
        // Columns are read by position 0 to 7 in select-list order, so reordering the select list
        // would shift every field.
        if (_cursor.isNull(0)) {
          _item.bookName = null;
        } else {
          _item.bookName = _cursor.getString(0);
        }
        final int _tmpBookRecordCount;
        // Column 1 is count(*), which is never NULL.
        _tmpBookRecordCount = _cursor.getInt(1);
        _item.bookRecordCount = _tmpBookRecordCount;
        final long _tmpTime;
        // Column 2 is max(ReadTime) read as a long.
        _tmpTime = _cursor.getLong(2);
        _item.time = _tmpTime;
        if (_cursor.isNull(3)) {
          _item.chapterName = null;
        } else {
          _item.chapterName = _cursor.getString(3);
        }
        if (_cursor.isNull(4)) {
          _item.chapterURL = null;
        } else {
          _item.chapterURL = _cursor.getString(4);
        }
        if (_cursor.isNull(5)) {
          _item.lastReadTime = null;
        } else {
          _item.lastReadTime = _cursor.getString(5);
        }
        final int _tmpChapterIndex;
        // Column 6 is ChapterIndex from the row SQLite picked for this group.
        _tmpChapterIndex = _cursor.getInt(6);
        _item.chapterIndex = _tmpChapterIndex;
        if (_cursor.isNull(7)) {
          _item.bookId = null;
        } else {
          // Column 7 is the group key, BookID.
          _item.bookId = _cursor.getString(7);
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
   * Soft-deletes rows of one file and chapter name that match the position test and returns how
   * many were flagged. It binds the same way as markDeletedByChapterLocation, except that
   * placeholder 2 is the chapter name.
   */
  @Override
  public int markDeletedByChapterNameLocation(String filePath, String chapterName, long location,
      int sectOffset, int offset) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfMarkDeletedByFileChapterName.acquire();
    int _argIndex = 1;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    _argIndex = 2;
    if (chapterName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // A null chapter name binds NULL and matches nothing, so no row is flagged.
      _stmt.bindString(_argIndex, chapterName);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, location);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, sectOffset);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, offset);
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
      __preparedStmtOfMarkDeletedByFileChapterName.release(_stmt);
    }
  }

  /**
   * Counts live rows of one file at one SectOffset; unlike the other counts there is no url
   * filter, so rows with a url are counted too.
   */
  @Override
  public int countBySectOffset(String filePath, int sectOffset) {
    final String _sql = "select count(*)  FROM T_BOOKMARK where AbsoluteFileName=?    and SectOffset=?  and  deleteFlag=0 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (filePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filePath);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, sectOffset);
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false,null);
    try {
      int _result = 0;
      // count(*) always returns one row; 0 is only the fallback if there is none.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Soft-deletes rows anywhere in one file that match the position test, with four placeholders:
   * path, then location for MarkExcursion, sectOffset and offset. It returns how many rows were
   * flagged.
   */
  @Override
  public int markDeletedByLocation(String filePath, long location, int sectOffset, int offset) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfMarkDeletedByFile.acquire();
    int _argIndex = 1;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, location);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, sectOffset);
    _argIndex = 4;
    // The offset alternative can flag rows in any chapter of the file.
    _stmt.bindLong(_argIndex, offset);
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
      __preparedStmtOfMarkDeletedByFile.release(_stmt);
    }
  }

  /**
   * Hard-deletes no-url rows for one book id, chapter index and offset, and returns how many were
   * removed; a null book id removes nothing.
   */
  @Override
  public int deleteByBookIdChapterOffset(String bookId, int chapterIndex, int offset) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBookIdChapterIndexOffset.acquire();
    int _argIndex = 1;
    if (bookId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bookId);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, chapterIndex);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, offset);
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
      __preparedStmtOfDeleteByBookIdChapterIndexOffset.release(_stmt);
    }
  }

  /**
   * Returns live no-url rows matching file path, chapter index and offset, the rows
   * deleteByFileIndexOffset would target.
   */
  @Override
  public List<Bookmark> findByFileIndexOffset(String filePath, int chapterIndex, int offset) {
    final String _sql = "select *  FROM T_BOOKMARK where AbsoluteFileName=? and ChapterIndex=? and `offset`=? and ( url isNull OR url = '')  and deleteFlag=0 ";
    // Three argument slots, bound in the same order as the placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (filePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filePath);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, chapterIndex);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false,null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Bookmark _item;
        _item = new Bookmark();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        if (_cursor.isNull(_cursorIndexOfBookId)) {
          _item.bookID = null;
        } else {
          _item.bookID = _cursor.getString(_cursorIndexOfBookId);
        }
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _item.bookName = null;
        } else {
          _item.bookName = _cursor.getString(_cursorIndexOfBookName);
        }
        final int _tmpPercentum;
        _tmpPercentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item.percentum = _tmpPercentum;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.time = _tmpTime;
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        final int _tmpReadNum;
        _tmpReadNum = _cursor.getInt(_cursorIndexOfReadNum);
        _item.readNum = _tmpReadNum;
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.lastReadTime = null;
        } else {
          _item.lastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
        }
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.chapterURL = null;
        } else {
          _item.chapterURL = _cursor.getString(_cursorIndexOfChapterURL);
        }
        final int _tmpOffset;
        _tmpOffset = _cursor.getInt(_cursorIndexOfOffset);
        _item.offset = _tmpOffset;
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.type = _tmpType;
        final int _tmpNewUpdate;
        _tmpNewUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item.newUpdate = _tmpNewUpdate;
        final int _tmpDeleteFlag;
        _tmpDeleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.deleteFlag = _tmpDeleteFlag;
        final long _tmpMarkExcursion;
        _tmpMarkExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.markExcursion = _tmpMarkExcursion;
        final int _tmpSectOffset;
        _tmpSectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        _item.sectOffset = _tmpSectOffset;
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.ChapterName = null;
        } else {
          _item.ChapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        final int _tmpChapterIndex;
        _tmpChapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        _item.chapterIndex = _tmpChapterIndex;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one summary per file path for live rows with no url, the complement of
   * findBookSummaries, which groups url rows by BookID.
   */
  @Override
  public List<BookShelfItem2> findFileSummaries() {
    // The url filter here is the reverse of findBookSummaries, so a row is counted by only one of
    // the two summaries. The grouping key is AbsoluteFileName, and BookID becomes a bare column
    // taken from one row of the group.
    final String _sql = "select AbsoluteFileName as bookName ,count(*) as bookRecordCount , max(ReadTime) as time,ChapterName as chapterName,url as chapterURL,Max(LastReadTime) as  lastReadTime    ,ChapterIndex as chapterIndex ,BookID as bookId   FROM T_BOOKMARK where  deleteFlag=0  And (url isNull OR url = '')  GROUP BY AbsoluteFileName   ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false,null);
    try {
      final List<BookShelfItem2> _result = new ArrayList<BookShelfItem2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookShelfItem2 _item;
        _item = new BookShelfItem2();
        // Same column positions 0 to 7 as findBookSummaries, read in the same order.
        if (_cursor.isNull(0)) {
          _item.bookName = null;
        } else {
          _item.bookName = _cursor.getString(0);
        }
        final int _tmpBookRecordCount;
        _tmpBookRecordCount = _cursor.getInt(1);
        // bookRecordCount counts only this file's live no-url rows.
        _item.bookRecordCount = _tmpBookRecordCount;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(2);
        _item.time = _tmpTime;
        if (_cursor.isNull(3)) {
          _item.chapterName = null;
        } else {
          _item.chapterName = _cursor.getString(3);
        }
        if (_cursor.isNull(4)) {
          _item.chapterURL = null;
        } else {
          _item.chapterURL = _cursor.getString(4);
        }
        if (_cursor.isNull(5)) {
          _item.lastReadTime = null;
        } else {
          _item.lastReadTime = _cursor.getString(5);
        }
        final int _tmpChapterIndex;
        _tmpChapterIndex = _cursor.getInt(6);
        _item.chapterIndex = _tmpChapterIndex;
        if (_cursor.isNull(7)) {
          _item.bookId = null;
        } else {
          _item.bookId = _cursor.getString(7);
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
   * Returns every live row for one file path, with or without a url; a null path matches nothing.
   */
  @Override
  public List<Bookmark> findByFilePath(String filePath) {
    final String _sql = "select *  FROM T_BOOKMARK where AbsoluteFileName=?    and deleteFlag=0 ";
    // One argument slot, for the path.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (filePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filePath);
    }
    __db.assertNotSuspendingTransaction();
    Cursor _cursor = DBUtil.query(__db, _statement, false,null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
      final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
      final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
      final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
      final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
      final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Bookmark _item;
        _item = new Bookmark();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        if (_cursor.isNull(_cursorIndexOfBookId)) {
          _item.bookID = null;
        } else {
          _item.bookID = _cursor.getString(_cursorIndexOfBookId);
        }
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _item.bookName = null;
        } else {
          _item.bookName = _cursor.getString(_cursorIndexOfBookName);
        }
        final int _tmpPercentum;
        _tmpPercentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item.percentum = _tmpPercentum;
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.time = _tmpTime;
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        final int _tmpReadNum;
        _tmpReadNum = _cursor.getInt(_cursorIndexOfReadNum);
        _item.readNum = _tmpReadNum;
        if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
          _item.lastReadTime = null;
        } else {
          _item.lastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
        }
        if (_cursor.isNull(_cursorIndexOfChapterURL)) {
          _item.chapterURL = null;
        } else {
          _item.chapterURL = _cursor.getString(_cursorIndexOfChapterURL);
        }
        final int _tmpOffset;
        _tmpOffset = _cursor.getInt(_cursorIndexOfOffset);
        _item.offset = _tmpOffset;
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.type = _tmpType;
        final int _tmpNewUpdate;
        _tmpNewUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item.newUpdate = _tmpNewUpdate;
        final int _tmpDeleteFlag;
        _tmpDeleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.deleteFlag = _tmpDeleteFlag;
        final long _tmpMarkExcursion;
        _tmpMarkExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.markExcursion = _tmpMarkExcursion;
        final int _tmpSectOffset;
        _tmpSectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        _item.sectOffset = _tmpSectOffset;
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.ChapterName = null;
        } else {
          _item.ChapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        final int _tmpChapterIndex;
        _tmpChapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        _item.chapterIndex = _tmpChapterIndex;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts one row in its own transaction and returns the id it got, which SQLite chooses when
   * book.id is 0.
   */
  @Override
  public long insert(Bookmark book) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Throws on a constraint clash because of OR ABORT; the transaction then rolls back without
      // setTransactionSuccessful.
      long _result = __insertionAdapterOfBookmark.insertAndReturnId(book);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Hard-deletes no-url rows of one file at one offset in any chapter, and returns how many were
   * removed.
   */
  @Override
  public int deleteByFileOffset(String filePath, int offset) {
    __db.assertNotSuspendingTransaction();
    SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFileOffset.acquire();
    int _argIndex = 1;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    _argIndex = 2;
    // The offset fills the second and last placeholder, after the path.
    _stmt.bindLong(_argIndex, offset);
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
      __preparedStmtOfDeleteByFileOffset.release(_stmt);
    }
  }
}
