/*
 * Stores, changes and reads rows of the order table, whose eight columns mirror the fields of
 * QuaviRexEntity, on top of a Room database. The constructor builds one insert adapter, one update
 * adapter and six reusable SQL statements, all tied to the shared __db. Every write method first
 * checks that it is not inside a suspending transaction, then opens a transaction, runs one
 * statement and marks the transaction successful before ending it, so a thrown error rolls the
 * write back. The five read methods bind their arguments into a pooled query, walk the resulting
 * cursor and copy each row into a new QuaviRexEntity.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import quavirex.QuaviRexEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements OrderHuaweiDao for the order table. Lookups match on the order id, on the purchase
 * info, on the purchase info together with its signature, or on the state; getAll returns every
 * row.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OrderDaoImpl implements OrderHuaweiDao {
  // Database that every adapter and statement here is bound to; it opens and ends the transactions
  // and runs the cursor queries.
  public final RoomDatabase __db;

  // Builds and binds the INSERT statement for whole entities; used by insertOrder and
  // insertOrders.
  public final EntityInsertionAdapter<QuaviRexEntity> __insertionAdapterOfQuaviRex;

  // Builds and binds the UPDATE statement that rewrites all eight columns of the row whose _id
  // equals the entity's rowId; used by updateOrder.
  public final EntityDeletionOrUpdateAdapter<QuaviRexEntity> __updateAdapterOfQuaviRex;

  // Reusable statement for updateStateByOrderId. A SharedSQLiteStatement hands out its single
  // compiled statement when it is free and a fresh one when it is already in use, so each acquire
  // must be matched by a release.
  public final SharedSQLiteStatement __preparedStmtOfUpdateStateByOrderId;

  // Reusable statement for deleteByOrderId; it follows the same acquire and release rule.
  public final SharedSQLiteStatement __preparedStmtOfDeleteByOrderId;

  // Reusable statement for updateStateByPurchaseInfo; the WHERE clause tests only the purchaseinfo
  // column.
  public final SharedSQLiteStatement __preparedStmtOfUpdateStateByOrigin;

  // Reusable statement for updateStateByPurchaseInfoAndSignature; both purchaseinfo and signature
  // must match.
  public final SharedSQLiteStatement __preparedStmtOfUpdateStateByOriginSignature;

  // Reusable statement for deleteByPurchaseInfo.
  public final SharedSQLiteStatement __preparedStmtOfDeleteByOrigin;

  // Reusable statement for deleteByPurchaseInfoAndSignature.
  public final SharedSQLiteStatement __preparedStmtOfDeleteByOriginSignature;

  // Only wires adapters and statements to the database. The SQL text of each one is compiled
  // later, when it is first acquired, so building this object runs no query.
  public OrderDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuaviRex = new EntityInsertionAdapter<QuaviRexEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // nullif(?, 0) turns a rowId of 0 into NULL, which makes SQLite pick a new _id. For
        // example, rowId 0 binds NULL and gets the next free id, while rowId 5 is stored as 5. OR
        // ABORT makes a constraint clash throw instead of replacing the existing row.
        return "INSERT OR ABORT INTO `T_Order_Huawei` (`_id`,`orderid`,`purchaseinfo`,`signature`,`itemtype`,`couponId`,`state`,`jumpurl`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final QuaviRexEntity value) {
        // Placeholders are numbered in the same order as the column list above: 1 is _id and 8 is
        // jumpurl.
        stmt.bindLong(1, value.rowId);
        // Each nullable string is bound as SQL NULL when it is null, because bindString does not
        // accept a null value.
        if (value.orderId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.orderId);
        }
        if (value.purchaseInfo == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.purchaseInfo);
        }
        if (value.signature == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.signature);
        }
        // itemType and state are written with bindLong and have no null check.
        stmt.bindLong(5, value.itemType);
        if (value.couponId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.couponId);
        }
        stmt.bindLong(7, value.state);
        if (value.jumpUrl == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.jumpUrl);
        }
      }
    };
    this.__updateAdapterOfQuaviRex = new EntityDeletionOrUpdateAdapter<QuaviRexEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // _id appears both in the SET list and in the WHERE clause, so the row keeps its key while
        // its other columns are overwritten.
        return "UPDATE OR ABORT `T_Order_Huawei` SET `_id` = ?,`orderid` = ?,`purchaseinfo` = ?,`signature` = ?,`itemtype` = ?,`couponId` = ?,`state` = ?,`jumpurl` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final QuaviRexEntity value) {
        // Placeholders 1 to 8 follow the SET list in order; placeholder 9 feeds the WHERE clause.
        stmt.bindLong(1, value.rowId);
        if (value.orderId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.orderId);
        }
        if (value.purchaseInfo == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.purchaseInfo);
        }
        if (value.signature == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.signature);
        }
        stmt.bindLong(5, value.itemType);
        if (value.couponId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.couponId);
        }
        stmt.bindLong(7, value.state);
        if (value.jumpUrl == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.jumpUrl);
        }
        // The same rowId selects the row to change. For example, rowId 7 gives SET _id = 7 … WHERE
        // _id = 7. A rowId that no stored row has changes nothing.
        stmt.bindLong(9, value.rowId);
      }
    };
    this.__preparedStmtOfUpdateStateByOrderId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholder 1 is the new state and placeholder 2 the order id; updateStateByOrderId
        // binds them in that order.
        final String _query = "update  T_Order_Huawei set state=? where orderid=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByOrderId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every row whose orderid equals the bound value, not just the first one.
        final String _query = "delete from  T_Order_Huawei  where orderid=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStateByOrigin = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Changes the state of all rows that share the same purchaseinfo.
        final String _query = "update  T_Order_Huawei set state=? where purchaseinfo=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateStateByOriginSignature = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Both conditions must hold, so a row with the right purchaseinfo but another signature is
        // left alone.
        final String _query = "update  T_Order_Huawei set state=? where purchaseinfo=? and signature=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByOrigin = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes all rows that share the bound purchaseinfo, whatever their signature.
        final String _query = "delete from   T_Order_Huawei   where purchaseinfo=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByOriginSignature = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholder 1 is purchaseinfo and placeholder 2 is signature, matching the bind order in
        // deleteByPurchaseInfoAndSignature.
        final String _query = "delete from   T_Order_Huawei   where purchaseinfo=?  and signature=? ";
        return _query;
      }
    };
  }

  // Returns an empty list because every column maps directly to a long or a String, so no type
  // converter is needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Returns the _id of the new row. When the entity's rowId is 0, this is the id that SQLite
  // assigned. If the insert aborts on a constraint, the exception skips setTransactionSuccessful,
  // and endTransaction then rolls back.
  @Override
  public long insertOrder(final QuaviRexEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfQuaviRex.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts every entity inside one transaction, so one failing row undoes the rows inserted
  // before it. An empty array inserts nothing and still commits.
  @Override
  public void insertOrders(final QuaviRexEntity... item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuaviRex.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the number of rows changed, which is 1 when a row with that rowId exists and 0 when
  // none does.
  @Override
  public int updateOrder(final QuaviRexEntity orderItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity through the update adapter and runs the UPDATE statement once.
      int _total = __updateAdapterOfQuaviRex.handle(orderItem);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Sets the state of every row with the given order id and returns how many rows changed. A null
  // orderId is bound as NULL, and orderid = NULL is never true in SQL, so that call changes
  // nothing.
  @Override
  public int updateStateByOrderId(final int state, final String orderId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction opens; the outer finally returns
    // it to the shared slot however the update ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStateByOrderId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    if (orderId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, orderId);
    }
    try {
      __db.beginTransaction();
      try {
        // Returns the count of rows touched. For example, three rows sharing one orderid give 3,
        // and an unknown orderid gives 0.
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

  // Deletes every row with the given order id and returns how many were removed. A null id removes
  // none, for the same NULL comparison reason as in updateStateByOrderId.
  @Override
  public int deleteByOrderId(final String orderId) {
    __db.assertNotSuspendingTransaction();
    // Binding happens before the transaction; the outer finally releases the statement even if the
    // delete throws.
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

  // Sets the new state on all rows whose purchaseinfo equals the argument and returns how many
  // rows changed; signature is ignored here.
  @Override
  public int updateStateByPurchaseInfo(final int state, final String purchaseInfo) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStateByOrigin.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    if (purchaseInfo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, purchaseInfo);
    }
    // The transaction lies inside the try whose finally releases the statement, so the statement
    // is returned after the transaction has ended.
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
      __preparedStmtOfUpdateStateByOrigin.release(_stmt);
    }
  }

  // Like updateStateByPurchaseInfo, but a row must also match the signature. If either argument is
  // null, no row can match and the result is 0.
  @Override
  public int updateStateByPurchaseInfoAndSignature(final int state, final String purchaseInfo,
      final String signature) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStateByOriginSignature.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    if (purchaseInfo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, purchaseInfo);
    }
    _argIndex = 3;
    if (signature == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, signature);
    }
    // The order matters: end the transaction first, then release the statement, so the statement
    // is never handed to another caller while this write is still open.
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
      __preparedStmtOfUpdateStateByOriginSignature.release(_stmt);
    }
  }

  // Removes all rows with this purchaseinfo, whatever their signature, and returns the number
  // removed.
  @Override
  public int deleteByPurchaseInfo(final String purchaseInfo) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByOrigin.acquire();
    int _argIndex = 1;
    if (purchaseInfo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, purchaseInfo);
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
      __preparedStmtOfDeleteByOrigin.release(_stmt);
    }
  }

  // Removes only the rows where both purchaseinfo and signature match; the returned count is 0
  // when no row matches.
  @Override
  public int deleteByPurchaseInfoAndSignature(final String purchaseInfo, final String signature) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByOriginSignature.acquire();
    int _argIndex = 1;
    if (purchaseInfo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, purchaseInfo);
    }
    _argIndex = 2;
    if (signature == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, signature);
    }
    // Like the other write methods, this commits only when executeUpdateDelete returns normally.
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
      __preparedStmtOfDeleteByOriginSignature.release(_stmt);
    }
  }

  // Returns every row whose orderid matches, in whatever order SQLite yields them. There is no
  // match for a null orderId, and no match gives an empty list rather than null.
  @Override
  public List<QuaviRexEntity> findByOrderId(final String orderId) {
    final String _sql = "SELECT * FROM T_Order_Huawei where orderid=?";
    // The second argument is the number of placeholders; Room pools query objects by that size, so
    // the object must be released once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (orderId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderId);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means the query cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once, before the loop. getColumnIndexOrThrow throws if a
      // column is missing from the result, which catches a schema that no longer matches the
      // entity.
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderid");
      final int _cursorIndexOfPurchaseInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseinfo");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemtype");
      final int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponId");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfJumpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpurl");
      // getCount sizes the list to the number of rows, so adding rows never needs to grow it.
      final List<QuaviRexEntity> _result = new ArrayList<QuaviRexEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuaviRexEntity _item;
        // The entity is built with 0 and then every column field is overwritten from the cursor.
        _item = new QuaviRexEntity(0);
        // _id is read with getInt into rowId, which the adapters write back with bindLong.
        _item.rowId = _cursor.getInt(_cursorIndexOfRowId);
        // A NULL column leaves the field as null instead of reading a string from it.
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _item.orderId = null;
        } else {
          _item.orderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        if (_cursor.isNull(_cursorIndexOfPurchaseInfo)) {
          _item.purchaseInfo = null;
        } else {
          _item.purchaseInfo = _cursor.getString(_cursorIndexOfPurchaseInfo);
        }
        if (_cursor.isNull(_cursorIndexOfSignature)) {
          _item.signature = null;
        } else {
          _item.signature = _cursor.getString(_cursorIndexOfSignature);
        }
        _item.itemType = _cursor.getInt(_cursorIndexOfItemType);
        if (_cursor.isNull(_cursorIndexOfCouponId)) {
          _item.couponId = null;
        } else {
          _item.couponId = _cursor.getString(_cursorIndexOfCouponId);
        }
        _item.state = _cursor.getInt(_cursorIndexOfState);
        if (_cursor.isNull(_cursorIndexOfJumpUrl)) {
          _item.jumpUrl = null;
        } else {
          _item.jumpUrl = _cursor.getString(_cursorIndexOfJumpUrl);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, because the pool may
      // hand that object to another query.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row that shares this purchaseinfo, which can be several. It uses the same
  // cursor-to-entity copy as findByOrderId.
  @Override
  public List<QuaviRexEntity> findByPurchaseInfo(final String purchaseInfo) {
    final String _sql = "select * from   T_Order_Huawei     where purchaseinfo=?";
    // One placeholder, so the pooled query holds one argument slot.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (purchaseInfo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, purchaseInfo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderid");
      final int _cursorIndexOfPurchaseInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseinfo");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemtype");
      final int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponId");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfJumpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpurl");
      final List<QuaviRexEntity> _result = new ArrayList<QuaviRexEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuaviRexEntity _item;
        _item = new QuaviRexEntity(0);
        _item.rowId = _cursor.getInt(_cursorIndexOfRowId);
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _item.orderId = null;
        } else {
          _item.orderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        if (_cursor.isNull(_cursorIndexOfPurchaseInfo)) {
          _item.purchaseInfo = null;
        } else {
          _item.purchaseInfo = _cursor.getString(_cursorIndexOfPurchaseInfo);
        }
        if (_cursor.isNull(_cursorIndexOfSignature)) {
          _item.signature = null;
        } else {
          _item.signature = _cursor.getString(_cursorIndexOfSignature);
        }
        _item.itemType = _cursor.getInt(_cursorIndexOfItemType);
        if (_cursor.isNull(_cursorIndexOfCouponId)) {
          _item.couponId = null;
        } else {
          _item.couponId = _cursor.getString(_cursorIndexOfCouponId);
        }
        _item.state = _cursor.getInt(_cursorIndexOfState);
        if (_cursor.isNull(_cursorIndexOfJumpUrl)) {
          _item.jumpUrl = null;
        } else {
          _item.jumpUrl = _cursor.getString(_cursorIndexOfJumpUrl);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the rows that match both purchaseinfo and signature. Either argument being null gives
  // an empty list, since an equality test against NULL is never true.
  @Override
  public List<QuaviRexEntity> findByPurchaseInfoAndSignature(final String purchaseInfo,
      final String signature) {
    final String _sql = "select * from   T_Order_Huawei     where purchaseinfo=? and signature=?";
    // Two placeholders: slot 1 is purchaseinfo and slot 2 is signature, bound in that order below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (purchaseInfo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, purchaseInfo);
    }
    _argIndex = 2;
    if (signature == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, signature);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is read fully into the list before the finally block closes it, so callers never
    // see a live cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderid");
      final int _cursorIndexOfPurchaseInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseinfo");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemtype");
      final int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponId");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfJumpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpurl");
      final List<QuaviRexEntity> _result = new ArrayList<QuaviRexEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuaviRexEntity _item;
        _item = new QuaviRexEntity(0);
        _item.rowId = _cursor.getInt(_cursorIndexOfRowId);
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _item.orderId = null;
        } else {
          _item.orderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        if (_cursor.isNull(_cursorIndexOfPurchaseInfo)) {
          _item.purchaseInfo = null;
        } else {
          _item.purchaseInfo = _cursor.getString(_cursorIndexOfPurchaseInfo);
        }
        if (_cursor.isNull(_cursorIndexOfSignature)) {
          _item.signature = null;
        } else {
          _item.signature = _cursor.getString(_cursorIndexOfSignature);
        }
        _item.itemType = _cursor.getInt(_cursorIndexOfItemType);
        if (_cursor.isNull(_cursorIndexOfCouponId)) {
          _item.couponId = null;
        } else {
          _item.couponId = _cursor.getString(_cursorIndexOfCouponId);
        }
        _item.state = _cursor.getInt(_cursorIndexOfState);
        if (_cursor.isNull(_cursorIndexOfJumpUrl)) {
          _item.jumpUrl = null;
        } else {
          _item.jumpUrl = _cursor.getString(_cursorIndexOfJumpUrl);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row whose state equals the argument. The state is bound as a long, so no null
  // case exists here.
  @Override
  public List<QuaviRexEntity> findByState(final int state) {
    final String _sql = "SELECT * FROM T_Order_Huawei where state=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int state is widened to a long for binding, so every int value is passed through
    // unchanged.
    _statement.bindLong(_argIndex, state);
    __db.assertNotSuspendingTransaction();
    // The query uses the same cursor settings as the other reads: not copied first and not
    // cancellable.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderid");
      final int _cursorIndexOfPurchaseInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseinfo");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemtype");
      final int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponId");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfJumpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpurl");
      final List<QuaviRexEntity> _result = new ArrayList<QuaviRexEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuaviRexEntity _item;
        _item = new QuaviRexEntity(0);
        _item.rowId = _cursor.getInt(_cursorIndexOfRowId);
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _item.orderId = null;
        } else {
          _item.orderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        if (_cursor.isNull(_cursorIndexOfPurchaseInfo)) {
          _item.purchaseInfo = null;
        } else {
          _item.purchaseInfo = _cursor.getString(_cursorIndexOfPurchaseInfo);
        }
        if (_cursor.isNull(_cursorIndexOfSignature)) {
          _item.signature = null;
        } else {
          _item.signature = _cursor.getString(_cursorIndexOfSignature);
        }
        _item.itemType = _cursor.getInt(_cursorIndexOfItemType);
        if (_cursor.isNull(_cursorIndexOfCouponId)) {
          _item.couponId = null;
        } else {
          _item.couponId = _cursor.getString(_cursorIndexOfCouponId);
        }
        _item.state = _cursor.getInt(_cursorIndexOfState);
        if (_cursor.isNull(_cursorIndexOfJumpUrl)) {
          _item.jumpUrl = null;
        } else {
          _item.jumpUrl = _cursor.getString(_cursorIndexOfJumpUrl);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row of the order table. An empty table gives an empty list.
  @Override
  public List<QuaviRexEntity> getAll() {
    final String _sql = "SELECT * FROM T_Order_Huawei";
    // No placeholders, so the pooled query is acquired with zero argument slots and nothing is
    // bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderid");
      final int _cursorIndexOfPurchaseInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseinfo");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemtype");
      final int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponId");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfJumpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpurl");
      // The list is pre-sized to the full row count, so a large table means a large allocation up
      // front.
      final List<QuaviRexEntity> _result = new ArrayList<QuaviRexEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuaviRexEntity _item;
        _item = new QuaviRexEntity(0);
        _item.rowId = _cursor.getInt(_cursorIndexOfRowId);
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _item.orderId = null;
        } else {
          _item.orderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        if (_cursor.isNull(_cursorIndexOfPurchaseInfo)) {
          _item.purchaseInfo = null;
        } else {
          _item.purchaseInfo = _cursor.getString(_cursorIndexOfPurchaseInfo);
        }
        if (_cursor.isNull(_cursorIndexOfSignature)) {
          _item.signature = null;
        } else {
          _item.signature = _cursor.getString(_cursorIndexOfSignature);
        }
        _item.itemType = _cursor.getInt(_cursorIndexOfItemType);
        if (_cursor.isNull(_cursorIndexOfCouponId)) {
          _item.couponId = null;
        } else {
          _item.couponId = _cursor.getString(_cursorIndexOfCouponId);
        }
        _item.state = _cursor.getInt(_cursorIndexOfState);
        if (_cursor.isNull(_cursorIndexOfJumpUrl)) {
          _item.jumpUrl = null;
        } else {
          _item.jumpUrl = _cursor.getString(_cursorIndexOfJumpUrl);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are freed even if copying a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
