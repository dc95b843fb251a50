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
 * Room-style DAO over table T_BookShelfItems; every method asserts it is not inside a suspending
 * transaction, so callers on a coroutine transaction must use the suspending API instead.
 */
public final class BookShelfDaoImpl implements BookShelfItemDao {
  public final RoomDatabase __db;

  public final EntityDeletionOrUpdateAdapter<BookShelfItem> __updateAdapterOfBookShelfItem;

  public final SharedSQLiteStatement __preparedStmtOfUpdateClass;

  public final SharedSQLiteStatement __preparedStmtOfItems;

  public final SharedSQLiteStatement __preparedStmtOfShelf;

  public final SharedSQLiteStatement __preparedStmtOfUpdateBookClass;

  public final SharedSQLiteStatement __preparedStmtOfUpdateBookClassById;

  @Override
  public int upsertItems(final List<BookShelfItem> item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = __updateAdapterOfBookShelfItem.handleMultiple(item);
      // Marking success before endTransaction is what commits; if handleMultiple throws, this is
      // skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateBookClassById(final String name, final long id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired per call and must be released in the outer finally,
    // otherwise the next caller gets a fresh compile or a leaked handle.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookClassById.acquire();
    // Binding order follows the SQL placeholders: index 1 is the new class name, index 2 the row
    // id; a null name is stored as NULL.
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        // Returns the number of rows updated; 0 means no row had this id.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateBookClassById.release(_stmt);
    }
  }

  @Override
  public int updateBookIdByAbsolutePath(final String bookId, final String filePath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateClass.acquire();
    int _argIndex = 1;
    if (bookId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bookId);
    }
    _argIndex = 2;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    try {
      __db.beginTransaction();
      try {
        // The count can exceed 1 if several rows share the same absolute path.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateClass.release(_stmt);
    }
  }

  @Override
  public BookShelfItem getByAbsolutePath(final String filePath) {
    // The path is bound as a parameter, so quotes or wildcards in it are matched literally; a null
    // path binds NULL, and "absolute_path = NULL" matches no row.
    final String _sql = "select * " + "  FROM T_BookShelfItems where absolute_path=?  ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (filePath == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filePath);
    }
    __db.assertNotSuspendingTransaction();
    // The last two arguments ask for no cancellation signal and no cursor copy; the cursor stays
    // open until the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved by name once, before reading rows, so a renamed or missing
      // column fails here with an exception instead of reading the wrong field.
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
      final BookShelfItem _result;
      // Only the first matching row is mapped; if several rows share the same absolute_path the
      // rest are ignored, and no match returns null.
      if(_cursor.moveToFirst()) {
        _result = new BookShelfItem();
        // Non-nullable numeric columns are read directly; a NULL in any of them comes back as 0
        // from the cursor.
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
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFlag);
        // flag is stored as an integer and mapped through the type converter; a NULL column reads
        // as 0 before conversion.
        _result.flag = getTypeConverter().itemFlagFromInt(_tmp);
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
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCornerMarkDto)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCornerMarkDto);
        }
        // The corner mark is stored as JSON text in cornerMarkDto; the raw string, possibly null,
        // is handed to the converter, which decides what null or malformed text becomes.
        _result.cornerMark = RoomTypeConverters.cornerMarkFromJson(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfShelfExtraData)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfShelfExtraData);
        }
        // shelfExtraData is likewise JSON text decoded by the converter, null included.
        _result.shelfExtraData = RoomTypeConverters.bookShelfExtraFromJson(_tmp_2);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BookShelfItem> getWithoutBookId() {
    // Rows count as missing a book id when book_id is either NULL or the empty string; both cases
    // must stay in the filter because SQL equality with '' never matches NULL.
    final String _sql = "SELECT * " + "FROM T_BookShelfItems where " + "  file_type=0 and  (book_id='' or book_id is null)   "
            + "order by read_time desc ";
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
      final int _cursorIndexOfLastReadChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadChapterIndex");
      final int _cursorIndexOfLastReadChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadChapterName");
      final int _cursorIndexOfCornerMarkText = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkText");
      final int _cursorIndexOfCornerMarkBackColor = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkBackColor");
      final int _cursorIndexOfCornerMarkForeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkForeColor");
      final int _cursorIndexOfCornerBgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerBgUrl");
      final int _cursorIndexOfCornerMarkType = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerMarkType");
      final int _cursorIndexOfCornerMarkDto = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerMarkDto");
      final int _cursorIndexOfShelfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "shelfExtraData");
      // Presizing to the row count avoids list growth; an empty result yields an empty list, never
      // null.
      final List<BookShelfItem> _result = new ArrayList<BookShelfItem>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits every row exactly once and
      // skips the body when the cursor is empty.
      while(_cursor.moveToNext()) {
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
        if (_cursor.isNull(_cursorIndexOfCornerMarkDto)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfCornerMarkDto);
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

  @Override
  public int upsertItem(BookShelfItem item) {
    // Delegates to replaceByAbsolutePath, so the row is matched by absolute path rather than by
    // _id; a null item throws here before any database work.
    return replaceByAbsolutePath(item,item.absolutePath);
  }

  @Override
  public int updateBookClassByAbsolutePath(final String name, final String filePath) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookClass.acquire();
    int _argIndex = 1;
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (filePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filePath);
    }
    try {
      __db.beginTransaction();
      try {
        // Runs inside its own transaction, which nests into any transaction the caller already
        // holds; the statement is released whether it commits or throws.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateBookClass.release(_stmt);
    }
  }

  @Override
  public int replaceItem(BookShelfItem item) {
    // Delegates to replaceByBookId, so the row is matched by bookId; an item whose bookId is null
    // or empty is passed through unchanged.
    return replaceByBookId(item,item.bookId);
  }
}
