/*
 * Implements ChapterRecognizeDao on the T_ChapterRecognize table with statements bound by hand in
 * the form Room generates. The constructor builds one insertion adapter and two shared delete
 * statements against the given database, and every later call depends on them. Writes each run in
 * their own transaction and return a row count where there is one; reads bind a pooled
 * RoomSQLiteQuery, copy each cursor row into a new ChapterRecognize, and close the cursor and
 * release the query in a finally block. Every method first asserts that it is not called inside a
 * suspending transaction.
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

import app.db.entity.ChapterRecognize;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChapterRecognizeDaoAlt implements ChapterRecognizeDao {
    /**
     * Shared by the insert adapter, both delete statements and every query below.
     */
    public final RoomDatabase database;

    /**
     * Holds one compiled INSERT that is rebound and run once per entity passed to
     * insertRecognizes.
     */
    public final EntityInsertionAdapter<ChapterRecognize> insertAdapter;

    /**
     * Compiled on first use and reused across calls; each acquire must be paired with a release,
     * as deleteByPath does in its outer finally.
     */
    public final SharedSQLiteStatement deleteByFileNameStatement;

    /**
     * Same reuse contract as deleteByFileNameStatement, with two arguments bound in the order
     * path, then chapter name.
     */
    public final SharedSQLiteStatement deleteByFileNameAndChapterStatement;

    public ChapterRecognizeDaoAlt(@NonNull final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<ChapterRecognize>(database) {
            @Override
            @NonNull
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next rowid: an
                // entity with id 0 gets a fresh _id, while id 42 is written as 42. OR ABORT makes
                // a clash, such as an _id already present, throw instead of replacing the row.
                return "INSERT OR ABORT INTO `T_ChapterRecognize` (`_id`,`AbsoluteFileName`,`ChapterName`,`bookid`,`bookname`,`chapterindex`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt,
                    final ChapterRecognize value) {
                // Positions 1 to 6 follow the column list in createQuery; reordering either side
                // alone would write values into the wrong columns.
                stmt.bindLong(1, value.id);
                // bindString does not take null, so each nullable string is bound as SQL NULL
                // through bindNull instead.
                if (value.absoluteFileName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.absoluteFileName);
                }
                if (value.chapterName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.chapterName);
                }
                if (value.bookId == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.bookId);
                }
                if (value.bookName == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.bookName);
                }
                // chapterIndex is bound as an integer with no null branch.
                stmt.bindLong(6, value.chapterIndex);
            }
        };
        this.deleteByFileNameStatement = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                // The single ? is bound per call by deleteByPath; this text is read whenever the
                // statement is compiled.
                final String _query = "delete  FROM T_ChapterRecognize where AbsoluteFileName=?    ";
                return _query;
            }
        };
        this.deleteByFileNameAndChapterStatement = new SharedSQLiteStatement(database) {
            @Override
            @NonNull
            public String createQuery() {
                // Path binds to the first ? and chapter name to the second; a row is deleted only
                // when both match.
                final String _query = "delete  FROM T_ChapterRecognize where AbsoluteFileName=?  And ChapterName=?  ";
                return _query;
            }
        };
    }

    @Override
    public void insertRecognizes(final ChapterRecognize... recognizeData) {
        // Throws if called inside a suspending transaction, before any transaction is opened.
        database.assertNotSuspendingTransaction();
        // All entities go in one transaction: if any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back the whole batch, so none of them stay. An empty
        // array commits nothing.
        database.beginTransaction();
        try {
            insertAdapter.insert(recognizeData);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int deleteByPath(final String absoluteFilename) {
        database.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement, or a fresh one if it is already in use;
        // the outer finally returns it even when execution throws.
        final SupportSQLiteStatement _stmt = deleteByFileNameStatement.acquire();
        int _argIndex = 1;
        // A null path binds SQL NULL, and AbsoluteFileName = NULL is never true, so nothing is
        // deleted and 0 is returned.
        if (absoluteFilename == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, absoluteFilename);
        }
        try {
            database.beginTransaction();
            try {
                // executeUpdateDelete returns the number of deleted rows, which becomes the method
                // result once the transaction is marked successful.
                final int _result = _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                return _result;
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteByFileNameStatement.release(_stmt);
        }
    }

    @Override
    public int deleteByPathAndChapter(final String absoluteFilename, final String chapterName) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByFileNameAndChapterStatement.acquire();
        int _argIndex = 1;
        if (absoluteFilename == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, absoluteFilename);
        }
        // Chapter name fills the second slot; a null here likewise matches no row, so the call
        // deletes nothing and returns 0.
        _argIndex = 2;
        if (chapterName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, chapterName);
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
            deleteByFileNameAndChapterStatement.release(_stmt);
        }
    }

    @Override
    public List<ChapterRecognize> getByPath(final String absoluteFilename) {
        final String _sql = "SELECT * FROM T_ChapterRecognize where AbsoluteFileName=?  ";
        // Takes a pooled query sized for one argument; the release in the finally block returns it
        // to the pool, so it must not be used after this method returns.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (absoluteFilename == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, absoluteFilename);
        }
        database.assertNotSuspendingTransaction();
        // Runs the query with no cancellation signal; the cursor stays open until the finally
        // block.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up once by name before the loop; a missing column throws
            // here rather than per row.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfAbsoluteFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
            final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookid");
            final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookname");
            final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterindex");
            // Sized to the row count up front; with no match the loop never runs and an empty
            // list, not null, is returned.
            final List<ChapterRecognize> _result = new ArrayList<ChapterRecognize>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ChapterRecognize _item;
                // The fields set below replace whatever the constructor put in them.
                _item = new ChapterRecognize(0);
                _item.id = _cursor.getLong(_cursorIndexOfId);
                // Checked with isNull so a SQL NULL stays null in the object instead of being read
                // as a string.
                if (_cursor.isNull(_cursorIndexOfAbsoluteFileName)) {
                    _item.absoluteFileName = null;
                } else {
                    _item.absoluteFileName = _cursor.getString(_cursorIndexOfAbsoluteFileName);
                }
                if (_cursor.isNull(_cursorIndexOfChapterName)) {
                    _item.chapterName = null;
                } else {
                    _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
                }
                if (_cursor.isNull(_cursorIndexOfBookId)) {
                    _item.bookId = null;
                } else {
                    _item.bookId = _cursor.getString(_cursorIndexOfBookId);
                }
                if (_cursor.isNull(_cursorIndexOfBookName)) {
                    _item.bookName = null;
                } else {
                    _item.bookName = _cursor.getString(_cursorIndexOfBookName);
                }
                _item.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released, on both normal return and
            // exception.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ChapterRecognize> getAll() {
        final String _sql = "SELECT * FROM T_ChapterRecognize";
        // No arguments, so the pooled query is acquired with zero slots and nothing is bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfAbsoluteFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
            final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookid");
            final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookname");
            final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterindex");
            // Holds every row of the table at once, so memory grows with table size.
            final List<ChapterRecognize> _result = new ArrayList<ChapterRecognize>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ChapterRecognize _item;
                _item = new ChapterRecognize(0);
                _item.id = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfAbsoluteFileName)) {
                    _item.absoluteFileName = null;
                } else {
                    _item.absoluteFileName = _cursor.getString(_cursorIndexOfAbsoluteFileName);
                }
                if (_cursor.isNull(_cursorIndexOfChapterName)) {
                    _item.chapterName = null;
                } else {
                    _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
                }
                if (_cursor.isNull(_cursorIndexOfBookId)) {
                    _item.bookId = null;
                } else {
                    _item.bookId = _cursor.getString(_cursorIndexOfBookId);
                }
                if (_cursor.isNull(_cursorIndexOfBookName)) {
                    _item.bookName = null;
                } else {
                    _item.bookName = _cursor.getString(_cursorIndexOfBookName);
                }
                _item.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ChapterRecognize> getByPathAndChapter(final String absoluteFilename,
            final String chapterName) {
        final String _sql = "SELECT * FROM T_ChapterRecognize where AbsoluteFileName=? and ChapterName=? ";
        // Two slots, filled path first and chapter name second; rows come back only when both
        // columns equal the bound values, so a null in either yields an empty list.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (absoluteFilename == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, absoluteFilename);
        }
        _argIndex = 2;
        if (chapterName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, chapterName);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfAbsoluteFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
            final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookid");
            final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "bookname");
            final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterindex");
            final List<ChapterRecognize> _result = new ArrayList<ChapterRecognize>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ChapterRecognize _item;
                _item = new ChapterRecognize(0);
                _item.id = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfAbsoluteFileName)) {
                    _item.absoluteFileName = null;
                } else {
                    _item.absoluteFileName = _cursor.getString(_cursorIndexOfAbsoluteFileName);
                }
                if (_cursor.isNull(_cursorIndexOfChapterName)) {
                    _item.chapterName = null;
                } else {
                    _item.chapterName = _cursor.getString(_cursorIndexOfChapterName);
                }
                if (_cursor.isNull(_cursorIndexOfBookId)) {
                    _item.bookId = null;
                } else {
                    _item.bookId = _cursor.getString(_cursorIndexOfBookId);
                }
                if (_cursor.isNull(_cursorIndexOfBookName)) {
                    _item.bookName = null;
                } else {
                    _item.bookName = _cursor.getString(_cursorIndexOfBookName);
                }
                _item.chapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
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
        return Collections.emptyList();
    }
}
