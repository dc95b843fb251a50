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

// Room DAO implementation for bookshelf items: counting, querying and updating rows of T_BookShelfItems.
public final class BookShelfDaoImpl2 implements BookShelfItemDao {

    /**
     * These fields are shared across calls. The prepared statements are acquired and released per
     * call rather than held.
     */
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<BookShelfItem> __insertionAdapterOfBookShelfItem;

    public final EntityDeletionOrUpdateAdapter<BookShelfItem> __updateAdapterOfBookShelfItem;

    /**
     * This statement is reused. Each acquire must be paired with a release, or later calls cannot
     * obtain it.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteByAbsolutePath;

    /**
     * Parameter order is book_id first, then flag, then absolute_path, matching the bind indexes 1
     * to 3 in updateFlagAndBookIdByAbsolutePath.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateFlagAndBookIdByAbsolutePath;

    /**
     * Counts rows in a class that are not marked deleted.
     */
    @Override
    public int countActiveByBookClass(final String bookClass) {
        // Only rows with del_flag 0 are counted, so rows marked deleted are left out. The trailing
        // spaces in the SQL have no effect.
        final String _sql = "SELECT count(*) FROM T_BookShelfItems where book_class=? and del_flag=0   ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // SQL compares with "=", so binding NULL here never matches any row: a null bookClass
        // always yields a count of 0, not the count of rows whose book_class is NULL.
        if (bookClass == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bookClass);
        }
        // Blocking queries must not run inside a suspending transaction. This check makes such
        // misuse fail fast rather than risk a deadlock on the database connection.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // count(*) always returns exactly one row. The fallback to 0 only matters if the
            // cursor somehow comes back empty.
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

