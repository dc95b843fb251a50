/*
 * Stores and fetches T_ChapterSplitState rows, each pairing an absolute file name and chapter name
 * with an integer state and split number. At construction it prepares one insertion adapter and
 * four shared write statements on the given RoomDatabase. Writers bind their arguments, execute in
 * a transaction of their own and release the borrowed statement in a finally block. The two
 * readers take a pooled query, turn each cursor row into a fresh ChapterSplitState and return a
 * list that can be empty. Updates address one file and chapter pair; delete and rename cover every
 * chapter row of a file.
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

public final class ChapterSplitStateDaoImpl2 implements ChapterSplitDao {
  /**
   * All statements and transactions of this class run against this database.
   */
  public final RoomDatabase __db;

  /**
   * Maps ChapterSplitState objects onto the INSERT below; only insertStates calls it.
   */
  public final EntityInsertionAdapter<ChapterSplitState> __insertionAdapterOfChapterSplitState;

  /**
   * These shared statements are compiled once and lent out through acquire, then returned with
   * release after each call.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByFileName;

  public final SharedSQLiteStatement __preparedStmtOfRenameFile;

  public final SharedSQLiteStatement __preparedStmtOfUpdateState;

  public final SharedSQLiteStatement __preparedStmtOfUpdateSplitNum;

  public ChapterSplitStateDaoImpl2(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChapterSplitState = new EntityInsertionAdapter<ChapterSplitState>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) stores NULL in _id when the entity's id is 0, while a nonzero id such as 12
        // is stored as 12. OR ABORT turns a conflicting row into a failed statement and an
        // exception.
        return "INSERT OR ABORT INTO `T_ChapterSplitState` (`_id`,`AbsoluteFileName`,`ChapterName`,`State`,`SplitNum`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          final ChapterSplitState value) {
        // Binding order matches the column list: id, file name, chapter name, state, split number.
        stmt.bindLong(1, value.id);
        // A null string is bound as SQL NULL, since bindString does not accept null.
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
        // state and splitNum are ints widened to long with no loss.
        stmt.bindLong(4, value.state);
        stmt.bindLong(5, value.splitNum);
      }
    };
    this.__preparedStmtOfDeleteByFileName = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Deletes all chapter rows of one file in one statement.
        final String _query = "delete  FROM T_ChapterSplitState where AbsoluteFileName=?  ";
        return _query;
      }
    };
    this.__preparedStmtOfRenameFile = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholder 1 is the replacement name and placeholder 2 the current one; renameFile
        // binds them in that order.
        final String _query = "update    T_ChapterSplitState set AbsoluteFileName=? where AbsoluteFileName=? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateState = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Touches only State, selecting the row by file and chapter together.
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
   * No converters are needed because the entity maps only long, int and String columns.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long[] insertStates(final ChapterSplitState... items) {
    // Throws if the current thread is inside a suspending transaction, where a blocking call like
    // this is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per item, in item order. Should any insert abort, the exception skips
      // setTransactionSuccessful and endTransaction rolls back every insert of the call.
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
    // The borrowed statement must be handed back; the outer finally does this even on failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateState.acquire();
    int _argIndex = 1;
    // Placeholder 1 carries the new State; placeholders 2 and 3 carry the file and chapter key.
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    // Binding NULL here means the WHERE can never match, because NULL compared with = is not true,
    // so the method returns 0.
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
        // Rows changed: 0 when the file and chapter pair is absent, 2 or more if it appears on
        // several rows.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Returned so later calls reuse this compiled statement.
      __preparedStmtOfUpdateState.release(_stmt);
    }
  }

  @Override
  public int updateSplitNum(final int splitNum, final String absoluteFilename,
      final String chapterName) {
    __db.assertNotSuspendingTransaction();
    // Follows updateState step for step but writes SplitNum instead of State.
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
        // Changed-row count, e.g. 1 when exactly one row has this file and chapter.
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
    // Pooled query sized for two arguments; released in the finally after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds NULL, which = never matches, so the result list is then empty.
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
    // Executes the select on the calling thread; the cursor is closed in the finally below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is resolved once by name before iterating; a missing column throws
      // rather than misreading data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfAbsoluteFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "State");
      final int _cursorIndexOfSplitNum = CursorUtil.getColumnIndexOrThrow(_cursor, "SplitNum");
      // Sized to the number of rows; an empty cursor gives an empty list, not null.
      final List<ChapterSplitState> _result = new ArrayList<ChapterSplitState>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChapterSplitState _item;
        // All five columns are assigned onto the new object below, overriding what the constructor
        // put in those fields.
        _item = new ChapterSplitState(0);
        _item.id = _cursor.getLong(_cursorIndexOfId);
        // Explicit NULL checks keep null columns as null fields.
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
        // The stored integers are read back as Java ints.
        _item.state = _cursor.getInt(_cursorIndexOfState);
        _item.splitNum = _cursor.getInt(_cursorIndexOfSplitNum);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and then returns the query to the pool, even if mapping threw.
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
        // Number of rows removed, i.e. how many chapters the file had; 0 if the name is unknown or
        // null.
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
    // The query has no placeholders, hence an argument count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column lookup and row mapping are the same as in findByFileNameAndChapter, over every row.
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
    // newFileName fills placeholder 1 (the SET) and oldFileName fills 2 (the WHERE), opposite to
    // the parameter order; renameFile("/x.epub", "/y.epub") moves every /x.epub row to /y.epub.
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
        // The changed-row count is ignored, so a rename that matched nothing looks the same as one
        // that did.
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
