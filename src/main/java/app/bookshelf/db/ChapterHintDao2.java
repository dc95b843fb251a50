/*
 * Stores and reads chapter-hint rows in the T_ChapterRoIsHint table through Room. The constructor
 * builds two reusable statement holders: an insertion adapter for inserts and a shared UPDATE
 * statement. Inserts and the update each run in their own transaction, which commits only if the
 * statement finishes without throwing. Both query methods map every cursor row onto a fresh
 * ChapterHint using the same column-to-field mapping. Every operation first asserts that the
 * caller is not inside a suspending transaction.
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

import app.db.entity.ChapterHint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChapterHintDao2 implements ChapterHintDao {
        /**
         * Database handle used by every method, both for transactions and for running queries.
         */
        public final RoomDatabase __db;

        /**
         * Compiles the INSERT once and binds each entity into it, so a batch insert reuses one
         * statement.
         */
        public final EntityInsertionAdapter<ChapterHint> __insertionAdapterOfChapterHint;

        /**
         * Holds a single compiled UPDATE that updateHint acquires and must release after each
         * call.
         */
        public final SharedSQLiteStatement __preparedStmtOfUpdateHint;

        public ChapterHintDao2(@NonNull final RoomDatabase __db) {
            this.__db = __db;
            this.__insertionAdapterOfChapterHint = new EntityInsertionAdapter<ChapterHint>(__db) {
                @Override
                @NonNull
                public String createQuery() {
                    // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new rowid. For
                    // example, id 0 gets a fresh _id, while id 7 is inserted as _id 7. If _id 7
                    // already exists, OR ABORT fails the statement with an exception.
                    return "INSERT OR ABORT INTO `T_ChapterRoIsHint` (`_id`,`AbsoluteFileName`,`bookid`,`isHint`,`Reserved_1`,`Reserved_2`) VALUES (nullif(?, 0),?,?,?,?,?)";
                }

                @Override
                public void bind(@NonNull final SupportSQLiteStatement statement,
                        final ChapterHint entity) {
                    // Bind indexes must follow the column order in createQuery. The id is always
                    // bound as a number, with no null case.
                    statement.bindLong(1, entity.id);
                    // Nullable string fields are bound as SQL NULL explicitly rather than passed
                    // to bindString.
                    if (entity.absoluteFileName == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindString(2, entity.absoluteFileName);
                    }
                    if (entity.bookId == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindString(3, entity.bookId);
                    }
                    // isHint and reserved1 are bound as integers with no null branch.
                    statement.bindLong(4, entity.isHint);
                    statement.bindLong(5, entity.reserved1);
                    if (entity.reserved2 == null) {
                        statement.bindNull(6);
                    } else {
                        statement.bindString(6, entity.reserved2);
                    }
                }
            };
            this.__preparedStmtOfUpdateHint = new SharedSQLiteStatement(__db) {
                @Override
                @NonNull
                public String createQuery() {
                    // Both the file name and the book id must match. A null argument binds NULL,
                    // and "=NULL" is never true in SQL, so nothing is updated.
                    final String _query = " update T_ChapterRoIsHint set isHint=?  where AbsoluteFileName=? and bookid=?";
                    return _query;
                }
            };
        }

        @Override
        public long[] insertHints(final ChapterHint... chapterHints) {
            // Whole batch runs in one transaction. If any row throws, setTransactionSuccessful is
            // skipped, and endTransaction rolls back the rows already inserted.
            __db.assertNotSuspendingTransaction();
            __db.beginTransaction();
            try {
                // Returns one row id per entity, in input order.
                final long[] _result = __insertionAdapterOfChapterHint.insertAndReturnIdsArray(chapterHints);
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                __db.endTransaction();
            }
        }

        @Override
        public long[] insertHintList(final List<ChapterHint> chapterHints) {
            // Same transaction rule as insertHints: all rows of the list commit together or none
            // do.
            __db.assertNotSuspendingTransaction();
            __db.beginTransaction();
            try {
                final long[] _result = __insertionAdapterOfChapterHint.insertAndReturnIdsArray(chapterHints);
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                __db.endTransaction();
            }
        }

        @Override
        public List<ChapterHint> findByBookId(final String bid) {
            final String _sql = "SELECT * FROM T_ChapterRoIsHint where bookid=? ";
            final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
            int _argIndex = 1;
            // A null bid binds NULL, and "bookid=NULL" matches nothing, so the result is an empty
            // list rather than the rows whose bookid is NULL.
            if (bid == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, bid);
            }
            __db.assertNotSuspendingTransaction();
            // Runs the query with no cursor copy and no cancellation signal.
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // Column positions are looked up by name once, before the loop. A missing column
                // throws here before any row is read.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                final int _cursorIndexOfAbsoluteFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
                final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookid");
                final int _cursorIndexOfIsHint = CursorUtil.getColumnIndexOrThrow(_cursor, "isHint");
                final int _cursorIndexOfReserved1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Reserved_1");
                final int _cursorIndexOfReserved2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Reserved_2");
                // Preallocates the list to the row count, so an empty result gives an empty list,
                // not null.
                final List<ChapterHint> _result = new ArrayList<ChapterHint>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final ChapterHint _item;
                    // The entity is built with 0 and then every field is overwritten from the
                    // current row.
                    _item = new ChapterHint(0);
                    _item.id = _cursor.getLong(_cursorIndexOfId);
                    // String columns are checked with isNull so that SQL NULL stays Java null.
                    if (_cursor.isNull(_cursorIndexOfAbsoluteFileName)) {
                        _item.absoluteFileName = null;
                    } else {
                        _item.absoluteFileName = _cursor.getString(_cursorIndexOfAbsoluteFileName);
                    }
                    if (_cursor.isNull(_cursorIndexOfBookId)) {
                        _item.bookId = null;
                    } else {
                        _item.bookId = _cursor.getString(_cursorIndexOfBookId);
                    }
                    _item.isHint = _cursor.getInt(_cursorIndexOfIsHint);
                    _item.reserved1 = _cursor.getInt(_cursorIndexOfReserved1);
                    if (_cursor.isNull(_cursorIndexOfReserved2)) {
                        _item.reserved2 = null;
                    } else {
                        _item.reserved2 = _cursor.getString(_cursorIndexOfReserved2);
                    }
                    _result.add(_item);
                }
                return _result;
            } finally {
                // The finally block closes the cursor and returns the query object to Room's pool
                // even if mapping throws.
                _cursor.close();
                _statement.release();
            }
        }

        @Override
        public int updateHint(final int isHint, final String absoluteFileName, final String bid) {
            __db.assertNotSuspendingTransaction();
            // Arguments are bound before the transaction opens. Binding index 1 is isHint, then
            // the file name, then the book id, matching the placeholders in the UPDATE.
            final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateHint.acquire();
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, isHint);
            _argIndex = 2;
            if (absoluteFileName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, absoluteFileName);
            }
            _argIndex = 3;
            if (bid == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, bid);
            }
            try {
                __db.beginTransaction();
                try {
                    // Returns the number of rows changed, which is 0 when no row matches both
                    // keys.
                    final int _result = _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            } finally {
                // Releases the shared statement whether the update committed or threw, so later
                // calls can reuse it.
                __preparedStmtOfUpdateHint.release(_stmt);
            }
        }

        @Override
        public List<ChapterHint> getAll() {
            final String _sql = "SELECT * FROM T_ChapterRoIsHint";
            // Takes no arguments, so no binding happens before the query runs.
            final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
            __db.assertNotSuspendingTransaction();
            // Reads every row unfiltered, using the same mapping as findByBookId.
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                final int _cursorIndexOfAbsoluteFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
                final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookid");
                final int _cursorIndexOfIsHint = CursorUtil.getColumnIndexOrThrow(_cursor, "isHint");
                final int _cursorIndexOfReserved1 = CursorUtil.getColumnIndexOrThrow(_cursor, "Reserved_1");
                final int _cursorIndexOfReserved2 = CursorUtil.getColumnIndexOrThrow(_cursor, "Reserved_2");
                final List<ChapterHint> _result = new ArrayList<ChapterHint>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final ChapterHint _item;
                    _item = new ChapterHint(0);
                    _item.id = _cursor.getLong(_cursorIndexOfId);
                    if (_cursor.isNull(_cursorIndexOfAbsoluteFileName)) {
                        _item.absoluteFileName = null;
                    } else {
                        _item.absoluteFileName = _cursor.getString(_cursorIndexOfAbsoluteFileName);
                    }
                    if (_cursor.isNull(_cursorIndexOfBookId)) {
                        _item.bookId = null;
                    } else {
                        _item.bookId = _cursor.getString(_cursorIndexOfBookId);
                    }
                    _item.isHint = _cursor.getInt(_cursorIndexOfIsHint);
                    _item.reserved1 = _cursor.getInt(_cursorIndexOfReserved1);
                    if (_cursor.isNull(_cursorIndexOfReserved2)) {
                        _item.reserved2 = null;
                    } else {
                        _item.reserved2 = _cursor.getString(_cursorIndexOfReserved2);
                    }
                    _result.add(_item);
                }
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        }

        @NonNull
        public static List<Class<?>> getRequiredConverters() {
            // Reports that no type converters are required for this DAO.
            return Collections.emptyList();
        }
    }
