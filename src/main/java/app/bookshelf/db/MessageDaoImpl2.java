/*
 * Stores and reads MessageInfo rows in the SQLite table table_message through Room, mapping each
 * of the entity's eighteen fields to one column. The constructor builds the statement objects up
 * front: an insertion adapter, two msg_id-keyed adapters for whole-entity update and delete, and
 * seven shared statements for fixed single-purpose writes. Each write method binds its arguments,
 * runs the statement inside a database transaction and, for shared statements, releases it
 * afterwards. Each read method takes a pooled RoomSQLiteQuery, runs it on the same database,
 * copies cursor columns into new MessageInfo objects or a count, then closes the cursor and
 * releases the query in finally.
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
 * Implements MessageDao against one RoomDatabase. The column-to-field mapping appears in the
 * insert and update adapters and again in the four row-reading queries, and all copies must agree,
 * including column ts1 pairing with field ts2; otherwise written and read values land in different
 * fields.
 */
public final class MessageDaoImpl2 implements MessageDao {
    /**
     * Shared by every adapter and statement below and used by each method to open transactions and
     * run queries. It is supplied once through the constructor.
     */
    public final RoomDatabase database;

    /**
     * Builds the whole-entity INSERT. Its compiled statement is reused across calls instead of
     * being recompiled each time.
     */
    public final EntityInsertionAdapter<MessageInfo> insertAdapter;

    /**
     * Deletes by msg_id only. Every other field of the entity passed in is ignored.
     */
    public final EntityDeletionOrUpdateAdapter<MessageInfo> deleteAdapter;

    /**
     * Rewrites all eighteen columns of the row whose msg_id equals the entity's msgId.
     */
    public final EntityDeletionOrUpdateAdapter<MessageInfo> updateAdapter;

    /**
     * Deletes rows matching one msg_id. Used by deleteByMsgId.
     */
    public final SharedSQLiteStatement deleteByIdStatement;

    /**
     * Deletes every row with a given uid. Used by deleteByUid.
     */
    public final SharedSQLiteStatement deleteByUidStatement;

    /**
     * Replaces the msg text of rows matched on msg_id. Used by updateMsgByMsgId, which therefore
     * matches on msg_id and not on msgid_s.
     */
    public final SharedSQLiteStatement updateMsgByIdStatement;

    /**
     * Overwrites nine display and timing columns of rows matched on msgid_s. Used by
     * updateMessageFields.
     */
    public final SharedSQLiteStatement updateDetailsStatement;

    /**
     * Replaces the msg text of rows matched on msgid_s. Used by updateMsgByMsgIdS.
     */
    public final SharedSQLiteStatement updateMsgByMsgIdStatement;

    /**
     * Sets is_read to 1 for all rows of one uid. Used by markAsRead.
     */
    public final SharedSQLiteStatement markReadStatement;

