package app.bookshelf.db;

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
import com.tormelin.db.entity.ItemFlag;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the T_BookShelfItems table. Each write method runs its single statement inside its
 * own transaction and returns the number of rows the database reports as changed, so 0 means
 * nothing matched the bound values.
 */
public final class BookShelfDaoImpl2 implements BookShelfItemDao {
    public final RoomDatabase __db;

    public final EntityDeletionOrUpdateAdapter<BookShelfItem> __deletionAdapterOfBookShelfItem;

    public final EntityDeletionOrUpdateAdapter<BookShelfItem> __updateAdapterOfBookShelfItem;

    public final SharedSQLiteStatement __updateByOldAbsolutePathStatement;

    public final SharedSQLiteStatement __updateBookCoverByBookIdStatement;

    public final SharedSQLiteStatement __updateBookClassStatement2;

    public final SharedSQLiteStatement __updateReadTimeByBookIdAndPathStatement;

    public final SharedSQLiteStatement __updateReadProgressByBookIdStatement;

    public final SharedSQLiteStatement __deleteStatement;

    @Override
    public List<BookShelfItem> getByFileType(int fileType) {
        // Only rows with del_flag=0 come back, most recently read first. Rows marked deleted by
        // setting del_flag stay in the table but are hidden here, so callers that want them back
        // must go through another query.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM T_BookShelfItems where   file_type=? and del_flag=0   order by read_time desc ", 1);
        int _argIndex = 1;
        statement.bindLong(_argIndex, fileType);
        __db.assertNotSuspendingTransaction();
        // The false argument asks DBUtil not to wrap the cursor for cancellation; the null signal
        // means the query cannot be cancelled from outside.
        final Cursor _cursor = DBUtil.query(__db, statement, false, null);
        try {
            // Column indexes are looked up by name once per query, not per row. Each lookup throws
            // if the column is missing from the result, so renaming a column in the entity without
            // updating these names fails here before any row is read.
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
            final int _cursorIndexOfCornerMarkDto = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerMarkDto");
            final int _cursorIndexOfShelfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "shelfExtraData");
            // The list is pre-sized to the row count. An empty result gives an empty list, never
            // null.
            final List<BookShelfItem> _result = new ArrayList<BookShelfItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BookShelfItem _item;
                _item = new BookShelfItem();
                final long _tmp;
                // Primitive columns are read without an isNull check. A NULL stored in any of them
                // comes back as 0 rather than failing.
                _tmp = _cursor.getLong(_cursorIndexOfId);
                _item._id = _tmp;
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
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfFlag);
                // The stored int is turned back into an ItemFlag through the converter, which must
                // accept every int that itemFlagToInt can write. Otherwise rows written by
                // updateByOldAbsolutePath cannot be read back.
                _item.flag = getRoomTypeConverters().itemFlagFromInt(_tmp_1);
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
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCornerMarkDto)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfCornerMarkDto);
                }
                // The cornerMarkDto column holds JSON and is parsed for every row. A NULL column
                // hands null to the converter, so the converter decides what cornerMark becomes
                // for such rows.
                _item.cornerMark = RoomTypeConverters.cornerMarkFromJson(_tmp_2);
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfShelfExtraData)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfShelfExtraData);
                }
                // Same as cornerMarkDto: shelfExtraData is parsed from its JSON column row by row.
                // Large payloads here slow down the whole shelf listing.
                _item.shelfExtraData = RoomTypeConverters.bookShelfExtraFromJson(_tmp_3);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor first and then releasing the query returns the pooled
            // RoomSQLiteQuery for reuse. The release must happen even when a column lookup throws,
            // which is why both calls sit in finally.
            _cursor.close();
            statement.release();
        }
    }

    /**
     * Overwrites every listed column of the rows whose path equals oldAbsolutePath, so a caller
     * moving a file must pass all current values, not only the new path. Index 23, the last one
     * bound, is the match key; indexes 1 to 22 follow the parameter order of the SQL held by the
     * shared statement.
     */
    @Override
    public int updateByOldAbsolutePath(String absolutePath, String fileMd5, long createTime,
                                       ItemFlag flag, String bookId, String bookCover, String bookClass, int fileType,
                                       long readTime, String bookAuthor, String imgUrl, String introduction,
                                       String fileName, String readUrl, int resType, long updateTime,
                                       int chapterNum, int coverType, int coverIndex, int delFlag,
                                       String customCover, String supportDes, String oldAbsolutePath) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __updateByOldAbsolutePathStatement.acquire();
        int _argIndex = 1;
        // Null strings are bound as SQL NULL. A null oldAbsolutePath therefore matches no row if
        // the statement compares with =, and the call returns 0.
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
        // The flag is stored as an int through the same converter that the read path uses, so the
        // two must stay inverse to each other.
        _stmt.bindLong(_argIndex, getRoomTypeConverters().itemFlagToInt(flag));
        _argIndex = 5;
        if (bookId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, bookId);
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
        if (oldAbsolutePath == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, oldAbsolutePath);
        }
        // The outer try returns the shared statement to its pool even if beginTransaction or the
        // update throws. The inner try ends the transaction; without setTransactionSuccessful the
        // change rolls back.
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
            __updateByOldAbsolutePathStatement.release(_stmt);
        }
    }

    @Override
    public int updateBookClass(String newBookClass, String oldBookClass) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __updateBookClassStatement2.acquire();
        int _argIndex = 1;
        if (newBookClass == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, newBookClass);
        }
        _argIndex = 2;
        if (oldBookClass == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, oldBookClass);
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
            __updateBookClassStatement2.release(_stmt);
        }
    }

    @Override
    public int deleteList(List<BookShelfItem> item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final int _total = __deletionAdapterOfBookShelfItem.handleMultiple(item);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateReadTimeByBookIdAndPath(long readTime, String bookId, String absolutePath) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __updateReadTimeByBookIdAndPathStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, readTime);
        _argIndex = 2;
        if (bookId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, bookId);
        }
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
            __updateReadTimeByBookIdAndPathStatement.release(_stmt);
        }
    }

    @Override
    public int updateReadProgressByBookId(long readTime, int chapterIndex, String chapterName,
                                          String bookId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __updateReadProgressByBookIdStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, readTime);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, chapterIndex);
        _argIndex = 3;
        if (chapterName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, chapterName);
        }
        _argIndex = 4;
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
            __updateReadProgressByBookIdStatement.release(_stmt);
        }
    }

    @Override
    public int updateBookCoverByBookId(String bookCover, String bookId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __updateBookCoverByBookIdStatement.acquire();
        int _argIndex = 1;
        if (bookCover == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, bookCover);
        }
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
            __updateBookCoverByBookIdStatement.release(_stmt);
        }
    }
}
