/*
 * Maps NdlInfo objects to and from rows of the T_NdlInfo table through Room, as the implementation
 * of NdlInfoDao. The constructor prepares one insert adapter, one update adapter and seven shared
 * statements. Each keyed write method acquires one of those statements, binds its arguments by
 * 1-based position, runs it in its own transaction and releases it in a finally block. Each read
 * method borrows a pooled RoomSQLiteQuery, resolves column indexes by name, copies every row field
 * by field into a new NdlInfo, then closes the cursor and returns the query to the pool. Booleans
 * are stored as 1 or 0 and read back with nonzero meaning true, so a value survives a write and a
 * later read unchanged.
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
 * Room implementation of {@link NdlInfoDao} backed by the T_NdlInfo table.
 */
public final class NdlInfoDao2 implements NdlInfoDao {
   /**
    * Shared by every adapter and statement below; all transactions begin and end on this one
    * database object.
    */
   public final RoomDatabase database;
   /**
    * Writes all sixteen columns of each entity; only insert uses it.
    */
   public final EntityInsertionAdapter<NdlInfo> insertionAdapter;
   /**
    * Rewrites all sixteen columns of the row whose _id equals the entity's rowId; only update uses
    * it, and an entity whose rowId has no row changes nothing.
    */
   public final EntityDeletionOrUpdateAdapter<NdlInfo> deleteOrUpdateAdapter;
   /**
    * This and the following six statements each run one fixed UPDATE or DELETE keyed by book id;
    * they are reused across calls as long as each acquire is matched by a release.
    */
   public final SharedSQLiteStatement updateImgUrlStatement;
   /**
    * Removes rows by bookId whatever their ResType, unlike findByBookId, which only sees ResType
    * 5.
    */
   public final SharedSQLiteStatement deleteStatement;
   /**
    * Clears NewUpdate and NewChapterCount in a single statement, so the two flags never disagree
    * after a reset.
    */
   public final SharedSQLiteStatement resetUpdateStatement;
   /**
    * Stores the chapter index that findNotifyPending compares against chapternum.
    */
   public final SharedSQLiteStatement updatePushIndexStatement;
   /**
    * Turns chapter-push notification on or off, which decides whether a book can appear in
    * findNotifyPending or countNotifyPush.
    */
   public final SharedSQLiteStatement updateNotifyPushStatement;
   public final SharedSQLiteStatement updateIsFullStatement;
   /**
    * Writes the NotifyBookShelf column; updateAutoSubscribe is its only user.
    */
   public final SharedSQLiteStatement updateNotifyShelfStatement;

