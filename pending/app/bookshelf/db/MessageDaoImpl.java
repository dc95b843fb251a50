/*
 * Stores MessageInfo objects as rows of table_message and reads them back through the Room
 * runtime. It covers batch insert, update and delete, targeted updates and deletes keyed by
 * msg_id, msgid_s or uid, and queries that list, page, group or count rows. The constructor builds
 * each statement holder once. Each write method binds its arguments, runs inside a begin,
 * setTransactionSuccessful, end transaction, and hands shared statements back in a finally block.
 * Each read method takes a pooled RoomSQLiteQuery, copies cursor columns into entity fields by
 * column name, and frees the cursor and query in finally. Every DAO method runs synchronously and
 * first checks that it is not inside a suspending transaction.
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

import com.tormelin.db.entity.MessageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements MessageDao against one RoomDatabase. Each statement holder is created once in the
 * constructor and then reused by every call to its method on this instance.
 */
@SuppressWarnings("unchecked")
public final class MessageDaoImpl implements MessageDao {
  /**
   * The database that every statement and query runs against. It also supplies the begin, success
   * and end transaction calls that each method wraps around its work.
   */
  public final RoomDatabase __db;

  /**
   * Builds and binds the 18-column INSERT used by insertAll. The bind positions in bind() must
   * follow the column list in createQuery().
   */
  public final EntityInsertionAdapter<MessageInfo> __insertionAdapterOfMessageInfo;

  /**
   * Deletes by msg_id and reads only msgId from each entity passed in.
   */
  public final EntityDeletionOrUpdateAdapter<MessageInfo> __deletionAdapterOfMessageInfo;

  /**
   * Rewrites all 18 columns of the row whose msg_id equals the entity's msgId.
   */
  public final EntityDeletionOrUpdateAdapter<MessageInfo> __updateAdapterOfMessageInfo;

  /**
   * Each SharedSQLiteStatement field holds one fixed SQL text. acquire hands out a statement to
   * bind and run, and release hands it back so later calls can reuse it, so every method pairs the
   * two with a finally.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByMsgId;

  /**
   * Deletes every row for one uid.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByUid;

  /**
   * Replaces only the msg column, locating the row by msg_id.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateMsgByMsgId;

  /**
   * Overwrites nine columns at once on rows matched by msgid_s rather than by msg_id.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateFieldsByMsgidS;

  /**
   * Replaces only the msg column, matching on msgid_s instead of msg_id.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateMsgByMsgidS;

  /**
   * Writes the constant 1 into is_read, so the uid is the only value bound.
   */
  public final SharedSQLiteStatement __preparedStmtOfMarkReadByUid;

