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
 * Room DAO over T_BookShelfItems. Every write runs inside its own transaction, and every shared
 * statement is handed back to its pool in a finally block so it can be reused by the next call.
 */
public final class BookShelfDaoImpl2 implements BookShelfItemDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<BookShelfItem> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<BookShelfItem> updateAdapter;
    public final SharedSQLiteStatement deleteStatement;
    public final SharedSQLiteStatement deleteStatement2;
    public final SharedSQLiteStatement deleteStatement3;
    public final SharedSQLiteStatement updateAllFieldsStatement;
    public final SharedSQLiteStatement updateAllStatement;
    public final SharedSQLiteStatement updateBookClassStatement;
    public final SharedSQLiteStatement updateBookClassStatement2;
    public final SharedSQLiteStatement updateBookCoverByAbsolutePathStatement;
    public final SharedSQLiteStatement updateBookCoverByBookIdStatement;
    public final SharedSQLiteStatement updateClassStatement;
    public final SharedSQLiteStatement updateFileTypeStatement;
    public final SharedSQLiteStatement updateFlagByBookIdStatement;
    public final SharedSQLiteStatement updateLastReadStatement;
    public final SharedSQLiteStatement updateReadTimeStatement;
    public final SharedSQLiteStatement clearCoverStatement;
    public final SharedSQLiteStatement deleteByBookIdStatement;
    public final SharedSQLiteStatement deleteStatement4;
    public final SharedSQLiteStatement updateStatement;
    public final SharedSQLiteStatement updateStatement2;

    @Override // app.bookshelf.db.BookShelfItemDao
    public List<BookShelfItem> getAll() {
        // The query holds no placeholders, so the argument count passed to acquire is 0. It must
        // always equal the number of '?' marks in the SQL.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM T_BookShelfItems", 0);
        // Blocking calls are rejected while a suspending Room transaction is open, so this method
        // must not be called from inside one.
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column indexes are resolved once, before the row loop, so the lookup cost is not
            // paid per row. getColumnIndexOrThrow fails fast if the table is missing any of these
            // columns, which means a schema change has to keep every name listed here.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            int _cursorIndexOfAbsolutePath = CursorUtil.getColumnIndexOrThrow(_cursor, "absolute_path");
            int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "file_md5");
            int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            int _cursorIndexOfFlagId = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            int _cursorIndexOfBookCover = CursorUtil.getColumnIndexOrThrow(_cursor, "book_cover");
            int _cursorIndexOfBookClass = CursorUtil.getColumnIndexOrThrow(_cursor, "book_class");
            int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
            int _cursorIndexOfReadTime = CursorUtil.getColumnIndexOrThrow(_cursor, "read_time");
            int _cursorIndexOfBookAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "book_author");
            int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
            int _cursorIndexOfIntroduction = CursorUtil.getColumnIndexOrThrow(_cursor, "introduction");
            int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            int _cursorIndexOfReadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "read_url");
            int _cursorIndexOfResType = CursorUtil.getColumnIndexOrThrow(_cursor, "res_type");
            int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
            int _cursorIndexOfChapterNum = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_num");
            int _cursorIndexOfCoverType = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_type");
            int _cursorIndexOfCoverIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_index");
            int _cursorIndexOfDelFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "del_flag");
            int _cursorIndexOfCustomCover = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_cover");
            int _cursorIndexOfSupportDes = CursorUtil.getColumnIndexOrThrow(_cursor, "support_des");
            int _cursorIndexOfLastReadChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadChapterIndex");
            int _cursorIndexOfLastReadChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadChapterName");
            int _cursorIndexOfCornerMarkText = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkText");
            int _cursorIndexOfCornerMarkBackColor = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkBackColor");
            int _cursorIndexOfCornerMarkForeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkForeColor");
            int _cursorIndexOfCornerBgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerBgUrl");
            int _cursorIndexOfCornerMarkType = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerMarkType");
            int _cursorIndexOfCornerMark = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerMarkDto");
            int _cursorIndexOfShelfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "shelfExtraData");
            // The list is presized from the row count, so filling it never grows the backing
            // array. An empty table returns an empty list, never null.
            List<BookShelfItem> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                BookShelfItem _item = new BookShelfItem();
                _item._id = _cursor.getLong(_cursorIndexOfId);
                // Text columns are checked with isNull first, so a NULL cell becomes a null field
                // rather than a value produced by getString.
                if (_cursor.isNull(_cursorIndexOfAbsolutePath)) {
                    _item.absolutePath = null;
                } else {
                    _item.absolutePath = _cursor.getString(_cursorIndexOfAbsolutePath);
                }
                if (_cursor.isNull(_cursorIndexOfMd5)) {
                    _item.fileMd5 = null;
                } else {
                    _item.fileMd5 = _cursor.getString(_cursorIndexOfMd5);
                }
                _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
                // The flag column is stored as an int and turned back into ItemFlag by the type
                // converter. Writes go through the matching itemFlagToInt, so both directions must
                // stay in step.
                int tmp_flag = _cursor.getInt(_cursorIndexOfFlagId);
                _item.flag = this.__getTypeConverter().itemFlagFromInt(tmp_flag);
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
                // A NULL JSON column is passed on as null, so cornerMarkFromJson must accept null
                // input.
                String tmp_cornerMark = _cursor.isNull(_cursorIndexOfCornerMark) ? null : _cursor.getString(_cursorIndexOfCornerMark);
                _item.cornerMark = RoomTypeConverters.cornerMarkFromJson(tmp_cornerMark);
                // shelfExtraData follows the same rule as cornerMark: a NULL cell reaches
                // bookShelfExtraFromJson as null.
                String tmp_shelfExtraData = _cursor.isNull(_cursorIndexOfShelfExtraData) ? null : _cursor.getString(_cursorIndexOfShelfExtraData);
                _item.shelfExtraData = RoomTypeConverters.bookShelfExtraFromJson(tmp_shelfExtraData);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query object is released, and both happen even if a
            // row fails to map.
            _cursor.close();
            _statement.release();
        }
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public List<String> getActiveBookIds() {
        // Only rows with del_flag equal to 0 are returned. The list may contain null entries for
        // rows without a book_id, and duplicates if several rows share one id.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT book_id FROM T_BookShelfItems where   del_flag==0 ", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            List<String> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Column 0 is the only column the query selects.
                String _item = _cursor.isNull(0) ? null : _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public int countByBookId(final String bookId) {
        // Because the key is compared with '=', a null bookId bound as NULL never matches any row
        // in SQL, so the count is 0 in that case.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) from  T_BookShelfItems   where book_id=? ", 1);
        if (bookId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, bookId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _result = 0;
            // An aggregate count always yields one row. The 0 default only applies if the cursor
            // is unexpectedly empty.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public long[] insertList(final List<BookShelfItem> item) {
        this.database.assertNotSuspendingTransaction();
        // The whole list is inserted in one transaction, so either every row is written or none
        // is.
        this.database.beginTransaction();
        try {
            // The returned ids are in the same order as the input list, one per item.
            long[] _result = this.insertAdapter.insertAndReturnIdsArray(item);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public int countByAbsolutePath(final String path) {
        // As with countByBookId, a null path matches no rows and the count is 0.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) from  T_BookShelfItems   where absolute_path=? ", 1);
        if (path == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, path);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _result = 0;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public long[] insertItems(final BookShelfItem... item) {
        this.database.assertNotSuspendingTransaction();
        // The varargs form follows the same all-or-nothing rule as insertList. Passing no items
        // commits an empty transaction and returns an empty array.
        this.database.beginTransaction();
        try {
            long[] _result = this.insertAdapter.insertAndReturnIdsArray(item);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public int countByBookClassAny(final String bookClass) {
        // A null bookClass counts 0 rows, for the same NULL-comparison reason.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) from  T_BookShelfItems   where book_class=? ", 1);
        if (bookClass == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, bookClass);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _result = 0;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public int replaceByAbsolutePath(BookShelfItem item, String oldAbsolutePath) {
        // The logic lives in BookShelfDaoHelper, which receives this DAO so it can call back into
        // the other methods.
        return BookShelfDaoHelper.updateItemByOldAbsolutePath(this, item, oldAbsolutePath);
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public int replaceBookId(String bookClass, String fileName) {
        return countByClassAndFileName(bookClass, fileName, 0);
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public int updateDelFlagByAbsolutePath(final int delFlag, final String path) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateClassStatement.acquire();
        // Placeholder positions are counted from 1: delFlag binds at 1 and the path at 2.
        int _argIndex = 1 + 1;
        _stmt.bindLong(1, delFlag);
        if (path == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, path);
        }
        // The outer finally returns the statement to its pool even when beginTransaction or the
        // update throws.
        try {
            this.database.beginTransaction();
            try {
                // The result is the number of rows changed. It is 0 when no row has this path,
                // including when path is null.
                int _result = _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.updateClassStatement.release(_stmt);
        }
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public int updateReadProgressByAbsolutePath(final long readTime, final int chapterNum, final String chapterName, final String absolutePath) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
        // Positions run 1 to 4 in this order: readTime, chapterNum, chapterName, absolutePath.
        // Reordering the binds would write values into the wrong columns.
        int _argIndex = 1 + 1;
        _stmt.bindLong(1, readTime);
        int _argIndex2 = _argIndex + 1;
        _stmt.bindLong(_argIndex, chapterNum);
        if (chapterName == null) {
            _stmt.bindNull(_argIndex2);
        } else {
            _stmt.bindString(_argIndex2, chapterName);
        }
        int _argIndex3 = _argIndex2 + 1;
        if (absolutePath == null) {
            _stmt.bindNull(_argIndex3);
        } else {
            _stmt.bindString(_argIndex3, absolutePath);
        }
        try {
            this.database.beginTransaction();
            try {
                int _result = _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteStatement.release(_stmt);
        }
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public int replaceByBookId(BookShelfItem item, String oldBookId) {
        // Delegates to BookShelfDaoHelper with this DAO, matching replaceByAbsolutePath.
        return BookShelfDaoHelper.updateItemByOldBookId(this, item, oldBookId);
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public int updateByOldBookId(final String absolutePath, final String fileMd5, final long createTime, final ItemFlag flag, final String bookId, final String bookCover, final String bookClass, final int fileType, final long readTime, final String bookAuthor, final String imageUrl, final String intro, final String fileName, final String readUrl, final int resType, final long updateTime, final int chapterNum, final int coverType, final int coverIndex, final int delFlag, final String customCover, final String supportDes, final String oldBookId) {
        // The 23 bindings below follow the placeholder order of the shared statement. Positions 1
        // to 22 carry the new column values and 23 carries the old bookId that selects the rows.
        // Adding or removing a column means renumbering everything after it.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateAllFieldsStatement.acquire();
        if (absolutePath == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, absolutePath);
        }
        if (fileMd5 == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, fileMd5);
        }
        _stmt.bindLong(3, createTime);
        // ItemFlag is stored as an int through the same converter used when reading rows.
        _stmt.bindLong(4, this.__getTypeConverter().itemFlagToInt(flag));
        if (bookId == null) {
            _stmt.bindNull(5);
        } else {
            _stmt.bindString(5, bookId);
        }
        if (bookCover == null) {
            _stmt.bindNull(6);
        } else {
            _stmt.bindString(6, bookCover);
        }
        if (bookClass == null) {
            _stmt.bindNull(7);
        } else {
            _stmt.bindString(7, bookClass);
        }
        _stmt.bindLong(8, fileType);
        _stmt.bindLong(9, readTime);
        if (bookAuthor == null) {
            _stmt.bindNull(10);
        } else {
            _stmt.bindString(10, bookAuthor);
        }
        if (imageUrl == null) {
            _stmt.bindNull(11);
        } else {
            _stmt.bindString(11, imageUrl);
        }
        if (intro == null) {
            _stmt.bindNull(12);
        } else {
            _stmt.bindString(12, intro);
        }
        if (fileName == null) {
            _stmt.bindNull(13);
        } else {
            _stmt.bindString(13, fileName);
        }
        if (readUrl == null) {
            _stmt.bindNull(14);
        } else {
            _stmt.bindString(14, readUrl);
        }
        _stmt.bindLong(15, resType);
        _stmt.bindLong(16, updateTime);
        _stmt.bindLong(17, chapterNum);
        _stmt.bindLong(18, coverType);
        _stmt.bindLong(19, coverIndex);
        _stmt.bindLong(20, delFlag);
        if (customCover == null) {
            _stmt.bindNull(21);
        } else {
            _stmt.bindString(21, customCover);
        }
        if (supportDes == null) {
            _stmt.bindNull(22);
        } else {
            _stmt.bindString(22, supportDes);
        }
        // A null oldBookId binds NULL, which matches no row, so nothing is updated and 0 is
        // returned.
        if (oldBookId == null) {
            _stmt.bindNull(23);
        } else {
            _stmt.bindString(23, oldBookId);
        }
        try {
            this.database.beginTransaction();
            try {
                int _result = _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.updateAllFieldsStatement.release(_stmt);
        }
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public int updateCoverByAbsolutePath(final int index, final int type, final String path) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.clearCoverStatement.acquire();
        // Positions are index at 1, type at 2 and path at 3. For example, a call with (5, 2,
        // "/a.txt") binds 5, 2 and "/a.txt" in that order.
        int _argIndex = 1 + 1;
        _stmt.bindLong(1, index);
        int _argIndex2 = _argIndex + 1;
        _stmt.bindLong(_argIndex, type);
        if (path == null) {
            _stmt.bindNull(_argIndex2);
        } else {
            _stmt.bindString(_argIndex2, path);
        }
        try {
            this.database.beginTransaction();
            try {
                int _result = _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.clearCoverStatement.release(_stmt);
        }
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public int updateBookCoverByAbsolutePath(final String coverUrl, final String path) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateBookCoverByAbsolutePathStatement.acquire();
        // Either value may be null. A null coverUrl is written as NULL, while a null path matches
        // no row.
        if (coverUrl == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, coverUrl);
        }
        if (path == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, path);
        }
        try {
            this.database.beginTransaction();
            try {
                int _result = _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.updateBookCoverByAbsolutePathStatement.release(_stmt);
        }
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public int deleteByBookId(final String bookId) {
        this.database.assertNotSuspendingTransaction();
        // The returned count is the number of rows removed. A null bookId removes nothing.
        SupportSQLiteStatement _stmt = this.deleteByBookIdStatement.acquire();
        if (bookId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, bookId);
        }
        try {
            this.database.beginTransaction();
            try {
                int _result = _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteByBookIdStatement.release(_stmt);
        }
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public int deleteItems(final BookShelfItem... item) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The adapter's result is the number of rows it affected, and adding 0 leaves it
            // unchanged. An empty argument list returns 0.
            int _result = this.updateAdapter.handleMultiple(item) + 0;
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public int updateFlagByBookId(final ItemFlag flag, final String bookId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateFlagByBookIdStatement.acquire();
        // The flag is converted to its stored int before binding, mirroring the read path in
        // getAll.
        _stmt.bindLong(1, this.__getTypeConverter().itemFlagToInt(flag));
        if (bookId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, bookId);
        }
        try {
            this.database.beginTransaction();
            try {
                int _result = _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.updateFlagByBookIdStatement.release(_stmt);
        }
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public int updateAllReadTime(final long readTime) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateReadTimeStatement.acquire();
        // Only readTime is bound. The returned count is the number of rows the shared statement
        // touched.
        _stmt.bindLong(1, readTime);
        try {
            this.database.beginTransaction();
            try {
                int _result = _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.updateReadTimeStatement.release(_stmt);
        }
    }
}
