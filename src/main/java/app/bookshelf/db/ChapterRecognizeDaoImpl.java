/*
 * Maps ChapterRecognize objects to and from the T_ChapterRecognize table through hand-bound SQLite
 * statements of the kind Room generates. One insertion adapter and two shared delete statements
 * are created in the constructor and reused on each call, so the instance must be built before any
 * method runs. Inserts and deletes each wrap their statement in a transaction that commits only
 * after it succeeds; the three queries bind their arguments, read every row into a list, and free
 * the cursor and pooled query whatever happens.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.entity.ChapterRecognize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChapterRecognizeDaoImpl implements ChapterRecognizeDao {
  public final RoomDatabase database;

  /**
   * Rebinds its INSERT for each entity in the array and runs it, all inside the caller's
   * transaction.
   */
  public final EntityInsertionAdapter<ChapterRecognize> insertAdapter;

  /**
   * One compiled DELETE by path kept for reuse; deleteByPath acquires it and always releases it.
   */
  public final SharedSQLiteStatement deleteByFileNameStatement;

  public final SharedSQLiteStatement deleteByFileNameAndChapterStatement;

  public ChapterRecognizeDaoImpl(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<ChapterRecognize>(database) {
      @Override
      @NonNull
      public String createQuery() {
        // Column order here fixes the bind positions below. An id of 0 becomes NULL through
        // nullif, letting SQLite pick the key; under OR ABORT a duplicate key throws and nothing
        // from that statement is kept.
        return "INSERT OR ABORT INTO `T_ChapterRecognize` (`_id`,`AbsoluteFileName`,`ChapterName`,`bookid`,`bookname`,`chapterindex`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          final ChapterRecognize value) {
        // Position 1 takes the id as a long; 0 leads to a generated key through the nullif in the
        // query.
        stmt.bindLong(1, value.id);
        if (value.absoluteFileName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.absoluteFileName);
        }
        if (value.chapterName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.chapterName);
        }
        if (value.bookId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.bookId);
        }
        if (value.bookName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.bookName);
        }
        // Position 6 is the chapter index, bound as a long like the id.
        stmt.bindLong(6, value.chapterIndex);
      }
    };
    this.deleteByFileNameStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes every row whose path equals the bound argument, whatever its chapter.
        final String _query = "delete  FROM T_ChapterRecognize where AbsoluteFileName=?    ";
        return _query;
      }
    };
    this.deleteByFileNameAndChapterStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        // Narrower than the path-only delete: the chapter name must also match exactly.
        final String _query = "delete  FROM T_ChapterRecognize where AbsoluteFileName=?  And ChapterName=?  ";
        return _query;
      }
    };
  }

  @Override
  public void insertRecognizes(final ChapterRecognize... recognizeData) {
    database.assertNotSuspendingTransaction();
    // Begins after the suspending-transaction check, and endTransaction in finally commits only if
    // setTransactionSuccessful was reached, so a failing row undoes the earlier rows of the same
    // call.
    database.beginTransaction();
    try {
      insertAdapter.insert(recognizeData);
      // Marks the batch for commit only after insert returns without throwing.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int deleteByPath(final String absoluteFilename) {
    database.assertNotSuspendingTransaction();
    // Bound before the transaction opens; while this call holds it, no other call gets this same
    // instance from acquire.
    final SupportSQLiteStatement _stmt = deleteByFileNameStatement.acquire();
    int _argIndex = 1;
    if (absoluteFilename == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, absoluteFilename);
    }
    // The outer try releases the statement and the inner try ends the transaction, so the
    // transaction closes before the statement goes back.
    try {
      database.beginTransaction();
      try {
        // Returns how many rows matched the path, for example 3 when three chapters of that file
        // were stored, or 0 when none were.
        final int _result = _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
        return _result;
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteByFileNameStatement.release(_stmt);
    }
  }

  @Override
  public int deleteByPathAndChapter(final String absoluteFilename, final String chapterName) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByFileNameAndChapterStatement.acquire();
    int _argIndex = 1;
    if (absoluteFilename == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, absoluteFilename);
    }
    // The second slot takes the chapter name; null binds SQL NULL and matches no row.
    _argIndex = 2;
    if (chapterName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chapterName);
    }
    try {
      database.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
        return _result;
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteByFileNameAndChapterStatement.release(_stmt);
    }
  }

  @Override
  public List<ChapterRecognize> getByPath(final String absoluteFilename) {
    final String _sql = "SELECT * FROM T_ChapterRecognize where AbsoluteFileName=?  ";
    // Pooled query with room for one argument, which is bound before the cursor is opened.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (absoluteFilename == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, absoluteFilename);
    }
    database.assertNotSuspendingTransaction();
    // Opened after the assertion, so the check fails before any database work.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfAbsoluteFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookid");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookname");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterindex");
      // Initial capacity equals the row count, so the list does not regrow while filling.
      final List<ChapterRecognize> _result = new ArrayList<ChapterRecognize>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChapterRecognize _item;
        _item = new ChapterRecognize(0);
        // The stored _id, including any key SQLite assigned on insert.
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfAbsoluteFileName)) {
          _item.absoluteFileName = null;
        } else {
          _item.absoluteFileName = _cursor.getString(_cursorIndexOfAbsoluteFileName);
        }
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.chapterName = null;
        } else {
          _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        if (_cursor.isNull(_cursorIndexOfBookId)) {
          _item.bookId = null;
        } else {
          _item.bookId = _cursor.getString(_cursorIndexOfBookId);
        }
        // bookname follows the same null handling as the other string columns.
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _item.bookName = null;
        } else {
          _item.bookName = _cursor.getString(_cursorIndexOfBookName);
        }
        // chapterindex is read as an int even though it was written with bindLong.
        _item.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both resources are freed on every path out of the try, including a column lookup that
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChapterRecognize> getAll() {
    final String _sql = "SELECT * FROM T_ChapterRecognize";
    // Zero argument slots, since the SQL has no placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfAbsoluteFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookid");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookname");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterindex");
      // Every row in the table is returned; an empty table gives an empty list.
      final List<ChapterRecognize> _result = new ArrayList<ChapterRecognize>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChapterRecognize _item;
        _item = new ChapterRecognize(0);
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfAbsoluteFileName)) {
          _item.absoluteFileName = null;
        } else {
          _item.absoluteFileName = _cursor.getString(_cursorIndexOfAbsoluteFileName);
        }
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.chapterName = null;
        } else {
          _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        if (_cursor.isNull(_cursorIndexOfBookId)) {
          _item.bookId = null;
        } else {
          _item.bookId = _cursor.getString(_cursorIndexOfBookId);
        }
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _item.bookName = null;
        } else {
          _item.bookName = _cursor.getString(_cursorIndexOfBookName);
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

  @Override
  public List<ChapterRecognize> getByPathAndChapter(final String absoluteFilename,
      final String chapterName) {
    final String _sql = "SELECT * FROM T_ChapterRecognize where AbsoluteFileName=? and ChapterName=? ";
    // Two argument slots, path bound first and chapter name second, matching the order of the
    // placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (absoluteFilename == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, absoluteFilename);
    }
    _argIndex = 2;
    if (chapterName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chapterName);
    }
    database.assertNotSuspendingTransaction();
    // Both conditions must hold for a row to come back, so the result is always within what
    // getByPath returns for the same path.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfAbsoluteFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookid");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookname");
      final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterindex");
      final List<ChapterRecognize> _result = new ArrayList<ChapterRecognize>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChapterRecognize _item;
        _item = new ChapterRecognize(0);
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfAbsoluteFileName)) {
          _item.absoluteFileName = null;
        } else {
          _item.absoluteFileName = _cursor.getString(_cursorIndexOfAbsoluteFileName);
        }
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.chapterName = null;
        } else {
          _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        if (_cursor.isNull(_cursorIndexOfBookId)) {
          _item.bookId = null;
        } else {
          _item.bookId = _cursor.getString(_cursorIndexOfBookId);
        }
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _item.bookName = null;
        } else {
          _item.bookName = _cursor.getString(_cursorIndexOfBookName);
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
