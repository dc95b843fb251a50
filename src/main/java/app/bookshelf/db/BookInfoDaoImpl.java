/*
 * Stores, changes and reads `NdlInfo` records in the SQLite table `T_NdlInfo` through Room, one
 * row per record. Writes go through one of three paths: the insert adapter, the whole-row update
 * adapter keyed on `_id`, or one of several reusable single-column statements keyed on the book
 * id. Reads build a `RoomSQLiteQuery`, run it through `DBUtil.query`, and copy each cursor row
 * field by field into a new `NdlInfo`. Every write runs inside its own database transaction. Every
 * read closes its cursor and releases its query object in a `finally` block.
 */
package app.bookshelf.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.store.NdlInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements `NdlInfoDao` with blocking calls that run on the calling thread. All of them share
 * the one `RoomDatabase` handed to the constructor, together with the statement objects the
 * constructor creates.
 */
public final class BookInfoDaoImpl implements NdlInfoDao {
  /**
   * Every adapter and shared statement below is built against this database. Each write method
   * opens and closes its transactions on it.
   */
  public final RoomDatabase __db;

  /**
   * Writes all sixteen columns of a new row from one `NdlInfo`. It is used only by `insert`.
   */
  public final EntityInsertionAdapter<NdlInfo> __insertionAdapterOfNdlInfo;

  /**
   * Rewrites every column of the row whose `_id` equals the record's `rowId`. It is used only by
   * `update`.
   */
  public final EntityDeletionOrUpdateAdapter<NdlInfo> __updateAdapterOfNdlInfo;

  /**
   * Each `SharedSQLiteStatement` field holds one fixed SQL string. Methods `acquire` it, bind
   * arguments, execute it and `release` it, so the compiled statement can be reused across calls.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateImgUrl;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByBookId;

  /**
   * Backs `resetNewUpdate`, which zeroes two columns at once rather than one.
   */
  public final SharedSQLiteStatement __preparedStmtOfResetNewUpdate;

  public final SharedSQLiteStatement __preparedStmtOfUpdateLatestPushIndex;

  public final SharedSQLiteStatement __preparedStmtOfUpdateNotifyChapterPush;

