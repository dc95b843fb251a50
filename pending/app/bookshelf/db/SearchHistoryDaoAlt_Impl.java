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
 * Room implementation of SearchHistoryDao over T_Search_History, as UserDataBase_Impl hands it out.
 * Each query is the one declared on the interface.
 */
public final class SearchHistoryDaoAlt_Impl implements SearchHistoryDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<SearchHistoryRecord> __insertionAdapterOfSearchHistoryRecord;

  public final EntityDeletionOrUpdateAdapter<SearchHistoryRecord> __updateAdapterOfSearchHistoryRecord;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByLangId;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByContent;

  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public final SharedSQLiteStatement __preparedStmtOfUpdateDate;

  public SearchHistoryDaoAlt_Impl(@NonNull final RoomDatabase __db) {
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
        if (value.content == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.content);
        }
        stmt.bindLong(3, value.date);
        stmt.bindLong(4, value.langId);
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
        if (value.content == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.content);
        }
        stmt.bindLong(3, value.date);
        stmt.bindLong(4, value.langId);
        stmt.bindLong(5, value.id);
      }
    };
    this.__preparedStmtOfDeleteByLangId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "delete  from T_Search_History   where langid=? ";
      }
    };
    this.__preparedStmtOfDeleteByContent = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "delete  from T_Search_History   where  content=? and langid=? ";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "delete  from T_Search_History    ";
      }
    };
    this.__preparedStmtOfUpdateDate = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "update   T_Search_History set date=?   where    langid=?   and content=? ";
      }
    };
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
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByLangId.acquire();
    _stmt.bindLong(1, langId);
    return executeUpdate(__preparedStmtOfDeleteByLangId, _stmt);
  }

  @Override
  public int deleteByContent(final String content, final int langId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByContent.acquire();
    bindStringOrNull(_stmt, 1, content);
    _stmt.bindLong(2, langId);
    return executeUpdate(__preparedStmtOfDeleteByContent, _stmt);
  }

  @Override
  public void deleteAll() {
    executeUpdate(__preparedStmtOfDeleteAll, __preparedStmtOfDeleteAll.acquire());
  }

  @Override
  public List<SearchHistoryRecord> getAll() {
    return queryRecords(RoomSQLiteQuery.acquire("SELECT * FROM T_Search_History", 0));
  }

  @Override
  public int countByContent(final String content, final int langId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*)  from T_Search_History   where  content =? and langid=? ", 2);
    bindStringOrNull(_statement, 1, content);
    _statement.bindLong(2, langId);
    return queryCount(_statement);
  }

  @Override
  public int countByContentLike(final String content, final int langId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*)  from T_Search_History   where  content like? and langid=? ", 2);
    bindStringOrNull(_statement, 1, content);
    _statement.bindLong(2, langId);
    return queryCount(_statement);
  }

  @Override
  public List<SearchHistoryRecord> findByContentLike(final String content, final int langId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select *  from T_Search_History   where  content like? and langid=?  order by date desc ", 2);
    bindStringOrNull(_statement, 1, content);
    _statement.bindLong(2, langId);
    return queryRecords(_statement);
  }

  @Override
  public int updateDate(final long date, final String content, final int langId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDate.acquire();
    _stmt.bindLong(1, date);
    _stmt.bindLong(2, langId);
    bindStringOrNull(_stmt, 3, content);
    return executeUpdate(__preparedStmtOfUpdateDate, _stmt);
  }

  @Override
  public List<SearchHistoryRecord> findByLangId(final int langId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select *  from T_Search_History   where    langid=?  order by date desc ", 1);
    _statement.bindLong(1, langId);
    return queryRecords(_statement);
  }

  private static void bindStringOrNull(androidx.sqlite.db.SupportSQLiteProgram program, int index, String value) {
    if (value == null) {
      program.bindNull(index);
    } else {
      program.bindString(index, value);
    }
  }

  /** Runs a shared write statement in its own transaction and hands the statement back. */
  private int executeUpdate(SharedSQLiteStatement shared, SupportSQLiteStatement _stmt) {
    __db.assertNotSuspendingTransaction();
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

  private int queryCount(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<SearchHistoryRecord> queryRecords(RoomSQLiteQuery _statement) {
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
