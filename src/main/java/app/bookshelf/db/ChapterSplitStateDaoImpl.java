/*
 * Reads and writes rows of the T_ChapterSplitState table, where each row ties an absolute file
 * name and a chapter name to an integer state and a split number. The constructor builds one
 * insertion adapter and four reusable write statements on the same RoomDatabase. Every write
 * method binds its arguments, runs the statement inside its own transaction and hands the
 * statement back in a finally block. Both readers acquire a pooled query, map each cursor row onto
 * a new ChapterSplitState and return a list, possibly empty. Updates target one file and chapter
 * pair, while delete and rename act on every chapter row of a file.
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

import app.db.entity.ChapterSplitState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChapterSplitStateDaoImpl implements ChapterSplitDao {
  /**
   * Database that owns every statement below; each transaction in this class begins and ends on
   * it.
   */
  public final RoomDatabase __db;

  /**
   * Turns ChapterSplitState objects into INSERT rows; insertStates is its only user here.
   */
  public final EntityInsertionAdapter<ChapterSplitState> __insertionAdapterOfChapterSplitState;

  /**
   * Each SharedSQLiteStatement holds one compiled statement that a write method borrows with
   * acquire and must give back with release.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByFileName;

  public final SharedSQLiteStatement __preparedStmtOfRenameFile;

  public final SharedSQLiteStatement __preparedStmtOfUpdateState;

  public final SharedSQLiteStatement __preparedStmtOfUpdateSplitNum;

  public ChapterSplitStateDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChapterSplitState = new EntityInsertionAdapter<ChapterSplitState>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new entity with id 0 does not write 0 into
        // _id, while any other id, say 7, is written as 7. OR ABORT makes a conflicting row fail
        // the statement with an exception.
        return "INSERT OR ABORT INTO `T_ChapterSplitState` (`_id`,`AbsoluteFileName`,`ChapterName`,`State`,`SplitNum`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          final ChapterSplitState value) {
        // Placeholders follow the column list order: id, file name, chapter name, state, split
        // number.
        stmt.bindLong(1, value.id);
        // Null strings bind as SQL NULL because bindString does not accept null.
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
        // The int fields widen to long for bindLong without loss.
        stmt.bindLong(4, value.state);
        stmt.bindLong(5, value.splitNum);
      }
    };
    this.__preparedStmtOfDeleteByFileName = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches every chapter row of one file, so all of its chapters are removed at once.
        final String _query = "delete  FROM T_ChapterSplitState where AbsoluteFileName=?  ";
        return _query;
      }
    };
    this.__preparedStmtOfRenameFile = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The first placeholder is the new name and the second the old one, which renameFile
        // mirrors when binding.
        final String _query = "update    T_ChapterSplitState set AbsoluteFileName=? where AbsoluteFileName=? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateState = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Changes only State; the row is picked by file and chapter together.
        final String _query = "update    T_ChapterSplitState  set State=? where AbsoluteFileName=? and ChapterName=? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSplitNum = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update    T_ChapterSplitState  set SplitNum=? where AbsoluteFileName=? and ChapterName=? ";
        return _query;
      }
    };
  }

  /**
   * Empty because every mapped column is a long, int or String, none of which need a type
   * converter.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long[] insertStates(final ChapterSplitState... items) {
    // Fails fast when the calling thread is inside a suspending transaction, where this blocking
    // call may not run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts the items in order and returns their row ids at matching positions. If one insert
      // aborts, the exception skips setTransactionSuccessful, so endTransaction rolls back the
      // whole batch.
      long[] _result = __insertionAdapterOfChapterSplitState.insertAndReturnIdsArray(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateState(final int state, final String absoluteFilename, final String chapterName) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared statement; it must reach release in the outer finally even if the update
    // throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateState.acquire();
    int _argIndex = 1;
    // Placeholder 1 is the new State value; placeholders 2 and 3 form the WHERE key.
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    // A null name binds NULL, and AbsoluteFileName=NULL is never true in SQL, so the update then
    // matches no row and returns 0.
    if (absoluteFilename == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, absoluteFilename);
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
        // Number of rows changed: 0 when no row has this file and chapter, more than 1 if the pair
        // is stored twice.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Giving the statement back lets the next caller reuse it instead of compiling a new one.
      __preparedStmtOfUpdateState.release(_stmt);
    }
  }

  @Override
  public int updateSplitNum(final int splitNum, final String absoluteFilename,
      final String chapterName) {
    __db.assertNotSuspendingTransaction();
    // Same acquire, bind, transaction and release sequence as updateState, writing SplitNum
    // instead of State.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSplitNum.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, splitNum);
    _argIndex = 2;
    if (absoluteFilename == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, absoluteFilename);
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
        // Row count as in updateState, e.g. 1 for a single matching chapter row.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateSplitNum.release(_stmt);
    }
  }

  @Override
  public List<ChapterSplitState> findByFileNameAndChapter(final String absoluteFilename,
      final String chapterName) {
    final String _sql = "SELECT * FROM T_ChapterSplitState where AbsoluteFileName=? and ChapterName=?";
    // Takes a pooled query sized for the two placeholders; it is released in the finally after the
    // cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Null arguments bind NULL and, since = never matches NULL, yield an empty list.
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
    __db.assertNotSuspendingTransaction();
    // Runs the select on the calling thread; the finally block below closes the returned cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // rather than reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfAbsoluteFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "State");
      final int _cursorIndexOfSplitNum = CursorUtil.getColumnIndexOrThrow(_cursor, "SplitNum");
      // Presized to the row count; with no rows the method returns this empty list, never null.
      final List<ChapterSplitState> _result = new ArrayList<ChapterSplitState>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChapterSplitState _item;
        // Every column of the row is assigned to the new instance below, replacing whatever the
        // constructor set for those fields.
        _item = new ChapterSplitState(0);
        _item.id = _cursor.getLong(_cursorIndexOfId);
        // SQL NULL is checked explicitly so a null column yields a null field.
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
        // getInt reads the stored integer as a Java int.
        _item.state = _cursor.getInt(_cursorIndexOfState);
        _item.splitNum = _cursor.getInt(_cursorIndexOfSplitNum);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor closes first, then the query goes back to the pool; both run even when mapping
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteByFileName(final String absoluteFilename) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFileName.acquire();
    int _argIndex = 1;
    if (absoluteFilename == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, absoluteFilename);
    }
    try {
      __db.beginTransaction();
      try {
        // Count of deleted rows, i.e. how many chapter rows the file had; 0 for an unknown or null
        // name.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByFileName.release(_stmt);
    }
  }

  @Override
  public List<ChapterSplitState> getAll() {
    final String _sql = "SELECT * FROM T_ChapterSplitState";
    // No placeholders, so the pooled query is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same column lookup and row mapping as findByFileNameAndChapter, applied to the whole
      // table.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfAbsoluteFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "State");
      final int _cursorIndexOfSplitNum = CursorUtil.getColumnIndexOrThrow(_cursor, "SplitNum");
      final List<ChapterSplitState> _result = new ArrayList<ChapterSplitState>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChapterSplitState _item;
        _item = new ChapterSplitState(0);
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
        _item.state = _cursor.getInt(_cursorIndexOfState);
        _item.splitNum = _cursor.getInt(_cursorIndexOfSplitNum);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void renameFile(final String oldFileName, final String newFileName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRenameFile.acquire();
    int _argIndex = 1;
    // newFileName goes to placeholder 1 (the SET) and oldFileName to 2 (the WHERE), the reverse of
    // the parameter order; renameFile("/a.txt", "/b.txt") rewrites every /a.txt row to /b.txt.
    if (newFileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newFileName);
    }
    _argIndex = 2;
    if (oldFileName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oldFileName);
    }
    try {
      __db.beginTransaction();
      try {
        // The changed-row count is dropped, so callers cannot tell whether any row carried the old
        // name.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfRenameFile.release(_stmt);
    }
  }
}
