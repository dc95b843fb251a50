/*
 * Stores, updates, deletes and reads download records in the T_Download table of a Room database,
 * one DownloadRecord per row. The constructor prepares an insertion adapter and five reusable
 * update and delete statements on the shared RoomDatabase; each write method acquires its
 * statement, binds arguments by position, runs it inside its own transaction and releases it. The
 * read methods acquire a pooled RoomSQLiteQuery, walk the cursor, and map each row by column name
 * into a new DownloadRecord. The two flag-based methods build their SQL at call time, because the
 * length of the IN list follows the flags array. Every DAO operation runs Room's
 * suspending-transaction guard before it touches the database.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.db.entity.DownloadRecord;

/**
 * Each instance owns one set of prepared-statement holders tied to its database; they are built
 * once in the constructor and reused by every call, so keeping one instance per database lets
 * those compiled statements be reused across calls.
 */
public final class DownloadDaoImpl implements DownloadDao {
    /**
     * The database that every statement, query and transaction in this class runs against; each
     * write method begins and ends a transaction on it.
     */
    public final RoomDatabase database;
    /**
     * Writes whole DownloadRecord rows; its query lists 18 columns, and bind must fill positions 1
     * to 18 in that same column order or values land in the wrong columns.
     */
    public final EntityInsertionAdapter<DownloadRecord> insertionAdapter;
    /**
     * Holds the delete used by deleteByTypeAndIdOrPath; its placeholders are type, Id and Path, in
     * that order.
     */
    public final SharedSQLiteStatement deleteByIdOrPathStatement;

    /**
     * Holds the delete used by deleteByBookId; its placeholders are type, then BookID.
     */
    public final SharedSQLiteStatement deleteByBookIdStatement;

    /**
     * Holds the update used by updateDownloadState; its placeholders are the new DownloadState,
     * then type and Id.
     */
    public final SharedSQLiteStatement updateStateStatement;

    /**
     * Holds the update used by updatePath; its placeholders are the new Path, then type and Id.
     */
    public final SharedSQLiteStatement updatePathStatement;

    /**
     * Holds the update used by updateDownloadProgress; its placeholders are DownloadSize, Size,
     * totalsize and DownloadState, then type and Id.
     */
    public final SharedSQLiteStatement updateProgressStatement;

