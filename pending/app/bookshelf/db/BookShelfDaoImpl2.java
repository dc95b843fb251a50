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
                statement.bindLong(5, typeConverterOf(BookShelfDaoImpl2.this).itemFlagToInt(entity.flag));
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
                statement.bindLong(5, typeConverterOf(BookShelfDaoImpl2.this).itemFlagToInt(entity.flag));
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

    @Override
    public List<BookShelfItem> getByFileType(int fileType) {
        // Only rows with del_flag=0 come back, most recently read first. Rows marked deleted by
        // setting del_flag stay in the table but are hidden here, so callers that want them back
        // must go through another query.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM T_BookShelfItems where   file_type=? and del_flag=0   order by read_time desc ", 1);
        int _argIndex = 1;
        statement.bindLong(_argIndex, fileType);
        database.assertNotSuspendingTransaction();
        // The false argument asks DBUtil not to wrap the cursor for cancellation; the null signal
        // means the query cannot be cancelled from outside.
        final Cursor _cursor = DBUtil.query(database, statement, false, null);
        try {
            // Column indexes are looked up by name once per query, not per row. Each lookup throws
            // if the column is missing from the result, so renaming a column in the entity without
            // updating these names fails here before any row is read.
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
            // The list is pre-sized to the row count. An empty result gives an empty list, never
            // null.
            final List<BookShelfItem> _result = new ArrayList<BookShelfItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final BookShelfItem _item;
                _item = new BookShelfItem();
                final long _tmp;
                // Primitive columns are read without an isNull check. A NULL stored in any of them
                // comes back as 0 rather than failing.
                _tmp = _cursor.getLong(_cursorIndexOfId);
                _item._id = _tmp;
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
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfFlag);
                // The stored int is turned back into an ItemFlag through the converter, which must
                // accept every int that itemFlagToInt can write. Otherwise rows written by
                // updateByOldAbsolutePath cannot be read back.
                _item.flag = getTypeConverter().itemFlagFromInt(_tmp_1);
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
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCornerMarkDto)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfCornerMarkDto);
                }
                // The cornerMarkDto column holds JSON and is parsed for every row. A NULL column
                // hands null to the converter, so the converter decides what cornerMark becomes
                // for such rows.
                _item.cornerMark = RoomTypeConverters.cornerMarkFromJson(_tmp_2);
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfShelfExtraData)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfShelfExtraData);
                }
                // Same as cornerMarkDto: shelfExtraData is parsed from its JSON column row by row.
                // Large payloads here slow down the whole shelf listing.
                _item.shelfExtraData = RoomTypeConverters.bookShelfExtraFromJson(_tmp_3);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor first and then releasing the query returns the pooled
            // RoomSQLiteQuery for reuse. The release must happen even when a column lookup throws,
            // which is why both calls sit in finally.
            _cursor.close();
            statement.release();
        }
    }

    /**
     * Overwrites every listed column of the rows whose path equals oldAbsolutePath, so a caller
     * moving a file must pass all current values, not only the new path. Index 23, the last one
     * bound, is the match key; indexes 1 to 22 follow the parameter order of the SQL held by the
     * shared statement.
     */
    @Override
    public int updateByOldAbsolutePath(String absolutePath, String fileMd5, long createTime,
                                       ItemFlag flag, String bookId, String bookCover, String bookClass, int fileType,
                                       long readTime, String bookAuthor, String imgUrl, String introduction,
                                       String fileName, String readUrl, int resType, long updateTime,
                                       int chapterNum, int coverType, int coverIndex, int delFlag,
                                       String customCover, String supportDes, String oldAbsolutePath) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateAllByAbsolutePathStatement.acquire();
        int _argIndex = 1;
        // Null strings are bound as SQL NULL. A null oldAbsolutePath therefore matches no row if
        // the statement compares with =, and the call returns 0.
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
        // The flag is stored as an int through the same converter that the read path uses, so the
        // two must stay inverse to each other.
        _stmt.bindLong(_argIndex, getTypeConverter().itemFlagToInt(flag));
        _argIndex = 5;
        if (bookId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, bookId);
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
        if (oldAbsolutePath == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, oldAbsolutePath);
        }
        // The outer try returns the shared statement to its pool even if beginTransaction or the
        // update throws. The inner try ends the transaction; without setTransactionSuccessful the
        // change rolls back.
        try {
            database.beginTransaction();
            try {
                final int _result = _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                return _result;
            } finally {
                database.endTransaction();
            }
        } finally {
            updateAllByAbsolutePathStatement.release(_stmt);
        }
    }

    @Override
    public int updateBookClass(String newBookClass, String oldBookClass) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = renameBookClassStatement.acquire();
        int _argIndex = 1;
        if (newBookClass == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, newBookClass);
        }
        _argIndex = 2;
        if (oldBookClass == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, oldBookClass);
        }
        try {
            database.beginTransaction();
            try {
                final int _result = _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                return _result;
            } finally {
                database.endTransaction();
            }
        } finally {
            renameBookClassStatement.release(_stmt);
        }
    }

    @Override
    public int deleteList(List<BookShelfItem> item) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            final int _total = deleteAdapter.handleMultiple(item);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int updateReadTimeByBookIdAndPath(long readTime, String bookId, String absolutePath) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateReadTimeByBookIdAndPathStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, readTime);
        _argIndex = 2;
        if (bookId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, bookId);
        }
        _argIndex = 3;
        if (absolutePath == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, absolutePath);
        }
        try {
            database.beginTransaction();
            try {
                final int _result = _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                return _result;
            } finally {
                database.endTransaction();
            }
        } finally {
            updateReadTimeByBookIdAndPathStatement.release(_stmt);
        }
    }

    @Override
    public int updateReadProgressByBookId(long readTime, int chapterIndex, String chapterName,
                                          String bookId) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateReadProgressByBookIdStatement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, readTime);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, chapterIndex);
        _argIndex = 3;
        if (chapterName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, chapterName);
        }
        _argIndex = 4;
        if (bookId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, bookId);
        }
        try {
            database.beginTransaction();
            try {
                final int _result = _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                return _result;
            } finally {
                database.endTransaction();
            }
        } finally {
            updateReadProgressByBookIdStatement.release(_stmt);
        }
    }

    @Override
    public int updateBookCoverByBookId(String bookCover, String bookId) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateBookCoverByBookIdStatement.acquire();
        int _argIndex = 1;
        if (bookCover == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, bookCover);
        }
        _argIndex = 2;
        if (bookId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, bookId);
        }
        try {
            database.beginTransaction();
            try {
                final int _result = _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                return _result;
            } finally {
                database.endTransaction();
            }
        } finally {
            updateBookCoverByBookIdStatement.release(_stmt);
        }
    }

    /**
     * Returns only rows not soft-deleted (del_flag=0) for one book ID, most recently read first.
     * An empty list, never null, comes back when nothing matches. Each call runs a fresh query and
     * builds new item objects.
     */
    @Override
    public List<BookShelfItem> getActiveByBookId(final String bookId) {
        final String _sql = "SELECT * FROM T_BookShelfItems where book_id=? and del_flag=0  order by read_time desc ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null ID is bound as SQL NULL. In SQL, "book_id = NULL" is never true, so a null
        // argument always yields an empty list rather than rows whose book_id is NULL.
        if (bookId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bookId);
        }
        // Room throws here if called from a suspending transaction on this thread. This method
        // blocks, so it must not run inside a coroutine transaction; call it off the main thread.
        database.assertNotSuspendingTransaction();
        // The query is not cancellable and is not wrapped in a transaction. With a single SELECT,
        // the result is one consistent snapshot.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        // The cursor and the pooled statement must both be freed on every path, including when a
        // column lookup below throws. Hence all reading happens inside this try.
        try {
            // Column positions are resolved once by name, before the loop, so per-row reads are
            // index lookups. Any missing column throws IllegalArgumentException. Renaming a column
            // in the entity without a migration therefore fails here, not silently.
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
            // The list is presized to the row count, so the loop does not have to grow it.
            final List<BookShelfItem> _result = new ArrayList<BookShelfItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BookShelfItem _item;
                _item = new BookShelfItem();
                // Primitive fields are read without a null check. Android cursors return 0 for a
                // NULL numeric column, so a NULL here becomes 0, not an error.
                _item._id = _cursor.getLong(_cursorIndexOfId);
                // Nullable text columns are checked first, so a NULL stays null instead of
                // whatever getString would give for it.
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
                // The stored flag is an int that is mapped back to the item's flag type through
                // the DAO's type converter. Changing the stored encoding changes what every
                // existing row decodes to.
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
                // cornerMarkDto holds JSON text that is turned into an object by the shared
                // converter. A NULL column is passed through as null, and the converter decides
                // what that becomes.
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfCornerMark)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfCornerMark);
                }
                _item.cornerMark = RoomTypeConverters.cornerMarkFromJson(_tmp_1);
                // shelfExtraData is also JSON, decoded the same way as the corner mark. The same
                // null hand-off to the converter applies.
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfShelfExtraData)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfShelfExtraData);
                }
                _item.shelfExtraData = RoomTypeConverters.bookShelfExtraFromJson(_tmp_2);
                // Rows are appended in cursor order, so the list keeps the SQL ordering by
                // read_time descending.
                _result.add(_item);
            }
            return _result;
        } finally {
            // Close the cursor before returning the statement to its pool. The statement's buffers
            // may be reused by the next acquire.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Rewrites stored paths from one value to another and returns how many rows changed. The count
     * is 0 when no row matched.
     */
    @Override
    public int updateAbsolutePath(final String newAbsolutePath, final String oldAbsolutePath) {
        database.assertNotSuspendingTransaction();
        // The shared statement is reused across calls, so it must be released in the outer finally
        // even if binding or execution throws. Otherwise later calls cannot reuse it.
        final SupportSQLiteStatement _stmt = updateAbsolutePathStatement.acquire();
        // Argument 1 is the new path and argument 2 the old one. Swapping the binding order would
        // rewrite the wrong rows.
        int _argIndex = 1;
        // A null new path is stored as SQL NULL.
        if (newAbsolutePath == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, newAbsolutePath);
        }
        _argIndex = 2;
        // A null old path binds NULL. An equality test against NULL matches nothing, so this case
        // updates 0 rows.
        if (oldAbsolutePath == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, oldAbsolutePath);
        }
        try {
            // The write runs in its own transaction, or joins the caller's if one is already open.
            database.beginTransaction();
            try {
                // executeUpdateDelete returns the number of affected rows, which is passed
                // straight back to the caller.
                final int _result = _stmt.executeUpdateDelete();
                // Marked successful only after the update returns. If it throws, endTransaction
                // rolls the change back.
                database.setTransactionSuccessful();
                return _result;
            } finally {
                // endTransaction must run even on failure to close the transaction this method
                // opened.
                database.endTransaction();
            }
        } finally {
            updateAbsolutePathStatement.release(_stmt);
        }
    }

    /**
     * Same row mapping as getActiveByBookId, filtered by book_class instead. Only rows with
     * del_flag=0 are returned, newest read first.
     */
    @Override
    public List<BookShelfItem> getByBookClass(final String bookClass) {
        final String _sql = "SELECT * FROM T_BookShelfItems where book_class=? and del_flag=0 order by read_time desc ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null class binds NULL and therefore always returns an empty list, for the same SQL
        // reason as the book ID query.
        if (bookClass == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bookClass);
        }
        // This is blocking work and must not run inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Every column must exist in the result set, or the lookup throws before any row is
            // read.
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
            // The list is presized to the cursor's row count.
            final List<BookShelfItem> _result = new ArrayList<BookShelfItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BookShelfItem _item;
                _item = new BookShelfItem();
                // As above, primitive columns that are NULL come back as 0 rather than failing.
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
                // The flag is decoded through the same type converter used by the book ID query,
                // so both methods agree on what a stored int means.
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
                // The corner mark JSON is decoded by the shared converter, which also receives
                // null for a NULL column.
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfCornerMark)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfCornerMark);
                }
                _item.cornerMark = RoomTypeConverters.cornerMarkFromJson(_tmp_1);
                // The shelf extra JSON is decoded the same way.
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
            // The cursor is closed before the statement is released, matching the order in the
            // book ID query.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<BookShelfItem> getActive() {
        final String _sql = "SELECT * FROM T_BookShelfItems where del_flag=0 order by read_time desc ";
        // The query object comes from a shared pool. It has to be released in the finally block
        // below, or pooled entries leak.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Blocking calls are refused while a suspending transaction is open on this database, so
        // this must run before the query.
        database.assertNotSuspendingTransaction();
        // The cursor is fully read and closed inside this method, so callers never see a live
        // cursor.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
        database.assertNotSuspendingTransaction();
        // The compiled statement is shared. Each acquire must be paired with the release in the
        // outer finally, or later callers cannot reuse it.
        final SupportSQLiteStatement _stmt = updateReadTimeByPathStatement.acquire();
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
            database.beginTransaction();
            try {
                final int _result = _stmt.executeUpdateDelete();
                // The write is committed only if setTransactionSuccessful runs before
                // endTransaction. An exception from the update skips it and the change is rolled
                // back.
                database.setTransactionSuccessful();
                return _result;
            } finally {
                database.endTransaction();
            }
        } finally {
            updateReadTimeByPathStatement.release(_stmt);
        }
    }

    @Override
    public void updateSupportDesByBookId(final String supportDes, final String bookId) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateSupportDesStatement.acquire();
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
            database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                // Without this call, endTransaction rolls the update back.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            updateSupportDesStatement.release(_stmt);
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
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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

    /**
     * Counts rows in a class that are not marked deleted.
     */
    @Override
    public int countActiveByBookClass(final String bookClass) {
        // Only rows with del_flag 0 are counted, so rows marked deleted are left out. The trailing
        // spaces in the SQL have no effect.
        final String _sql = "SELECT count(*) FROM T_BookShelfItems where book_class=? and del_flag=0   ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // SQL compares with "=", so binding NULL here never matches any row: a null bookClass
        // always yields a count of 0, not the count of rows whose book_class is NULL.
        if (bookClass == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bookClass);
        }
        // Blocking queries must not run inside a suspending transaction. This check makes such
        // misuse fail fast rather than risk a deadlock on the database connection.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            // count(*) always returns exactly one row. The fallback to 0 only matters if the
            // cursor somehow comes back empty.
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

    /**
     * Returns every row for the book, deleted or not, with the most recently read first.
     */
    @Override
    public List<BookShelfItem> getAllByBookId(final String bookId) {
        // Unlike countActiveByBookClass, this query does not filter on del_flag, so rows marked
        // deleted are returned as well.
        final String _sql = "SELECT * FROM T_BookShelfItems where book_id=?   order by read_time desc ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null bookId is bound as SQL NULL, and "book_id = NULL" is never true, so a null
        // argument always returns an empty list rather than rows with no book id.
        if (bookId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bookId);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Columns are looked up by name, so the SELECT * order does not matter. If any named
            // column is missing from the table, this throws before any row is read.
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
            // These column names are mixed case and must match the schema exactly as written, for
            // example "LastReadChapterIndex" and "cornerMarkDto", which differs from the field
            // name cornerMark.
            final int _cursorIndexOfLastReadChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadChapterIndex");
            final int _cursorIndexOfLastReadChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadChapterName");
            final int _cursorIndexOfCornerMarkText = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkText");
            final int _cursorIndexOfCornerMarkBackColor = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkBackColor");
            final int _cursorIndexOfCornerMarkForeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkForeColor");
            final int _cursorIndexOfCornerBgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerBgUrl");
            final int _cursorIndexOfCornerMarkType = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerMarkType");
            final int _cursorIndexOfCornerMark = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerMarkDto");
            final int _cursorIndexOfShelfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "shelfExtraData");
            // The list is presized to the row count. A query with no matches returns an empty
            // list, never null.
            final List<BookShelfItem> _result = new ArrayList<BookShelfItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BookShelfItem _item;
                _item = new BookShelfItem();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item._id = _tmpId;
                final String _tmpAbsolutePath;
                // Nullable text columns are checked with isNull first, so SQL NULL stays null in
                // the item instead of becoming some other value.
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
                // Numeric columns are read without a null check. A NULL stored in one of them
                // reads as 0 through the Cursor getters.
                final long _tmpCreateTime;
                _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.createTime = _tmpCreateTime;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfFlag);
                // The stored integer flag becomes an ItemFlag through the converter. Writes in
                // updateFlagAndBookIdByAbsolutePath use its itemFlagToInt counterpart.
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
                // Rows arrive in read_time descending order, so the most recently read item is
                // first in the list.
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
                // cornerMarkDto holds JSON text. A NULL column passes null to the converter, and
                // whatever the converter returns for null is what the item gets.
                _item.cornerMark = RoomTypeConverters.cornerMarkFromJson(_tmp_1);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfShelfExtraData)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfShelfExtraData);
                }
                // shelfExtraData is also stored as JSON text and is rebuilt into an object here. A
                // null column is handed to the converter unchanged.
                _item.shelfExtraData = RoomTypeConverters.bookShelfExtraFromJson(_tmp_2);
                _result.add(_item);
            }
            // Rows are mapped in cursor order, so the list keeps the read_time descending ordering
            // from the query.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the rows for one book and resource type, with the most recently read first.
     */
    @Override
    public List<BookShelfItem> getByBookIdAndResType(final String bookId, final int resType) {
        // This query also ignores del_flag. Both conditions must match for a row to be returned.
        final String _sql = "SELECT * FROM T_BookShelfItems where book_id=? and res_type=?   order by read_time desc ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // As in getAllByBookId, a null bookId never matches under "=", so the result is empty
        // whatever resType is.
        if (bookId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, bookId);
        }
        _argIndex = 2;
        // resType is an int but is bound with bindLong, since SQLite integers are 64-bit. This
        // widening never loses a value.
        _statement.bindLong(_argIndex, resType);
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
            // The row mapping below matches getAllByBookId column for column. A schema change must
            // be applied to both methods or they will produce different items.
            final List<BookShelfItem> _result = new ArrayList<BookShelfItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final BookShelfItem _item;
                _item = new BookShelfItem();
                final long _tmpId;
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
                // This uses the same JSON conversion as getAllByBookId so that both queries build
                // identical cornerMark values.
                _item.cornerMark = RoomTypeConverters.cornerMarkFromJson(_tmp_1);
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfShelfExtraData)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfShelfExtraData);
                }
                // This uses the same conversion as getAllByBookId for shelfExtraData.
                _item.shelfExtraData = RoomTypeConverters.bookShelfExtraFromJson(_tmp_2);
                _result.add(_item);
            }
            // An empty list means no row has both this book_id and this res_type.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Removes all rows with exactly this absolute_path in one transaction and returns the count
     * removed.
     */
    @Override
    public int deleteByAbsolutePath(final String absolutePath) {
        // This check runs before the statement is acquired, so misuse fails before anything is
        // bound or locked.
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByAbsolutePathStatement.acquire();
        int _argIndex = 1;
        // A null path binds SQL NULL, which "=" never matches, so the delete removes nothing and
        // returns 0.
        if (absolutePath == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, absolutePath);
        }
        try {
            // The transaction opens only after binding, so a failure while binding never leaves a
            // transaction open. The outer finally still returns the shared statement to its pool.
            database.beginTransaction();
            try {
                // Returns the number of rows deleted. More than one row can share a path, and all
                // of them are removed.
                final int _result = _stmt.executeUpdateDelete();
                // The transaction must be marked successful before endTransaction. If
                // executeUpdateDelete throws, this line is skipped and endTransaction rolls the
                // change back.
                database.setTransactionSuccessful();
                return _result;
            } finally {
                database.endTransaction();
            }
        } finally {
            // Releasing in an outer finally returns the shared statement even when the transaction
            // rolls back, so the next caller does not find it still held.
            deleteByAbsolutePathStatement.release(_stmt);
        }
    }

    /**
     * Sets book_id and flag on every row whose absolute_path equals the argument, in one
     * transaction, and returns how many rows changed.
     */
    @Override
    public int updateFlagAndBookIdByAbsolutePath(final String bookId, final ItemFlag flag,
                                                 final String absolutePath) {
        // Blocking writes are rejected inside a suspending transaction before any statement is
        // acquired.
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateBookIdAndFlagByPathStatement.acquire();
        int _argIndex = 1;
        // Unlike the path, a null bookId here is a value being written, so the matched rows get a
        // NULL book_id.
        if (bookId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, bookId);
        }
        _argIndex = 2;
        // The flag is stored as an integer, so it must pass through the same converter that
        // getAllByBookId uses to read it back, or stored values would not round-trip.
        _stmt.bindLong(_argIndex, getTypeConverter().itemFlagToInt(flag));
        _argIndex = 3;
        // A null absolutePath never matches under "=", so no row is updated and the method returns
        // 0.
        if (absolutePath == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, absolutePath);
        }
        try {
            // Same ordering as deleteByAbsolutePath: bind first, then transact, then release the
            // shared statement in the outermost finally.
            database.beginTransaction();
            try {
                // Returns the number of rows changed. Every row with this absolute_path gets the
                // same book_id and flag.
                final int _result = _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                return _result;
            } finally {
                database.endTransaction();
            }
        } finally {
            updateBookIdAndFlagByPathStatement.release(_stmt);
        }
    }

    /**
     * Deletes the row with the given id and returns the number of rows removed: 1 if the row
     * existed, 0 if not.
     */
    @Override
    public int deleteById(final long id) {
        // Blocking call; it fails fast when reached from a suspending transaction instead of
        // risking a deadlock on the connection.
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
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
            deleteByIdStatement.release(_stmt);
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

    @Override // app.bookshelf.db.BookShelfItemDao
    public List<BookShelfItem> getAll() {
        // The query holds no placeholders, so the argument count passed to acquire is 0. It must
        // always equal the number of '?' marks in the SQL.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM T_BookShelfItems", 0);
        // Blocking calls are rejected while a suspending Room transaction is open, so this method
        // must not be called from inside one.
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column indexes are resolved once, before the row loop, so the lookup cost is not
            // paid per row. getColumnIndexOrThrow fails fast if the table is missing any of these
            // columns, which means a schema change has to keep every name listed here.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            int _cursorIndexOfAbsolutePath = CursorUtil.getColumnIndexOrThrow(_cursor, "absolute_path");
            int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "file_md5");
            int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
            int _cursorIndexOfFlagId = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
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
            int _cursorIndexOfLastReadChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadChapterIndex");
            int _cursorIndexOfLastReadChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "LastReadChapterName");
            int _cursorIndexOfCornerMarkText = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkText");
            int _cursorIndexOfCornerMarkBackColor = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkBackColor");
            int _cursorIndexOfCornerMarkForeColor = CursorUtil.getColumnIndexOrThrow(_cursor, "CornerMarkForeColor");
            int _cursorIndexOfCornerBgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerBgUrl");
            int _cursorIndexOfCornerMarkType = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerMarkType");
            int _cursorIndexOfCornerMark = CursorUtil.getColumnIndexOrThrow(_cursor, "cornerMarkDto");
            int _cursorIndexOfShelfExtraData = CursorUtil.getColumnIndexOrThrow(_cursor, "shelfExtraData");
            // The list is presized from the row count, so filling it never grows the backing
            // array. An empty table returns an empty list, never null.
            List<BookShelfItem> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                BookShelfItem _item = new BookShelfItem();
                _item._id = _cursor.getLong(_cursorIndexOfId);
                // Text columns are checked with isNull first, so a NULL cell becomes a null field
                // rather than a value produced by getString.
                if (_cursor.isNull(_cursorIndexOfAbsolutePath)) {
                    _item.absolutePath = null;
                } else {
                    _item.absolutePath = _cursor.getString(_cursorIndexOfAbsolutePath);
                }
                if (_cursor.isNull(_cursorIndexOfMd5)) {
                    _item.fileMd5 = null;
                } else {
                    _item.fileMd5 = _cursor.getString(_cursorIndexOfMd5);
                }
                _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
                // The flag column is stored as an int and turned back into ItemFlag by the type
                // converter. Writes go through the matching itemFlagToInt, so both directions must
                // stay in step.
                int tmp_flag = _cursor.getInt(_cursorIndexOfFlagId);
                _item.flag = this.getTypeConverter().itemFlagFromInt(tmp_flag);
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
                // A NULL JSON column is passed on as null, so cornerMarkFromJson must accept null
                // input.
                String tmp_cornerMark = _cursor.isNull(_cursorIndexOfCornerMark) ? null : _cursor.getString(_cursorIndexOfCornerMark);
                _item.cornerMark = RoomTypeConverters.cornerMarkFromJson(tmp_cornerMark);
                // shelfExtraData follows the same rule as cornerMark: a NULL cell reaches
                // bookShelfExtraFromJson as null.
                String tmp_shelfExtraData = _cursor.isNull(_cursorIndexOfShelfExtraData) ? null : _cursor.getString(_cursorIndexOfShelfExtraData);
                _item.shelfExtraData = RoomTypeConverters.bookShelfExtraFromJson(tmp_shelfExtraData);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query object is released, and both happen even if a
            // row fails to map.
            _cursor.close();
            _statement.release();
        }
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public List<String> getActiveBookIds() {
        // Only rows with del_flag equal to 0 are returned. The list may contain null entries for
        // rows without a book_id, and duplicates if several rows share one id.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT book_id FROM T_BookShelfItems where   del_flag==0 ", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            List<String> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Column 0 is the only column the query selects.
                String _item = _cursor.isNull(0) ? null : _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public int countByBookId(final String bookId) {
        // Because the key is compared with '=', a null bookId bound as NULL never matches any row
        // in SQL, so the count is 0 in that case.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) from  T_BookShelfItems   where book_id=? ", 1);
        if (bookId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, bookId);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _result = 0;
            // An aggregate count always yields one row. The 0 default only applies if the cursor
            // is unexpectedly empty.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public long[] insertList(final List<BookShelfItem> item) {
        this.database.assertNotSuspendingTransaction();
        // The whole list is inserted in one transaction, so either every row is written or none
        // is.
        this.database.beginTransaction();
        try {
            // The returned ids are in the same order as the input list, one per item.
            long[] _result = this.insertAdapter.insertAndReturnIdsArray(item);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public int countByAbsolutePath(final String path) {
        // As with countByBookId, a null path matches no rows and the count is 0.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) from  T_BookShelfItems   where absolute_path=? ", 1);
        if (path == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, path);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _result = 0;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public long[] insertItems(final BookShelfItem... item) {
        this.database.assertNotSuspendingTransaction();
        // The varargs form follows the same all-or-nothing rule as insertList. Passing no items
        // commits an empty transaction and returns an empty array.
        this.database.beginTransaction();
        try {
            long[] _result = this.insertAdapter.insertAndReturnIdsArray(item);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public int countByBookClassAny(final String bookClass) {
        // A null bookClass counts 0 rows, for the same NULL-comparison reason.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) from  T_BookShelfItems   where book_class=? ", 1);
        if (bookClass == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, bookClass);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _result = 0;
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public int replaceByAbsolutePath(BookShelfItem item, String oldAbsolutePath) {
        // The logic lives in BookShelfDaoHelper, which receives this DAO so it can call back into
        // the other methods.
        return BookShelfDaoHelper.updateItemByOldAbsolutePath(this, item, oldAbsolutePath);
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public int countVisibleByBookClassAndFileName(String bookClass, String fileName) {
        return countByClassAndFileName(bookClass, fileName, 0);
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public int updateDelFlagByAbsolutePath(final int delFlag, final String path) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateDelFlagByPathStatement.acquire();
        // Placeholder positions are counted from 1: delFlag binds at 1 and the path at 2.
        int _argIndex = 1 + 1;
        _stmt.bindLong(1, delFlag);
        if (path == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, path);
        }
        // The outer finally returns the statement to its pool even when beginTransaction or the
        // update throws.
        try {
            this.database.beginTransaction();
            try {
                // The result is the number of rows changed. It is 0 when no row has this path,
                // including when path is null.
                int _result = _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.updateDelFlagByPathStatement.release(_stmt);
        }
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public int updateReadProgressByAbsolutePath(final long readTime, final int chapterNum, final String chapterName, final String absolutePath) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateReadProgressByPathStatement.acquire();
        // Positions run 1 to 4 in this order: readTime, chapterNum, chapterName, absolutePath.
        // Reordering the binds would write values into the wrong columns.
        int _argIndex = 1 + 1;
        _stmt.bindLong(1, readTime);
        int _argIndex2 = _argIndex + 1;
        _stmt.bindLong(_argIndex, chapterNum);
        if (chapterName == null) {
            _stmt.bindNull(_argIndex2);
        } else {
            _stmt.bindString(_argIndex2, chapterName);
        }
        int _argIndex3 = _argIndex2 + 1;
        if (absolutePath == null) {
            _stmt.bindNull(_argIndex3);
        } else {
            _stmt.bindString(_argIndex3, absolutePath);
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
            this.updateReadProgressByPathStatement.release(_stmt);
        }
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public int replaceByBookId(BookShelfItem item, String oldBookId) {
        // Delegates to BookShelfDaoHelper with this DAO, matching replaceByAbsolutePath.
        return BookShelfDaoHelper.updateItemByOldBookId(this, item, oldBookId);
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public int updateByOldBookId(final String absolutePath, final String fileMd5, final long createTime, final ItemFlag flag, final String bookId, final String bookCover, final String bookClass, final int fileType, final long readTime, final String bookAuthor, final String imageUrl, final String intro, final String fileName, final String readUrl, final int resType, final long updateTime, final int chapterNum, final int coverType, final int coverIndex, final int delFlag, final String customCover, final String supportDes, final String oldBookId) {
        // The 23 bindings below follow the placeholder order of the shared statement. Positions 1
        // to 22 carry the new column values and 23 carries the old bookId that selects the rows.
        // Adding or removing a column means renumbering everything after it.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateAllByBookIdStatement.acquire();
        if (absolutePath == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, absolutePath);
        }
        if (fileMd5 == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, fileMd5);
        }
        _stmt.bindLong(3, createTime);
        // ItemFlag is stored as an int through the same converter used when reading rows.
        _stmt.bindLong(4, this.getTypeConverter().itemFlagToInt(flag));
        if (bookId == null) {
            _stmt.bindNull(5);
        } else {
            _stmt.bindString(5, bookId);
        }
        if (bookCover == null) {
            _stmt.bindNull(6);
        } else {
            _stmt.bindString(6, bookCover);
        }
        if (bookClass == null) {
            _stmt.bindNull(7);
        } else {
            _stmt.bindString(7, bookClass);
        }
        _stmt.bindLong(8, fileType);
        _stmt.bindLong(9, readTime);
        if (bookAuthor == null) {
            _stmt.bindNull(10);
        } else {
            _stmt.bindString(10, bookAuthor);
        }
        if (imageUrl == null) {
            _stmt.bindNull(11);
        } else {
            _stmt.bindString(11, imageUrl);
        }
        if (intro == null) {
            _stmt.bindNull(12);
        } else {
            _stmt.bindString(12, intro);
        }
        if (fileName == null) {
            _stmt.bindNull(13);
        } else {
            _stmt.bindString(13, fileName);
        }
        if (readUrl == null) {
            _stmt.bindNull(14);
        } else {
            _stmt.bindString(14, readUrl);
        }
        _stmt.bindLong(15, resType);
        _stmt.bindLong(16, updateTime);
        _stmt.bindLong(17, chapterNum);
        _stmt.bindLong(18, coverType);
        _stmt.bindLong(19, coverIndex);
        _stmt.bindLong(20, delFlag);
        if (customCover == null) {
            _stmt.bindNull(21);
        } else {
            _stmt.bindString(21, customCover);
        }
        if (supportDes == null) {
            _stmt.bindNull(22);
        } else {
            _stmt.bindString(22, supportDes);
        }
        // A null oldBookId binds NULL, which matches no row, so nothing is updated and 0 is
        // returned.
        if (oldBookId == null) {
            _stmt.bindNull(23);
        } else {
            _stmt.bindString(23, oldBookId);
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
            this.updateAllByBookIdStatement.release(_stmt);
        }
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public int updateCoverByAbsolutePath(final int index, final int type, final String path) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateCoverByPathStatement.acquire();
        // Positions are index at 1, type at 2 and path at 3. For example, a call with (5, 2,
        // "/a.txt") binds 5, 2 and "/a.txt" in that order.
        int _argIndex = 1 + 1;
        _stmt.bindLong(1, index);
        int _argIndex2 = _argIndex + 1;
        _stmt.bindLong(_argIndex, type);
        if (path == null) {
            _stmt.bindNull(_argIndex2);
        } else {
            _stmt.bindString(_argIndex2, path);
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
            this.updateCoverByPathStatement.release(_stmt);
        }
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public int updateBookCoverByAbsolutePath(final String coverUrl, final String path) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateBookCoverByAbsolutePathStatement.acquire();
        // Either value may be null. A null coverUrl is written as NULL, while a null path matches
        // no row.
        if (coverUrl == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, coverUrl);
        }
        if (path == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, path);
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
            this.updateBookCoverByAbsolutePathStatement.release(_stmt);
        }
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public int deleteByBookId(final String bookId) {
        this.database.assertNotSuspendingTransaction();
        // The returned count is the number of rows removed. A null bookId removes nothing.
        SupportSQLiteStatement _stmt = this.deleteByBookIdStatement.acquire();
        if (bookId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, bookId);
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
            this.deleteByBookIdStatement.release(_stmt);
        }
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public int updateItems(final BookShelfItem... item) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The adapter's result is the number of rows it affected, and adding 0 leaves it
            // unchanged. An empty argument list returns 0.
            int _result = this.updateAdapter.handleMultiple(item) + 0;
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public int updateFlagByBookId(final ItemFlag flag, final String bookId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateFlagByBookIdStatement.acquire();
        // The flag is converted to its stored int before binding, mirroring the read path in
        // getAll.
        _stmt.bindLong(1, this.getTypeConverter().itemFlagToInt(flag));
        if (bookId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, bookId);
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
            this.updateFlagByBookIdStatement.release(_stmt);
        }
    }

    @Override // app.bookshelf.db.BookShelfItemDao
    public int updateAllReadTime(final long readTime) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateAllReadTimeStatement.acquire();
        // Only readTime is bound. The returned count is the number of rows the shared statement
        // touched.
        _stmt.bindLong(1, readTime);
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
            this.updateAllReadTimeStatement.release(_stmt);
        }
    }

    /**
     * Deletes or updates the given items as one unit and returns the total row count that the
     * adapter reports. If any row throws, setTransactionSuccessful is skipped, so endTransaction
     * rolls back every row in the batch.
     */
    @Override
    public int updateList(final List<BookShelfItem> item) {
        // This check must come before beginTransaction, so a blocking call from inside a
        // suspending transaction fails at once instead of hanging.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // An empty list touches no rows and returns 0, and the transaction still commits.
            int _result = updateAdapter.handleMultiple(item);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Binds cls to placeholder 1 and id to placeholder 2 of the shared statement, then returns the
     * number of rows changed. An id that matches no row returns 0.
     */
    @Override
    public int updateBookClassById(final String cls, final long id) {
        // A shared statement is a single pooled object, so it is acquired only after this check
        // and always handed back in the outer finally.
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateBookClassByIdStatement.acquire();
        int _argIndex = 1;
        // A null argument goes through bindNull, not bindString. In SQL, NULL bound into a "="
        // comparison never matches, but bound as an assigned value it writes NULL.
        if (cls == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, cls);
        }
        // Placeholders are 1-based and must follow the order of the "?" marks in the statement's
        // SQL. Swapping the two binds would silently update the wrong column or match the wrong
        // rows.
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        // Binding happens outside the transaction, so a bind failure never opens one. The inner
        // finally closes the transaction before the outer finally releases the statement, which
        // keeps the statement from being reused while it is still executing.
        try {
            database.beginTransaction();
            try {
                final int _result = _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                return _result;
            } finally {
                database.endTransaction();
            }
        } finally {
            // Releasing here even on an exception returns the statement to its pool. Skipping the
            // release would keep every later caller from reusing it.
            updateBookClassByIdStatement.release(_stmt);
        }
    }

    /**
     * Binds bookId to placeholder 1 and path to placeholder 2 of deleteByClassStatement, and
     * returns the affected row count. A null path never matches an "=" test, so it changes 0 rows.
     */
    @Override
    public int updateBookIdByAbsolutePath(final String bookId, final String path) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateBookIdByPathStatement.acquire();
        int _argIndex = 1;
        if (bookId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, bookId);
        }
        _argIndex = 2;
        // The second placeholder gets the same null handling as the first.
        if (path == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, path);
        }
        try {
            database.beginTransaction();
            try {
                final int _result = _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                return _result;
            } finally {
                database.endTransaction();
            }
        } finally {
            updateBookIdByPathStatement.release(_stmt);
        }
    }

    /**
     * Returns the first row whose absolute_path equals the argument, or null when none matches.
     * The SQL has no ORDER BY, so when several rows share a path, the row returned is not fixed.
     */
    @Override
    public BookShelfItem getByAbsolutePath(final String absolutePath) {
        final String _sql = "select *   FROM T_BookShelfItems where absolute_path=?  ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // With a null argument, "absolute_path=?" is never true in SQL, so this method returns
        // null.
        if (absolutePath == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, absolutePath);
        }
        database.assertNotSuspendingTransaction();
        // No cancellation signal is passed, and the query is not wrapped in a transaction.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Every column index is resolved up front and throws if the table lacks the column. A
            // schema change that renames a column fails here rather than producing a half-filled
            // item.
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
            final BookShelfItem _result;
            // Only the first cursor row is read, and any further rows are ignored.
            if (_cursor.moveToFirst()) {
                _result = new BookShelfItem();
                // Integer columns read through getInt or getLong yield 0 for a stored NULL, so
                // these fields cannot tell NULL apart from 0. String columns are checked with
                // isNull first so that they keep null.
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
                final int _tmpFlag;
                _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
                // The flag goes through the instance converter, while the JSON columns below use
                // static converters. Both must stay in step with how the columns are written.
                _result.flag = getTypeConverter().itemFlagFromInt(_tmpFlag);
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
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfCornerMark)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfCornerMark);
                }
                // A NULL cornerMarkDto column reaches the converter as null, and what comes back
                // is the converter's own result for null.
                _result.cornerMark = RoomTypeConverters.cornerMarkFromJson(_tmp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfShelfExtraData)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfShelfExtraData);
                }
                _result.shelfExtraData = RoomTypeConverters.bookShelfExtraFromJson(_tmp_1);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the query is released, so that the pooled query object
            // is reused only after nothing reads from it.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the rows with file_type 0 that have no book id, most recently read first. If nothing
     * matches, the result is an empty list, never null.
     */
    @Override
    public List<BookShelfItem> getWithoutBookId() {
        // Both checks are needed. An empty string and SQL NULL are distinct values, and
        // "book_id=''" alone would miss NULL rows. Rows that tie on read_time come back in no
        // fixed order.
        final String _sql = "SELECT * FROM T_BookShelfItems where   file_type=0 and  (book_id='' or book_id is null)   order by read_time desc ";
        // The 0 means the statement has no placeholders to bind.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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
            // The list is sized from the row count up front, so it does not grow while the rows
            // are added.
            final List<BookShelfItem> _result = new ArrayList<BookShelfItem>(_cursor.getCount());
            // moveToNext from the initial position before the first row visits every row once.
            // With no rows, the loop body never runs.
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
                final int _tmpFlag;
                _tmpFlag = _cursor.getInt(_cursorIndexOfFlag);
                // The same flag conversion as in getByAbsolutePath. The two mappers must stay
                // identical so that items from either query compare alike.
                _item.flag = getTypeConverter().itemFlagFromInt(_tmpFlag);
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
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfCornerMark)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfCornerMark);
                }
                _item.cornerMark = RoomTypeConverters.cornerMarkFromJson(_tmp);
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfShelfExtraData)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfShelfExtraData);
                }
                _item.shelfExtraData = RoomTypeConverters.bookShelfExtraFromJson(_tmp_1);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Passes the item's own absolutePath as the key. A null item throws NullPointerException on
     * the field read, before any database work.
     */
    @Override
    public int upsertItem(BookShelfItem item) {
        return replaceByAbsolutePath(item, item.absolutePath);
    }

    /**
     * Binds bookClass to placeholder 1 and path to placeholder 2 of deleteByClassAndPathStatement.
     * It returns the changed row count, which is 0 when path is null or matches nothing.
     */
    @Override
    public int updateBookClassByAbsolutePath(final String bookClass, final String path) {
        database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = updateBookClassByPathStatement.acquire();
        int _argIndex = 1;
        if (bookClass == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, bookClass);
        }
        _argIndex = 2;
        if (path == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, path);
        }
        // The same nesting as the other writes: the transaction ends before the statement is
        // released.
        try {
            database.beginTransaction();
            try {
                final int _result = _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                return _result;
            } finally {
                database.endTransaction();
            }
        } finally {
            updateBookClassByPathStatement.release(_stmt);
        }
    }

    /**
     * Keys on the item's bookId, which may be null or empty. A null item throws
     * NullPointerException here.
     */
    @Override
    public int replaceItem(BookShelfItem item) {
        return replaceByBookId(item, item.bookId);
    }
}
