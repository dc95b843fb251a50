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

import app.bookshelf.convert.RoomTypeConverters;

import com.tormelin.bookshelf.BookShelfItem;

import java.util.ArrayList;
import java.util.List;

public final class BookShelfDaoImpl implements BookShelfItemDao {
  public final RoomDatabase database;

  public final EntityDeletionOrUpdateAdapter<BookShelfItem> deleteOrUpdateAdapter;

  public final SharedSQLiteStatement resetStatement;

  public final SharedSQLiteStatement updateSupportDesByBookId;

  @Override
  public List<BookShelfItem> getActive() {
    // Only rows with del_flag 0 are returned, most recently read first; rows with any other
    // del_flag value are left out.
    final String _sql = "SELECT * FROM T_BookShelfItems where del_flag=0 order by read_time desc ";
    // The query has no parameters, so the statement is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Blocking query; it must not run inside a suspending transaction, and this call throws if it
    // does.
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Columns are resolved by name once before the loop, so a renamed or missing column fails
      // here with an exception rather than reading a wrong value per row.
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
      // Sizing the list from getCount avoids regrowth; an empty table gives an empty list, never
      // null.
      final List<BookShelfItem> _result = new ArrayList<BookShelfItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookShelfItem _item;
        _item = new BookShelfItem();
        final long _tmpId;
        // Primitive columns are read without a null check, so a NULL in the database arrives as 0
        // in the item.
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
        // The stored integer is mapped back through the type converter; the column always holds
        // the int form of the flag.
        _item.flag = typeConverters().itemFlagFromInt(_tmp);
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
        // The JSON text, or null when the column is NULL, is handed to the converter, which
        // decides what a null or unparsable value becomes.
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
  public int updateReadTimeByAbsolutePath(final long time, final String absolutePath) {
    database.assertNotSuspendingTransaction();
    // The shared statement is reused across calls, so it must be released in the finally block
    // below or later calls cannot acquire it.
    final SupportSQLiteStatement _stmt = resetStatement.acquire();
    // Arguments are bound by 1-based position: time first, then the path, matching the order of
    // the placeholders in the shared SQL.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, time);
    _argIndex = 2;
    // A null path is bound as SQL NULL; an equality comparison against NULL matches no row, so the
    // update then changes nothing.
    if (absolutePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, absolutePath);
    }
    try {
      // The update runs in its own transaction; without setTransactionSuccessful the
      // endTransaction call rolls it back.
      database.beginTransaction();
      try {
        // The row count is captured before the commit step so it can be returned after the
        // transaction closes.
        final int _result = _stmt.executeUpdateDelete();
        database.setTransactionSuccessful();
        return _result;
      } finally {
        database.endTransaction();
      }
    } finally {
      resetStatement.release(_stmt);
    }
  }

