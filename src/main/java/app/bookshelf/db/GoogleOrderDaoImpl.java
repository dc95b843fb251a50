/*
 * Stores and reads GoogleOrder records in the T_Order_Google SQLite table through a Room database.
 * Each entity field maps to one column: id to _id, jumpUrl to jump_url, purchaseInfo to
 * purchaseinfo, shopItemId to shoitemid, orderId to cd_orderid, and signature, couponId and state
 * under their own names. The constructor builds one insertion adapter, one update adapter and four
 * reusable shared statements against the same database, and the DAO methods use them later. Each
 * write runs in its own transaction that commits only after setTransactionSuccessful, while reads
 * copy every cursor row into a new GoogleOrder. Every DAO method except getRequiredConverters
 * first asserts it is not inside a suspending transaction, so callers must use blocking code
 * paths.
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
 * Every field is final and set once in the constructor, so an instance is bound to one database
 * for its whole life. The shared statements are handed out by acquire and must come back through
 * release, which each write method does in a finally block.
 */
public final class GoogleOrderDaoImpl implements GoogleOrderDao {
  /**
   * The same instance backs every adapter and statement below, and it is the one the write methods
   * open and end transactions on.
   */
  public final RoomDatabase database;

  /**
   * Binds eight values in the order of its INSERT column list. Index 1 is the id, which nullif
   * turns into NULL when it is 0.
   */
  public final EntityInsertionAdapter<GoogleOrder> insertAdapter;

  /**
   * Binds nine values: eight for the SET list and a ninth, the same id again, for the WHERE
   * clause.
   */
  public final EntityDeletionOrUpdateAdapter<GoogleOrder> updateAdapter;

  /**
   * Parameter 1 is the new state and parameter 2 the order id, matching the bind order in
   * updateStateByOrderId.
   */
  public final SharedSQLiteStatement updateStateByOrderIdStatement;

  public final SharedSQLiteStatement deleteByOrderIdStatement;

  /**
   * Same two-parameter layout as the order-id variant, but it matches rows on the purchaseinfo
   * column.
   */
  public final SharedSQLiteStatement updateStateByPurchaseInfoStatement;

  public final SharedSQLiteStatement deleteByPurchaseInfoStatement;

