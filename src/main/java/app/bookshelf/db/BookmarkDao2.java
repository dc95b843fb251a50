/*
 * Implements BookmarkDao on top of a Room database, with every query and statement aimed at the
 * single bookmark table T_BOOKMARK. The constructor builds one insertion adapter and a set of
 * shared prepared statements; the write methods bind arguments to one of them, run it inside its
 * own transaction and hand it back. The read methods acquire a pooled query, bind it, walk the
 * cursor into Bookmark or BookShelfItem2 objects and close and release both in finally. Rows are
 * split by whether url is NULL or empty: rows without a url are addressed by file path, chapter
 * and offset and summarised per file, while rows with a url are summarised per BookID. Most reads
 * skip rows whose deleteFlag is not 0, so soft deletes hide rows without removing them; getAll,
 * queryRaw and the rename do not apply that filter.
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
 * Holds no mutable state of its own: every field is final and is set once in the constructor, so
 * one instance can serve repeated calls as long as each method acquires and releases its statement
 * as shown.
 */
public final class BookmarkDao2 implements BookmarkDao {
  /**
   * The database every statement, query and transaction in this class runs against; the adapter
   * and shared statements below are tied to it when they are built.
   */
  public final RoomDatabase db;

  /**
   * Writes whole Bookmark rows; used by both insert and insertAll, which wrap it in a transaction.
   */
  public final EntityInsertionAdapter<Bookmark> insertionAdapter;

  /**
   * Hard delete by primary key; unlike the other deletes it ignores both the url column and
   * deleteFlag, so it removes any single row.
   */
  public final SharedSQLiteStatement deleteByIdStatement;

  /**
   * Hard delete of url-less rows matched by file path, chapter name and offset; rows that have a
   * url are never touched by it.
   */
  public final SharedSQLiteStatement deleteByFileChapterNameOffsetStatement;

  /**
   * Same as the chapter-name delete, but matches the chapter by its numeric ChapterIndex instead
   * of its name.
   */
  public final SharedSQLiteStatement deleteByFileChapterIndexOffsetStatement;

  /**
   * Hard delete of url-less rows keyed by BookID rather than file path, plus chapter index and
   * offset.
   */
  public final SharedSQLiteStatement deleteByBookChapterIndexOffsetStatement;

  /**
   * Hard delete of url-less rows by file path and offset alone, across every chapter of that file.
   */
  public final SharedSQLiteStatement deleteByFileOffsetStatement;

  /**
   * Sets deleteFlag to a caller-chosen value for every row of one file path, so it can both hide
   * and restore rows.
   */
  public final SharedSQLiteStatement updateDeleteFlagByFileStatement;

  /**
   * Sets deleteFlag to a caller-chosen value for every row with a given BookID.
   */
  public final SharedSQLiteStatement updateDeleteFlagByBookStatement;

  /**
   * Soft-deletes the whole table; its SQL has no WHERE clause and takes no arguments.
   */
  public final SharedSQLiteStatement markAllDeletedStatement;

  /**
   * Soft-delete statements that match a location either by the MarkExcursion/SectOffset pair or by
   * offset; this one also requires the chapter name.
   */
  public final SharedSQLiteStatement markDeletedByFileChapterExcursionStatement;

  /**
   * Location soft delete that requires the numeric chapter index instead of the chapter name.
   */
  public final SharedSQLiteStatement markDeletedByFileChapterIndexStatement;

  /**
   * Location soft delete scoped to the file path only, across all chapters.
   */
  public final SharedSQLiteStatement markDeletedByFileLocationStatement;

  /**
   * Moves rows from one file path to another and restamps their LastReadTime.
   */
  public final SharedSQLiteStatement renameFileStatement;

