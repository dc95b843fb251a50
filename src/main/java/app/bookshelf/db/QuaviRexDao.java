/*
 * Implements the order table's DAO interface over a RoomDatabase. Reads go through pooled query
 * objects and writes through prepared statements. The constructor builds one insertion adapter,
 * one update adapter and six shared statements, all bound to the same database. Each write method
 * acquires one of these, binds its arguments, runs it inside its own transaction and releases it.
 * Each read method binds a RoomSQLiteQuery, maps every cursor row into a new QuaviRexEntity, and
 * always closes the cursor and releases the query in a finally block. Null string arguments are
 * bound as SQL NULL rather than rejected.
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

public final class QuaviRexDao  implements OrderHuaweiDao
{
    /**
     * Database that every adapter and statement below is bound to; every transaction in this class
     * begins and ends on it.
     */
    public final RoomDatabase __db;
    
    /**
     * Writes a whole entity as a new row; insertOrder and insertOrders both go through it.
     */
    public final EntityInsertionAdapter<QuaviRexEntity> __insertionAdapterOfQuaviRexEntity;
    
    /**
     * Rewrites every column of the row whose _id equals the entity's rowId; only updateOrder uses
     * it.
     */
    public final EntityDeletionOrUpdateAdapter<QuaviRexEntity> __updateAdapterOfQuaviRexEntity;
    
    /**
     * Each SharedSQLiteStatement field compiles its SQL on first acquire and hands back that
     * statement on later acquires, so each caller must release it when done for the reuse to work.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateStateByOrderId;
    
    public final SharedSQLiteStatement __preparedStmtOfDeleteByOrderId;
    
    public final SharedSQLiteStatement __preparedStmtOfUpdateStateByPurchaseInfo;
    
    public final SharedSQLiteStatement __preparedStmtOfUpdateStateByPurchaseInfoAndSignature;
    
    public final SharedSQLiteStatement __preparedStmtOfDeleteByPurchaseInfo;
    
    public final SharedSQLiteStatement __preparedStmtOfDeleteByPurchaseInfoAndSignature;
    
    /**
     * Only builds adapter and statement objects; each supplies its SQL through createQuery, so no
     * statement is compiled here.
     */
    public QuaviRexDao(@NonNull final RoomDatabase __db)
    {
        this.__db = __db;
        this.__insertionAdapterOfQuaviRexEntity = new EntityInsertionAdapter<QuaviRexEntity>(__db)
        {
            @Override
            @NonNull
            public String createQuery()
            {
                // nullif(?, 0) turns a rowId of 0 into NULL, so an entity that was never saved is
                // not inserted with an explicit _id of 0; any other rowId is written as given. OR
                // ABORT makes a constraint failure throw and undo this statement.
                return "INSERT OR ABORT INTO `T_Order_Huawei` (`_id`,`orderid`,`purchaseinfo`,`signature`,`itemtype`,`couponId`,`state`,`jumpurl`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }
            
            // Placeholders are 1-based and follow the column list above: 1 _id, 2 orderid, 3
            // purchaseinfo, 4 signature, 5 itemtype, 6 couponId, 7 state, 8 jumpurl. Reordering
            // columns in the SQL requires the same change here.
            @Override
            public void bind( @NonNull final SupportSQLiteStatement stmt,
                                final QuaviRexEntity value )
            {
                stmt.bindLong( 1, value.rowId );
                // Each nullable string field is bound with bindNull when null, otherwise as text;
                // itemType and state are ints and are always bound as numbers.
                if ( value.orderId == null )
                {
                    stmt.bindNull( 2 );
                }
                else
                {
                    stmt.bindString( 2, value.orderId );
                }
                if ( value.purchaseInfo == null )
                {
                    stmt.bindNull( 3 );
                }
                else
                {
                    stmt.bindString( 3, value.purchaseInfo );
                }
                if ( value.signature == null )
                {
                    stmt.bindNull( 4 );
                }
                else
                {
                    stmt.bindString( 4, value.signature );
                }
                stmt.bindLong( 5, value.itemType );
                if ( value.couponId == null )
                {
                    stmt.bindNull( 6 );
                }
                else
                {
                    stmt.bindString( 6, value.couponId );
                }
                stmt.bindLong( 7, value.state );
                if ( value.jumpUrl == null )
                {
                    stmt.bindNull( 8 );
                }
                else
                {
                    stmt.bindString( 8, value.jumpUrl );
                }
            }
        };
        this.__updateAdapterOfQuaviRexEntity = new EntityDeletionOrUpdateAdapter<QuaviRexEntity>(__db)
        {
            @Override
            @NonNull
            public String createQuery()
            {
                // The SET list rewrites all eight columns including _id, and WHERE finds the row
                // by _id. Any field left unset on the entity therefore replaces the stored value
                // with the entity's default or null.
                return "UPDATE OR ABORT `T_Order_Huawei` SET `_id` = ?,`orderid` = ?,`purchaseinfo` = ?,`signature` = ?,`itemtype` = ?,`couponId` = ?,`state` = ?,`jumpurl` = ? WHERE `_id` = ?";
            }
            
            @Override
            public void bind( @NonNull final SupportSQLiteStatement stmt,
                                final QuaviRexEntity value )
            {
                // Placeholders 1 to 8 are bound in the same order as in the insert adapter.
                stmt.bindLong( 1, value.rowId );
                if ( value.orderId == null )
                {
                    stmt.bindNull( 2 );
                }
                else
                {
                    stmt.bindString( 2, value.orderId );
                }
                if ( value.purchaseInfo == null )
                {
                    stmt.bindNull( 3 );
                }
                else
                {
                    stmt.bindString( 3, value.purchaseInfo );
                }
                if ( value.signature == null )
                {
                    stmt.bindNull( 4 );
                }
                else
                {
                    stmt.bindString( 4, value.signature );
                }
                stmt.bindLong( 5, value.itemType );
                if ( value.couponId == null )
                {
                    stmt.bindNull( 6 );
                }
                else
                {
                    stmt.bindString( 6, value.couponId );
                }
                stmt.bindLong( 7, value.state );
                if ( value.jumpUrl == null )
                {
                    stmt.bindNull( 8 );
                }
                else
                {
                    stmt.bindString( 8, value.jumpUrl );
                }
                // Placeholder 9 is the WHERE key. It reuses rowId, so the row keeps its _id, and
                // an entity whose rowId matches no row updates nothing.
                stmt.bindLong( 9, value.rowId );
            }
        };
        this.__preparedStmtOfUpdateStateByOrderId = new SharedSQLiteStatement(__db)
        {
            @Override
            @NonNull
            public String createQuery()
            {
                // Changes state on every row carrying that orderid, not on one row only.
                final String _query = "update  T_Order_Huawei set state=? where orderid=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByOrderId = new SharedSQLiteStatement(__db)
        {
            @Override
            @NonNull
            public String createQuery()
            {
                // Removes every row with the given orderid; deleteByOrderId returns the count.
                final String _query = "delete from  T_Order_Huawei  where orderid=?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateStateByPurchaseInfo = new SharedSQLiteStatement(__db)
        {
            @Override
            @NonNull
            public String createQuery()
            {
                // Matches on purchaseinfo alone, so all rows sharing one purchase string get the
                // same new state.
                final String _query = "update  T_Order_Huawei set state=? where purchaseinfo=?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateStateByPurchaseInfoAndSignature = new SharedSQLiteStatement(__db)
        {
            @Override
            @NonNull
            public String createQuery()
            {
                // Both values must equal the stored ones; a row whose stored signature is NULL
                // never matches, because = NULL is never true in SQL.
                final String _query = "update  T_Order_Huawei set state=? where purchaseinfo=? and signature=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByPurchaseInfo = new SharedSQLiteStatement(__db)
        {
            @Override
            @NonNull
            public String createQuery()
            {
                // Deletes every row with that purchaseinfo whatever its signature.
                final String _query = "delete from   T_Order_Huawei   where purchaseinfo=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByPurchaseInfoAndSignature = new SharedSQLiteStatement(__db)
        {
            @Override
            @NonNull
            public String createQuery()
            {
                // Narrower than the purchaseinfo-only delete: a row is removed only if its
                // signature matches as well.
                final String _query = "delete from   T_Order_Huawei   where purchaseinfo=?  and signature=? ";
                return _query;
            }
        };
    }
    
    @Override
    public List<QuaviRexEntity> findByOrderId( final String orderId )
    {
        // SQL orderid = NULL is never true, so a null orderId binds NULL and yields an empty list
        // rather than the rows whose orderid is NULL.
        final String _sql = "SELECT * FROM T_Order_Huawei where orderid=?";
        // The second argument is the placeholder count, here 1; the query object comes from a
        // shared pool and goes back to it through release in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire( _sql, 1 );
        int _argIndex = 1;
        if ( orderId == null )
        {
            _statement.bindNull( _argIndex );
        }
        else
        {
            _statement.bindString( _argIndex, orderId );
        }
        // Room throws here when this blocking query is issued from within a suspending transaction
        // context.
        this.__db.assertNotSuspendingTransaction();
        // false returns the cursor as is, without copying it into memory first, and null passes no
        // CancellationSignal, so the query cannot be cancelled midway.
        final Cursor _cursor = DBUtil.query(this.__db, _statement,false,null);
        try {
            // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow
            // throws IllegalArgumentException if the result lacks one, for instance if jumpurl
            // were renamed in the table.
            final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderid");
            final int _cursorIndexOfPurchaseInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "purchaseinfo");
            final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
            final int _cursorIndexOfItemType = CursorUtil.getColumnIndexOrThrow(_cursor, "itemtype");
            final int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "couponId");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfJumpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "jumpurl");
            // Presized to the row count; with no matching rows the method returns an empty list,
            // never null.
            final List<QuaviRexEntity> _result = new ArrayList<QuaviRexEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final QuaviRexEntity _item;
                // Whatever the constructor does with 0, rowId and the seven other mapped fields
                // are assigned from the current row below.
                _item = new QuaviRexEntity(0);
                _item.rowId = _cursor.getInt(_cursorIndexOfRowId);
                // Checking isNull first maps a NULL column to a null field explicitly instead of
                // relying on what getString returns.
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
                // itemType and state are read with getInt and no null check, so a NULL in either
                // column becomes 0.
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
            // Closing the cursor and releasing the query run even when mapping throws, which keeps
            // the pooled query from being held.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the number of rows deleted, 0 when none match; a null argument matches no row.
     */
    @Override
    public int deleteByPurchaseInfo( final String purchaseinfo )
    {
        this.__db.assertNotSuspendingTransaction();
        // The statement is bound before the transaction opens; its bindings stay until the next
        // acquire rebinds them.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByPurchaseInfo.acquire();
        int _argIndex = 1;
        if ( purchaseinfo == null )
        {
            _stmt.bindNull( _argIndex );
        }
        else
        {
            _stmt.bindString( _argIndex, purchaseinfo );
        }
        try
        {
            // beginTransaction sits inside the outer try, so the statement is released even if
            // opening the transaction throws.
            this.__db.beginTransaction();
            try
            {
                final int _result = _stmt.executeUpdateDelete();
                // Without this call endTransaction rolls the delete back, so an exception from
                // executeUpdateDelete leaves the table unchanged.
                this.__db.setTransactionSuccessful();
                return _result;
            }
            finally
            {
                this.__db.endTransaction();
            }
        }
        finally
        {
            // Lets the next caller reuse this compiled statement.
            this.__preparedStmtOfDeleteByPurchaseInfo.release( _stmt );
        }
    }
    
    /**
     * Sets state on every row whose orderid matches and returns how many changed; two rows sharing
     * one orderid give 2, no match gives 0.
     */
    @Override
    public int updateStateByOrderId( final int state, final String orderId )
    {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateStateByOrderId.acquire();
        int _argIndex = 1;
        // state is placeholder 1 and orderId placeholder 2, matching the order of set state=?
        // where orderid=?.
        _stmt.bindLong( _argIndex, state );
        _argIndex = 2;
        if ( orderId == null )
        {
            _stmt.bindNull( _argIndex );
        }
        else
        {
            _stmt.bindString( _argIndex, orderId );
        }
        try
        {
            this.__db.beginTransaction();
            try
            {
                final int _result = _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
                return _result;
            }
            finally
            {
                this.__db.endTransaction();
            }
        }
        finally
        {
            this.__preparedStmtOfUpdateStateByOrderId.release( _stmt );
        }
    }
    
    /**
     * Returns every row whose purchaseinfo equals the argument. The query has no ORDER BY, so row
     * order is whatever SQLite yields.
     */
    @Override
    public List<QuaviRexEntity> findByPurchaseInfo( final String purchaseInfo )
    {
        // A null purchaseInfo binds NULL below and, as with any = NULL test, returns an empty
        // list.
        final String _sql = "select * from   T_Order_Huawei     where purchaseinfo=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire( _sql, 1 );
        int _argIndex = 1;
        if ( purchaseInfo == null )
        {
            _statement.bindNull( _argIndex );
        }
        else
        {
            _statement.bindString( _argIndex, purchaseInfo );
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement,false,null);
        try
        {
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
        }
        finally
        {
            _cursor.close();
            _statement.release();
        }
    }
    
    /**
     * state is an int, so there is no null branch, and any value including 0 or a negative is
     * matched as given.
     */
    @Override
    public List<QuaviRexEntity> findByState( final int state )
    {
        final String _sql = "SELECT * FROM T_Order_Huawei where state=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire( _sql, 1 );
        int _argIndex = 1;
        _statement.bindLong( _argIndex, state );
        this.__db.assertNotSuspendingTransaction();
        // The same mapping as the other finders follows; a state value that no row holds gives an
        // empty list.
        final Cursor _cursor = DBUtil.query(this.__db,_statement,false,null);
        try
        {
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
        }
        finally
        {
            _cursor.close();
            _statement.release();
        }
    }
    
    /**
     * Returns how many rows were removed; the delete and its count are committed together in one
     * transaction.
     */
    @Override
    public int deleteByOrderId( final String orderId )
    {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByOrderId.acquire();
        int _argIndex = 1;
        if ( orderId == null )
        {
            _stmt.bindNull( _argIndex );
        }
        else
        {
            _stmt.bindString( _argIndex, orderId );
        }
        try
        {
            this.__db.beginTransaction();
            try
            {
                // A failed delete skips setTransactionSuccessful, so endTransaction rolls it back
                // before the exception leaves the method.
                final int _result = _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
                return _result;
            }
            finally
            {
                this.__db.endTransaction();
            }
        }
        finally
        {
            this.__preparedStmtOfDeleteByOrderId.release( _stmt );
        }
    }
    
    /**
     * Returns the number of rows whose state changed; a null purchaseInfo changes none.
     */
    @Override
    public int updateStateByPurchaseInfo( final int state, final String purchaseInfo )
    {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateStateByPurchaseInfo.acquire();
        int _argIndex = 1;
        // The state value goes to placeholder 1 before the purchase string at placeholder 2.
        _stmt.bindLong( _argIndex, state );
        _argIndex = 2;
        if ( purchaseInfo == null )
        {
            _stmt.bindNull( _argIndex );
        }
        else
        {
            _stmt.bindString( _argIndex, purchaseInfo );
        }
        try
        {
            this.__db.beginTransaction();
            try
            {
                final int _result = _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
                return _result;
            }
            finally
            {
                this.__db.endTransaction();
            }
        }
        finally
        {
            this.__preparedStmtOfUpdateStateByPurchaseInfo.release( _stmt );
        }
    }

    /**
     * Returns the shared immutable empty list from Collections, so adding to it throws
     * UnsupportedOperationException.
     */
    @NonNull
    public static List<java.lang.Class<?>> emptyClassList()
    {
        return Collections.emptyList();
    }

    /**
     * Lists every row of the table with the same column mapping as the finders.
     */
    @Override
    public List<QuaviRexEntity> getAll()
    {
        final String _sql = "SELECT * FROM T_Order_Huawei";
        // Acquired with 0 arguments because this query has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire( _sql, 0 );
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement,false,null);
        try
        {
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
        }
        finally
        {
            _cursor.close();
            _statement.release();
        }
    }
    
    /**
     * A row changes only when both purchaseinfo and signature match, and a null in either argument
     * updates nothing. Returns the number of changed rows.
     */
    @Override
    public int updateStateByPurchaseInfoAndSignature( final int state,
                                                     final String purchaseInfo,
                                                     final String signature )
    {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateStateByPurchaseInfoAndSignature.acquire();
        int _argIndex = 1;
        _stmt.bindLong( _argIndex, state );
        _argIndex = 2;
        if ( purchaseInfo == null )
        {
            _stmt.bindNull( _argIndex );
        }
        else
        {
            _stmt.bindString( _argIndex, purchaseInfo );
        }
        // _argIndex is set explicitly for each placeholder: state 1, purchaseInfo 2, signature 3.
        _argIndex = 3;
        if ( signature == null )
        {
            _stmt.bindNull( _argIndex );
        }
        else
        {
            _stmt.bindString( _argIndex, signature );
        }
        try
        {
            this.__db.beginTransaction();
            try
            {
                final int _result = _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
                return _result;
            }
            finally
            {
                this.__db.endTransaction();
            }
        }
        finally
        {
            this.__preparedStmtOfUpdateStateByPurchaseInfoAndSignature.release( _stmt );
        }
    }
    
    /**
     * Returns rows matching both values; rows that match only one of them are left out.
     */
    @Override
    public List<QuaviRexEntity> findByPurchaseInfoAndSignature( final String purchaseInfo,
                                                                          final String signature )
    {
        final String _sql = "select * from   T_Order_Huawei     where purchaseinfo=? and signature=?";
        // Acquired with 2 because both purchaseinfo and signature are bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire( _sql, 2 );
        int _argIndex = 1;
        if ( purchaseInfo == null )
        {
            _statement.bindNull( _argIndex );
        }
        else
        {
            _statement.bindString( _argIndex, purchaseInfo );
        }
        _argIndex = 2;
        if ( signature == null )
        {
            _statement.bindNull( _argIndex );
        }
        else
        {
            _statement.bindString( _argIndex, signature );
        }
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement,false,null);
        try
        {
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
        }
        finally
        {
            _cursor.close();
            _statement.release();
        }
    }
    
    /**
     * Deletes only rows matching both values and returns their count, 0 if either argument is
     * null.
     */
    @Override
    public int deleteByPurchaseInfoAndSignature( final String purchaseInfo,
                                                final String signature )
    {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteByPurchaseInfoAndSignature.acquire();
        int _argIndex = 1;
        if ( purchaseInfo == null )
        {
            _stmt.bindNull( _argIndex );
        }
        else
        {
            _stmt.bindString( _argIndex, purchaseInfo );
        }
        // signature goes to placeholder 2, following purchaseinfo as in the SQL text.
        _argIndex = 2;
        if ( signature == null )
        {
            _stmt.bindNull( _argIndex );
        }
        else
        {
            _stmt.bindString( _argIndex, signature );
        }
        try
        {
            this.__db.beginTransaction();
            try
            {
                final int _result = _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
                return _result;
            }
            finally
            {
                this.__db.endTransaction();
            }
        }
        finally
        {
            this.__preparedStmtOfDeleteByPurchaseInfoAndSignature.release( _stmt );
        }
    }
    
    /**
     * Runs the update adapter inside a transaction and returns the number of rows whose _id equals
     * orderItem.rowId that were rewritten, 0 when there are none.
     */
    @Override
    public int updateOrder( final QuaviRexEntity orderItem )
    {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try
        {
            // handle binds the entity, runs the UPDATE and returns the changed-row count.
            final int _result = this.__updateAdapterOfQuaviRexEntity.handle( orderItem );
            this.__db.setTransactionSuccessful();
            return _result;
        }
        finally
        {
            this.__db.endTransaction();
        }
    }
    
    /**
     * Returns the id of the new row; a rowId of 0 is bound as NULL for _id through the nullif in
     * the insert SQL.
     */
    @Override
    public long insertOrder( final QuaviRexEntity item )
    {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try
        {
            // A constraint failure under OR ABORT throws here, setTransactionSuccessful is skipped
            // and the transaction rolls back.
            final long _result = this.__insertionAdapterOfQuaviRexEntity.insertAndReturnId(item);
            this.__db.setTransactionSuccessful();
            return _result;
        }
        finally
        {
            this.__db.endTransaction();
        }
    }
    
    /**
     * Inserts all entities in one transaction, so if any insert throws none of them remain. An
     * empty array inserts nothing and still commits.
     */
    @Override
    public void insertOrders( final QuaviRexEntity... item )
    {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try
        {
            // The adapter binds and executes its one compiled statement once for each entity, in
            // array order.
            this.__insertionAdapterOfQuaviRexEntity.insert( item );
            this.__db.setTransactionSuccessful();
        }
        finally
        {
            this.__db.endTransaction();
        }
    }
}