   /**
    * Builds the adapters and statements without running any SQL; each query string is compiled
    * only when its statement is first acquired.
    */
   public NdlInfoDao2(@NonNull final RoomDatabase __db) {
      this.database = __db;
      this.insertionAdapter = new EntityInsertionAdapter<NdlInfo>(__db) {
         @Override
         public void bind(@NonNull final SupportSQLiteStatement statement, final NdlInfo entity) {
            // Position 1 is _id; the INSERT's nullif turns a bound 0 into NULL.
            statement.bindLong(1, entity.rowId);
            // Nullable text fields must go through bindNull, because bindString rejects a null
            // value.
            if (entity.absoluteFileName == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.absoluteFileName);
            }
            if (entity.bookId == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.bookId);
            }
            if (entity.bookName == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, entity.bookName);
            }
            // Numeric fields are bound directly, and a primitive can never be null.
            statement.bindLong(5, entity.resType);
            statement.bindLong(6, entity.latestUpdateTime);
            if (entity.readUrl == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, entity.readUrl);
            }
            // Booleans go in as 1 or 0; every reader in this class treats any nonzero value as
            // true.
            final int _tmp = entity.newUpdate ? 1 : 0;
            statement.bindLong(8, _tmp);
            statement.bindLong(9, entity.chapterNum);
            statement.bindLong(10, entity.newChapterCount);
            if (entity.latestChapter == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, entity.latestChapter);
            }
            final int _tmp_1 = entity.notifyChapterPush ? 1 : 0;
            statement.bindLong(12, _tmp_1);
            final int _tmp_2 = entity.notifyBookShelf ? 1 : 0;
            statement.bindLong(13, _tmp_2);
            final int _tmp_3 = entity.isFull ? 1 : 0;
            statement.bindLong(14, _tmp_3);
            statement.bindLong(15, entity.latestPushShowChapterIndex);
            if (entity.imgUrl == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, entity.imgUrl);
            }
         }

         @Override
         @NonNull
         public String createQuery() {
            // The sixteen placeholders must line up one for one with the bind positions above.
            // nullif(?, 0) sends NULL for a rowId of 0, which lets SQLite assign the key when _id
            // is the table's integer primary key; a rowId of 7 is inserted as 7. OR ABORT makes a
            // constraint clash throw, and that exception ends the insert call.
            return "INSERT OR ABORT INTO `T_NdlInfo` (`_id`,`AbsoluteFileName`,`BookId`,`BookName`,`ResType`,`LatestUpdateTime`,`ReadUrl`,`NewUpdate`,`chapternum`,`NewChapterCount`,`LatestChapter`,`NotifyChapterPush`,`NotifyBookShelf`,`IsFull`,`LatestPushShowChapterIndex`,`img_url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }
      };
      this.deleteOrUpdateAdapter = new EntityDeletionOrUpdateAdapter<NdlInfo>(__db) {
         @Override
         public void bind(@NonNull final SupportSQLiteStatement statement, final NdlInfo entity) {
            // Positions 1 to 16 mirror the insert binding, so a column added there must take the
            // same slot here.
            statement.bindLong(1, entity.rowId);
            if (entity.absoluteFileName == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.absoluteFileName);
            }
            if (entity.bookId == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.bookId);
            }
            if (entity.bookName == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, entity.bookName);
            }
            statement.bindLong(5, entity.resType);
            statement.bindLong(6, entity.latestUpdateTime);
            if (entity.readUrl == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, entity.readUrl);
            }
            final int _tmp = entity.newUpdate ? 1 : 0;
            statement.bindLong(8, _tmp);
            statement.bindLong(9, entity.chapterNum);
            statement.bindLong(10, entity.newChapterCount);
            if (entity.latestChapter == null) {
               statement.bindNull(11);
            } else {
               statement.bindString(11, entity.latestChapter);
            }
            final int _tmp_1 = entity.notifyChapterPush ? 1 : 0;
            statement.bindLong(12, _tmp_1);
            final int _tmp_2 = entity.notifyBookShelf ? 1 : 0;
            statement.bindLong(13, _tmp_2);
            final int _tmp_3 = entity.isFull ? 1 : 0;
            statement.bindLong(14, _tmp_3);
            statement.bindLong(15, entity.latestPushShowChapterIndex);
            if (entity.imgUrl == null) {
               statement.bindNull(16);
            } else {
               statement.bindString(16, entity.imgUrl);
            }
            // Position 17 fills the WHERE clause with the same rowId as position 1, so _id is
            // rewritten with its own value.
            statement.bindLong(17, entity.rowId);
         }

         @Override
         @NonNull
         public String createQuery() {
            // Rows are matched by _id only, and bookid is overwritten like any other column; if
            // one call passes two entities with the same rowId, the later one wins.
            return "UPDATE OR ABORT `T_NdlInfo` SET `_id` = ?,`AbsoluteFileName` = ?,`BookId` = ?,`BookName` = ?,`ResType` = ?,`LatestUpdateTime` = ?,`ReadUrl` = ?,`NewUpdate` = ?,`chapternum` = ?,`NewChapterCount` = ?,`LatestChapter` = ?,`NotifyChapterPush` = ?,`NotifyBookShelf` = ?,`IsFull` = ?,`LatestPushShowChapterIndex` = ?,`img_url` = ? WHERE `_id` = ?";
         }
      };
      this.updateImgUrlStatement = new SharedSQLiteStatement(__db) {
         @NonNull
         @Override
         public String createQuery() {
            // SQLite column names are case-insensitive, so bookid here matches the BookId column;
            // a NULL bookid argument compares as unknown and matches no row.
            final String _query = "update    T_NdlInfo set img_url=?     where bookid=?   ";
            return _query;
         }
      };
      this.deleteStatement = new SharedSQLiteStatement(__db) {
         @NonNull
         @Override
         public String createQuery() {
            // No ResType condition appears here, so every row sharing the bookId is removed.
            final String _query = "delete   from  T_NdlInfo   where bookId=? ";
            return _query;
         }
      };
      this.resetUpdateStatement = new SharedSQLiteStatement(__db) {
         @NonNull
         @Override
         public String createQuery() {
            // NewChapterCount set to 0 is what stops findNotifyPending from returning the book,
            // because that query requires NewChapterCount > 0.
            final String _query = "update    T_NdlInfo set NewUpdate=0 , NewChapterCount=0   where bookid=?   ";
            return _query;
         }
      };
      this.updatePushIndexStatement = new SharedSQLiteStatement(__db) {
         @NonNull
         @Override
         public String createQuery() {
            // The first argument is the index and the second the book id, which is the
            // SET-then-WHERE order the callers bind in.
            final String _query = "update    T_NdlInfo set LatestPushShowChapterIndex=?     where bookid=?   ";
            return _query;
         }
      };
      this.updateNotifyPushStatement = new SharedSQLiteStatement(__db) {
         @NonNull
         @Override
         public String createQuery() {
            final String _query = "update    T_NdlInfo set NotifyChapterPush=?     where bookid=?   ";
            return _query;
         }
      };
      this.updateIsFullStatement = new SharedSQLiteStatement(__db) {
         @NonNull
         @Override
         public String createQuery() {
            // isFull matches the IsFull column because SQLite ignores case in identifiers.
            final String _query = "update    T_NdlInfo set isFull=?     where bookid=?   ";
            return _query;
         }
      };
      this.updateNotifyShelfStatement = new SharedSQLiteStatement(__db) {
         @NonNull
         @Override
         public String createQuery() {
            final String _query = "update    T_NdlInfo set NotifyBookShelf=?     where bookid=?   ";
            return _query;
         }
      };
   }

   /**
    * Inserts every item in one transaction. If any item fails, setTransactionSuccessful is
    * skipped, endTransaction rolls back the items already written, and the exception reaches the
    * caller. An empty array commits an empty transaction.
    */
   @Override
   public void insert(final NdlInfo... items) {
      // Room's guard: it throws when this blocking call is made inside a suspending Room
      // transaction.
      database.assertNotSuspendingTransaction();
      database.beginTransaction();
      try {
         insertionAdapter.insert(items);
         // Reached only when every insert succeeded; endTransaction without this mark rolls back.
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
      }
   }

   /**
    * Applies each item's full row by rowId inside a single transaction, so a failure on any item
    * undoes the earlier ones.
    */
   @Override
   public void update(final NdlInfo... items) {
      database.assertNotSuspendingTransaction();
      database.beginTransaction();
      try {
         // handleMultiple runs the UPDATE once per item and sums the changed rows. That total is
         // dropped here, so the caller cannot see that an item matched no row.
         deleteOrUpdateAdapter.handleMultiple(items);
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
      }
   }

   /**
    * Returns the number of rows deleted. This is 0 when no row has the id, and also for a null
    * bookId, since = NULL is never true in SQL.
    */
   @Override
   public int deleteByBookId(final String bookId) {
      database.assertNotSuspendingTransaction();
      // Binding happens before the transaction starts. The acquired statement must be released in
      // the outer finally, so the shared instance is free for the next caller even if execution
      // throws.
      final SupportSQLiteStatement _stmt = deleteStatement.acquire();
      int _argIndex = 1;
      if (bookId == null) {
         _stmt.bindNull(_argIndex);
      } else {
         _stmt.bindString(_argIndex, bookId);
      }
      try {
         // The transaction opens inside the outer try, so release still runs if beginTransaction
         // throws.
         database.beginTransaction();
         try {
            // executeUpdateDelete returns the count of rows this statement changed, which becomes
            // the method result.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
         } finally {
            database.endTransaction();
         }
      } finally {
         deleteStatement.release(_stmt);
      }
   }

   /**
    * Returns a row only if it has ResType 5. A bookId stored under another ResType yields null
    * here, though countByBookId still counts it. If several rows match, only the first row the
    * cursor gives is mapped.
    */
   @Override
   public NdlInfo findByBookId(final String bookId) {
      final String _sql = "SELECT * FROM T_NdlInfo where ResType=5 and  bookid  = ?";
      // Borrowed from Room's shared query pool with one argument slot and returned in the finally
      // block; holding it past release would let another query reuse it.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      if (bookId == null) {
         _statement.bindNull(_argIndex);
      } else {
         _statement.bindString(_argIndex, bookId);
      }
      database.assertNotSuspendingTransaction();
      // Runs the query with no cancellation signal; the cursor must be closed by this method.
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
         // Each column index is looked up by name once, before any row is read. A missing column
         // throws IllegalArgumentException, so a renamed column must be renamed in these lookups
         // too.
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
         final int _cursorIndexOfIsFull = CursorUtil.getColumnIndexOrThrow(_cursor, "IsFull");
         final int _cursorIndexOfLatestPushShowChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "LatestPushShowChapterIndex");
         final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
         final NdlInfo _result;
         // moveToFirst is false on an empty result, and the method then returns null instead of an
         // object.
         if (_cursor.moveToFirst()) {
            _result = new NdlInfo();
            _result.rowId = _cursor.getLong(_cursorIndexOfRowId);
            // A text column is checked with isNull before reading, so a stored NULL stays null in
            // the object.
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
            // Any nonzero stored value reads as true; for example a stored 2 gives true, and only
            // 0 gives false.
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
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFull);
            _result.isFull = _tmp_3 != 0;
            _result.latestPushShowChapterIndex = _cursor.getInt(_cursorIndexOfLatestPushShowChapterIndex);
            if (_cursor.isNull(_cursorIndexOfImgUrl)) {
               _result.imgUrl = null;
            } else {
               _result.imgUrl = _cursor.getString(_cursorIndexOfImgUrl);
            }
         } else {
            _result = null;
         }
         return _result;
      } finally {
         // The cursor and the pooled query are both released even if mapping a row throws.
         _cursor.close();
         _statement.release();
      }
   }

   /**
    * Returns every row of any ResType in SQLite's order, since the query has no ORDER BY. An empty
    * table gives an empty list, never null.
    */
   @Override
   public List<NdlInfo> getAll() {
      final String _sql = "SELECT * FROM T_NdlInfo";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
         final int _cursorIndexOfIsFull = CursorUtil.getColumnIndexOrThrow(_cursor, "IsFull");
         final int _cursorIndexOfLatestPushShowChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "LatestPushShowChapterIndex");
         final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
         // The list is sized to the row count up front so it does not grow while rows are added.
         final List<NdlInfo> _result = new ArrayList<NdlInfo>(_cursor.getCount());
         // The cursor starts before the first row, so the first moveToNext lands on row one and a
         // false result ends the loop.
         while (_cursor.moveToNext()) {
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
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsFull);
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

   /**
    * Lists ResType 5 books with new chapters and push notification on. When
    * checkLastPushChapterIndex is true it also skips books whose last pushed chapter index has
    * caught up with chapternum - 1.
    */
   @Override
   public List<NdlInfo> findNotifyPending(final boolean checkLastPushChapterIndex) {
      // not ? is 1 when the flag is bound as 0, which makes the bracket true for every row. With
      // the flag bound as 1 the row must also satisfy LatestPushShowChapterIndex < chapternum - 1.
      // For chapternum 10, index 8 passes (8 < 9) and index 9 does not.
      final String _sql = "SELECT * FROM T_NdlInfo where  ResType =5 and NewChapterCount>0 and NotifyChapterPush=1 and  (not ? or LatestPushShowChapterIndex < chapternum - 1 ) ";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      // The flag has to be bound as 1 or 0 for not ? to give the two cases above.
      final int _tmp = checkLastPushChapterIndex ? 1 : 0;
      _statement.bindLong(_argIndex, _tmp);
      database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
         final int _cursorIndexOfIsFull = CursorUtil.getColumnIndexOrThrow(_cursor, "IsFull");
         final int _cursorIndexOfLatestPushShowChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "LatestPushShowChapterIndex");
         final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
         final List<NdlInfo> _result = new ArrayList<NdlInfo>(_cursor.getCount());
         while (_cursor.moveToNext()) {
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
            // The temp names here start at _tmp_1 because _tmp already holds the bound flag.
            final int _tmp_1;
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
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsFull);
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

   /**
    * Counts rows with that bookId across every ResType, so it can be nonzero while findByBookId
    * returns null. A null bookId counts 0.
    */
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
      database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
         final int _result;
         // count(*) always yields one row, so the 0 branch covers a cursor with no rows at all.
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
    * Counts ResType 5 rows with push notification on, regardless of NewChapterCount. The result
    * can therefore exceed the size of findNotifyPending's list.
    */
   @Override
   public int countNotifyPush() {
      final String _sql = "select count(*) from  T_NdlInfo   where ResType=5 and NotifyChapterPush =1 ";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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

   /**
    * Sets NotifyChapterPush on every row with that bookId and returns how many rows changed.
    * Turning it off takes the book out of findNotifyPending and countNotifyPush.
    */
   @Override
   public int updateNotifyChapterPush(final String bookId, final boolean isNotify) {
      database.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = updateNotifyPushStatement.acquire();
      int _argIndex = 1;
      final int _tmp = isNotify ? 1 : 0;
      // Argument 1 is the new value and argument 2 the bookId, following the SET-then-WHERE order
      // of the SQL.
      _stmt.bindLong(_argIndex, _tmp);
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
         updateNotifyPushStatement.release(_stmt);
      }
   }

   /**
    * Sets IsFull to 1 or 0 on every row with that bookId and returns how many rows changed; 0
    * means no row had that id.
    */
   @Override
   public int updateFull(final String bookId, final boolean isFull) {
      database.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = updateIsFullStatement.acquire();
      int _argIndex = 1;
      final int _tmp = isFull ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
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
         updateIsFullStatement.release(_stmt);
      }
   }

   /**
    * Stores chapterIndex as the last pushed chapter and returns the rows changed. Storing
    * chapternum - 1 makes findNotifyPending(true) skip the book: with chapternum 10, a stored 9
    * fails 9 < 9.
    */
   @Override
   public int updateLatestPushIndex(final String bookId, final int chapterIndex) {
      database.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = updatePushIndexStatement.acquire();
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, chapterIndex);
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
         updatePushIndexStatement.release(_stmt);
      }
   }

   /**
    * Clearing both counters takes the book out of findNotifyPending, because NewChapterCount > 0
    * then fails. Returns how many rows changed.
    */
   @Override
   public int resetNewUpdate(final String bookId) {
      database.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = resetUpdateStatement.acquire();
      int _argIndex = 1;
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
         resetUpdateStatement.release(_stmt);
      }
   }

   /**
    * Takes imgUrl first and bookId second, the reverse of most methods here. A null imgUrl stores
    * NULL, and the changed-row count is discarded.
    */
   @Override
   public void updateImgUrl(final String imgUrl, final String bookId) {
      database.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = updateImgUrlStatement.acquire();
      int _argIndex = 1;
      if (imgUrl == null) {
         _stmt.bindNull(_argIndex);
      } else {
         _stmt.bindString(_argIndex, imgUrl);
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
            database.setTransactionSuccessful();
         } finally {
            database.endTransaction();
         }
      } finally {
         updateImgUrlStatement.release(_stmt);
      }
   }

   /**
    * Fetches rows whose bookid is in the list, of any ResType, in SQLite's order and not the
    * list's order. For ["a", "b"] the SQL ends in bookid in (?,?) and two arguments are bound.
    */
   @Override
   public List<NdlInfo> findByBookIds(final List<String> bookIds) {
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("SELECT * FROM T_NdlInfo where  bookid in (");
      // A null list still gets one placeholder. It is bound to NULL below, so it matches nothing
      // and the result is an empty list.
      final int _inputSize = (bookIds == null) ? 1 : bookIds.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      final String _sql = _stringBuilder.toString();
      // The placeholder count equals the argument count because the query has no other parameters.
      // Very long lists are bounded by SQLite's limit on host parameters.
      final int _argCount = 0 + _inputSize;
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;
      if (bookIds == null) {
         _statement.bindNull(_argIndex);
      } else {
         for (String _item : bookIds) {
            // A null element binds NULL and matches no row. Duplicate ids do not duplicate rows,
            // since IN only tests membership.
            if (_item == null) {
               _statement.bindNull(_argIndex);
            } else {
               _statement.bindString(_argIndex, _item);
            }
            // Advances per element so each id fills the next placeholder, from 1 up to the list
            // size.
            _argIndex ++;
         }
      }
      database.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
         final int _cursorIndexOfIsFull = CursorUtil.getColumnIndexOrThrow(_cursor, "IsFull");
         final int _cursorIndexOfLatestPushShowChapterIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "LatestPushShowChapterIndex");
         final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
         final List<NdlInfo> _result = new ArrayList<NdlInfo>(_cursor.getCount());
         while (_cursor.moveToNext()) {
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
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfNewUpdate);
            _item_1.newUpdate = _tmp_1 != 0;
            _item_1.chapterNum = _cursor.getInt(_cursorIndexOfChapterNum);
            _item_1.newChapterCount = _cursor.getInt(_cursorIndexOfNewChapterCount);
            if (_cursor.isNull(_cursorIndexOfLatestChapter)) {
               _item_1.latestChapter = null;
            } else {
               _item_1.latestChapter = _cursor.getString(_cursorIndexOfLatestChapter);
            }
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfNotifyChapterPush);
            _item_1.notifyChapterPush = _tmp_2 != 0;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfNotifyBookShelf);
            _item_1.notifyBookShelf = _tmp_3 != 0;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsFull);
            _item_1.isFull = _tmp_4 != 0;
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

   /**
    * Writes autoSubscribeNext as 1 or 0 into NotifyBookShelf for every row with that bookID; the
    * changed-row count is not returned.
    */
   @Override
   public void updateAutoSubscribe(final boolean autoSubscribeNext, final String bookID) {
      database.assertNotSuspendingTransaction();
      final SupportSQLiteStatement _stmt = updateNotifyShelfStatement.acquire();
      int _argIndex = 1;
      final int _tmp = autoSubscribeNext ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      if (bookID == null) {
         _stmt.bindNull(_argIndex);
      } else {
         _stmt.bindString(_argIndex, bookID);
      }
      try {
         database.beginTransaction();
         try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
         } finally {
            database.endTransaction();
         }
      } finally {
         updateNotifyShelfStatement.release(_stmt);
      }
   }

   /**
    * Room reads this list of type converters the DAO needs. It is empty because every column here
    * is a primitive, a boolean stored as 1 or 0, or a String, all bound directly above.
    */
   @NonNull
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}
