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

// Room DAO implementation for book shelf items: queries, deletions and the lazily
// loaded type converter they depend on.
public final class ChannelUtils implements BookShelfItemDao {
  /**
   * Filled on first use by __getTypeConverter. Read it through that method rather than directly,
   * since it stays null until then.
   */
  public RoomTypeConverters __converters;

  public final RoomDatabase database;

  public final EntityDeletionOrUpdateAdapter<BookShelfItem> deleteOrUpdateAdapter;

  public final SharedSQLiteStatement deleteBookMarkStatement;

  public final SharedSQLiteStatement deleteAllStatement;

  @Override
  public int deleteById(final long bookMarkId) {
    // Room rejects this blocking call from inside a suspending transaction. The check runs before
    // any statement is acquired, so a rejected call leaves nothing to release.
    database.assertNotSuspendingTransaction();
    // The shared statement is reused across calls. It must be released in the outer finally, even
    // when the transaction throws, or later acquire() calls cannot reuse it.
    final SupportSQLiteStatement _stmt = deleteBookMarkStatement.acquire();
    // Bind indexes are 1-based, so the single placeholder in the delete statement is index 1.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, bookMarkId);
    try {
      // The delete runs inside its own transaction. If executeUpdateDelete throws,
      // setTransactionSuccessful is skipped and endTransaction rolls the delete back.
      database.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
        // Returns the number of rows removed. An id with no matching row gives 0, not an error.
        return _result;
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteBookMarkStatement.release(_stmt);
    }
  }

  @Override
  public List<BookShelfItem> getByFileTypeClassAndName(final String bookClass, final String fileName,
                                                       final int fileType) {
    // Rows are newest-read first. Placeholder order is file_type, book_class, file_name, and the
    // bind indexes below must follow that order.
    final String _sql = "SELECT * FROM T_BookShelfItems where   file_type=? and book_class=? and file_name=?   order by read_time desc ";
    // Acquires a pooled query with room for exactly 3 arguments. It is handed back by release() in
    // the finally block after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fileType);
    _argIndex = 2;
    // A null bookClass is bound as SQL NULL. Since "book_class = NULL" is never true in SQLite, a
    // null argument always yields an empty list rather than rows with a NULL class. The same holds
    // for fileName below.
    if (bookClass == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookClass);
    }
    _argIndex = 3;
    if (fileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileName);
    }
    database.assertNotSuspendingTransaction();
    // The cursor is opened outside any explicit transaction and with no cancellation signal.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Columns are found by name, so the order of columns in SELECT * does not matter. A column
      // missing from the table makes getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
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
      // Pre-sized to the row count. With no matching rows the loop is skipped and an empty list is
      // returned, never null.
      final List<BookShelfItem> _result = new ArrayList<BookShelfItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BookShelfItem _item;
        _item = new BookShelfItem();
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfLocalId);
        _item._id = _tmp;
        // Nullable text columns are checked with isNull so that SQL NULL becomes a Java null, not
        // a string.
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
        // Numeric columns are read directly without an isNull check, so the fields they fill are
        // primitive values.
        _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFlag);
        // The flag column is read as a raw int and turned into the item's flag type by the
        // instance converter. That is why the converter must be reachable from the database before
        // any row is mapped.
        _item.flag = __getTypeConverter().itemFlagFromInt(_tmp_1);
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
        // The stored JSON text, or null when the column is NULL, is passed straight to the static
        // converter. How null and malformed JSON are handled is up to cornerMarkFromJson.
        _item.cornerMark = RoomTypeConverters.cornerMarkFromJson(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfShelfExtraData)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfShelfExtraData);
        }
        // Same rule as cornerMarkDto: NULL in shelfExtraData reaches bookShelfExtraFromJson as a
        // null string.
        _item.shelfExtraData = RoomTypeConverters.bookShelfExtraFromJson(_tmp_3);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is returned to the pool. This runs whether mapping
      // finished or a column lookup threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BookShelfItem> getActiveByBookClass(final String bookClass) {
    // Only rows with del_flag 0 and file_type 1 are returned, newest read first. Those two values
    // are fixed in the SQL, so callers cannot pick other types through this method.
    final String _sql = "SELECT * FROM T_BookShelfItems where book_class=? and del_flag=0 and file_type=1 order by read_time desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null bookClass binds SQL NULL, which never equals any book_class, so the result is then
    // always empty.
    if (bookClass == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookClass);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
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
      // Row mapping below is identical to getByFileTypeClassAndName. A column added to the entity
      // has to be mapped in both places.
      final List<BookShelfItem> _result = new ArrayList<BookShelfItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BookShelfItem _item;
        _item = new BookShelfItem();
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfLocalId);
        _item._id = _tmp;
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
        _item.flag = __getTypeConverter().itemFlagFromInt(_tmp_1);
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
        _item.cornerMark = RoomTypeConverters.cornerMarkFromJson(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfShelfExtraData)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfShelfExtraData);
        }
        _item.shelfExtraData = RoomTypeConverters.bookShelfExtraFromJson(_tmp_3);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteAll() {
    // Same pattern as deleteById: the check comes first, then acquire, then a transaction, then
    // release in the outer finally.
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    try {
      database.beginTransaction();
      try {
        // The statement takes no arguments, so nothing is bound before it runs. The return value
        // is the number of rows deleted, 0 on an empty table.
        final int _result = _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
        return _result;
      } finally {
        database.endTransaction();
      }
    } finally {
      deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Lazily fetches the converter instance the database holds and caches it in __converters. It is
   * synchronized so concurrent queries don't both look it up and race on the field. Only the flag
   * column goes through this instance; the JSON columns use static RoomTypeConverters methods and
   * never touch it.
   */
  public final synchronized RoomTypeConverters __getTypeConverter() {
    if (__converters == null) {
      __converters = database.getTypeConverter(RoomTypeConverters.class);
    }
    return __converters;
  }
}
