package app.bookshelf.db;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tormelin.bookshelf.BookShelfItem;

import app.bookshelf.convert.RoomTypeConverters;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO implementation for T_BookShelfItems. Every method runs synchronously on the calling
 * thread and maps rows column by column onto BookShelfItem fields.
 */
public final class BookShelfDaoImpl2 implements BookShelfItemDao {
    public final RoomDatabase __db;

    public final EntityDeletionOrUpdateAdapter<BookShelfItem> __updateAdapterOfBookShelfItem;

    public final SharedSQLiteStatement __preparedStmtOfUpdateReadTimeByAbsolutePath;

    public final SharedSQLiteStatement __preparedStmtOfUpdateSupportDesByBookId;

    @Override
    public List<BookShelfItem> getActive() {
        final String _sql = "SELECT * FROM T_BookShelfItems where del_flag=0 order by read_time desc ";
        // The query object comes from a shared pool. It has to be released in the finally block
        // below, or pooled entries leak.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Blocking calls are refused while a suspending transaction is open on this database, so
        // this must run before the query.
        __db.assertNotSuspendingTransaction();
        // The cursor is fully read and closed inside this method, so callers never see a live
        // cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each lookup throws if the named column is absent from the result. Column names must
            // match the table exactly, including the mixed-case names further down.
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

            // The cursor's row count presizes the list so it does not grow while rows are added.
            final List<BookShelfItem> _result = new ArrayList<BookShelfItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BookShelfItem _item;
                _item = new BookShelfItem();

                // getLong and getInt return 0 for a NULL column. Primitive fields therefore read
                // NULL as 0, while String fields keep null through the isNull checks.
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
                _tmp = _cursor.getInt(_cursorIndexOfFlag);
                // The int column is turned into the flag type through a converter instance. The
                // two JSON columns below use static converters instead.
                _item.flag = __roomTypeConverters().itemFlagFromInt(_tmp);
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
                // The JSON text, or null when the column is NULL, is handed to the converter. What
                // null turns into is up to RoomTypeConverters.
                _item.cornerMark = RoomTypeConverters.cornerMarkFromJson(_tmp_1);

                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfShelfExtraData)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfShelfExtraData);
                }
                _item.shelfExtraData = RoomTypeConverters.bookShelfExtraFromJson(_tmp_2);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int updateReadTimeByAbsolutePath(final long date, final String absolutePath) {
        __db.assertNotSuspendingTransaction();
        // The compiled statement is shared. Each acquire must be paired with the release in the
        // outer finally, or later callers cannot reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReadTimeByAbsolutePath.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, date);
        _argIndex = 2;
        if (absolutePath == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, absolutePath);
        }
        // The statement is bound before the transaction opens. The outer finally releases it even
        // if beginTransaction or the update throws.
        try {
            __db.beginTransaction();
            try {
                final int _result = _stmt.executeUpdateDelete();
                // The write is committed only if setTransactionSuccessful runs before
                // endTransaction. An exception from the update skips it and the change is rolled
                // back.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdateReadTimeByAbsolutePath.release(_stmt);
        }
    }

    @Override
    public void updateSupportDesByBookId(final String supportDes, final String bookId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSupportDesByBookId.acquire();
        int _argIndex = 1;
        // A null supportDes is stored as SQL NULL rather than as text.
        if (supportDes == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, supportDes);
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
                _stmt.executeUpdateDelete();
                // Without this call, endTransaction rolls the update back.
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdateSupportDesByBookId.release(_stmt);
        }
    }

    @Override
    public int countByClassAndFileName(final String bookClass, final String fileName,
            final int delFlag) {
        final String _sql = "select count(*) from  T_BookShelfItems   where book_class=? and  file_name=? and del_flag=? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (bookClass == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bookClass);
        }
        _argIndex = 2;
        if (fileName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fileName);
        }
        _argIndex = 3;
        // delFlag is widened from int to long to bind as an SQLite integer.
        _statement.bindLong(_argIndex, delFlag);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // count(*) always yields one row. The moveToFirst guard still falls back to 0 if the
            // cursor comes back empty.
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
    public List<BookShelfItem> getNotInBookIds(final List<String> ids) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM T_BookShelfItems where  book_id is not null and book_id  not in (");
        // A null list still takes one placeholder, bound to NULL below
        final int _inputSize = ids == null ? 1 : ids.size();
        // One "?" is written per id, comma-separated. For three ids the clause reads "not in
        // (?,?,?)", and _argCount below is 3.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") ");
        _stringBuilder.append("    order by read_time desc ");
        final String _sql = _stringBuilder.toString();
        // The statement is sized to exactly the placeholder count. Every placeholder must be
        // bound, so this has to stay equal to _inputSize.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        // SQLite bind positions start at 1, not 0.
        int _argIndex = 1;
        // This branch fills the single placeholder reserved for a null list.
        if (ids == null) {
            _statement.bindNull(_argIndex);
        } else {
            for (String _item : ids) {
                if (_item == null) {
                    _statement.bindNull(_argIndex);
                } else {
                    _statement.bindString(_argIndex, _item);
                }
                // The index advances for null elements too, so each id stays aligned with its own
                // placeholder.
                _argIndex++;
            }
        }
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
            final List<BookShelfItem> _result = new ArrayList<BookShelfItem>(_cursor.getCount());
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

                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFlag);
                _item.flag = __roomTypeConverters().itemFlagFromInt(_tmp);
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
                _item.cornerMark = RoomTypeConverters.cornerMarkFromJson(_tmp_1);

                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfShelfExtraData)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfShelfExtraData);
                }
                _item.shelfExtraData = RoomTypeConverters.bookShelfExtraFromJson(_tmp_2);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
