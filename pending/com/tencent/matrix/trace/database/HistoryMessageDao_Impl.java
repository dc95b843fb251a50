/*
 * Stores, reads, re-marks and prunes rows of tb_history_message, turning each row into a
 * HistoryMessageData built from thirteen columns in one fixed order. The constructor builds one
 * insertion adapter, one deletion adapter and seven shared statements, all tied to the given
 * RoomDatabase. Each write method acquires its statement, binds its arguments, runs it inside a
 * transaction and releases it. Reads come in three forms: plain lists returned on the calling
 * thread, Flows that query again whenever the table changes, and a suspending call through
 * CoroutinesRoom. Every blocking method that touches the database first asserts that no coroutine
 * transaction is open.
 */
package com.tencent.matrix.trace.database;

import android.database.Cursor;
import android.os.CancellationSignal;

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

/**
 * Implements HistoryMessageDao for a single RoomDatabase. All adapters and statements are bound to
 * that database at construction and shared by every call, so one instance serves every query on
 * the table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HistoryMessageDao_Impl implements HistoryMessageDao {
  // Database that every adapter and statement runs against. It also supplies the beginTransaction,
  // setTransactionSuccessful and endTransaction calls wrapped around each write.
  private final RoomDatabase __db;

  // Writes whole rows. Both insert and insertList use it, so its column order governs every
  // insert.
  private final EntityInsertionAdapter<HistoryMessageData> __insertionAdapterOfHistoryMessageData;

  // Removes a row matched only by id. Every other field of the passed object is ignored.
  private final EntityDeletionOrUpdateAdapter<HistoryMessageData> __deletionAdapterOfHistoryMessageData;

  // Each shared statement below holds one fixed SQL text. acquire hands out a compiled statement
  // and release returns it for the next caller, so every acquire must be matched by a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Rewrites mark over an inclusive recordTime range, with arguments bound in the order mark,
  // start, end.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMessages;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMessagesUnMarked;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMessagesByTime;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMessagesMarked;

  // Rewrites mark for every row of one pid, with mark bound before pid.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMessagesByPid;

  // Creates each adapter and statement once, up front. Their SQL is compiled lazily when they are
  // first used, not here.
  public HistoryMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryMessageData = new EntityInsertionAdapter<HistoryMessageData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so an id of 0 is written as NULL and the
        // table supplies the key, while an id of 7 is written as 7. OR ABORT makes a conflicting
        // row fail the statement with an exception instead of replacing the existing row.
        return "INSERT OR ABORT INTO `tb_history_message` (`id`,`content`,`msgType`,`wallTime`,`cpuTime`,`duration`,`beginNs`,`stack`,`recordTime`,`pid`,`mark`,`reserve1`,`reserve2`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryMessageData value) {
        // Bind indexes 1 to 13 follow the column list in createQuery. Reordering either side
        // without the other writes values into the wrong columns.
        stmt.bindLong(1, value.getId());
        // Only the four text fields can be null, so only they need a bindNull branch. The numeric
        // getters return primitives and are bound directly.
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        stmt.bindLong(3, value.getMsgType());
        stmt.bindLong(4, value.getWallTime());
        stmt.bindLong(5, value.getCpuTime());
        stmt.bindLong(6, value.getDuration());
        stmt.bindLong(7, value.getBeginNs());
        if (value.getStack() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStack());
        }
        stmt.bindLong(9, value.getRecordTime());
        stmt.bindLong(10, value.getPid());
        stmt.bindLong(11, value.getMark());
        if (value.getReserve1() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getReserve1());
        }
        if (value.getReserve2() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getReserve2());
        }
      }
    };
    this.__deletionAdapterOfHistoryMessageData = new EntityDeletionOrUpdateAdapter<HistoryMessageData>(__db) {
      @Override
      public String createQuery() {
        // The only placeholder is the id, so handle returns the number of rows with that id, which
        // is 0 when none exists.
        return "DELETE FROM `tb_history_message` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryMessageData value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row up to and including lastId, not just one row. A lastId of 100 removes
        // id 100 and every lower id, and leaves 101 and above.
        final String _query = "DELETE FROM tb_history_message WHERE id <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tb_history_message";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both recordTime bounds are inclusive. With start 10 and end 20, rows recorded at 10, 15
        // and 20 all get the new mark.
        final String _query = "UPDATE tb_history_message SET mark = ? WHERE recordTime >= ? AND recordTime <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMessagesUnMarked = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // mark < 1 spares rows with a mark of 1 or more. The time test is strict, so a row
        // recorded exactly at the timestamp survives, unlike in the recordTime <= ? delete below.
        final String _query = "DELETE FROM tb_history_message WHERE mark < 1 AND recordTime < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMessagesByTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Inclusive upper bound, with no test on mark, so marked rows are removed along with
        // unmarked ones.
        final String _query = "DELETE FROM tb_history_message WHERE recordTime <= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMessagesMarked = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only rows with a mark above 0 inside the inclusive range. With start 10 and end
        // 20, a mark-2 row at 20 is deleted, while a mark-0 row at 15 stays.
        final String _query = "DELETE FROM tb_history_message WHERE recordTime >= ? AND recordTime <= ? AND mark > 0";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessagesByPid = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE tb_history_message SET mark = ? WHERE pid = ?";
        return _query;
      }
    };
  }

  @Override
  public Object delete(final HistoryMessageData message,
      final Continuation<? super Integer> continuation) {
    // Passing true makes CoroutinesRoom run the callable on the database's transaction executor
    // and suspend the caller until it ends. The Integer result is the number of rows deleted.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The explicit transaction means an exception from handle skips setTransactionSuccessful,
        // so endTransaction rolls the delete back.
        __db.beginTransaction();
        try {
          final int _result = __deletionAdapterOfHistoryMessageData.handle(message);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public int deleteAll() {
    // Guards against running this blocking call while a suspending transaction is open on the
    // database.
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in finally after it
    // ends, so it returns to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the count of rows removed, which is 0 on an empty table.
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
    // The int lastId is widened to long for binding and compared as an integer against id.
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
  public int deleteMessagesByTime(final long timestamp) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessagesByTime.acquire();
    int _argIndex = 1;
    // The value binds to the single placeholder in the recordTime <= ? delete.
    _stmt.bindLong(_argIndex, timestamp);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMessagesByTime.release(_stmt);
    }
  }

  @Override
  public int deleteMessagesMarked(final long start, final long end) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessagesMarked.acquire();
    int _argIndex = 1;
    // start fills the first placeholder (lower bound) and end the second (upper bound). If start
    // is greater than end, no row can match and 0 is returned.
    _stmt.bindLong(_argIndex, start);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, end);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMessagesMarked.release(_stmt);
    }
  }

  @Override
  public int deleteMessagesUnMarked(final long timestamp) {
    // Same pattern as the other deletes: assert, acquire, bind, transaction, then release in
    // finally.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessagesUnMarked.acquire();
    int _argIndex = 1;
    // Binds the cutoff for the strict recordTime < ? test.
    _stmt.bindLong(_argIndex, timestamp);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteMessagesUnMarked.release(_stmt);
    }
  }

  @Override
  public Flow<List<HistoryMessageData>> getAllData() {
    // Selects every row in storage order. There is no ORDER BY, so the list order is not fixed by
    // the query.
    final String _sql = "SELECT * FROM tb_history_message";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // createFlow watches tb_history_message and runs call again after each write that invalidates
    // it, emitting a fresh list each time. The false flag means the query runs outside a
    // transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"tb_history_message"}, new Callable<List<HistoryMessageData>>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public List<HistoryMessageData> call() throws Exception {
        // A new cursor is opened on each run. The false flag turns off cursor copying, so rows are
        // read straight from the query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, before the loop. A missing column
          // throws instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
          final int _cursorIndexOfWallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "wallTime");
          final int _cursorIndexOfCpuTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cpuTime");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBeginNs = CursorUtil.getColumnIndexOrThrow(_cursor, "beginNs");
          final int _cursorIndexOfStack = CursorUtil.getColumnIndexOrThrow(_cursor, "stack");
          final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTime");
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfMark = CursorUtil.getColumnIndexOrThrow(_cursor, "mark");
          final int _cursorIndexOfReserve1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve1");
          final int _cursorIndexOfReserve2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve2");
          // Presizing to the cursor's row count avoids regrowing the list while rows are added.
          final List<HistoryMessageData> _result = new ArrayList<HistoryMessageData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HistoryMessageData _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpContent;
            // The text columns are tested with isNull so that a stored NULL stays null. The
            // numeric columns are read directly.
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final int _tmpMsgType;
            _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
            final long _tmpWallTime;
            _tmpWallTime = _cursor.getLong(_cursorIndexOfWallTime);
            final long _tmpCpuTime;
            _tmpCpuTime = _cursor.getLong(_cursorIndexOfCpuTime);
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final long _tmpBeginNs;
            _tmpBeginNs = _cursor.getLong(_cursorIndexOfBeginNs);
            final String _tmpStack;
            if (_cursor.isNull(_cursorIndexOfStack)) {
              _tmpStack = null;
            } else {
              _tmpStack = _cursor.getString(_cursorIndexOfStack);
            }
            final long _tmpRecordTime;
            _tmpRecordTime = _cursor.getLong(_cursorIndexOfRecordTime);
            final int _tmpPid;
            _tmpPid = _cursor.getInt(_cursorIndexOfPid);
            final int _tmpMark;
            _tmpMark = _cursor.getInt(_cursorIndexOfMark);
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
            // Arguments follow the same thirteen-column order as the insert binding. A field added
            // or moved must change in both places.
            _item = new HistoryMessageData(_tmpId,_tmpContent,_tmpMsgType,_tmpWallTime,_tmpCpuTime,_tmpDuration,_tmpBeginNs,_tmpStack,_tmpRecordTime,_tmpPid,_tmpMark,_tmpReserve1,_tmpReserve2);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor closes in finally even when a column lookup or a mapping step throws.
          _cursor.close();
        }
      }
    });
  }

  @Override
  public Flow<Integer> getCounts() {
    // count(*) gives exactly one row, so each emission is the current row total, and 0 for an
    // empty table.
    final String _sql = "SELECT count(*) FROM tb_history_message";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches the same table as getAllData, so any insert, update or delete triggers a new count.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"tb_history_message"}, new Callable<Integer>() {
      @Override
      public void finalize() {
        _statement.release();
      }

      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // The null branches handle a missing row or a NULL value. With count(*) the first row
          // holds a number, so call returns that number.
          if(_cursor.moveToFirst()) {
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
    });
  }

  @Override
  public Object getData(final int limitSize,
      final Continuation<? super List<HistoryMessageData>> continuation) {
    // Rows come back lowest id first, capped at limitSize. A limitSize of 50 returns at most 50
    // rows, 0 returns an empty list, and in SQLite a negative limit removes the cap.
    final String _sql = "SELECT * FROM tb_history_message ORDER BY id ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, limitSize);
    // The signal ties the query to the calling coroutine: if the coroutine is cancelled, the
    // running query is cancelled as well.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag means the read runs without a transaction. The caller suspends until the list
    // is ready.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<HistoryMessageData>>() {
      @Override
      public List<HistoryMessageData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
          final int _cursorIndexOfWallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "wallTime");
          final int _cursorIndexOfCpuTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cpuTime");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBeginNs = CursorUtil.getColumnIndexOrThrow(_cursor, "beginNs");
          final int _cursorIndexOfStack = CursorUtil.getColumnIndexOrThrow(_cursor, "stack");
          final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTime");
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfMark = CursorUtil.getColumnIndexOrThrow(_cursor, "mark");
          final int _cursorIndexOfReserve1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve1");
          final int _cursorIndexOfReserve2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve2");
          final List<HistoryMessageData> _result = new ArrayList<HistoryMessageData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final HistoryMessageData _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            final int _tmpMsgType;
            _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
            final long _tmpWallTime;
            _tmpWallTime = _cursor.getLong(_cursorIndexOfWallTime);
            final long _tmpCpuTime;
            _tmpCpuTime = _cursor.getLong(_cursorIndexOfCpuTime);
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final long _tmpBeginNs;
            _tmpBeginNs = _cursor.getLong(_cursorIndexOfBeginNs);
            final String _tmpStack;
            if (_cursor.isNull(_cursorIndexOfStack)) {
              _tmpStack = null;
            } else {
              _tmpStack = _cursor.getString(_cursorIndexOfStack);
            }
            final long _tmpRecordTime;
            _tmpRecordTime = _cursor.getLong(_cursorIndexOfRecordTime);
            final int _tmpPid;
            _tmpPid = _cursor.getInt(_cursorIndexOfPid);
            final int _tmpMark;
            _tmpMark = _cursor.getInt(_cursorIndexOfMark);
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
            _item = new HistoryMessageData(_tmpId,_tmpContent,_tmpMsgType,_tmpWallTime,_tmpCpuTime,_tmpDuration,_tmpBeginNs,_tmpStack,_tmpRecordTime,_tmpPid,_tmpMark,_tmpReserve1,_tmpReserve2);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // This query object serves a single run, so it is released right after the cursor closes
          // instead of in finalize.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public List<HistoryMessageData> getMessages(final long start, final long end) {
    // Both bounds are inclusive and the rows come back oldest recordTime first. If start is
    // greater than end, the list is empty.
    final String _sql = "SELECT * FROM tb_history_message WHERE recordTime >= ? AND recordTime <= ? ORDER BY recordTime ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    // The assertion runs after binding but before the query, so a call made inside a suspending
    // transaction fails before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the calling thread and blocks it until every matching row is mapped.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
      final int _cursorIndexOfWallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "wallTime");
      final int _cursorIndexOfCpuTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cpuTime");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBeginNs = CursorUtil.getColumnIndexOrThrow(_cursor, "beginNs");
      final int _cursorIndexOfStack = CursorUtil.getColumnIndexOrThrow(_cursor, "stack");
      final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTime");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfMark = CursorUtil.getColumnIndexOrThrow(_cursor, "mark");
      final int _cursorIndexOfReserve1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve1");
      final int _cursorIndexOfReserve2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve2");
      // The list may be empty but is never null. It holds one object per matching row.
      final List<HistoryMessageData> _result = new ArrayList<HistoryMessageData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryMessageData _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        final long _tmpWallTime;
        _tmpWallTime = _cursor.getLong(_cursorIndexOfWallTime);
        final long _tmpCpuTime;
        _tmpCpuTime = _cursor.getLong(_cursorIndexOfCpuTime);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final long _tmpBeginNs;
        _tmpBeginNs = _cursor.getLong(_cursorIndexOfBeginNs);
        final String _tmpStack;
        if (_cursor.isNull(_cursorIndexOfStack)) {
          _tmpStack = null;
        } else {
          _tmpStack = _cursor.getString(_cursorIndexOfStack);
        }
        final long _tmpRecordTime;
        _tmpRecordTime = _cursor.getLong(_cursorIndexOfRecordTime);
        final int _tmpPid;
        _tmpPid = _cursor.getInt(_cursorIndexOfPid);
        final int _tmpMark;
        _tmpMark = _cursor.getInt(_cursorIndexOfMark);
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
        _item = new HistoryMessageData(_tmpId,_tmpContent,_tmpMsgType,_tmpWallTime,_tmpCpuTime,_tmpDuration,_tmpBeginNs,_tmpStack,_tmpRecordTime,_tmpPid,_tmpMark,_tmpReserve1,_tmpReserve2);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the statement is released. Both steps run even when mapping
      // throws.
      _statement.release();
    }
  }

  @Override
  public List<HistoryMessageData> getMessagesByPid(final int myPid) {
    // Newest rows come first and at most 1000 are returned. A pid with 1500 rows yields the 1000
    // latest by recordTime.
    final String _sql = "SELECT * FROM tb_history_message WHERE pid = ? ORDER BY recordTime DESC LIMIT 1000";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int myPid is bound to the single placeholder and matched exactly against the pid column.
    _statement.bindLong(_argIndex, myPid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
      final int _cursorIndexOfWallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "wallTime");
      final int _cursorIndexOfCpuTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cpuTime");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBeginNs = CursorUtil.getColumnIndexOrThrow(_cursor, "beginNs");
      final int _cursorIndexOfStack = CursorUtil.getColumnIndexOrThrow(_cursor, "stack");
      final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTime");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfMark = CursorUtil.getColumnIndexOrThrow(_cursor, "mark");
      final int _cursorIndexOfReserve1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve1");
      final int _cursorIndexOfReserve2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve2");
      final List<HistoryMessageData> _result = new ArrayList<HistoryMessageData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryMessageData _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        final long _tmpWallTime;
        _tmpWallTime = _cursor.getLong(_cursorIndexOfWallTime);
        final long _tmpCpuTime;
        _tmpCpuTime = _cursor.getLong(_cursorIndexOfCpuTime);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final long _tmpBeginNs;
        _tmpBeginNs = _cursor.getLong(_cursorIndexOfBeginNs);
        final String _tmpStack;
        if (_cursor.isNull(_cursorIndexOfStack)) {
          _tmpStack = null;
        } else {
          _tmpStack = _cursor.getString(_cursorIndexOfStack);
        }
        final long _tmpRecordTime;
        _tmpRecordTime = _cursor.getLong(_cursorIndexOfRecordTime);
        final int _tmpPid;
        _tmpPid = _cursor.getInt(_cursorIndexOfPid);
        final int _tmpMark;
        _tmpMark = _cursor.getInt(_cursorIndexOfMark);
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
        _item = new HistoryMessageData(_tmpId,_tmpContent,_tmpMsgType,_tmpWallTime,_tmpCpuTime,_tmpDuration,_tmpBeginNs,_tmpStack,_tmpRecordTime,_tmpPid,_tmpMark,_tmpReserve1,_tmpReserve2);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HistoryMessageData> getMessagesByStartTime(final long start, final long end) {
    // Besides the inclusive time range, rows with msgType 1 or a duration of 0 or less are
    // dropped. A row at recordTime 15 with duration 0 is left out even when start is 10 and end is
    // 20.
    final String _sql = "SELECT * FROM tb_history_message WHERE recordTime >= ? AND recordTime <= ? AND msgType != 1 AND duration > 0 ORDER BY recordTime ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // start binds the lower bound and end the upper bound, the same as in getMessages.
    _statement.bindLong(_argIndex, start);
    _argIndex = 2;
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfMsgType = CursorUtil.getColumnIndexOrThrow(_cursor, "msgType");
      final int _cursorIndexOfWallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "wallTime");
      final int _cursorIndexOfCpuTime = CursorUtil.getColumnIndexOrThrow(_cursor, "cpuTime");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfBeginNs = CursorUtil.getColumnIndexOrThrow(_cursor, "beginNs");
      final int _cursorIndexOfStack = CursorUtil.getColumnIndexOrThrow(_cursor, "stack");
      final int _cursorIndexOfRecordTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recordTime");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfMark = CursorUtil.getColumnIndexOrThrow(_cursor, "mark");
      final int _cursorIndexOfReserve1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve1");
      final int _cursorIndexOfReserve2 = CursorUtil.getColumnIndexOrThrow(_cursor, "reserve2");
      final List<HistoryMessageData> _result = new ArrayList<HistoryMessageData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryMessageData _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final int _tmpMsgType;
        _tmpMsgType = _cursor.getInt(_cursorIndexOfMsgType);
        final long _tmpWallTime;
        _tmpWallTime = _cursor.getLong(_cursorIndexOfWallTime);
        final long _tmpCpuTime;
        _tmpCpuTime = _cursor.getLong(_cursorIndexOfCpuTime);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        final long _tmpBeginNs;
        _tmpBeginNs = _cursor.getLong(_cursorIndexOfBeginNs);
        final String _tmpStack;
        if (_cursor.isNull(_cursorIndexOfStack)) {
          _tmpStack = null;
        } else {
          _tmpStack = _cursor.getString(_cursorIndexOfStack);
        }
        final long _tmpRecordTime;
        _tmpRecordTime = _cursor.getLong(_cursorIndexOfRecordTime);
        final int _tmpPid;
        _tmpPid = _cursor.getInt(_cursorIndexOfPid);
        final int _tmpMark;
        _tmpMark = _cursor.getInt(_cursorIndexOfMark);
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
        _item = new HistoryMessageData(_tmpId,_tmpContent,_tmpMsgType,_tmpWallTime,_tmpCpuTime,_tmpDuration,_tmpBeginNs,_tmpStack,_tmpRecordTime,_tmpPid,_tmpMark,_tmpReserve1,_tmpReserve2);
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
    // Same count as getCounts, but read once on the calling thread instead of observed over time.
    final String _sql = "SELECT count(*) FROM tb_history_message";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // If the cursor had no row the result would fall back to 0. count(*) always supplies one
      // row, so the stored total is what is returned.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is released in finally because this query runs once.
      _statement.release();
    }
  }

  @Override
  public long insert(final HistoryMessageData message) {
    // Guards this blocking insert against running inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the row id of the new row. A constraint conflict makes OR ABORT
      // throw, and endTransaction then rolls the insert back.
      final long _result = __insertionAdapterOfHistoryMessageData.insertAndReturnId(message);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> insertList(final List<HistoryMessageData> messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted in one transaction, so a failure on any item rolls back every
      // earlier insert from the same call. The returned ids follow the order of the input list.
      final List<Long> _result = __insertionAdapterOfHistoryMessageData.insertAndReturnIdsList(messages);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateMessages(final int mark, final long start, final long end) {
    __db.assertNotSuspendingTransaction();
    // Shared statement for the inclusive-range mark update. It is released in finally once the
    // transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessages.acquire();
    int _argIndex = 1;
    // Bind order matches the SQL: mark first, then start, then end. The method's parameters happen
    // to be in the same order.
    _stmt.bindLong(_argIndex, mark);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, start);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, end);
    __db.beginTransaction();
    try {
      // Returns the number of rows whose mark was rewritten. Rows that already held the same mark
      // still count if they fall in the range.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMessages.release(_stmt);
    }
  }

  @Override
  public int updateMessagesByPid(final long myPid, final int mark) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessagesByPid.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, mark);
    _argIndex = 2;
    // The long myPid is compared against the pid column, which getMessagesByPid binds from an int.
    _stmt.bindLong(_argIndex, myPid);
    __db.beginTransaction();
    try {
      // Returns how many rows for that pid received the new mark, and 0 when the pid has no rows.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMessagesByPid.release(_stmt);
    }
  }

  // Returns an empty list because every column maps to a primitive or a String, so no type
  // converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
