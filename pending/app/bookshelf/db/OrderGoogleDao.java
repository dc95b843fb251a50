/*
 * Stores order records in the T_Order_Google table of a Room database and reads them back as
 * GoogleOrder objects. Writes take three paths: an insertion adapter and a full-row update adapter
 * for whole entities, and four reusable parameterized statements that change state or delete rows
 * matched by order id or purchase info. Each write runs inside its own transaction on the shared
 * database, so a statement that throws leaves the table unchanged. Each read builds a query, opens
 * a cursor, copies the eight columns of every row onto a new entity in a fixed order, and then
 * closes the cursor and releases the query, even on failure.
 */
package app.bookshelf.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.GoogleOrder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements GoogleOrderDao over one RoomDatabase. The adapters and statements below hold no row
 * data between calls, so one instance serves repeated calls.
 */
public final class OrderGoogleDao implements GoogleOrderDao {
  /**
   * Database that every method here checks, opens transactions on and queries through. The
   * constructor passes it to each adapter and statement so they compile against the same database.
   */
  public final RoomDatabase __db;

  /**
   * Turns one GoogleOrder into an INSERT by binding its fields to the eight column placeholders.
   * Both insert and insertAll use it.
   */
  public final EntityInsertionAdapter<GoogleOrder> __insertionAdapterOfGoogleOrder;

  /**
   * Writes a whole GoogleOrder back over the row whose _id equals the entity's field a. Only
   * updateOrder uses it.
   */
  public final EntityDeletionOrUpdateAdapter<GoogleOrder> __updateAdapterOfGoogleOrder;

  /**
   * Compiled once and reused across calls. A caller must acquire it, bind, execute and release it,
   * and the update and delete methods below do these steps in that order.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateStateByOrderId;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByOrderId;

  public final SharedSQLiteStatement __preparedStmtOfUpdateStateByPurchaseInfo;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByPurchaseInfo;

  public OrderGoogleDao(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The placeholder order in createQuery and the bind indexes in bind must stay in step. Adding
    // or moving a column means changing both.
    this.__insertionAdapterOfGoogleOrder = new EntityInsertionAdapter<GoogleOrder>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so an entity without an id yet does not
        // store the literal key 0. OR ABORT makes a constraint violation throw instead of skipping
        // or replacing the row.
        return "INSERT OR ABORT INTO `T_Order_Google` (`_id`,`jump_url`,`purchaseinfo`,`signature`,`shoitemid`,`couponId`,`state`,`cd_orderid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final GoogleOrder entity) {
        // Field a fills _id and field g fills state. Both are bound as numbers with no null check,
        // while the six string fields bind NULL when they are null.
        statement.bindLong(1, entity.a);
        if (entity.b == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.b);
        }
        if (entity.c == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.c);
        }
        if (entity.d == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.d);
        }
        if (entity.e == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.e);
        }
        if (entity.f == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.f);
        }
        statement.bindLong(7, entity.g);
        if (entity.h == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.h);
        }
      }
    };
    // Binds the same eight values as the insert, plus a ninth for the WHERE clause.
    this.__updateAdapterOfGoogleOrder = new EntityDeletionOrUpdateAdapter<GoogleOrder>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The key appears twice, once in SET and once in WHERE, so a row is found by the id the
        // entity already carries. If no row has that id, nothing changes and the count is 0.
        return "UPDATE OR ABORT `T_Order_Google` SET `_id` = ?,`jump_url` = ?,`purchaseinfo` = ?,`signature` = ?,`shoitemid` = ?,`couponId` = ?,`state` = ?,`cd_orderid` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final GoogleOrder entity) {
        statement.bindLong(1, entity.a);
        if (entity.b == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.b);
        }
        if (entity.c == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.c);
        }
        if (entity.d == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.d);
        }
        if (entity.e == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.e);
        }
        if (entity.f == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.f);
        }
        statement.bindLong(7, entity.g);
        if (entity.h == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.h);
        }
        // Index 9 feeds the WHERE clause with the same value as index 1, so the update sets _id to
        // its current value rather than moving the row to another key.
        statement.bindLong(9, entity.a);
      }
    };
    // Sets state on every row whose cd_orderid matches. The statement has no limit, so several
    // rows can change at once.
    this.__preparedStmtOfUpdateStateByOrderId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update  T_Order_Google set state=? where cd_orderid=?";
        return _query;
      }
    };
    // Removes all rows carrying the bound cd_orderid.
    this.__preparedStmtOfDeleteByOrderId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from  T_Order_Google  where cd_orderid=?";
        return _query;
      }
    };
    // Same state change as the statement above, but matched on the purchaseinfo column.
    this.__preparedStmtOfUpdateStateByPurchaseInfo = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update  T_Order_Google set state=? where purchaseinfo=?";
        return _query;
      }
    };
    // Removes all rows whose purchaseinfo equals the bound value.
    this.__preparedStmtOfDeleteByPurchaseInfo = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete from   T_Order_Google   where purchaseinfo=?";
        return _query;
      }
    };
  }

  /**
   * Returns the rowid of the new row. The insert is wrapped in a transaction, so if the adapter
   * throws, for example on an aborted constraint, the endTransaction in finally ends it without
   * committing.
   */
  @Override
  public long insert(final GoogleOrder item) {
    // Guards against calling this blocking method from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfGoogleOrder.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All items go in under one transaction, so if any insert aborts, none of the earlier ones from
   * the same call are kept. An empty array commits an empty transaction.
   */
  @Override
  public void insertAll(final GoogleOrder... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and runs each array element in turn against one compiled statement.
      __insertionAdapterOfGoogleOrder.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed, which is 0 when no row has the entity's id.
   */
  @Override
  public int updateOrder(final GoogleOrder orderItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _total = __updateAdapterOfGoogleOrder.handle(orderItem);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns how many rows had their state set. A null orderId is bound as NULL, and
   * cd_orderid=NULL is never true in SQL, so such a call changes nothing and returns 0.
   */
  @Override
  public int updateStateByOrderId(final int state, final String orderId) {
    __db.assertNotSuspendingTransaction();
    // The acquired statement is shared with later calls. The release in the outer finally must run
    // even when execution throws, or the shared statement stays checked out.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStateByOrderId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    if (orderId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, orderId);
    }
    // The transaction sits inside the try whose finally releases the statement, so the statement
    // is returned only after the transaction has committed or been rolled back.
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateStateByOrderId.release(_stmt);
    }
  }

  /**
   * Deletes every row with this cd_orderid and returns the count. As in updateStateByOrderId, a
   * null id matches no row and returns 0.
   */
  @Override
  public int deleteByOrderId(final String orderId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByOrderId.acquire();
    int _argIndex = 1;
    if (orderId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, orderId);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByOrderId.release(_stmt);
    }
  }

