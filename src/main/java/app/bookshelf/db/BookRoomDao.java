/*
 * Implements BookDao over a Room database for the T_BOOK table of books. One insertion adapter
 * binds all fourteen columns of a BookRecord, and four shared statements hold the fixed delete and
 * update queries, keyed on file path or id. Each write method binds its arguments to an acquired
 * statement and runs it inside its own transaction. It then releases the statement in an outer
 * finally, so the statement returns for reuse even when execution throws. getAll reads every row
 * through a cursor and maps each one back onto a new BookRecord, field by field. All calls run
 * synchronously on the caller's thread, after checking that they are not inside a suspending
 * transaction.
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

import app.db.entity.BookRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 书籍数据访问对象
 */
public final class BookRoomDao implements BookDao {
  /**
   * Used by every adapter and statement below; its transactions wrap each write and its query
   * helper serves getAll.
   */
  public final RoomDatabase database;

  /**
   * Fills the fourteen placeholders of an INSERT OR ABORT, so a row that breaks a table constraint
   * aborts the statement instead of replacing the existing row.
   */
  public final EntityInsertionAdapter<BookRecord> insertAdapter;

  /**
   * Deletes the rows whose FILEPATH equals the single bound value.
   */
  public final SharedSQLiteStatement deleteByPathStatement;

  /**
   * Sets page, read time and page description for one book id.
   */
  public final SharedSQLiteStatement updateProgressStatement;

  /**
   * Renames one exact file path.
   */
  public final SharedSQLiteStatement updateFilePathStatement;

  /**
   * Rewrites the leading directory part of every path that starts with a given prefix.
   */
  public final SharedSQLiteStatement updateDirPathStatement;

