/*
 * Backs SmileyHistoryDao with Room's runtime objects tied to one RoomDatabase: the constructor
 * prepares an insert adapter and a reusable delete statement, and the three methods run through
 * them or through a pooled query. insert and deleteByTip each wrap their work in a transaction
 * that commits only after the statement succeeds, and getAll reads the table through a cursor into
 * new SmileyHistory objects. Statements, cursors and queries are given back in finally blocks, so
 * an exception leaves nothing held.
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

import com.tormelin.chat.smiley.SmileyHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SmileyHistoryDaoImpl implements SmileyHistoryDao {
    /**
     * The database whose statements and transactions every method uses.
     */
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<SmileyHistory> __insertionAdapterOfSmileyHistory;

    public final SharedSQLiteStatement __preparedStmtOfDeleteByTip;

    public SmileyHistoryDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        // Holds the compiled insert; bind fills its five placeholders from one entity at a time.
        this.__insertionAdapterOfSmileyHistory = new EntityInsertionAdapter<SmileyHistory>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // A rowId of 0 becomes NULL through nullif, letting SQLite choose the _id; a
                // nonzero rowId that already exists makes OR ABORT fail the insert.
                return "INSERT OR ABORT INTO `T_SmileyHistory` (`_id`,`tip`,`name`,`path`,`time`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    final SmileyHistory entity) {
                statement.bindLong(1, entity.rowId);
                // tip, name and path may be null and bind as SQL NULL; rowId and time are bound as
                // longs.
                if (entity.tip == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.tip);
                }
                if (entity.name == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.name);
                }
                if (entity.path == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.path);
                }
                statement.bindLong(5, entity.time);
            }
        };
        // Compiled once and reused through acquire and release on each deleteByTip call.
        this.__preparedStmtOfDeleteByTip = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "delete  from T_SmileyHistory   where tip=? ";
                return _query;
            }
        };
    }

    @Override
    public void insert(final SmileyHistory... smileyInfos) {
        __db.assertNotSuspendingTransaction();
        // If any entity in the array fails, setTransactionSuccessful is skipped and endTransaction
        // rolls back the whole call, so no partial batch is kept.
        __db.beginTransaction();
        try {
            __insertionAdapterOfSmileyHistory.insert(smileyInfos);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteByTip(final String tip) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTip.acquire();
        int _argIndex = 1;
        // Binding NULL means the where clause tip=NULL matches no row, so a null tip removes
        // nothing and returns 0.
        if (tip == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, tip);
        }
        try {
            __db.beginTransaction();
            try {
                // executeUpdateDelete returns the number of rows deleted, which becomes the
                // method's result after commit.
                final int _result = _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                __db.endTransaction();
            }
        } finally {
            // Returns the statement for reuse whether the delete succeeded or threw.
            __preparedStmtOfDeleteByTip.release(_stmt);
        }
    }

    @Override
    public List<SmileyHistory> getAll() {
        final String _sql = "SELECT * FROM T_SmileyHistory";
        // Zero bind arguments, since the SQL has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Positions are looked up by column name once; a renamed or missing column throws here
            // rather than filling wrong fields.
            final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTip = CursorUtil.getColumnIndexOrThrow(_cursor, "tip");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final List<SmileyHistory> _result = new ArrayList<SmileyHistory>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SmileyHistory _item;
                _item = new SmileyHistory(0);
                _item.rowId = _cursor.getLong(_cursorIndexOfRowId);
                final String _tmpTip;
                // isNull is checked first so a NULL text column becomes a Java null field.
                if (_cursor.isNull(_cursorIndexOfTip)) {
                    _tmpTip = null;
                } else {
                    _tmpTip = _cursor.getString(_cursorIndexOfTip);
                }
                _item.tip = _tmpTip;
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _item.name = _tmpName;
                final String _tmpPath;
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfPath);
                }
                _item.path = _tmpPath;
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                _item.time = _tmpTime;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Both cleanups run even if building the list throws partway through.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list because no column needs a type converter.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