    /**
     * Returns every row for the book, deleted or not, with the most recently read first.
     */
    @Override
    public List<BookShelfItem> getAllByBookId(final String bookId) {
        // Unlike countActiveByBookClass, this query does not filter on del_flag, so rows marked
        // deleted are returned as well.
        final String _sql = "SELECT * FROM T_BookShelfItems where book_id=?   order by read_time desc ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null bookId is bound as SQL NULL, and "book_id = NULL" is never true, so a null
        // argument always returns an empty list rather than rows with no book id.
        if (bookId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bookId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are looked up by name, so the SELECT * order does not matter. If any named
            // column is missing from the table, this throws before any row is read.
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
            // These column names are mixed case and must match the schema exactly as written, for
            // example "LastReadChapterIndex" and "cornerMarkDto", which differs from the field
            // name cornerMark.
            final int _cursorIndexOfLastReadChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadChapterIndex");
            final int _cursorIndexOfLastReadChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadChapterName");
            final int _cursorIndexOfCornerMarkText = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkText");
            final int _cursorIndexOfCornerMarkBackColor = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkBackColor");
            final int _cursorIndexOfCornerMarkForeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkForeColor");
            final int _cursorIndexOfCornerBgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerBgUrl");
            final int _cursorIndexOfCornerMarkType = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerMarkType");
            final int _cursorIndexOfCornerMark = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerMarkDto");
            final int _cursorIndexOfShelfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "shelfExtraData");
            // The list is presized to the row count. A query with no matches returns an empty
            // list, never null.
            final List<BookShelfItem> _result = new ArrayList<BookShelfItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BookShelfItem _item;
                _item = new BookShelfItem();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item._id = _tmpId;
                final String _tmpAbsolutePath;
                // Nullable text columns are checked with isNull first, so SQL NULL stays null in
                // the item instead of becoming some other value.
                if (_cursor.isNull(_cursorIndexOfAbsolutePath)) {
                    _tmpAbsolutePath = null;
                } else {
                    _tmpAbsolutePath = _cursor.getString(_cursorIndexOfAbsolutePath);
                }
                _item.absolutePath = _tmpAbsolutePath;
                final String _tmpFileMd5;
                if (_cursor.isNull(_cursorIndexOfFileMd5)) {
                    _tmpFileMd5 = null;
                } else {
                    _tmpFileMd5 = _cursor.getString(_cursorIndexOfFileMd5);
                }
                _item.fileMd5 = _tmpFileMd5;
                // Numeric columns are read without a null check. A NULL stored in one of them
                // reads as 0 through the Cursor getters.
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.createTime = _tmpCreateTime;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFlag);
                // The stored integer flag becomes an ItemFlag through the converter. Writes in
                // updateFlagAndBookIdByAbsolutePath use its itemFlagToInt counterpart.
                _item.flag = __getRoomTypeConverters().itemFlagFromInt(_tmp);
                final String _tmpBookId;
                if (_cursor.isNull(_cursorIndexOfBookId)) {
                    _tmpBookId = null;
                } else {
                    _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
                }
                _item.bookId = _tmpBookId;
                final String _tmpBookCover;
                if (_cursor.isNull(_cursorIndexOfBookCover)) {
                    _tmpBookCover = null;
                } else {
                    _tmpBookCover = _cursor.getString(_cursorIndexOfBookCover);
                }
                _item.bookCover = _tmpBookCover;
                final String _tmpBookClass;
                if (_cursor.isNull(_cursorIndexOfBookClass)) {
                    _tmpBookClass = null;
                } else {
                    _tmpBookClass = _cursor.getString(_cursorIndexOfBookClass);
                }
                _item.bookClass = _tmpBookClass;
                final int _tmpFileType;
                _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
                _item.fileType = _tmpFileType;
                final long _tmpReadTime;
                // Rows arrive in read_time descending order, so the most recently read item is
                // first in the list.
                _tmpReadTime = _cursor.getLong(_cursorIndexOfReadTime);
                _item.readTime = _tmpReadTime;
                final String _tmpBookAuthor;
                if (_cursor.isNull(_cursorIndexOfBookAuthor)) {
                    _tmpBookAuthor = null;
                } else {
                    _tmpBookAuthor = _cursor.getString(_cursorIndexOfBookAuthor);
                }
                _item.bookAuthor = _tmpBookAuthor;
                final String _tmpImgUrl;
                if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                    _tmpImgUrl = null;
                } else {
                    _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
                }
                _item.imgUrl = _tmpImgUrl;
                final String _tmpIntroduction;
                if (_cursor.isNull(_cursorIndexOfIntroduction)) {
                    _tmpIntroduction = null;
                } else {
                    _tmpIntroduction = _cursor.getString(_cursorIndexOfIntroduction);
                }
                _item.introduction = _tmpIntroduction;
                final String _tmpFileName;
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }
                _item.fileName = _tmpFileName;
                final String _tmpReadUrl;
                if (_cursor.isNull(_cursorIndexOfReadUrl)) {
                    _tmpReadUrl = null;
                } else {
                    _tmpReadUrl = _cursor.getString(_cursorIndexOfReadUrl);
                }
                _item.readUrl = _tmpReadUrl;
                final int _tmpResType;
                _tmpResType = _cursor.getInt(_cursorIndexOfResType);
                _item.resType = _tmpResType;
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _item.updateTime = _tmpUpdateTime;
                final int _tmpChapterNum;
                _tmpChapterNum = _cursor.getInt(_cursorIndexOfChapterNum);
                _item.chapterNum = _tmpChapterNum;
                final int _tmpCoverType;
                _tmpCoverType = _cursor.getInt(_cursorIndexOfCoverType);
                _item.coverType = _tmpCoverType;
                final int _tmpCoverIndex;
                _tmpCoverIndex = _cursor.getInt(_cursorIndexOfCoverIndex);
                _item.coverIndex = _tmpCoverIndex;
                final int _tmpDelFlag;
                _tmpDelFlag = _cursor.getInt(_cursorIndexOfDelFlag);
                _item.delFlag = _tmpDelFlag;
                final String _tmpCustomCover;
                if (_cursor.isNull(_cursorIndexOfCustomCover)) {
                    _tmpCustomCover = null;
                } else {
                    _tmpCustomCover = _cursor.getString(_cursorIndexOfCustomCover);
                }
                _item.customCover = _tmpCustomCover;
                final String _tmpSupportDes;
                if (_cursor.isNull(_cursorIndexOfSupportDes)) {
                    _tmpSupportDes = null;
                } else {
                    _tmpSupportDes = _cursor.getString(_cursorIndexOfSupportDes);
                }
                _item.supportDes = _tmpSupportDes;
                final int _tmpLastReadChapterIndex;
                _tmpLastReadChapterIndex = _cursor.getInt(_cursorIndexOfLastReadChapterIndex);
                _item.lastReadChapterIndex = _tmpLastReadChapterIndex;
                final String _tmpLastReadChapterName;
                if (_cursor.isNull(_cursorIndexOfLastReadChapterName)) {
                    _tmpLastReadChapterName = null;
                } else {
                    _tmpLastReadChapterName = _cursor.getString(_cursorIndexOfLastReadChapterName);
                }
                _item.lastReadChapterName = _tmpLastReadChapterName;
                final String _tmpCornerMarkText;
                if (_cursor.isNull(_cursorIndexOfCornerMarkText)) {
                    _tmpCornerMarkText = null;
                } else {
                    _tmpCornerMarkText = _cursor.getString(_cursorIndexOfCornerMarkText);
                }
                _item.cornerMarkText = _tmpCornerMarkText;
                final String _tmpCornerMarkBackColor;
                if (_cursor.isNull(_cursorIndexOfCornerMarkBackColor)) {
                    _tmpCornerMarkBackColor = null;
                } else {
                    _tmpCornerMarkBackColor = _cursor.getString(_cursorIndexOfCornerMarkBackColor);
                }
                _item.cornerMarkBackColor = _tmpCornerMarkBackColor;
                final String _tmpCornerMarkForeColor;
                if (_cursor.isNull(_cursorIndexOfCornerMarkForeColor)) {
                    _tmpCornerMarkForeColor = null;
                } else {
                    _tmpCornerMarkForeColor = _cursor.getString(_cursorIndexOfCornerMarkForeColor);
                }
                _item.cornerMarkForeColor = _tmpCornerMarkForeColor;
                final String _tmpCornerBgUrl;
                if (_cursor.isNull(_cursorIndexOfCornerBgUrl)) {
                    _tmpCornerBgUrl = null;
                } else {
                    _tmpCornerBgUrl = _cursor.getString(_cursorIndexOfCornerBgUrl);
                }
                _item.cornerBgUrl = _tmpCornerBgUrl;
                final int _tmpCornerMarkType;
                _tmpCornerMarkType = _cursor.getInt(_cursorIndexOfCornerMarkType);
                _item.cornerMarkType = _tmpCornerMarkType;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfCornerMark)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfCornerMark);
                }
                // cornerMarkDto holds JSON text. A NULL column passes null to the converter, and
                // whatever the converter returns for null is what the item gets.
                _item.cornerMark = RoomTypeConverters.cornerMarkFromJson(_tmp_1);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfShelfExtraData)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfShelfExtraData);
                }
                // shelfExtraData is also stored as JSON text and is rebuilt into an object here. A
                // null column is handed to the converter unchanged.
                _item.shelfExtraData = RoomTypeConverters.bookShelfExtraFromJson(_tmp_2);
                _result.add(_item);
            }
            // Rows are mapped in cursor order, so the list keeps the read_time descending ordering
            // from the query.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the rows for one book and resource type, with the most recently read first.
     */
    @Override
    public List<BookShelfItem> getByBookIdAndResType(final String bookId, final int resType) {
        // This query also ignores del_flag. Both conditions must match for a row to be returned.
        final String _sql = "SELECT * FROM T_BookShelfItems where book_id=? and res_type=?   order by read_time desc ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // As in getAllByBookId, a null bookId never matches under "=", so the result is empty
        // whatever resType is.
        if (bookId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bookId);
        }
        _argIndex = 2;
        // resType is an int but is bound with bindLong, since SQLite integers are 64-bit. This
        // widening never loses a value.
        _statement.bindLong(_argIndex, resType);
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
            final int _cursorIndexOfLastReadChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadChapterIndex");
            final int _cursorIndexOfLastReadChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadChapterName");
            final int _cursorIndexOfCornerMarkText = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkText");
            final int _cursorIndexOfCornerMarkBackColor = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkBackColor");
            final int _cursorIndexOfCornerMarkForeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkForeColor");
            final int _cursorIndexOfCornerBgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerBgUrl");
            final int _cursorIndexOfCornerMarkType = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerMarkType");
            final int _cursorIndexOfCornerMark = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerMarkDto");
            final int _cursorIndexOfShelfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "shelfExtraData");
            // The row mapping below matches getAllByBookId column for column. A schema change must
            // be applied to both methods or they will produce different items.
            final List<BookShelfItem> _result = new ArrayList<BookShelfItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BookShelfItem _item;
                _item = new BookShelfItem();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item._id = _tmpId;
                final String _tmpAbsolutePath;
                if (_cursor.isNull(_cursorIndexOfAbsolutePath)) {
                    _tmpAbsolutePath = null;
                } else {
                    _tmpAbsolutePath = _cursor.getString(_cursorIndexOfAbsolutePath);
                }
                _item.absolutePath = _tmpAbsolutePath;
                final String _tmpFileMd5;
                if (_cursor.isNull(_cursorIndexOfFileMd5)) {
                    _tmpFileMd5 = null;
                } else {
                    _tmpFileMd5 = _cursor.getString(_cursorIndexOfFileMd5);
                }
                _item.fileMd5 = _tmpFileMd5;
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.createTime = _tmpCreateTime;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFlag);
                _item.flag = __getRoomTypeConverters().itemFlagFromInt(_tmp);
                final String _tmpBookId;
                if (_cursor.isNull(_cursorIndexOfBookId)) {
                    _tmpBookId = null;
                } else {
                    _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
                }
                _item.bookId = _tmpBookId;
                final String _tmpBookCover;
                if (_cursor.isNull(_cursorIndexOfBookCover)) {
                    _tmpBookCover = null;
                } else {
                    _tmpBookCover = _cursor.getString(_cursorIndexOfBookCover);
                }
                _item.bookCover = _tmpBookCover;
                final String _tmpBookClass;
                if (_cursor.isNull(_cursorIndexOfBookClass)) {
                    _tmpBookClass = null;
                } else {
                    _tmpBookClass = _cursor.getString(_cursorIndexOfBookClass);
                }
                _item.bookClass = _tmpBookClass;
                final int _tmpFileType;
                _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
                _item.fileType = _tmpFileType;
                final long _tmpReadTime;
                _tmpReadTime = _cursor.getLong(_cursorIndexOfReadTime);
                _item.readTime = _tmpReadTime;
                final String _tmpBookAuthor;
                if (_cursor.isNull(_cursorIndexOfBookAuthor)) {
                    _tmpBookAuthor = null;
                } else {
                    _tmpBookAuthor = _cursor.getString(_cursorIndexOfBookAuthor);
                }
                _item.bookAuthor = _tmpBookAuthor;
                final String _tmpImgUrl;
                if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                    _tmpImgUrl = null;
                } else {
                    _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
                }
                _item.imgUrl = _tmpImgUrl;
                final String _tmpIntroduction;
                if (_cursor.isNull(_cursorIndexOfIntroduction)) {
                    _tmpIntroduction = null;
                } else {
                    _tmpIntroduction = _cursor.getString(_cursorIndexOfIntroduction);
                }
                _item.introduction = _tmpIntroduction;
                final String _tmpFileName;
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }
                _item.fileName = _tmpFileName;
                final String _tmpReadUrl;
                if (_cursor.isNull(_cursorIndexOfReadUrl)) {
                    _tmpReadUrl = null;
                } else {
                    _tmpReadUrl = _cursor.getString(_cursorIndexOfReadUrl);
                }
                _item.readUrl = _tmpReadUrl;
                final int _tmpResType;
                _tmpResType = _cursor.getInt(_cursorIndexOfResType);
                _item.resType = _tmpResType;
                final long _tmpUpdateTime;
                _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                _item.updateTime = _tmpUpdateTime;
                final int _tmpChapterNum;
                _tmpChapterNum = _cursor.getInt(_cursorIndexOfChapterNum);
                _item.chapterNum = _tmpChapterNum;
                final int _tmpCoverType;
                _tmpCoverType = _cursor.getInt(_cursorIndexOfCoverType);
                _item.coverType = _tmpCoverType;
                final int _tmpCoverIndex;
                _tmpCoverIndex = _cursor.getInt(_cursorIndexOfCoverIndex);
                _item.coverIndex = _tmpCoverIndex;
                final int _tmpDelFlag;
                _tmpDelFlag = _cursor.getInt(_cursorIndexOfDelFlag);
                _item.delFlag = _tmpDelFlag;
                final String _tmpCustomCover;
                if (_cursor.isNull(_cursorIndexOfCustomCover)) {
                    _tmpCustomCover = null;
                } else {
                    _tmpCustomCover = _cursor.getString(_cursorIndexOfCustomCover);
                }
                _item.customCover = _tmpCustomCover;
                final String _tmpSupportDes;
                if (_cursor.isNull(_cursorIndexOfSupportDes)) {
                    _tmpSupportDes = null;
                } else {
                    _tmpSupportDes = _cursor.getString(_cursorIndexOfSupportDes);
                }
                _item.supportDes = _tmpSupportDes;
                final int _tmpLastReadChapterIndex;
                _tmpLastReadChapterIndex = _cursor.getInt(_cursorIndexOfLastReadChapterIndex);
                _item.lastReadChapterIndex = _tmpLastReadChapterIndex;
                final String _tmpLastReadChapterName;
                if (_cursor.isNull(_cursorIndexOfLastReadChapterName)) {
                    _tmpLastReadChapterName = null;
                } else {
                    _tmpLastReadChapterName = _cursor.getString(_cursorIndexOfLastReadChapterName);
                }
                _item.lastReadChapterName = _tmpLastReadChapterName;
                final String _tmpCornerMarkText;
                if (_cursor.isNull(_cursorIndexOfCornerMarkText)) {
                    _tmpCornerMarkText = null;
                } else {
                    _tmpCornerMarkText = _cursor.getString(_cursorIndexOfCornerMarkText);
                }
                _item.cornerMarkText = _tmpCornerMarkText;
                final String _tmpCornerMarkBackColor;
                if (_cursor.isNull(_cursorIndexOfCornerMarkBackColor)) {
                    _tmpCornerMarkBackColor = null;
                } else {
                    _tmpCornerMarkBackColor = _cursor.getString(_cursorIndexOfCornerMarkBackColor);
                }
                _item.cornerMarkBackColor = _tmpCornerMarkBackColor;
                final String _tmpCornerMarkForeColor;
                if (_cursor.isNull(_cursorIndexOfCornerMarkForeColor)) {
                    _tmpCornerMarkForeColor = null;
                } else {
                    _tmpCornerMarkForeColor = _cursor.getString(_cursorIndexOfCornerMarkForeColor);
                }
                _item.cornerMarkForeColor = _tmpCornerMarkForeColor;
                final String _tmpCornerBgUrl;
                if (_cursor.isNull(_cursorIndexOfCornerBgUrl)) {
                    _tmpCornerBgUrl = null;
                } else {
                    _tmpCornerBgUrl = _cursor.getString(_cursorIndexOfCornerBgUrl);
                }
                _item.cornerBgUrl = _tmpCornerBgUrl;
                final int _tmpCornerMarkType;
                _tmpCornerMarkType = _cursor.getInt(_cursorIndexOfCornerMarkType);
                _item.cornerMarkType = _tmpCornerMarkType;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfCornerMark)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfCornerMark);
                }
                // This uses the same JSON conversion as getAllByBookId so that both queries build
                // identical cornerMark values.
                _item.cornerMark = RoomTypeConverters.cornerMarkFromJson(_tmp_1);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfShelfExtraData)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfShelfExtraData);
                }
                // This uses the same conversion as getAllByBookId for shelfExtraData.
                _item.shelfExtraData = RoomTypeConverters.bookShelfExtraFromJson(_tmp_2);
                _result.add(_item);
            }
            // An empty list means no row has both this book_id and this res_type.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Removes all rows with exactly this absolute_path in one transaction and returns the count
     * removed.
     */
    @Override
    public int deleteByAbsolutePath(final String absolutePath) {
        // This check runs before the statement is acquired, so misuse fails before anything is
        // bound or locked.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByAbsolutePath.acquire();
        int _argIndex = 1;
        // A null path binds SQL NULL, which "=" never matches, so the delete removes nothing and
        // returns 0.
        if (absolutePath == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, absolutePath);
        }
        try {
            // The transaction opens only after binding, so a failure while binding never leaves a
            // transaction open. The outer finally still returns the shared statement to its pool.
            __db.beginTransaction();
            try {
                // Returns the number of rows deleted. More than one row can share a path, and all
                // of them are removed.
                final int _result = _stmt.executeUpdateDelete();
                // The transaction must be marked successful before endTransaction. If
                // executeUpdateDelete throws, this line is skipped and endTransaction rolls the
                // change back.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                __db.endTransaction();
            }
        } finally {
            // Releasing in an outer finally returns the shared statement even when the transaction
            // rolls back, so the next caller does not find it still held.
            __preparedStmtOfDeleteByAbsolutePath.release(_stmt);
        }
    }

    /**
     * Sets book_id and flag on every row whose absolute_path equals the argument, in one
     * transaction, and returns how many rows changed.
     */
    @Override
    public int updateFlagAndBookIdByAbsolutePath(final String bookId, final ItemFlag flag,
                                                 final String absolutePath) {
        // Blocking writes are rejected inside a suspending transaction before any statement is
        // acquired.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFlagAndBookIdByAbsolutePath.acquire();
        int _argIndex = 1;
        // Unlike the path, a null bookId here is a value being written, so the matched rows get a
        // NULL book_id.
        if (bookId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, bookId);
        }
        _argIndex = 2;
        // The flag is stored as an integer, so it must pass through the same converter that
        // getAllByBookId uses to read it back, or stored values would not round-trip.
        _stmt.bindLong(_argIndex, __getRoomTypeConverters().itemFlagToInt(flag));
        _argIndex = 3;
        // A null absolutePath never matches under "=", so no row is updated and the method returns
        // 0.
        if (absolutePath == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, absolutePath);
        }
        try {
            // Same ordering as deleteByAbsolutePath: bind first, then transact, then release the
            // shared statement in the outermost finally.
            __db.beginTransaction();
            try {
                // Returns the number of rows changed. Every row with this absolute_path gets the
                // same book_id and flag.
                final int _result = _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdateFlagAndBookIdByAbsolutePath.release(_stmt);
        }
    }
}
