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

/**
 * Room-style DAO for T_BookShelfItems. Every statement field below is a SharedSQLiteStatement, so
 * each SQL string is compiled once and reused. acquire() and release() must always be paired, as
 * the update methods do in their finally blocks.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BookShelfDaoImpl2 implements BookShelfItemDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<BookShelfItem> insertAdapter;

    public final EntityDeletionOrUpdateAdapter<BookShelfItem> deleteAdapter;

    public final EntityDeletionOrUpdateAdapter<BookShelfItem> updateAdapter;

    public final SharedSQLiteStatement deleteByIdStatement;

    public final SharedSQLiteStatement deleteAllStatement;

    public final SharedSQLiteStatement updateAllByAbsolutePathStatement;

    public final SharedSQLiteStatement updateAllByBookIdStatement;

    public final SharedSQLiteStatement deleteByAbsolutePathStatement;

    public final SharedSQLiteStatement deleteByBookIdStatement;

    public final SharedSQLiteStatement updateFlagByBookIdStatement;

    public final SharedSQLiteStatement updateBookIdAndFlagByPathStatement;

    public final SharedSQLiteStatement updateBookIdByPathStatement;

    public final SharedSQLiteStatement updateCoverByPathStatement;

    public final SharedSQLiteStatement updateBookCoverByAbsolutePathStatement;

    public final SharedSQLiteStatement updateBookCoverByBookIdStatement;

    public final SharedSQLiteStatement updateAbsolutePathStatement;

    public final SharedSQLiteStatement updateDelFlagByPathStatement;

    public final SharedSQLiteStatement updateBookIdAndUrlStatement;

    public final SharedSQLiteStatement updateBookClassByPathStatement;

    public final SharedSQLiteStatement updateBookClassByIdStatement;

    public final SharedSQLiteStatement renameBookClassStatement;

    public final SharedSQLiteStatement updateReadTimeByBookIdStatement;

    public final SharedSQLiteStatement updateAllReadTimeStatement;

    public final SharedSQLiteStatement updateReadTimeByPathStatement;

    public final SharedSQLiteStatement updateReadTimeByBookIdAndPathStatement;

    public final SharedSQLiteStatement updateSupportDesStatement;

    public final SharedSQLiteStatement updateReadProgressByBookIdStatement;

    public final SharedSQLiteStatement updateReadProgressByPathStatement;

    // Filled on first access by getTypeConverter(); until then it is null.
    public RoomTypeConverters converter;

    public BookShelfDaoImpl2(@NonNull final RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<BookShelfItem>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // nullif(?, 0) turns an _id of 0 into NULL, so SQLite assigns a fresh rowid
                // instead of inserting row 0; any nonzero _id is kept as given. OR IGNORE means a
                // row that hits a constraint conflict is silently skipped rather than throwing.
                return "INSERT OR IGNORE INTO `T_BookShelfItems` (`_id`,`absolute_path`,`file_md5`,`create_time`,`flag`,`book_id`,`book_cover`,`book_class`,`file_type`,`read_time`,`book_author`,`img_url`,`introduction`,`file_name`,`read_url`,`res_type`,`update_time`,`chapter_num`,`cover_type`,`cover_index`,`del_flag`,`custom_cover`,`support_des`,`LastReadChapterIndex`,`LastReadChapterName`,`CornerMarkText`,`CornerMarkBackColor`,`CornerMarkForeColor`,`cornerBgUrl`,`cornerMarkType`,`cornerMarkDto`,`shelfExtraData`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    final BookShelfItem entity) {
                statement.bindLong(1, entity._id);
                if (entity.absolutePath == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.absolutePath);
                }
                if (entity.fileMd5 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.fileMd5);
                }
                statement.bindLong(4, entity.createTime);
                // flag goes through the shared converter instance, not a static helper, so the
                // converter is fetched lazily from the database on first use.
                statement.bindLong(5, typeConverterOf(BookShelfDaoImpl2.this).flagToValue(entity.flag));
                if (entity.bookId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.bookId);
                }
                if (entity.bookCover == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.bookCover);
                }
                if (entity.bookClass == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.bookClass);
                }
                statement.bindLong(9, entity.fileType);
                statement.bindLong(10, entity.readTime);
                if (entity.bookAuthor == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.bookAuthor);
                }
                if (entity.imgUrl == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.imgUrl);
                }
                if (entity.introduction == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.introduction);
                }
                if (entity.fileName == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.fileName);
                }
                if (entity.readUrl == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.readUrl);
                }
                statement.bindLong(16, entity.resType);
                statement.bindLong(17, entity.updateTime);
                statement.bindLong(18, entity.chapterNum);
                statement.bindLong(19, entity.coverType);
                statement.bindLong(20, entity.coverIndex);
                statement.bindLong(21, entity.delFlag);
                if (entity.customCover == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.customCover);
                }
                if (entity.supportDes == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.supportDes);
                }
                statement.bindLong(24, entity.lastReadChapterIndex);
                if (entity.lastReadChapterName == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.lastReadChapterName);
                }
                if (entity.cornerMarkText == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.cornerMarkText);
                }
                if (entity.cornerMarkBackColor == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.cornerMarkBackColor);
                }
                if (entity.cornerMarkForeColor == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.cornerMarkForeColor);
                }
                if (entity.cornerBgUrl == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, entity.cornerBgUrl);
                }
                statement.bindLong(30, entity.cornerMarkType);
                // cornerMark is stored as JSON text in cornerMarkDto; a null result from the
                // converter is bound as SQL NULL.
                final String _tmp = RoomTypeConverters.cornerMarkToJson(entity.cornerMark);
                if (_tmp == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, _tmp);
                }
                // shelfExtraData is stored as JSON text as well; a null result from the converter
                // is bound as SQL NULL.
                final String _tmp_1 = RoomTypeConverters.bookShelfExtraToJson(entity.shelfExtraData);
                if (_tmp_1 == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, _tmp_1);
                }
            }
        };
        // Deletes by primary key only; every other field of the entity is ignored.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<BookShelfItem>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM `T_BookShelfItems` WHERE `_id` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    final BookShelfItem entity) {
                statement.bindLong(1, entity._id);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<BookShelfItem>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // OR ABORT makes a constraint violation throw and roll back this statement. The
                // trailing WHERE placeholder is the 33rd parameter and must be bound to the same
                // _id as parameter 1, so a row is rewritten in place.
                return "UPDATE OR ABORT `T_BookShelfItems` SET `_id` = ?,`absolute_path` = ?,`file_md5` = ?,`create_time` = ?,`flag` = ?,`book_id` = ?,`book_cover` = ?,`book_class` = ?,`file_type` = ?,`read_time` = ?,`book_author` = ?,`img_url` = ?,`introduction` = ?,`file_name` = ?,`read_url` = ?,`res_type` = ?,`update_time` = ?,`chapter_num` = ?,`cover_type` = ?,`cover_index` = ?,`del_flag` = ?,`custom_cover` = ?,`support_des` = ?,`LastReadChapterIndex` = ?,`LastReadChapterName` = ?,`CornerMarkText` = ?,`CornerMarkBackColor` = ?,`CornerMarkForeColor` = ?,`cornerBgUrl` = ?,`cornerMarkType` = ?,`cornerMarkDto` = ?,`shelfExtraData` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    final BookShelfItem entity) {
                statement.bindLong(1, entity._id);
                if (entity.absolutePath == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.absolutePath);
                }
                if (entity.fileMd5 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.fileMd5);
                }
                statement.bindLong(4, entity.createTime);
                // The same converter path as the insert, so a flag value is written identically by
                // insert and update.
                statement.bindLong(5, typeConverterOf(BookShelfDaoImpl2.this).flagToValue(entity.flag));
                if (entity.bookId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.bookId);
                }
                if (entity.bookCover == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.bookCover);
                }
                if (entity.bookClass == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.bookClass);
                }
                statement.bindLong(9, entity.fileType);
                statement.bindLong(10, entity.readTime);
                if (entity.bookAuthor == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.bookAuthor);
                }
                if (entity.imgUrl == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.imgUrl);
                }
                if (entity.introduction == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.introduction);
                }
                if (entity.fileName == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.fileName);
                }
                if (entity.readUrl == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.readUrl);
                }
                statement.bindLong(16, entity.resType);
                statement.bindLong(17, entity.updateTime);
                statement.bindLong(18, entity.chapterNum);
                statement.bindLong(19, entity.coverType);
                statement.bindLong(20, entity.coverIndex);
                statement.bindLong(21, entity.delFlag);
                if (entity.customCover == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.customCover);
                }
                if (entity.supportDes == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.supportDes);
                }
                statement.bindLong(24, entity.lastReadChapterIndex);
                if (entity.lastReadChapterName == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, entity.lastReadChapterName);
                }
                if (entity.cornerMarkText == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, entity.cornerMarkText);
                }
                if (entity.cornerMarkBackColor == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindString(27, entity.cornerMarkBackColor);
                }
                if (entity.cornerMarkForeColor == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.cornerMarkForeColor);
                }
                if (entity.cornerBgUrl == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, entity.cornerBgUrl);
                }
                statement.bindLong(30, entity.cornerMarkType);
                final String _tmp = RoomTypeConverters.cornerMarkToJson(entity.cornerMark);
                if (_tmp == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, _tmp);
                }
                final String _tmp_1 = RoomTypeConverters.bookShelfExtraToJson(entity.shelfExtraData);
                if (_tmp_1 == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, _tmp_1);
                }
                // Binds the WHERE `_id` = ? placeholder. Without it the update would match no row,
                // because an unbound parameter is NULL and NULL never equals anything.
                statement.bindLong(33, entity._id);
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "delete  FROM T_BookShelfItems where _id=?  ";
                return _query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // No WHERE clause, so this empties the whole table.
                final String _query = "delete  FROM T_BookShelfItems  ";
                return _query;
            }
        };
        this.updateAllByAbsolutePathStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Rewrites the 22 core columns of every row matching the path given as parameter
                // 23. The reading-progress and corner-mark columns are left unchanged. Because the
                // path is itself in the SET list, a caller can move a row to a new path in the
                // same statement.
                final String _query = " update  T_BookShelfItems   set  absolute_path=?,  file_md5 =? ,  create_time=?,flag=? ,book_id=?,book_cover=?,book_class=? ,file_type=?,read_time=?,book_author=?,img_url=?,introduction=?,file_name=?,read_url=?,res_type=?,update_time=? , chapter_num=? ,cover_type=?,cover_index=?,del_flag=?,custom_cover=?,support_des=?  where absolute_path=?";
                return _query;
            }
        };
        this.updateAllByBookIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // The same column set as the path-based update, but matched on book_id as
                // parameter 23. Every row that shares the book_id is rewritten.
                final String _query = " update  T_BookShelfItems   set  absolute_path=?,  file_md5 =? ,  create_time=?,flag=? ,book_id=?,book_cover=?,book_class=? ,file_type=?,read_time=?,book_author=?,img_url=?,introduction=?,file_name=?,read_url=?,res_type=?,update_time=? , chapter_num=? ,cover_type=?,cover_index=?,del_flag=?,custom_cover=?,support_des=?  where book_id=?";
                return _query;
            }
        };
        this.deleteByAbsolutePathStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "delete  FROM T_BookShelfItems where absolute_path=?  ";
                return _query;
            }
        };
        this.deleteByBookIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "delete  FROM T_BookShelfItems where book_id=?  ";
                return _query;
            }
        };
        this.updateFlagByBookIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // The table name is written in lower case here. SQLite table names are
                // case-insensitive, so this is the same table as T_BookShelfItems.
                final String _query = "update  t_bookshelfitems set flag=? where  book_id=?";
                return _query;
            }
        };
        this.updateBookIdAndFlagByPathStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "update  t_bookshelfitems set book_id=? ,flag=? where  absolute_path=?";
                return _query;
            }
        };
        this.updateBookIdByPathStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "update  t_bookshelfitems set book_id=?   where  absolute_path=?";
                return _query;
            }
        };
        this.updateCoverByPathStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "update  t_bookshelfitems set cover_index=?,cover_type=? where  absolute_path=?";
                return _query;
            }
        };
        this.updateBookCoverByAbsolutePathStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "update  t_bookshelfitems set book_cover=?  where  absolute_path=?";
                return _query;
            }
        };
        this.updateBookCoverByBookIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "update  t_bookshelfitems set book_cover=?  where  book_id=?";
                return _query;
            }
        };
        this.updateAbsolutePathStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Parameter 1 is the new path and parameter 2 the old one. If no row has the old
                // path, nothing changes and 0 is returned.
                final String _query = "update  t_bookshelfitems set absolute_path=?  where  absolute_path=?";
                return _query;
            }
        };
        this.updateDelFlagByPathStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "update  t_bookshelfitems set del_flag=?  where  absolute_path=?";
                return _query;
            }
        };
        this.updateBookIdAndUrlStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Parameters 1 and 2 are the new book_id and read_url; parameter 3 is the old
                // book_id used to find the rows.
                final String _query = "update  t_bookshelfitems set book_id=? ,read_url=?  where  book_id=?";
                return _query;
            }
        };
        this.updateBookClassByPathStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "update  t_bookshelfitems set book_class=?    where  absolute_path=?";
                return _query;
            }
        };
        this.updateBookClassByIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "update  t_bookshelfitems set book_class=?    where  _id=?";
                return _query;
            }
        };
        this.renameBookClassStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Renames a shelf class for every book in it, with parameter 1 as the new name and
                // parameter 2 as the old one. Binding NULL as the old name matches nothing,
                // because NULL = NULL is not true in SQL.
                final String _query = "update  t_bookshelfitems set book_class=?    where  book_class=?";
                return _query;
            }
        };
        this.updateReadTimeByBookIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "update  t_bookshelfitems set read_time=?    where  book_id=?";
                return _query;
            }
        };
        this.updateAllReadTimeStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Sets read_time on every row, since there is no WHERE clause.
                final String _query = "update  t_bookshelfitems set read_time=?  ";
                return _query;
            }
        };
        this.updateReadTimeByPathStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "update  t_bookshelfitems set read_time=?    where  absolute_path=?";
                return _query;
            }
        };
        this.updateReadTimeByBookIdAndPathStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Both book_id and absolute_path must match; a NULL for either one matches no row.
                final String _query = "update  t_bookshelfitems set read_time=?    where  book_id=? and absolute_path=?";
                return _query;
            }
        };
        this.updateSupportDesStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "update  t_bookshelfitems set support_des=?    where  book_id=?";
                return _query;
            }
        };
        this.updateReadProgressByBookIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Updates the read time and last-read chapter together, so the progress columns
                // stay consistent for each book_id.
                final String _query = "update  t_bookshelfitems set read_time=?   ,LastReadChapterIndex=? , LastReadChapterName=? where  book_id=?  ";
                return _query;
            }
        };
        this.updateReadProgressByPathStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // The same as the book_id variant, but keyed on absolute_path.
                final String _query = "update  t_bookshelfitems set read_time=? ,LastReadChapterIndex=? , LastReadChapterName=?  where  absolute_path=?  ";
                return _query;
            }
        };
    }

    // synchronized so two threads binding at the same time do not both look up the converter. The
    // first call caches it for the lifetime of this DAO.
    private synchronized RoomTypeConverters getTypeConverter() {
        if (converter == null) {
            converter = database.getTypeConverter(RoomTypeConverters.class);
        }
        return converter;
    }

    // Lists the converter classes this DAO needs, so the database can supply RoomTypeConverters to
    // getTypeConverter().
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Arrays.asList(RoomTypeConverters.class);
    }

    // Static accessor that lets the anonymous adapter classes reach the private lazy getter of
    // their enclosing instance.
    public static RoomTypeConverters typeConverterOf(final BookShelfDaoImpl2 $outer) {
        return $outer.getTypeConverter();
    }

    @Override
    public int updateReadTimeByBookId(final long readTime, final String bookId) {
        // Room rejects blocking calls made while a suspending transaction is active on this
        // thread, so this guard fails fast instead of deadlocking.
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateReadTimeByBookIdStatement.acquire();
        // Parameter order must follow the SQL: read_time first, then book_id.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, readTime);
        _argIndex = 2;
        // A null bookId is bound as SQL NULL. The WHERE book_id=NULL clause then matches nothing,
        // so the method returns 0.
        if (bookId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, bookId);
        }
        // The statement is released in the outer finally, even if the transaction throws, so the
        // shared statement can be acquired again.
        try {
            database.beginTransaction();
            try {
                // Returns the number of rows changed; 0 means no row had this book_id.
                final int _result = _stmt.executeUpdateDelete();
                // Marked successful only after the update returns. An exception skips this line,
                // so endTransaction rolls the change back.
                database.setTransactionSuccessful();
                return _result;
            } finally {
                database.endTransaction();
            }
        } finally {
            updateReadTimeByBookIdStatement.release(_stmt);
        }
    }

    @Override
    public int updateBookIdAndUrl(final String newBookId, final String newUrl,
            final String oldBookId) {
        database.assertNotSuspendingTransaction();
        // Bind order is new id, new url, then old id, matching the placeholders in the SQL.
        final SupportSQLiteStatement _stmt = updateBookIdAndUrlStatement.acquire();
        int _argIndex = 1;
        if (newBookId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, newBookId);
        }
        _argIndex = 2;
        if (newUrl == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, newUrl);
        }
        _argIndex = 3;
        // With a null oldBookId nothing matches and 0 is returned, because book_id = NULL is never
        // true.
        if (oldBookId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, oldBookId);
        }
        try {
            database.beginTransaction();
            try {
                // The result counts every row that carried oldBookId, which can be more than one.
                final int _result = _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                return _result;
            } finally {
                database.endTransaction();
            }
        } finally {
            updateBookIdAndUrlStatement.release(_stmt);
        }
    }

}
