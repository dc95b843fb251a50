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

import java.util.ArrayList;
import java.util.List;

public final class BookShelfDaoImpl implements BookShelfItemDao {
  public final RoomDatabase __db;

  public final EntityDeletionOrUpdateAdapter<BookShelfItem> __deletionAdapterOfBookShelfItem;

  public final SharedSQLiteStatement __preparedStmtOfUpdatePathByPath;

  @Override
  public List<BookShelfItem> getActiveByBookId(final String bookId) {
    // A null bookId is bound as SQL NULL, and "book_id = NULL" is never true, so a null argument
    // always returns an empty list rather than the rows whose book_id is NULL. Rows with a nonzero
    // del_flag are left out, and the newest read_time comes first.
    final String _sql = "SELECT * FROM T_BookShelfItems where book_id=? and del_flag=0  order by read_time desc ";
    // The query object is taken from a shared pool and must be handed back with release() in the
    // finally block below. Nothing may touch it after that, because another caller can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    // This must be called from a blocking context. It runs before the query so a call made inside
    // a suspending transaction fails at once instead of running outside that transaction.
    __db.assertNotSuspendingTransaction();
    // The two false/null arguments mean no cancellation signal and no cursor copy. The cursor
    // stays open until the finally block, so every read must finish inside the try.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is resolved once, before the loop. getColumnIndexOrThrow throws if the
      // table lacks a column, so a renamed column fails here rather than giving silent defaults.
      // The names are case-sensitive as written, such as "LastReadChapterIndex" next to
      // "cornerBgUrl".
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
      // The column is named cornerMarkDto, but it fills the cornerMark field through the JSON
      // converter below.
      final int _cursorIndexOfCornerMark = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerMarkDto");
      final int _cursorIndexOfShelfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "shelfExtraData");
      // The list is sized from the row count and is never null. No matching rows gives an empty
      // list.
      final List<BookShelfItem> _result = new ArrayList<BookShelfItem>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BookShelfItem _item;
        _item = new BookShelfItem();
        // Primitive fields are read with no isNull check. A NULL in these columns comes back as 0
        // from the Android cursor, so a stored NULL and a stored 0 look the same here.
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
        // The flag is the only field that goes through the instance returned by
        // getTypeConverter(). The JSON fields further down use static RoomTypeConverters methods,
        // so changing one converter source does not affect the other.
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
        // A NULL column is passed to the converter as a null string. The converter alone decides
        // what the field then holds.
        _item.cornerMark = RoomTypeConverters.cornerMarkFromJson(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfShelfExtraData)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfShelfExtraData);
        }
        // This follows the same rule as cornerMark: a NULL shelfExtraData column reaches the
        // converter as null.
        _item.shelfExtraData = RoomTypeConverters.bookShelfExtraFromJson(_tmp_2);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, on both the normal and the exception
      // path. Reversing this order, or skipping either call, leaks the cursor or the pooled
      // statement.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int updateAbsolutePath(final String newAbsolutePath, final String oldAbsolutePath) {
    // The check runs before the statement is taken from the shared holder, so a failed check never
    // holds the statement.
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused across calls. It must go back through release() in the outer
    // finally, even if beginTransaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePathByPath.acquire();
    int _argIndex = 1;
    // A null argument is bound as SQL NULL instead of being rejected. The first placeholder gets
    // the new path, and the second gets the old path.
    if (newAbsolutePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, newAbsolutePath);
    }
    // The index is set directly to 2 because the statement has exactly two placeholders in this
    // order. Swapping the arguments would write the old value over the new one.
    _argIndex = 2;
    if (oldAbsolutePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, oldAbsolutePath);
    }
    try {
      __db.beginTransaction();
      try {
        // setTransactionSuccessful is reached only if the update does not throw. If it throws,
        // endTransaction rolls the change back, and the exception propagates with no count
        // returned.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Each beginTransaction must be paired with exactly one endTransaction, on every path, or
        // the connection is left inside an open transaction.
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdatePathByPath.release(_stmt);
    }
  }

  @Override
  public List<BookShelfItem> getByBookClass(final String bookClass) {
    // This has the same shape as getActiveByBookId, filtered on book_class instead. A null
    // bookClass therefore also matches no row, soft-deleted rows are excluded, and the newest
    // read_time comes first.
    final String _sql = "SELECT * FROM T_BookShelfItems where book_class=? and del_flag=0 order by read_time desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bookClass == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookClass);
    }
    // The query must not run inside a suspending transaction. The check comes after binding, so a
    // failure still leaves the statement acquired, matching the other query method.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // This mapping repeats the one in getActiveByBookId field for field. A column added to,
      // renamed in or removed from the entity has to change in both places, or one method throws
      // or leaves the field at its default.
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
      // The list is never null. An unknown class gives an empty list.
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
        // The flag uses the instance converter here as well, so both query methods decode the flag
        // the same way.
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
      // Each returned item is a new object built from the row. Changing it does not write anything
      // back to the table.
      return _result;
    } finally {
      // The cursor is closed, and then the pooled query is released, on every path, exactly as in
      // the other query method.
      _cursor.close();
      _statement.release();
    }
  }

}
