package app.bookshelf.db;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.bookshelf.convert.RoomTypeConverters;
import com.tormelin.bookshelf.BookShelfItem;
import java.util.Arrays;
import java.util.List;
import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import com.tormelin.db.entity.ItemFlag;
import java.util.ArrayList;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BookShelfDaoImpl implements BookShelfItemDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<BookShelfItem> __insertionAdapterOfBookShelfItem;

  public final EntityDeletionOrUpdateAdapter<BookShelfItem> __deletionAdapterOfBookShelfItem;

  public final EntityDeletionOrUpdateAdapter<BookShelfItem> __updateAdapterOfBookShelfItem;

  public final SharedSQLiteStatement __preparedStmtOfDeleteBookMark;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public final SharedSQLiteStatement __preparedStmtOfUpdateFieldsByPath;

  public final SharedSQLiteStatement __preparedStmtOfUpdateFieldsByBookId;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByPath;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByBookId;

  public final SharedSQLiteStatement __preparedStmtOfUpdateFlagByBookId;

  public final SharedSQLiteStatement __preparedStmtOfUpdateBookIdAndFlagByPath;

  public final SharedSQLiteStatement __preparedStmtOfUpdateBookIdByPath;

  public final SharedSQLiteStatement __preparedStmtOfUpdateCoverByPath;

  public final SharedSQLiteStatement __preparedStmtOfUpdateBookCoverByPath;

  public final SharedSQLiteStatement __preparedStmtOfUpdateBookCoverByBookId;

  public final SharedSQLiteStatement __preparedStmtOfUpdatePathByPath;

  public final SharedSQLiteStatement __preparedStmtOfUpdateDelFlagByPath;

  public final SharedSQLiteStatement __preparedStmtOfUpdateBookIdAndUrlByBookId;

  public final SharedSQLiteStatement __preparedStmtOfUpdateBookClassByPath;

  public final SharedSQLiteStatement __preparedStmtOfUpdateBookClassById;

  public final SharedSQLiteStatement __preparedStmtOfUpdateBookClassByClass;

  public final SharedSQLiteStatement __preparedStmtOfUpdateReadTimeByBookId;

  public final SharedSQLiteStatement __preparedStmtOfUpdateReadTime;

  public final SharedSQLiteStatement __preparedStmtOfUpdateReadTimeByPath;

  public final SharedSQLiteStatement __preparedStmtOfUpdateReadTimeByBookIdAndPath;

  public final SharedSQLiteStatement __preparedStmtOfUpdateSupportDesByBookId;

  public final SharedSQLiteStatement __preparedStmtOfUpdateLastReadStatement;

  public final SharedSQLiteStatement __preparedStmtOfUpdateLastReadByPath;

  public RoomTypeConverters __converters;

  public BookShelfDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookShelfItem = new EntityInsertionAdapter<BookShelfItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // INSERT OR IGNORE skips a row that would break a uniqueness or key constraint without
        // raising an error, so an insert can affect nothing. nullif(?, 0) turns an _id of 0 into
        // NULL, so an unset id is never written as a literal 0.
        return "INSERT OR IGNORE INTO `T_BookShelfItems` (`_id`,`absolute_path`,`file_md5`,`create_time`,`flag`,`book_id`,`book_cover`,`book_class`,`file_type`,`read_time`,`book_author`,`img_url`,`introduction`,`file_name`,`read_url`,`res_type`,`update_time`,`chapter_num`,`cover_type`,`cover_index`,`del_flag`,`custom_cover`,`support_des`,`LastReadChapterIndex`,`LastReadChapterName`,`CornerMarkText`,`CornerMarkBackColor`,`CornerMarkForeColor`,`cornerBgUrl`,`cornerMarkType`,`cornerMarkDto`,`shelfExtraData`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final BookShelfItem value) {
        // Bind indexes must follow the column order in createQuery one for one. Adding, removing
        // or reordering a column means renumbering every later bind here and in the update
        // adapter.
        stmt.bindLong(1, value._id);
        if (value.absolutePath == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.absolutePath);
        }
        if (value.fileMd5 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.fileMd5);
        }
        stmt.bindLong(4, value.createTime);
        // The flag goes through the instance converter, while the corner mark and extra data below
        // use static converters on RoomTypeConverters.
        stmt.bindLong(5, BookShelfDaoImpl.this.getTypeConverter().itemFlagToInt(value.flag));
        if (value.bookId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.bookId);
        }
        if (value.bookCover == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.bookCover);
        }
        if (value.bookClass == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.bookClass);
        }
        stmt.bindLong(9, value.fileType);
        stmt.bindLong(10, value.readTime);
        if (value.bookAuthor == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.bookAuthor);
        }
        if (value.imgUrl == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.imgUrl);
        }
        if (value.introduction == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.introduction);
        }
        if (value.fileName == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.fileName);
        }
        if (value.readUrl == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.readUrl);
        }
        stmt.bindLong(16, value.resType);
        stmt.bindLong(17, value.updateTime);
        stmt.bindLong(18, value.chapterNum);
        stmt.bindLong(19, value.coverType);
        stmt.bindLong(20, value.coverIndex);
        stmt.bindLong(21, value.delFlag);
        if (value.customCover == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.customCover);
        }
        if (value.supportDes == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.supportDes);
        }
        stmt.bindLong(24, value.lastReadChapterIndex);
        if (value.lastReadChapterName == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.lastReadChapterName);
        }
        if (value.cornerMarkText == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.cornerMarkText);
        }
        if (value.cornerMarkBackColor == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.cornerMarkBackColor);
        }
        if (value.cornerMarkForeColor == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.cornerMarkForeColor);
        }
        if (value.cornerBgUrl == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.cornerBgUrl);
        }
        stmt.bindLong(30, value.cornerMarkType);
        // The corner mark object is stored as a JSON string. A null result from the converter is
        // written as SQL NULL.
        final String _tmp = RoomTypeConverters.cornerMarkToJson(value.cornerMark);
        if (_tmp == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, _tmp);
        }
        final String _tmp_1 = RoomTypeConverters.bookShelfExtraToJson(value.shelfExtraData);
        if (_tmp_1 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, _tmp_1);
        }
      }
    };
    // Deletion matches on _id alone, so no other field of the passed item affects which row is
    // removed.
    this.__deletionAdapterOfBookShelfItem = new EntityDeletionOrUpdateAdapter<BookShelfItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `T_BookShelfItems` WHERE `_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final BookShelfItem value) {
        stmt.bindLong(1, value._id);
      }
    };
    this.__updateAdapterOfBookShelfItem = new EntityDeletionOrUpdateAdapter<BookShelfItem>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint violation cancel this statement with an error instead
        // of skipping or replacing rows. The row is found by its old _id, and _id is also
        // rewritten with the same value.
        return "UPDATE OR ABORT `T_BookShelfItems` SET `_id` = ?,`absolute_path` = ?,`file_md5` = ?,`create_time` = ?,`flag` = ?,`book_id` = ?,`book_cover` = ?,`book_class` = ?,`file_type` = ?,`read_time` = ?,`book_author` = ?,`img_url` = ?,`introduction` = ?,`file_name` = ?,`read_url` = ?,`res_type` = ?,`update_time` = ?,`chapter_num` = ?,`cover_type` = ?,`cover_index` = ?,`del_flag` = ?,`custom_cover` = ?,`support_des` = ?,`LastReadChapterIndex` = ?,`LastReadChapterName` = ?,`CornerMarkText` = ?,`CornerMarkBackColor` = ?,`CornerMarkForeColor` = ?,`cornerBgUrl` = ?,`cornerMarkType` = ?,`cornerMarkDto` = ?,`shelfExtraData` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final BookShelfItem value) {
        stmt.bindLong(1, value._id);
        if (value.absolutePath == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.absolutePath);
        }
        if (value.fileMd5 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.fileMd5);
        }
        stmt.bindLong(4, value.createTime);
        stmt.bindLong(5, BookShelfDaoImpl.this.getTypeConverter().itemFlagToInt(value.flag));
        if (value.bookId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.bookId);
        }
        if (value.bookCover == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.bookCover);
        }
        if (value.bookClass == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.bookClass);
        }
        stmt.bindLong(9, value.fileType);
        stmt.bindLong(10, value.readTime);
        if (value.bookAuthor == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.bookAuthor);
        }
        if (value.imgUrl == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.imgUrl);
        }
        if (value.introduction == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.introduction);
        }
        if (value.fileName == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.fileName);
        }
        if (value.readUrl == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.readUrl);
        }
        stmt.bindLong(16, value.resType);
        stmt.bindLong(17, value.updateTime);
        stmt.bindLong(18, value.chapterNum);
        stmt.bindLong(19, value.coverType);
        stmt.bindLong(20, value.coverIndex);
        stmt.bindLong(21, value.delFlag);
        if (value.customCover == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.customCover);
        }
        if (value.supportDes == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.supportDes);
        }
        stmt.bindLong(24, value.lastReadChapterIndex);
        if (value.lastReadChapterName == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.lastReadChapterName);
        }
        if (value.cornerMarkText == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.cornerMarkText);
        }
        if (value.cornerMarkBackColor == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.cornerMarkBackColor);
        }
        if (value.cornerMarkForeColor == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.cornerMarkForeColor);
        }
        if (value.cornerBgUrl == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.cornerBgUrl);
        }
        stmt.bindLong(30, value.cornerMarkType);
        final String _tmp = RoomTypeConverters.cornerMarkToJson(value.cornerMark);
        if (_tmp == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, _tmp);
        }
        final String _tmp_1 = RoomTypeConverters.bookShelfExtraToJson(value.shelfExtraData);
        if (_tmp_1 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, _tmp_1);
        }
        // Index 33 is the WHERE _id placeholder. It sits after the 32 SET values, so it must stay
        // the last bind.
        stmt.bindLong(33, value._id);
      }
    };
    // This has the same effect as the deletion adapter, but it takes a raw id instead of an
    // entity.
    this.__preparedStmtOfDeleteBookMark = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete  FROM T_BookShelfItems where _id=?  ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete  FROM T_BookShelfItems  ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFieldsByPath = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // This sets only the first 22 columns. The last-read chapter, corner mark fields and
        // shelfExtraData keep their stored values. The new path is bound at index 1 and the path
        // that selects rows at index 23.
        final String _query = " update  T_BookShelfItems   set  absolute_path=?,  file_md5 =? ,  create_time=?,flag=? ,book_id=?,book_cover=?,book_class=? ,file_type=?,read_time=?,book_author=?,img_url=?,introduction=?,file_name=?,read_url=?,res_type=?,update_time=? , chapter_num=? ,cover_type=?,cover_index=?,del_flag=?,custom_cover=?,support_des=?  where absolute_path=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFieldsByBookId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // This has the same column set as the by-path update, but rows are selected by book_id.
        // Every row sharing that book_id is overwritten with identical values.
        final String _query = " update  T_BookShelfItems   set  absolute_path=?,  file_md5 =? ,  create_time=?,flag=? ,book_id=?,book_cover=?,book_class=? ,file_type=?,read_time=?,book_author=?,img_url=?,introduction=?,file_name=?,read_url=?,res_type=?,update_time=? , chapter_num=? ,cover_type=?,cover_index=?,del_flag=?,custom_cover=?,support_des=?  where book_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPath = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete  FROM T_BookShelfItems where absolute_path=?  ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByBookId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete  FROM T_BookShelfItems where book_id=?  ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFlagByBookId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // SQLite matches table names without regard to case, so t_bookshelfitems names the same
        // table as T_BookShelfItems.
        final String _query = "update  t_bookshelfitems set flag=? where  book_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBookIdAndFlagByPath = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update  t_bookshelfitems set book_id=? ,flag=? where  absolute_path=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBookIdByPath = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update  t_bookshelfitems set book_id=?   where  absolute_path=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCoverByPath = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update  t_bookshelfitems set cover_index=?,cover_type=? where  absolute_path=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBookCoverByPath = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update  t_bookshelfitems set book_cover=?  where  absolute_path=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBookCoverByBookId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update  t_bookshelfitems set book_cover=?  where  book_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePathByPath = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // This renames a path in place. Index 1 is the new path and index 2 is the old one it
        // replaces.
        final String _query = "update  t_bookshelfitems set absolute_path=?  where  absolute_path=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDelFlagByPath = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update  t_bookshelfitems set del_flag=?  where  absolute_path=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBookIdAndUrlByBookId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // book_id appears twice. The first placeholder is the new value and the last is the id
        // that selects rows.
        final String _query = "update  t_bookshelfitems set book_id=? ,read_url=?  where  book_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBookClassByPath = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update  t_bookshelfitems set book_class=?    where  absolute_path=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBookClassById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update  t_bookshelfitems set book_class=?    where  _id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBookClassByClass = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // This moves every row in one class to another class in a single statement.
        final String _query = "update  t_bookshelfitems set book_class=?    where  book_class=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReadTimeByBookId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update  t_bookshelfitems set read_time=?    where  book_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReadTime = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE clause, so this sets read_time on every row of the table.
        final String _query = "update  t_bookshelfitems set read_time=?  ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReadTimeByPath = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update  t_bookshelfitems set read_time=?    where  absolute_path=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReadTimeByBookIdAndPath = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A row is updated only when both book_id and absolute_path match.
        final String _query = "update  t_bookshelfitems set read_time=?    where  book_id=? and absolute_path=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSupportDesByBookId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update  t_bookshelfitems set support_des=?    where  book_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastReadStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // read_time and the last-read chapter are written together, so they cannot drift apart for
        // one book_id.
        final String _query = "update  t_bookshelfitems set read_time=?   ,LastReadChapterIndex=? , LastReadChapterName=? where  book_id=?  ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastReadByPath = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update  t_bookshelfitems set read_time=? ,LastReadChapterIndex=? , LastReadChapterName=?  where  absolute_path=?  ";
        return _query;
      }
    };
  }

  // Static accessor for the lazily created type converter of the given DAO.
  public static RoomTypeConverters typeConverterOf(BookShelfDaoImpl dao) {
    return dao.getTypeConverter();
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Room uses this list to supply the converter class this DAO depends on.
    return Arrays.asList(RoomTypeConverters.class);
  }

  @Override
  public int updateReadTimeByBookId(final long readTime, final String bookId) {
    // Room checks here that this blocking call is not running inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused across calls. It must be released after use, and two threads
    // do not get the same compiled statement at once.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReadTimeByBookId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, readTime);
    _argIndex = 2;
    if (bookId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bookId);
    }
    // The outer finally releases the statement even if beginning or ending the transaction throws.
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        // This must come before endTransaction. Otherwise the update is rolled back even though
        // _result was computed.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateReadTimeByBookId.release(_stmt);
    }
  }

  @Override
  public int updateBookIdAndUrl(final String bookId, final String readUrl, final String key) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookIdAndUrlByBookId.acquire();
    int _argIndex = 1;
    if (bookId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bookId);
    }
    _argIndex = 2;
    if (readUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, readUrl);
    }
    _argIndex = 3;
    if (key == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, key);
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
      __preparedStmtOfUpdateBookIdAndUrlByBookId.release(_stmt);
    }
  }

    @Override
    public List<BookShelfItem> getByFileType(int file_type) {
        // Rows with del_flag other than 0 are left out, so soft-deleted books never appear here.
        // The newest read_time comes first. The 1 is the number of bind arguments and must match
        // the single '?'.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM T_BookShelfItems where   file_type=? and del_flag=0   order by read_time desc ", 1);
        _statement.bindLong(1, file_type);
        // Blocking reads must not run on a thread that holds a suspending (coroutine) transaction;
        // this check fails fast instead of risking a deadlock.
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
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
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateReadTimeByBookIdAndPath.acquire();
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
            this.__db.beginTransaction();
            try {
                int _result = _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
                return _result;
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfUpdateReadTimeByBookIdAndPath.release(_stmt);
        }
    }

    /**
     * Binds 23 values: the 22 new column values in slots 1 to 22, then oldAbsolutePath in slot 23
     * to select the row. Adding or reordering a parameter means shifting every later slot and the
     * SQL to match. Returns the number of rows changed.
     */
    @Override
    public int updateByOldAbsolutePath(String absolute_path, String file_md5, long create_time, ItemFlag flag, String bookId, String book_cover, String book_class, int file_type, long read_time, String book_author, String img_url, String introduction, String file_name, String read_url, int res_type, long update_time, int chapter_num, int cover_type, int cover_index, int del_flag, String custom_cover, String support_des, String oldAbsolutePath) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateFieldsByPath.acquire();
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
            this.__db.beginTransaction();
            try {
                int _result = _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
                return _result;
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfUpdateFieldsByPath.release(_stmt);
        }
    }

    @Override
    public int updateBookClass(String bookClass, String bookClassOld) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateBookClassByClass.acquire();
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
            this.__db.beginTransaction();
            try {
                int _result = _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
                return _result;
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfUpdateBookClassByClass.release(_stmt);
        }
    }

    @Override
    public int updateReadProgressByBookId(long readTime, int newChapterIndex, String newChapterName, String bookId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateLastReadStatement.acquire();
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
            this.__db.beginTransaction();
            try {
                int _result = _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
                return _result;
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfUpdateLastReadStatement.release(_stmt);
        }
    }

    @Override
    public int updateBookCoverByBookId(String bookCover, String bookId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateBookCoverByBookId.acquire();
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
            this.__db.beginTransaction();
            try {
                int _result = _stmt.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
                return _result;
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfUpdateBookCoverByBookId.release(_stmt);
        }
    }

    @Override
    public int deleteList(List<BookShelfItem> item) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            int _result = this.__deletionAdapterOfBookShelfItem.handleMultiple(item);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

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

  @Override
  public List<BookShelfItem> getActive() {
    // Only rows with del_flag 0 are returned, most recently read first; rows with any other
    // del_flag value are left out.
    final String _sql = "SELECT * FROM T_BookShelfItems where del_flag=0 order by read_time desc ";
    // The query has no parameters, so the statement is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Blocking query; it must not run inside a suspending transaction, and this call throws if it
    // does.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
        _item.flag = getTypeConverter().itemFlagFromInt(_tmp);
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
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused across calls, so it must be released in the finally block
    // below or later calls cannot acquire it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReadTimeByPath.acquire();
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
      __db.beginTransaction();
      try {
        // The row count is captured before the commit step so it can be returned after the
        // transaction closes.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateReadTimeByPath.release(_stmt);
    }
  }

  @Override
  public void updateSupportDesByBookId(final String supportDes, final String bookId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSupportDesByBookId.acquire();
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
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        // Marking success before endTransaction is what commits; an exception from the update
        // skips it and rolls back.
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Releasing in the outer finally returns the statement to the shared pool whether the update
      // committed or threw.
      __preparedStmtOfUpdateSupportDesByBookId.release(_stmt);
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
        _item_1.flag = getTypeConverter().itemFlagFromInt(_tmp_1);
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

    @Override
    public int countActiveByBookClass(final String bookClass) {
        // Only rows with del_flag=0 are counted, so soft-deleted entries in the class are ignored.
        // A count(*) query always returns exactly one row, so the zero branch below is a guard
        // that should not be reached in practice.
        final String sql = "SELECT count(*) FROM T_BookShelfItems where book_class=? and del_flag=0   ";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        int _argIndex = 1;
        // A null bookClass is bound as SQL NULL, and "book_class = NULL" is never true in SQLite,
        // so a null argument always yields a count of 0 rather than counting rows whose class is
        // null.
        if (bookClass == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, bookClass);
        }
        // Blocking queries must not run inside a coroutine-suspending transaction; this check
        // throws early instead of risking a deadlock on the transaction thread.
        __db.assertNotSuspendingTransaction();
        // The cursor is not wrapped for cancellation (no signal passed), so a long query cannot be
        // interrupted from here.
        final Cursor _cursor = DBUtil.query(__db, statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            statement.release();
        }
    }

    @Override
    public List<BookShelfItem> getAllByBookId(final String bookId) {
        // Unlike countActiveByBookClass, this query does not filter on del_flag, so soft-deleted
        // rows are returned as well. Rows come back most recently read first.
        final String sql = "SELECT * FROM T_BookShelfItems where book_id=?   order by read_time desc ";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        int _argIndex = 1;
        // As with the count query, a null bookId binds NULL and "book_id = NULL" matches nothing,
        // so the result is an empty list, never the rows with a null book_id.
        if (bookId == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, bookId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, statement, false, null);
        try {
            // Column positions are looked up once by name before the loop, so each row read is by
            // index only. getColumnIndexOrThrow fails immediately if the table lacks any of these
            // columns, which keeps the mapping below in step with the schema.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfAbsolutePath = CursorUtil.getColumnIndexOrThrow(_cursor, "absolute_path");
            final int _cursorIndexOfFileMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "file_md5");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            final int _cursorIndexOfBookCover = CursorUtil.getColumnIndexOrThrow(_cursor, "book_cover");
            final int _cursorIndexOfBookCLz = CursorUtil.getColumnIndexOrThrow(_cursor, "book_class");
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
            // These column names keep their mixed case exactly as in the table; the lookup must
            // match the stored column names.
            final int _cursorIndexOfLastReadChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadChapterIndex");
            final int _cursorIndexOfLastReadChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadChapterName");
            final int _cursorIndexOfCornerMarkText = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkText");
            final int _cursorIndexOfCornerMarkBackColor = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkBackColor");
            final int _cursorIndexOfCornerMarkForeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkForeColor");
            final int _cursorIndexOfCornerBgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerBgUrl");
            final int _cursorIndexOfCornerMarkType = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerMarkType");
            final int _cursorIndexOfCornerMarkDTO = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerMarkDto");
            final int _cursorIndexOfShelfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "shelfExtraData");
            // The list is sized from the row count up front; an empty result returns an empty
            // list, not null.
            final List<BookShelfItem> _result = new ArrayList<BookShelfItem>(_cursor.getCount());
            // moveToNext starts before the first row, so every row including the first is read
            // once, in the query's read_time order.
            while (_cursor.moveToNext()) {
                final BookShelfItem _item;
                _item = new BookShelfItem();
                // Numeric columns are read with getLong/getInt without a null check, so a SQL NULL
                // in any of them becomes 0 on the item rather than null.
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
                // The stored flag is an int and is turned back into an ItemFlag through the
                // database's registered converter; the write path in
                // updateFlagAndBookIdByAbsolutePath uses the matching itemFlagToInt, so the two
                // must stay inverse of each other.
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
                if (_cursor.isNull(_cursorIndexOfBookCLz)) {
                    _item.bookClass = null;
                } else {
                    _item.bookClass = _cursor.getString(_cursorIndexOfBookCLz);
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
                // cornerMarkDto holds JSON text; a NULL column is passed on as null, and the
                // static converter decides what object, if any, results from it.
                if (_cursor.isNull(_cursorIndexOfCornerMarkDTO)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfCornerMarkDTO);
                }
                // This converter is called statically, unlike the flag converter, which is fetched
                // from the database instance.
                _item.cornerMark = RoomTypeConverters.cornerMarkFromJson(_tmp_1);
                final String _tmp_2;
                // shelfExtraData is likewise stored as JSON text and rebuilt through the static
                // converter, with NULL passed through unchanged.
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
            statement.release();
        }
    }

    @Override
    public List<BookShelfItem> getByBookIdAndResType(final String bookId, final int resType)
    {
        // Same row mapping as getAllByBookId, narrowed to one res_type; deleted rows are again not
        // filtered out.
        final String sql = "SELECT * FROM T_BookShelfItems where book_id=? and res_type=?   order by read_time desc ";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 2);
        int _argIndex = 1;
        if (bookId == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, bookId);
        }
        // Arguments are bound by position, so the order here must match the order of the
        // placeholders in the SQL: book_id first, then res_type.
        _argIndex = 2;
        // resType is bound as a long; an int widens without loss.
        statement.bindLong(_argIndex, resType);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            final int _cursorIndexOfAbsolutePath = CursorUtil.getColumnIndexOrThrow(_cursor, "absolute_path");
            final int _cursorIndexOfFileMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "file_md5");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
            final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
            final int _cursorIndexOfBookCover = CursorUtil.getColumnIndexOrThrow(_cursor, "book_cover");
            final int _cursorIndexOfBookCLz = CursorUtil.getColumnIndexOrThrow(_cursor, "book_class");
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
            final int _cursorIndexOfCornerMarkDTO = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerMarkDto");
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
                if (_cursor.isNull(_cursorIndexOfBookCLz)) {
                    _item.bookClass = null;
                } else {
                    _item.bookClass = _cursor.getString(_cursorIndexOfBookCLz);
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
                if (_cursor.isNull(_cursorIndexOfCornerMarkDTO)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfCornerMarkDTO);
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
            statement.release();
        }
    }

    /**
     * Returns the number of rows removed; 0 when no row has this path, including when absolutePath
     * is null, since "= NULL" matches nothing.
     */
    @Override
    public int deleteByAbsolutePath(final String absolutePath) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is reused across calls, and acquire hands out the cached instance
        // only when it is free; it must be given back in the outer finally so later calls can
        // reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPath.acquire();
        int _argIndex = 1;
        if (absolutePath == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, absolutePath);
        }
        try {
            // The single delete runs in its own transaction so it joins any transaction the caller
            // already holds and is rolled back with it if that outer transaction fails.
            __db.beginTransaction();
            try {
                final int _result = _stmt.executeUpdateDelete();
                // Marking success before endTransaction is what commits the change; if
                // executeUpdateDelete throws, this line is skipped and endTransaction rolls back.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteByPath.release(_stmt);
        }
    }

    /**
     * Sets book_id and flag on the rows matching absolutePath and returns how many rows changed.
     */
    @Override
    public int updateFlagAndBookIdByAbsolutePath(final String bookId, final ItemFlag flag,
            final String absolutePath) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookIdAndFlagByPath.acquire();
        int _argIndex = 1;
        if (bookId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, bookId);
        }
        // Bind positions follow the statement's placeholder order: bookId as 1, flag as 2,
        // absolutePath as 3. Reordering the method parameters does not change this mapping, but
        // editing the SQL does.
        _argIndex = 2;
        final int _tmp;
        // The enum is stored as an int through the database's converter, the inverse of the
        // itemFlagFromInt used when reading rows.
        _tmp = getTypeConverter().itemFlagToInt(flag);
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 3;
        // A null absolutePath matches no rows, so the update changes nothing and returns 0.
        if (absolutePath == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, absolutePath);
        }
        try {
            // As with the delete, the update is wrapped in a transaction so it commits only when
            // setTransactionSuccessful is reached.
            __db.beginTransaction();
            try {
                final int _result = _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                __db.endTransaction();
            }
        } finally {
            // The statement is released even if binding succeeded but the update threw, so the
            // shared instance is never left held.
            __preparedStmtOfUpdateBookIdAndFlagByPath.release(_stmt);
        }
    }

    @Override
    public List<BookShelfItem> getAll() {
        final String _sql = "SELECT * FROM T_BookShelfItems";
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
            // Several column names mix cases, as in LastReadChapterIndex and cornerMarkDto. They
            // must match the schema exactly or the lookup throws.
            final int _cursorIndexOfLastReadChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadChapterIndex");
            final int _cursorIndexOfLastReadChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadChapterName");
            final int _cursorIndexOfCornerMarkText = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkText");
            final int _cursorIndexOfCornerMarkBackColor = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkBackColor");
            final int _cursorIndexOfCornerMarkForeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkForeColor");
            final int _cursorIndexOfCornerBgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerBgUrl");
            final int _cursorIndexOfCornerMarkType = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerMarkType");
            final int _cursorIndexOfCornerMark = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerMarkDto");
            final int _cursorIndexOfShelfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "shelfExtraData");
            // The list capacity is presized from the cursor count. An empty table gives an empty
            // list, never null.
            final List<BookShelfItem> _result = new ArrayList<BookShelfItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BookShelfItem _item;
                _item = new BookShelfItem();
                // Primitive fields are read with no null check. A NULL in one of these columns
                // comes back from the cursor as 0.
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
                // The flag is stored as an int and mapped back through the converter. This must
                // stay symmetric with itemFlagToInt, which the writes use.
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
                if (_cursor.isNull(_cursorIndexOfCornerMark)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfCornerMark);
                }
                // The corner mark is kept as JSON text. A NULL column passes null into the
                // converter, so cornerMarkFromJson decides what an absent value becomes.
                _item.cornerMark = RoomTypeConverters.cornerMarkFromJson(_tmp_1);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfShelfExtraData)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfShelfExtraData);
                }
                // The extra shelf data is also stored as JSON and decoded the same way as the
                // corner mark.
                _item.shelfExtraData = RoomTypeConverters.bookShelfExtraFromJson(_tmp_2);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released. The finally block runs even
            // when a column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<String> getActiveBookIds() {
        final String _sql = "SELECT book_id FROM T_BookShelfItems where   del_flag==0 ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countByBookId(final String bookId) {
        final String _sql = "select count(*) from  T_BookShelfItems   where book_id=? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (bookId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bookId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // count(*) always yields one row. The 0 fallback only guards against an empty cursor.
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
    public long[] insertList(final List<BookShelfItem> list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long[] _result = __insertionAdapterOfBookShelfItem.insertAndReturnIdsArray(list);
            // The transaction is marked successful only after every insert has returned. An
            // exception skips this line, and endTransaction then rolls back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int countByAbsolutePath(final String absolutePath) {
        final String _sql = "select count(*) from  T_BookShelfItems   where absolute_path=? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (absolutePath == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, absolutePath);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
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
    public long[] insertItems(final BookShelfItem... list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long[] _result = __insertionAdapterOfBookShelfItem.insertAndReturnIdsArray(list);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int countByBookClassAny(final String bookClass) {
        final String _sql = "select count(*) from  T_BookShelfItems   where book_class=? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (bookClass == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bookClass);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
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
    public int replaceByAbsolutePath(BookShelfItem item, String oldId) {
        return BookShelfDaoHelper.updateItemByOldAbsolutePath(this, item, oldId);
    }

    @Override
    public int countVisibleByBookClassAndFileName(String bookClass, String fileName) {
        return countByClassAndFileName(bookClass, fileName, 0);
    }

    @Override
    public int updateDelFlagByAbsolutePath(final int newDelFlag, final String absolutePath) {
        __db.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction starts and released in the outer
        // finally. That way it goes back for reuse whether the update succeeds or throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDelFlagByPath.acquire();
        int _argIndex = 1;
        // Values are bound to the statement before beginTransaction, so any error during binding
        // happens outside the transaction.
        _stmt.bindLong(_argIndex, newDelFlag);
        _argIndex = 2;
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
            __preparedStmtOfUpdateDelFlagByPath.release(_stmt);
        }
    }

    @Override
    public int updateReadProgressByAbsolutePath(final long readTime, final int chapterIndex,
        final String chapterTitle, final String absolutePath) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastReadByPath.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, readTime);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, chapterIndex);
        _argIndex = 3;
        if (chapterTitle == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, chapterTitle);
        }
        _argIndex = 4;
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
            __preparedStmtOfUpdateLastReadByPath.release(_stmt);
        }
    }

    @Override
    public int replaceByBookId(BookShelfItem item, String oldId) {
        return BookShelfDaoHelper.updateItemByOldBookId(this, item, oldId);
    }

    @Override
    public int updateByOldBookId(final String absolutePath, final String fileMd5, final long createTime,
        final ItemFlag flag, final String newBookId, final String bookCover, final String bookClass,
        final int fileType, final long readTime, final String bookAuthor, final String imgUrl,
        final String introduction, final String fileName, final String readUrl, final int resType,
        final long updateTime, final int chapterNum, final int coverType, final int coverIndex,
        final int delFlag, final String customCover, final String supportDes, final String oldBookId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFieldsByBookId.acquire();
        int _argIndex = 1;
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
        // The flag is converted to an int through the same converter that getAll uses when
        // reading.
        _stmt.bindLong(_argIndex, getTypeConverter().itemFlagToInt(flag));
        _argIndex = 5;
        if (newBookId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, newBookId);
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
        // oldBookId is bound last because it fills the WHERE placeholder, which comes after all
        // the SET values.
        if (oldBookId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, oldBookId);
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
            __preparedStmtOfUpdateFieldsByBookId.release(_stmt);
        }
    }

    @Override
    public int updateCoverByAbsolutePath(final int coverIndex, final int coverType,
        final String absolutePath) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCoverByPath.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, coverIndex);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, coverType);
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
            __preparedStmtOfUpdateCoverByPath.release(_stmt);
        }
    }

    @Override
    public int updateBookCoverByAbsolutePath(final String bookCover, final String absolutePath) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookCoverByPath.acquire();
        int _argIndex = 1;
        if (bookCover == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, bookCover);
        }
        _argIndex = 2;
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
            __preparedStmtOfUpdateBookCoverByPath.release(_stmt);
        }
    }

    @Override
    public int deleteByBookId(final String bookId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBookId.acquire();
        int _argIndex = 1;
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
            __preparedStmtOfDeleteByBookId.release(_stmt);
        }
    }

    @Override
    public int updateItems(final BookShelfItem... list) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final int _total = __updateAdapterOfBookShelfItem.handleMultiple(list);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int updateFlagByBookId(final ItemFlag newFlag, final String bookId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFlagByBookId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, getTypeConverter().itemFlagToInt(newFlag));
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
            __preparedStmtOfUpdateFlagByBookId.release(_stmt);
        }
    }

    @Override
    public int updateAllReadTime(final long time) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReadTime.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, time);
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
            __preparedStmtOfUpdateReadTime.release(_stmt);
        }
    }

  @Override
  public int updateList(final List<BookShelfItem> item) {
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
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookIdByPath.acquire();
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
      __preparedStmtOfUpdateBookIdByPath.release(_stmt);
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
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookClassByPath.acquire();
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
      __preparedStmtOfUpdateBookClassByPath.release(_stmt);
    }
  }

  @Override
  public int replaceItem(BookShelfItem item) {
    // Delegates to replaceByBookId, so the row is matched by bookId; an item whose bookId is null
    // or empty is passed through unchanged.
    return replaceByBookId(item,item.bookId);
  }

  @Override
  public int deleteById(final long bookMarkId) {
    // Room rejects this blocking call from inside a suspending transaction. The check runs before
    // any statement is acquired, so a rejected call leaves nothing to release.
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused across calls. It must be released in the outer finally, even
    // when the transaction throws, or later acquire() calls cannot reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBookMark.acquire();
    // Bind indexes are 1-based, so the single placeholder in the delete statement is index 1.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, bookMarkId);
    try {
      // The delete runs inside its own transaction. If executeUpdateDelete throws,
      // setTransactionSuccessful is skipped and endTransaction rolls the delete back.
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        // Returns the number of rows removed. An id with no matching row gives 0, not an error.
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteBookMark.release(_stmt);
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
    __db.assertNotSuspendingTransaction();
    // The cursor is opened outside any explicit transaction and with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // The statement takes no arguments, so nothing is bound before it runs. The return value
        // is the number of rows deleted, 0 on an empty table.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Lazily fetches the converter instance the database holds and caches it in __converters. It is
   * synchronized so concurrent queries don't both look it up and race on the field. Only the flag
   * column goes through this instance; the JSON columns use static RoomTypeConverters methods and
   * never touch it.
   */
  public final synchronized RoomTypeConverters getTypeConverter() {
    if (__converters == null) {
      __converters = __db.getTypeConverter(RoomTypeConverters.class);
    }
    return __converters;
  }
}
