/*
 * Stores and reads rows of tb_evil_method for EvilMethodDao on top of a Room database. The
 * constructor builds an insert adapter, a delete-by-key adapter and two reusable delete
 * statements, all bound to the same database. Each write method wraps one of them in a begin,
 * mark-successful, end transaction. Blocking methods first assert that no suspending transaction
 * is open, while insertList and delete run their work through CoroutinesRoom.execute. getAllData
 * and getCounts return Flows that re-run their query when the table changes, and every read maps
 * cursor columns by name into new EvilMethodData objects.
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

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class EvilMethodDao_Impl implements EvilMethodDao {
  /**
   * Database that every adapter, statement and query below is bound to; it also owns the
   * transactions each method opens and closes.
   */
  private final RoomDatabase __db;

  /**
   * Builds and runs the INSERT for one entity or a list of them, returning the new row ids.
   */
  private final EntityInsertionAdapter<EvilMethodData> __insertionAdapterOfEvilMethodData;

  /**
   * Deletes by the entity's id alone; handle reports how many rows were removed.
   */
  private final EntityDeletionOrUpdateAdapter<EvilMethodData> __deletionAdapterOfEvilMethodData;

  /**
   * Shared statements must be acquired and then released in a finally block so they can be reused
   * by later calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public EvilMethodDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEvilMethodData = new EntityInsertionAdapter<EvilMethodData>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a constraint conflict, such as a duplicate id, fail the statement
        // and throw. nullif(?, 0) writes an id of 0 as NULL rather than 0, while a non-zero id is
        // stored as given.
        return "INSERT OR ABORT INTO `tb_evil_method` (`id`,`cost`,`stack`,`recordTime`,`reserve1`,`reserve2`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EvilMethodData value) {
        // Bind positions are 1-based and follow the column list above: 1 id, 2 cost, 3 stack, 4
        // recordTime, 5 reserve1, 6 reserve2.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCost());
        // Nullable text needs an explicit bindNull; reserve1 and reserve2 below follow the same
        // rule.
        if (value.getStack() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStack());
        }
        stmt.bindLong(4, value.getRecordTime());
        if (value.getReserve1() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getReserve1());
        }
        if (value.getReserve2() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getReserve2());
        }
      }
    };
    this.__deletionAdapterOfEvilMethodData = new EntityDeletionOrUpdateAdapter<EvilMethodData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tb_evil_method` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EvilMethodData value) {
        // Only the id is bound, so any two entities with the same id delete the same row, whatever
        // their other fields hold.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tb_evil_method";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Strict less-than: with 10 bound, rows with ids 1 to 9 are removed and row 10 stays.
        final String _query = "DELETE FROM tb_evil_method WHERE id < ?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list because every column maps directly to an int, long or String, so no type
   * converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final EvilMethodData message) {
    // Room throws here if a suspending transaction is open; blocking DAO calls must run outside
    // one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert aborts, the exception skips setTransactionSuccessful and endTransaction
      // rolls the transaction back.
      final long _result = __insertionAdapterOfEvilMethodData.insertAndReturnId(message);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object insertList(final List<EvilMethodData> messages, Continuation<? super List<Long>> p1) {
    // The true flag asks CoroutinesRoom to run the callable as a transaction-capable write. The
    // Object returned follows the suspend-function convention and carries either the result or a
    // suspension marker resolved through p1.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // All rows go in one transaction, so a single failure rolls back the whole list; the ids
          // come back in list order.
          final List<Long> _result = __insertionAdapterOfEvilMethodData.insertAndReturnIdsList(messages);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object delete(final EvilMethodData message, Continuation<? super Integer> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns 0 when no row has that id.
          final int _total = __deletionAdapterOfEvilMethodData.handle(message);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public int deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Gives the number of rows removed, which is 0 on an empty table.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int deleteById(final int lastId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // The int is widened to long for binding; it is the excluded upper bound of the delete.
    _stmt.bindLong(_argIndex, lastId);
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
  public Flow<List<EvilMethodData>> getAllData() {
    final String _sql = "SELECT * FROM tb_evil_method";
    // The query takes no arguments. It is kept for the life of the Flow and released only in
    // finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room watches tb_evil_method and re-runs call on each change, emitting a fresh list each
    // time; false means the read runs without a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"tb_evil_method"}, new Callable<List<EvilMethodData>>() {
      @Override
      public List<EvilMethodData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once per run, and a missing column throws instead of
          // being read from the wrong position.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
          final int _cursorIndexOfStack = CursorUtil.getColumnIndexOrThrow(_cursor, "stack");
          final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTime");
          final int _cursorIndexOfReserve1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve1");
          final int _cursorIndexOfReserve2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve2");
          // The capacity is set to the row count, so the list does not grow while it is being
          // filled.
          final List<EvilMethodData> _result = new ArrayList<EvilMethodData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final EvilMethodData _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final long _tmpCost;
            _tmpCost = _cursor.getLong(_cursorIndexOfCost);
            final String _tmpStack;
            // A NULL stack stays null in the entity; the two reserve columns below are handled the
            // same way.
            if (_cursor.isNull(_cursorIndexOfStack)) {
              _tmpStack = null;
            } else {
              _tmpStack = _cursor.getString(_cursorIndexOfStack);
            }
            final long _tmpRecordTime;
            _tmpRecordTime = _cursor.getLong(_cursorIndexOfRecordTime);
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
            _item = new EvilMethodData(_tmpId,_tmpCost,_tmpStack,_tmpRecordTime,_tmpReserve1,_tmpReserve2);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The pooled query is released only here, because the Flow may call the callable many
        // times and cannot release the query after a single run.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<Integer> getCounts() {
    final String _sql = "SELECT count(*) FROM tb_evil_method";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[]{"tb_evil_method"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // count(*) yields one row, so the null result only covers an empty cursor or a NULL
          // value.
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
  public List<EvilMethodData> getData(final int limitSize) {
    // Rows are ordered oldest-first by id: with ids 4, 7, 9 and 12 stored and limitSize 3, the
    // result holds 4, 7 and 9. SQLite treats a negative limit as no limit.
    final String _sql = "SELECT * FROM tb_evil_method ORDER BY id ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limitSize);
    // This read blocks the caller, so it is rejected inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfStack = CursorUtil.getColumnIndexOrThrow(_cursor, "stack");
      final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTime");
      final int _cursorIndexOfReserve1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve1");
      final int _cursorIndexOfReserve2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve2");
      final List<EvilMethodData> _result = new ArrayList<EvilMethodData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EvilMethodData _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpCost;
        _tmpCost = _cursor.getLong(_cursorIndexOfCost);
        final String _tmpStack;
        if (_cursor.isNull(_cursorIndexOfStack)) {
          _tmpStack = null;
        } else {
          _tmpStack = _cursor.getString(_cursorIndexOfStack);
        }
        final long _tmpRecordTime;
        _tmpRecordTime = _cursor.getLong(_cursorIndexOfRecordTime);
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
        _item = new EvilMethodData(_tmpId,_tmpCost,_tmpStack,_tmpRecordTime,_tmpReserve1,_tmpReserve2);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed first, and then the query goes back to the pool, even if mapping
      // threw.
      _statement.release();
    }
  }

  @Override
  public List<EvilMethodData> getOneData(final int offset) {
    // LIMIT offset, 1 skips offset rows and keeps one. With ids 4, 7 and 9 stored and offset 1,
    // the list holds only 7; an offset at or past the row count gives an empty list.
    final String _sql = "SELECT * FROM tb_evil_method ORDER BY id ASC LIMIT ?, 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCost = CursorUtil.getColumnIndexOrThrow(_cursor, "cost");
      final int _cursorIndexOfStack = CursorUtil.getColumnIndexOrThrow(_cursor, "stack");
      final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTime");
      final int _cursorIndexOfReserve1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve1");
      final int _cursorIndexOfReserve2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve2");
      final List<EvilMethodData> _result = new ArrayList<EvilMethodData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EvilMethodData _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpCost;
        _tmpCost = _cursor.getLong(_cursorIndexOfCost);
        final String _tmpStack;
        if (_cursor.isNull(_cursorIndexOfStack)) {
          _tmpStack = null;
        } else {
          _tmpStack = _cursor.getString(_cursorIndexOfStack);
        }
        final long _tmpRecordTime;
        _tmpRecordTime = _cursor.getLong(_cursorIndexOfRecordTime);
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
        _item = new EvilMethodData(_tmpId,_tmpCost,_tmpStack,_tmpRecordTime,_tmpReserve1,_tmpReserve2);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getTotalCount() {
    final String _sql = "SELECT count(*) FROM tb_evil_method";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Falls back to 0 when the cursor has no row, where getCounts would emit null instead.
      if (_cursor.moveToFirst()) {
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
}
