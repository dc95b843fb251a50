/*
 * Stores and reads reading notes in the T_BookNote SQLite table through Room, for the note DAO
 * interface this class implements. The constructor builds one insertion adapter and eleven
 * reusable write statements; later calls borrow those statements, bind arguments and run them on
 * the calling thread. Every write runs inside its own database transaction and returns how many
 * rows it touched. Removal comes in two forms: soft deletes set deleteFlag to 1 and stamp
 * LastReadTime, while four hard deletes remove rows outright. Every finder except getAll skips
 * soft-deleted rows and copies each cursor row into a new BookNote.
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

import app.db.entity.BookNote;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no state of its own beyond the database handle and statement objects built once in the
 * constructor. Calls block until SQLite finishes, so callers decide which thread to use. Several
 * entity properties map to columns whose names differ from them: bookName to AbsoluteFileName,
 * time to ReadTime, summary to MarkPlace and chapterURL to url. Every insert binding and every
 * cursor read below depends on that mapping staying the same.
 */
public final class RoomBookNoteDao implements app.bookshelf.db.NoteDao {
    /**
     * The Room database that compiles every statement and owns the transactions that wrap each
     * write. It is passed in once and is never replaced, so every statement built from it stays
     * tied to the same database.
     */
    public final RoomDatabase __db;

    /**
     * Turns BookNote objects into rows of the INSERT statement defined below. Both bulk insert
     * methods share it, so a change to its column list or bind order affects both at once.
     */
    public final EntityInsertionAdapter<BookNote> __insertionAdapterOfBookNote;