  /**
   * The SQL names the column `isFull` while the other queries use `IsFull`. SQLite column names
   * are case-insensitive, so both refer to the same column.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateIsFull;

  /**
   * Backs `updateAutoSubscribe`, which writes the `NotifyBookShelf` column.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateNotifyBookShelf;

  /**
   * Only builds the adapter and statement objects and runs no SQL. Each object supplies its SQL
   * text through `createQuery` when a statement is needed.
   */
  public BookInfoDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNdlInfo = new EntityInsertionAdapter<NdlInfo>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // `nullif(?, 0)` turns a `rowId` of 0 into NULL, so SQLite assigns the key when `_id` is
        // the table's integer primary key. `OR ABORT` makes a constraint conflict throw instead of
        // replacing or skipping the row.
        return "INSERT OR ABORT INTO `T_NdlInfo` (`_id`,`AbsoluteFileName`,`BookId`,`BookName`,`ResType`,`LatestUpdateTime`,`ReadUrl`,`NewUpdate`,`chapternum`,`NewChapterCount`,`LatestChapter`,`NotifyChapterPush`,`NotifyBookShelf`,`IsFull`,`LatestPushShowChapterIndex`,`img_url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final NdlInfo value) {
        // Bind positions must follow the column order in `createQuery`: 1 is `_id` and 16 is
        // `img_url`. Adding or reordering a column means changing both places together.
        statement.bindLong(1, value.rowId);
        // A null string field is stored as SQL NULL, not as an empty string, and the readers below
        // turn NULL back into null.
        if (value.absoluteFileName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.absoluteFileName);
        }
        if (value.bookId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.bookId);
        }
        if (value.bookName == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.bookName);
        }
        statement.bindLong(5, value.resType);
        statement.bindLong(6, value.latestUpdateTime);
        if (value.readUrl == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.readUrl);
        }
        final int _tmp;
        // Booleans are stored as the integers 1 and 0. The readers treat any nonzero value as
        // true.
        _tmp = value.newUpdate ? 1 : 0;
        statement.bindLong(8, _tmp);
        statement.bindLong(9, value.chapterNum);
        statement.bindLong(10, value.newChapterCount);
        if (value.latestChapter == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.latestChapter);
        }
        final int _tmp_1;
        _tmp_1 = value.notifyChapterPush ? 1 : 0;
        statement.bindLong(12, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.notifyBookShelf ? 1 : 0;
        statement.bindLong(13, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isFull ? 1 : 0;
        statement.bindLong(14, _tmp_3);
        statement.bindLong(15, value.latestPushShowChapterIndex);
        if (value.imgUrl == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.imgUrl);
        }
      }
    };
    this.__updateAdapterOfNdlInfo = new EntityDeletionOrUpdateAdapter<NdlInfo>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Positions 1 to 16 set the same columns as the insert. The extra 17th placeholder in the
        // WHERE clause picks the row by `_id`.
        return "UPDATE OR ABORT `T_NdlInfo` SET `_id` = ?,`AbsoluteFileName` = ?,`BookId` = ?,`BookName` = ?,`ResType` = ?,`LatestUpdateTime` = ?,`ReadUrl` = ?,`NewUpdate` = ?,`chapternum` = ?,`NewChapterCount` = ?,`LatestChapter` = ?,`NotifyChapterPush` = ?,`NotifyBookShelf` = ?,`IsFull` = ?,`LatestPushShowChapterIndex` = ?,`img_url` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, final NdlInfo value) {
        // Writing `_id` again with the same `rowId` leaves the key unchanged, because the row is
        // matched on that same value.
        statement.bindLong(1, value.rowId);
        if (value.absoluteFileName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.absoluteFileName);
        }
        if (value.bookId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.bookId);
        }
        if (value.bookName == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.bookName);
        }
        statement.bindLong(5, value.resType);
        statement.bindLong(6, value.latestUpdateTime);
        if (value.readUrl == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.readUrl);
        }
        final int _tmp;
        _tmp = value.newUpdate ? 1 : 0;
        statement.bindLong(8, _tmp);
        statement.bindLong(9, value.chapterNum);
        statement.bindLong(10, value.newChapterCount);
        if (value.latestChapter == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.latestChapter);
        }
        final int _tmp_1;
        _tmp_1 = value.notifyChapterPush ? 1 : 0;
        statement.bindLong(12, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.notifyBookShelf ? 1 : 0;
        statement.bindLong(13, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isFull ? 1 : 0;
        statement.bindLong(14, _tmp_3);
        statement.bindLong(15, value.latestPushShowChapterIndex);
        if (value.imgUrl == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.imgUrl);
        }
        // The 17th argument selects the target row. A record whose `rowId` matches no stored row
        // updates nothing and raises no error.
        statement.bindLong(17, value.rowId);
      }
    };
    this.__preparedStmtOfUpdateImgUrl = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // `bookid` matches the `BookId` column because SQLite ignores case in column names. Every
        // row with that book id gets the new `img_url`, not just the first one.
        final String _query = "update    T_NdlInfo set img_url=?     where bookid=?   ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByBookId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every row with the given book id, however many there are.
        final String _query = "delete   from  T_NdlInfo   where bookId=? ";
        return _query;
      }
    };
    this.__preparedStmtOfResetNewUpdate = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Clears `NewUpdate` and `NewChapterCount` in one statement, so no reader can see one
        // column cleared and the other not.
        final String _query = "update    T_NdlInfo set NewUpdate=0 , NewChapterCount=0   where bookid=?   ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLatestPushIndex = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Sets the last-pushed chapter index that `findNotifyPending` compares against
        // `chapternum`.
        final String _query = "update    T_NdlInfo set LatestPushShowChapterIndex=?     where bookid=?   ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNotifyChapterPush = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Turns the chapter-push flag on or off. Only rows with the value 1 are returned by
        // `findNotifyPending` and counted by `countNotifyPush`.
        final String _query = "update    T_NdlInfo set NotifyChapterPush=?     where bookid=?   ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsFull = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Stores the completion flag as 1 or 0 for every row with the given book id.
        final String _query = "update    T_NdlInfo set isFull=?     where bookid=?   ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNotifyBookShelf = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Stores the bound 1 or 0 in `NotifyBookShelf` for every row with the given book id.
        final String _query = "update    T_NdlInfo set NotifyBookShelf=?     where bookid=?   ";
        return _query;
      }
    };
  }

  @Override
  public void insert(final NdlInfo... items) {
    // Room throws here if the thread carries a suspending transaction's context without being
    // inside that transaction.
    __db.assertNotSuspendingTransaction();
    // One transaction covers every item, so the whole batch is committed or none of it is.
    __db.beginTransaction();
    try {
      // If any item hits a conflict, `OR ABORT` throws. `setTransactionSuccessful` is then skipped
      // and `endTransaction` rolls back the items already written in this call.
      __insertionAdapterOfNdlInfo.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      // `endTransaction` commits only when the transaction was marked successful, so it must run
      // even on failure, which is why it sits in `finally`.
      __db.endTransaction();
    }
  }

  @Override
  public void update(final NdlInfo... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handleMultiple` binds and executes the update once per item and returns a changed-row
      // count, which this method discards.
      __updateAdapterOfNdlInfo.handleMultiple(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateImgUrl(final String imgUrl, final String bookId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the `try`. Only execution and the transaction are
    // covered by the `release` in the outer `finally`.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateImgUrl.acquire();
    int _argIndex = 1;
    // A null `imgUrl` sets the column to NULL for the matched rows.
    if (imgUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, imgUrl);
    }
    _argIndex = 2;
    // A null book id is bound as NULL. `bookid = NULL` is never true in SQL, so the update then
    // changes no rows.
    if (bookId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bookId);
    }
    try {
      __db.beginTransaction();
      try {
        // Unlike the other single-column writers, this method ignores the changed-row count and
        // returns nothing.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Releasing the statement lets the shared statement be acquired again by the next call.
      __preparedStmtOfUpdateImgUrl.release(_stmt);
    }
  }

  @Override
  public void updateAutoSubscribe(final boolean autoSubscribeNext, final String bookID) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNotifyBookShelf.acquire();
    int _argIndex = 1;
    final int _tmp;
    // The boolean is stored as 1 or 0, matching how `NdlInfo.notifyBookShelf` is written by the
    // insert and read back by the queries.
    _tmp = autoSubscribeNext ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (bookID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bookID);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateNotifyBookShelf.release(_stmt);
    }
  }

  /**
   * Returns the number of rows whose `IsFull` was set. This is 0 when no row has the book id or
   * when the id is null.
   */
  @Override
  public int updateFull(final String bookId, final boolean isFull) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsFull.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = isFull ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (bookId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, bookId);
    }
    try {
      __db.beginTransaction();
      try {
        // The `return` inside the nested `try` still runs both `finally` blocks: first
        // `endTransaction` commits, then the statement is released.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateIsFull.release(_stmt);
    }
  }

  @Override
  public int deleteByBookId(final String bookId) {
    // Returns how many rows were deleted. For example, two rows sharing the id give 2, and an
    // unknown or null id gives 0.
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
  public int resetNewUpdate(final String bookId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetNewUpdate.acquire();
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
      __preparedStmtOfResetNewUpdate.release(_stmt);
    }
  }

  @Override
  public int updateLatestPushIndex(final String bookId, final int chapterIndex) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLatestPushIndex.acquire();
    int _argIndex = 1;
    // The index goes to placeholder 1 and the book id to placeholder 2, following their order in
    // the SQL.
    _stmt.bindLong(_argIndex, chapterIndex);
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
      __preparedStmtOfUpdateLatestPushIndex.release(_stmt);
    }
  }

  @Override
  public int updateNotifyChapterPush(final String bookId, final boolean isNotify) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNotifyChapterPush.acquire();
    int _argIndex = 1;
    final int _tmp;
    _tmp = isNotify ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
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
      __preparedStmtOfUpdateNotifyChapterPush.release(_stmt);
    }
  }

  @Override
  public NdlInfo findByBookId(final String bookId) {
    final String _sql = "SELECT * FROM T_NdlInfo where ResType=5 and  bookid  = ?";
    // `RoomSQLiteQuery.acquire` takes a query object sized for one argument. The `release` in the
    // `finally` block hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread and blocks until a cursor is returned.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. A missing column
      // throws instead of reading the wrong data.
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfAbsoluteFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "BookId");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "BookName");
      final int _cursorIndexOfResType = CursorUtil.getColumnIndexOrThrow(_cursor, "ResType");
      final int _cursorIndexOfLatestUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LatestUpdateTime");
      final int _cursorIndexOfReadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadUrl");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpdate");
      final int _cursorIndexOfChapterNum = CursorUtil.getColumnIndexOrThrow(_cursor, "chapternum");
      final int _cursorIndexOfNewChapterCount = CursorUtil.getColumnIndexOrThrow(_cursor, "NewChapterCount");
      final int _cursorIndexOfLatestChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "LatestChapter");
      final int _cursorIndexOfNotifyChapterPush = CursorUtil.getColumnIndexOrThrow(_cursor, "NotifyChapterPush");
      final int _cursorIndexOfNotifyBookShelf = CursorUtil.getColumnIndexOrThrow(_cursor, "NotifyBookShelf");
      final int _cursorIndexOfFull = CursorUtil.getColumnIndexOrThrow(_cursor, "IsFull");
      final int _cursorIndexOfLatestPushShowChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "LatestPushShowChapterIndex");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      final NdlInfo _result;
      // Only the first matching row is read. If several rows share the book id, which one comes
      // first is not fixed, because the SQL has no ORDER BY.
      if(_cursor.moveToFirst()) {
        _result = new NdlInfo();
        // Primitive fields are read straight from the cursor. String fields first check for NULL
        // so that null survives the round trip.
        _result.rowId = _cursor.getLong(_cursorIndexOfRowId);
        if (_cursor.isNull(_cursorIndexOfAbsoluteFileName)) {
          _result.absoluteFileName = null;
        } else {
          _result.absoluteFileName = _cursor.getString(_cursorIndexOfAbsoluteFileName);
        }
        if (_cursor.isNull(_cursorIndexOfBookId)) {
          _result.bookId = null;
        } else {
          _result.bookId = _cursor.getString(_cursorIndexOfBookId);
        }
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _result.bookName = null;
        } else {
          _result.bookName = _cursor.getString(_cursorIndexOfBookName);
        }
        _result.resType = _cursor.getInt(_cursorIndexOfResType);
        _result.latestUpdateTime = _cursor.getLong(_cursorIndexOfLatestUpdateTime);
        if (_cursor.isNull(_cursorIndexOfReadUrl)) {
          _result.readUrl = null;
        } else {
          _result.readUrl = _cursor.getString(_cursorIndexOfReadUrl);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNewUpdate);
        // Any nonzero stored value reads as true, so 1 and 2 both give true and only 0 gives
        // false.
        _result.newUpdate = _tmp != 0;
        _result.chapterNum = _cursor.getInt(_cursorIndexOfChapterNum);
        _result.newChapterCount = _cursor.getInt(_cursorIndexOfNewChapterCount);
        if (_cursor.isNull(_cursorIndexOfLatestChapter)) {
          _result.latestChapter = null;
        } else {
          _result.latestChapter = _cursor.getString(_cursorIndexOfLatestChapter);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfNotifyChapterPush);
        _result.notifyChapterPush = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfNotifyBookShelf);
        _result.notifyBookShelf = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFull);
        _result.isFull = _tmp_3 != 0;
        _result.latestPushShowChapterIndex = _cursor.getInt(_cursorIndexOfLatestPushShowChapterIndex);
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _result.imgUrl = null;
        } else {
          _result.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        }
      } else {
        // An empty cursor makes this method return null rather than an empty record.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released on every exit, including when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NdlInfo> getAll() {
    final String _sql = "SELECT * FROM T_NdlInfo";
    // The query takes no arguments, so the query object is acquired with zero argument slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfAbsoluteFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "BookId");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "BookName");
      final int _cursorIndexOfResType = CursorUtil.getColumnIndexOrThrow(_cursor, "ResType");
      final int _cursorIndexOfLatestUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LatestUpdateTime");
      final int _cursorIndexOfReadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadUrl");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpdate");
      final int _cursorIndexOfChapterNum = CursorUtil.getColumnIndexOrThrow(_cursor, "chapternum");
      final int _cursorIndexOfNewChapterCount = CursorUtil.getColumnIndexOrThrow(_cursor, "NewChapterCount");
      final int _cursorIndexOfLatestChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "LatestChapter");
      final int _cursorIndexOfNotifyChapterPush = CursorUtil.getColumnIndexOrThrow(_cursor, "NotifyChapterPush");
      final int _cursorIndexOfNotifyBookShelf = CursorUtil.getColumnIndexOrThrow(_cursor, "NotifyBookShelf");
      final int _cursorIndexOfFull = CursorUtil.getColumnIndexOrThrow(_cursor, "IsFull");
      final int _cursorIndexOfLatestPushShowChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "LatestPushShowChapterIndex");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      // The list is sized to the row count. An empty table gives an empty list, never null.
      final List<NdlInfo> _result = new ArrayList<NdlInfo>(_cursor.getCount());
      // The cursor starts before the first row, so `moveToNext` visits every row, including the
      // first.
      while(_cursor.moveToNext()) {
        final NdlInfo _item;
        _item = new NdlInfo();
        _item.rowId = _cursor.getLong(_cursorIndexOfRowId);
        if (_cursor.isNull(_cursorIndexOfAbsoluteFileName)) {
          _item.absoluteFileName = null;
        } else {
          _item.absoluteFileName = _cursor.getString(_cursorIndexOfAbsoluteFileName);
        }
        if (_cursor.isNull(_cursorIndexOfBookId)) {
          _item.bookId = null;
        } else {
          _item.bookId = _cursor.getString(_cursorIndexOfBookId);
        }
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _item.bookName = null;
        } else {
          _item.bookName = _cursor.getString(_cursorIndexOfBookName);
        }
        _item.resType = _cursor.getInt(_cursorIndexOfResType);
        _item.latestUpdateTime = _cursor.getLong(_cursorIndexOfLatestUpdateTime);
        if (_cursor.isNull(_cursorIndexOfReadUrl)) {
          _item.readUrl = null;
        } else {
          _item.readUrl = _cursor.getString(_cursorIndexOfReadUrl);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item.newUpdate = _tmp != 0;
        _item.chapterNum = _cursor.getInt(_cursorIndexOfChapterNum);
        _item.newChapterCount = _cursor.getInt(_cursorIndexOfNewChapterCount);
        if (_cursor.isNull(_cursorIndexOfLatestChapter)) {
          _item.latestChapter = null;
        } else {
          _item.latestChapter = _cursor.getString(_cursorIndexOfLatestChapter);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfNotifyChapterPush);
        _item.notifyChapterPush = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfNotifyBookShelf);
        _item.notifyBookShelf = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFull);
        _item.isFull = _tmp_3 != 0;
        _item.latestPushShowChapterIndex = _cursor.getInt(_cursorIndexOfLatestPushShowChapterIndex);
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _item.imgUrl = null;
        } else {
          _item.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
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
  public List<NdlInfo> findNotifyPending(final boolean checkLastPushChapterIndex) {
    // With the flag set, only books whose last pushed chapter lies before the latest one are returned
    final String _sql = "SELECT * FROM T_NdlInfo where  ResType =5 and NewChapterCount>0 and NotifyChapterPush=1 and  (not ? or LatestPushShowChapterIndex < chapternum - 1 ) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = checkLastPushChapterIndex ? 1 : 0;
    // The flag is bound as 1 or 0. With 0, `not ?` is true and the index test is skipped. With 1
    // and `chapternum` 10, an index of 8 passes because 8 < 9, while an index of 9 fails.
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfAbsoluteFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "BookId");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "BookName");
      final int _cursorIndexOfResType = CursorUtil.getColumnIndexOrThrow(_cursor, "ResType");
      final int _cursorIndexOfLatestUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LatestUpdateTime");
      final int _cursorIndexOfReadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadUrl");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpdate");
      final int _cursorIndexOfChapterNum = CursorUtil.getColumnIndexOrThrow(_cursor, "chapternum");
      final int _cursorIndexOfNewChapterCount = CursorUtil.getColumnIndexOrThrow(_cursor, "NewChapterCount");
      final int _cursorIndexOfLatestChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "LatestChapter");
      final int _cursorIndexOfNotifyChapterPush = CursorUtil.getColumnIndexOrThrow(_cursor, "NotifyChapterPush");
      final int _cursorIndexOfNotifyBookShelf = CursorUtil.getColumnIndexOrThrow(_cursor, "NotifyBookShelf");
      final int _cursorIndexOfFull = CursorUtil.getColumnIndexOrThrow(_cursor, "IsFull");
      final int _cursorIndexOfLatestPushShowChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "LatestPushShowChapterIndex");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      // Each row becomes a fresh `NdlInfo`. No rows gives an empty list.
      final List<NdlInfo> _result = new ArrayList<NdlInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NdlInfo _item;
        _item = new NdlInfo();
        _item.rowId = _cursor.getLong(_cursorIndexOfRowId);
        if (_cursor.isNull(_cursorIndexOfAbsoluteFileName)) {
          _item.absoluteFileName = null;
        } else {
          _item.absoluteFileName = _cursor.getString(_cursorIndexOfAbsoluteFileName);
        }
        if (_cursor.isNull(_cursorIndexOfBookId)) {
          _item.bookId = null;
        } else {
          _item.bookId = _cursor.getString(_cursorIndexOfBookId);
        }
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _item.bookName = null;
        } else {
          _item.bookName = _cursor.getString(_cursorIndexOfBookName);
        }
        _item.resType = _cursor.getInt(_cursorIndexOfResType);
        _item.latestUpdateTime = _cursor.getLong(_cursorIndexOfLatestUpdateTime);
        if (_cursor.isNull(_cursorIndexOfReadUrl)) {
          _item.readUrl = null;
        } else {
          _item.readUrl = _cursor.getString(_cursorIndexOfReadUrl);
        }
        final int _tmp_1;
        // Local names start at `_tmp_1` here because `_tmp` already holds the bound flag from
        // above.
        _tmp_1 = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item.newUpdate = _tmp_1 != 0;
        _item.chapterNum = _cursor.getInt(_cursorIndexOfChapterNum);
        _item.newChapterCount = _cursor.getInt(_cursorIndexOfNewChapterCount);
        if (_cursor.isNull(_cursorIndexOfLatestChapter)) {
          _item.latestChapter = null;
        } else {
          _item.latestChapter = _cursor.getString(_cursorIndexOfLatestChapter);
        }
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfNotifyChapterPush);
        _item.notifyChapterPush = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfNotifyBookShelf);
        _item.notifyBookShelf = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFull);
        _item.isFull = _tmp_4 != 0;
        _item.latestPushShowChapterIndex = _cursor.getInt(_cursorIndexOfLatestPushShowChapterIndex);
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _item.imgUrl = null;
        } else {
          _item.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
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
  public List<NdlInfo> findByBookIds(final List<String> bookIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM T_NdlInfo where  bookid in (");
    // A null list still gets one placeholder, which is bound to NULL below. Since `bookid in
    // (NULL)` matches nothing, the result is an empty list.
    final int _inputSize = (bookIds == null) ? 1 : bookIds.size();
    // The placeholder count equals the list size. For example, three ids give `in (?,?,?)`, and
    // the `)` is appended next.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the placeholder count so that every `?` has a slot when
    // binding.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (bookIds == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Ids are bound in list order starting at position 1. A null element is bound as NULL and
      // matches no row.
      for (String _item : bookIds) {
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindString(_argIndex, _item);
        }
        _argIndex ++;
      }
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfAbsoluteFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "AbsoluteFileName");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "BookId");
      final int _cursorIndexOfBookName = CursorUtil.getColumnIndexOrThrow(_cursor, "BookName");
      final int _cursorIndexOfResType = CursorUtil.getColumnIndexOrThrow(_cursor, "ResType");
      final int _cursorIndexOfLatestUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "LatestUpdateTime");
      final int _cursorIndexOfReadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "ReadUrl");
      final int _cursorIndexOfNewUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "NewUpdate");
      final int _cursorIndexOfChapterNum = CursorUtil.getColumnIndexOrThrow(_cursor, "chapternum");
      final int _cursorIndexOfNewChapterCount = CursorUtil.getColumnIndexOrThrow(_cursor, "NewChapterCount");
      final int _cursorIndexOfLatestChapter = CursorUtil.getColumnIndexOrThrow(_cursor, "LatestChapter");
      final int _cursorIndexOfNotifyChapterPush = CursorUtil.getColumnIndexOrThrow(_cursor, "NotifyChapterPush");
      final int _cursorIndexOfNotifyBookShelf = CursorUtil.getColumnIndexOrThrow(_cursor, "NotifyBookShelf");
      final int _cursorIndexOfFull = CursorUtil.getColumnIndexOrThrow(_cursor, "IsFull");
      final int _cursorIndexOfLatestPushShowChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "LatestPushShowChapterIndex");
      final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
      // Rows come back in SQLite's order, not the input order. A repeated id in the input does not
      // repeat rows, because `IN` tests membership only.
      final List<NdlInfo> _result = new ArrayList<NdlInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NdlInfo _item_1;
        _item_1 = new NdlInfo();
        _item_1.rowId = _cursor.getLong(_cursorIndexOfRowId);
        if (_cursor.isNull(_cursorIndexOfAbsoluteFileName)) {
          _item_1.absoluteFileName = null;
        } else {
          _item_1.absoluteFileName = _cursor.getString(_cursorIndexOfAbsoluteFileName);
        }
        if (_cursor.isNull(_cursorIndexOfBookId)) {
          _item_1.bookId = null;
        } else {
          _item_1.bookId = _cursor.getString(_cursorIndexOfBookId);
        }
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _item_1.bookName = null;
        } else {
          _item_1.bookName = _cursor.getString(_cursorIndexOfBookName);
        }
        _item_1.resType = _cursor.getInt(_cursorIndexOfResType);
        _item_1.latestUpdateTime = _cursor.getLong(_cursorIndexOfLatestUpdateTime);
        if (_cursor.isNull(_cursorIndexOfReadUrl)) {
          _item_1.readUrl = null;
        } else {
          _item_1.readUrl = _cursor.getString(_cursorIndexOfReadUrl);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNewUpdate);
        _item_1.newUpdate = _tmp != 0;
        _item_1.chapterNum = _cursor.getInt(_cursorIndexOfChapterNum);
        _item_1.newChapterCount = _cursor.getInt(_cursorIndexOfNewChapterCount);
        if (_cursor.isNull(_cursorIndexOfLatestChapter)) {
          _item_1.latestChapter = null;
        } else {
          _item_1.latestChapter = _cursor.getString(_cursorIndexOfLatestChapter);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfNotifyChapterPush);
        _item_1.notifyChapterPush = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfNotifyBookShelf);
        _item_1.notifyBookShelf = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfFull);
        _item_1.isFull = _tmp_3 != 0;
        _item_1.latestPushShowChapterIndex = _cursor.getInt(_cursorIndexOfLatestPushShowChapterIndex);
        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
          _item_1.imgUrl = null;
        } else {
          _item_1.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countNotifyPush() {
    final String _sql = "select count(*) from  T_NdlInfo   where ResType=5 and NotifyChapterPush =1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // `count(*)` always yields exactly one row, so the fallback to 0 runs only if the cursor
      // comes back empty.
      if(_cursor.moveToFirst()) {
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
  public int countByBookId(final String bookId) {
    final String _sql = "select count(*) from  T_NdlInfo   where bookId=? ";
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
      if(_cursor.moveToFirst()) {
        // The single count column is read by position 0, since the query selects nothing else.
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