  /**
   * Has no placeholders and no WHERE clause; it clears the whole table.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Only creates the holders here; no SQL is compiled or run until a method first acquires its
   * statement.
   */
  public MessageDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageInfo = new EntityInsertionAdapter<MessageInfo>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // INSERT OR ABORT makes a constraint clash throw instead of replacing or skipping the row.
        // nullif(?, 0) sends a msgId of 0 as NULL rather than 0, leaving the key to the table's
        // own rule.
        return "INSERT OR ABORT INTO `table_message` (`msg_id`,`uid`,`nick_name`,`head_url`,`is_read`,`msg`,`ts`,`send_success`,`is_reply`,`show_time`,`msgid_s`,`type`,`act`,`ts_long`,`ts1`,`isVip`,`headframeurl`,`sensors_data`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final MessageInfo entity) {
        // Positions 1 to 18 follow the column order in the INSERT text, so adding or moving a
        // column means changing both together.
        statement.bindLong(1, entity.msgId);
        // bindString does not accept null, so each nullable string is checked and bound as SQL
        // NULL instead.
        if (entity.uid == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.uid);
        }
        if (entity.nickName == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.nickName);
        }
        if (entity.headUrl == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.headUrl);
        }
        // Booleans are stored as 1 or 0; the readers turn any nonzero value back into true.
        final int _tmp;
        _tmp = entity.isRead ? 1 : 0;
        statement.bindLong(5, _tmp);
        if (entity.msg == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.msg);
        }
        if (entity.ts == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.ts);
        }
        // sendSuccess, type and isVip are ints and are widened to long for binding, so their
        // values are stored unchanged.
        statement.bindLong(8, entity.sendSuccess);
        final int _tmp_1;
        _tmp_1 = entity.isReply ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.showTime ? 1 : 0;
        statement.bindLong(10, _tmp_2);
        statement.bindLong(11, entity.msgId_s);
        statement.bindLong(12, entity.type);
        if (entity.act == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.act);
        }
        statement.bindLong(14, entity.ts_long);
        // The entity field ts2 is written to the column named ts1, and every reader maps ts1 back
        // into ts2.
        statement.bindLong(15, entity.ts2);
        statement.bindLong(16, entity.isVip);
        if (entity.headFrameUrl == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.headFrameUrl);
        }
        if (entity.sensorsData == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.sensorsData);
        }
      }
    };
    // Only the key is bound, so the other fields of the entity passed in need not match the stored
    // row.
    this.__deletionAdapterOfMessageInfo = new EntityDeletionOrUpdateAdapter<MessageInfo>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM `table_message` WHERE `msg_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final MessageInfo entity) {
        statement.bindLong(1, entity.msgId);
      }
    };
    this.__updateAdapterOfMessageInfo = new EntityDeletionOrUpdateAdapter<MessageInfo>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // SET also writes msg_id, but from the same msgId that the WHERE clause matches, so the
        // key of the updated row stays the same. OR ABORT makes a constraint clash throw.
        return "UPDATE OR ABORT `table_message` SET `msg_id` = ?,`uid` = ?,`nick_name` = ?,`head_url` = ?,`is_read` = ?,`msg` = ?,`ts` = ?,`send_success` = ?,`is_reply` = ?,`show_time` = ?,`msgid_s` = ?,`type` = ?,`act` = ?,`ts_long` = ?,`ts1` = ?,`isVip` = ?,`headframeurl` = ?,`sensors_data` = ? WHERE `msg_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          final MessageInfo entity) {
        // Positions 1 to 18 match the SET list and use the same null and boolean conversions as
        // the insert.
        statement.bindLong(1, entity.msgId);
        if (entity.uid == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.uid);
        }
        if (entity.nickName == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.nickName);
        }
        if (entity.headUrl == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.headUrl);
        }
        final int _tmp;
        _tmp = entity.isRead ? 1 : 0;
        statement.bindLong(5, _tmp);
        if (entity.msg == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.msg);
        }
        if (entity.ts == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.ts);
        }
        statement.bindLong(8, entity.sendSuccess);
        final int _tmp_1;
        _tmp_1 = entity.isReply ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.showTime ? 1 : 0;
        statement.bindLong(10, _tmp_2);
        statement.bindLong(11, entity.msgId_s);
        statement.bindLong(12, entity.type);
        if (entity.act == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.act);
        }
        statement.bindLong(14, entity.ts_long);
        statement.bindLong(15, entity.ts2);
        statement.bindLong(16, entity.isVip);
        if (entity.headFrameUrl == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.headFrameUrl);
        }
        if (entity.sensorsData == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.sensorsData);
        }
        // Position 19 is the WHERE key. It repeats msgId, so an entity whose row no longer exists
        // updates nothing.
        statement.bindLong(19, entity.msgId);
      }
    };
    this.__preparedStmtOfDeleteByMsgId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete  from table_message   where msg_id=? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByUid = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "delete  from table_message   where uid=? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMsgByMsgId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update table_message set msg=? where msg_id=? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFieldsByMsgidS = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There are ten placeholders: nine new values followed by the msgid_s key.
        // updateMessageFields binds them in exactly this order.
        final String _query = "update table_message set msg=?,nick_name=? ,head_url=? ,headframeurl=? ,sensors_data=? ,isVip=?,ts=?, ts1=? ,ts_long=?  where msgid_s=? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMsgByMsgidS = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update table_message set msg=? where msgid_s=? ";
        return _query;
      }
    };
    this.__preparedStmtOfMarkReadByUid = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "update table_message set is_read=1 where uid=? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With no WHERE clause, executing this removes every row in table_message.
        final String _query = "delete  from table_message  ";
        return _query;
      }
    };
  }

  /**
   * Inserts all entities in one transaction and returns their new row ids in argument order. If
   * any insert throws, setTransactionSuccessful is skipped and endTransaction rolls back the whole
   * batch, so no partial batch is kept. An empty call returns an empty array.
   */
  @Override
  public long[] insertAll(final MessageInfo... message) {
    // Refuses to run inside a suspending transaction, a check that each DAO method here makes
    // before touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs one insert per entity. The result is taken inside the transaction but only returned
      // after the commit is marked.
      final long[] _result = __insertionAdapterOfMessageInfo.insertAndReturnIdsArray(message);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Commits if setTransactionSuccessful was reached, and otherwise rolls back.
      __db.endTransaction();
    }
  }

  /**
   * Deletes each entity's row by msgId in one transaction. An entity with no matching row deletes
   * nothing and does not cause a failure, and the affected count is not returned to the caller.
   */
  @Override
  public void deleteMessages(final MessageInfo... messageList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMessageInfo.handleMultiple(messageList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites each entity's full row by msgId in one transaction. Entities with no stored row
   * change nothing, and a thrown constraint error rolls back the updates already made in the
   * batch.
   */
  @Override
  public void updateMessages(final MessageInfo... messageList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfMessageInfo.handleMultiple(messageList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose msg_id equals msgId. The nested finally blocks end the transaction
   * before the shared statement is released, so a failure during execution both rolls back and
   * hands the statement back.
   */
  @Override
  public void deleteByMsgId(final long msgId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMsgId.acquire();
    int _argIndex = 1;
    // Binding happens before the transaction opens. The statement is not shared with other callers
    // until it is released.
    _stmt.bindLong(_argIndex, msgId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByMsgId.release(_stmt);
    }
  }

  /**
   * A null uid is bound as NULL, and uid = NULL is never true in SQL, so that call deletes
   * nothing.
   */
  @Override
  public void deleteByUid(final String uid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUid.acquire();
    int _argIndex = 1;
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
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
      __preparedStmtOfDeleteByUid.release(_stmt);
    }
  }

  /**
   * Updates every row whose msgid_s equals msgIds and returns how many rows changed, which is 0
   * when none match. Parameter ts1 goes to column ts1 and parameter ts2 to column ts_long, while
   * ts is stored as text.
   */
  @Override
  public int updateMessageFields(final String msg, final String nick, final String headUrl,
      final String headFrameUrl, final String sensorsData, final int isVip, final String ts,
      final long ts1, final long ts2, final long msgIds) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFieldsByMsgidS.acquire();
    // Each bind index matches one placeholder in the SET list. For example, index 4 is
    // headframeurl, so reordering the SQL means renumbering here.
    int _argIndex = 1;
    if (msg == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msg);
    }
    _argIndex = 2;
    if (nick == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nick);
    }
    _argIndex = 3;
    if (headUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, headUrl);
    }
    _argIndex = 4;
    if (headFrameUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, headFrameUrl);
    }
    _argIndex = 5;
    if (sensorsData == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sensorsData);
    }
    _argIndex = 6;
    // isVip is an int widened to long. There is no null case here, unlike the string columns
    // above.
    _stmt.bindLong(_argIndex, isVip);
    _argIndex = 7;
    if (ts == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ts);
    }
    _argIndex = 8;
    // Position 8 is column ts1, filled from parameter ts1.
    _stmt.bindLong(_argIndex, ts1);
    _argIndex = 9;
    // Position 9 is column ts_long, filled from parameter ts2, not from a parameter named after
    // the column.
    _stmt.bindLong(_argIndex, ts2);
    _argIndex = 10;
    // Position 10 is the WHERE key msgid_s.
    _stmt.bindLong(_argIndex, msgIds);
    try {
      __db.beginTransaction();
      try {
        // The count is captured before the commit is marked, and it is returned only if
        // endTransaction does not throw.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateFieldsByMsgidS.release(_stmt);
    }
  }

  /**
   * Replaces msg on rows whose msg_id equals msgId and returns the number of rows changed. A null
   * msg stores NULL.
   */
  @Override
  public int updateMsgByMsgId(final String msg, final long msgId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMsgByMsgId.acquire();
    int _argIndex = 1;
    if (msg == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msg);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, msgId);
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
      __preparedStmtOfUpdateMsgByMsgId.release(_stmt);
    }
  }

  /**
   * Like updateMsgByMsgId, but it matches on msgid_s. Every row carrying that value is changed,
   * and all of them are counted in the result.
   */
  @Override
  public int updateMsgByMsgIdS(final String msg, final long msgIds) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMsgByMsgidS.acquire();
    int _argIndex = 1;
    if (msg == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, msg);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, msgIds);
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
      __preparedStmtOfUpdateMsgByMsgidS.release(_stmt);
    }
  }

  /**
   * Sets is_read to 1 on every row for the uid and returns the count. Rows already read are
   * included, because the WHERE clause does not test is_read: three rows, one already read,
   * returns 3. A null uid matches nothing and returns 0.
   */
  @Override
  public int markAsRead(final String uid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkReadByUid.acquire();
    int _argIndex = 1;
    if (uid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uid);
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
      __preparedStmtOfMarkReadByUid.release(_stmt);
    }
  }

  /**
   * Removes every row in one transaction. With nothing to bind, the shared statement is only
   * acquired, executed and released.
   */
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

  /**
   * Reads every row into a new list. There is no ORDER BY, so SQL does not fix the order of the
   * results. An empty table gives an empty list, never null.
   */
  @Override
  public List<MessageInfo> getAll() {
    final String _sql = "SELECT * FROM table_message";
    // Takes a query object from Room's pool with 0 bind arguments. It must be released in finally
    // so it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the column order of
      // SELECT * does not matter. A column missing from the table makes the lookup throw before
      // any row is read.
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
      final int _cursorIndexOfHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "head_url");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
      final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
      final int _cursorIndexOfSendSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "send_success");
      final int _cursorIndexOfIsReply = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reply");
      final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "show_time");
      final int _cursorIndexOfMsgIdS = CursorUtil.getColumnIndexOrThrow(_cursor, "msgid_s");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAct = CursorUtil.getColumnIndexOrThrow(_cursor, "act");
      final int _cursorIndexOfTsLong = CursorUtil.getColumnIndexOrThrow(_cursor, "ts_long");
      final int _cursorIndexOfTs1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ts1");
      final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
      final int _cursorIndexOfHeadFrameUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "headframeurl");
      final int _cursorIndexOfSensorsData = CursorUtil.getColumnIndexOrThrow(_cursor, "sensors_data");
      // The list is sized to the row count, so it does not grow while filling.
      final List<MessageInfo> _result = new ArrayList<MessageInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MessageInfo _item;
        _item = new MessageInfo();
        _item.msgId = _cursor.getLong(_cursorIndexOfMsgId);
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _item.uid = null;
        } else {
          _item.uid = _cursor.getString(_cursorIndexOfUid);
        }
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
        // Any nonzero stored value reads as true, so both 1 and 2 give true and only 0 gives
        // false.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _item.isRead = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfMsg)) {
          _item.msg = null;
        } else {
          _item.msg = _cursor.getString(_cursorIndexOfMsg);
        }
        if (_cursor.isNull(_cursorIndexOfTs)) {
          _item.ts = null;
        } else {
          _item.ts = _cursor.getString(_cursorIndexOfTs);
        }
        _item.sendSuccess = _cursor.getInt(_cursorIndexOfSendSuccess);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsReply);
        _item.isReply = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShowTime);
        _item.showTime = _tmp_2 != 0;
        _item.msgId_s = _cursor.getLong(_cursorIndexOfMsgIdS);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfAct)) {
          _item.act = null;
        } else {
          _item.act = _cursor.getString(_cursorIndexOfAct);
        }
        _item.ts_long = _cursor.getLong(_cursorIndexOfTsLong);
        // Column ts1 fills field ts2, mirroring the writers.
        _item.ts2 = _cursor.getLong(_cursorIndexOfTs1);
        _item.isVip = _cursor.getInt(_cursorIndexOfIsVip);
        if (_cursor.isNull(_cursorIndexOfHeadFrameUrl)) {
          _item.headFrameUrl = null;
        } else {
          _item.headFrameUrl = _cursor.getString(_cursorIndexOfHeadFrameUrl);
        }
        if (_cursor.isNull(_cursorIndexOfSensorsData)) {
          _item.sensorsData = null;
        } else {
          _item.sensorsData = _cursor.getString(_cursorIndexOfSensorsData);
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
   * Returns one row per uid, ordered by ts1 descending with ts_long descending as the tie-breaker.
   * For example, two groups with equal ts1 and ts_long 9 and 3 come out in that order. HAVING
   * max(msg_id) keeps a group only when its largest msg_id is neither 0 nor NULL. Rows with a NULL
   * uid form a single group of their own.
   */
  @Override
  public List<MessageInfo> getGroupedByUid() {
    // There are no placeholders, so 0 bind arguments are requested below.
    final String _sql = "SELECT * FROM table_message group by uid  having max(msg_id)  order by ts1 desc , ts_long desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
      final int _cursorIndexOfHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "head_url");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
      final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
      final int _cursorIndexOfSendSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "send_success");
      final int _cursorIndexOfIsReply = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reply");
      final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "show_time");
      final int _cursorIndexOfMsgIdS = CursorUtil.getColumnIndexOrThrow(_cursor, "msgid_s");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAct = CursorUtil.getColumnIndexOrThrow(_cursor, "act");
      final int _cursorIndexOfTsLong = CursorUtil.getColumnIndexOrThrow(_cursor, "ts_long");
      final int _cursorIndexOfTs1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ts1");
      final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
      final int _cursorIndexOfHeadFrameUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "headframeurl");
      final int _cursorIndexOfSensorsData = CursorUtil.getColumnIndexOrThrow(_cursor, "sensors_data");
      final List<MessageInfo> _result = new ArrayList<MessageInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MessageInfo _item;
        _item = new MessageInfo();
        _item.msgId = _cursor.getLong(_cursorIndexOfMsgId);
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _item.uid = null;
        } else {
          _item.uid = _cursor.getString(_cursorIndexOfUid);
        }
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
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _item.isRead = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfMsg)) {
          _item.msg = null;
        } else {
          _item.msg = _cursor.getString(_cursorIndexOfMsg);
        }
        if (_cursor.isNull(_cursorIndexOfTs)) {
          _item.ts = null;
        } else {
          _item.ts = _cursor.getString(_cursorIndexOfTs);
        }
        _item.sendSuccess = _cursor.getInt(_cursorIndexOfSendSuccess);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsReply);
        _item.isReply = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShowTime);
        _item.showTime = _tmp_2 != 0;
        _item.msgId_s = _cursor.getLong(_cursorIndexOfMsgIdS);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfAct)) {
          _item.act = null;
        } else {
          _item.act = _cursor.getString(_cursorIndexOfAct);
        }
        _item.ts_long = _cursor.getLong(_cursorIndexOfTsLong);
        _item.ts2 = _cursor.getLong(_cursorIndexOfTs1);
        _item.isVip = _cursor.getInt(_cursorIndexOfIsVip);
        if (_cursor.isNull(_cursorIndexOfHeadFrameUrl)) {
          _item.headFrameUrl = null;
        } else {
          _item.headFrameUrl = _cursor.getString(_cursorIndexOfHeadFrameUrl);
        }
        if (_cursor.isNull(_cursorIndexOfSensorsData)) {
          _item.sensorsData = null;
        } else {
          _item.sensorsData = _cursor.getString(_cursorIndexOfSensorsData);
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
   * Returns one page of a uid's rows, newest first by ts1 and then ts_long. For example, limit 20
   * with offset 40 skips 40 rows and returns at most the next 20. In SQLite a negative limit means
   * no upper bound, and a null uid returns an empty list.
   */
  @Override
  public List<MessageInfo> getPageByUid(final String uid, final int limit, final int offset) {
    final String _sql = "SELECT * FROM table_message  where  uid = ?  order by ts1 desc,ts_long desc  limit  ?  offset?";
    // 3 is the number of placeholders. The bind indexes below must stay within 1 to 3 and follow
    // their order in the SQL: uid, limit, then offset.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
      final int _cursorIndexOfHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "head_url");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
      final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
      final int _cursorIndexOfSendSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "send_success");
      final int _cursorIndexOfIsReply = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reply");
      final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "show_time");
      final int _cursorIndexOfMsgIdS = CursorUtil.getColumnIndexOrThrow(_cursor, "msgid_s");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAct = CursorUtil.getColumnIndexOrThrow(_cursor, "act");
      final int _cursorIndexOfTsLong = CursorUtil.getColumnIndexOrThrow(_cursor, "ts_long");
      final int _cursorIndexOfTs1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ts1");
      final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
      final int _cursorIndexOfHeadFrameUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "headframeurl");
      final int _cursorIndexOfSensorsData = CursorUtil.getColumnIndexOrThrow(_cursor, "sensors_data");
      final List<MessageInfo> _result = new ArrayList<MessageInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MessageInfo _item;
        _item = new MessageInfo();
        _item.msgId = _cursor.getLong(_cursorIndexOfMsgId);
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _item.uid = null;
        } else {
          _item.uid = _cursor.getString(_cursorIndexOfUid);
        }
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
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _item.isRead = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfMsg)) {
          _item.msg = null;
        } else {
          _item.msg = _cursor.getString(_cursorIndexOfMsg);
        }
        if (_cursor.isNull(_cursorIndexOfTs)) {
          _item.ts = null;
        } else {
          _item.ts = _cursor.getString(_cursorIndexOfTs);
        }
        _item.sendSuccess = _cursor.getInt(_cursorIndexOfSendSuccess);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsReply);
        _item.isReply = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShowTime);
        _item.showTime = _tmp_2 != 0;
        _item.msgId_s = _cursor.getLong(_cursorIndexOfMsgIdS);
        _item.type = _cursor.getInt(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfAct)) {
          _item.act = null;
        } else {
          _item.act = _cursor.getString(_cursorIndexOfAct);
        }
        _item.ts_long = _cursor.getLong(_cursorIndexOfTsLong);
        _item.ts2 = _cursor.getLong(_cursorIndexOfTs1);
        _item.isVip = _cursor.getInt(_cursorIndexOfIsVip);
        if (_cursor.isNull(_cursorIndexOfHeadFrameUrl)) {
          _item.headFrameUrl = null;
        } else {
          _item.headFrameUrl = _cursor.getString(_cursorIndexOfHeadFrameUrl);
        }
        if (_cursor.isNull(_cursorIndexOfSensorsData)) {
          _item.sensorsData = null;
        } else {
          _item.sensorsData = _cursor.getString(_cursorIndexOfSensorsData);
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
   * Counts the rows for a uid. count(*) yields exactly one row, so the 0 fallback only covers a
   * cursor with no row at all. A null uid counts 0, because uid = NULL is never true.
   */
  @Override
  public int countByUid(final String uid) {
    final String _sql = "SELECT count(*) FROM table_message  where uid = ?   ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // Column 0 is the only result column, so its index is not looked up by name.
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
   * Builds an entity from the first matching row only, and returns null when no row has this
   * msgid_s. If several rows share the value, which one comes first is not fixed, because the
   * query has no ORDER BY.
   */
  @Override
  public MessageInfo getByMsgIdS(final long msgIds) {
    final String _sql = "SELECT * FROM table_message  where msgid_s = ?   ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, msgIds);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nick_name");
      final int _cursorIndexOfHeadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "head_url");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "is_read");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
      final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
      final int _cursorIndexOfSendSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, "send_success");
      final int _cursorIndexOfIsReply = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reply");
      final int _cursorIndexOfShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "show_time");
      final int _cursorIndexOfMsgIdS = CursorUtil.getColumnIndexOrThrow(_cursor, "msgid_s");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfAct = CursorUtil.getColumnIndexOrThrow(_cursor, "act");
      final int _cursorIndexOfTsLong = CursorUtil.getColumnIndexOrThrow(_cursor, "ts_long");
      final int _cursorIndexOfTs1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ts1");
      final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
      final int _cursorIndexOfHeadFrameUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "headframeurl");
      final int _cursorIndexOfSensorsData = CursorUtil.getColumnIndexOrThrow(_cursor, "sensors_data");
      // _result is assigned on both branches, so the method returns either a fully filled entity
      // or null, never a half-filled one.
      final MessageInfo _result;
      if (_cursor.moveToFirst()) {
        _result = new MessageInfo();
        _result.msgId = _cursor.getLong(_cursorIndexOfMsgId);
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _result.uid = null;
        } else {
          _result.uid = _cursor.getString(_cursorIndexOfUid);
        }
        if (_cursor.isNull(_cursorIndexOfNickName)) {
          _result.nickName = null;
        } else {
          _result.nickName = _cursor.getString(_cursorIndexOfNickName);
        }
        if (_cursor.isNull(_cursorIndexOfHeadUrl)) {
          _result.headUrl = null;
        } else {
          _result.headUrl = _cursor.getString(_cursorIndexOfHeadUrl);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _result.isRead = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfMsg)) {
          _result.msg = null;
        } else {
          _result.msg = _cursor.getString(_cursorIndexOfMsg);
        }
        if (_cursor.isNull(_cursorIndexOfTs)) {
          _result.ts = null;
        } else {
          _result.ts = _cursor.getString(_cursorIndexOfTs);
        }
        _result.sendSuccess = _cursor.getInt(_cursorIndexOfSendSuccess);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsReply);
        _result.isReply = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShowTime);
        _result.showTime = _tmp_2 != 0;
        _result.msgId_s = _cursor.getLong(_cursorIndexOfMsgIdS);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfAct)) {
          _result.act = null;
        } else {
          _result.act = _cursor.getString(_cursorIndexOfAct);
        }
        _result.ts_long = _cursor.getLong(_cursorIndexOfTsLong);
        // Column ts1 fills field ts2, as in the list readers.
        _result.ts2 = _cursor.getLong(_cursorIndexOfTs1);
        _result.isVip = _cursor.getInt(_cursorIndexOfIsVip);
        if (_cursor.isNull(_cursorIndexOfHeadFrameUrl)) {
          _result.headFrameUrl = null;
        } else {
          _result.headFrameUrl = _cursor.getString(_cursorIndexOfHeadFrameUrl);
        }
        if (_cursor.isNull(_cursorIndexOfSensorsData)) {
          _result.sensorsData = null;
        } else {
          _result.sensorsData = _cursor.getString(_cursorIndexOfSensorsData);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns how many rows carry this msgid_s. A result above 0 means getByMsgIdS would find a row,
   * and a result above 1 means that lookup picks just one of them.
   */
  @Override
  public int countByMsgIdS(final long msgIds) {
    final String _sql = "SELECT count(*) FROM table_message  where msgid_s = ?   ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, msgIds);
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

  /**
   * Counts rows whose is_read is exactly 0, across all uids. The writers in this class store only
   * 0 or 1 there, so this equals the number of rows not yet marked read.
   */
  @Override
  public int countUnread() {
    final String _sql = "SELECT count(*) FROM table_message  where is_read=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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

  /**
   * The same count limited to one uid. It returns 0 once markAsRead has run for that uid and no
   * unread row has been added since. A null uid counts 0.
   */
  @Override
  public int countUnreadByUid(final String uid) {
    final String _sql = "SELECT count(*) FROM table_message  where is_read=0 and uid=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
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

  /**
   * Returns an empty list because every field maps to a plain long, int, boolean or String column,
   * so no type converter is needed.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
