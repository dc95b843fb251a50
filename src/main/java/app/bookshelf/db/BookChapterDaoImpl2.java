/*
 * Reads and writes rows of the T_BookChapter table as BookChapter entities, using Room's low-level
 * helpers directly. The constructor builds one insertion adapter and three reusable statements,
 * all on the same RoomDatabase. Each write method follows the same steps: acquire its statement,
 * bind the arguments, run it inside a transaction, and release the statement in a finally block.
 * The three finders also share one pattern: bind a pooled RoomSQLiteQuery, run it through
 * DBUtil.query, copy each row into a new BookChapter, then close the cursor and release the query.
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

import app.db.entity.BookChapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BookChapterDaoImpl2 implements BookChapterDao {
  /**
   * Every adapter and statement below is tied to this database, and all transactions here are
   * begun and ended on it.
   */
  public final RoomDatabase database;

  /**
   * Compiles the insert once and binds each entity into it; only insert uses it.
   */
  public final EntityInsertionAdapter<BookChapter> insertAdapter;

  /**
   * Shared statements are compiled once and reused, so every use must be bracketed by acquire and
   * release on the same object.
   */
  public final SharedSQLiteStatement deleteByFileNameStatement;

  public final SharedSQLiteStatement deleteByNameStatement;

  public final SharedSQLiteStatement updateFileNameStatement;

  public BookChapterDaoImpl2(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<BookChapter>(database) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, which lets the database choose the key when _id is
        // auto-assigned; any other id is written as given. With OR ABORT, a constraint clash fails
        // the statement with an exception.
        return "INSERT OR ABORT INTO `T_BookChapter` (`_id`,`AbsoluteFileName`,`MarkPlace`,`MarkExcursion`,`SectOffset`,`ChapterName`,`Percentum`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final BookChapter entity) {
        // Parameter numbers follow the column list in createQuery, from 1 for _id to 7 for
        // Percentum, so reordering one means reordering the other.
        statement.bindLong(1, entity.id);
        // A null String can't go through bindString, so each nullable text column takes the
        // bindNull branch instead.
        if (entity.absoluteFileName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.absoluteFileName);
        }
        if (entity.markPlace == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.markPlace);
        }
        statement.bindLong(4, entity.markExcursion);
        statement.bindLong(5, entity.sectOffset);
        if (entity.chapterName == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.chapterName);
        }
        statement.bindLong(7, entity.percentum);
      }
    };
    this.deleteByFileNameStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete  FROM T_BookChapter where AbsoluteFileName=?  ";
        return _query;
      }
    };
    this.deleteByNameStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete  FROM T_BookChapter where AbsoluteFileName=? and ChapterName=? ";
        return _query;
      }
    };
    this.updateFileNameStatement = new SharedSQLiteStatement(database) {
      @Override
      @NonNull
      public String createQuery() {
        // Argument 1 is the new name written into the row and argument 2 is the old name the row
        // is matched by, which is why updateFileName binds newPath first.
        final String _query = "update    T_BookChapter set AbsoluteFileName=? where AbsoluteFileName=? ";
        return _query;
      }
    };
  }

  @Override
  public void insert(final BookChapter... chapters) {
    // Throws if the calling thread is inside a suspending transaction; every method in this class
    // checks this before touching the database.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // All entities go into one transaction. If any insert throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back the whole batch, so either every chapter is stored
      // or none is.
      insertAdapter.insert(chapters);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int deleteByFileName(final String path) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByFileNameStatement.acquire();
    int _argIndex = 1;
    // In SQL, AbsoluteFileName=NULL is never true, so a null path deletes nothing and the method
    // returns 0.
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
    try {
      database.beginTransaction();
      try {
        // Returns the number of rows removed, e.g. 3 when three chapter rows share the path.
        final int _result = _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
        return _result;
      } finally {
        database.endTransaction();
      }
    } finally {
      // Released in the outer finally so the shared statement goes back for reuse even when the
      // delete or the transaction throws.
      deleteByFileNameStatement.release(_stmt);
    }
  }

  @Override
  public void updateFileName(final String newPath, final String oldPath) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateFileNameStatement.acquire();
    int _argIndex = 1;
    if (newPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newPath);
    }
    _argIndex = 2;
    if (oldPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oldPath);
    }
    try {
      database.beginTransaction();
      try {
        // The count of renamed rows is dropped. A null or unknown oldPath matches no row, and the
        // call then changes nothing.
        _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      updateFileNameStatement.release(_stmt);
    }
  }

  @Override
  public int deleteByFileNameAndChapter(final String path, final String chapterName) {
    database.assertNotSuspendingTransaction();
    // Both the path and the chapter name must match, so only that chapter's rows are removed and
    // the file's other chapters stay.
    final SupportSQLiteStatement _stmt = deleteByNameStatement.acquire();
    int _argIndex = 1;
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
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
      deleteByNameStatement.release(_stmt);
    }
  }

  @Override
  public List<BookChapter> findByFileName(final String path) {
    final String _sql = "SELECT * FROM T_BookChapter where AbsoluteFileName=?  ";
    // The pooled query is sized for one argument, and that argument must be bound before
    // DBUtil.query runs it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws here
      // rather than yielding wrong values later.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfAbsoluteFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfMarkPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      // Presized to the row count; when no rows match, the result is an empty list, never null.
      final List<BookChapter> _result = new ArrayList<BookChapter>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BookChapter _item;
        // Whatever the constructor argument sets is overwritten, because every field is copied
        // from the row right after.
        _item = new BookChapter(0);
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfAbsoluteFileName)) {
          _item.absoluteFileName = null;
        } else {
          _item.absoluteFileName = _cursor.getString(_cursorIndexOfAbsoluteFileName);
        }
        if (_cursor.isNull(_cursorIndexOfMarkPlace)) {
          _item.markPlace = null;
        } else {
          _item.markPlace = _cursor.getString(_cursorIndexOfMarkPlace);
        }
        _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        // SectOffset and Percentum come back through getInt and MarkExcursion through getLong,
        // even though the insert binds all three with bindLong.
        _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.chapterName = null;
        } else {
          _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released to its pool, and both steps run even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BookChapter> findByFileNameAndExcursion(final String path, final long excursion) {
    // SQLite column names are case-insensitive, so markExcursion here matches the MarkExcursion
    // column.
    final String _sql = "SELECT * FROM T_BookChapter where AbsoluteFileName=? and markExcursion=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    _argIndex = 2;
    // The excursion is bound as a number in slot 2; a row matches only when both its path and this
    // value are equal.
    _statement.bindLong(_argIndex, excursion);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfAbsoluteFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfMarkPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final List<BookChapter> _result = new ArrayList<BookChapter>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BookChapter _item;
        _item = new BookChapter(0);
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfAbsoluteFileName)) {
          _item.absoluteFileName = null;
        } else {
          _item.absoluteFileName = _cursor.getString(_cursorIndexOfAbsoluteFileName);
        }
        if (_cursor.isNull(_cursorIndexOfMarkPlace)) {
          _item.markPlace = null;
        } else {
          _item.markPlace = _cursor.getString(_cursorIndexOfMarkPlace);
        }
        _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.chapterName = null;
        } else {
          _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BookChapter> getAll() {
    final String _sql = "SELECT * FROM T_BookChapter";
    // No arguments are bound, so the query is acquired with a count of 0 and returns every chapter
    // row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfAbsoluteFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfMarkPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
      final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
      final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
      final List<BookChapter> _result = new ArrayList<BookChapter>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BookChapter _item;
        _item = new BookChapter(0);
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfAbsoluteFileName)) {
          _item.absoluteFileName = null;
        } else {
          _item.absoluteFileName = _cursor.getString(_cursorIndexOfAbsoluteFileName);
        }
        if (_cursor.isNull(_cursorIndexOfMarkPlace)) {
          _item.markPlace = null;
        } else {
          _item.markPlace = _cursor.getString(_cursorIndexOfMarkPlace);
        }
        _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
        _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _item.chapterName = null;
        } else {
          _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<java.lang.Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
