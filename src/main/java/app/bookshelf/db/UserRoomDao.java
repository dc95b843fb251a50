/*
 * Implements BlankTableDao over Room for table_blank, where each row holds a user id, a nick name
 * and a head URL. Two entity adapters insert and update UserProfile rows, and two shared
 * statements either clear the table or delete one id. The read methods map cursor rows back onto
 * new UserProfile objects. Each write runs in its own transaction that commits only after
 * setTransactionSuccessful, and each acquired statement or query goes back to its pool in a
 * finally block. Calls are synchronous and first check that they are not made inside a suspending
 * transaction.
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

/**
 * Room DAO for the user table {@code table_blank}.
 */
public final class UserRoomDao implements BlankTableDao {
  public final RoomDatabase database;

  /**
   * Binds userid as an integer and the two text fields as NULL when absent, for an INSERT OR ABORT
   * that fails on a constraint breach instead of overwriting.
   */
  public final EntityInsertionAdapter<UserProfile> insertAdapter;

  /**
   * Binds userid twice: slot 1 sets the column and slot 4 is the WHERE key, so an update rewrites
   * the row with that id and never moves a user to a different id.
   */
  public final EntityDeletionOrUpdateAdapter<UserProfile> updateAdapter;

  /**
   * Removes every row, with no condition.
   */
  public final SharedSQLiteStatement clearStatement;

  /**
   * Removes the rows whose userid equals the bound value.
   */
  public final SharedSQLiteStatement deleteByIdStatement;

  public UserRoomDao(@NonNull final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<UserProfile>(database) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final UserProfile entity) {
        statement.bindLong(1, entity.userId);
        if (entity.nickName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.nickName);
        }
        if (entity.headUrl == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.headUrl);
        }
      }

      @NonNull
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `table_blank` (`userid`,`nick_name`,`head_url`) VALUES (?,?,?)";
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<UserProfile>(database) {
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final UserProfile entity) {
        statement.bindLong(1, entity.userId);
        if (entity.nickName == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.nickName);
        }
        if (entity.headUrl == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.headUrl);
        }
        statement.bindLong(4, entity.userId);
      }

      @NonNull
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `table_blank` SET `userid` = ?,`nick_name` = ?,`head_url` = ? WHERE `userid` = ?";
      }
    };
    this.clearStatement = new SharedSQLiteStatement(database) {
      @NonNull
      @Override
      public String createQuery() {
        final String query = "delete  from table_blank    ";
        return query;
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @NonNull
      @Override
      public String createQuery() {
        final String query = "delete  from table_blank   where userid=? ";
        return query;
      }
    };
  }

  /**
   * Returns one row id per record, in list order. The whole list shares a transaction, so one
   * aborted insert rolls back the others as well.
   */
  @Override
  public long[] insertAll(final List<UserProfile> records) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      final long[] _result = this.insertAdapter.insertAndReturnIdsArray(records);
      this.database.setTransactionSuccessful();
      return _result;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * The count of deleted rows is discarded; the method only empties the table.
   */
  @Override
  public void deleteAll() {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.clearStatement.acquire();
    try {
      this.database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.clearStatement.release(_stmt);
    }
  }

  /**
   * Returns how many rows carry userId. count(*) yields a single row, so the 0 branch only covers
   * a cursor that comes back empty.
   */
  @Override
  public int countByUserId(final long userId) {
    final String _sql = "select count(*) from  table_blank   where userid=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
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
   * Runs the UPDATE once per record inside one transaction. A record whose id is absent changes
   * nothing and raises no error.
   */
  @Override
  public void update(final UserProfile... records) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.updateAdapter.handleMultiple(records);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Unlike insertAll, returns no row ids, but still aborts and rolls back the whole batch on a
   * constraint breach.
   */
  @Override
  public void insert(final UserProfile... records) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertAdapter.insert(records);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Deleting an id that is not present is a silent no-op.
   */
  @Override
  public void deleteByUserId(final long userId) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, userId);
    try {
      this.database.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.deleteByIdStatement.release(_stmt);
    }
  }

  /**
   * Indexes are resolved by column name before the loop; userid is read with getLong and both text
   * columns keep NULL as null.
   */
  @Override
  public List<UserProfile> getAll() {
    final String _sql = "SELECT * FROM table_blank";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
      final int _cursorIndexOfHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "head_url");
      final List<UserProfile> _result = new ArrayList<UserProfile>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserProfile _item;
        // The new profile is filled entirely from the current row.
        _item = new UserProfile(0);
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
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

  /**
   * Returns every row with this id in a list, which is empty when none match; callers that expect
   * one user read the first element.
   */
  @Override
  public List<UserProfile> findByUserId(final long userId) {
    final String _sql = "select *  from table_blank   where userid=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
      final int _cursorIndexOfHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "head_url");
      final List<UserProfile> _result = new ArrayList<UserProfile>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserProfile _item;
        _item = new UserProfile(0);
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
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

  /**
   * Returns an immutable empty list; nothing in this class reads it.
   */
  @NonNull
  public static List<Class<?>> getEmptyClassList() {
    return Collections.emptyList();
  }
}
