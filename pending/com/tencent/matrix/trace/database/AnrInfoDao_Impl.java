/*
 * Maps AnrInfoData objects to and from rows of the SQLite table tb_anr_info through Room. The
 * constructor builds one insertion adapter, one delete-by-id adapter and four reusable statements,
 * all bound to the RoomDatabase it receives and shared by every call. Each write binds its
 * arguments, runs between beginTransaction and endTransaction, and hands pooled statements back in
 * a finally block. Reads acquire a pooled query, map each cursor row through fourteen columns
 * resolved by name, then release it. insertList and delete suspend through CoroutinesRoom, while
 * getAllData and getCounts return Flows that query again when the table changes.
 */
package com.tencent.matrix.trace.database;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Every field is final and built once in the constructor, so all calls on one instance share the
 * same database handle and the same statement holders.
 */
public final class AnrInfoDao_Impl implements AnrInfoDao {
  /**
   * Database that every adapter and statement below is bound to; it also supplies the transaction
   * calls that each write wraps its work in.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole AnrInfoData objects and is used by both insert and insertList, so its placeholder
   * order must stay in step with the fourteen bind indexes below.
   */
  private final EntityInsertionAdapter<AnrInfoData> __insertionAdapterOfAnrInfoData;

  /**
   * Matches rows on the primary key only; the entity's other fields play no part in choosing what
   * is deleted.
   */
  private final EntityDeletionOrUpdateAdapter<AnrInfoData> __deletionAdapterOfAnrInfoData;

