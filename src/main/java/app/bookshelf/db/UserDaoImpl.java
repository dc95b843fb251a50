/*
 * Implements the table_blank DAO with Room's runtime helpers, storing UserProfile objects as
 * userid, nick_name and head_url rows. Inserts and updates go through entity adapters, and deletes
 * go through shared prepared statements. Each write runs inside a transaction on the one
 * RoomDatabase. Reads acquire a pooled query, walk a cursor, and release both in finally. Every
 * method runs synchronously on the caller's thread.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.entity.UserProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UserDaoImpl implements BlankTableDao {
  public final RoomDatabase __db;

  /**
   * Binds userId, nickName and headUrl to positions 1 to 3 of the INSERT. userId is bound as
   * given, with no nullif, so an id of 0 is stored as 0.
   */
  public final EntityInsertionAdapter<UserProfile> __insertionAdapterOfUserProfile;

  /**
   * Used by update. Binds the same three fields for SET, plus userId again at position 4 for the
   * WHERE clause.
   */
  public final EntityDeletionOrUpdateAdapter<UserProfile> __updateAdapterOfUserProfile;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;

  public UserDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserProfile = new EntityInsertionAdapter<UserProfile>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final UserProfile value) {
        stmt.bindLong(1, value.userId);
        if (value.nickName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.nickName);
        }
        if (value.headUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.headUrl);
        }
      }

      @Override
      @NonNull
      public String createQuery() {
        // With OR ABORT, a constraint conflict throws. insert and insertAll then end their
        // transaction without marking it successful, so earlier rows in the batch roll back too.
        return "INSERT OR ABORT INTO `table_blank` (`userid`,`nick_name`,`head_url`) VALUES (?,?,?)";
      }
    };
    this.__updateAdapterOfUserProfile = new EntityDeletionOrUpdateAdapter<UserProfile>(__db) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final UserProfile value) {
        stmt.bindLong(1, value.userId);
        if (value.nickName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.nickName);
        }
        if (value.headUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.headUrl);
        }
        // The current userId selects the row, so update can change nick_name and head_url but
        // never move a profile to a different userid.
        stmt.bindLong(4, value.userId);
      }

      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `table_blank` SET `userid` = ?,`nick_name` = ?,`head_url` = ? WHERE `userid` = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no WHERE clause, so it empties the whole table in one statement.
        final String _query = "delete  from table_blank    ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete  from table_blank   where userid=? ";
        return _query;
      }
    };
  }

  @Override
  public long[] insertAll(final List<UserProfile> users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns one row id per list element, in list order; e.g. three profiles yield a
      // three-element array.
      long[] _result = __insertionAdapterOfUserProfile.insertAndReturnIdsArray(users);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int countByUserId(final long uid) {
    // count(*) always yields exactly one row, so the fallback of 0 below only covers an unexpected
    // empty cursor.
    final String _sql = "select count(*) from  table_blank   where userid=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // Read by index 0 because the query returns a single unnamed column.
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
  public void update(final UserProfile... users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once per profile. A profile with no matching userid changes
      // nothing, and the affected-row total is discarded because update returns void.
      __updateAdapterOfUserProfile.handleMultiple(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final UserProfile... users) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserProfile.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByUserId(final long uid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
    int _argIndex = 1;
    // Removes every row with this userid. Deleting an absent id does nothing.
    _stmt.bindLong(_argIndex, uid);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByUserId.release(_stmt);
    }
  }

  @Override
  public List<UserProfile> getAll() {
    // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM table_blank";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once. getColumnIndexOrThrow throws if any of the three is
      // missing.
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
      final int _cursorIndexOfHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "head_url");
      final List<UserProfile> _result = new ArrayList<UserProfile>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserProfile _item;
        // Built with 0, then all three column-backed fields are overwritten from the row. NULL
        // text columns stay null.
        _item = new UserProfile(0);
        _item.userId = _cursor.getLong(_cursorIndexOfUserid);
        if (_cursor.isNull(_cursorIndexOfNickName)) {
          _item.nickName = null;
        } else {
          _item.nickName = _cursor.getString(_cursorIndexOfNickName);
        }
        if (_cursor.isNull(_cursorIndexOfHeadUrl)) {
          _item.headUrl = null;
        } else {
          _item.headUrl = _cursor.getString(_cursorIndexOfHeadUrl);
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
  public List<UserProfile> findByUserId(final long uid) {
    // Same mapping as getAll, limited to rows whose userid equals uid. An unknown uid returns an
    // empty list.
    final String _sql = "select *  from table_blank   where userid=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
      final int _cursorIndexOfHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "head_url");
      final List<UserProfile> _result = new ArrayList<UserProfile>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserProfile _item;
        _item = new UserProfile(0);
        _item.userId = _cursor.getLong(_cursorIndexOfUserid);
        if (_cursor.isNull(_cursorIndexOfNickName)) {
          _item.nickName = null;
        } else {
          _item.nickName = _cursor.getString(_cursorIndexOfNickName);
        }
        if (_cursor.isNull(_cursorIndexOfHeadUrl)) {
          _item.headUrl = null;
        } else {
          _item.headUrl = _cursor.getString(_cursorIndexOfHeadUrl);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because the fields map to one long and two String columns.
    return Collections.emptyList();
  }
}
