/*
 * Stores and reads per-chapter hint rows in the T_ChapterRoIsHint table through a Room database.
 * The constructor builds two reusable statements, an insert adapter and an update statement, which
 * the insert methods and updateHint then bind and run inside transactions. The two queries map
 * every column of each matching row onto a new ChapterHint, and always close their cursor and
 * release their query afterwards. Writes and reads share the one database handle held in __db.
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

import app.db.entity.ChapterHint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChapterHintDaoImpl implements ChapterHintDao {
  /**
   * Database handle shared by every method; each one begins and ends its own transaction or cursor
   * on it.
   */
  public final RoomDatabase __db;

  /**
   * Binds one ChapterHint per insert, with its six columns in the order of the column list in the
   * INSERT.
   */
  public final EntityInsertionAdapter<ChapterHint> __insertionAdapterOfChapterHint;

  /**
   * Compiled once and reused by updateHint, which must acquire it before binding and release it
   * when done.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateHint;

  public ChapterHintDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChapterHint = new EntityInsertionAdapter<ChapterHint>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif turns an id of 0 into NULL in the insert, while any other id is written as given;
        // OR ABORT makes a conflicting row raise an error instead of replacing the stored row.
        return "INSERT OR ABORT INTO `T_ChapterRoIsHint` (`_id`,`AbsoluteFileName`,`bookid`,`isHint`,`Reserved_1`,`Reserved_2`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final ChapterHint value) {
        // Parameter indexes are 1-based and must match the column order above; nullable strings
        // bind NULL explicitly, while the numeric fields are bound directly.
        stmt.bindLong(1, value.id);
        if (value.absoluteFileName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.absoluteFileName);
        }
        if (value.bookId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.bookId);
        }
        stmt.bindLong(4, value.isHint);
        stmt.bindLong(5, value.reserved1);
        if (value.reserved2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.reserved2);
        }
      }
    };
    // isHint is bound first, then file name and book id, matching the three placeholders in order.
    this.__preparedStmtOfUpdateHint = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query;
        _query = " update T_ChapterRoIsHint set isHint=?  where AbsoluteFileName=? and bookid=?";
        return _query;
      }
    };
  }

  @Override
  public long[] insertHints(final ChapterHint... hints) {
    // The whole batch runs in one transaction, so if one hint fails, for example with a conflict
    // under OR ABORT, the exception skips setTransactionSuccessful and endTransaction rolls back
    // every row of the call.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per hint, in the order given; an empty array gives an empty result.
      final long[] _result = __insertionAdapterOfChapterHint.insertAndReturnIdsArray(hints);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertHintList(final List<ChapterHint> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same all-or-nothing batch as insertHints, taking a List instead of varargs.
      final long[] _result = __insertionAdapterOfChapterHint.insertAndReturnIdsArray(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ChapterHint> findByBookId(final String bookId) {
    final String _sql = "SELECT * FROM T_ChapterRoIsHint where bookid=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // In SQL, bookid=NULL never matches, so a null bookId always yields an empty list rather than
    // rows with a null book id.
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    __db.assertNotSuspendingTransaction();
    // Column indexes are looked up once per query, and a missing column throws before any row is
    // read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfAbsoluteFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookid");
      final int _cursorIndexOfIsHint = CursorUtil.getColumnIndexOrThrow(_cursor, "isHint");
      final int _cursorIndexOfReserved1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Reserved_1");
      final int _cursorIndexOfReserved2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Reserved_2");
      // The list is sized to the row count up front; zero rows return an empty list, never null.
      final List<ChapterHint> _result = new ArrayList<ChapterHint>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChapterHint _item;
        // The constructor argument is overwritten, since every field is then set from the current
        // row.
        _item = new ChapterHint(0);
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfAbsoluteFileName)) {
          _item.absoluteFileName = null;
        } else {
          _item.absoluteFileName = _cursor.getString(_cursorIndexOfAbsoluteFileName);
        }
        if (_cursor.isNull(_cursorIndexOfBookId)) {
          _item.bookId = null;
        } else {
          _item.bookId = _cursor.getString(_cursorIndexOfBookId);
        }
        _item.isHint = _cursor.getInt(_cursorIndexOfIsHint);
        _item.reserved1 = _cursor.getInt(_cursorIndexOfReserved1);
        if (_cursor.isNull(_cursorIndexOfReserved2)) {
          _item.reserved2 = null;
        } else {
          _item.reserved2 = _cursor.getString(_cursorIndexOfReserved2);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is closed and the query object is handed back
      // every time.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int updateHint(final int isHint, final String fileName, final String bookId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound afresh on each call; the outer finally returns it whether or
    // not the update succeeds.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHint.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, isHint);
    _argIndex = 2;
    // A null file name or book id binds NULL, which the equality in the WHERE clause never
    // matches, so the call updates nothing and returns 0.
    if (fileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fileName);
    }
    _argIndex = 3;
    if (bookId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bookId);
    }
    try {
      __db.beginTransaction();
      try {
        // Returns the number of rows changed, e.g. 2 if two rows share this file name and book id,
        // or 0 when none match.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateHint.release(_stmt);
    }
  }

  @Override
  public List<ChapterHint> getAll() {
    final String _sql = "SELECT * FROM T_ChapterRoIsHint";
    // Zero bind arguments, because the query has no placeholders and returns every row of the
    // table.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Row mapping below matches findByBookId field for field.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfAbsoluteFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookid");
      final int _cursorIndexOfIsHint = CursorUtil.getColumnIndexOrThrow(_cursor, "isHint");
      final int _cursorIndexOfReserved1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Reserved_1");
      final int _cursorIndexOfReserved2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Reserved_2");
      final List<ChapterHint> _result = new ArrayList<ChapterHint>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChapterHint _item;
        _item = new ChapterHint(0);
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfAbsoluteFileName)) {
          _item.absoluteFileName = null;
        } else {
          _item.absoluteFileName = _cursor.getString(_cursorIndexOfAbsoluteFileName);
        }
        if (_cursor.isNull(_cursorIndexOfBookId)) {
          _item.bookId = null;
        } else {
          _item.bookId = _cursor.getString(_cursorIndexOfBookId);
        }
        _item.isHint = _cursor.getInt(_cursorIndexOfIsHint);
        _item.reserved1 = _cursor.getInt(_cursorIndexOfReserved1);
        if (_cursor.isNull(_cursorIndexOfReserved2)) {
          _item.reserved2 = null;
        } else {
          _item.reserved2 = _cursor.getString(_cursorIndexOfReserved2);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // This DAO needs no type converters.
  @NonNull
  public static List<Class<?>> emptyClassList() {
    // The returned list is immutable and always empty.
    return Collections.emptyList();
  }
}