  /**
   * Only creates the adapter and statement objects; each one supplies its SQL text through
   * createQuery, and none of them executes anything until a method acquires it.
   */
  public BookmarkDao2(@NonNull final RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<Bookmark>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Lists 17 columns and 17 placeholders, and bind fills them by position, so the two must
        // change together. nullif(?, 0) turns an id of 0 into NULL, leaving the key value to the
        // database; an id of 42 is written as 42. OR ABORT makes a constraint conflict throw
        // instead of replacing or skipping the row.
        return "INSERT OR ABORT INTO `T_BookMark` (`_id`,`BookID`,`AbsoluteFileName`,`Percentum`,`ReadTime`,`MarkPlace`,`ReadNum`,`LastReadTime`,`url`,`offset`,`type`,`NewUpDate`,`deleteFlag`,`MarkExcursion`,`SectOffset`,`ChapterName`,`ChapterIndex`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final Bookmark entity) {
        // The id goes in raw; the nullif in the SQL, not this code, decides when it becomes NULL.
        statement.bindLong(1, entity.id);
        // bindString does not accept null, so each nullable text field branches to bindNull for a
        // SQL NULL.
        if (entity.bookID == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.bookID);
        }
        // The entity's bookName field is stored in the AbsoluteFileName column; the summary
        // queries alias that column back to bookName.
        if (entity.bookName == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.bookName);
        }
        statement.bindLong(4, entity.percentum);
        // The time field maps to ReadTime, and the summary field below maps to MarkPlace, so field
        // and column names differ here.
        statement.bindLong(5, entity.time);
        if (entity.summary == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.summary);
        }
        statement.bindLong(7, entity.readNum);
        if (entity.lastReadTime == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.lastReadTime);
        }
        // Whether chapterURL is null or empty decides which family of queries sees the row later:
        // the file-keyed reads and deletes want no url, findBookSummaries wants one.
        if (entity.chapterURL == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.chapterURL);
        }
        statement.bindLong(10, entity.offset);
        statement.bindLong(11, entity.type);
        statement.bindLong(12, entity.newUpdate);
        // A row inserted with deleteFlag 0 is visible to the filtered reads; any other value hides
        // it from them at once.
        statement.bindLong(13, entity.deleteFlag);
        statement.bindLong(14, entity.markExcursion);
        statement.bindLong(15, entity.sectOffset);
        if (entity.ChapterName == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.ChapterName);
        }
        statement.bindLong(17, entity.chapterIndex);
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes at most the rows whose _id equals the bound value, whatever their url or flag.
        final String _query = "delete  FROM T_BOOKMARK where _id=?  ";
        return _query;
      }
    };
    this.deleteByFileChapterNameOffsetStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // isNull is SQLite's postfix form of IS NULL, so the url test admits NULL and empty text
        // only. Because `x = NULL` is never true in SQL, a NULL file path or chapter name bound
        // here deletes nothing.
        final String _query = "delete  FROM T_BOOKMARK where AbsoluteFileName=? and ChapterName=? and `offset`=? and ( url isNull OR url = '')  ";
        return _query;
      }
    };
    this.deleteByFileChapterIndexOffsetStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Identical filter to the chapter-name delete except for ChapterIndex; an index of 3 only
        // matches rows stored with 3.
        final String _query = "delete  FROM T_BOOKMARK where AbsoluteFileName=? and ChapterIndex=? and `offset`=? and ( url isNull OR url = '')  ";
        return _query;
      }
    };
    this.deleteByBookChapterIndexOffsetStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Keyed by BookID, so it can reach url-less rows whose file path differs, as long as the
        // BookID matches.
        final String _query = "delete  FROM T_BOOKMARK where BookID=? and ChapterIndex=? and `offset`=? and ( url isNull OR url = '')  ";
        return _query;
      }
    };
    this.deleteByFileOffsetStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No chapter test: for file "a" and offset 500, url-less rows at offset 500 in chapter 1
        // and in chapter 9 are both removed.
        final String _query = "delete  FROM T_BOOKMARK where AbsoluteFileName=?  and `offset`=? and ( url isNull OR url = '')  ";
        return _query;
      }
    };
    this.updateDeleteFlagByFileStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The flag is the first placeholder and the path the second; the bind order in
        // setDeletedByFileNameFlag follows this. datetime('now', 'localtime') stores text such as
        // "YYYY-MM-DD HH:MM:SS", so later max() over it sorts by time.
        final String _query = "update    T_BOOKMARK       set deleteFlag= ?     ,LastReadTime= datetime('now', 'localtime') where AbsoluteFileName=?    ";
        return _query;
      }
    };
    this.updateDeleteFlagByBookStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same shape as the file-path flag update, with BookID as the second placeholder.
        final String _query = "update    T_BOOKMARK       set deleteFlag= ?     ,LastReadTime= datetime('now', 'localtime') where BookID=?    ";
        return _query;
      }
    };
    this.markAllDeletedStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches every row, including ones already flagged, and gives them all the same
        // LastReadTime.
        final String _query = "update    T_BOOKMARK       set deleteFlag= 1    ,LastReadTime= datetime('now', 'localtime')     ";
        return _query;
      }
    };
    this.markDeletedByFileChapterExcursionStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A row matches if it belongs to the file and chapter and either both MarkExcursion and
        // SectOffset equal the arguments, or offset does. With excursion 120, sect 3, offset 500:
        // a row with 120/3/7 matches, a row with 99/1/500 matches, a row with 120/1/7 does not.
        final String _query = "update    T_BOOKMARK       set deleteFlag=1    ,LastReadTime= datetime('now', 'localtime') where AbsoluteFileName=?  and ChapterName=?   And  ((MarkExcursion= ?  And SectOffset = ?            ) Or `offset` = ?  ) ";
        return _query;
      }
    };
    this.markDeletedByFileChapterIndexStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same either-or location test as the chapter-name version; five placeholders in the order
        // path, index, excursion, sect offset, offset.
        final String _query = "update    T_BOOKMARK       set deleteFlag=1    ,LastReadTime= datetime('now', 'localtime') where AbsoluteFileName=?  and ChapterIndex=?   And  ((MarkExcursion= ?  And SectOffset = ?            ) Or `offset` = ?  ) ";
        return _query;
      }
    };
    this.markDeletedByFileLocationStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only four placeholders because no chapter column is tested, so a match can come from any
        // chapter of the file.
        final String _query = "update    T_BOOKMARK       set deleteFlag=1    ,LastReadTime= datetime('now', 'localtime') where AbsoluteFileName=?    And  ((MarkExcursion= ?  And SectOffset = ?            ) Or `offset` = ?  ) ";
        return _query;
      }
    };
    this.renameFileStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The first placeholder is the new path and the second the old one, matching
        // updateFilePath's argument order. No deleteFlag or url filter, so every row of the old
        // path moves.
        final String _query = "update    T_BOOKMARK       set AbsoluteFileName=?   ,LastReadTime= datetime('now', 'localtime') where AbsoluteFileName=?     ";
        return _query;
      }
    };
  }

  /**
   * Builds a Bookmark from whatever columns the cursor has, looking each one up by name; a column
   * that is absent gets index -1 and its field keeps the value a new Bookmark starts with. Used
   * only by queryRaw, whose projection is chosen by the caller.
   */
  private Bookmark __entityCursorConverter_appBookshelfDbBookmark(@NonNull final Cursor cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "_id");
    final int _cursorIndexOfBookID = CursorUtil.getColumnIndex(cursor, "BookID");
    final int _cursorIndexOfBookName = CursorUtil.getColumnIndex(cursor, "AbsoluteFileName");
    final int _cursorIndexOfPercentum = CursorUtil.getColumnIndex(cursor, "Percentum");
    final int _cursorIndexOfTime = CursorUtil.getColumnIndex(cursor, "ReadTime");
    final int _cursorIndexOfSummary = CursorUtil.getColumnIndex(cursor, "MarkPlace");
    final int _cursorIndexOfReadNum = CursorUtil.getColumnIndex(cursor, "ReadNum");
    final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndex(cursor, "LastReadTime");
    final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndex(cursor, "url");
    final int _cursorIndexOfOffset = CursorUtil.getColumnIndex(cursor, "offset");
    final int _cursorIndexOfType = CursorUtil.getColumnIndex(cursor, "type");
    final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndex(cursor, "NewUpDate");
    final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndex(cursor, "deleteFlag");
    final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndex(cursor, "MarkExcursion");
    final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndex(cursor, "SectOffset");
    final int _cursorIndexOfChapterName = CursorUtil.getColumnIndex(cursor, "ChapterName");
    final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndex(cursor, "ChapterIndex");
    final Bookmark _item;
    _item = new Bookmark();
    // The -1 test lets a partial projection, such as one selecting only _id and ChapterName, still
    // produce objects instead of throwing.
    if (_cursorIndexOfId != -1) {
      _item.id = cursor.getLong(_cursorIndexOfId);
    }
    if (_cursorIndexOfBookID != -1) {
      // Text columns check isNull first so a SQL NULL arrives as a Java null field.
      if (cursor.isNull(_cursorIndexOfBookID)) {
        _item.bookID = null;
      } else {
        _item.bookID = cursor.getString(_cursorIndexOfBookID);
      }
    }
    if (_cursorIndexOfBookName != -1) {
      if (cursor.isNull(_cursorIndexOfBookName)) {
        _item.bookName = null;
      } else {
        _item.bookName = cursor.getString(_cursorIndexOfBookName);
      }
    }
    if (_cursorIndexOfPercentum != -1) {
      _item.percentum = cursor.getInt(_cursorIndexOfPercentum);
    }
    if (_cursorIndexOfTime != -1) {
      _item.time = cursor.getLong(_cursorIndexOfTime);
    }
    if (_cursorIndexOfSummary != -1) {
      if (cursor.isNull(_cursorIndexOfSummary)) {
        _item.summary = null;
      } else {
        _item.summary = cursor.getString(_cursorIndexOfSummary);
      }
    }
    if (_cursorIndexOfReadNum != -1) {
      _item.readNum = cursor.getInt(_cursorIndexOfReadNum);
    }
    if (_cursorIndexOfLastReadTime != -1) {
      if (cursor.isNull(_cursorIndexOfLastReadTime)) {
        _item.lastReadTime = null;
      } else {
        _item.lastReadTime = cursor.getString(_cursorIndexOfLastReadTime);
      }
    }
    if (_cursorIndexOfChapterURL != -1) {
      if (cursor.isNull(_cursorIndexOfChapterURL)) {
        _item.chapterURL = null;
      } else {
        _item.chapterURL = cursor.getString(_cursorIndexOfChapterURL);
      }
    }
    if (_cursorIndexOfOffset != -1) {
      _item.offset = cursor.getInt(_cursorIndexOfOffset);
    }
    if (_cursorIndexOfType != -1) {
      _item.type = cursor.getInt(_cursorIndexOfType);
    }
    if (_cursorIndexOfNewUpdate != -1) {
      _item.newUpdate = cursor.getInt(_cursorIndexOfNewUpdate);
    }
    if (_cursorIndexOfDeleteFlag != -1) {
      _item.deleteFlag = cursor.getInt(_cursorIndexOfDeleteFlag);
    }
    if (_cursorIndexOfMarkExcursion != -1) {
      _item.markExcursion = cursor.getLong(_cursorIndexOfMarkExcursion);
    }
    if (_cursorIndexOfSectOffset != -1) {
      _item.sectOffset = cursor.getInt(_cursorIndexOfSectOffset);
    }
    if (_cursorIndexOfChapterName != -1) {
      if (cursor.isNull(_cursorIndexOfChapterName)) {
        _item.ChapterName = null;
      } else {
        _item.ChapterName = cursor.getString(_cursorIndexOfChapterName);
      }
    }
    if (_cursorIndexOfChapterIndex != -1) {
      _item.chapterIndex = cursor.getInt(_cursorIndexOfChapterIndex);
    }
    return _item;
  }

  /**
   * Returns an empty list because every column here maps straight to a String, int or long without
   * a type converter.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Runs a caller-built query and maps each row with the tolerant converter, so any filters,
   * ordering or soft-delete handling are up to the caller. The query object belongs to the caller
   * and is not released here; only the cursor is closed.
   */
  @Override
  public List<Bookmark> queryRaw(final SupportSQLiteQuery query) {
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, query, false, null);
    try {
      // getCount sizes the list up front; an empty result gives an empty list, never null.
      final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Bookmark _item_1 = __entityCursorConverter_appBookshelfDbBookmark(_cursor);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Passes this DAO and all eleven filters unchanged to BookmarkQueries.containsBookmark and
   * returns its answer.
   */
  @Override
  public boolean containsBookmark(String bookID, String absoluteFileName, String chapterURL, int offset, String chapterName, long percentum, int chapterIndex, long sectOffset, int type, int newUpdate, int deleteFlag) {
    return BookmarkQueries.containsBookmark(this,
        bookID,
        absoluteFileName,
        chapterURL,
        offset,
        chapterName,
        percentum,
        chapterIndex,
        sectOffset,
        type,
        newUpdate,
        deleteFlag);
  }

  /**
   * Counts live url-less rows for one book, chapter index and offset; the result can exceed 1 when
   * duplicates exist.
   */
  @Override
  public int countByBookIdChapterOffset(final String BookID, final int chapterIndex, final int offset) {
    // The SQL writes chapterIndex in lower camel case; SQLite column names are case-insensitive,
    // so it still matches ChapterIndex. The placeholder count passed to acquire must equal the
    // three ? marks.
    final String _sql = "select count(*)  FROM T_BOOKMARK where BookID=?  and chapterIndex=? and `offset`=? and ( url isNull OR url = '')  and deleteFlag=0 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (BookID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, BookID);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, chapterIndex);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      // count(*) without GROUP BY always yields exactly one row, so the 0 branch is reached only
      // if the cursor has no row at all.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the pooled query is released back, and neither may be used
      // after this point.
      _statement.release();
    }
  }

  /**
   * Returns live rows for one BookID, both with and without a url, in the order SQLite yields
   * them; a NULL BookID returns an empty list.
   */
  @Override
  public List<Bookmark> findByBookId(final String BookID) {
    final String _sql = "select *  FROM T_BOOKMARK where BookID=?    and deleteFlag=0 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (BookID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, BookID);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // select * must produce every column, so the strict lookup is used: a missing column throws
      // rather than leaving fields at defaults as the tolerant converter would.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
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
      // Each row becomes a fresh Bookmark filled from the resolved indexes; text columns keep NULL
      // as null and numeric ones are read directly.
      final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Bookmark _item;
        _item = new Bookmark();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.bookID = null;
        } else {
          _item.bookID = _cursor.getString(_cursorIndexOfBookID);
        }
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _item.bookName = null;
        } else {
          _item.bookName = _cursor.getString(_cursorIndexOfBookName);
        }
        _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        _item.readNum = _cursor.getInt(_cursorIndexOfReadNum);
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
        _item.offset = _cursor.getInt(_cursorIndexOfOffset);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.newUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item.deleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.ChapterName = null;
        } else {
          _item.ChapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts the whole list in one transaction: if any row hits a constraint under OR ABORT, the
   * exception skips setTransactionSuccessful and endTransaction rolls back every row of the batch.
   * The returned ids follow list order; an empty list returns an empty array.
   */
  @Override
  public long[] insertAll(final List<Bookmark> bookMarks) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Ids come from the adapter, one per inserted Bookmark.
      final long[] _result = insertionAdapter.insertAndReturnIdsArray(bookMarks);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Returns how many rows were removed, 0 when no row has that id.
   */
  @Override
  public int deleteById(final long id) {
    db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the outer finally, after
    // endTransaction, so it returns to the shared slot even when execution throws.
    final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      // Begin, execute, mark successful, end: if executeUpdateDelete throws, endTransaction runs
      // without success and the change is rolled back.
      db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
        return _result;
      } finally {
        db.endTransaction();
      }
    } finally {
      deleteByIdStatement.release(_stmt);
    }
  }

  /**
   * Hard-deletes url-less rows for one file, chapter name and offset, flagged or not, and returns
   * how many went.
   */
  @Override
  public int deleteByFileChapterOffset(final String AbsoluteFileName, final String ChapterName,
      final int offset) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByFileChapterNameOffsetStatement.acquire();
    int _argIndex = 1;
    if (AbsoluteFileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, AbsoluteFileName);
    }
    _argIndex = 2;
    // A null chapter name is bound as NULL, which the equality test never matches, so the call
    // deletes nothing.
    if (ChapterName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ChapterName);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, offset);
    try {
      db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
        return _result;
      } finally {
        db.endTransaction();
      }
    } finally {
      deleteByFileChapterNameOffsetStatement.release(_stmt);
    }
  }

  /**
   * Lists live url-less rows at one offset of a file, from any chapter.
   */
  @Override
  public List<Bookmark> findByFileOffset(final String AbsoluteFileName, final int offset) {
    final String _sql = "select *  FROM T_BOOKMARK where AbsoluteFileName=?  and `offset`=? and ( url isNull OR url = '')  and deleteFlag=0 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (AbsoluteFileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, AbsoluteFileName);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, offset);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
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
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.bookID = null;
        } else {
          _item.bookID = _cursor.getString(_cursorIndexOfBookID);
        }
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _item.bookName = null;
        } else {
          _item.bookName = _cursor.getString(_cursorIndexOfBookName);
        }
        _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        _item.readNum = _cursor.getInt(_cursorIndexOfReadNum);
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
        _item.offset = _cursor.getInt(_cursorIndexOfOffset);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.newUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item.deleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.ChapterName = null;
        } else {
          _item.ChapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Soft-deletes matching rows of one file and chapter index: they stay in the table with
   * deleteFlag 1 and a fresh LastReadTime, and the count of flagged rows is returned.
   */
  @Override
  public int markDeletedByChapterLocation(final String AbsoluteFileName, final int ChapterIndex,
      final long MarkExcursion, final int SectOffset, final int offset) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = markDeletedByFileChapterIndexStatement.acquire();
    int _argIndex = 1;
    if (AbsoluteFileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, AbsoluteFileName);
    }
    _argIndex = 2;
    // Arguments are bound in the statement's order: index, then excursion, sect offset and offset
    // for the either-or test.
    _stmt.bindLong(_argIndex, ChapterIndex);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, MarkExcursion);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, SectOffset);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, offset);
    try {
      db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
        return _result;
      } finally {
        db.endTransaction();
      }
    } finally {
      markDeletedByFileChapterIndexStatement.release(_stmt);
    }
  }

  /**
   * Rewrites AbsoluteFileName from oldFilePath to newFilePath on every row with the old path,
   * including soft-deleted and url rows. For old "a.txt" with three rows, it returns 3 and those
   * rows then answer to "b.txt"; if newFilePath is null the rows end up with a NULL path.
   */
  @Override
  public int updateFilePath(final String newFilePath, final String oldFilePath) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = renameFileStatement.acquire();
    int _argIndex = 1;
    if (newFilePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newFilePath);
    }
    _argIndex = 2;
    if (oldFilePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oldFilePath);
    }
    try {
      db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
        return _result;
      } finally {
        db.endTransaction();
      }
    } finally {
      renameFileStatement.release(_stmt);
    }
  }

  /**
   * Returns every row unfiltered, including soft-deleted ones and those with a url; the query
   * takes no arguments, hence 0 in acquire.
   */
  @Override
  public List<Bookmark> getAll() {
    final String _sql = "SELECT * FROM T_BOOKMARK";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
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
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.bookID = null;
        } else {
          _item.bookID = _cursor.getString(_cursorIndexOfBookID);
        }
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _item.bookName = null;
        } else {
          _item.bookName = _cursor.getString(_cursorIndexOfBookName);
        }
        _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        _item.readNum = _cursor.getInt(_cursorIndexOfReadNum);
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
        _item.offset = _cursor.getInt(_cursorIndexOfOffset);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.newUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item.deleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.ChapterName = null;
        } else {
          _item.ChapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Writes any int into deleteFlag for all rows of the file, not only 0 or 1; 0 makes them visible
   * to the filtered reads again. Returns the number of rows changed.
   */
  @Override
  public int setDeletedByFileNameFlag(final String AbsoluteFileName, final int deleteFlag) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateDeleteFlagByFileStatement.acquire();
    int _argIndex = 1;
    // The flag is bound first because it is the first placeholder in the SET clause.
    _stmt.bindLong(_argIndex, deleteFlag);
    _argIndex = 2;
    if (AbsoluteFileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, AbsoluteFileName);
    }
    try {
      db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
        return _result;
      } finally {
        db.endTransaction();
      }
    } finally {
      updateDeleteFlagByFileStatement.release(_stmt);
    }
  }

  /**
   * Maps true to 1 and false to 0, then reuses the int version for BookID.
   */
  @Override
  public int setDeletedByBookIdFlag(String BookID, boolean delete) {
    return setDeletedByBookIdValue( BookID,delete?1:0);
  }

  /**
   * Maps true to 1 and false to 0, then reuses the int version for the file path.
   */
  @Override
  public int setDeletedByFileFlag(String absoluteFileName, boolean delete) {
    return setDeletedByFileNameFlag(absoluteFileName,delete?1:0);
  }

  /**
   * Same as the file-path flag update but keyed by BookID; rows with a NULL BookID cannot be
   * reached through it.
   */
  @Override
  public int setDeletedByBookIdValue(final String BookID, final int deleteFlag) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateDeleteFlagByBookStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, deleteFlag);
    _argIndex = 2;
    if (BookID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, BookID);
    }
    try {
      db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
        return _result;
      } finally {
        db.endTransaction();
      }
    } finally {
      updateDeleteFlagByBookStatement.release(_stmt);
    }
  }

  /**
   * Flags every row and returns the table's row count, including rows that already had deleteFlag
   * 1.
   */
  @Override
  public int markAllDeleted() {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = markAllDeletedStatement.acquire();
    try {
      db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
        return _result;
      } finally {
        db.endTransaction();
      }
    } finally {
      markAllDeletedStatement.release(_stmt);
    }
  }

  /**
   * Runs the given query as a read and returns the first column of its first row: a query
   * returning count 5 yields 5, and one that yields no rows yields 0. The query is the caller's
   * and is not released here.
   */
  @Override
  public int executeUpdateRaw(final SupportSQLiteQuery query) {
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, query, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Lists live url-less rows matching file, chapter name and offset, the read counterpart of
   * deleteByFileChapterOffset.
   */
  @Override
  public List<Bookmark> findByFileChapterNameOffset(final String AbsoluteFileName,
      final String ChapterName, final int offset) {
    final String _sql = "select *  FROM T_BOOKMARK where AbsoluteFileName=? and ChapterName=? and `offset`=? and ( url isNull OR url = '')  and deleteFlag=0 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (AbsoluteFileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, AbsoluteFileName);
    }
    _argIndex = 2;
    if (ChapterName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ChapterName);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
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
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.bookID = null;
        } else {
          _item.bookID = _cursor.getString(_cursorIndexOfBookID);
        }
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _item.bookName = null;
        } else {
          _item.bookName = _cursor.getString(_cursorIndexOfBookName);
        }
        _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        _item.readNum = _cursor.getInt(_cursorIndexOfReadNum);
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
        _item.offset = _cursor.getInt(_cursorIndexOfOffset);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.newUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item.deleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.ChapterName = null;
        } else {
          _item.ChapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Hard-deletes url-less rows by file, chapter index and offset; returns the number removed.
   */
  @Override
  public int deleteByFileIndexOffset(final String AbsoluteFileName, final int ChapterIndex,
      final int offset) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByFileChapterIndexOffsetStatement.acquire();
    int _argIndex = 1;
    if (AbsoluteFileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, AbsoluteFileName);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, ChapterIndex);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, offset);
    try {
      db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
        return _result;
      } finally {
        db.endTransaction();
      }
    } finally {
      deleteByFileChapterIndexOffsetStatement.release(_stmt);
    }
  }

  /**
   * Passes this DAO and all eleven filters unchanged to BookmarkQueries.queryBookmarks and returns
   * the list it produces.
   */
  @Override
  public List findBookmarks(String bookID, String absoluteFileName, String chapterURL, int offset, String chapterName, long percentum, int chapterIndex, long sectOffset, int type, int newUpdate, int deleteFlag) {
    return BookmarkQueries.queryBookmarks(this,
        bookID,
        absoluteFileName,
        chapterURL,
        offset,
        chapterName,
        percentum,
        chapterIndex,
        sectOffset,
        type,
        newUpdate,
        deleteFlag);
  }

  /**
   * Builds one summary per BookID from live rows that have a non-empty url.
   */
  @Override
  public List<BookShelfItem2> findBookSummaries() {
    // count(*) gives the number of rows in the group, max(ReadTime) the largest ReadTime and
    // max(LastReadTime) the latest text timestamp; name, url, chapter and file columns are bare
    // columns taken from a row of the group. Rows with a NULL BookID all fall into one group.
    final String _sql =
        "select AbsoluteFileName as bookName ,count(*) as bookRecordCount , max(ReadTime) as time,ChapterName as chapterName,url as chapterURL,Max(LastReadTime) as  lastReadTime    ,ChapterIndex as chapterIndex ,BookID as bookId   FROM T_BOOKMARK where  deleteFlag=0  And (Not url isNull) And (url <> '')  GROUP BY BookID   ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final List<BookShelfItem2> _result = new ArrayList<BookShelfItem2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookShelfItem2 _item;
        _item = new BookShelfItem2();
        // Columns are read by position, 0 through 7, following the select list, so reordering the
        // SELECT without updating these reads would fill the wrong fields.
        if (_cursor.isNull(0)) {
          _item.bookName = null;
        } else {
          _item.bookName = _cursor.getString(0);
        }
        // count and the max of ReadTime are numeric, so they are read directly without a null
        // check.
        _item.bookRecordCount = _cursor.getInt(1);
        _item.time = _cursor.getLong(2);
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
        _item.chapterIndex = _cursor.getInt(6);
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
   * Soft-deletes rows of one file and chapter name matching either the excursion and sect-offset
   * pair or the offset; a null chapter name matches nothing.
   */
  @Override
  public int markDeletedByChapterNameLocation(final String AbsoluteFileName,
      final String ChapterName, final long MarkExcursion, final int SectOffset, final int offset) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = markDeletedByFileChapterExcursionStatement.acquire();
    int _argIndex = 1;
    if (AbsoluteFileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, AbsoluteFileName);
    }
    _argIndex = 2;
    if (ChapterName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ChapterName);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, MarkExcursion);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, SectOffset);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, offset);
    try {
      db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
        return _result;
      } finally {
        db.endTransaction();
      }
    } finally {
      markDeletedByFileChapterExcursionStatement.release(_stmt);
    }
  }

  /**
   * Counts live rows of one file with the given SectOffset; unlike the other reads it has no url
   * test, so rows with and without a url both count.
   */
  @Override
  public int countBySectOffset(final String AbsoluteFileName, final int SectOffset) {
    String _sql = "select count(*)  FROM T_BOOKMARK where AbsoluteFileName=?    and SectOffset=?  and  deleteFlag=0 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (AbsoluteFileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, AbsoluteFileName);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, SectOffset);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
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
   * Soft-deletes matching rows of a file in any chapter, using the same either-or location test
   * with four arguments.
   */
  @Override
  public int markDeletedByLocation(final String AbsoluteFileName, final long MarkExcursion,
      final int SectOffset, final int offset) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = markDeletedByFileLocationStatement.acquire();
    int _argIndex = 1;
    if (AbsoluteFileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, AbsoluteFileName);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, MarkExcursion);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, SectOffset);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, offset);
    try {
      db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
        return _result;
      } finally {
        db.endTransaction();
      }
    } finally {
      markDeletedByFileLocationStatement.release(_stmt);
    }
  }

  /**
   * Hard-deletes url-less rows for a BookID, chapter index and offset; a null bookID deletes
   * nothing.
   */
  @Override
  public int deleteByBookIdChapterOffset(final String bookID, final int ChapterIndex,
      final int offset) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByBookChapterIndexOffsetStatement.acquire();
    int _argIndex = 1;
    if (bookID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bookID);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, ChapterIndex);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, offset);
    try {
      db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
        return _result;
      } finally {
        db.endTransaction();
      }
    } finally {
      deleteByBookChapterIndexOffsetStatement.release(_stmt);
    }
  }

  /**
   * Lists live url-less rows for a file, chapter index and offset, the read counterpart of
   * deleteByFileIndexOffset.
   */
  @Override
  public List<Bookmark> findByFileIndexOffset(final String AbsoluteFileName,
      final int ChapterIndex, final int offset) {
    final String _sql = "select *  FROM T_BOOKMARK where AbsoluteFileName=? and ChapterIndex=? and `offset`=? and ( url isNull OR url = '')  and deleteFlag=0 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (AbsoluteFileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, AbsoluteFileName);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, ChapterIndex);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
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
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.bookID = null;
        } else {
          _item.bookID = _cursor.getString(_cursorIndexOfBookID);
        }
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _item.bookName = null;
        } else {
          _item.bookName = _cursor.getString(_cursorIndexOfBookName);
        }
        _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        _item.readNum = _cursor.getInt(_cursorIndexOfReadNum);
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
        _item.offset = _cursor.getInt(_cursorIndexOfOffset);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.newUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item.deleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.ChapterName = null;
        } else {
          _item.ChapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds one summary per file path from live rows with NULL or empty url, the complement of the
   * rows findBookSummaries uses.
   */
  @Override
  public List<BookShelfItem2> findFileSummaries() {
    // Same column list and positions as findBookSummaries, so the cursor reads below are
    // identical; here url is NULL or empty in every grouped row, and rows sharing a path form one
    // group even when their BookIDs differ.
    final String _sql =
        "select AbsoluteFileName as bookName ,count(*) as bookRecordCount , max(ReadTime) as time,ChapterName as chapterName,url as chapterURL,Max(LastReadTime) as  lastReadTime    ,ChapterIndex as chapterIndex ,BookID as bookId   FROM T_BOOKMARK where  deleteFlag=0  And (url isNull OR url = '')  GROUP BY AbsoluteFileName   ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final List<BookShelfItem2> _result = new ArrayList<BookShelfItem2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookShelfItem2 _item;
        _item = new BookShelfItem2();
        if (_cursor.isNull(0)) {
          _item.bookName = null;
        } else {
          _item.bookName = _cursor.getString(0);
        }
        _item.bookRecordCount = _cursor.getInt(1);
        _item.time = _cursor.getLong(2);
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
        _item.chapterIndex = _cursor.getInt(6);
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
   * Returns live rows for one file path, with or without a url; a null path gives an empty list.
   */
  @Override
  public List<Bookmark> findByFilePath(final String AbsoluteFileName) {
    final String _sql = "select *  FROM T_BOOKMARK where AbsoluteFileName=?    and deleteFlag=0 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (AbsoluteFileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, AbsoluteFileName);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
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
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfBookID)) {
          _item.bookID = null;
        } else {
          _item.bookID = _cursor.getString(_cursorIndexOfBookID);
        }
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _item.bookName = null;
        } else {
          _item.bookName = _cursor.getString(_cursorIndexOfBookName);
        }
        _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        _item.time = _cursor.getLong(_cursorIndexOfTime);
        if (_cursor.isNull(_cursorIndexOfSummary)) {
          _item.summary = null;
        } else {
          _item.summary = _cursor.getString(_cursorIndexOfSummary);
        }
        _item.readNum = _cursor.getInt(_cursorIndexOfReadNum);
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
        _item.offset = _cursor.getInt(_cursorIndexOfOffset);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        _item.newUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item.deleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
        _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.ChapterName = null;
        } else {
          _item.ChapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts one bookmark in its own transaction and returns the id the adapter reports; an id of 0
   * in the entity lets the database pick the key. A conflict under OR ABORT throws and nothing is
   * written.
   */
  @Override
  public long insert(final Bookmark bookMark) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      final long _result = insertionAdapter.insertAndReturnId(bookMark);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Hard-deletes url-less rows at one offset of a file in every chapter, returning how many were
   * removed.
   */
  @Override
  public int deleteByFileOffset(final String AbsoluteFileName, final int offset) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByFileOffsetStatement.acquire();
    int _argIndex = 1;
    if (AbsoluteFileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, AbsoluteFileName);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, offset);
    try {
      db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        db.setTransactionSuccessful();
        return _result;
      } finally {
        db.endTransaction();
      }
    } finally {
      deleteByFileOffsetStatement.release(_stmt);
    }
  }
}
