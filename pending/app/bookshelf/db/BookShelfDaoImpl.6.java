package app.bookshelf.db;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.bookshelf.convert.RoomTypeConverters;

import com.tormelin.bookshelf.BookShelfItem;
import com.tormelin.db.entity.ItemFlag;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the T_BookShelfItems table. Every method asserts it is not inside a suspending
 * transaction, so each one is blocking and must be called off the main thread.
 */
public final class BookShelfDaoImpl implements BookShelfItemDao {
    /**
     * This is the database that every query and transaction in this class runs against. Each write
     * below opens and closes its own transaction on it.
     */
    public final RoomDatabase __db;
    /**
     * Used by insertList and insertItems. Each of those returns the generated row ids in the same
     * order as its input.
     */
    public final EntityInsertionAdapter<BookShelfItem> __insertionAdapterOfBookShelfItem;
    /**
     * This adapter is named for deletion, but updateItems is the only method here that calls it.
     * Its handleMultiple result is returned as the number of affected rows.
     */
    public final EntityDeletionOrUpdateAdapter<BookShelfItem> __deletionAdapterOfBookShelfItem;
    // Prepared statements, reused across calls
    public final SharedSQLiteStatement __preparedStmtFirst;
    /**
     * Its parameter order has to match the binds in updateByOldBookId: 22 column values first,
     * then oldBookId at index 23 for the WHERE clause.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateByOldBookId;
    /**
     * Bound with a single book id in deleteByBookId.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByBookId;
    /**
     * Bound with the converted flag at index 1 and bookId at index 2.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateFlagByBookId;
    public final SharedSQLiteStatement __preparedStmtFifth;
    public final SharedSQLiteStatement __preparedStmtSixth;
    public final SharedSQLiteStatement __preparedStmtOfUpdateCoverByAbsolutePath;
    public final SharedSQLiteStatement __preparedStmtOfUpdateBookCoverByAbsolutePath;
    public final SharedSQLiteStatement __preparedStmtNinth;
    public final SharedSQLiteStatement __preparedStmtTenth;
    /**
     * Bound with newDelFlag at index 1 and absolutePath at index 2.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateDelFlagByAbsolutePath;
    public final SharedSQLiteStatement __preparedStmtTwelfth;
    public final SharedSQLiteStatement __preparedStmtThirteenth;
    public final SharedSQLiteStatement __preparedStmtFourteenth;
    public final SharedSQLiteStatement __preparedStmtFifteenth;
    public final SharedSQLiteStatement __preparedStmtSixteenth;
    /**
     * Takes only the time value. There is no filter argument, so as bound here it can touch every
     * row.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateAllReadTime;
    public final SharedSQLiteStatement __preparedStmtEighteenth;
    /**
     * Bound in order: readTime, chapterIndex, chapterTitle, then absolutePath.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateReadProgressByAbsolutePath;

    @Override
    public List<BookShelfItem> getAll() {
        final String _sql = "SELECT * FROM T_BookShelfItems";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
            // Several column names mix cases, as in LastReadChapterIndex and cornerMarkDto. They
            // must match the schema exactly or the lookup throws.
            final int _cursorIndexOfLastReadChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadChapterIndex");
            final int _cursorIndexOfLastReadChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadChapterName");
            final int _cursorIndexOfCornerMarkText = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkText");
            final int _cursorIndexOfCornerMarkBackColor = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkBackColor");
            final int _cursorIndexOfCornerMarkForeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkForeColor");
            final int _cursorIndexOfCornerBgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerBgUrl");
            final int _cursorIndexOfCornerMarkType = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerMarkType");
            final int _cursorIndexOfCornerMark = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerMarkDto");
            final int _cursorIndexOfShelfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "shelfExtraData");
            // The list capacity is presized from the cursor count. An empty table gives an empty
            // list, never null.
            final List<BookShelfItem> _result = new ArrayList<BookShelfItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BookShelfItem _item;
                _item = new BookShelfItem();
                // Primitive fields are read with no null check. A NULL in one of these columns
                // comes back from the cursor as 0.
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
                final int _tmp;
                // The flag is stored as an int and mapped back through the converter. This must
                // stay symmetric with itemFlagToInt, which the writes use.
                _tmp = _cursor.getInt(_cursorIndexOfFlag);
                _item.flag = getTypeConverter().itemFlagFromInt(_tmp);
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
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfCornerMark)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfCornerMark);
                }
                // The corner mark is kept as JSON text. A NULL column passes null into the
                // converter, so cornerMarkFromJson decides what an absent value becomes.
                _item.cornerMark = RoomTypeConverters.cornerMarkFromJson(_tmp_1);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfShelfExtraData)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfShelfExtraData);
                }
                // The extra shelf data is also stored as JSON and decoded the same way as the
                // corner mark.
                _item.shelfExtraData = RoomTypeConverters.bookShelfExtraFromJson(_tmp_2);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released. The finally block runs even
            // when a column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<String> getActiveBookIds() {
        final String _sql = "SELECT book_id FROM T_BookShelfItems where   del_flag==0 ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countByBookId(final String bookId) {
        final String _sql = "select count(*) from  T_BookShelfItems   where book_id=? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (bookId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bookId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // count(*) always yields one row. The 0 fallback only guards against an empty cursor.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long[] insertList(final List<BookShelfItem> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long[] _result = __insertionAdapterOfBookShelfItem.insertAndReturnIdsArray(list);
            // The transaction is marked successful only after every insert has returned. An
            // exception skips this line, and endTransaction then rolls back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int countByAbsolutePath(final String absolutePath) {
        final String _sql = "select count(*) from  T_BookShelfItems   where absolute_path=? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (absolutePath == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, absolutePath);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long[] insertItems(final BookShelfItem... list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long[] _result = __insertionAdapterOfBookShelfItem.insertAndReturnIdsArray(list);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int countByBookClassAny(final String bookClass) {
        final String _sql = "select count(*) from  T_BookShelfItems   where book_class=? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (bookClass == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bookClass);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int replaceByAbsolutePath(BookShelfItem item, String oldId) {
        return BookShelfDaoUtil.updateItemByOldAbsolutePath(this, item, oldId);
    }

    @Override
    public int replaceBookId(String bookClass, String fileName) {
        return countByClassAndFileName(bookClass, fileName, 0);
    }

    @Override
    public int updateDelFlagByAbsolutePath(final int newDelFlag, final String absolutePath) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction starts and released in the outer
        // finally. That way it goes back for reuse whether the update succeeds or throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDelFlagByAbsolutePath.acquire();
        int _argIndex = 1;
        // Values are bound to the statement before beginTransaction, so any error during binding
        // happens outside the transaction.
        _stmt.bindLong(_argIndex, newDelFlag);
        _argIndex = 2;
        if (absolutePath == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, absolutePath);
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
            __preparedStmtOfUpdateDelFlagByAbsolutePath.release(_stmt);
        }
    }

    @Override
    public int updateReadProgressByAbsolutePath(final long readTime, final int chapterIndex,
        final String chapterTitle, final String absolutePath) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReadProgressByAbsolutePath.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, readTime);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, chapterIndex);
        _argIndex = 3;
        if (chapterTitle == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, chapterTitle);
        }
        _argIndex = 4;
        if (absolutePath == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, absolutePath);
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
            __preparedStmtOfUpdateReadProgressByAbsolutePath.release(_stmt);
        }
    }

    @Override
    public int replaceByBookId(BookShelfItem item, String oldId) {
        return BookShelfDaoUtil.updateItemByOldBookId(this, item, oldId);
    }

    @Override
    public int updateByOldBookId(final String absolutePath, final String fileMd5, final long createTime,
        final ItemFlag flag, final String newBookId, final String bookCover, final String bookClass,
        final int fileType, final long readTime, final String bookAuthor, final String imgUrl,
        final String introduction, final String fileName, final String readUrl, final int resType,
        final long updateTime, final int chapterNum, final int coverType, final int coverIndex,
        final int delFlag, final String customCover, final String supportDes, final String oldBookId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateByOldBookId.acquire();
        int _argIndex = 1;
        if (absolutePath == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, absolutePath);
        }
        _argIndex = 2;
        if (fileMd5 == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, fileMd5);
        }
        _argIndex = 3;
        _stmt.bindLong(_argIndex, createTime);
        _argIndex = 4;
        // The flag is converted to an int through the same converter that getAll uses when
        // reading.
        _stmt.bindLong(_argIndex, getTypeConverter().itemFlagToInt(flag));
        _argIndex = 5;
        if (newBookId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, newBookId);
        }
        _argIndex = 6;
        if (bookCover == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, bookCover);
        }
        _argIndex = 7;
        if (bookClass == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, bookClass);
        }
        _argIndex = 8;
        _stmt.bindLong(_argIndex, fileType);
        _argIndex = 9;
        _stmt.bindLong(_argIndex, readTime);
        _argIndex = 10;
        if (bookAuthor == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, bookAuthor);
        }
        _argIndex = 11;
        if (imgUrl == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, imgUrl);
        }
        _argIndex = 12;
        if (introduction == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, introduction);
        }
        _argIndex = 13;
        if (fileName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, fileName);
        }
        _argIndex = 14;
        if (readUrl == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, readUrl);
        }
        _argIndex = 15;
        _stmt.bindLong(_argIndex, resType);
        _argIndex = 16;
        _stmt.bindLong(_argIndex, updateTime);
        _argIndex = 17;
        _stmt.bindLong(_argIndex, chapterNum);
        _argIndex = 18;
        _stmt.bindLong(_argIndex, coverType);
        _argIndex = 19;
        _stmt.bindLong(_argIndex, coverIndex);
        _argIndex = 20;
        _stmt.bindLong(_argIndex, delFlag);
        _argIndex = 21;
        if (customCover == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, customCover);
        }
        _argIndex = 22;
        if (supportDes == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, supportDes);
        }
        _argIndex = 23;
        // oldBookId is bound last because it fills the WHERE placeholder, which comes after all
        // the SET values.
        if (oldBookId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, oldBookId);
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
            __preparedStmtOfUpdateByOldBookId.release(_stmt);
        }
    }

    @Override
    public int updateCoverByAbsolutePath(final int coverIndex, final int coverType,
        final String absolutePath) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCoverByAbsolutePath.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, coverIndex);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, coverType);
        _argIndex = 3;
        if (absolutePath == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, absolutePath);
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
            __preparedStmtOfUpdateCoverByAbsolutePath.release(_stmt);
        }
    }

    @Override
    public int updateBookCoverByAbsolutePath(final String bookCover, final String absolutePath) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookCoverByAbsolutePath.acquire();
        int _argIndex = 1;
        if (bookCover == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, bookCover);
        }
        _argIndex = 2;
        if (absolutePath == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, absolutePath);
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
            __preparedStmtOfUpdateBookCoverByAbsolutePath.release(_stmt);
        }
    }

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

    @Override
    public int updateItems(final BookShelfItem... list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final int _total = __deletionAdapterOfBookShelfItem.handleMultiple(list);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateFlagByBookId(final ItemFlag newFlag, final String bookId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFlagByBookId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, getTypeConverter().itemFlagToInt(newFlag));
        _argIndex = 2;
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
            __preparedStmtOfUpdateFlagByBookId.release(_stmt);
        }
    }

    @Override
    public int updateAllReadTime(final long time) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllReadTime.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, time);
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
            __preparedStmtOfUpdateAllReadTime.release(_stmt);
        }
    }
}
