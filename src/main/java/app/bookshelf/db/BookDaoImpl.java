/*
 * Implements BookDao on a RoomDatabase. The constructor builds one insertion adapter and four
 * reusable statements once, and each DAO method binds its arguments, runs the SQL and returns the
 * result. Every write follows one pattern: check that no suspending transaction is active, acquire
 * the shared statement, bind, execute inside a transaction that is marked successful only after
 * the statement succeeds, then end the transaction and release the statement in finally blocks.
 * getAll instead runs a pooled query and maps each cursor row field by field onto a new
 * BookRecord.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.db.entity.BookRecord;

public final class BookDaoImpl implements BookDao {
    /**
     * Database that every method runs against; its transactions wrap each write below.
     */
    public final RoomDatabase __db;

    /**
     * Turns one BookRecord into one T_BOOK row; used only by insert.
     */
    public final EntityInsertionAdapter<BookRecord> __insertionAdapterOfBookRecord;

    /**
     * Each SharedSQLiteStatement holder keeps one compiled statement and hands it out on acquire
     * when it is free, so repeated calls skip recompiling the SQL.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByFilePath;

    public final SharedSQLiteStatement __preparedStmtOfUpdateProgress;

    public final SharedSQLiteStatement __preparedStmtOfUpdateFilePath;

    public final SharedSQLiteStatement __preparedStmtOfUpdatePrefix;

    /**
     * Nothing runs against the database here; each holder only supplies its SQL through
     * createQuery when a statement is first needed.
     */
    public BookDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBookRecord = new EntityInsertionAdapter<BookRecord>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // With OR ABORT, a constraint violation fails the statement, and the thrown
                // exception leaves insert's transaction unmarked, so the whole batch rolls back.
                return "INSERT OR ABORT INTO `T_BOOK` (`ID`,`NAME`,`TYPE`,`EZINEORDER`,`DATE`,`DESC`,`FACE`,`FILEPATH`,`ROOTTAG`,`READTIME`,`SIZE`,`PAGEDESC`,`READPAGE`,`TOTALPAGE`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholder numbers follow the column order in createQuery; changing either list
            // without the other shifts values into the wrong columns.
            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt,
                             final BookRecord value) {
                // Each nullable String field is bound as SQL NULL when null, because bindString
                // rejects null.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.id);
                }
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }
                if (value.type == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.type);
                }
                if (value.ezineOrder == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.ezineOrder);
                }
                if (value.date == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.date);
                }
                if (value.desc == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.desc);
                }
                if (value.face == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.face);
                }
                if (value.filePath == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.filePath);
                }
                if (value.rootTag == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.rootTag);
                }
                if (value.readTime == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.readTime);
                }
                if (value.size == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.size);
                }
                if (value.pageDesc == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.pageDesc);
                }
                // readPage and totalPage are primitive numbers, so they are always bound as values
                // and never as NULL.
                stmt.bindLong(13, value.readPage);
                stmt.bindLong(14, value.totalPage);
            }
        };
        this.__preparedStmtOfDeleteByFilePath = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "delete from T_BOOK where FILEPATH=?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateProgress = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "update   T_BOOK set READPAGE=?,READTIME=? ,PageDesc=? where Id=? ";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateFilePath = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "update   T_BOOK set filepath=? where filepath=? ";
                return _query;
            }
        };
        this.__preparedStmtOfUpdatePrefix = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // The placeholders run new prefix, substr start, old prefix, so arguments must be
                // bound in that order and not in the method's parameter order.
                final String _query = "update   T_BOOK set filepath=?||substr(filepath,  ?, length(filepath)) where filepath like ?||'%' ";
                return _query;
            }
        };
    }

    /**
     * Replaces the leading part of each matching FILEPATH and returns the number of rows changed.
     * For example, oldFilePath "/books" has 6 characters, so index 7 keeps the tail starting at
     * the seventh character. With newDirPath "/lib", "/books/a.txt" becomes "/lib/a.txt".
     */
    @Override
    public int updateFilePathPrefix(final String newDirPath, final String oldFilePath,
                                    final int index) {
        // Room's guard, which throws if this blocking call is made while a suspending transaction
        // is active.
        __db.assertNotSuspendingTransaction();
        // The shared statement must go back through release in the finally block, or later calls
        // cannot reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePrefix.acquire();
        int _argIndex = 1;
        if (newDirPath == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, newDirPath);
        }
        // index goes to placeholder 2 because substr comes before the LIKE pattern in the SQL.
        _argIndex = 2;
        _stmt.bindLong(_argIndex, index);
        _argIndex = 3;
        // A null oldFilePath makes the pattern NULL||'%', which is NULL and matches no row, so
        // nothing is updated.
        if (oldFilePath == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, oldFilePath);
        }
        try {
            // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
            // endTransaction rolls the change back.
            __db.beginTransaction();
            try {
                final int _result = _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                __db.endTransaction();
            }
        } finally {
            // Runs even when the update fails, so the statement always returns for reuse.
            __preparedStmtOfUpdatePrefix.release(_stmt);
        }
    }

    /**
     * Deletes rows whose FILEPATH equals path exactly and returns how many were removed. A null
     * path binds NULL, which equals nothing, so no row is removed.
     */
    @Override
    public int deleteByFilePath(final String path) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFilePath.acquire();
        int _argIndex = 1;
        if (path == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, path);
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
            __preparedStmtOfDeleteByFilePath.release(_stmt);
        }
    }

    /**
     * Writes page number, time and page description to the row with the given id and returns 0
     * when no row has that id. The parameters bind in their declared order, which matches the
     * placeholders.
     */
    @Override
    public int updateReadProgress(final int currentPage, final long currentTimeMillis,
                                  final String pageDesc, final String id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProgress.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, currentPage);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, currentTimeMillis);
        _argIndex = 3;
        if (pageDesc == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, pageDesc);
        }
        _argIndex = 4;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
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
            __preparedStmtOfUpdateProgress.release(_stmt);
        }
    }

    /**
     * Renames one exact path to another in every row that holds it. It returns the number of rows
     * changed, which is 0 for a null or absent old path.
     */
    @Override
    public int updateFilePath(final String newFilePath, final String oldFilePath) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFilePath.acquire();
        int _argIndex = 1;
        if (newFilePath == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, newFilePath);
        }
        _argIndex = 2;
        if (oldFilePath == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, oldFilePath);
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
            __preparedStmtOfUpdateFilePath.release(_stmt);
        }
    }

    /**
     * All given records are inserted in one transaction, so either every row is written or, if any
     * insert throws, none is. An empty array commits with nothing written.
     */
    @Override
    public void insert(final BookRecord... BookRecords) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfBookRecord.insert(BookRecords);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Reads every T_BOOK row into a new list in whatever order SQLite returns them, since the
     * query has no ORDER BY.
     */
    @Override
    public List<BookRecord> getAll() {
        final String _sql = "SELECT * FROM T_BOOK";
        // Pooled query object with no bound arguments; it is released in the finally block along
        // with the cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // No cancellation signal is passed, so the query runs to completion.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once before the loop, and a missing column throws
            // rather than filling the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "NAME");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "TYPE");
            final int _cursorIndexOfEzineOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "EZINEORDER");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "DATE");
            final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "DESC");
            final int _cursorIndexOfFace = CursorUtil.getColumnIndexOrThrow(_cursor, "FACE");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "FILEPATH");
            final int _cursorIndexOfRootTag = CursorUtil.getColumnIndexOrThrow(_cursor, "ROOTTAG");
            final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "READTIME");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "SIZE");
            final int _cursorIndexOfPageDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "PAGEDESC");
            final int _cursorIndexOfReadPage = CursorUtil.getColumnIndexOrThrow(_cursor, "READPAGE");
            final int _cursorIndexOfTotalPage = CursorUtil.getColumnIndexOrThrow(_cursor, "TOTALPAGE");
            // Sized to the row count so the list does not grow while it fills.
            final List<BookRecord> _result = new ArrayList<BookRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BookRecord _item;
                _item = new BookRecord(0);
                // NULL columns map to null fields, not to empty strings.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.id = null;
                } else {
                    _item.id = _cursor.getString(_cursorIndexOfId);
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _item.type = null;
                } else {
                    _item.type = _cursor.getString(_cursorIndexOfType);
                }
                if (_cursor.isNull(_cursorIndexOfEzineOrder)) {
                    _item.ezineOrder = null;
                } else {
                    _item.ezineOrder = _cursor.getString(_cursorIndexOfEzineOrder);
                }
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _item.date = null;
                } else {
                    _item.date = _cursor.getString(_cursorIndexOfDate);
                }
                if (_cursor.isNull(_cursorIndexOfDesc)) {
                    _item.desc = null;
                } else {
                    _item.desc = _cursor.getString(_cursorIndexOfDesc);
                }
                if (_cursor.isNull(_cursorIndexOfFace)) {
                    _item.face = null;
                } else {
                    _item.face = _cursor.getString(_cursorIndexOfFace);
                }
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _item.filePath = null;
                } else {
                    _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                if (_cursor.isNull(_cursorIndexOfRootTag)) {
                    _item.rootTag = null;
                } else {
                    _item.rootTag = _cursor.getString(_cursorIndexOfRootTag);
                }
                if (_cursor.isNull(_cursorIndexOfReadTime)) {
                    _item.readTime = null;
                } else {
                    _item.readTime = _cursor.getString(_cursorIndexOfReadTime);
                }
                if (_cursor.isNull(_cursorIndexOfSize)) {
                    _item.size = null;
                } else {
                    _item.size = _cursor.getString(_cursorIndexOfSize);
                }
                if (_cursor.isNull(_cursorIndexOfPageDesc)) {
                    _item.pageDesc = null;
                } else {
                    _item.pageDesc = _cursor.getString(_cursorIndexOfPageDesc);
                }
                _item.readPage = _cursor.getInt(_cursorIndexOfReadPage);
                _item.totalPage = _cursor.getInt(_cursorIndexOfTotalPage);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor and the pooled query are both released even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list because every column maps directly to a String or numeric field with
     * no type converter.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