  @Override
  public void updateSupportDesByBookId(final String supportDes, final String bookId) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateSupportDesByBookId.acquire();
    int _argIndex = 1;
    // Binding order is supportDes at position 1 and bookId at position 2, matching the shared SQL.
    if (supportDes == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, supportDes);
    }
    _argIndex = 2;
    // A null bookId binds NULL, which never equals any stored book_id, so no row is updated.
    if (bookId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bookId);
    }
    try {
      database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        // Marking success before endTransaction is what commits; an exception from the update
        // skips it and rolls back.
        database.setTransactionSuccessful();
      } finally {
        database.endTransaction();
      }
    } finally {
      // Releasing in the outer finally returns the statement to the shared pool whether the update
      // committed or threw.
      updateSupportDesByBookId.release(_stmt);
    }
  }

  @Override
  public int countByClassAndFileName(final String bookClazz, final String fileName,
      final int flag) {
    final String _sql = "select count(*) from  T_BookShelfItems   where book_class=? and  file_name=? and del_flag=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null class or file name binds NULL, which matches nothing under "=", so the count is then
    // 0.
    if (bookClazz == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookClazz);
    }
    _argIndex = 2;
    if (fileName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileName);
    }
    _argIndex = 3;
    // The int flag is bound as a long, which SQLite compares equal to the stored integer.
    _statement.bindLong(_argIndex, flag);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // A count query always yields one row; the 0 fallback only guards against an empty cursor.
      if (_cursor.moveToFirst()) {
        // Column 0 is the only column selected, the count itself.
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
   * Returns every shelf row whose book_id is set and not in the given list, newest read first;
   * unlike getActive it does not filter on del_flag.
   */
  @Override
  public List<BookShelfItem> getNotInBookIds(final List<String> bookIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Rows with a null book_id are excluded explicitly, because NOT IN would otherwise evaluate to
    // unknown for them and the intent is to return only rows that carry an id.
    _stringBuilder.append("SELECT * FROM T_BookShelfItems where  book_id is not null and book_id  not in (");
    // A null list is bound as a single NULL placeholder, giving "not in (NULL)"; in SQL that
    // predicate is never true, so a null argument returns no rows rather than every row.
    final int _inputSize = bookIds == null ? 1 : bookIds.size();
    // The placeholder count must equal the number of values bound below; acquire is sized with the
    // same _inputSize so the binding loop never runs past the statement's argument slots.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")     order by read_time desc ");
    final String _sql = _stringBuilder.toString();
    // The second argument is the number of bind slots and must match the placeholders appended
    // above; an empty list yields "not in ()" with zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    if (bookIds == null) {
      _statement.bindNull(_argIndex);
    } else {
      // A null element is bound as NULL, and any NULL inside a NOT IN list makes the whole
      // predicate unknown, so one null id in the list empties the result.
      for (String _item : bookIds) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
      while(_cursor.moveToNext()) {
        final BookShelfItem _item_1;
        _item_1 = new BookShelfItem();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1._id = _tmpId;
        final String _tmpAbsolutePath;
        if (_cursor.isNull(_cursorIndexOfAbsolutePath)) {
          _tmpAbsolutePath = null;
        } else {
          _tmpAbsolutePath = _cursor.getString(_cursorIndexOfAbsolutePath);
        }
        _item_1.absolutePath = _tmpAbsolutePath;
        final String _tmpFileMd5;
        if (_cursor.isNull(_cursorIndexOfFileMd5)) {
          _tmpFileMd5 = null;
        } else {
          _tmpFileMd5 = _cursor.getString(_cursorIndexOfFileMd5);
        }
        _item_1.fileMd5 = _tmpFileMd5;
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item_1.createTime = _tmpCreateTime;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFlag);
        _item_1.flag = typeConverters().itemFlagFromInt(_tmp_1);
        final String _tmpBookId;
        if (_cursor.isNull(_cursorIndexOfBookId)) {
          _tmpBookId = null;
        } else {
          _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
        }
        _item_1.bookId = _tmpBookId;
        final String _tmpBookCover;
        if (_cursor.isNull(_cursorIndexOfBookCover)) {
          _tmpBookCover = null;
        } else {
          _tmpBookCover = _cursor.getString(_cursorIndexOfBookCover);
        }
        _item_1.bookCover = _tmpBookCover;
        final String _tmpBookClass;
        if (_cursor.isNull(_cursorIndexOfBookClass)) {
          _tmpBookClass = null;
        } else {
          _tmpBookClass = _cursor.getString(_cursorIndexOfBookClass);
        }
        _item_1.bookClass = _tmpBookClass;
        final int _tmpFileType;
        _tmpFileType = _cursor.getInt(_cursorIndexOfFileType);
        _item_1.fileType = _tmpFileType;
        final long _tmpReadTime;
        _tmpReadTime = _cursor.getLong(_cursorIndexOfReadTime);
        _item_1.readTime = _tmpReadTime;
        final String _tmpBookAuthor;
        if (_cursor.isNull(_cursorIndexOfBookAuthor)) {
          _tmpBookAuthor = null;
        } else {
          _tmpBookAuthor = _cursor.getString(_cursorIndexOfBookAuthor);
        }
        _item_1.bookAuthor = _tmpBookAuthor;
        final String _tmpImgUrl;
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _tmpImgUrl = null;
        } else {
          _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        }
        _item_1.imgUrl = _tmpImgUrl;
        final String _tmpIntroduction;
        if (_cursor.isNull(_cursorIndexOfIntroduction)) {
          _tmpIntroduction = null;
        } else {
          _tmpIntroduction = _cursor.getString(_cursorIndexOfIntroduction);
        }
        _item_1.introduction = _tmpIntroduction;
        final String _tmpFileName;
        if (_cursor.isNull(_cursorIndexOfFileName)) {
          _tmpFileName = null;
        } else {
          _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        }
        _item_1.fileName = _tmpFileName;
        final String _tmpReadUrl;
        if (_cursor.isNull(_cursorIndexOfReadUrl)) {
          _tmpReadUrl = null;
        } else {
          _tmpReadUrl = _cursor.getString(_cursorIndexOfReadUrl);
        }
        _item_1.readUrl = _tmpReadUrl;
        final int _tmpResType;
        _tmpResType = _cursor.getInt(_cursorIndexOfResType);
        _item_1.resType = _tmpResType;
        final long _tmpUpdateTime;
        _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
        _item_1.updateTime = _tmpUpdateTime;
        final int _tmpChapterNum;
        _tmpChapterNum = _cursor.getInt(_cursorIndexOfChapterNum);
        _item_1.chapterNum = _tmpChapterNum;
        final int _tmpCoverType;
        _tmpCoverType = _cursor.getInt(_cursorIndexOfCoverType);
        _item_1.coverType = _tmpCoverType;
        final int _tmpCoverIndex;
        _tmpCoverIndex = _cursor.getInt(_cursorIndexOfCoverIndex);
        _item_1.coverIndex = _tmpCoverIndex;
        final int _tmpDelFlag;
        _tmpDelFlag = _cursor.getInt(_cursorIndexOfDelFlag);
        _item_1.delFlag = _tmpDelFlag;
        final String _tmpCustomCover;
        if (_cursor.isNull(_cursorIndexOfCustomCover)) {
          _tmpCustomCover = null;
        } else {
          _tmpCustomCover = _cursor.getString(_cursorIndexOfCustomCover);
        }
        _item_1.customCover = _tmpCustomCover;
        final String _tmpSupportDes;
        if (_cursor.isNull(_cursorIndexOfSupportDes)) {
          _tmpSupportDes = null;
        } else {
          _tmpSupportDes = _cursor.getString(_cursorIndexOfSupportDes);
        }
        _item_1.supportDes = _tmpSupportDes;
        final int _tmpLastReadChapterIndex;
        _tmpLastReadChapterIndex = _cursor.getInt(_cursorIndexOfLastReadChapterIndex);
        _item_1.lastReadChapterIndex = _tmpLastReadChapterIndex;
        final String _tmpLastReadChapterName;
        if (_cursor.isNull(_cursorIndexOfLastReadChapterName)) {
          _tmpLastReadChapterName = null;
        } else {
          _tmpLastReadChapterName = _cursor.getString(_cursorIndexOfLastReadChapterName);
        }
        _item_1.lastReadChapterName = _tmpLastReadChapterName;
        final String _tmpCornerMarkText;
        if (_cursor.isNull(_cursorIndexOfCornerMarkText)) {
          _tmpCornerMarkText = null;
        } else {
          _tmpCornerMarkText = _cursor.getString(_cursorIndexOfCornerMarkText);
        }
        _item_1.cornerMarkText = _tmpCornerMarkText;
        final String _tmpCornerMarkBackColor;
        if (_cursor.isNull(_cursorIndexOfCornerMarkBackColor)) {
          _tmpCornerMarkBackColor = null;
        } else {
          _tmpCornerMarkBackColor = _cursor.getString(_cursorIndexOfCornerMarkBackColor);
        }
        _item_1.cornerMarkBackColor = _tmpCornerMarkBackColor;
        final String _tmpCornerMarkForeColor;
        if (_cursor.isNull(_cursorIndexOfCornerMarkForeColor)) {
          _tmpCornerMarkForeColor = null;
        } else {
          _tmpCornerMarkForeColor = _cursor.getString(_cursorIndexOfCornerMarkForeColor);
        }
        _item_1.cornerMarkForeColor = _tmpCornerMarkForeColor;
        final String _tmpCornerBgUrl;
        if (_cursor.isNull(_cursorIndexOfCornerBgUrl)) {
          _tmpCornerBgUrl = null;
        } else {
          _tmpCornerBgUrl = _cursor.getString(_cursorIndexOfCornerBgUrl);
        }
        _item_1.cornerBgUrl = _tmpCornerBgUrl;
        final int _tmpCornerMarkType;
        _tmpCornerMarkType = _cursor.getInt(_cursorIndexOfCornerMarkType);
        _item_1.cornerMarkType = _tmpCornerMarkType;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfCornerMark)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfCornerMark);
        }
        _item_1.cornerMark = RoomTypeConverters.cornerMarkFromJson(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfShelfExtraData)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfShelfExtraData);
        }
        _item_1.shelfExtraData = RoomTypeConverters.bookShelfExtraFromJson(_tmp_3);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
