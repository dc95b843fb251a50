/*
 * Implements SmileyHistoryDao directly on Room's runtime classes: an insert adapter and a shared
 * delete statement are built once in the constructor and reused, while getAll acquires a fresh
 * pooled query on each call. Each write runs in its own transaction, and every statement, cursor
 * and pooled query is released in a finally block, so a failing call does not hold them. getAll
 * maps columns to SmileyHistory fields by name and turns SQL NULL into Java null for the text
 * columns.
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

public final class SmileyHistoryDaoAltImpl implements SmileyHistoryDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<SmileyHistory> insertionAdapter;

    public final SharedSQLiteStatement deleteStatement;

    public SmileyHistoryDaoAltImpl(@NonNull final RoomDatabase db) {
        this.database = db;
        // Room compiles the SQL from createQuery and calls bind once per entity being inserted.
        this.insertionAdapter = new EntityInsertionAdapter<SmileyHistory>(db) {
            @Override
            @NonNull
            public String createQuery() {
                // nullif(?, 0) turns a rowId of 0 into NULL, so SQLite assigns a new _id; any
                // other rowId is inserted as given, and OR ABORT makes a duplicate _id fail the
                // insert.
                return "INSERT OR ABORT INTO `T_SmileyHistory` (`_id`,`tip`,`name`,`path`,`time`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    final SmileyHistory entity) {
                statement.bindLong(1, entity.rowId);
                // Null text fields bind an explicit NULL rather than passing null to bindString.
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
        // The delete statement is compiled once and handed out through acquire and release.
        this.deleteStatement = new SharedSQLiteStatement(db) {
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
        database.assertNotSuspendingTransaction();
        // The transaction makes the varargs insert all-or-nothing: if one row aborts,
        // endTransaction runs without setTransactionSuccessful and the rows inserted earlier in
        // the call are rolled back.
        database.beginTransaction();
        try {
            insertionAdapter.insert(smileyInfos);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int deleteByTip(final String tip) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        int _argIndex = 1;
        // A null tip binds NULL, and tip = NULL is never true in SQL, so a null tip deletes
        // nothing and returns 0.
        if (tip == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, tip);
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
            // Runs even when the delete throws, so the shared statement is always handed back.
            deleteStatement.release(_stmt);
        }
    }

    @Override
    public List<SmileyHistory> getAll() {
        final String _sql = "SELECT * FROM T_SmileyHistory";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        // No cancellation signal is passed, so the query runs to completion once started.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are found once before the loop; a missing column throws instead of
            // reading the wrong one.
            final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfTip = CursorUtil.getColumnIndexOrThrow(_cursor, "tip");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            // getCount sizes the list up front so it does not grow while rows are added.
            final List<SmileyHistory> _result = new ArrayList<SmileyHistory>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SmileyHistory _item;
                _item = new SmileyHistory(0);
                _item.rowId = _cursor.getLong(_cursorIndexOfRowId);
                final String _tmpTip;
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
            // The cursor is closed and the pooled query released even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Empty because every column maps to a long or a String without a type converter.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
