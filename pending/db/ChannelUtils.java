package db;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.bookshelf.convert.RoomTypeConverters;

import com.tormelin.bookshelf.BookShelfItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access over T_BookShelfItems. Every write runs in its own transaction on the shared
 * RoomDatabase, and every pooled statement or query is released in a finally block.
 */
public final class ChannelUtils implements Releasable {

    public final RoomDatabase database;

    public final EntityDeletionOrUpdateAdapter<BookShelfItem> deleteOrUpdateAdapter;

    public final SharedSQLiteStatement deleteByClassStatement;

    public final SharedSQLiteStatement updateCoverByPath;

    public final SharedSQLiteStatement deleteStatement2;

    public final SharedSQLiteStatement deleteByClassAndPathStatement;

    public final SharedSQLiteStatement deleteByClassAndIdStatement;


    /**
     * Deletes or updates the given items as one unit and returns the total row count that the
     * adapter reports. If any row throws, setTransactionSuccessful is skipped, so endTransaction
     * rolls back every row in the batch.
     */
    @Override
    public int deleteOrUpdateItems(final List<BookShelfItem> item) {
        // This check must come before beginTransaction, so a blocking call from inside a
        // suspending transaction fails at once instead of hanging.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // An empty list touches no rows and returns 0, and the transaction still commits.
            int _result = deleteOrUpdateAdapter.handleMultiple(item);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Binds cls to placeholder 1 and id to placeholder 2 of the shared statement, then returns the
     * number of rows changed. An id that matches no row returns 0.
     */
    @Override
    public int updateBookClassById(final String cls, final long id) {
        // A shared statement is a single pooled object, so it is acquired only after this check
        // and always handed back in the outer finally.
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByClassAndIdStatement.acquire();
        int _argIndex = 1;
        // A null argument goes through bindNull, not bindString. In SQL, NULL bound into a "="
        // comparison never matches, but bound as an assigned value it writes NULL.
        if (cls == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, cls);
        }
        // Placeholders are 1-based and must follow the order of the "?" marks in the statement's
        // SQL. Swapping the two binds would silently update the wrong column or match the wrong
        // rows.
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        // Binding happens outside the transaction, so a bind failure never opens one. The inner
        // finally closes the transaction before the outer finally releases the statement, which
        // keeps the statement from being reused while it is still executing.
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
            // Releasing here even on an exception returns the statement to its pool. Skipping the
            // release would keep every later caller from reusing it.
            deleteByClassAndIdStatement.release(_stmt);
        }
    }

    /**
     * Binds bookId to placeholder 1 and path to placeholder 2 of deleteByClassStatement, and
     * returns the affected row count. A null path never matches an "=" test, so it changes 0 rows.
     */
    @Override
    public int updateBookIdByAbsolutePath(final String bookId, final String path) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByClassStatement.acquire();
        int _argIndex = 1;
        if (bookId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, bookId);
        }
        _argIndex = 2;
        // The second placeholder gets the same null handling as the first.
        if (path == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, path);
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
            deleteByClassStatement.release(_stmt);
        }
    }

    /**
     * Returns the first row whose absolute_path equals the argument, or null when none matches.
     * The SQL has no ORDER BY, so when several rows share a path, the row returned is not fixed.
     */
    @Override
    public BookShelfItem getByAbsolutePath(final String absolutePath) {
        final String _sql = "select *   FROM T_BookShelfItems where absolute_path=?  ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // With a null argument, "absolute_path=?" is never true in SQL, so this method returns
        // null.
        if (absolutePath == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, absolutePath);
        }
        database.assertNotSuspendingTransaction();
        // No cancellation signal is passed, and the query is not wrapped in a transaction.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Every column index is resolved up front and throws if the table lacks the column. A
            // schema change that renames a column fails here rather than producing a half-filled
            // item.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfAbsolutePath = CursorUtil.getColumnIndexOrThrow(_cursor, "absolute_path");
            final int _cursorIndexOfFileMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "file_md5");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            final int _cursorIndexOfBookCover = CursorUtil.getColumnIndexOrThrow(_cursor, "book_cover");
            final int _cursorIndexOfBookClass = CursorUtil.getColumnIndexOrThrow(_cursor, "book_class");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
            final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "read_time");
            final int _cursorIndexOfBookAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "book_author");
            final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
            final int _cursorIndexOfIntroduction = CursorUtil.getColumnIndexOrThrow(_cursor, "introduction");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            final int _cursorIndexOfReadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "read_url");
            final int _cursorIndexOfResType = CursorUtil.getColumnIndexOrThrow(_cursor, "res_type");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            final int _cursorIndexOfChapterNum = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_num");
            final int _cursorIndexOfCoverType = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_type");
            final int _cursorIndexOfCoverIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_index");
            final int _cursorIndexOfDelFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "del_flag");
            final int _cursorIndexOfCustomCover = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_cover");
            final int _cursorIndexOfSupportDes = CursorUtil.getColumnIndexOrThrow(_cursor, "support_des");
            final int _cursorIndexOfLastReadChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadChapterIndex");
            final int _cursorIndexOfLastReadChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadChapterName");
            final int _cursorIndexOfCornerMarkText = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkText");
            final int _cursorIndexOfCornerMarkBackColor = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkBackColor");
            final int _cursorIndexOfCornerMarkForeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkForeColor");
            final int _cursorIndexOfCornerBgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerBgUrl");
            final int _cursorIndexOfCornerMarkType = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerMarkType");
            final int _cursorIndexOfCornerMark = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerMarkDto");
            final int _cursorIndexOfShelfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "shelfExtraData");
            final BookShelfItem _result;
            // Only the first cursor row is read, and any further rows are ignored.
            if (_cursor.moveToFirst()) {
                _result = new BookShelfItem();
                // Integer columns read through getInt or getLong yield 0 for a stored NULL, so
                // these fields cannot tell NULL apart from 0. String columns are checked with
                // isNull first so that they keep null.
                _result._id = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfAbsolutePath)) {
                    _result.absolutePath = null;
                } else {
                    _result.absolutePath = _cursor.getString(_cursorIndexOfAbsolutePath);
                }
                if (_cursor.isNull(_cursorIndexOfFileMd5)) {
                    _result.fileMd5 = null;
                } else {
                    _result.fileMd5 = _cursor.getString(_cursorIndexOfFileMd5);
                }
                _result.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final int _tmpFlag;
                _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
                // The flag goes through the instance converter, while the JSON columns below use
                // static converters. Both must stay in step with how the columns are written.
                _result.flag = __getRoomTypeConverters().itemFlagFromInt(_tmpFlag);
                if (_cursor.isNull(_cursorIndexOfBookId)) {
                    _result.bookId = null;
                } else {
                    _result.bookId = _cursor.getString(_cursorIndexOfBookId);
                }
                if (_cursor.isNull(_cursorIndexOfBookCover)) {
                    _result.bookCover = null;
                } else {
                    _result.bookCover = _cursor.getString(_cursorIndexOfBookCover);
                }
                if (_cursor.isNull(_cursorIndexOfBookClass)) {
                    _result.bookClass = null;
                } else {
                    _result.bookClass = _cursor.getString(_cursorIndexOfBookClass);
                }
                _result.fileType = _cursor.getInt(_cursorIndexOfFileType);
                _result.readTime = _cursor.getLong(_cursorIndexOfReadTime);
                if (_cursor.isNull(_cursorIndexOfBookAuthor)) {
                    _result.bookAuthor = null;
                } else {
                    _result.bookAuthor = _cursor.getString(_cursorIndexOfBookAuthor);
                }
                if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                    _result.imgUrl = null;
                } else {
                    _result.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
                }
                if (_cursor.isNull(_cursorIndexOfIntroduction)) {
                    _result.introduction = null;
                } else {
                    _result.introduction = _cursor.getString(_cursorIndexOfIntroduction);
                }
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _result.fileName = null;
                } else {
                    _result.fileName = _cursor.getString(_cursorIndexOfFileName);
                }
                if (_cursor.isNull(_cursorIndexOfReadUrl)) {
                    _result.readUrl = null;
                } else {
                    _result.readUrl = _cursor.getString(_cursorIndexOfReadUrl);
                }
                _result.resType = _cursor.getInt(_cursorIndexOfResType);
                _result.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _result.chapterNum = _cursor.getInt(_cursorIndexOfChapterNum);
                _result.coverType = _cursor.getInt(_cursorIndexOfCoverType);
                _result.coverIndex = _cursor.getInt(_cursorIndexOfCoverIndex);
                _result.delFlag = _cursor.getInt(_cursorIndexOfDelFlag);
                if (_cursor.isNull(_cursorIndexOfCustomCover)) {
                    _result.customCover = null;
                } else {
                    _result.customCover = _cursor.getString(_cursorIndexOfCustomCover);
                }
                if (_cursor.isNull(_cursorIndexOfSupportDes)) {
                    _result.supportDes = null;
                } else {
                    _result.supportDes = _cursor.getString(_cursorIndexOfSupportDes);
                }
                _result.lastReadChapterIndex = _cursor.getInt(_cursorIndexOfLastReadChapterIndex);
                if (_cursor.isNull(_cursorIndexOfLastReadChapterName)) {
                    _result.lastReadChapterName = null;
                } else {
                    _result.lastReadChapterName = _cursor.getString(_cursorIndexOfLastReadChapterName);
                }
                if (_cursor.isNull(_cursorIndexOfCornerMarkText)) {
                    _result.cornerMarkText = null;
                } else {
                    _result.cornerMarkText = _cursor.getString(_cursorIndexOfCornerMarkText);
                }
                if (_cursor.isNull(_cursorIndexOfCornerMarkBackColor)) {
                    _result.cornerMarkBackColor = null;
                } else {
                    _result.cornerMarkBackColor = _cursor.getString(_cursorIndexOfCornerMarkBackColor);
                }
                if (_cursor.isNull(_cursorIndexOfCornerMarkForeColor)) {
                    _result.cornerMarkForeColor = null;
                } else {
                    _result.cornerMarkForeColor = _cursor.getString(_cursorIndexOfCornerMarkForeColor);
                }
                if (_cursor.isNull(_cursorIndexOfCornerBgUrl)) {
                    _result.cornerBgUrl = null;
                } else {
                    _result.cornerBgUrl = _cursor.getString(_cursorIndexOfCornerBgUrl);
                }
                _result.cornerMarkType = _cursor.getInt(_cursorIndexOfCornerMarkType);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfCornerMark)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfCornerMark);
                }
                // A NULL cornerMarkDto column reaches the converter as null, and what comes back
                // is the converter's own result for null.
                _result.cornerMark = RoomTypeConverters.cornerMarkFromJson(_tmp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfShelfExtraData)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfShelfExtraData);
                }
                _result.shelfExtraData = RoomTypeConverters.bookShelfExtraFromJson(_tmp_1);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released, so that the pooled query object
            // is reused only after nothing reads from it.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the rows with file_type 0 that have no book id, most recently read first. If nothing
     * matches, the result is an empty list, never null.
     */
    @Override
    public List<BookShelfItem> getWithoutBookId() {
        // Both checks are needed. An empty string and SQL NULL are distinct values, and
        // "book_id=''" alone would miss NULL rows. Rows that tie on read_time come back in no
        // fixed order.
        final String _sql = "SELECT * FROM T_BookShelfItems where   file_type=0 and  (book_id='' or book_id is null)   order by read_time desc ";
        // The 0 means the statement has no placeholders to bind.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfAbsolutePath = CursorUtil.getColumnIndexOrThrow(_cursor, "absolute_path");
            final int _cursorIndexOfFileMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "file_md5");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            final int _cursorIndexOfBookCover = CursorUtil.getColumnIndexOrThrow(_cursor, "book_cover");
            final int _cursorIndexOfBookClass = CursorUtil.getColumnIndexOrThrow(_cursor, "book_class");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
            final int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "read_time");
            final int _cursorIndexOfBookAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "book_author");
            final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
            final int _cursorIndexOfIntroduction = CursorUtil.getColumnIndexOrThrow(_cursor, "introduction");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            final int _cursorIndexOfReadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "read_url");
            final int _cursorIndexOfResType = CursorUtil.getColumnIndexOrThrow(_cursor, "res_type");
            final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            final int _cursorIndexOfChapterNum = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_num");
            final int _cursorIndexOfCoverType = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_type");
            final int _cursorIndexOfCoverIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_index");
            final int _cursorIndexOfDelFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "del_flag");
            final int _cursorIndexOfCustomCover = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_cover");
            final int _cursorIndexOfSupportDes = CursorUtil.getColumnIndexOrThrow(_cursor, "support_des");
            final int _cursorIndexOfLastReadChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadChapterIndex");
            final int _cursorIndexOfLastReadChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadChapterName");
            final int _cursorIndexOfCornerMarkText = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkText");
            final int _cursorIndexOfCornerMarkBackColor = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkBackColor");
            final int _cursorIndexOfCornerMarkForeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkForeColor");
            final int _cursorIndexOfCornerBgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerBgUrl");
            final int _cursorIndexOfCornerMarkType = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerMarkType");
            final int _cursorIndexOfCornerMark = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerMarkDto");
            final int _cursorIndexOfShelfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "shelfExtraData");
            // The list is sized from the row count up front, so it does not grow while the rows
            // are added.
            final List<BookShelfItem> _result = new ArrayList<BookShelfItem>(_cursor.getCount());
            // moveToNext from the initial position before the first row visits every row once.
            // With no rows, the loop body never runs.
            while (_cursor.moveToNext()) {
                final BookShelfItem _item;
                _item = new BookShelfItem();
                _item._id = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfAbsolutePath)) {
                    _item.absolutePath = null;
                } else {
                    _item.absolutePath = _cursor.getString(_cursorIndexOfAbsolutePath);
                }
                if (_cursor.isNull(_cursorIndexOfFileMd5)) {
                    _item.fileMd5 = null;
                } else {
                    _item.fileMd5 = _cursor.getString(_cursorIndexOfFileMd5);
                }
                _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final int _tmpFlag;
                _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
                // The same flag conversion as in getByAbsolutePath. The two mappers must stay
                // identical so that items from either query compare alike.
                _item.flag = __getRoomTypeConverters().itemFlagFromInt(_tmpFlag);
                if (_cursor.isNull(_cursorIndexOfBookId)) {
                    _item.bookId = null;
                } else {
                    _item.bookId = _cursor.getString(_cursorIndexOfBookId);
                }
                if (_cursor.isNull(_cursorIndexOfBookCover)) {
                    _item.bookCover = null;
                } else {
                    _item.bookCover = _cursor.getString(_cursorIndexOfBookCover);
                }
                if (_cursor.isNull(_cursorIndexOfBookClass)) {
                    _item.bookClass = null;
                } else {
                    _item.bookClass = _cursor.getString(_cursorIndexOfBookClass);
                }
                _item.fileType = _cursor.getInt(_cursorIndexOfFileType);
                _item.readTime = _cursor.getLong(_cursorIndexOfReadTime);
                if (_cursor.isNull(_cursorIndexOfBookAuthor)) {
                    _item.bookAuthor = null;
                } else {
                    _item.bookAuthor = _cursor.getString(_cursorIndexOfBookAuthor);
                }
                if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                    _item.imgUrl = null;
                } else {
                    _item.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
                }
                if (_cursor.isNull(_cursorIndexOfIntroduction)) {
                    _item.introduction = null;
                } else {
                    _item.introduction = _cursor.getString(_cursorIndexOfIntroduction);
                }
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _item.fileName = null;
                } else {
                    _item.fileName = _cursor.getString(_cursorIndexOfFileName);
                }
                if (_cursor.isNull(_cursorIndexOfReadUrl)) {
                    _item.readUrl = null;
                } else {
                    _item.readUrl = _cursor.getString(_cursorIndexOfReadUrl);
                }
                _item.resType = _cursor.getInt(_cursorIndexOfResType);
                _item.updateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _item.chapterNum = _cursor.getInt(_cursorIndexOfChapterNum);
                _item.coverType = _cursor.getInt(_cursorIndexOfCoverType);
                _item.coverIndex = _cursor.getInt(_cursorIndexOfCoverIndex);
                _item.delFlag = _cursor.getInt(_cursorIndexOfDelFlag);
                if (_cursor.isNull(_cursorIndexOfCustomCover)) {
                    _item.customCover = null;
                } else {
                    _item.customCover = _cursor.getString(_cursorIndexOfCustomCover);
                }
                if (_cursor.isNull(_cursorIndexOfSupportDes)) {
                    _item.supportDes = null;
                } else {
                    _item.supportDes = _cursor.getString(_cursorIndexOfSupportDes);
                }
                _item.lastReadChapterIndex = _cursor.getInt(_cursorIndexOfLastReadChapterIndex);
                if (_cursor.isNull(_cursorIndexOfLastReadChapterName)) {
                    _item.lastReadChapterName = null;
                } else {
                    _item.lastReadChapterName = _cursor.getString(_cursorIndexOfLastReadChapterName);
                }
                if (_cursor.isNull(_cursorIndexOfCornerMarkText)) {
                    _item.cornerMarkText = null;
                } else {
                    _item.cornerMarkText = _cursor.getString(_cursorIndexOfCornerMarkText);
                }
                if (_cursor.isNull(_cursorIndexOfCornerMarkBackColor)) {
                    _item.cornerMarkBackColor = null;
                } else {
                    _item.cornerMarkBackColor = _cursor.getString(_cursorIndexOfCornerMarkBackColor);
                }
                if (_cursor.isNull(_cursorIndexOfCornerMarkForeColor)) {
                    _item.cornerMarkForeColor = null;
                } else {
                    _item.cornerMarkForeColor = _cursor.getString(_cursorIndexOfCornerMarkForeColor);
                }
                if (_cursor.isNull(_cursorIndexOfCornerBgUrl)) {
                    _item.cornerBgUrl = null;
                } else {
                    _item.cornerBgUrl = _cursor.getString(_cursorIndexOfCornerBgUrl);
                }
                _item.cornerMarkType = _cursor.getInt(_cursorIndexOfCornerMarkType);
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfCornerMark)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfCornerMark);
                }
                _item.cornerMark = RoomTypeConverters.cornerMarkFromJson(_tmp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfShelfExtraData)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfShelfExtraData);
                }
                _item.shelfExtraData = RoomTypeConverters.bookShelfExtraFromJson(_tmp_1);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }


    /**
     * Passes the item's own absolutePath as the key. A null item throws NullPointerException on
     * the field read, before any database work.
     */
    @Override
    public int upsertItem(BookShelfItem item) {
        return replaceByAbsolutePath(item, item.absolutePath);
    }

    /**
     * Binds bookClass to placeholder 1 and path to placeholder 2 of deleteByClassAndPathStatement.
     * It returns the changed row count, which is 0 when path is null or matches nothing.
     */
    @Override
    public int updateBookClassByAbsolutePath(final String bookClass, final String path) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByClassAndPathStatement.acquire();
        int _argIndex = 1;
        if (bookClass == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, bookClass);
        }
        _argIndex = 2;
        if (path == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, path);
        }
        // The same nesting as the other writes: the transaction ends before the statement is
        // released.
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
            deleteByClassAndPathStatement.release(_stmt);
        }
    }

    /**
     * Keys on the item's bookId, which may be null or empty. A null item throws
     * NullPointerException here.
     */
    @Override
    public int replaceItem(BookShelfItem item) {
        return replaceByBookId(item, item.bookId);
    }

}