    /**
     * Soft-delete statement keyed by file path: it flags matching rows instead of removing them,
     * so the finders below stop returning them while getAll still does.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByFilePath;

    /**
     * Soft-delete statement keyed by BookID. It works like the file-path version but matches on
     * the book identifier column.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByBookId;

    /**
     * Soft-delete statement that needs three keys to match at once: SiteFlag, SiteID and BookID.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteBySite;

    /**
     * Update statement that rewrites NewUpDate for every row of one file path. It leaves
     * deleteFlag and LastReadTime unchanged.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateNewUpDateByPath;

    /**
     * Update statement that changes only the color column of one row chosen by id.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateColor;

    /**
     * Update statement that replaces the text of one note chosen by id and also refreshes its
     * LastReadTime.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateContent;

    /**
     * Soft-delete statement for a single id. The multi-id variant cannot reuse it, because its
     * placeholder count changes from call to call.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteById;

    /**
     * Hard-delete statement keyed by file, chapter name and start location. It only matches rows
     * with no url.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByFileChapterNameLocation;

    /**
     * Hard-delete statement keyed by file, chapter index and start location. It also only matches
     * rows with no url.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByFileChapterLocation;

    /**
     * Hard-delete statement keyed by file and start location alone. Like the two above, it skips
     * rows that carry a url.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByFileLocation;

    /**
     * Hard-delete statement keyed by BookID, chapter index and start location. Unlike the other
     * three hard deletes, it has no url condition.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByBookIdChapterLocation;

    /**
     * Builds the insertion adapter and the eleven shared statements in place. Each one only
     * supplies its SQL text through createQuery. Room compiles that text when the statement is
     * first acquired, and reuses the compiled form on later acquires when no other call holds it.
     */
    public RoomBookNoteDao(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        // Anonymous adapter. createQuery gives the INSERT text and bind fills its 23 placeholders
        // from one BookNote for each inserted row.
        this.__insertionAdapterOfBookNote = new EntityInsertionAdapter<BookNote>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // The column list and the placeholders must stay in the same order as the bind
                // indices below: position n in this list is filled by bind index n. nullif(?, 0)
                // turns an id of 0 into NULL, so a new note left at id 0 lets SQLite choose the
                // key instead of storing a literal 0. OR ABORT makes a constraint clash raise an
                // error and undo the current statement, rather than replacing or skipping the
                // existing row.
                return "INSERT OR ABORT INTO `T_BookNote` (`id`,`AbsoluteFileName`,`BookID`,`ReadNum`,`Percentum`,`ReadTime`,`MarkExcursion`,`MarkPlace`,`SectOffset`,`NewUpDate`,`ChapterName`,`ChapterIndex`,`LastReadTime`,`noteBeginLocation`,`noteEndLocation`,`color`,`noteContent`,`url`,`type`,`deleteFlag`,`SiteID`,`SiteFlag`,`offset`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement stmt, final BookNote value) {
                // The id goes to placeholder 1, which the nullif wrapper reads. A note with id 0
                // is inserted as a new row, and any other value is written as given.
                stmt.bindLong(1, value.getId());
                // Each nullable text property is checked first. Null becomes SQL NULL through
                // bindNull, and anything else is bound as text. AbsoluteFileName is filled from
                // getBookName, so the file path lives in the property named bookName.
                if (value.getBookName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getBookName());
                }
                if (value.getBookID() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getBookID());
                }
                // Numeric properties are bound with no null check. ReadNum, Percentum, ReadTime
                // and MarkExcursion fill placeholders 4 to 7 in that order.
                stmt.bindLong(4, value.getReadNum());
                stmt.bindLong(5, value.getPercentum());
                // ReadTime is filled from getTime, not from a property named readTime.
                stmt.bindLong(6, value.getTime());
                stmt.bindLong(7, value.getMarkExcursion());
                // The MarkPlace column is filled from getSummary, so a note's summary text is
                // stored under MarkPlace.
                if (value.getSummary() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getSummary());
                }
                stmt.bindLong(9, value.getSectOffset());
                stmt.bindLong(10, value.getNewUpdate());
                if (value.getChapterName() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getChapterName());
                }
                // ChapterIndex is bound as a number. The chapter-index finders and hard deletes
                // compare against this exact value.
                stmt.bindLong(12, value.getChapterIndex());
                // LastReadTime is bound as text. The soft deletes and updateContent overwrite it
                // with SQLite's local datetime string.
                if (value.getLastReadTime() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getLastReadTime());
                }
                // The start and end locations go in as 64-bit values. noteBeginLocation is the
                // position the hard deletes below match on.
                stmt.bindLong(14, value.getNoteBeginLocation());
                stmt.bindLong(15, value.getNoteEndLocation());
                stmt.bindLong(16, value.getColor());
                if (value.getNoteContent() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getNoteContent());
                }
                // The url column is filled from getChapterURL. Whether it is NULL or empty decides
                // if three of the hard deletes can ever remove the row.
                if (value.getChapterURL() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getChapterURL());
                }
                stmt.bindLong(19, value.getType());
                // deleteFlag is inserted exactly as the object carries it. A note inserted with a
                // flag of 1 is hidden from every finder except getAll.
                stmt.bindLong(20, value.getDeleteFlag());
                if (value.getSiteID() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getSiteID());
                }
                // SiteFlag and offset close out the 23 placeholders. Adding a column means
                // extending the list, the placeholders and these indices together.
                stmt.bindLong(22, value.getSiteFlag());
                stmt.bindLong(23, value.getOffset());
            }
        };
        // Shared statement behind deleteByFilePath. One compiled instance is reused across calls
        // when it is free.
        this.__preparedStmtOfDeleteByFilePath = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // A soft delete: the row stays in the table with deleteFlag set to 1. LastReadTime
                // is set to SQLite's current local time, in YYYY-MM-DD HH:MM:SS form. The WHERE
                // clause does not check deleteFlag, so rows that are already flagged are matched
                // again and get a new timestamp.
                final String _query = "update     T_BookNote  set deleteFlag=1 ,  LastReadTime=datetime('now', 'localtime')  where  AbsoluteFileName=?  ";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByBookId = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Same soft delete keyed on BookID. A null bookId matches nothing, because BookID
                // = NULL is never true in SQL.
                final String _query = "update     T_BookNote  set deleteFlag=1 ,  LastReadTime=datetime('now', 'localtime')  where  BookID=?  ";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteBySite = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // All three conditions must hold. Placeholder order is SiteFlag, SiteID, BookID,
                // and deleteBySite binds in exactly that order.
                final String _query = "update     T_BookNote  set deleteFlag=1 ,  LastReadTime=datetime('now', 'localtime')  where SiteFlag=? and SiteID=? and   BookID=?  ";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateNewUpDateByPath = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Placeholder 1 is the new NewUpDate value and placeholder 2 is the path. Both
                // flagged and unflagged rows of that path are updated.
                final String _query = "update     T_BookNote  set NewUpDate=?   where  AbsoluteFileName=?  ";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateColor = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Changes only the color. LastReadTime is left alone, unlike the content update
                // below.
                final String _query = " update   T_BookNote set color=? where id= ? ";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateContent = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // The new text and a fresh local timestamp are written together, so LastReadTime
                // records when the note was last edited. Rows with deleteFlag 1 are updated too.
                final String _query = " update   T_BookNote set noteContent=?,LastReadTime= datetime('now', 'localtime')  where id= ? ";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Single-row soft delete. An id with no matching row leaves the table unchanged
                // and yields a count of 0.
                final String _query = " update   T_BookNote set deleteFlag = 1 ,LastReadTime= datetime('now', 'localtime')  where id =? ";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByFileChapterNameLocation = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Real DELETE. It only removes rows whose url is NULL or an empty string, so notes
                // that carry a url survive even when the file, chapter name and start location all
                // match.
                final String _query = " delete from    T_BookNote    where   (url isNull OR url = '') and  AbsoluteFileName =? and ChapterName=? and noteBeginLocation=? ";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByFileChapterLocation = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Same url guard as above, but the chapter is picked by its index rather than its
                // name.
                final String _query = " delete from    T_BookNote    where    (url isNull OR url = '') and AbsoluteFileName =? and ChapterIndex=? and noteBeginLocation=? ";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByFileLocation = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Matches on file and start location across all chapters, with the same url guard.
                // It can remove several rows at once when different chapters share a start
                // location.
                final String _query = " delete from    T_BookNote    where    (url isNull OR url = '') and AbsoluteFileName =?  and noteBeginLocation=? ";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByBookIdChapterLocation = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // This hard delete has no url condition. Every row with the given BookID,
                // ChapterIndex and start location goes, whatever its url.
                final String _query = " delete from    T_BookNote    where    BookID =? and ChapterIndex=? and noteBeginLocation=? ";
                return _query;
            }
        };
    }

    /**
     * Inserts the whole list in one transaction. If any row fails, for example through an OR ABORT
     * clash, the exception skips setTransactionSuccessful. endTransaction then rolls back the rows
     * already inserted earlier in the list. Example: three notes, the second clashes; the first is
     * undone, the third is never tried, and the table ends as it began.
     */
    @Override
    public void insertAll(final List<BookNote> book) {
        // Room's guard against running this blocking call from inside a suspending transaction. It
        // throws before any SQL runs.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter binds and executes its INSERT once per element, using the same compiled
            // statement.
            __insertionAdapterOfBookNote.insert(book);
            // Marks the work for commit. It is reached only when every insert returned normally.
            __db.setTransactionSuccessful();
        } finally {
            // Commits if the transaction was marked successful and rolls back otherwise. Being in
            // finally, it runs on both paths.
            __db.endTransaction();
        }
    }

    /**
     * Varargs form of insertAll with the same all-or-nothing transaction. Calling it with no
     * arguments inserts nothing and commits an empty transaction.
     */
    @Override
    public void insertAllArray(final BookNote... book) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfBookNote.insert(book);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Soft-deletes every note of a file path and returns the number of rows matched, including
     * rows that were already flagged. Example: a path with four notes, one already deleted,
     * returns 4, and all four get the new LastReadTime.
     */
    @Override
    public int deleteByFilePath(final String filePath) {
        __db.assertNotSuspendingTransaction();
        // Borrows the shared compiled statement. If another call still holds it, Room hands out a
        // separate statement instead. The release in the outer finally makes it available again.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFilePath.acquire();
        int _argIndex = 1;
        // A null path is bound as SQL NULL, and AbsoluteFileName = NULL matches no row, so the
        // call returns 0 and changes nothing.
        if (filePath == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, filePath);
        }
        try {
            // The transaction starts inside the try whose finally releases the statement. The
            // statement is therefore returned even if beginTransaction or the update throws.
            __db.beginTransaction();
            try {
                // executeUpdateDelete returns the number of rows the UPDATE affected. That count
                // is returned only after setTransactionSuccessful, so a caller never sees a count
                // for work that was rolled back.
                final int _result = _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                __db.endTransaction();
            }
        } finally {
            // Returning the statement here lets the next call reuse the compiled SQL instead of
            // compiling it again.
            __preparedStmtOfDeleteByFilePath.release(_stmt);
        }
    }

    /**
     * Soft-deletes every note of one BookID and returns the matched row count. The steps follow
     * deleteByFilePath: acquire, bind, run in a transaction, release.
     */
    @Override
    public int deleteByBookId(final String bookId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBookId.acquire();
        int _argIndex = 1;
        if (bookId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, bookId);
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
            __preparedStmtOfDeleteByBookId.release(_stmt);
        }
    }

    /**
     * Replaces the text of note id and refreshes its LastReadTime. Returns 1 when the row exists
     * and 0 otherwise. A null noteContent stores SQL NULL in the column rather than failing.
     */
    @Override
    public int updateContent(final String noteContent, final int id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateContent.acquire();
        int _argIndex = 1;
        if (noteContent == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, noteContent);
        }
        // Argument indices follow the placeholders: 1 is the text and 2 is the id in the WHERE
        // clause.
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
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
            __preparedStmtOfUpdateContent.release(_stmt);
        }
    }

    /**
     * Soft-deletes several ids in one UPDATE. The SQL is built on each call because the number of
     * placeholders follows the array length. Example: ids {3, 7, 9} gives "... where id in(?,?,?)
     * " with 3, 7 and 9 bound to indices 1 to 3. The return is the number of those rows that
     * exist.
     */
    @Override
    public int deleteByIds(final int[] ids) {
        __db.assertNotSuspendingTransaction();
        // Room's pooled builder for the dynamic SQL text. Only the placeholder list between the
        // parentheses changes from call to call.
        final StringBuilder _sb = StringUtil.newStringBuilder();
        _sb.append(" update   T_BookNote set deleteFlag = 1 ,LastReadTime= datetime('now', 'localtime')  where id in(");
        // A null array still gets one placeholder, so the SQL stays valid. That placeholder is
        // bound to NULL below, and id in(NULL) matches nothing.
        final int _inputSize = (ids == null) ? 1 : ids.length;
        // Appends n question marks separated by commas: for n = 3 that is "?,?,?".
        StringUtil.appendPlaceholders(_sb, _inputSize);
        _sb.append(") ");
        final String _sql = _sb.toString();
        // Compiled directly on the database rather than through a shared statement, because the
        // SQL text differs whenever the array length does.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Binding walks the array in order, so a duplicate id just repeats a value inside the IN
        // list. The row still counts once in the result.
        if (ids == null) {
            _stmt.bindNull(_argIndex);
        } else {
            for (int _item : ids) {
                _stmt.bindLong(_argIndex, _item);
                _argIndex++;
            }
        }
        // The UPDATE runs in its own transaction, committed only if executeUpdateDelete returns
        // normally.
        __db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Soft-deletes the single note with this id and returns 1 or 0. Only the numeric id is bound,
     * so there is no null case to handle.
     */
    @Override
    public int deleteById(final int id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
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
            __preparedStmtOfDeleteById.release(_stmt);
        }
    }

    /**
     * Soft-deletes the notes that match all three keys and returns how many rows changed. A null
     * SiteId or BookId is bound as NULL, and since = NULL is never true, that makes the call match
     * nothing.
     */
    @Override
    public int deleteBySite(final int SiteFlag, final String SiteId, final String BookId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySite.acquire();
        int _argIndex = 1;
        // Indices 1, 2 and 3 follow the placeholder order in the SQL: SiteFlag, then SiteID, then
        // BookID. Swapping them would compare values against the wrong columns.
        _stmt.bindLong(_argIndex, SiteFlag);
        _argIndex = 2;
        if (SiteId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, SiteId);
        }
        _argIndex = 3;
        if (BookId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, BookId);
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
            __preparedStmtOfDeleteBySite.release(_stmt);
        }
    }

    /**
     * Sets NewUpDate to updateState on every row whose AbsoluteFileName equals path, soft-deleted
     * rows included. Returns the number of rows updated; a null path updates none.
     */
    @Override
    public int updateNewUpDateByPath(final int updateState, final String path) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNewUpDateByPath.acquire();
        int _argIndex = 1;
        // The new value takes index 1 because NewUpDate=? comes before the WHERE placeholder in
        // the SQL.
        _stmt.bindLong(_argIndex, updateState);
        _argIndex = 2;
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
            __preparedStmtOfUpdateNewUpDateByPath.release(_stmt);
        }
    }

    /**
     * Sets the color of one note by id and returns 1 if it existed, otherwise 0. It does not touch
     * LastReadTime or deleteFlag.
     */
    @Override
    public int updateColor(final int color, final int id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateColor.acquire();
        int _argIndex = 1;
        // The color is bound as a 64-bit value from an int. A negative int keeps its sign when it
        // is widened.
        _stmt.bindLong(_argIndex, color);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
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
            __preparedStmtOfUpdateColor.release(_stmt);
        }
    }

    /**
     * Permanently removes notes at one start location of a named chapter in a file, but only rows
     * whose url is NULL or empty. Returns the number of rows removed. A null path or chapter name
     * matches no row. Example: ("/books/a.txt", "Chapter 2", 120) removes such rows only when url
     * is blank.
     */
    @Override
    public int deleteByFileChapterNameLocation(final String path, final String chapterName,
            final long noteBeginLocation) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFileChapterNameLocation.acquire();
        int _argIndex = 1;
        if (path == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, path);
        }
        _argIndex = 2;
        // Chapter name is matched as exact text, so a name that differs only in case or spacing
        // does not match.
        if (chapterName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, chapterName);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, noteBeginLocation);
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
            __preparedStmtOfDeleteByFileChapterNameLocation.release(_stmt);
        }
    }

    /**
     * Same as the name-based hard delete, but the chapter is chosen by ChapterIndex. A row with a
     * non-empty url is never removed by this call.
     */
    @Override
    public int deleteByFileChapterLocation(final String path, final int chapterIndex,
            final long noteBeginLocation) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFileChapterLocation.acquire();
        int _argIndex = 1;
        if (path == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, path);
        }
        _argIndex = 2;
        // The chapter index fills placeholder 2 and the start location fills placeholder 3,
        // matching the order in the SQL.
        _stmt.bindLong(_argIndex, chapterIndex);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, noteBeginLocation);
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
            __preparedStmtOfDeleteByFileChapterLocation.release(_stmt);
        }
    }

    /**
     * Removes url-less notes at one start location anywhere in a file, ignoring chapter. Example:
     * chapters 1 and 5 each hold a blank-url note at location 0; ("/books/a.txt", 0) removes both
     * and returns 2.
     */
    @Override
    public int deleteByFileLocation(final String path, final long noteBeginLocation) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFileLocation.acquire();
        int _argIndex = 1;
        if (path == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, path);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, noteBeginLocation);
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
            __preparedStmtOfDeleteByFileLocation.release(_stmt);
        }
    }

    /**
     * Permanently removes notes of a BookID at one chapter index and start location, whether or
     * not they carry a url. Returns the number removed; a null bookId matches none.
     */
    @Override
    public int deleteByBookIdChapterLocation(final String bookId, final int chapterIndex,
            final long noteBeginLocation) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBookIdChapterLocation.acquire();
        int _argIndex = 1;
        if (bookId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, bookId);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, chapterIndex);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, noteBeginLocation);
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
            __preparedStmtOfDeleteByBookIdChapterLocation.release(_stmt);
        }
    }

    /**
     * Returns every row in the table, including soft-deleted ones, so callers must read deleteFlag
     * to tell them apart. The SQL has no ORDER BY, so the order of the list is whatever SQLite
     * returns. An empty table gives an empty list, not null.
     */
    @Override
    public List<BookNote> getAll() {
        final String _sql = "SELECT * FROM T_BookNote";
        // Takes a pooled query object sized for zero arguments. The finally block gives it back
        // through release.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Runs the query directly with no cancellation signal. The false flag asks Room not to
        // copy the cursor before it is read.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once by name before the loop. A missing column throws
            // here, before any row is read. The lookups use column names, so column order in the
            // table does not matter.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
            final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
            final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
            final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
            final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
            final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
            final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
            final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
            final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
            final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
            final int _cursorIndexOfNoteBeginLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "noteBeginLocation");
            final int _cursorIndexOfNoteEndLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "noteEndLocation");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfNoteContent = CursorUtil.getColumnIndexOrThrow(_cursor, "noteContent");
            final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
            final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
            final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
            final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
            // The list is pre-sized to the row count reported by the cursor.
            final List<BookNote> _result = new ArrayList<BookNote>(_cursor.getCount());
            // moveToNext returns false once the rows run out, so an empty result skips the loop
            // and returns an empty list.
            while (_cursor.moveToNext()) {
                final BookNote _item;
                _item = new BookNote();
                final int _tmpId;
                // The id is read as an int. Every other field is read by the same column index for
                // each row.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpBookName;
                // Text columns are checked with isNull first, so a NULL column becomes a Java null
                // rather than a value the cursor substitutes. AbsoluteFileName goes into the
                // bookName property.
                if (_cursor.isNull(_cursorIndexOfBookName)) {
                    _tmpBookName = null;
                } else {
                    _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
                }
                _item.setBookName(_tmpBookName);
                final String _tmpBookID;
                if (_cursor.isNull(_cursorIndexOfBookID)) {
                    _tmpBookID = null;
                } else {
                    _tmpBookID = _cursor.getString(_cursorIndexOfBookID);
                }
                _item.setBookID(_tmpBookID);
                final int _tmpReadNum;
                // Numeric columns are read with no null check. ReadNum, Percentum, SectOffset,
                // NewUpDate, ChapterIndex, color, type, deleteFlag, SiteFlag and offset use
                // getInt.
                _tmpReadNum = _cursor.getInt(_cursorIndexOfReadNum);
                _item.setReadNum(_tmpReadNum);
                final int _tmpPercentum;
                _tmpPercentum = _cursor.getInt(_cursorIndexOfPercentum);
                _item.setPercentum(_tmpPercentum);
                final long _tmpTime;
                // ReadTime, MarkExcursion and the two note locations use getLong, matching the
                // 64-bit values bound on insert.
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                _item.setTime(_tmpTime);
                final long _tmpMarkExcursion;
                _tmpMarkExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
                _item.setMarkExcursion(_tmpMarkExcursion);
                final String _tmpSummary;
                // MarkPlace is read back into the summary property, mirroring the insert binding.
                if (_cursor.isNull(_cursorIndexOfSummary)) {
                    _tmpSummary = null;
                } else {
                    _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
                }
                _item.setSummary(_tmpSummary);
                final int _tmpSectOffset;
                _tmpSectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
                _item.setSectOffset(_tmpSectOffset);
                final int _tmpNewUpdate;
                _tmpNewUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
                _item.setNewUpdate(_tmpNewUpdate);
                final String _tmpChapterName;
                if (_cursor.isNull(_cursorIndexOfChapterName)) {
                    _tmpChapterName = null;
                } else {
                    _tmpChapterName = _cursor.getString(_cursorIndexOfChapterName);
                }
                _item.setChapterName(_tmpChapterName);
                final int _tmpChapterIndex;
                _tmpChapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
                _item.setChapterIndex(_tmpChapterIndex);
                final String _tmpLastReadTime;
                if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
                    _tmpLastReadTime = null;
                } else {
                    _tmpLastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
                }
                _item.setLastReadTime(_tmpLastReadTime);
                final long _tmpNoteBeginLocation;
                _tmpNoteBeginLocation = _cursor.getLong(_cursorIndexOfNoteBeginLocation);
                _item.setNoteBeginLocation(_tmpNoteBeginLocation);
                final long _tmpNoteEndLocation;
                _tmpNoteEndLocation = _cursor.getLong(_cursorIndexOfNoteEndLocation);
                _item.setNoteEndLocation(_tmpNoteEndLocation);
                final int _tmpColor;
                _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                _item.setColor(_tmpColor);
                final String _tmpNoteContent;
                if (_cursor.isNull(_cursorIndexOfNoteContent)) {
                    _tmpNoteContent = null;
                } else {
                    _tmpNoteContent = _cursor.getString(_cursorIndexOfNoteContent);
                }
                _item.setNoteContent(_tmpNoteContent);
                final String _tmpChapterURL;
                // The url column fills chapterURL. A NULL url stays null here, which is the state
                // three of the hard deletes look for.
                if (_cursor.isNull(_cursorIndexOfChapterURL)) {
                    _tmpChapterURL = null;
                } else {
                    _tmpChapterURL = _cursor.getString(_cursorIndexOfChapterURL);
                }
                _item.setChapterURL(_tmpChapterURL);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                final int _tmpDeleteFlag;
                // deleteFlag is copied as stored. In this method it can be 1, because getAll does
                // not filter soft-deleted rows.
                _tmpDeleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
                _item.setDeleteFlag(_tmpDeleteFlag);
                final String _tmpSiteID;
                if (_cursor.isNull(_cursorIndexOfSiteID)) {
                    _tmpSiteID = null;
                } else {
                    _tmpSiteID = _cursor.getString(_cursorIndexOfSiteID);
                }
                _item.setSiteID(_tmpSiteID);
                final int _tmpSiteFlag;
                _tmpSiteFlag = _cursor.getInt(_cursorIndexOfSiteFlag);
                _item.setSiteFlag(_tmpSiteFlag);
                final int _tmpOffset;
                _tmpOffset = _cursor.getInt(_cursorIndexOfOffset);
                _item.setOffset(_tmpOffset);
                _result.add(_item);
            }
            // The list is returned before the finally block runs, so the cursor and the pooled
            // query are always freed after the copy is complete.
            return _result;
        } finally {
            // The cursor is closed before the query goes back to the pool, and both steps run even
            // if a read above throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the unflagged notes whose id is in idArray. Example: {5, 8} builds " select * from
     * T_BookNote where deleteFlag=0 and id in(?,? ) " with 5 and 8 bound. A soft-deleted id is
     * left out, and a repeated id still yields one row. A null array returns an empty list.
     */
    @Override
    public List<BookNote> findByIds(final int[] idArray) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append(" select * from T_BookNote where deleteFlag=0 and id in(");
        // As in deleteByIds, a null array is given one placeholder, which is bound to NULL and
        // matches nothing.
        final int _inputSize = (idArray == null) ? 1 : idArray.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(" ) ");
        final String _sql = _stringBuilder.toString();
        // The pooled query must be acquired with exactly as many arguments as there are
        // placeholders. For three ids, _argCount is 3.
        final int _argCount = 0 + _inputSize;
        // acquire may return a pooled instance sized for at least this many arguments, which is
        // returned to the pool by release in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (idArray == null) {
            _statement.bindNull(_argIndex);
        } else {
            // Ids are bound from index 1 upward in array order, so the third id fills the third
            // placeholder.
            for (int _item : idArray) {
                _statement.bindLong(_argIndex, _item);
                _argIndex++;
            }
        }
        __db.assertNotSuspendingTransaction();
        // The query runs only after every argument is bound.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
            final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
            final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
            final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
            final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
            final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
            final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
            final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
            final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
            final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
            final int _cursorIndexOfNoteBeginLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "noteBeginLocation");
            final int _cursorIndexOfNoteEndLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "noteEndLocation");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfNoteContent = CursorUtil.getColumnIndexOrThrow(_cursor, "noteContent");
            final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
            final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
            final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
            final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
            // The result list is sized from the cursor's row count, so ids with no unflagged row
            // do not take up slots.
            final List<BookNote> _result = new ArrayList<BookNote>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // The loop variable is named _item_1 because _item is already taken by the loop
                // variable of the binding loop above.
                final BookNote _item_1;
                _item_1 = new BookNote();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item_1.setId(_tmpId);
                final String _tmpBookName;
                if (_cursor.isNull(_cursorIndexOfBookName)) {
                    _tmpBookName = null;
                } else {
                    _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
                }
                _item_1.setBookName(_tmpBookName);
                final String _tmpBookID;
                if (_cursor.isNull(_cursorIndexOfBookID)) {
                    _tmpBookID = null;
                } else {
                    _tmpBookID = _cursor.getString(_cursorIndexOfBookID);
                }
                _item_1.setBookID(_tmpBookID);
                final int _tmpReadNum;
                _tmpReadNum = _cursor.getInt(_cursorIndexOfReadNum);
                _item_1.setReadNum(_tmpReadNum);
                final int _tmpPercentum;
                _tmpPercentum = _cursor.getInt(_cursorIndexOfPercentum);
                _item_1.setPercentum(_tmpPercentum);
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                _item_1.setTime(_tmpTime);
                final long _tmpMarkExcursion;
                _tmpMarkExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
                _item_1.setMarkExcursion(_tmpMarkExcursion);
                final String _tmpSummary;
                if (_cursor.isNull(_cursorIndexOfSummary)) {
                    _tmpSummary = null;
                } else {
                    _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
                }
                _item_1.setSummary(_tmpSummary);
                final int _tmpSectOffset;
                _tmpSectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
                _item_1.setSectOffset(_tmpSectOffset);
                final int _tmpNewUpdate;
                _tmpNewUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
                _item_1.setNewUpdate(_tmpNewUpdate);
                final String _tmpChapterName;
                if (_cursor.isNull(_cursorIndexOfChapterName)) {
                    _tmpChapterName = null;
                } else {
                    _tmpChapterName = _cursor.getString(_cursorIndexOfChapterName);
                }
                _item_1.setChapterName(_tmpChapterName);
                final int _tmpChapterIndex;
                _tmpChapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
                _item_1.setChapterIndex(_tmpChapterIndex);
                final String _tmpLastReadTime;
                if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
                    _tmpLastReadTime = null;
                } else {
                    _tmpLastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
                }
                _item_1.setLastReadTime(_tmpLastReadTime);
                final long _tmpNoteBeginLocation;
                _tmpNoteBeginLocation = _cursor.getLong(_cursorIndexOfNoteBeginLocation);
                _item_1.setNoteBeginLocation(_tmpNoteBeginLocation);
                final long _tmpNoteEndLocation;
                _tmpNoteEndLocation = _cursor.getLong(_cursorIndexOfNoteEndLocation);
                _item_1.setNoteEndLocation(_tmpNoteEndLocation);
                final int _tmpColor;
                _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                _item_1.setColor(_tmpColor);
                final String _tmpNoteContent;
                if (_cursor.isNull(_cursorIndexOfNoteContent)) {
                    _tmpNoteContent = null;
                } else {
                    _tmpNoteContent = _cursor.getString(_cursorIndexOfNoteContent);
                }
                _item_1.setNoteContent(_tmpNoteContent);
                final String _tmpChapterURL;
                if (_cursor.isNull(_cursorIndexOfChapterURL)) {
                    _tmpChapterURL = null;
                } else {
                    _tmpChapterURL = _cursor.getString(_cursorIndexOfChapterURL);
                }
                _item_1.setChapterURL(_tmpChapterURL);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item_1.setType(_tmpType);
                final int _tmpDeleteFlag;
                _tmpDeleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
                // Always 0 in this result, since the WHERE clause keeps only rows with deleteFlag
                // 0.
                _item_1.setDeleteFlag(_tmpDeleteFlag);
                final String _tmpSiteID;
                if (_cursor.isNull(_cursorIndexOfSiteID)) {
                    _tmpSiteID = null;
                } else {
                    _tmpSiteID = _cursor.getString(_cursorIndexOfSiteID);
                }
                _item_1.setSiteID(_tmpSiteID);
                final int _tmpSiteFlag;
                _tmpSiteFlag = _cursor.getInt(_cursorIndexOfSiteFlag);
                _item_1.setSiteFlag(_tmpSiteFlag);
                final int _tmpOffset;
                _tmpOffset = _cursor.getInt(_cursorIndexOfOffset);
                _item_1.setOffset(_tmpOffset);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the unflagged notes for one file path, in no set order. A null path matches no row
     * and yields an empty list.
     */
    @Override
    public List<BookNote> findByFile(final String path) {
        // One placeholder, so the pooled query below is acquired with an argument count of 1.
        final String _sql = " select * from T_BookNote where deleteFlag=0 and AbsoluteFileName=? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null path is bound as NULL, and AbsoluteFileName = NULL is never true.
        if (path == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, path);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
            final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
            final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
            final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
            final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
            final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
            final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
            final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
            final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
            final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
            final int _cursorIndexOfNoteBeginLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "noteBeginLocation");
            final int _cursorIndexOfNoteEndLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "noteEndLocation");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfNoteContent = CursorUtil.getColumnIndexOrThrow(_cursor, "noteContent");
            final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
            final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
            final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
            final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
            // Rows are copied into new BookNote objects one by one, so later changes to those
            // objects do not reach the database unless they are written back.
            final List<BookNote> _result = new ArrayList<BookNote>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BookNote _item;
                _item = new BookNote();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpBookName;
                if (_cursor.isNull(_cursorIndexOfBookName)) {
                    _tmpBookName = null;
                } else {
                    _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
                }
                _item.setBookName(_tmpBookName);
                final String _tmpBookID;
                if (_cursor.isNull(_cursorIndexOfBookID)) {
                    _tmpBookID = null;
                } else {
                    _tmpBookID = _cursor.getString(_cursorIndexOfBookID);
                }
                _item.setBookID(_tmpBookID);
                final int _tmpReadNum;
                _tmpReadNum = _cursor.getInt(_cursorIndexOfReadNum);
                _item.setReadNum(_tmpReadNum);
                final int _tmpPercentum;
                _tmpPercentum = _cursor.getInt(_cursorIndexOfPercentum);
                _item.setPercentum(_tmpPercentum);
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                _item.setTime(_tmpTime);
                final long _tmpMarkExcursion;
                _tmpMarkExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
                _item.setMarkExcursion(_tmpMarkExcursion);
                final String _tmpSummary;
                if (_cursor.isNull(_cursorIndexOfSummary)) {
                    _tmpSummary = null;
                } else {
                    _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
                }
                _item.setSummary(_tmpSummary);
                final int _tmpSectOffset;
                _tmpSectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
                _item.setSectOffset(_tmpSectOffset);
                final int _tmpNewUpdate;
                _tmpNewUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
                _item.setNewUpdate(_tmpNewUpdate);
                final String _tmpChapterName;
                if (_cursor.isNull(_cursorIndexOfChapterName)) {
                    _tmpChapterName = null;
                } else {
                    _tmpChapterName = _cursor.getString(_cursorIndexOfChapterName);
                }
                _item.setChapterName(_tmpChapterName);
                final int _tmpChapterIndex;
                _tmpChapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
                _item.setChapterIndex(_tmpChapterIndex);
                final String _tmpLastReadTime;
                if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
                    _tmpLastReadTime = null;
                } else {
                    _tmpLastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
                }
                _item.setLastReadTime(_tmpLastReadTime);
                final long _tmpNoteBeginLocation;
                _tmpNoteBeginLocation = _cursor.getLong(_cursorIndexOfNoteBeginLocation);
                _item.setNoteBeginLocation(_tmpNoteBeginLocation);
                final long _tmpNoteEndLocation;
                _tmpNoteEndLocation = _cursor.getLong(_cursorIndexOfNoteEndLocation);
                _item.setNoteEndLocation(_tmpNoteEndLocation);
                final int _tmpColor;
                _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                _item.setColor(_tmpColor);
                final String _tmpNoteContent;
                if (_cursor.isNull(_cursorIndexOfNoteContent)) {
                    _tmpNoteContent = null;
                } else {
                    _tmpNoteContent = _cursor.getString(_cursorIndexOfNoteContent);
                }
                _item.setNoteContent(_tmpNoteContent);
                final String _tmpChapterURL;
                if (_cursor.isNull(_cursorIndexOfChapterURL)) {
                    _tmpChapterURL = null;
                } else {
                    _tmpChapterURL = _cursor.getString(_cursorIndexOfChapterURL);
                }
                _item.setChapterURL(_tmpChapterURL);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                final int _tmpDeleteFlag;
                _tmpDeleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
                _item.setDeleteFlag(_tmpDeleteFlag);
                final String _tmpSiteID;
                if (_cursor.isNull(_cursorIndexOfSiteID)) {
                    _tmpSiteID = null;
                } else {
                    _tmpSiteID = _cursor.getString(_cursorIndexOfSiteID);
                }
                _item.setSiteID(_tmpSiteID);
                final int _tmpSiteFlag;
                _tmpSiteFlag = _cursor.getInt(_cursorIndexOfSiteFlag);
                _item.setSiteFlag(_tmpSiteFlag);
                final int _tmpOffset;
                _tmpOffset = _cursor.getInt(_cursorIndexOfOffset);
                _item.setOffset(_tmpOffset);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the unflagged notes of one chapter index in one file. Example: ("/books/a.txt", 3)
     * keeps rows with that exact path, ChapterIndex 3 and deleteFlag 0.
     */
    @Override
    public List<BookNote> findByFileChapterIndex(final String path, final int chapterIndex) {
        // Two placeholders, path then chapter index, so the pooled query is acquired with two
        // arguments.
        final String _sql = " select * from T_BookNote where deleteFlag=0 and AbsoluteFileName=? and ChapterIndex=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (path == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, path);
        }
        _argIndex = 2;
        // The chapter index is bound as a number, so it matches ChapterIndex by numeric value.
        _statement.bindLong(_argIndex, chapterIndex);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
            final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
            final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
            final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
            final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
            final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
            final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
            final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
            final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
            final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
            final int _cursorIndexOfNoteBeginLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "noteBeginLocation");
            final int _cursorIndexOfNoteEndLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "noteEndLocation");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfNoteContent = CursorUtil.getColumnIndexOrThrow(_cursor, "noteContent");
            final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
            final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
            final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
            final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
            final List<BookNote> _result = new ArrayList<BookNote>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BookNote _item;
                _item = new BookNote();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpBookName;
                if (_cursor.isNull(_cursorIndexOfBookName)) {
                    _tmpBookName = null;
                } else {
                    _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
                }
                _item.setBookName(_tmpBookName);
                final String _tmpBookID;
                if (_cursor.isNull(_cursorIndexOfBookID)) {
                    _tmpBookID = null;
                } else {
                    _tmpBookID = _cursor.getString(_cursorIndexOfBookID);
                }
                _item.setBookID(_tmpBookID);
                final int _tmpReadNum;
                _tmpReadNum = _cursor.getInt(_cursorIndexOfReadNum);
                _item.setReadNum(_tmpReadNum);
                final int _tmpPercentum;
                _tmpPercentum = _cursor.getInt(_cursorIndexOfPercentum);
                _item.setPercentum(_tmpPercentum);
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                _item.setTime(_tmpTime);
                final long _tmpMarkExcursion;
                _tmpMarkExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
                _item.setMarkExcursion(_tmpMarkExcursion);
                final String _tmpSummary;
                if (_cursor.isNull(_cursorIndexOfSummary)) {
                    _tmpSummary = null;
                } else {
                    _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
                }
                _item.setSummary(_tmpSummary);
                final int _tmpSectOffset;
                _tmpSectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
                _item.setSectOffset(_tmpSectOffset);
                final int _tmpNewUpdate;
                _tmpNewUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
                _item.setNewUpdate(_tmpNewUpdate);
                final String _tmpChapterName;
                if (_cursor.isNull(_cursorIndexOfChapterName)) {
                    _tmpChapterName = null;
                } else {
                    _tmpChapterName = _cursor.getString(_cursorIndexOfChapterName);
                }
                _item.setChapterName(_tmpChapterName);
                final int _tmpChapterIndex;
                _tmpChapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
                _item.setChapterIndex(_tmpChapterIndex);
                final String _tmpLastReadTime;
                if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
                    _tmpLastReadTime = null;
                } else {
                    _tmpLastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
                }
                _item.setLastReadTime(_tmpLastReadTime);
                final long _tmpNoteBeginLocation;
                _tmpNoteBeginLocation = _cursor.getLong(_cursorIndexOfNoteBeginLocation);
                _item.setNoteBeginLocation(_tmpNoteBeginLocation);
                final long _tmpNoteEndLocation;
                _tmpNoteEndLocation = _cursor.getLong(_cursorIndexOfNoteEndLocation);
                _item.setNoteEndLocation(_tmpNoteEndLocation);
                final int _tmpColor;
                _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                _item.setColor(_tmpColor);
                final String _tmpNoteContent;
                if (_cursor.isNull(_cursorIndexOfNoteContent)) {
                    _tmpNoteContent = null;
                } else {
                    _tmpNoteContent = _cursor.getString(_cursorIndexOfNoteContent);
                }
                _item.setNoteContent(_tmpNoteContent);
                final String _tmpChapterURL;
                if (_cursor.isNull(_cursorIndexOfChapterURL)) {
                    _tmpChapterURL = null;
                } else {
                    _tmpChapterURL = _cursor.getString(_cursorIndexOfChapterURL);
                }
                _item.setChapterURL(_tmpChapterURL);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                final int _tmpDeleteFlag;
                _tmpDeleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
                _item.setDeleteFlag(_tmpDeleteFlag);
                final String _tmpSiteID;
                if (_cursor.isNull(_cursorIndexOfSiteID)) {
                    _tmpSiteID = null;
                } else {
                    _tmpSiteID = _cursor.getString(_cursorIndexOfSiteID);
                }
                _item.setSiteID(_tmpSiteID);
                final int _tmpSiteFlag;
                _tmpSiteFlag = _cursor.getInt(_cursorIndexOfSiteFlag);
                _item.setSiteFlag(_tmpSiteFlag);
                final int _tmpOffset;
                _tmpOffset = _cursor.getInt(_cursorIndexOfOffset);
                _item.setOffset(_tmpOffset);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the unflagged notes of one BookID. It filters on the same column that deleteByBookId
     * flags, so right after that call this returns an empty list for the same id.
     */
    @Override
    public List<BookNote> findByBookId(final String bookId) {
        // The BookID match is exact text, and rows with deleteFlag 1 are left out.
        final String _sql = " select * from T_BookNote where deleteFlag=0 and BookID=? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null bookId is bound as NULL and returns an empty list.
        if (bookId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bookId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
            final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
            final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
            final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
            final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
            final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
            final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
            final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
            final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
            final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
            final int _cursorIndexOfNoteBeginLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "noteBeginLocation");
            final int _cursorIndexOfNoteEndLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "noteEndLocation");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfNoteContent = CursorUtil.getColumnIndexOrThrow(_cursor, "noteContent");
            final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
            final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
            final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
            final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
            final List<BookNote> _result = new ArrayList<BookNote>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BookNote _item;
                _item = new BookNote();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpBookName;
                if (_cursor.isNull(_cursorIndexOfBookName)) {
                    _tmpBookName = null;
                } else {
                    _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
                }
                _item.setBookName(_tmpBookName);
                final String _tmpBookID;
                if (_cursor.isNull(_cursorIndexOfBookID)) {
                    _tmpBookID = null;
                } else {
                    _tmpBookID = _cursor.getString(_cursorIndexOfBookID);
                }
                _item.setBookID(_tmpBookID);
                final int _tmpReadNum;
                _tmpReadNum = _cursor.getInt(_cursorIndexOfReadNum);
                _item.setReadNum(_tmpReadNum);
                final int _tmpPercentum;
                _tmpPercentum = _cursor.getInt(_cursorIndexOfPercentum);
                _item.setPercentum(_tmpPercentum);
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                _item.setTime(_tmpTime);
                final long _tmpMarkExcursion;
                _tmpMarkExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
                _item.setMarkExcursion(_tmpMarkExcursion);
                final String _tmpSummary;
                if (_cursor.isNull(_cursorIndexOfSummary)) {
                    _tmpSummary = null;
                } else {
                    _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
                }
                _item.setSummary(_tmpSummary);
                final int _tmpSectOffset;
                _tmpSectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
                _item.setSectOffset(_tmpSectOffset);
                final int _tmpNewUpdate;
                _tmpNewUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
                _item.setNewUpdate(_tmpNewUpdate);
                final String _tmpChapterName;
                if (_cursor.isNull(_cursorIndexOfChapterName)) {
                    _tmpChapterName = null;
                } else {
                    _tmpChapterName = _cursor.getString(_cursorIndexOfChapterName);
                }
                _item.setChapterName(_tmpChapterName);
                final int _tmpChapterIndex;
                _tmpChapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
                _item.setChapterIndex(_tmpChapterIndex);
                final String _tmpLastReadTime;
                if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
                    _tmpLastReadTime = null;
                } else {
                    _tmpLastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
                }
                _item.setLastReadTime(_tmpLastReadTime);
                final long _tmpNoteBeginLocation;
                _tmpNoteBeginLocation = _cursor.getLong(_cursorIndexOfNoteBeginLocation);
                _item.setNoteBeginLocation(_tmpNoteBeginLocation);
                final long _tmpNoteEndLocation;
                _tmpNoteEndLocation = _cursor.getLong(_cursorIndexOfNoteEndLocation);
                _item.setNoteEndLocation(_tmpNoteEndLocation);
                final int _tmpColor;
                _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                _item.setColor(_tmpColor);
                final String _tmpNoteContent;
                if (_cursor.isNull(_cursorIndexOfNoteContent)) {
                    _tmpNoteContent = null;
                } else {
                    _tmpNoteContent = _cursor.getString(_cursorIndexOfNoteContent);
                }
                _item.setNoteContent(_tmpNoteContent);
                final String _tmpChapterURL;
                if (_cursor.isNull(_cursorIndexOfChapterURL)) {
                    _tmpChapterURL = null;
                } else {
                    _tmpChapterURL = _cursor.getString(_cursorIndexOfChapterURL);
                }
                _item.setChapterURL(_tmpChapterURL);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                final int _tmpDeleteFlag;
                _tmpDeleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
                _item.setDeleteFlag(_tmpDeleteFlag);
                final String _tmpSiteID;
                if (_cursor.isNull(_cursorIndexOfSiteID)) {
                    _tmpSiteID = null;
                } else {
                    _tmpSiteID = _cursor.getString(_cursorIndexOfSiteID);
                }
                _item.setSiteID(_tmpSiteID);
                final int _tmpSiteFlag;
                _tmpSiteFlag = _cursor.getInt(_cursorIndexOfSiteFlag);
                _item.setSiteFlag(_tmpSiteFlag);
                final int _tmpOffset;
                _tmpOffset = _cursor.getInt(_cursorIndexOfOffset);
                _item.setOffset(_tmpOffset);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the unflagged notes of one chapter index within a BookID, the read-side counterpart
     * of deleteByBookIdChapterLocation without the location filter.
     */
    @Override
    public List<BookNote> findByBookIdChapterIndex(final String bookId, final int chapterIndex) {
        final String _sql = " select * from T_BookNote where deleteFlag=0 and BookID=? and ChapterIndex=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (bookId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bookId);
        }
        _argIndex = 2;
        // The chapter index fills placeholder 2, after the BookID in placeholder 1.
        _statement.bindLong(_argIndex, chapterIndex);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
            final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
            final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
            final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
            final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
            final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
            final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
            final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
            final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
            final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
            final int _cursorIndexOfNoteBeginLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "noteBeginLocation");
            final int _cursorIndexOfNoteEndLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "noteEndLocation");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfNoteContent = CursorUtil.getColumnIndexOrThrow(_cursor, "noteContent");
            final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
            final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
            final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
            final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
            final List<BookNote> _result = new ArrayList<BookNote>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BookNote _item;
                _item = new BookNote();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpBookName;
                if (_cursor.isNull(_cursorIndexOfBookName)) {
                    _tmpBookName = null;
                } else {
                    _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
                }
                _item.setBookName(_tmpBookName);
                final String _tmpBookID;
                if (_cursor.isNull(_cursorIndexOfBookID)) {
                    _tmpBookID = null;
                } else {
                    _tmpBookID = _cursor.getString(_cursorIndexOfBookID);
                }
                _item.setBookID(_tmpBookID);
                final int _tmpReadNum;
                _tmpReadNum = _cursor.getInt(_cursorIndexOfReadNum);
                _item.setReadNum(_tmpReadNum);
                final int _tmpPercentum;
                _tmpPercentum = _cursor.getInt(_cursorIndexOfPercentum);
                _item.setPercentum(_tmpPercentum);
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                _item.setTime(_tmpTime);
                final long _tmpMarkExcursion;
                _tmpMarkExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
                _item.setMarkExcursion(_tmpMarkExcursion);
                final String _tmpSummary;
                if (_cursor.isNull(_cursorIndexOfSummary)) {
                    _tmpSummary = null;
                } else {
                    _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
                }
                _item.setSummary(_tmpSummary);
                final int _tmpSectOffset;
                _tmpSectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
                _item.setSectOffset(_tmpSectOffset);
                final int _tmpNewUpdate;
                _tmpNewUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
                _item.setNewUpdate(_tmpNewUpdate);
                final String _tmpChapterName;
                if (_cursor.isNull(_cursorIndexOfChapterName)) {
                    _tmpChapterName = null;
                } else {
                    _tmpChapterName = _cursor.getString(_cursorIndexOfChapterName);
                }
                _item.setChapterName(_tmpChapterName);
                final int _tmpChapterIndex;
                _tmpChapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
                _item.setChapterIndex(_tmpChapterIndex);
                final String _tmpLastReadTime;
                if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
                    _tmpLastReadTime = null;
                } else {
                    _tmpLastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
                }
                _item.setLastReadTime(_tmpLastReadTime);
                final long _tmpNoteBeginLocation;
                _tmpNoteBeginLocation = _cursor.getLong(_cursorIndexOfNoteBeginLocation);
                _item.setNoteBeginLocation(_tmpNoteBeginLocation);
                final long _tmpNoteEndLocation;
                _tmpNoteEndLocation = _cursor.getLong(_cursorIndexOfNoteEndLocation);
                _item.setNoteEndLocation(_tmpNoteEndLocation);
                final int _tmpColor;
                _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                _item.setColor(_tmpColor);
                final String _tmpNoteContent;
                if (_cursor.isNull(_cursorIndexOfNoteContent)) {
                    _tmpNoteContent = null;
                } else {
                    _tmpNoteContent = _cursor.getString(_cursorIndexOfNoteContent);
                }
                _item.setNoteContent(_tmpNoteContent);
                final String _tmpChapterURL;
                if (_cursor.isNull(_cursorIndexOfChapterURL)) {
                    _tmpChapterURL = null;
                } else {
                    _tmpChapterURL = _cursor.getString(_cursorIndexOfChapterURL);
                }
                _item.setChapterURL(_tmpChapterURL);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                final int _tmpDeleteFlag;
                _tmpDeleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
                _item.setDeleteFlag(_tmpDeleteFlag);
                final String _tmpSiteID;
                if (_cursor.isNull(_cursorIndexOfSiteID)) {
                    _tmpSiteID = null;
                } else {
                    _tmpSiteID = _cursor.getString(_cursorIndexOfSiteID);
                }
                _item.setSiteID(_tmpSiteID);
                final int _tmpSiteFlag;
                _tmpSiteFlag = _cursor.getInt(_cursorIndexOfSiteFlag);
                _item.setSiteFlag(_tmpSiteFlag);
                final int _tmpOffset;
                _tmpOffset = _cursor.getInt(_cursorIndexOfOffset);
                _item.setOffset(_tmpOffset);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the unflagged notes of a file whose ChapterName equals chapterName exactly. If
     * either argument is null, the query matches no row and the list is empty.
     */
    @Override
    public List<BookNote> findByFileChapterName(final String path, final String chapterName) {
        final String _sql = " select * from T_BookNote where deleteFlag=0 and AbsoluteFileName=? and ChapterName=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (path == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, path);
        }
        _argIndex = 2;
        // The chapter name is bound after the path, matching the order of the two placeholders in
        // the SQL.
        if (chapterName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, chapterName);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
            final int _cursorIndexOfBookID = CursorUtil.getColumnIndexOrThrow(_cursor, "BookID");
            final int _cursorIndexOfReadNum = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadNum");
            final int _cursorIndexOfPercentum = CursorUtil.getColumnIndexOrThrow(_cursor, "Percentum");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadTime");
            final int _cursorIndexOfMarkExcursion = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkExcursion");
            final int _cursorIndexOfSummary = CursorUtil.getColumnIndexOrThrow(_cursor, "MarkPlace");
            final int _cursorIndexOfSectOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "SectOffset");
            final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpDate");
            final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterName");
            final int _cursorIndexOfChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "ChapterIndex");
            final int _cursorIndexOfLastReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadTime");
            final int _cursorIndexOfNoteBeginLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "noteBeginLocation");
            final int _cursorIndexOfNoteEndLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "noteEndLocation");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfNoteContent = CursorUtil.getColumnIndexOrThrow(_cursor, "noteContent");
            final int _cursorIndexOfChapterURL = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "deleteFlag");
            final int _cursorIndexOfSiteID = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteID");
            final int _cursorIndexOfSiteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "SiteFlag");
            final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
            final List<BookNote> _result = new ArrayList<BookNote>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BookNote _item;
                _item = new BookNote();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpBookName;
                if (_cursor.isNull(_cursorIndexOfBookName)) {
                    _tmpBookName = null;
                } else {
                    _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
                }
                _item.setBookName(_tmpBookName);
                final String _tmpBookID;
                if (_cursor.isNull(_cursorIndexOfBookID)) {
                    _tmpBookID = null;
                } else {
                    _tmpBookID = _cursor.getString(_cursorIndexOfBookID);
                }
                _item.setBookID(_tmpBookID);
                final int _tmpReadNum;
                _tmpReadNum = _cursor.getInt(_cursorIndexOfReadNum);
                _item.setReadNum(_tmpReadNum);
                final int _tmpPercentum;
                _tmpPercentum = _cursor.getInt(_cursorIndexOfPercentum);
                _item.setPercentum(_tmpPercentum);
                final long _tmpTime;
                _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                _item.setTime(_tmpTime);
                final long _tmpMarkExcursion;
                _tmpMarkExcursion = _cursor.getLong(_cursorIndexOfMarkExcursion);
                _item.setMarkExcursion(_tmpMarkExcursion);
                final String _tmpSummary;
                if (_cursor.isNull(_cursorIndexOfSummary)) {
                    _tmpSummary = null;
                } else {
                    _tmpSummary = _cursor.getString(_cursorIndexOfSummary);
                }
                _item.setSummary(_tmpSummary);
                final int _tmpSectOffset;
                _tmpSectOffset = _cursor.getInt(_cursorIndexOfSectOffset);
                _item.setSectOffset(_tmpSectOffset);
                final int _tmpNewUpdate;
                _tmpNewUpdate = _cursor.getInt(_cursorIndexOfNewUpdate);
                _item.setNewUpdate(_tmpNewUpdate);
                final String _tmpChapterName;
                if (_cursor.isNull(_cursorIndexOfChapterName)) {
                    _tmpChapterName = null;
                } else {
                    _tmpChapterName = _cursor.getString(_cursorIndexOfChapterName);
                }
                _item.setChapterName(_tmpChapterName);
                final int _tmpChapterIndex;
                _tmpChapterIndex = _cursor.getInt(_cursorIndexOfChapterIndex);
                _item.setChapterIndex(_tmpChapterIndex);
                final String _tmpLastReadTime;
                if (_cursor.isNull(_cursorIndexOfLastReadTime)) {
                    _tmpLastReadTime = null;
                } else {
                    _tmpLastReadTime = _cursor.getString(_cursorIndexOfLastReadTime);
                }
                _item.setLastReadTime(_tmpLastReadTime);
                final long _tmpNoteBeginLocation;
                _tmpNoteBeginLocation = _cursor.getLong(_cursorIndexOfNoteBeginLocation);
                _item.setNoteBeginLocation(_tmpNoteBeginLocation);
                final long _tmpNoteEndLocation;
                _tmpNoteEndLocation = _cursor.getLong(_cursorIndexOfNoteEndLocation);
                _item.setNoteEndLocation(_tmpNoteEndLocation);
                final int _tmpColor;
                _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                _item.setColor(_tmpColor);
                final String _tmpNoteContent;
                if (_cursor.isNull(_cursorIndexOfNoteContent)) {
                    _tmpNoteContent = null;
                } else {
                    _tmpNoteContent = _cursor.getString(_cursorIndexOfNoteContent);
                }
                _item.setNoteContent(_tmpNoteContent);
                final String _tmpChapterURL;
                if (_cursor.isNull(_cursorIndexOfChapterURL)) {
                    _tmpChapterURL = null;
                } else {
                    _tmpChapterURL = _cursor.getString(_cursorIndexOfChapterURL);
                }
                _item.setChapterURL(_tmpChapterURL);
                final int _tmpType;
                _tmpType = _cursor.getInt(_cursorIndexOfType);
                _item.setType(_tmpType);
                final int _tmpDeleteFlag;
                _tmpDeleteFlag = _cursor.getInt(_cursorIndexOfDeleteFlag);
                _item.setDeleteFlag(_tmpDeleteFlag);
                final String _tmpSiteID;
                if (_cursor.isNull(_cursorIndexOfSiteID)) {
                    _tmpSiteID = null;
                } else {
                    _tmpSiteID = _cursor.getString(_cursorIndexOfSiteID);
                }
                _item.setSiteID(_tmpSiteID);
                final int _tmpSiteFlag;
                _tmpSiteFlag = _cursor.getInt(_cursorIndexOfSiteFlag);
                _item.setSiteFlag(_tmpSiteFlag);
                final int _tmpOffset;
                _tmpOffset = _cursor.getInt(_cursorIndexOfOffset);
                _item.setOffset(_tmpOffset);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reports that this DAO needs no type converters, because every column maps to a string or a
     * number that the cursor and statement handle directly.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
