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

import app.db.entity.SearchHistoryRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of SearchHistoryDao (table T_Search_History), used by AppDataBase100_Impl
 * and UserDataBase_Impl.
 */
public final class SearchHistoryDao_Impl implements SearchHistoryDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<SearchHistoryRecord> __insertionAdapterOfSearchHistoryRecord;

  public final EntityDeletionOrUpdateAdapter<SearchHistoryRecord> __updateAdapterOfSearchHistoryRecord;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByLangId;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByContent;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public final SharedSQLiteStatement __preparedStmtOfUpdateDate;

  public SearchHistoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchHistoryRecord = new EntityInsertionAdapter<SearchHistoryRecord>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR ABORT INTO `T_Search_History` (`Id`,`content`,`date`,`langid`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final SearchHistoryRecord value) {
        stmt.bindLong(1, value.id);
        bindRecord(stmt, 2, value);
      }
    };
    this.__updateAdapterOfSearchHistoryRecord = new EntityDeletionOrUpdateAdapter<SearchHistoryRecord>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `T_Search_History` SET `Id` = ?,`content` = ?,`date` = ?,`langid` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final SearchHistoryRecord value) {
        stmt.bindLong(1, value.id);
        bindRecord(stmt, 2, value);
        stmt.bindLong(5, value.id);
      }
    };
    this.__preparedStmtOfDeleteByLangId = statement(__db, "delete  from T_Search_History   where langid=? ");
    this.__preparedStmtOfDeleteByContent = statement(__db, "delete  from T_Search_History   where  content=? and langid=? ");
    this.__preparedStmtOfDeleteAll = statement(__db, "delete  from T_Search_History    ");
    this.__preparedStmtOfUpdateDate = statement(__db, "update   T_Search_History set date=?   where    langid=?   and content=? ");
  }

  static void bindRecord(final SupportSQLiteStatement stmt, final int first, final SearchHistoryRecord value) {
    if (value.content == null) {
      stmt.bindNull(first);
    } else {
      stmt.bindString(first, value.content);
    }
    stmt.bindLong(first + 1, value.date);
    stmt.bindLong(first + 2, value.langId);
  }

  static SharedSQLiteStatement statement(final RoomDatabase db, final String sql) {
    return new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        return sql;
      }
    };
  }

  static void bindString(final SupportSQLiteStatement stmt, final int index, final String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  public int executeUpdate(final SharedSQLiteStatement shared, final SupportSQLiteStatement _stmt) {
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
      shared.release(_stmt);
    }
  }

  @Override
  public void insert(final SearchHistoryRecord searchHistoryRecord) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchHistoryRecord.insert(searchHistoryRecord);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final SearchHistoryRecord... searchHistoryRecords) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSearchHistoryRecord.handleMultiple(searchHistoryRecords);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByLangId(final int langId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByLangId.acquire();
    _stmt.bindLong(1, langId);
    return executeUpdate(__preparedStmtOfDeleteByLangId, _stmt);
  }

  @Override
  public int deleteByContent(final String content, final int langId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByContent.acquire();
    bindString(_stmt, 1, content);
    _stmt.bindLong(2, langId);
    return executeUpdate(__preparedStmtOfDeleteByContent, _stmt);
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    executeUpdate(__preparedStmtOfDeleteAll, __preparedStmtOfDeleteAll.acquire());
  }

  @Override
  public int updateDate(final long date, final String content, final int langId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDate.acquire();
    _stmt.bindLong(1, date);
    _stmt.bindLong(2, langId);
    bindString(_stmt, 3, content);
    return executeUpdate(__preparedStmtOfUpdateDate, _stmt);
  }

  @Override
  public List<SearchHistoryRecord> getAll() {
    return queryRecords(RoomSQLiteQuery.acquire("SELECT * FROM T_Search_History", 0));
  }

  @Override
  public int countByContent(final String content, final int langId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*)  from T_Search_History   where  content =? and langid=? ", 2);
    bindContentAndLang(_statement, content, langId);
    return queryCount(_statement);
  }

  @Override
  public int countByContentLike(final String content, final int langId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*)  from T_Search_History   where  content like? and langid=? ", 2);
    bindContentAndLang(_statement, content, langId);
    return queryCount(_statement);
  }

  @Override
  public List<SearchHistoryRecord> findByContentLike(final String content, final int langId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select *  from T_Search_History   where  content like? and langid=?  order by date desc ", 2);
    bindContentAndLang(_statement, content, langId);
    return queryRecords(_statement);
  }

  @Override
  public List<SearchHistoryRecord> findByLangId(final int langId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select *  from T_Search_History   where    langid=?  order by date desc ", 1);
    _statement.bindLong(1, langId);
    return queryRecords(_statement);
  }

  static void bindContentAndLang(final RoomSQLiteQuery _statement, final String content, final int langId) {
    if (content == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, content);
    }
    _statement.bindLong(2, langId);
  }

  public int queryCount(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public List<SearchHistoryRecord> queryRecords(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfLangId = CursorUtil.getColumnIndexOrThrow(_cursor, "langid");
      final List<SearchHistoryRecord> _result = new ArrayList<SearchHistoryRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SearchHistoryRecord _item = new SearchHistoryRecord();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.content = _cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent);
        _item.date = _cursor.getLong(_cursorIndexOfDate);
        _item.langId = _cursor.getInt(_cursorIndexOfLangId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