  public BookRoomDao(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<BookRecord>(database) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final BookRecord entity) {
        // Each nullable text field binds SQL NULL in place of a null value. Placeholder numbers
        // follow the column order in createQuery, so reordering one without the other puts values
        // into the wrong columns.
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.id);
        }
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.name);
        }
        if (entity.type == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.type);
        }
        if (entity.ezineOrder == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.ezineOrder);
        }
        if (entity.date == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.date);
        }
        if (entity.desc == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.desc);
        }
        if (entity.face == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.face);
        }
        if (entity.filePath == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.filePath);
        }
        if (entity.rootTag == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.rootTag);
        }
        if (entity.readTime == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.readTime);
        }
        if (entity.size == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.size);
        }
        if (entity.pageDesc == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.pageDesc);
        }
        // readPage and totalPage are primitives, so they are always bound as integers and never
        // stored as NULL.
        statement.bindLong(13, entity.readPage);
        statement.bindLong(14, entity.totalPage);
      }

      @NonNull
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `T_BOOK` (`ID`,`NAME`,`TYPE`,`EZINEORDER`,`DATE`,`DESC`,`FACE`,`FILEPATH`,`ROOTTAG`,`READTIME`,`SIZE`,`PAGEDESC`,`READPAGE`,`TOTALPAGE`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.deleteByPathStatement = new SharedSQLiteStatement(database) {
      @NonNull
      @Override
      public String createQuery() {
        final String query = "delete from T_BOOK where FILEPATH=?";
        return query;
      }
    };
    this.updateProgressStatement = new SharedSQLiteStatement(database) {
      @NonNull
      @Override
      public String createQuery() {
        final String query = "update   T_BOOK set READPAGE=?,READTIME=? ,PageDesc=? where Id=? ";
        return query;
      }
    };
    this.updateFilePathStatement = new SharedSQLiteStatement(database) {
      @NonNull
      @Override
      public String createQuery() {
        final String query = "update   T_BOOK set filepath=? where filepath=? ";
        return query;
      }
    };
    this.updateDirPathStatement = new SharedSQLiteStatement(database) {
      @NonNull
      @Override
      public String createQuery() {
        // The first parameter is the new prefix, the second is the 1-based position in the old
        // path where the kept remainder starts, and the third is the old prefix matched by LIKE.
        // Example: new '/b/', start 4, old '/a/' turns '/a/x.txt' into '/b/' || substr('/a/x.txt',
        // 4, 8) = '/b/x.txt'.
        final String query = "update   T_BOOK set filepath=?||substr(filepath,  ?, length(filepath)) where filepath like ?||'%' ";
        return query;
      }
    };
  }

  /**
   * The prefix argument is the substr start, so callers pass the old prefix length plus one (4 for
   * '/a/') to keep the rest of the path just after it. Returns the number of rows changed.
   */
  @Override
  public int updateFilePathPrefix(final String newDirPath, final String oldDirPath,
      final int prefix) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.updateDirPathStatement.acquire();
    int _argIndex = 1;
    if (newDirPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newDirPath);
    }
    // Binding order must match the placeholders: slot 2 is the substr start and slot 3 is the LIKE
    // pattern base.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, prefix);
    _argIndex = 3;
    if (oldDirPath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oldDirPath);
    }
    // The inner finally ends the transaction, which rolls back unless setTransactionSuccessful
    // ran. The outer finally releases the shared statement even if the transaction throws.
    try {
      this.database.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
        return _result;
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.updateDirPathStatement.release(_stmt);
    }
  }

  @Override
  public int updateFilePath(final String filePath, final String oldFilePath) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.updateFilePathStatement.acquire();
    int _argIndex = 1;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    _argIndex = 2;
    if (oldFilePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oldFilePath);
    }
    try {
      this.database.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
        return _result;
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.updateFilePathStatement.release(_stmt);
    }
  }

  /**
   * readTime is bound here as an integer, while insert binds the same column as text. Returns the
   * rows updated, which is 0 when no book has the given id.
   */
  @Override
  public int updateReadProgress(final int readPage, final long readTime, final String pageDesc,
      final String id) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.updateProgressStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, readPage);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, readTime);
    _argIndex = 3;
    if (pageDesc == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, pageDesc);
    }
    _argIndex = 4;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    try {
      this.database.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
        return _result;
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.updateProgressStatement.release(_stmt);
    }
  }

  /**
   * Returns how many rows had exactly this path; 0 when none did.
   */
  @Override
  public int deleteByFilePath(final String filePath) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteByPathStatement.acquire();
    int _argIndex = 1;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    try {
      this.database.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
        return _result;
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.deleteByPathStatement.release(_stmt);
    }
  }

  /**
   * All records share one transaction, so if any insert aborts, the exception also rolls back the
   * records inserted before it.
   */
  @Override
  public void insert(final BookRecord... records) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertAdapter.insert(records);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Column indexes are looked up by name once before the loop, so SELECT * works whatever the
   * column order; a missing column throws before any row is read.
   */
  @Override
  public List<BookRecord> getAll() {
    final String _sql = "SELECT * FROM T_BOOK";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "TYPE");
      final int _cursorIndexOfEzineOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "EZINEORDER");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "DATE");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "DESC");
      final int _cursorIndexOfFace = CursorUtil.getColumnIndexOrThrow(_cursor, "FACE");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "FILEPATH");
      final int _cursorIndexOfRootTag = CursorUtil.getColumnIndexOrThrow(_cursor, "ROOTTAG");
      final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "READTIME");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "SIZE");
      final int _cursorIndexOfPageDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "PAGEDESC");
      final int _cursorIndexOfReadPage = CursorUtil.getColumnIndexOrThrow(_cursor, "READPAGE");
      final int _cursorIndexOfTotalPage = CursorUtil.getColumnIndexOrThrow(_cursor, "TOTALPAGE");
      final List<BookRecord> _result = new ArrayList<BookRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BookRecord _item;
        // The loop fills the new record column by column, and a NULL text column leaves the
        // matching field null.
        _item = new BookRecord(0);
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item.type = null;
        } else {
          _item.type = _cursor.getString(_cursorIndexOfType);
        }
        if (_cursor.isNull(_cursorIndexOfEzineOrder)) {
          _item.ezineOrder = null;
        } else {
          _item.ezineOrder = _cursor.getString(_cursorIndexOfEzineOrder);
        }
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _item.date = null;
        } else {
          _item.date = _cursor.getString(_cursorIndexOfDate);
        }
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _item.desc = null;
        } else {
          _item.desc = _cursor.getString(_cursorIndexOfDesc);
        }
        if (_cursor.isNull(_cursorIndexOfFace)) {
          _item.face = null;
        } else {
          _item.face = _cursor.getString(_cursorIndexOfFace);
        }
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _item.filePath = null;
        } else {
          _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        if (_cursor.isNull(_cursorIndexOfRootTag)) {
          _item.rootTag = null;
        } else {
          _item.rootTag = _cursor.getString(_cursorIndexOfRootTag);
        }
        if (_cursor.isNull(_cursorIndexOfReadTime)) {
          _item.readTime = null;
        } else {
          _item.readTime = _cursor.getString(_cursorIndexOfReadTime);
        }
        if (_cursor.isNull(_cursorIndexOfSize)) {
          _item.size = null;
        } else {
          _item.size = _cursor.getString(_cursorIndexOfSize);
        }
        if (_cursor.isNull(_cursorIndexOfPageDesc)) {
          _item.pageDesc = null;
        } else {
          _item.pageDesc = _cursor.getString(_cursorIndexOfPageDesc);
        }
        // getInt yields 0 for a NULL in these two counters.
        _item.readPage = _cursor.getInt(_cursorIndexOfReadPage);
        _item.totalPage = _cursor.getInt(_cursorIndexOfTotalPage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an immutable empty list; nothing in this class reads it.
   */
  @NonNull
  public static List<Class<?>> getEmptyClassList() {
    return Collections.emptyList();
  }
}
