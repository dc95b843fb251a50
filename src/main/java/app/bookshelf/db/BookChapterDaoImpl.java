/*
 * Implements BookChapterDao with Room's runtime helpers, turning BookChapter objects into
 * T_BookChapter rows and back. Writes go through either an insertion adapter or one of three
 * shared prepared statements. Each write is bound, run inside a transaction, then released. Reads
 * acquire a pooled query, bind its arguments, walk the cursor into a fresh list, and release both
 * the cursor and the query in a finally block. All members share the one RoomDatabase passed to
 * the constructor, and every method blocks the calling thread until SQLite returns.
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

import app.db.entity.BookChapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BookChapterDaoImpl implements BookChapterDao {
    /**
     * Database that every statement, transaction and cursor in this class runs against.
     */
    public final RoomDatabase __db;

    /**
     * Binds a BookChapter's seven fields to the INSERT below by 1-based position. The binding
     * order must match the column list in createQuery.
     */
    public final EntityInsertionAdapter<BookChapter> __insertionAdapterOfBookChapter;

    /**
     * A shared statement compiles its SQL once and hands back the same compiled statement on each
     * acquire while it is free. Each use therefore releases it in a finally block afterwards.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByFileName;

    public final SharedSQLiteStatement __preparedStmtOfDeleteByFileNameAndChapter;

    public final SharedSQLiteStatement __preparedStmtOfUpdateFileName;

    public BookChapterDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfBookChapter =
                new EntityInsertionAdapter<BookChapter>(__db) {
                    @Override
                    public void bind(@NonNull final SupportSQLiteStatement stmt,
                                     final BookChapter value) {
                        // Primitive fields bind directly. Each String field gets an explicit
                        // bindNull when absent instead of passing null to bindString.
                        stmt.bindLong(1, value.id);
                        if (value.absoluteFileName == null) {
                            stmt.bindNull(2);
                        } else {
                            stmt.bindString(2, value.absoluteFileName);
                        }
                        if (value.markPlace == null) {
                            stmt.bindNull(3);
                        } else {
                            stmt.bindString(3, value.markPlace);
                        }
                        stmt.bindLong(4, value.markExcursion);
                        stmt.bindLong(5, value.sectOffset);
                        if (value.chapterName == null) {
                            stmt.bindNull(6);
                        } else {
                            stmt.bindString(6, value.chapterName);
                        }
                        stmt.bindLong(7, value.percentum);
                    }

                    @Override
                    @NonNull
                    public String createQuery() {
                        // nullif(?, 0) sends an id of 0 as NULL rather than 0, so objects whose id
                        // is still 0 do not all claim key 0. OR ABORT makes any constraint
                        // conflict throw and undo the statement.
                        return "INSERT OR ABORT INTO `T_BookChapter` (`_id`,`AbsoluteFileName`,`MarkPlace`,`MarkExcursion`,`SectOffset`,`ChapterName`,`Percentum`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
                    }
                };
        this.__preparedStmtOfDeleteByFileName = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "delete  FROM T_BookChapter where AbsoluteFileName=?  ";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByFileNameAndChapter = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "delete  FROM T_BookChapter where AbsoluteFileName=? and ChapterName=? ";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateFileName = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "update    T_BookChapter set AbsoluteFileName=? where AbsoluteFileName=? ";
                return _query;
            }
        };
    }

    @Override
    public int deleteByFileName(final String absoluteFilename) {
        // Room's guard, which throws if this blocking call is made from inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        // Released in the outer finally once the transaction has ended, which returns the compiled
        // statement for reuse.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFileName.acquire();
        int _argIndex = 1;
        // A null name binds SQL NULL, and AbsoluteFileName = NULL is never true. A null argument
        // therefore deletes nothing and returns 0.
        if (absoluteFilename == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, absoluteFilename);
        }
        try {
            // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
            // endTransaction rolls the delete back.
            __db.beginTransaction();
            try {
                // Number of rows removed, e.g. 12 for a file with 12 stored chapter rows.
                final int _result = _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteByFileName.release(_stmt);
        }
    }

    @Override
    public void updateFileName(final String newFileName, final String oldFileName) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileName.acquire();
        int _argIndex = 1;
        // Both names may be null. A null oldFileName matches no row, so nothing changes. A null
        // newFileName sets AbsoluteFileName to NULL on the matched rows.
        if (newFileName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, newFileName);
        }
        _argIndex = 2;
        if (oldFileName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, oldFileName);
        }
        try {
            __db.beginTransaction();
            try {
                // The changed-row count is dropped because this method returns void.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdateFileName.release(_stmt);
        }
    }

    @Override
    public int deleteByFileNameAndChapter(final String absoluteFilename, final String chapterName) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFileNameAndChapter.acquire();
        int _argIndex = 1;
        if (absoluteFilename == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, absoluteFilename);
        }
        _argIndex = 2;
        // Both conditions must hold, so a null chapterName binds NULL and removes no rows.
        if (chapterName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, chapterName);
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
            __preparedStmtOfDeleteByFileNameAndChapter.release(_stmt);
        }
    }

    @Override
    public List<BookChapter> findByFileName(final String absoluteFileName) {
        // Repeats the @Query SQL with :absoluteFileName as a positional placeholder.
        // RoomSQLiteQuery.acquire takes a pooled query sized for one argument, and release in the
        // finally block returns it to the pool.
        final String _sql = "SELECT * FROM T_BookChapter where AbsoluteFileName=?  ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (absoluteFileName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, absoluteFileName);
        }
        __db.assertNotSuspendingTransaction();
        // false tells DBUtil not to copy the cursor into memory first, and null passes no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow
            // throws if any of the seven columns is missing from the result.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfAbsoluteFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
            final int _cursorIndexOfMarkPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
            final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
            final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
            final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
            final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
            // Sized to the row count. No matching rows yields an empty list, never null.
            final List<BookChapter> _result = new ArrayList<BookChapter>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BookChapter _item;
                // Built with 0, then all seven column-backed fields are overwritten from the
                // current row.
                _item = new BookChapter(0);
                _item.id = _cursor.getLong(_cursorIndexOfId);
                // Nullable text columns are checked with isNull so that a NULL stays null in the
                // object.
                if (_cursor.isNull(_cursorIndexOfAbsoluteFileName)) {
                    _item.absoluteFileName = null;
                } else {
                    _item.absoluteFileName = _cursor.getString(_cursorIndexOfAbsoluteFileName);
                }
                if (_cursor.isNull(_cursorIndexOfMarkPlace)) {
                    _item.markPlace = null;
                } else {
                    _item.markPlace = _cursor.getString(_cursorIndexOfMarkPlace);
                }
                _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
                _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
                if (_cursor.isNull(_cursorIndexOfChapterName)) {
                    _item.chapterName = null;
                } else {
                    _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
                }
                _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closes the cursor and releases the pooled query whether mapping succeeds or throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<BookChapter> findByFileNameAndExcursion(String absoluteFileName, long markExcursion) {
        final String _sql = "SELECT * FROM T_BookChapter where AbsoluteFileName=? and markExcursion=? ";
        // Pooled query sized for two arguments: the file name at position 1 and the excursion at
        // position 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (absoluteFileName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, absoluteFileName);
        }
        _argIndex = 2;
        // Matches only the exact stored value, e.g. 4096 finds rows whose MarkExcursion is 4096.
        _statement.bindLong(_argIndex, markExcursion);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfAbsoluteFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
            final int _cursorIndexOfMarkPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
            final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
            final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
            final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
            final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
            // The mapping below matches findByFileName field for field.
            final List<BookChapter> _result = new ArrayList<BookChapter>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BookChapter _item;
                _item = new BookChapter(0);
                _item.id = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfAbsoluteFileName)) {
                    _item.absoluteFileName = null;
                } else {
                    _item.absoluteFileName = _cursor.getString(_cursorIndexOfAbsoluteFileName);
                }
                if (_cursor.isNull(_cursorIndexOfMarkPlace)) {
                    _item.markPlace = null;
                } else {
                    _item.markPlace = _cursor.getString(_cursorIndexOfMarkPlace);
                }
                _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
                _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
                if (_cursor.isNull(_cursorIndexOfChapterName)) {
                    _item.chapterName = null;
                } else {
                    _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
                }
                _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<BookChapter> getAll() {
        final String _sql = "SELECT * FROM T_BookChapter";
        // Acquired with an argument count of 0 because nothing is bound. The SQL has no ORDER BY,
        // so rows come back in whatever order SQLite returns them.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfAbsoluteFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
            final int _cursorIndexOfMarkPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
            final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
            final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
            final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
            final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
            final List<BookChapter> _result = new ArrayList<BookChapter>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BookChapter _item;
                _item = new BookChapter(0);
                _item.id = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfAbsoluteFileName)) {
                    _item.absoluteFileName = null;
                } else {
                    _item.absoluteFileName = _cursor.getString(_cursorIndexOfAbsoluteFileName);
                }
                if (_cursor.isNull(_cursorIndexOfMarkPlace)) {
                    _item.markPlace = null;
                } else {
                    _item.markPlace = _cursor.getString(_cursorIndexOfMarkPlace);
                }
                _item.markExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
                _item.sectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
                if (_cursor.isNull(_cursorIndexOfChapterName)) {
                    _item.chapterName = null;
                } else {
                    _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
                }
                _item.percentum = _cursor.getInt(_cursorIndexOfPercentum);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(final BookChapter... users) {
        __db.assertNotSuspendingTransaction();
        // One transaction covers the whole batch. If any row fails, endTransaction runs without
        // setTransactionSuccessful and rolls back the rows inserted before it.
        __db.beginTransaction();
        try {
            // An empty varargs array inserts nothing and commits an empty transaction.
            __insertionAdapterOfBookChapter.insert(users);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // Empty because every field maps to a plain long, int or String column, so no type
        // converters are needed.
        return Collections.emptyList();
    }
}
