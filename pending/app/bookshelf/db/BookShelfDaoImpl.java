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
}