  public GoogleOrderDaoImpl(@NonNull final RoomDatabase __db) {
    this.database = __db;
    // The statement text comes from createQuery and is compiled once, then rebound for each entity
    // passed to insert, insertAndReturnId or the batch insert.
    this.insertAdapter = new EntityInsertionAdapter<GoogleOrder>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final GoogleOrder entity) {
        // Because the SQL wraps this value in nullif(?, 0), an id of 0 becomes NULL and SQLite
        // picks a new rowid. An id of 5 is inserted as 5 and aborts if row 5 already exists.
        statement.bindLong(1, entity.id);
        // Each nullable String column is checked first, so a null field is stored as SQL NULL
        // instead of being passed to bindString.
        if (entity.jumpUrl == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.jumpUrl);
        }
        if (entity.purchaseInfo == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.purchaseInfo);
        }
        if (entity.signature == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.signature);
        }
        if (entity.shopItemId == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.shopItemId);
        }
        if (entity.couponId == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.couponId);
        }
        // The int state widens to long without loss. Unlike the text columns it is never bound as
        // NULL.
        statement.bindLong(7, entity.state);
        if (entity.orderId == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.orderId);
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // The column list must stay in the same order as the bind indexes 1 to 8 above. Swapping
        // either side would store values in the wrong columns without any error.
        return "INSERT OR ABORT INTO `T_Order_Google` (`_id`,`jump_url`,`purchaseinfo`,`signature`,`shoitemid`,`couponId`,`state`,`cd_orderid`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<GoogleOrder>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final GoogleOrder entity) {
        // The same id is bound to the SET _id at index 1 and to the WHERE at index 9. An update
        // therefore rewrites the row with that id in place and cannot move it to another id.
        statement.bindLong(1, entity.id);
        if (entity.jumpUrl == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.jumpUrl);
        }
        if (entity.purchaseInfo == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.purchaseInfo);
        }
        if (entity.signature == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.signature);
        }
        if (entity.shopItemId == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.shopItemId);
        }
        if (entity.couponId == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.couponId);
        }
        statement.bindLong(7, entity.state);
        if (entity.orderId == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.orderId);
        }
        // If no row has this id, nothing matches and the update reports zero rows changed.
        statement.bindLong(9, entity.id);
      }

      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT makes a constraint conflict abort the statement and throw instead of being
        // skipped.
        return "UPDATE OR ABORT `T_Order_Google` SET `_id` = ?,`jump_url` = ?,`purchaseinfo` = ?,`signature` = ?,`shoitemid` = ?,`couponId` = ?,`state` = ?,`cd_orderid` = ? WHERE `_id` = ?";
      }
    };
    this.updateStateByOrderIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Two parameters: the new state, then the order id to match.
        final String _query = "update  T_Order_Google set state=? where cd_orderid=?";
        return _query;
      }
    };
    this.deleteByOrderIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every row whose cd_orderid equals the bound value, which may be more than one
        // row.
        final String _query = "delete from  T_Order_Google  where cd_orderid=?";
        return _query;
      }
    };
    this.updateStateByPurchaseInfoStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update  T_Order_Google set state=? where purchaseinfo=?";
        return _query;
      }
    };
    this.deleteByPurchaseInfoStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Mirrors the order-id delete but matches on purchaseinfo.
        final String _query = "delete from   T_Order_Google   where purchaseinfo=?";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list, since every mapped column is a plain integer or text value bound
   * without a type converter.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertAll(final GoogleOrder... costs) {
    // This check runs before the transaction opens, so misuse fails before any row is written.
    database.assertNotSuspendingTransaction();
    // The batch shares one transaction. If any row hits a conflict, setTransactionSuccessful is
    // skipped and endTransaction rolls back the rows already inserted. For example, inserting
    // three orders where the second reuses an existing nonzero id leaves the table unchanged.
    database.beginTransaction();
    try {
      insertAdapter.insert(costs);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public long insert(final GoogleOrder costinfo) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Returns the rowid of the new row. For an entity whose id is 0, this is the id SQLite
      // assigned through nullif.
      final long _result = insertAdapter.insertAndReturnId(costinfo);
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int updateOrder(final GoogleOrder costinfo) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle returns the count of rows changed: 1 when a row with entity.id exists, 0 when none
      // does.
      final int _total =  updateAdapter.handle(costinfo);
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public List<GoogleOrder> getAll() {
    // Reads every row with no filter, so the result order is whatever SQLite returns for a plain
    // scan.
    final String _sql = "SELECT * FROM T_Order_Google";
    // Takes a pooled query object sized for zero arguments. It goes back to the pool through
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // The cursor is read directly without a copy, and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up once by name, so the mapping does not depend on the column
      // order of SELECT *. A missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfJumpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_url");
      final int _cursorIndexOfPurchaseInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseinfo");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfShopItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "shoitemid");
      final int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponId");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "cd_orderid");
      // The list is presized to the cursor's row count. An empty table gives an empty list, never
      // null.
      final List<GoogleOrder> _result = new ArrayList<GoogleOrder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GoogleOrder _item;
        // A new entity is built per row, and all eight mapped fields are assigned from the cursor
        // below, so they hold the row's values whatever the constructor set.
        _item = new GoogleOrder(0);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // The isNull test keeps an SQL NULL as a Java null rather than reading it through
        // getString.
        if (_cursor.isNull(_cursorIndexOfJumpUrl)) {
          _item.jumpUrl = null;
        } else {
          _item.jumpUrl = _cursor.getString(_cursorIndexOfJumpUrl);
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
        if (_cursor.isNull(_cursorIndexOfShopItemId)) {
          _item.shopItemId = null;
        } else {
          _item.shopItemId = _cursor.getString(_cursorIndexOfShopItemId);
        }
        if (_cursor.isNull(_cursorIndexOfCouponId)) {
          _item.couponId = null;
        } else {
          _item.couponId = _cursor.getString(_cursorIndexOfCouponId);
        }
        // state is read with getInt and has no null branch, unlike the text columns.
        _item.state = _cursor.getInt(_cursorIndexOfState);
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _item.orderId = null;
        } else {
          _item.orderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query object happen even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GoogleOrder> findByState(final int state) {
    // Matches state exactly and maps rows the same way as getAll. It returns an empty list when no
    // row has the given state.
    final String _sql = "SELECT * FROM T_Order_Google where state=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, state);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfJumpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_url");
      final int _cursorIndexOfPurchaseInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseinfo");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfShopItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "shoitemid");
      final int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponId");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "cd_orderid");
      final List<GoogleOrder> _result = new ArrayList<GoogleOrder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GoogleOrder _item;
        _item = new GoogleOrder(0);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfJumpUrl)) {
          _item.jumpUrl = null;
        } else {
          _item.jumpUrl = _cursor.getString(_cursorIndexOfJumpUrl);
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
        if (_cursor.isNull(_cursorIndexOfShopItemId)) {
          _item.shopItemId = null;
        } else {
          _item.shopItemId = _cursor.getString(_cursorIndexOfShopItemId);
        }
        if (_cursor.isNull(_cursorIndexOfCouponId)) {
          _item.couponId = null;
        } else {
          _item.couponId = _cursor.getString(_cursorIndexOfCouponId);
        }
        _item.state = _cursor.getInt(_cursorIndexOfState);
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _item.orderId = null;
        } else {
          _item.orderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GoogleOrder> findByStateNot(final int state) {
    // Uses SQL <>, so any row whose state is NULL is excluded as well as rows equal to the
    // argument.
    final String _sql = "SELECT * FROM T_Order_Google where state<>?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, state);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfJumpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_url");
      final int _cursorIndexOfPurchaseInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseinfo");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfShopItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "shoitemid");
      final int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponId");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "cd_orderid");
      final List<GoogleOrder> _result = new ArrayList<GoogleOrder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GoogleOrder _item;
        _item = new GoogleOrder(0);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfJumpUrl)) {
          _item.jumpUrl = null;
        } else {
          _item.jumpUrl = _cursor.getString(_cursorIndexOfJumpUrl);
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
        if (_cursor.isNull(_cursorIndexOfShopItemId)) {
          _item.shopItemId = null;
        } else {
          _item.shopItemId = _cursor.getString(_cursorIndexOfShopItemId);
        }
        if (_cursor.isNull(_cursorIndexOfCouponId)) {
          _item.couponId = null;
        } else {
          _item.couponId = _cursor.getString(_cursorIndexOfCouponId);
        }
        _item.state = _cursor.getInt(_cursorIndexOfState);
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _item.orderId = null;
        } else {
          _item.orderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GoogleOrder> findByOrderId(final String orderid) {
    // The result is a list because nothing here forces cd_orderid to be unique.
    final String _sql = "SELECT * FROM T_Order_Google where cd_orderid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and cd_orderid = NULL is never true in SQL. A null order id
    // therefore returns an empty list, not the rows whose order id is null.
    if (orderid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, orderid);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfJumpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_url");
      final int _cursorIndexOfPurchaseInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseinfo");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfShopItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "shoitemid");
      final int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponId");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "cd_orderid");
      final List<GoogleOrder> _result = new ArrayList<GoogleOrder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GoogleOrder _item;
        _item = new GoogleOrder(0);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfJumpUrl)) {
          _item.jumpUrl = null;
        } else {
          _item.jumpUrl = _cursor.getString(_cursorIndexOfJumpUrl);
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
        if (_cursor.isNull(_cursorIndexOfShopItemId)) {
          _item.shopItemId = null;
        } else {
          _item.shopItemId = _cursor.getString(_cursorIndexOfShopItemId);
        }
        if (_cursor.isNull(_cursorIndexOfCouponId)) {
          _item.couponId = null;
        } else {
          _item.couponId = _cursor.getString(_cursorIndexOfCouponId);
        }
        _item.state = _cursor.getInt(_cursorIndexOfState);
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _item.orderId = null;
        } else {
          _item.orderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GoogleOrder> findByStatesNotIn(final int... states) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The placeholder count depends on the argument, so this SQL is built per call instead of
    // being a fixed string.
    _stringBuilder.append("SELECT * FROM T_Order_Google where state not in( ");
    // A null array still gets one placeholder, which is bound to NULL below. Because state not in
    // (NULL) is never true, that call returns an empty list.
    final int _inputSize = states == null ? 1 : states.length;
    // For states {2, 3} this appends two comma-separated placeholders, and the loop below binds 2
    // then 3. An empty array appends none, so the query holds an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count passed here must equal the number of placeholders appended, which
    // _inputSize guarantees in both the null and the non-null case.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    if (states == null) {
      _statement.bindNull(_argIndex);
    } else {
      // _argIndex starts at 1 and rises once per element, so duplicates such as {2, 2} just bind
      // the same value twice.
      for (int _item : states) {
        _statement.bindLong(_argIndex, _item);
        _argIndex++;
      }
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfJumpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_url");
      final int _cursorIndexOfPurchaseInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseinfo");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfShopItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "shoitemid");
      final int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponId");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "cd_orderid");
      final List<GoogleOrder> _result = new ArrayList<GoogleOrder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GoogleOrder _item_1;
        // This is named _item_1 because _item is already the loop variable of the binding loop
        // above.
        _item_1 = new GoogleOrder(0);
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfJumpUrl)) {
          _item_1.jumpUrl = null;
        } else {
          _item_1.jumpUrl = _cursor.getString(_cursorIndexOfJumpUrl);
        }
        if (_cursor.isNull(_cursorIndexOfPurchaseInfo)) {
          _item_1.purchaseInfo = null;
        } else {
          _item_1.purchaseInfo = _cursor.getString(_cursorIndexOfPurchaseInfo);
        }
        if (_cursor.isNull(_cursorIndexOfSignature)) {
          _item_1.signature = null;
        } else {
          _item_1.signature = _cursor.getString(_cursorIndexOfSignature);
        }
        if (_cursor.isNull(_cursorIndexOfShopItemId)) {
          _item_1.shopItemId = null;
        } else {
          _item_1.shopItemId = _cursor.getString(_cursorIndexOfShopItemId);
        }
        if (_cursor.isNull(_cursorIndexOfCouponId)) {
          _item_1.couponId = null;
        } else {
          _item_1.couponId = _cursor.getString(_cursorIndexOfCouponId);
        }
        _item_1.state = _cursor.getInt(_cursorIndexOfState);
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _item_1.orderId = null;
        } else {
          _item_1.orderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GoogleOrder> findByPurchaseInfo(final String purchaseInfo) {
    // Same null rule as findByOrderId: a null purchaseInfo matches no row and yields an empty
    // list.
    final String _sql = "select * from   T_Order_Google     where purchaseinfo=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (purchaseInfo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, purchaseInfo);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfJumpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "jump_url");
      final int _cursorIndexOfPurchaseInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseinfo");
      final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
      final int _cursorIndexOfShopItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "shoitemid");
      final int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponId");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "cd_orderid");
      final List<GoogleOrder> _result = new ArrayList<GoogleOrder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GoogleOrder _item;
        _item = new GoogleOrder(0);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfJumpUrl)) {
          _item.jumpUrl = null;
        } else {
          _item.jumpUrl = _cursor.getString(_cursorIndexOfJumpUrl);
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
        if (_cursor.isNull(_cursorIndexOfShopItemId)) {
          _item.shopItemId = null;
        } else {
          _item.shopItemId = _cursor.getString(_cursorIndexOfShopItemId);
        }
        if (_cursor.isNull(_cursorIndexOfCouponId)) {
          _item.couponId = null;
        } else {
          _item.couponId = _cursor.getString(_cursorIndexOfCouponId);
        }
        _item.state = _cursor.getInt(_cursorIndexOfState);
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _item.orderId = null;
        } else {
          _item.orderId = _cursor.getString(_cursorIndexOfOrderId);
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
   * Returns how many rows got the new state. It is 0 when the order id matches nothing or is null.
   */
  @Override
  public int updateStateByOrderId(final int state, final String orderid) {
    database.assertNotSuspendingTransaction();
    // The statement is acquired before the outer try, and that try's finally returns it to
    // updateStateByOrderIdStatement even when the transaction throws.
    final SupportSQLiteStatement _stmt = updateStateByOrderIdStatement.acquire();
    int _argIndex = 1;
    // Binding happens before the transaction opens, and parameter order must follow the SQL: state
    // first, order id second.
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    if (orderid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, orderid);
    }
    try {
      database.beginTransaction();
      try {
        // executeUpdateDelete reports the affected row count. For example, it returns 2 if two
        // rows share the order id.
        final int _result = _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
        return _result;
      } finally {
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls back the change.
        database.endTransaction();
      }
    } finally {
      updateStateByOrderIdStatement.release(_stmt);
    }
  }

  /**
   * Deletes all rows with the given order id and returns how many were removed. A null argument
   * removes nothing.
   */
  @Override
  public int deleteByOrderId(final String orderid) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByOrderIdStatement.acquire();
    int _argIndex = 1;
    // Null binds SQL NULL, and cd_orderid = NULL never matches, so the delete affects zero rows.
    if (orderid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, orderid);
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
      // Releasing in the outer finally lets a later call reuse this compiled statement.
      deleteByOrderIdStatement.release(_stmt);
    }
  }

  /**
   * Same transaction and release pattern as updateStateByOrderId, but it selects rows by
   * purchaseinfo. Every row sharing that value gets the new state.
   */
  @Override
  public int updateStateByPurchaseInfo(final int state, final String purchaseInfo) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateStateByPurchaseInfoStatement.acquire();
    int _argIndex = 1;
    // State is parameter 1 and purchaseInfo parameter 2, matching the order in the SQL text.
    _stmt.bindLong(_argIndex, state);
    _argIndex = 2;
    if (purchaseInfo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, purchaseInfo);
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
      updateStateByPurchaseInfoStatement.release(_stmt);
    }
  }

  /**
   * Removes every row with this purchaseinfo and returns the count. A null argument deletes
   * nothing, since NULL never compares equal.
   */
  @Override
  public int deleteByPurchaseInfo(final String purchaseInfo) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteByPurchaseInfoStatement.acquire();
    int _argIndex = 1;
    if (purchaseInfo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, purchaseInfo);
    }
    try {
      database.beginTransaction();
      try {
        // The row count is captured before the transaction is marked successful, so the value
        // returned is the one committed by endTransaction.
        final int _result = _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
        return _result;
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteByPurchaseInfoStatement.release(_stmt);
    }
  }
}