  /**
   * Holder for a fixed-text statement; each acquire is paired with a release in a finally block,
   * so the cached statement is handed back even when execution throws.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByIds;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDataByTime;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAnr;

  /**
   * No SQL runs here; each holder asks its createQuery for the statement text only when it first
   * needs a compiled statement.
   */
  public AnrInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAnrInfoData = new EntityInsertionAdapter<AnrInfoData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an object whose id is still 0 is not written
        // with the literal key 0. OR ABORT makes a constraint clash throw, which skips
        // setTransactionSuccessful in the caller and lets endTransaction roll the write back.
        return "INSERT OR ABORT INTO `tb_anr_info` (`id`,`scene`,`pid`,`duration`,`initTime`,`isForeground`,`stack`,`recordTime`,`systemInfo`,`sdkVer`,`blockMessages`,`anrFilepath`,`reserve1`,`reserve2`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnrInfoData value) {
        // Bound as-is and left to nullif in the SQL: id 0 is stored as NULL, while id 7 stays 7.
        stmt.bindLong(1, value.getId());
        if (value.getScene() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getScene());
        }
        stmt.bindLong(3, value.getPid());
        stmt.bindLong(4, value.getDuration());
        stmt.bindLong(5, value.getInitTime());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0; the readers below map any
        // non-zero value back to true.
        _tmp = value.isForeground() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getStack() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStack());
        }
        // recordTime is the column that deleteDataByTime later compares against its cutoff.
        stmt.bindLong(8, value.getRecordTime());
        if (value.getSystemInfo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSystemInfo());
        }
        if (value.getSdkVer() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSdkVer());
        }
        if (value.getBlockMessages() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBlockMessages());
        }
        if (value.getAnrFilepath() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAnrFilepath());
        }
        if (value.getReserve1() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getReserve1());
        }
        if (value.getReserve2() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getReserve2());
        }
      }
    };
    // handle(entity) runs this statement once for the given object and returns the number of rows
    // it removed.
    this.__deletionAdapterOfAnrInfoData = new EntityDeletionOrUpdateAdapter<AnrInfoData>(__db) {
      @Override
      public String createQuery() {
        // Only the id is compared, so deleting a stale copy of an object still removes the stored
        // row with that id.
        return "DELETE FROM `tb_anr_info` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AnrInfoData value) {
        // The single placeholder means only the id is read from the object.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteByIds = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Strictly less than: with a bound of 10, rows with ids 1 through 9 are removed and the
        // row with id 10 stays.
        final String _query = "DELETE FROM tb_anr_info WHERE id < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tb_anr_info WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDataByTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Inclusive bound: with time 5000, a row whose recordTime is exactly 5000 is deleted along
        // with every earlier one.
        final String _query = "DELETE FROM tb_anr_info WHERE recordTime <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAnr = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Overwrites only systemInfo of the matching row; the other thirteen columns keep their
        // stored values.
        final String _query = "UPDATE tb_anr_info SET systemInfo = ? WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Empty because every column maps to a long, int, boolean or String that is bound directly, so
   * no type converter classes are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertList(final List<AnrInfoData> messages,
      Continuation<? super Unit> continuation) {
    // With inTransaction set to true, CoroutinesRoom.execute suspends the caller and runs the
    // block on Room's transaction executor instead of blocking the calling thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction makes the batch all-or-nothing: if the third of five objects
        // hits an OR ABORT conflict, the exception skips setTransactionSuccessful and
        // endTransaction undoes the first two as well.
        __db.beginTransaction();
        try {
          __insertionAdapterOfAnrInfoData.insert(messages);
          __db.setTransactionSuccessful();
          // An empty list inserts nothing and still commits; the Unit result only signals
          // completion.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public long insert(final AnrInfoData message) {
    // Rejects this blocking call when it is made from a coroutine context inherited from a
    // suspending Room transaction while off that transaction's thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid that SQLite reports for the new row, the value a caller can use as the
      // object's id after an insert with id 0.
      long _result = __insertionAdapterOfAnrInfoData.insertAndReturnId(message);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs even on failure; when setTransactionSuccessful has not been reached, ending the
      // transaction rolls the insert back.
      __db.endTransaction();
    }
  }

  @Override
  public Object delete(final AnrInfoData message, Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns how many rows had the object's id, so 0 tells the caller the row was already
          // gone and nothing changed.
          int _total = __deletionAdapterOfAnrInfoData.handle(message);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public int deleteByIds(final int ids) {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from its holder and bound before the transaction begins; binding
    // itself does not touch the database.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByIds.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, ids);
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows the DELETE changed, 0 when nothing matched.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and sits in finally, so the statement goes back to its
      // holder only once the work using it is over, on success or failure.
      __preparedStmtOfDeleteByIds.release(_stmt);
    }
  }

  @Override
  public int deleteById(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public int deleteDataByTime(final long time) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDataByTime.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, time);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDataByTime.release(_stmt);
    }
  }

  @Override
  public List<AnrInfoData> getDataById(final int lastId) {
    final String _sql = "SELECT * FROM tb_anr_info WHERE id < ?";
    // Pooled query object with one argument slot; it must be released, which the finally block
    // does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, lastId);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as returned rather than a copy in memory, and null means the query
    // has no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name once before the loop, since SELECT * does not pin positions
      // here; a missing column makes getColumnIndexOrThrow throw rather than read the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfScene = CursorUtil.getColumnIndexOrThrow(_cursor, "scene");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfInitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "initTime");
      final int _cursorIndexOfIsForeground = CursorUtil.getColumnIndexOrThrow(_cursor, "isForeground");
      final int _cursorIndexOfStack = CursorUtil.getColumnIndexOrThrow(_cursor, "stack");
      final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTime");
      final int _cursorIndexOfSystemInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "systemInfo");
      final int _cursorIndexOfSdkVer = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkVer");
      final int _cursorIndexOfBlockMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "blockMessages");
      final int _cursorIndexOfAnrFilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "anrFilepath");
      final int _cursorIndexOfReserve1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve1");
      final int _cursorIndexOfReserve2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve2");
      // Sized from the row count so the list does not grow while filling; an empty result gives an
      // empty list, never null.
      final List<AnrInfoData> _result = new ArrayList<AnrInfoData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpId;
        // Read with getInt, so a stored id must fit in an int to come back unchanged.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpScene;
        // Each String column is checked with isNull first, so a SQL NULL becomes Java null in the
        // object.
        if (_cursor.isNull(_cursorIndexOfScene)) {
          _tmpScene = null;
        } else {
          _tmpScene = _cursor.getString(_cursorIndexOfScene);
        }
        final int _tmpPid;
        _tmpPid = _cursor.getInt(_cursorIndexOfPid);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final long _tmpInitTime;
        _tmpInitTime = _cursor.getLong(_cursorIndexOfInitTime);
        final boolean _tmpIsForeground;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsForeground);
        // Any non-zero stored value reads as true, matching the 1 or 0 written by the insertion
        // adapter.
        _tmpIsForeground = _tmp != 0;
        final String _tmpStack;
        if (_cursor.isNull(_cursorIndexOfStack)) {
          _tmpStack = null;
        } else {
          _tmpStack = _cursor.getString(_cursorIndexOfStack);
        }
        final long _tmpRecordTime;
        _tmpRecordTime = _cursor.getLong(_cursorIndexOfRecordTime);
        final String _tmpSystemInfo;
        if (_cursor.isNull(_cursorIndexOfSystemInfo)) {
          _tmpSystemInfo = null;
        } else {
          _tmpSystemInfo = _cursor.getString(_cursorIndexOfSystemInfo);
        }
        final String _tmpSdkVer;
        if (_cursor.isNull(_cursorIndexOfSdkVer)) {
          _tmpSdkVer = null;
        } else {
          _tmpSdkVer = _cursor.getString(_cursorIndexOfSdkVer);
        }
        final String _tmpBlockMessages;
        if (_cursor.isNull(_cursorIndexOfBlockMessages)) {
          _tmpBlockMessages = null;
        } else {
          _tmpBlockMessages = _cursor.getString(_cursorIndexOfBlockMessages);
        }
        final String _tmpAnrFilepath;
        if (_cursor.isNull(_cursorIndexOfAnrFilepath)) {
          _tmpAnrFilepath = null;
        } else {
          _tmpAnrFilepath = _cursor.getString(_cursorIndexOfAnrFilepath);
        }
        final String _tmpReserve1;
        if (_cursor.isNull(_cursorIndexOfReserve1)) {
          _tmpReserve1 = null;
        } else {
          _tmpReserve1 = _cursor.getString(_cursorIndexOfReserve1);
        }
        final String _tmpReserve2;
        if (_cursor.isNull(_cursorIndexOfReserve2)) {
          _tmpReserve2 = null;
        } else {
          _tmpReserve2 = _cursor.getString(_cursorIndexOfReserve2);
        }
        // Constructor arguments follow the same column order as the INSERT statement, so the two
        // lists must change together.
        _result.add(new AnrInfoData(_tmpId,_tmpScene,_tmpPid,_tmpDuration,_tmpInitTime,_tmpIsForeground,_tmpStack,_tmpRecordTime,_tmpSystemInfo,_tmpSdkVer,_tmpBlockMessages,_tmpAnrFilepath,_tmpReserve1,_tmpReserve2));
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, and both steps run even if
      // building a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AnrInfoData> getData(final int size) {
    // Returns up to size rows in ascending id order: size 3 over ids 2, 5, 7 and 9 gives 2, 5 and
    // 7. Size 0 gives an empty list, and SQLite treats a negative LIMIT as no limit, returning
    // every row.
    final String _sql = "SELECT * FROM tb_anr_info ORDER BY id ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, size);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfScene = CursorUtil.getColumnIndexOrThrow(_cursor, "scene");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfInitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "initTime");
      final int _cursorIndexOfIsForeground = CursorUtil.getColumnIndexOrThrow(_cursor, "isForeground");
      final int _cursorIndexOfStack = CursorUtil.getColumnIndexOrThrow(_cursor, "stack");
      final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTime");
      final int _cursorIndexOfSystemInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "systemInfo");
      final int _cursorIndexOfSdkVer = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkVer");
      final int _cursorIndexOfBlockMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "blockMessages");
      final int _cursorIndexOfAnrFilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "anrFilepath");
      final int _cursorIndexOfReserve1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve1");
      final int _cursorIndexOfReserve2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve2");
      final List<AnrInfoData> _result = new ArrayList<AnrInfoData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpScene;
        if (_cursor.isNull(_cursorIndexOfScene)) {
          _tmpScene = null;
        } else {
          _tmpScene = _cursor.getString(_cursorIndexOfScene);
        }
        final int _tmpPid;
        _tmpPid = _cursor.getInt(_cursorIndexOfPid);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final long _tmpInitTime;
        _tmpInitTime = _cursor.getLong(_cursorIndexOfInitTime);
        final boolean _tmpIsForeground;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsForeground);
        _tmpIsForeground = _tmp != 0;
        final String _tmpStack;
        if (_cursor.isNull(_cursorIndexOfStack)) {
          _tmpStack = null;
        } else {
          _tmpStack = _cursor.getString(_cursorIndexOfStack);
        }
        final long _tmpRecordTime;
        _tmpRecordTime = _cursor.getLong(_cursorIndexOfRecordTime);
        final String _tmpSystemInfo;
        if (_cursor.isNull(_cursorIndexOfSystemInfo)) {
          _tmpSystemInfo = null;
        } else {
          _tmpSystemInfo = _cursor.getString(_cursorIndexOfSystemInfo);
        }
        final String _tmpSdkVer;
        if (_cursor.isNull(_cursorIndexOfSdkVer)) {
          _tmpSdkVer = null;
        } else {
          _tmpSdkVer = _cursor.getString(_cursorIndexOfSdkVer);
        }
        final String _tmpBlockMessages;
        if (_cursor.isNull(_cursorIndexOfBlockMessages)) {
          _tmpBlockMessages = null;
        } else {
          _tmpBlockMessages = _cursor.getString(_cursorIndexOfBlockMessages);
        }
        final String _tmpAnrFilepath;
        if (_cursor.isNull(_cursorIndexOfAnrFilepath)) {
          _tmpAnrFilepath = null;
        } else {
          _tmpAnrFilepath = _cursor.getString(_cursorIndexOfAnrFilepath);
        }
        final String _tmpReserve1;
        if (_cursor.isNull(_cursorIndexOfReserve1)) {
          _tmpReserve1 = null;
        } else {
          _tmpReserve1 = _cursor.getString(_cursorIndexOfReserve1);
        }
        final String _tmpReserve2;
        if (_cursor.isNull(_cursorIndexOfReserve2)) {
          _tmpReserve2 = null;
        } else {
          _tmpReserve2 = _cursor.getString(_cursorIndexOfReserve2);
        }
        _result.add(new AnrInfoData(_tmpId,_tmpScene,_tmpPid,_tmpDuration,_tmpInitTime,_tmpIsForeground,_tmpStack,_tmpRecordTime,_tmpSystemInfo,_tmpSdkVer,_tmpBlockMessages,_tmpAnrFilepath,_tmpReserve1,_tmpReserve2));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AnrInfoData> getDataByLimit(final int limit) {
    // LIMIT 0, ? means offset 0 followed by a count, so this returns the same rows as getData for
    // the same number.
    final String _sql = "SELECT * FROM tb_anr_info ORDER BY id ASC LIMIT 0, ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfScene = CursorUtil.getColumnIndexOrThrow(_cursor, "scene");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfInitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "initTime");
      final int _cursorIndexOfIsForeground = CursorUtil.getColumnIndexOrThrow(_cursor, "isForeground");
      final int _cursorIndexOfStack = CursorUtil.getColumnIndexOrThrow(_cursor, "stack");
      final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTime");
      final int _cursorIndexOfSystemInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "systemInfo");
      final int _cursorIndexOfSdkVer = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkVer");
      final int _cursorIndexOfBlockMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "blockMessages");
      final int _cursorIndexOfAnrFilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "anrFilepath");
      final int _cursorIndexOfReserve1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve1");
      final int _cursorIndexOfReserve2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve2");
      final List<AnrInfoData> _result = new ArrayList<AnrInfoData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpScene;
        if (_cursor.isNull(_cursorIndexOfScene)) {
          _tmpScene = null;
        } else {
          _tmpScene = _cursor.getString(_cursorIndexOfScene);
        }
        final int _tmpPid;
        _tmpPid = _cursor.getInt(_cursorIndexOfPid);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final long _tmpInitTime;
        _tmpInitTime = _cursor.getLong(_cursorIndexOfInitTime);
        final boolean _tmpIsForeground;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsForeground);
        _tmpIsForeground = _tmp != 0;
        final String _tmpStack;
        if (_cursor.isNull(_cursorIndexOfStack)) {
          _tmpStack = null;
        } else {
          _tmpStack = _cursor.getString(_cursorIndexOfStack);
        }
        final long _tmpRecordTime;
        _tmpRecordTime = _cursor.getLong(_cursorIndexOfRecordTime);
        final String _tmpSystemInfo;
        if (_cursor.isNull(_cursorIndexOfSystemInfo)) {
          _tmpSystemInfo = null;
        } else {
          _tmpSystemInfo = _cursor.getString(_cursorIndexOfSystemInfo);
        }
        final String _tmpSdkVer;
        if (_cursor.isNull(_cursorIndexOfSdkVer)) {
          _tmpSdkVer = null;
        } else {
          _tmpSdkVer = _cursor.getString(_cursorIndexOfSdkVer);
        }
        final String _tmpBlockMessages;
        if (_cursor.isNull(_cursorIndexOfBlockMessages)) {
          _tmpBlockMessages = null;
        } else {
          _tmpBlockMessages = _cursor.getString(_cursorIndexOfBlockMessages);
        }
        final String _tmpAnrFilepath;
        if (_cursor.isNull(_cursorIndexOfAnrFilepath)) {
          _tmpAnrFilepath = null;
        } else {
          _tmpAnrFilepath = _cursor.getString(_cursorIndexOfAnrFilepath);
        }
        final String _tmpReserve1;
        if (_cursor.isNull(_cursorIndexOfReserve1)) {
          _tmpReserve1 = null;
        } else {
          _tmpReserve1 = _cursor.getString(_cursorIndexOfReserve1);
        }
        final String _tmpReserve2;
        if (_cursor.isNull(_cursorIndexOfReserve2)) {
          _tmpReserve2 = null;
        } else {
          _tmpReserve2 = _cursor.getString(_cursorIndexOfReserve2);
        }
        _result.add(new AnrInfoData(_tmpId,_tmpScene,_tmpPid,_tmpDuration,_tmpInitTime,_tmpIsForeground,_tmpStack,_tmpRecordTime,_tmpSystemInfo,_tmpSdkVer,_tmpBlockMessages,_tmpAnrFilepath,_tmpReserve1,_tmpReserve2));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<AnrInfoData> getOneData(final int index) {
    // In LIMIT ?, 1 the bound value is the offset, so index picks the row at that zero-based
    // position by ascending id: over ids 2, 5 and 7, index 0 gives 2, index 2 gives 7 and index 3
    // gives nothing.
    final String _sql = "SELECT * FROM tb_anr_info ORDER BY id ASC LIMIT ?, 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, index);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfScene = CursorUtil.getColumnIndexOrThrow(_cursor, "scene");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfInitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "initTime");
      final int _cursorIndexOfIsForeground = CursorUtil.getColumnIndexOrThrow(_cursor, "isForeground");
      final int _cursorIndexOfStack = CursorUtil.getColumnIndexOrThrow(_cursor, "stack");
      final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTime");
      final int _cursorIndexOfSystemInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "systemInfo");
      final int _cursorIndexOfSdkVer = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkVer");
      final int _cursorIndexOfBlockMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "blockMessages");
      final int _cursorIndexOfAnrFilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "anrFilepath");
      final int _cursorIndexOfReserve1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve1");
      final int _cursorIndexOfReserve2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve2");
      // The list holds at most one element, so an index past the end shows up as an empty list
      // rather than an exception.
      final List<AnrInfoData> _result = new ArrayList<AnrInfoData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpScene;
        if (_cursor.isNull(_cursorIndexOfScene)) {
          _tmpScene = null;
        } else {
          _tmpScene = _cursor.getString(_cursorIndexOfScene);
        }
        final int _tmpPid;
        _tmpPid = _cursor.getInt(_cursorIndexOfPid);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final long _tmpInitTime;
        _tmpInitTime = _cursor.getLong(_cursorIndexOfInitTime);
        final boolean _tmpIsForeground;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsForeground);
        _tmpIsForeground = _tmp != 0;
        final String _tmpStack;
        if (_cursor.isNull(_cursorIndexOfStack)) {
          _tmpStack = null;
        } else {
          _tmpStack = _cursor.getString(_cursorIndexOfStack);
        }
        final long _tmpRecordTime;
        _tmpRecordTime = _cursor.getLong(_cursorIndexOfRecordTime);
        final String _tmpSystemInfo;
        if (_cursor.isNull(_cursorIndexOfSystemInfo)) {
          _tmpSystemInfo = null;
        } else {
          _tmpSystemInfo = _cursor.getString(_cursorIndexOfSystemInfo);
        }
        final String _tmpSdkVer;
        if (_cursor.isNull(_cursorIndexOfSdkVer)) {
          _tmpSdkVer = null;
        } else {
          _tmpSdkVer = _cursor.getString(_cursorIndexOfSdkVer);
        }
        final String _tmpBlockMessages;
        if (_cursor.isNull(_cursorIndexOfBlockMessages)) {
          _tmpBlockMessages = null;
        } else {
          _tmpBlockMessages = _cursor.getString(_cursorIndexOfBlockMessages);
        }
        final String _tmpAnrFilepath;
        if (_cursor.isNull(_cursorIndexOfAnrFilepath)) {
          _tmpAnrFilepath = null;
        } else {
          _tmpAnrFilepath = _cursor.getString(_cursorIndexOfAnrFilepath);
        }
        final String _tmpReserve1;
        if (_cursor.isNull(_cursorIndexOfReserve1)) {
          _tmpReserve1 = null;
        } else {
          _tmpReserve1 = _cursor.getString(_cursorIndexOfReserve1);
        }
        final String _tmpReserve2;
        if (_cursor.isNull(_cursorIndexOfReserve2)) {
          _tmpReserve2 = null;
        } else {
          _tmpReserve2 = _cursor.getString(_cursorIndexOfReserve2);
        }
        _result.add(new AnrInfoData(_tmpId,_tmpScene,_tmpPid,_tmpDuration,_tmpInitTime,_tmpIsForeground,_tmpStack,_tmpRecordTime,_tmpSystemInfo,_tmpSdkVer,_tmpBlockMessages,_tmpAnrFilepath,_tmpReserve1,_tmpReserve2));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<AnrInfoData>> getAllData() {
    // Nothing is read here; the returned Flow runs the query when collected and again each time
    // Room sees a write to tb_anr_info, emitting a fresh full list.
    final String _sql = "SELECT * FROM tb_anr_info";
    // Acquired once and shared by every run of the callable, which is why it is released in
    // finalize rather than after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false keeps each run outside a transaction; the table name array is what Room watches to
    // decide when to run the query again.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"tb_anr_info"}, new Callable<List<AnrInfoData>>() {
      @Override
      public List<AnrInfoData> call() throws Exception {
        // This runs on Room's query dispatcher rather than the caller's thread, so the
        // blocking-call assertion used elsewhere is not made.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfScene = CursorUtil.getColumnIndexOrThrow(_cursor, "scene");
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfInitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "initTime");
          final int _cursorIndexOfIsForeground = CursorUtil.getColumnIndexOrThrow(_cursor, "isForeground");
          final int _cursorIndexOfStack = CursorUtil.getColumnIndexOrThrow(_cursor, "stack");
          final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTime");
          final int _cursorIndexOfSystemInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "systemInfo");
          final int _cursorIndexOfSdkVer = CursorUtil.getColumnIndexOrThrow(_cursor, "sdkVer");
          final int _cursorIndexOfBlockMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "blockMessages");
          final int _cursorIndexOfAnrFilepath = CursorUtil.getColumnIndexOrThrow(_cursor, "anrFilepath");
          final int _cursorIndexOfReserve1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve1");
          final int _cursorIndexOfReserve2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve2");
          final List<AnrInfoData> _result = new ArrayList<AnrInfoData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpScene;
            if (_cursor.isNull(_cursorIndexOfScene)) {
              _tmpScene = null;
            } else {
              _tmpScene = _cursor.getString(_cursorIndexOfScene);
            }
            final int _tmpPid;
            _tmpPid = _cursor.getInt(_cursorIndexOfPid);
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final long _tmpInitTime;
            _tmpInitTime = _cursor.getLong(_cursorIndexOfInitTime);
            final boolean _tmpIsForeground;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsForeground);
            _tmpIsForeground = _tmp != 0;
            final String _tmpStack;
            if (_cursor.isNull(_cursorIndexOfStack)) {
              _tmpStack = null;
            } else {
              _tmpStack = _cursor.getString(_cursorIndexOfStack);
            }
            final long _tmpRecordTime;
            _tmpRecordTime = _cursor.getLong(_cursorIndexOfRecordTime);
            final String _tmpSystemInfo;
            if (_cursor.isNull(_cursorIndexOfSystemInfo)) {
              _tmpSystemInfo = null;
            } else {
              _tmpSystemInfo = _cursor.getString(_cursorIndexOfSystemInfo);
            }
            final String _tmpSdkVer;
            if (_cursor.isNull(_cursorIndexOfSdkVer)) {
              _tmpSdkVer = null;
            } else {
              _tmpSdkVer = _cursor.getString(_cursorIndexOfSdkVer);
            }
            final String _tmpBlockMessages;
            if (_cursor.isNull(_cursorIndexOfBlockMessages)) {
              _tmpBlockMessages = null;
            } else {
              _tmpBlockMessages = _cursor.getString(_cursorIndexOfBlockMessages);
            }
            final String _tmpAnrFilepath;
            if (_cursor.isNull(_cursorIndexOfAnrFilepath)) {
              _tmpAnrFilepath = null;
            } else {
              _tmpAnrFilepath = _cursor.getString(_cursorIndexOfAnrFilepath);
            }
            final String _tmpReserve1;
            if (_cursor.isNull(_cursorIndexOfReserve1)) {
              _tmpReserve1 = null;
            } else {
              _tmpReserve1 = _cursor.getString(_cursorIndexOfReserve1);
            }
            final String _tmpReserve2;
            if (_cursor.isNull(_cursorIndexOfReserve2)) {
              _tmpReserve2 = null;
            } else {
              _tmpReserve2 = _cursor.getString(_cursorIndexOfReserve2);
            }
            _result.add(new AnrInfoData(_tmpId,_tmpScene,_tmpPid,_tmpDuration,_tmpInitTime,_tmpIsForeground,_tmpStack,_tmpRecordTime,_tmpSystemInfo,_tmpSdkVer,_tmpBlockMessages,_tmpAnrFilepath,_tmpReserve1,_tmpReserve2));
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the query object must stay usable for the next
          // emission.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Hands the pooled query back when the garbage collector finalizes this callable, after
        // the Flow no longer holds it.
        _statement.release();
      }
    });
  }

  @Override
  public int getTotalCount() {
    // count(*) without GROUP BY yields one row even on an empty table, where that row holds 0; the
    // else branch covers a cursor with no row at all.
    final String _sql = "SELECT count(*) FROM tb_anr_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // Column 0 is the only column in the result, the row count.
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

  @Override
  public Flow<Integer> getCounts() {
    final String _sql = "SELECT count(*) FROM tb_anr_info";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same count as getTotalCount, delivered as a Flow that emits again whenever tb_anr_info
    // changes. The boxed Integer lets the code emit null, which it does only when the cursor has
    // no row or the value is NULL.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"tb_anr_info"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public int updateAnr(final String block, final long id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAnr.acquire();
    int _argIndex = 1;
    // A null block binds SQL NULL and so clears systemInfo, instead of reaching bindString with
    // null.
    if (block == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, block);
    }
    // Index 2 is the WHERE id placeholder; the id is bound as a full long, while the readers above
    // take ids back as int.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Returning the statement in finally lets the next updateAnr call reuse it even when this
      // update threw.
      __preparedStmtOfUpdateAnr.release(_stmt);
    }
  }
}