    /**
     * Empties the whole table. Used by deleteAll.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Only creates the adapter and statement objects. Their SQL is compiled later, when each one
     * is first acquired, so constructing this object does not touch the database.
     */
    public MessageDaoImpl2(@NonNull final RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<MessageInfo>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // nullif turns a bound 0 in the first position into NULL, so a MessageInfo with
                // msgId 0 gets a key assigned by SQLite when msg_id is an integer primary key. OR
                // ABORT makes a constraint conflict throw and undo only this statement.
                return "INSERT OR ABORT INTO `table_message` (`msg_id`,`uid`,`nick_name`,`head_url`,`is_read`,`msg`,`ts`,`send_success`,`is_reply`,`show_time`,`msgid_s`,`type`,`act`,`ts_long`,`ts1`,`isVip`,`headframeurl`,`sensors_data`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    final MessageInfo entity) {
                // Positions 1 to 18 follow the column list in createQuery exactly; reordering one
                // side without the other writes values into the wrong columns. Here msgId 0 is
                // bound as 0 and becomes NULL inside the SQL.
                statement.bindLong(1, entity.msgId);
                // Nullable strings take an explicit bindNull branch because the platform's
                // bindString rejects a null value.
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
                // Booleans are stored as 1 or 0. The readers turn any non-zero value back into
                // true.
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
                // sendSuccess, msgId_s, type, ts_long, ts2 and isVip are bound straight as
                // integers, with no null branch.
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
                // Field ts2 goes to position 15, which is column ts1 in the column list. The
                // readers use the same pairing.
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
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<MessageInfo>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Only the key is compared. A row whose other columns differ from the entity is
                // still deleted.
                return "DELETE FROM `table_message` WHERE `msg_id` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    final MessageInfo entity) {
                // A MessageInfo whose msgId matches no row deletes nothing and raises no error.
                statement.bindLong(1, entity.msgId);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<MessageInfo>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // msg_id appears in both SET and WHERE. The row is found by its current key and
                // the key is rewritten with the same value, so this adapter cannot move a row to a
                // new key. OR ABORT turns a constraint failure into an exception that undoes the
                // statement.
                return "UPDATE OR ABORT `table_message` SET `msg_id` = ?,`uid` = ?,`nick_name` = ?,`head_url` = ?,`is_read` = ?,`msg` = ?,`ts` = ?,`send_success` = ?,`is_reply` = ?,`show_time` = ?,`msgid_s` = ?,`type` = ?,`act` = ?,`ts_long` = ?,`ts1` = ?,`isVip` = ?,`headframeurl` = ?,`sensors_data` = ? WHERE `msg_id` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    final MessageInfo entity) {
                // Positions 1 to 18 repeat the insert binding, and they must stay in step with the
                // SET list above.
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
                // Position 19 is the WHERE key. An entity whose msgId matches no row changes
                // nothing.
                statement.bindLong(19, entity.msgId);
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Matches on msg_id, not on msgid_s.
                final String _query = "delete  from table_message   where msg_id=? ";
                return _query;
            }
        };
        this.deleteByUidStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // If uid is bound as NULL, uid=? is never true, because a comparison with NULL
                // never holds. Nothing is deleted in that case.
                final String _query = "delete  from table_message   where uid=? ";
                return _query;
            }
        };
        this.updateMsgByIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Touches only the msg column. Placeholder 1 is the text and placeholder 2 the
                // msg_id.
                final String _query = "update table_message set msg=? where msg_id=? ";
                return _query;
            }
        };
        this.updateDetailsStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Placeholders run msg, nick_name, head_url, headframeurl, sensors_data, isVip,
                // ts, ts1, ts_long, then msgid_s in WHERE. uid, is_read, type and the other
                // columns are left as they are.
                final String _query = "update table_message set msg=?,nick_name=? ,head_url=? ,headframeurl=? ,sensors_data=? ,isVip=?,ts=?, ts1=? ,ts_long=?  where msgid_s=? ";
                return _query;
            }
        };
        this.updateMsgByMsgIdStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // msgid_s is not the key used by the adapters, so several rows can match, and all
                // of them are updated.
                final String _query = "update table_message set msg=? where msgid_s=? ";
                return _query;
            }
        };
        this.markReadStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // The value 1 is fixed in the SQL. Only uid is bound.
                final String _query = "update table_message set is_read=1 where uid=? ";
                return _query;
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // No placeholders and no WHERE, so every row goes.
                final String _query = "delete  from table_message  ";
                return _query;
            }
        };
    }

    /**
     * Runs the whole batch in one transaction. If any row fails, for example on a conflict under
     * INSERT OR ABORT, the exception skips setTransactionSuccessful and endTransaction rolls back
     * the rows already inserted. The returned ids line up with infos, so two entities passed with
     * msgId 0 yield the two keys SQLite assigned, in order.
     */
    @Override
    public long[] insertMessages(final MessageInfo... infos) {
        // Room's guard that throws, instead of running this blocking call, when a suspending
        // transaction is in progress.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            final long[] _result = this.insertAdapter.insertAndReturnIdsArray(infos);
            // Marks the transaction for commit. Without this line, endTransaction would roll every
            // insert back.
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs on success and on exception alike. It commits only when
            // setTransactionSuccessful was reached.
            this.database.endTransaction();
        }
    }

    /**
     * Each entity is matched by its msgId, and entities with no matching row are skipped silently.
     * The count of changed rows from handleMultiple is dropped, and all updates commit or roll
     * back together.
     */
    @Override
    public void updateMessages(final MessageInfo... infos) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handleMultiple(infos);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * All deletions share one transaction, so an exception partway restores the rows already
     * deleted. Entities whose msgId is absent are skipped without error.
     */
    @Override
    public void deleteMessages(final MessageInfo... infos) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deleteAdapter.handleMultiple(infos);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Follows the order every shared-statement method below uses: acquire, bind, run in a
     * transaction, release. The inner finally ends the transaction before the outer finally hands
     * the statement back.
     */
    @Override
    public void deleteByMsgId(final long msgId) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
        int _argIndex = 1;
        // Binding happens before the transaction opens. The value is held by the acquired
        // statement until it runs.
        _stmt.bindLong(_argIndex, msgId);
        try {
            this.database.beginTransaction();
            try {
                // The count of deleted rows is discarded, so a msgId with no row looks the same to
                // the caller as a successful delete.
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            // Returning the statement lets the next caller reuse the compiled SQL instead of
            // compiling it again.
            this.deleteByIdStatement.release(_stmt);
        }
    }

    /**
     * Removes all messages of one uid in a single statement. A null uid deletes nothing.
     */
    @Override
    public void deleteByUid(final String uid) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteByUidStatement.acquire();
        int _argIndex = 1;
        if (uid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uid);
        }
        try {
            this.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteByUidStatement.release(_stmt);
        }
    }

    /**
     * Uses updateMsgByIdStatement, so msgId is compared with msg_id; the msgid_s counterpart is
     * updateMsgByMsgIdS. Returns the number of rows changed, which is 0 when no row has that
     * msg_id.
     */
    @Override
    public int updateMsgByMsgId(final String msg, final long msgId) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateMsgByIdStatement.acquire();
        int _argIndex = 1;
        if (msg == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, msg);
        }
        // Indexes are 1-based. Index 1 is the new text and index 2 is the key in WHERE.
        _argIndex = 2;
        _stmt.bindLong(_argIndex, msgId);
        try {
            this.database.beginTransaction();
            try {
                // executeUpdateDelete returns the number of rows the UPDATE matched. That number
                // becomes the result once the commit has been marked.
                final int _result = _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.updateMsgByIdStatement.release(_stmt);
        }
    }

    /**
     * Every row sharing msgIdS gets the new text, so the result can exceed 1. For example, two
     * rows with msgid_s 7 give a result of 2.
     */
    @Override
    public int updateMsgByMsgIdS(final String msg, final long msgIdS) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateMsgByMsgIdStatement.acquire();
        int _argIndex = 1;
        if (msg == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, msg);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, msgIdS);
        try {
            this.database.beginTransaction();
            try {
                final int _result = _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.updateMsgByMsgIdStatement.release(_stmt);
        }
    }

    /**
     * Binds the ten arguments in the order of the SQL placeholders. Here ts is seventh, ts1
     * eighth, ts_long ninth, and msgId_s is tenth and used only in WHERE. Returns how many rows
     * with that msgid_s were rewritten, or 0 if none.
     */
    @Override
    public int updateMessageFields(final String msg, final String nick, final String headUrl,
            final String headFrameUrl, final String sensorsdata, final int isvip, final String ts,
            final long ts1, final long tslong, final long msgId_s) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateDetailsStatement.acquire();
        int _argIndex = 1;
        // A null msg writes SQL NULL into the column rather than leaving the old text in place.
        // The same holds for the other four strings.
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
        if (sensorsdata == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, sensorsdata);
        }
        _argIndex = 6;
        // isvip is a primitive int here, so it is always written, with no null case.
        _stmt.bindLong(_argIndex, isvip);
        _argIndex = 7;
        if (ts == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, ts);
        }
        _argIndex = 8;
        // ts1 goes to column ts1, the column that the readers load into field ts2.
        _stmt.bindLong(_argIndex, ts1);
        _argIndex = 9;
        _stmt.bindLong(_argIndex, tslong);
        _argIndex = 10;
        // The only WHERE value. The nine values above it are written to every row that matches.
        _stmt.bindLong(_argIndex, msgId_s);
        try {
            this.database.beginTransaction();
            try {
                final int _result = _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.updateDetailsStatement.release(_stmt);
        }
    }

    /**
     * Returns how many rows the UPDATE matched. SQLite counts rows already at 1 too, so a uid with
     * 3 rows, 1 of them unread, returns 3. A null uid matches no row and returns 0.
     */
    @Override
    public int markAsRead(final String uid) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.markReadStatement.acquire();
        int _argIndex = 1;
        if (uid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uid);
        }
        try {
            this.database.beginTransaction();
            try {
                final int _result = _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
                return _result;
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.markReadStatement.release(_stmt);
        }
    }

    /**
     * Takes no arguments, so nothing is bound between acquire and execution. The deleted-row count
     * is discarded.
     */
    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        try {
            this.database.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deleteAllStatement.release(_stmt);
        }
    }

    /**
     * Reads every row. The query has no ORDER BY, so the list order is whatever SQLite returns.
     */
    @Override
    public List<MessageInfo> getAll() {
        final String _sql = "SELECT * FROM table_message";
        // Takes a query object from Room's shared pool, sized here for zero arguments. The release
        // in finally hands it back to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        // false asks for the cursor as returned rather than copied into memory, and null passes no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow
            // throws if the result lacks any of them.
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
            // The list is sized from the row count. An empty table gives an empty list, never
            // null.
            final List<MessageInfo> _result = new ArrayList<MessageInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MessageInfo _item;
                _item = new MessageInfo();
                // msgId is read without a null check; it is the column the adapters key on.
                _item.msgId = _cursor.getLong(_cursorIndexOfMsgId);
                // Nullable text columns are checked with isNull first, so a stored NULL stays null
                // in the entity.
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
                // Any non-zero value reads as true, so a stored 2 also becomes true.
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
                // Column ts1 is read into field ts2, mirroring the insert binding.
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
            // The cursor is closed before the query goes back to the pool, so a query object
            // handed back for reuse no longer backs an open cursor.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Produces one row per distinct uid, with all NULL uids forming a single group, ordered by ts1
     * descending and then ts_long descending. HAVING max(msg_id) keeps only groups whose largest
     * msg_id is non-zero. The query names no column that picks which row supplies a group's other
     * columns, so SQLite's rules for bare columns in aggregate queries decide it.
     */
    @Override
    public List<MessageInfo> getGroupedByUid() {
        final String _sql = "SELECT * FROM table_message group by uid  having max(msg_id)  order by ts1 desc , ts_long desc ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
            // The row mapping from here down matches getAll field for field, including ts1 into
            // ts2.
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
     * Pages through one uid's messages, newest first by ts1 and then ts_long. count is the page
     * size and offset is the number of rows skipped, so count 20 with offset 40 returns the 41st
     * to 60th rows. In SQLite a negative LIMIT means no limit, so count -1 returns every row after
     * offset. A null uid yields an empty list.
     */
    @Override
    public List<MessageInfo> getPageByUid(final String uid, final int count, final int offset) {
        final String _sql = "SELECT * FROM table_message  where  uid = ?  order by ts1 desc,ts_long desc  limit  ?  offset?";
        // Sized for three placeholders, bound below in the order uid, count, offset.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, count);
        _argIndex = 3;
        // The offset is bound as a row count, not a page number. Page 3 of size 20 therefore needs
        // offset 40.
        _statement.bindLong(_argIndex, offset);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
     * Counts rows whose is_read is exactly 0, across all uids.
     */
    @Override
    public int countUnread() {
        final String _sql = "SELECT count(*) FROM table_message  where is_read=0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            // count(*) yields one row even on an empty table, so an empty table gives 0 from the
            // count itself. The else branch only covers a cursor with no rows.
            if (_cursor.moveToFirst()) {
                // Column 0 is the only column of the count result.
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
     * Counts every row of one uid, read or not. A null uid gives 0, because uid = NULL never
     * holds.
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
        this.database.assertNotSuspendingTransaction();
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
     * Both conditions must hold, so a uid with 5 rows, 2 of them unread, returns 2. After
     * markAsRead for that uid this returns 0.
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
        this.database.assertNotSuspendingTransaction();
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
     * Shows whether a msgid_s is present and how many rows share it. getByMsgIdS keeps only one
     * row, so it cannot tell this.
     */
    @Override
    public int countByMsgIdS(final long msgIdS) {
        final String _sql = "SELECT count(*) FROM table_message  where msgid_s = ?   ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, msgIdS);
        this.database.assertNotSuspendingTransaction();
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
     * Returns null when no row has msgIdS. When several rows share it, only the first one the
     * cursor yields is mapped; there is no ORDER BY, so which row that is isn't fixed.
     */
    @Override
    public MessageInfo getByMsgIdS(final long msgIdS) {
        final String _sql = "SELECT * FROM table_message  where msgid_s = ?   ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, msgIdS);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
            final MessageInfo _result;
            // Only the first row is read, and any later rows are left unread in the cursor.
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
                // A missing row gives null rather than an exception, so callers must check the
                // result.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Hands this DAO, the message and msgId to MessageUpdateHelper and returns its int unchanged.
     * No transaction is opened at this level.
     */
    @Override
    public int updateMessageById(MessageInfo message, long msgId) {
        return MessageUpdateHelper.updateMessage(this, message, msgId);
    }

    /**
     * Returns an empty list because every column here maps to a string, integer or boolean that
     * Room binds without a type converter.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