    public DownloadDaoImpl(@NonNull final RoomDatabase db) {
        this.database = db;
        this.insertionAdapter = new EntityInsertionAdapter<DownloadRecord>(db) {
            @Override
            @NonNull
            public String createQuery() {
                // OR ABORT makes a constraint conflict fail the statement with an exception
                // instead of replacing or skipping the row, and the transaction in insert then
                // rolls back.
                return "INSERT OR ABORT INTO `T_Download` (`TYPE`,`Id`,`Path`,`DownloadURL`,`Size`,`DownloadState`,`DownloadSize`,`PostFileName`,`CreateTime`,`LocalName`,`Name`,`type_name`,`bookID`,`mode`,`isgame`,`package`,`totalsize`,`flag`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt, final DownloadRecord value) {
                // Position 1 is TYPE. Each String field goes through a null test, so a null field
                // is stored as SQL NULL rather than passed to bindString.
                stmt.bindLong(1, value.type);
                if (value.id == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.id);
                }
                if (value.path == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.path);
                }
                if (value.downloadUrl == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.downloadUrl);
                }
                if (value.size == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.size);
                }
                if (value.downloadState == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.downloadState);
                }
                if (value.downloadSize == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.downloadSize);
                }
                if (value.postFileName == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.postFileName);
                }
                if (value.createTime == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.createTime);
                }
                if (value.localName == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.localName);
                }
                if (value.name == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.name);
                }
                if (value.typeName == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.typeName);
                }
                if (value.bookId == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.bookId);
                }
                // Positions 14, 15 and 18 take mode, isGame and flag, which are bound as numbers
                // with no null branch.
                stmt.bindLong(14, value.mode);
                stmt.bindLong(15, value.isGame);
                if (value.packageName == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.packageName);
                }
                if (value.totalSize == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.totalSize);
                }
                stmt.bindLong(18, value.flag);
            }
        };
        this.deleteByIdOrPathStatement = new SharedSQLiteStatement(db) {
            @Override
            @NonNull
            public String createQuery() {
                // The parentheses keep the OR inside the type filter; without them, a row of any
                // type whose Path matched would also be deleted. A NULL id or path never equals
                // anything in SQL, so passing null for one leaves only the other test.
                final String _query = "delete from T_Download where type=? and (Id=? or Path=?)";
                return _query;
            }
        };
        this.deleteByBookIdStatement = new SharedSQLiteStatement(db) {
            @Override
            @NonNull
            public String createQuery() {
                // SQLite matches column names regardless of case, so type and BookID here are the
                // TYPE and bookID columns named in the insert.
                final String _query = "delete from T_Download where type=? and  BookID=?";
                return _query;
            }
        };
        this.updateStateStatement = new SharedSQLiteStatement(db) {
            @Override
            @NonNull
            public String createQuery() {
                // Changes only DownloadState, and only on rows that match both type and Id.
                final String _query = "update  T_Download set DownloadState=? where type=? and  Id=?  ";
                return _query;
            }
        };
        this.updatePathStatement = new SharedSQLiteStatement(db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "update  T_Download set Path=? where type=? and  Id=?  ";
                return _query;
            }
        };
        this.updateProgressStatement = new SharedSQLiteStatement(db) {
            @Override
            @NonNull
            public String createQuery() {
                // The SET order is DownloadSize, Size, totalsize, DownloadState, which differs
                // from the parameter order of updateDownloadProgress; that method binds in this
                // SQL order.
                final String _query = "update  T_Download set DownloadSize=?,Size=? ,totalsize=?,DownloadState=? where type=? and  Id=?  ";
                return _query;
            }
        };
    }

    /**
     * Inserts all given records in one transaction. If any row fails, setTransactionSuccessful is
     * skipped and endTransaction rolls back the rows already inserted in this call, so either all
     * of them are stored or none.
     */
    @Override
    public void insert(final DownloadRecord... elements) {
        // Room's guard against running this blocking call inside a suspending transaction; it
        // throws rather than proceeding.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Each element runs through the adapter's insert statement in turn, inside the
            // transaction opened above.
            insertionAdapter.insert(elements);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the number of deleted rows, 0 when nothing matches. Example: type 1, id null, path
     * "/books/a" removes only the type-1 rows whose Path equals "/books/a", because Id = NULL is
     * never true.
     */
    @Override
    public int deleteByTypeAndIdOrPath(final int type, final String id, final String path) {
        database.assertNotSuspendingTransaction();
        // acquire hands back the holder's compiled statement; the outer finally releases it even
        // if beginTransaction or the execution throws.
        final SupportSQLiteStatement _stmt = deleteByIdOrPathStatement.acquire();
        int _argIndex = 1;
        // Argument positions follow the placeholders: 1 is type, 2 is Id, 3 is Path.
        _stmt.bindLong(_argIndex, type);
        _argIndex = 2;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        _argIndex = 3;
        if (path == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, path);
        }
        try {
            // The single statement runs in its own transaction; if it throws,
            // setTransactionSuccessful is skipped and endTransaction rolls the change back.
            database.beginTransaction();
            try {
                final int _result = _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                return _result;
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteByIdOrPathStatement.release(_stmt);
        }
    }

    /**
     * Deletes every row of the given type whose BookID equals bookID and returns how many were
     * removed; a null bookID matches no row, since NULL = NULL is not true in SQL.
     */
    @Override
    public int deleteByBookId(final int typeForAllIntegralClass, final String bookID) {
        database.assertNotSuspendingTransaction();
        // Follows the same acquire, bind, transaction and release sequence as
        // deleteByTypeAndIdOrPath.
        final SupportSQLiteStatement _stmt = deleteByBookIdStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, typeForAllIntegralClass);
        _argIndex = 2;
        if (bookID == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, bookID);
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
            deleteByBookIdStatement.release(_stmt);
        }
    }

    /**
     * Sets DownloadState on the rows matching type and Id and returns how many changed. A null
     * downloadState writes SQL NULL, while a null id matches nothing and returns 0.
     */
    @Override
    public int updateDownloadState(final String downloadState, final int type, final String id) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateStateStatement.acquire();
        int _argIndex = 1;
        // Position 1 is the new value and positions 2 and 3 are the filter, mirroring the SQL
        // text.
        if (downloadState == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, downloadState);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, type);
        _argIndex = 3;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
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
            updateStateStatement.release(_stmt);
        }
    }

    /**
     * Writes four progress columns in one UPDATE on the rows matching type and Id and returns how
     * many changed. Example: ("512", "512", "3", "1024", 1, "x") stores DownloadSize 512, Size
     * 512, totalsize 1024 and DownloadState 3 on the type-1 row whose Id is "x".
     */
    @Override
    public int updateDownloadProgress(final String downloadSize, final String currentSize,
                                      final String currentDownloadState, final String totalsize, final int type, final String id) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateProgressStatement.acquire();
        int _argIndex = 1;
        if (downloadSize == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, downloadSize);
        }
        _argIndex = 2;
        if (currentSize == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, currentSize);
        }
        // totalsize is bound third and currentDownloadState fourth to follow the SET order, not
        // the parameter order; swapping them would write the state into totalsize.
        _argIndex = 3;
        if (totalsize == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, totalsize);
        }
        _argIndex = 4;
        if (currentDownloadState == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, currentDownloadState);
        }
        _argIndex = 5;
        _stmt.bindLong(_argIndex, type);
        _argIndex = 6;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        // Binding is finished before the transaction opens, so the transaction spans only the
        // execution itself.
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
            updateProgressStatement.release(_stmt);
        }
    }

    /**
     * Replaces Path on the rows matching type and Id and returns how many changed, so 0 means no
     * row of that type had that Id.
     */
    @Override
    public int updatePath(final String path, final int type, final String id) {
        database.assertNotSuspendingTransaction();
        // Same acquire and release discipline as the other shared statements: one compiled
        // statement, returned to its holder in the outer finally.
        final SupportSQLiteStatement _stmt = updatePathStatement.acquire();
        int _argIndex = 1;
        if (path == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, path);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, type);
        _argIndex = 3;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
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
            updatePathStatement.release(_stmt);
        }
    }

    /**
     * Returns the rows of one type and BookID whose flag is any of the given values. The SQL is
     * assembled per call because the number of IN placeholders depends on flags.
     */
    @Override
    public List<DownloadRecord> findByFlags(final int type, final String bookId, final int[] flags) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select * from T_Download where type=");
        _stringBuilder.append("?");
        _stringBuilder.append(" and  bookID=");
        _stringBuilder.append("?");
        _stringBuilder.append(" and flag in(");
        // A null array still gets one placeholder so the SQL stays valid. That slot is bound to
        // NULL below, and flag IN (NULL) matches no row, so the result is an empty list.
        final int _inputSize = flags == null ? 1 : flags.length;
        // Example: flags {1, 3} gives _inputSize 2 and the text "select * from T_Download where
        // type=? and  bookID=? and flag in(?,?)".
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Two fixed arguments plus one per flag; for flags {1, 3} this is 4. The pooled query has
        // to be acquired with exactly the number of placeholders in _sql.
        final int _argCount = 2 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        _argIndex = 2;
        if (bookId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bookId);
        }
        // Flag values fill positions from 3 upward, one per element, so {1, 3} binds 1 at position
        // 3 and 3 at position 4.
        _argIndex = 3;
        if (flags == null) {
            _statement.bindNull(_argIndex);
        } else {
            for (int _item : flags) {
                _statement.bindLong(_argIndex, _item);
                _argIndex++;
            }
        }
        // The guard runs only here, after binding, because binding a RoomSQLiteQuery does not
        // touch the database.
        database.assertNotSuspendingTransaction();
        // Runs the query with no cancellation signal; the returned cursor has to be closed in the
        // finally below.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Each column index is looked up by name once, before the loop, so rows read correctly
            // whatever column order select * returns; a missing column throws here rather than
            // inside the loop.
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "TYPE");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "Path");
            final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "DownloadURL");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "Size");
            final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "DownloadState");
            final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "DownloadSize");
            final int _cursorIndexOfPostFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "PostFileName");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "CreateTime");
            final int _cursorIndexOfLocalName = CursorUtil.getColumnIndexOrThrow(_cursor, "LocalName");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
            final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "type_name");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookID");
            final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
            final int _cursorIndexOfIsGame = CursorUtil.getColumnIndexOrThrow(_cursor, "isgame");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package");
            final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalsize");
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            // Sizing the list from the cursor's row count sets its capacity once, before any rows
            // are added.
            final List<DownloadRecord> _result = new ArrayList<DownloadRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DownloadRecord _record;
                _record = new DownloadRecord();
                // The integer columns TYPE, mode, isgame and flag are read directly; every text
                // column gets an isNull test so that SQL NULL becomes a Java null.
                _record.type = _cursor.getInt(_cursorIndexOfType);
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _record.id = null;
                } else {
                    _record.id = _cursor.getString(_cursorIndexOfId);
                }
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _record.path = null;
                } else {
                    _record.path = _cursor.getString(_cursorIndexOfPath);
                }
                if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
                    _record.downloadUrl = null;
                } else {
                    _record.downloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
                }
                if (_cursor.isNull(_cursorIndexOfSize)) {
                    _record.size = null;
                } else {
                    _record.size = _cursor.getString(_cursorIndexOfSize);
                }
                if (_cursor.isNull(_cursorIndexOfDownloadState)) {
                    _record.downloadState = null;
                } else {
                    _record.downloadState = _cursor.getString(_cursorIndexOfDownloadState);
                }
                if (_cursor.isNull(_cursorIndexOfDownloadSize)) {
                    _record.downloadSize = null;
                } else {
                    _record.downloadSize = _cursor.getString(_cursorIndexOfDownloadSize);
                }
                if (_cursor.isNull(_cursorIndexOfPostFileName)) {
                    _record.postFileName = null;
                } else {
                    _record.postFileName = _cursor.getString(_cursorIndexOfPostFileName);
                }
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _record.createTime = null;
                } else {
                    _record.createTime = _cursor.getString(_cursorIndexOfCreateTime);
                }
                if (_cursor.isNull(_cursorIndexOfLocalName)) {
                    _record.localName = null;
                } else {
                    _record.localName = _cursor.getString(_cursorIndexOfLocalName);
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _record.name = null;
                } else {
                    _record.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfTypeName)) {
                    _record.typeName = null;
                } else {
                    _record.typeName = _cursor.getString(_cursorIndexOfTypeName);
                }
                if (_cursor.isNull(_cursorIndexOfBookId)) {
                    _record.bookId = null;
                } else {
                    _record.bookId = _cursor.getString(_cursorIndexOfBookId);
                }
                _record.mode = _cursor.getInt(_cursorIndexOfMode);
                _record.isGame = _cursor.getInt(_cursorIndexOfIsGame);
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _record.packageName = null;
                } else {
                    _record.packageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                if (_cursor.isNull(_cursorIndexOfTotalSize)) {
                    _record.totalSize = null;
                } else {
                    _record.totalSize = _cursor.getString(_cursorIndexOfTotalSize);
                }
                _record.flag = _cursor.getInt(_cursorIndexOfFlag);
                _result.add(_record);
            }
            return _result;
        } finally {
            // Closes the cursor and releases the pooled query on every exit path. After release
            // the query object is back in Room's pool and must not be used again.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reads the rows of one type whose Id equals id or whose Path equals path. The SQL is fixed,
     * so its three arguments are declared up front, and a null id or path drops that half of the
     * OR.
     */
    @Override
    public List<DownloadRecord> findByTypeAndIdOrPath(final int type, final String id, final String path) {
        final String _sql = "select *  from T_Download where type=? and (Id=? or Path=?)";
        // The 3 must match the placeholder count in _sql.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, type);
        _argIndex = 2;
        if (id == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, id);
        }
        _argIndex = 3;
        if (path == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, path);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // The row mapping repeats the one in findByFlags column for column. A change to
            // DownloadRecord's columns has to be applied to all three readers and to the insert
            // adapter.
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "TYPE");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "Path");
            final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "DownloadURL");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "Size");
            final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "DownloadState");
            final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "DownloadSize");
            final int _cursorIndexOfPostFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "PostFileName");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "CreateTime");
            final int _cursorIndexOfLocalName = CursorUtil.getColumnIndexOrThrow(_cursor, "LocalName");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
            final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "type_name");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookID");
            final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
            final int _cursorIndexOfIsGame = CursorUtil.getColumnIndexOrThrow(_cursor, "isgame");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package");
            final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalsize");
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            final List<DownloadRecord> _result = new ArrayList<DownloadRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DownloadRecord _item;
                _item = new DownloadRecord();
                _item.type = _cursor.getInt(_cursorIndexOfType);
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.id = null;
                } else {
                    _item.id = _cursor.getString(_cursorIndexOfId);
                }
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _item.path = null;
                } else {
                    _item.path = _cursor.getString(_cursorIndexOfPath);
                }
                if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
                    _item.downloadUrl = null;
                } else {
                    _item.downloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
                }
                if (_cursor.isNull(_cursorIndexOfSize)) {
                    _item.size = null;
                } else {
                    _item.size = _cursor.getString(_cursorIndexOfSize);
                }
                if (_cursor.isNull(_cursorIndexOfDownloadState)) {
                    _item.downloadState = null;
                } else {
                    _item.downloadState = _cursor.getString(_cursorIndexOfDownloadState);
                }
                if (_cursor.isNull(_cursorIndexOfDownloadSize)) {
                    _item.downloadSize = null;
                } else {
                    _item.downloadSize = _cursor.getString(_cursorIndexOfDownloadSize);
                }
                if (_cursor.isNull(_cursorIndexOfPostFileName)) {
                    _item.postFileName = null;
                } else {
                    _item.postFileName = _cursor.getString(_cursorIndexOfPostFileName);
                }
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _item.createTime = null;
                } else {
                    _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
                }
                if (_cursor.isNull(_cursorIndexOfLocalName)) {
                    _item.localName = null;
                } else {
                    _item.localName = _cursor.getString(_cursorIndexOfLocalName);
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfTypeName)) {
                    _item.typeName = null;
                } else {
                    _item.typeName = _cursor.getString(_cursorIndexOfTypeName);
                }
                if (_cursor.isNull(_cursorIndexOfBookId)) {
                    _item.bookId = null;
                } else {
                    _item.bookId = _cursor.getString(_cursorIndexOfBookId);
                }
                _item.mode = _cursor.getInt(_cursorIndexOfMode);
                _item.isGame = _cursor.getInt(_cursorIndexOfIsGame);
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _item.packageName = null;
                } else {
                    _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                if (_cursor.isNull(_cursorIndexOfTotalSize)) {
                    _item.totalSize = null;
                } else {
                    _item.totalSize = _cursor.getString(_cursorIndexOfTotalSize);
                }
                _item.flag = _cursor.getInt(_cursorIndexOfFlag);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Returns the query to Room's pool after the cursor is closed, as findByFlags does.
            _statement.release();
        }
    }

    /**
     * Loads the whole table with no filter and no ORDER BY, so row order is whatever SQLite
     * returns; an empty table gives an empty list.
     */
    @Override
    public List<DownloadRecord> getAll() {
        final String _sql = "SELECT * FROM T_Download";
        // Zero arguments, since the SQL has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Same name-based column lookup as the other readers; a schema without any of these
            // columns throws here.
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "TYPE");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "Path");
            final int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "DownloadURL");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "Size");
            final int _cursorIndexOfDownloadState = CursorUtil.getColumnIndexOrThrow(_cursor, "DownloadState");
            final int _cursorIndexOfDownloadSize = CursorUtil.getColumnIndexOrThrow(_cursor, "DownloadSize");
            final int _cursorIndexOfPostFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "PostFileName");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "CreateTime");
            final int _cursorIndexOfLocalName = CursorUtil.getColumnIndexOrThrow(_cursor, "LocalName");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
            final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "type_name");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookID");
            final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
            final int _cursorIndexOfIsGame = CursorUtil.getColumnIndexOrThrow(_cursor, "isgame");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "package");
            final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "totalsize");
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            final List<DownloadRecord> _result = new ArrayList<DownloadRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DownloadRecord _item;
                _item = new DownloadRecord();
                _item.type = _cursor.getInt(_cursorIndexOfType);
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _item.id = null;
                } else {
                    _item.id = _cursor.getString(_cursorIndexOfId);
                }
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _item.path = null;
                } else {
                    _item.path = _cursor.getString(_cursorIndexOfPath);
                }
                if (_cursor.isNull(_cursorIndexOfDownloadUrl)) {
                    _item.downloadUrl = null;
                } else {
                    _item.downloadUrl = _cursor.getString(_cursorIndexOfDownloadUrl);
                }
                if (_cursor.isNull(_cursorIndexOfSize)) {
                    _item.size = null;
                } else {
                    _item.size = _cursor.getString(_cursorIndexOfSize);
                }
                if (_cursor.isNull(_cursorIndexOfDownloadState)) {
                    _item.downloadState = null;
                } else {
                    _item.downloadState = _cursor.getString(_cursorIndexOfDownloadState);
                }
                if (_cursor.isNull(_cursorIndexOfDownloadSize)) {
                    _item.downloadSize = null;
                } else {
                    _item.downloadSize = _cursor.getString(_cursorIndexOfDownloadSize);
                }
                if (_cursor.isNull(_cursorIndexOfPostFileName)) {
                    _item.postFileName = null;
                } else {
                    _item.postFileName = _cursor.getString(_cursorIndexOfPostFileName);
                }
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _item.createTime = null;
                } else {
                    _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
                }
                if (_cursor.isNull(_cursorIndexOfLocalName)) {
                    _item.localName = null;
                } else {
                    _item.localName = _cursor.getString(_cursorIndexOfLocalName);
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _item.name = null;
                } else {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                }
                if (_cursor.isNull(_cursorIndexOfTypeName)) {
                    _item.typeName = null;
                } else {
                    _item.typeName = _cursor.getString(_cursorIndexOfTypeName);
                }
                if (_cursor.isNull(_cursorIndexOfBookId)) {
                    _item.bookId = null;
                } else {
                    _item.bookId = _cursor.getString(_cursorIndexOfBookId);
                }
                _item.mode = _cursor.getInt(_cursorIndexOfMode);
                _item.isGame = _cursor.getInt(_cursorIndexOfIsGame);
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _item.packageName = null;
                } else {
                    _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                if (_cursor.isNull(_cursorIndexOfTotalSize)) {
                    _item.totalSize = null;
                } else {
                    _item.totalSize = _cursor.getString(_cursorIndexOfTotalSize);
                }
                _item.flag = _cursor.getInt(_cursorIndexOfFlag);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Hands the query back to Room's pool; the cursor has already been closed on the line
            // above.
            _statement.release();
        }
    }

    // This DAO needs no type converters.
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // Collections.emptyList returns a shared immutable list, so callers cannot add to it.
        return Collections.emptyList();
    }

    /**
     * Deletes the rows of one type and BookID whose flag is in flags and returns how many were
     * removed. It assembles its SQL the same way as findByFlags, and a null array again yields one
     * NULL placeholder, which deletes nothing.
     */
    @Override
    public int deleteByFlags(final int type, final String bookId, final int[] flags) {
        database.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("delete  from T_Download where type=");
        _stringBuilder.append("?");
        _stringBuilder.append(" and  bookID=");
        _stringBuilder.append("?");
        _stringBuilder.append(" and flag in(");
        final int _inputSize = flags == null ? 1 : flags.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled on each call rather than held in a SharedSQLiteStatement, because the text
        // changes with the number of flags.
        final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, type);
        _argIndex = 2;
        if (bookId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, bookId);
        }
        // Flags bind from position 3 onward, as in findByFlags: {1, 3} puts 1 at position 3 and 3
        // at position 4.
        _argIndex = 3;
        if (flags == null) {
            _stmt.bindNull(_argIndex);
        } else {
            for (int _item : flags) {
                _stmt.bindLong(_argIndex, _item);
                _argIndex++;
            }
        }
        // The delete runs in its own transaction; on an exception endTransaction rolls it back and
        // no count is returned.
        database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }
}
