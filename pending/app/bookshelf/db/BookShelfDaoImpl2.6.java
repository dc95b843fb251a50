package app.bookshelf.db;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tormelin.bookshelf.BookShelfItem;

import app.bookshelf.convert.RoomTypeConverters;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO implementation for shelf items. Every method asserts it is not called from inside a
 * suspending transaction, and always returns pooled statements and cursors in finally blocks, so
 * an exception cannot leak them.
 */
public final class BookShelfDaoImpl2 implements BookShelfItemDao {
    /**
     * Instance converter behind the flag column. Reads use it through getTypeConverter(); the two
     * JSON columns go through static methods on the same class instead.
     */
    public RoomTypeConverters converter;

    public final RoomDatabase database;

    /**
     * Held here for updates; none of the methods in this class uses it.
     */
    public final EntityDeletionOrUpdateAdapter<BookShelfItem> updateAdapter;

    /**
     * Shared statement that deleteById binds with a single row id; acquire and release must stay
     * paired, or a later caller may receive a statement that is still bound.
     */
    public final SharedSQLiteStatement deleteBookMarkStatement;
    /**
     * Shared statement for deleteAll; it takes no arguments.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Deletes the row with the given id and returns the number of rows removed: 1 if the row
     * existed, 0 if not.
     */
    @Override
    public int deleteById(final long id) {
        // Blocking call; it fails fast when reached from a suspending transaction instead of
        // risking a deadlock on the connection.
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteBookMarkStatement.acquire();
        int _argIndex = 1;
        // The argument index is 1-based, following SQLite binding.
        _stmt.bindLong(_argIndex, id);
        try {
            // The transaction opens only after the statement is acquired and bound, so the outer
            // finally always releases the statement, even if beginTransaction throws.
            database.beginTransaction();
            try {
                final int _result = _stmt.executeUpdateDelete();
                // Without this call, endTransaction rolls the delete back, yet the count from
                // executeUpdateDelete would still be returned.
                database.setTransactionSuccessful();
                return _result;
            } finally {
                database.endTransaction();
            }
        } finally {
            // Releasing inside the outer finally frees the statement for reuse however the inner
            // block ends.
            deleteBookMarkStatement.release(_stmt);
        }
    }

    /**
     * Returns every row matching file type, class and name, most recently read first. Soft-deleted
     * rows (del_flag) are included; no row yields an empty list, never null.
     */
    @Override
    public List<BookShelfItem> getByFileTypeClassAndName(final String bookClass, final String fileName,
                                                         final int fileType) {
        // Bind order must follow the placeholder order: file_type first, then book_class, then
        // file_name. Reordering the WHERE clause without the binds silently swaps the filters.
        final String _sql = "SELECT * FROM T_BookShelfItems where   file_type=? and book_class=? and file_name=?   order by read_time desc ";
        // The 3 is the placeholder count and must change with the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, fileType);
        _argIndex = 2;
        // A null bookClass binds SQL NULL. Under SQL rules "book_class = NULL" is never true, so a
        // null argument always yields an empty list rather than rows whose class is null.
        if (bookClass == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bookClass);
        }
        _argIndex = 3;
        // Same rule as for bookClass: a null fileName matches no rows.
        if (fileName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fileName);
        }
        // Checked after binding and before the query touches the database.
        database.assertNotSuspendingTransaction();
        // The false means no cancellation signal; the null means the cursor is not copied first,
        // so it must be closed in the finally below.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop. A missing column
            // throws here, so renaming a column in the entity without updating this query fails on
            // the first read, not with wrong data.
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
            // Sized to the row count so the list does not grow while filling; with no rows it
            // starts empty.
            final List<BookShelfItem> _result = new ArrayList<BookShelfItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BookShelfItem _item;
                _item = new BookShelfItem();
                _item._id = _cursor.getLong(_cursorIndexOfId);
                // Nullable text columns are checked with isNull first, so SQL NULL becomes a Java
                // null and not an empty string.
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
                // Numeric columns are read directly with no null check; they are treated as
                // non-null in the schema.
                _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfFlag);
                // The stored int is mapped to the flag type by the instance converter, once per
                // row.
                _item.flag = getTypeConverter().itemFlagFromInt(_tmp_1);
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
                // fileType is read back as an int, though the filter bound it with bindLong; any
                // value that passes the filter fits in an int.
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
                // cornerMarkType is a separate int column, distinct from the JSON corner-mark data
                // read next.
                _item.cornerMarkType = _cursor.getInt(_cursorIndexOfCornerMarkType);
                // The JSON text is read with a null check and then handed to the converter, so the
                // converter may be given null when the column is NULL.
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCornerMark)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfCornerMark);
                }
                // Note that the field is cornerMark while the column is cornerMarkDto; the names
                // differ between Java and SQL.
                _item.cornerMark = RoomTypeConverters.cornerMarkFromJson(_tmp_2);
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfShelfExtraData)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfShelfExtraData);
                }
                // Parsed the same way as cornerMark, from the shelfExtraData JSON column.
                _item.shelfExtraData = RoomTypeConverters.bookShelfExtraFromJson(_tmp_3);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released, and both run even when a column
            // lookup or a converter throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the rows of one class that are not soft-deleted (del_flag=0) and have file_type 1,
     * most recently read first. No match yields an empty list.
     */
    @Override
    public List<BookShelfItem> getActiveByBookClass(final String bookClass) {
        // Only book_class is a parameter; the del_flag and file_type values are fixed in the SQL
        // text.
        final String _sql = "SELECT * FROM T_BookShelfItems where book_class=? and del_flag=0 and file_type=1 order by read_time desc ";
        // One placeholder, so the count is 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null bookClass binds SQL NULL, and "= NULL" never matches, so the result is empty.
        if (bookClass == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bookClass);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Same name-based column lookup as in getByFileTypeClassAndName; the two row mappings
            // must be kept in step when a column is added.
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
            // Pre-sized from the row count, as in the other query.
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
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfFlag);
                // Uses the instance converter for flag, exactly as the other query does.
                _item.flag = getTypeConverter().itemFlagFromInt(_tmp_1);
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
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCornerMark)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfCornerMark);
                }
                // Mapped from the cornerMarkDto column; null text is passed through to the
                // converter.
                _item.cornerMark = RoomTypeConverters.cornerMarkFromJson(_tmp_2);
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfShelfExtraData)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfShelfExtraData);
                }
                // Extra shelf data comes from JSON text in the same way.
                _item.shelfExtraData = RoomTypeConverters.bookShelfExtraFromJson(_tmp_3);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Always releases the cursor and the pooled query, even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes every row in the table and returns how many were removed; on an empty table it
     * returns 0.
     */
    @Override
    public int deleteAll() {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        try {
            // The same order as deleteById: acquire first, then begin, mark the transaction
            // successful, end it, and release last in the outer finally.
            database.beginTransaction();
            try {
                final int _result = _stmt.executeUpdateDelete();
                // If executeUpdateDelete throws, this line is skipped and endTransaction rolls the
                // delete back.
                database.setTransactionSuccessful();
                return _result;
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteAllStatement.release(_stmt);
        }
    }

}