  /**
   * Follows the same flow as updateStateByOrderId but matches purchaseinfo: state is bound at
   * index 1, the match value at index 2, then the statement runs in a transaction and is released.
   * For example, state 2 with originData "x" sets state 2 on every row whose purchaseinfo is "x"
   * and returns how many rows that was.
   */
  @Override
  public int updateStateByPurchaseInfo(final int state, final String originData) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStateByPurchaseInfo.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    if (originData == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, originData);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateStateByPurchaseInfo.release(_stmt);
    }
  }

  /**
   * Returns the number of rows removed whose purchaseinfo equals originData. A null value removes
   * nothing.
   */
  @Override
  public int deleteByPurchaseInfo(final String originData) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPurchaseInfo.acquire();
    int _argIndex = 1;
    if (originData == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, originData);
    }
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByPurchaseInfo.release(_stmt);
    }
  }

  /**
   * Reads the whole table with no ORDER BY, so the list order is whatever SQLite returns. An empty
   * table yields an empty list, never null.
   */
  @Override
  public List<GoogleOrder> getAll() {
    final String _sql = "SELECT * FROM T_Order_Google";
    // RoomSQLiteQuery instances come from a pool. This one is acquired with 0 argument slots and
    // goes back to the pool through the release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The query runs outside any transaction, and no cancellation signal is passed, so it cannot
    // be cancelled once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name rather than position, so a renamed or missing column throws
      // here before any row is read.
      final int _cursorIndexOfA = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_url");
      final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseinfo");
      final int _cursorIndexOfD = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfE = CursorUtil.getColumnIndexOrThrow(_cursor, "shoitemid");
      final int _cursorIndexOfF = CursorUtil.getColumnIndexOrThrow(_cursor, "couponId");
      final int _cursorIndexOfG = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfH = CursorUtil.getColumnIndexOrThrow(_cursor, "cd_orderid");
      // The cursor's row count only presizes the list. The loop below decides how many items are
      // added.
      final List<GoogleOrder> _result = new ArrayList<GoogleOrder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GoogleOrder _item;
        _item = new GoogleOrder(0);
        // _id and state are read with getInt and no null test, unlike the string columns, where a
        // SQL NULL becomes a Java null.
        _item.a = _cursor.getInt(_cursorIndexOfA);
        if (_cursor.isNull(_cursorIndexOfB)) {
          _item.b = null;
        } else {
          _item.b = _cursor.getString(_cursorIndexOfB);
        }
        if (_cursor.isNull(_cursorIndexOfC)) {
          _item.c = null;
        } else {
          _item.c = _cursor.getString(_cursorIndexOfC);
        }
        if (_cursor.isNull(_cursorIndexOfD)) {
          _item.d = null;
        } else {
          _item.d = _cursor.getString(_cursorIndexOfD);
        }
        if (_cursor.isNull(_cursorIndexOfE)) {
          _item.e = null;
        } else {
          _item.e = _cursor.getString(_cursorIndexOfE);
        }
        if (_cursor.isNull(_cursorIndexOfF)) {
          _item.f = null;
        } else {
          _item.f = _cursor.getString(_cursorIndexOfF);
        }
        _item.g = _cursor.getInt(_cursorIndexOfG);
        if (_cursor.isNull(_cursorIndexOfH)) {
          _item.h = null;
        } else {
          _item.h = _cursor.getString(_cursorIndexOfH);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Runs even when mapping throws, so neither the cursor nor the pooled query is leaked.
      _statement.release();
    }
  }

  /**
   * Returns rows whose state equals the argument, mapped the same way as in getAll. No match gives
   * an empty list.
   */
  @Override
  public List<GoogleOrder> findByState(final int state) {
    final String _sql = "SELECT * FROM T_Order_Google where state=?";
    // One argument slot is reserved and filled at index 1 with the state as a long.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, state);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfA = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_url");
      final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseinfo");
      final int _cursorIndexOfD = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfE = CursorUtil.getColumnIndexOrThrow(_cursor, "shoitemid");
      final int _cursorIndexOfF = CursorUtil.getColumnIndexOrThrow(_cursor, "couponId");
      final int _cursorIndexOfG = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfH = CursorUtil.getColumnIndexOrThrow(_cursor, "cd_orderid");
      final List<GoogleOrder> _result = new ArrayList<GoogleOrder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GoogleOrder _item;
        _item = new GoogleOrder(0);
        _item.a = _cursor.getInt(_cursorIndexOfA);
        if (_cursor.isNull(_cursorIndexOfB)) {
          _item.b = null;
        } else {
          _item.b = _cursor.getString(_cursorIndexOfB);
        }
        if (_cursor.isNull(_cursorIndexOfC)) {
          _item.c = null;
        } else {
          _item.c = _cursor.getString(_cursorIndexOfC);
        }
        if (_cursor.isNull(_cursorIndexOfD)) {
          _item.d = null;
        } else {
          _item.d = _cursor.getString(_cursorIndexOfD);
        }
        if (_cursor.isNull(_cursorIndexOfE)) {
          _item.e = null;
        } else {
          _item.e = _cursor.getString(_cursorIndexOfE);
        }
        if (_cursor.isNull(_cursorIndexOfF)) {
          _item.f = null;
        } else {
          _item.f = _cursor.getString(_cursorIndexOfF);
        }
        _item.g = _cursor.getInt(_cursorIndexOfG);
        if (_cursor.isNull(_cursorIndexOfH)) {
          _item.h = null;
        } else {
          _item.h = _cursor.getString(_cursorIndexOfH);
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
   * Returns rows whose state differs from the argument. Any row with a NULL state compares as NULL
   * under <> and is left out.
   */
  @Override
  public List<GoogleOrder> findByStateNot(final int state) {
    final String _sql = "SELECT * FROM T_Order_Google where state<>?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, state);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfA = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_url");
      final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseinfo");
      final int _cursorIndexOfD = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfE = CursorUtil.getColumnIndexOrThrow(_cursor, "shoitemid");
      final int _cursorIndexOfF = CursorUtil.getColumnIndexOrThrow(_cursor, "couponId");
      final int _cursorIndexOfG = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfH = CursorUtil.getColumnIndexOrThrow(_cursor, "cd_orderid");
      final List<GoogleOrder> _result = new ArrayList<GoogleOrder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GoogleOrder _item;
        _item = new GoogleOrder(0);
        _item.a = _cursor.getInt(_cursorIndexOfA);
        if (_cursor.isNull(_cursorIndexOfB)) {
          _item.b = null;
        } else {
          _item.b = _cursor.getString(_cursorIndexOfB);
        }
        if (_cursor.isNull(_cursorIndexOfC)) {
          _item.c = null;
        } else {
          _item.c = _cursor.getString(_cursorIndexOfC);
        }
        if (_cursor.isNull(_cursorIndexOfD)) {
          _item.d = null;
        } else {
          _item.d = _cursor.getString(_cursorIndexOfD);
        }
        if (_cursor.isNull(_cursorIndexOfE)) {
          _item.e = null;
        } else {
          _item.e = _cursor.getString(_cursorIndexOfE);
        }
        if (_cursor.isNull(_cursorIndexOfF)) {
          _item.f = null;
        } else {
          _item.f = _cursor.getString(_cursorIndexOfF);
        }
        _item.g = _cursor.getInt(_cursorIndexOfG);
        if (_cursor.isNull(_cursorIndexOfH)) {
          _item.h = null;
        } else {
          _item.h = _cursor.getString(_cursorIndexOfH);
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
   * Returns rows whose state is none of the given values. The IN list is built at run time because
   * its length depends on how many values are passed.
   */
  @Override
  public List<GoogleOrder> findByStatesNotIn(final int... states) {
    StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("SELECT * FROM T_Order_Google where state not in( ");
    // A null array still reserves one placeholder, which is bound to NULL below. "state not in
    // (NULL)" is never true, so a null argument returns an empty list.
    final int _inputSize = states == null ? 1 : states.length;
    // appendPlaceholders writes one "?" per value, separated by commas. For states {2, 3} the SQL
    // becomes "SELECT * FROM T_Order_Google where state not in( ?,?)", with 2 bound at index 1 and
    // 3 at index 2. An empty array adds no placeholders, and SQLite treats an empty NOT IN list as
    // true, so every row comes back.
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    // The argument count passed here must equal the number of placeholders, and _inputSize gives
    // the same number for both the null and non-null cases.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    if (states == null) {
      _statement.bindNull(_argIndex);
    } else {
      // _argIndex advances once per value, so arguments are bound in array order starting at 1. A
      // duplicate value repeats a placeholder without changing the result.
      for (int _item : states) {
        _statement.bindLong(_argIndex, _item);
        _argIndex++;
      }
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfA = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_url");
      final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseinfo");
      final int _cursorIndexOfD = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfE = CursorUtil.getColumnIndexOrThrow(_cursor, "shoitemid");
      final int _cursorIndexOfF = CursorUtil.getColumnIndexOrThrow(_cursor, "couponId");
      final int _cursorIndexOfG = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfH = CursorUtil.getColumnIndexOrThrow(_cursor, "cd_orderid");
      final List<GoogleOrder> _result = new ArrayList<GoogleOrder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GoogleOrder _item_1;
        _item_1 = new GoogleOrder(0);
        _item_1.a = _cursor.getInt(_cursorIndexOfA);
        if (_cursor.isNull(_cursorIndexOfB)) {
          _item_1.b = null;
        } else {
          _item_1.b = _cursor.getString(_cursorIndexOfB);
        }
        if (_cursor.isNull(_cursorIndexOfC)) {
          _item_1.c = null;
        } else {
          _item_1.c = _cursor.getString(_cursorIndexOfC);
        }
        if (_cursor.isNull(_cursorIndexOfD)) {
          _item_1.d = null;
        } else {
          _item_1.d = _cursor.getString(_cursorIndexOfD);
        }
        if (_cursor.isNull(_cursorIndexOfE)) {
          _item_1.e = null;
        } else {
          _item_1.e = _cursor.getString(_cursorIndexOfE);
        }
        if (_cursor.isNull(_cursorIndexOfF)) {
          _item_1.f = null;
        } else {
          _item_1.f = _cursor.getString(_cursorIndexOfF);
        }
        _item_1.g = _cursor.getInt(_cursorIndexOfG);
        if (_cursor.isNull(_cursorIndexOfH)) {
          _item_1.h = null;
        } else {
          _item_1.h = _cursor.getString(_cursorIndexOfH);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row with the given cd_orderid. A null id binds NULL, matches no row and gives an
   * empty list.
   */
  @Override
  public List<GoogleOrder> findByOrderId(final String orderId) {
    final String _sql = "SELECT * FROM T_Order_Google where cd_orderid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfA = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_url");
      final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseinfo");
      final int _cursorIndexOfD = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfE = CursorUtil.getColumnIndexOrThrow(_cursor, "shoitemid");
      final int _cursorIndexOfF = CursorUtil.getColumnIndexOrThrow(_cursor, "couponId");
      final int _cursorIndexOfG = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfH = CursorUtil.getColumnIndexOrThrow(_cursor, "cd_orderid");
      final List<GoogleOrder> _result = new ArrayList<GoogleOrder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GoogleOrder _item;
        _item = new GoogleOrder(0);
        _item.a = _cursor.getInt(_cursorIndexOfA);
        if (_cursor.isNull(_cursorIndexOfB)) {
          _item.b = null;
        } else {
          _item.b = _cursor.getString(_cursorIndexOfB);
        }
        if (_cursor.isNull(_cursorIndexOfC)) {
          _item.c = null;
        } else {
          _item.c = _cursor.getString(_cursorIndexOfC);
        }
        if (_cursor.isNull(_cursorIndexOfD)) {
          _item.d = null;
        } else {
          _item.d = _cursor.getString(_cursorIndexOfD);
        }
        if (_cursor.isNull(_cursorIndexOfE)) {
          _item.e = null;
        } else {
          _item.e = _cursor.getString(_cursorIndexOfE);
        }
        if (_cursor.isNull(_cursorIndexOfF)) {
          _item.f = null;
        } else {
          _item.f = _cursor.getString(_cursorIndexOfF);
        }
        _item.g = _cursor.getInt(_cursorIndexOfG);
        if (_cursor.isNull(_cursorIndexOfH)) {
          _item.h = null;
        } else {
          _item.h = _cursor.getString(_cursorIndexOfH);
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
   * Looks rows up by exact purchaseinfo text, and the extra spaces in the SQL do not affect the
   * query. A null or unmatched value returns an empty list.
   */
  @Override
  public List<GoogleOrder> findByPurchaseInfo(final String originData) {
    final String _sql = "select * from   T_Order_Google     where purchaseinfo=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (originData == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, originData);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfA = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfB = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_url");
      final int _cursorIndexOfC = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseinfo");
      final int _cursorIndexOfD = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfE = CursorUtil.getColumnIndexOrThrow(_cursor, "shoitemid");
      final int _cursorIndexOfF = CursorUtil.getColumnIndexOrThrow(_cursor, "couponId");
      final int _cursorIndexOfG = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfH = CursorUtil.getColumnIndexOrThrow(_cursor, "cd_orderid");
      final List<GoogleOrder> _result = new ArrayList<GoogleOrder>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GoogleOrder _item;
        _item = new GoogleOrder(0);
        _item.a = _cursor.getInt(_cursorIndexOfA);
        if (_cursor.isNull(_cursorIndexOfB)) {
          _item.b = null;
        } else {
          _item.b = _cursor.getString(_cursorIndexOfB);
        }
        if (_cursor.isNull(_cursorIndexOfC)) {
          _item.c = null;
        } else {
          _item.c = _cursor.getString(_cursorIndexOfC);
        }
        if (_cursor.isNull(_cursorIndexOfD)) {
          _item.d = null;
        } else {
          _item.d = _cursor.getString(_cursorIndexOfD);
        }
        if (_cursor.isNull(_cursorIndexOfE)) {
          _item.e = null;
        } else {
          _item.e = _cursor.getString(_cursorIndexOfE);
        }
        if (_cursor.isNull(_cursorIndexOfF)) {
          _item.f = null;
        } else {
          _item.f = _cursor.getString(_cursorIndexOfF);
        }
        _item.g = _cursor.getInt(_cursorIndexOfG);
        if (_cursor.isNull(_cursorIndexOfH)) {
          _item.h = null;
        } else {
          _item.h = _cursor.getString(_cursorIndexOfH);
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
   * Reports that this DAO needs no type converters, since every column maps to an int or String
   * field that is bound directly.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
