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
 * Room-style DAO for rows of T_BookShelfItems. Each single-statement write below follows the same
 * order: reject a suspending transaction, acquire the shared statement, bind, run inside its own
 * transaction, then release the statement in an outer finally so it is returned even when the
 * update throws.
 */
public final class BookShelfDaoImpl implements BookShelfItemDao {
    public final RoomDatabase database;
    public final EntityDeletionOrUpdateAdapter<BookShelfItem> deleteAdapter;
    public final EntityDeletionOrUpdateAdapter<BookShelfItem> deleteOrUpdateAdapter;
    public final SharedSQLiteStatement updateByOldAbsolutePathStatement;
    public final SharedSQLiteStatement updateBookCoverByBookId;
    public final SharedSQLiteStatement updateBookClassByClass;
    public final SharedSQLiteStatement updateReadTimeByBookIdAndPath;
    public final SharedSQLiteStatement updateLastReadStatement;
    public final SharedSQLiteStatement deleteStatement;

    @Override
    public List<BookShelfItem> getByFileType(int file_type) {
        // Rows with del_flag other than 0 are left out, so soft-deleted books never appear here.
        // The newest read_time comes first. The 1 is the number of bind arguments and must match
        // the single '?'.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM T_BookShelfItems where   file_type=? and del_flag=0   order by read_time desc ", 1);
        _statement.bindLong(1, file_type);
        // Blocking reads must not run on a thread that holds a suspending (coroutine) transaction;
        // this check fails fast instead of risking a deadlock.
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column indexes are looked up once by name before the loop, so column order in the
            // table does not matter. A renamed or missing column throws here rather than yielding
            // a wrong value per row.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            int _cursorIndexOfAbsolutePath = CursorUtil.getColumnIndexOrThrow(_cursor, "absolute_path");
            int _cursorIndexOfFileMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "file_md5");
            int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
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
            // These column names are mixed case, unlike the snake_case columns above. A lookup
            // must use the exact stored spelling.
            int _cursorIndexOfLastReadChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadChapterIndex");
            int _cursorIndexOfLastReadChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadChapterName");
            int _cursorIndexOfCornerMarkText = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkText");
            int _cursorIndexOfCornerMarkBackColor = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkBackColor");
            int _cursorIndexOfCornerMarkForeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkForeColor");
            int _cursorIndexOfCornerBgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerBgUrl");
            int _cursorIndexOfCornerMarkType = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerMarkType");
            int _cursorIndexOfCornerMark = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerMarkDto");
            int _cursorIndexOfShelfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "shelfExtraData");
            // The list is sized from the row count up front. With no matching rows it stays empty
            // and is still returned, never null.
            List<BookShelfItem> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                BookShelfItem _item = new BookShelfItem();
                // Primitive fields are read without a null check, so a NULL in those columns
                // becomes 0 in the item.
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
                int _tmp = _cursor.getInt(_cursorIndexOfFlag);
                // The flag column holds an int that the type converter maps to an ItemFlag. The
                // write path in updateByOldAbsolutePath uses the matching itemFlagToInt, so the
                // two mappings must stay in step.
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
                // Null is passed through to the JSON converter rather than skipped. What a null or
                // malformed column becomes is decided by RoomTypeConverters.
                String _tmpCornerMark = _cursor.isNull(_cursorIndexOfCornerMark) ? null : _cursor.getString(_cursorIndexOfCornerMark);
                _item.cornerMark = RoomTypeConverters.cornerMarkFromJson(_tmpCornerMark);
                String _tmpShelfExtraData = _cursor.isNull(_cursorIndexOfShelfExtraData) ? null : _cursor.getString(_cursorIndexOfShelfExtraData);
                _item.shelfExtraData = RoomTypeConverters.bookShelfExtraFromJson(_tmpShelfExtraData);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int updateReadTimeByBookIdAndPath(long read_time, String bookId, String absolute_path) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateReadTimeByBookIdAndPath.acquire();
        // _argIndex is 2 because read_time takes slot 1. bookId is bound at 2 and absolute_path at
        // 3, and this order must match the placeholders in the shared SQL.
        int _argIndex = 1 + 1;
        _stmt.bindLong(1, read_time);
        // A null bookId or path is bound as SQL NULL. Whether that matches any row depends on the
        // comparison used in the statement text.
        if (bookId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, bookId);
        }
        int _argIndex2 = _argIndex + 1;
        if (absolute_path == null) {
            _stmt.bindNull(_argIndex2);
        } else {
            _stmt.bindString(_argIndex2, absolute_path);
        }
        try {
            // The transaction is opened after binding. If setTransactionSuccessful is not reached
            // because the update threw, endTransaction rolls the change back.
            this.database.beginTransaction();
            try {
                int _result = _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.updateReadTimeByBookIdAndPath.release(_stmt);
        }
    }

    /**
     * Binds 23 values: the 22 new column values in slots 1 to 22, then oldAbsolutePath in slot 23
     * to select the row. Adding or reordering a parameter means shifting every later slot and the
     * SQL to match. Returns the number of rows changed.
     */
    @Override
    public int updateByOldAbsolutePath(String absolute_path, String file_md5, long create_time, ItemFlag flag, String bookId, String book_cover, String book_class, int file_type, long read_time, String book_author, String img_url, String introduction, String file_name, String read_url, int res_type, long update_time, int chapter_num, int cover_type, int cover_index, int del_flag, String custom_cover, String support_des, String oldAbsolutePath) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateByOldAbsolutePathStatement.acquire();
        if (absolute_path == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, absolute_path);
        }
        int _argIndex2 = 1 + 1;
        if (file_md5 == null) {
            _stmt.bindNull(_argIndex2);
        } else {
            _stmt.bindString(_argIndex2, file_md5);
        }
        int _argIndex3 = _argIndex2 + 1;
        _stmt.bindLong(_argIndex3, create_time);
        int _argIndex4 = _argIndex3 + 1;
        // The enum is stored through the type converter, not by its ordinal, so the stored int
        // stays the one itemFlagFromInt reads back.
        _stmt.bindLong(_argIndex4, getTypeConverter().itemFlagToInt(flag));
        int _argIndex5 = _argIndex4 + 1;
        if (bookId == null) {
            _stmt.bindNull(_argIndex5);
        } else {
            _stmt.bindString(_argIndex5, bookId);
        }
        int _argIndex6 = _argIndex5 + 1;
        if (book_cover == null) {
            _stmt.bindNull(_argIndex6);
        } else {
            _stmt.bindString(_argIndex6, book_cover);
        }
        int _argIndex7 = _argIndex6 + 1;
        if (book_class == null) {
            _stmt.bindNull(_argIndex7);
        } else {
            _stmt.bindString(_argIndex7, book_class);
        }
        int _argIndex8 = _argIndex7 + 1;
        _stmt.bindLong(_argIndex8, file_type);
        int _argIndex9 = _argIndex8 + 1;
        _stmt.bindLong(_argIndex9, read_time);
        int _argIndex10 = _argIndex9 + 1;
        if (book_author == null) {
            _stmt.bindNull(_argIndex10);
        } else {
            _stmt.bindString(_argIndex10, book_author);
        }
        int _argIndex11 = _argIndex10 + 1;
        if (img_url == null) {
            _stmt.bindNull(_argIndex11);
        } else {
            _stmt.bindString(_argIndex11, img_url);
        }
        int _argIndex12 = _argIndex11 + 1;
        if (introduction == null) {
            _stmt.bindNull(_argIndex12);
        } else {
            _stmt.bindString(_argIndex12, introduction);
        }
        int _argIndex13 = _argIndex12 + 1;
        if (file_name == null) {
            _stmt.bindNull(_argIndex13);
        } else {
            _stmt.bindString(_argIndex13, file_name);
        }
        int _argIndex14 = _argIndex13 + 1;
        if (read_url == null) {
            _stmt.bindNull(_argIndex14);
        } else {
            _stmt.bindString(_argIndex14, read_url);
        }
        int _argIndex15 = _argIndex14 + 1;
        _stmt.bindLong(_argIndex15, res_type);
        int _argIndex16 = _argIndex15 + 1;
        _stmt.bindLong(_argIndex16, update_time);
        int _argIndex17 = _argIndex16 + 1;
        _stmt.bindLong(_argIndex17, chapter_num);
        int _argIndex18 = _argIndex17 + 1;
        _stmt.bindLong(_argIndex18, cover_type);
        int _argIndex19 = _argIndex18 + 1;
        _stmt.bindLong(_argIndex19, cover_index);
        int _argIndex20 = _argIndex19 + 1;
        _stmt.bindLong(_argIndex20, del_flag);
        int _argIndex21 = _argIndex20 + 1;
        if (custom_cover == null) {
            _stmt.bindNull(_argIndex21);
        } else {
            _stmt.bindString(_argIndex21, custom_cover);
        }
        int _argIndex22 = _argIndex21 + 1;
        if (support_des == null) {
            _stmt.bindNull(_argIndex22);
        } else {
            _stmt.bindString(_argIndex22, support_des);
        }
        int _argIndex23 = _argIndex22 + 1;
        // The old path is bound last. It is the key for the match, so the new path in slot 1 may
        // differ from it, which lets a row be moved to a new path.
        if (oldAbsolutePath == null) {
            _stmt.bindNull(_argIndex23);
        } else {
            _stmt.bindString(_argIndex23, oldAbsolutePath);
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
            this.updateByOldAbsolutePathStatement.release(_stmt);
        }
    }

    @Override
    public int updateBookClass(String bookClass, String bookClassOld) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateBookClassByClass.acquire();
        if (bookClass == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, bookClass);
        }
        int _argIndex2 = 1 + 1;
        if (bookClassOld == null) {
            _stmt.bindNull(_argIndex2);
        } else {
            _stmt.bindString(_argIndex2, bookClassOld);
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
            this.updateBookClassByClass.release(_stmt);
        }
    }

    @Override
    public int updateReadProgressByBookId(long readTime, int newChapterIndex, String newChapterName, String bookId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateLastReadStatement.acquire();
        int _argIndex = 1 + 1;
        _stmt.bindLong(1, readTime);
        int _argIndex2 = _argIndex + 1;
        _stmt.bindLong(_argIndex, newChapterIndex);
        if (newChapterName == null) {
            _stmt.bindNull(_argIndex2);
        } else {
            _stmt.bindString(_argIndex2, newChapterName);
        }
        int _argIndex3 = _argIndex2 + 1;
        if (bookId == null) {
            _stmt.bindNull(_argIndex3);
        } else {
            _stmt.bindString(_argIndex3, bookId);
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
            this.updateLastReadStatement.release(_stmt);
        }
    }

    @Override
    public int updateBookCoverByBookId(String bookCover, String bookId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateBookCoverByBookId.acquire();
        // bookCover fills slot 1 and bookId fills slot 2. _argIndex is computed before slot 1 is
        // bound and is only used for bookId.
        int _argIndex = 1 + 1;
        if (bookCover == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, bookCover);
        }
        if (bookId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, bookId);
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
            this.updateBookCoverByBookId.release(_stmt);
        }
    }

    @Override
    public int deleteList(List<BookShelfItem> item) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            int _result = this.deleteAdapter.handleMultiple(item);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

}
