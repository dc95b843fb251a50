/*
 * Stores UserSessionInfo records in the T_UserSessionInfo table through Room and reads them back.
 * The constructor builds three write helpers for one database. Two entity adapters bind the same
 * 27 columns in a fixed positional order, and a shared statement serves the auto-login update. The
 * read methods run a pooled query and copy each row field by field into a new UserSessionInfo,
 * looking columns up by name; the count query reads a single value instead. Every read method
 * closes the cursor and releases the query in a finally block. Batch inserts, batch updates and
 * the auto-login update each run inside a transaction, and two methods hand off to
 * UserSessionDaoDefaults instead of touching the database themselves.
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

import app.session.model.UserSessionInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements UserSessionDao against a single RoomDatabase. It holds no state besides the final
 * fields set in the constructor, and every method works directly on that database.
 */
public final class UserSessionDaoImpl implements UserSessionDao {
  /**
   * Database that every method checks and runs against; the three statement helpers below are tied
   * to it at construction.
   */
  public final RoomDatabase __db;

  /**
   * Supplies the INSERT text and the per-session binding used by the varargs insert.
   */
  public final EntityInsertionAdapter<UserSessionInfo> __insertionAdapterOfUserSessionInfo;

  /**
   * Supplies the UPDATE keyed on uid and its binding, used by update.
   */
  public final EntityDeletionOrUpdateAdapter<UserSessionInfo> __updateAdapterOfUserSessionInfo;

  /**
   * Compiled statement shared across updateAutoLogin calls; each acquire must be paired with a
   * release so later calls can reuse it.
   */
  public final SharedSQLiteStatement __preparedStmtOfUpdateAutoLogin;

  /**
   * Wires the three statement helpers to the given database; each keeps its own SQL text and
   * binding logic, and the public methods below only supply values.
   */
  public UserSessionDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter: insertAndReturnIdsArray calls bind once per session before executing this
    // statement.
    this.__insertionAdapterOfUserSessionInfo = new EntityInsertionAdapter<UserSessionInfo>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column order here fixes the placeholder numbers used in bind: placeholder n receives
        // the n-th listed column, so adding or reordering a column means renumbering every bind
        // call after it. OR ABORT makes a constraint conflict fail the statement with an exception
        // instead of replacing the row.
        return "INSERT OR ABORT INTO `T_UserSessionInfo` (`password`,`autoLogin`,`remember`,`login`,`lastLoginTime`,`nickName`,`flag`,`sex`,`money`,`giftMoney`,`payUrl`,`userId`,`uid`,`userHeadImg`,`viplv`,`acc`,`eMail`,`explv`,`phone`,`moneyMethod`,`isVip`,`headframeurl`,`facebook`,`introduce`,`hasSignCard`,`loginNum`,`isNewBatchBuy`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all 27 placeholders from one session. Nullable strings go through a null check and
      // are stored as SQL NULL, because bindString rejects null; numeric and boolean fields are
      // bound directly.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          final UserSessionInfo value) {
        // Placeholder 1 is the password column; a null password is stored as SQL NULL.
        if (value.password == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.password);
        }
        // autoLogin, remember and login are integer columns, not booleans, so any int value is
        // stored as is; findLoggedIn later matches login against exactly 1.
        stmt.bindLong(2, value.autoLogin);
        stmt.bindLong(3, value.remember);
        stmt.bindLong(4, value.login);
        if (value.lastLoginTime == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.lastLoginTime);
        }
        if (value.nickName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.nickName);
        }
        // From here several values come through getters rather than fields, so whatever those
        // getters return is what gets stored, while the read methods assign the fields directly.
        stmt.bindLong(7, value.getFlag());
        stmt.bindLong(8, value.getSex());
        stmt.bindLong(9, value.getMoney());
        stmt.bindLong(10, value.getGiftMoney());
        if (value.getPayUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPayUrl());
        }
        // The userId column is filled from getAccount(); the read methods put it back into the
        // userId field.
        if (value.getAccount() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAccount());
        }
        stmt.bindLong(13, value.getUid());
        if (value.getUserHeadImg() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUserHeadImg());
        }
        stmt.bindLong(15, value.getVipLv());
        stmt.bindLong(16, value.getAcc());
        if (value.getEmail() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getEmail());
        }
        stmt.bindLong(18, value.getExpLv());
        if (value.phone == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.phone);
        }
        stmt.bindLong(20, value.moneyMethod);
        // Booleans are stored as 1 or 0 because SQLite has no boolean type; the read side turns
        // any nonzero value back into true.
        final int _tmp = value.isVip ? 1 : 0;
        stmt.bindLong(21, _tmp);
        if (value.headFrameUrl == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.headFrameUrl);
        }
        if (value.facebook == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.facebook);
        }
        if (value.introduction == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.introduction);
        }
        final int _tmp_1 = value.hasSignCard ? 1 : 0;
        stmt.bindLong(25, _tmp_1);
        // loginNum sits between the two boolean flags to keep the column order of the INSERT text.
        stmt.bindLong(26, value.loginNum);
        final int _tmp_2 = value.isNewBatchBuy ? 1 : 0;
        stmt.bindLong(27, _tmp_2);
      }
    };
    // Binds the same columns as the insert adapter, plus the key for the WHERE clause; the two
    // adapters must be kept in step whenever a column changes.
    this.__updateAdapterOfUserSessionInfo = new EntityDeletionOrUpdateAdapter<UserSessionInfo>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Rows are matched on uid, so a session whose uid is not already in the table changes
        // nothing and adds 0 to the total. uid is also in the SET list, where it is rebound to the
        // same value.
        return "UPDATE OR ABORT `T_UserSessionInfo` SET `password` = ?,`autoLogin` = ?,`remember` = ?,`login` = ?,`lastLoginTime` = ?,`nickName` = ?,`flag` = ?,`sex` = ?,`money` = ?,`giftMoney` = ?,`payUrl` = ?,`userId` = ?,`uid` = ?,`userHeadImg` = ?,`viplv` = ?,`acc` = ?,`eMail` = ?,`explv` = ?,`phone` = ?,`moneyMethod` = ?,`isVip` = ?,`headframeurl` = ?,`facebook` = ?,`introduce` = ?,`hasSignCard` = ?,`loginNum` = ?,`isNewBatchBuy` = ? WHERE `uid` = ?";
      }

      // Placeholders 1 to 27 match the insert order exactly, and placeholder 28 is the WHERE
      // value.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          final UserSessionInfo value) {
        if (value.password == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.password);
        }
        // Positions 2 to 4 carry the same three int fields as on insert.
        stmt.bindLong(2, value.autoLogin);
        stmt.bindLong(3, value.remember);
        stmt.bindLong(4, value.login);
        if (value.lastLoginTime == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.lastLoginTime);
        }
        if (value.nickName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.nickName);
        }
        stmt.bindLong(7, value.getFlag());
        stmt.bindLong(8, value.getSex());
        stmt.bindLong(9, value.getMoney());
        stmt.bindLong(10, value.getGiftMoney());
        if (value.getPayUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPayUrl());
        }
        if (value.getAccount() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAccount());
        }
        // uid is written into the SET list here, and placeholder 28 repeats it for the match.
        stmt.bindLong(13, value.getUid());
        if (value.getUserHeadImg() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUserHeadImg());
        }
        stmt.bindLong(15, value.getVipLv());
        stmt.bindLong(16, value.getAcc());
        if (value.getEmail() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getEmail());
        }
        stmt.bindLong(18, value.getExpLv());
        if (value.phone == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.phone);
        }
        stmt.bindLong(20, value.moneyMethod);
        final int _tmp = value.isVip ? 1 : 0;
        stmt.bindLong(21, _tmp);
        if (value.headFrameUrl == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.headFrameUrl);
        }
        if (value.facebook == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.facebook);
        }
        if (value.introduction == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.introduction);
        }
        final int _tmp_1 = value.hasSignCard ? 1 : 0;
        stmt.bindLong(25, _tmp_1);
        stmt.bindLong(26, value.loginNum);
        final int _tmp_2 = value.isNewBatchBuy ? 1 : 0;
        stmt.bindLong(27, _tmp_2);
        // Binds uid a second time as the match key; it is the same getUid() value as placeholder
        // 13, so the row keeps its uid.
        stmt.bindLong(28, value.getUid());
      }
    };
    // Statement behind updateAutoLogin, shared by every call on this DAO.
    this.__preparedStmtOfUpdateAutoLogin = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With no WHERE clause, the statement sets autoLogin and login to the same two values on
        // every row of the table, so the count it reports equals the number of rows in the table.
        final String _query = " update T_UserSessionInfo set autoLogin=? ,login=?";
        return _query;
      }
    };
  }

  // Delegates to the shared default implementation of the DAO interface.
  @Override
  public long insert(final UserSessionInfo session) {
    // Returns whatever UserSessionDaoDefaults.insert gives for this DAO and session; this method
    // itself opens no transaction and makes no database check.
    return UserSessionDaoDefaults.insert(this, session);
  }

  /**
   * Inserts all sessions as one unit and returns their row ids in argument order; an empty array
   * still opens and commits a transaction and yields an empty array.
   */
  @Override
  public long[] insert(final UserSessionInfo... sessions) {
    // Room's guard, which throws if this blocking call is made while a suspending transaction is
    // active.
    __db.assertNotSuspendingTransaction();
    // The transaction is opened before the adapter runs, so a conflict on the third of five
    // sessions also rolls back the first two.
    __db.beginTransaction();
    try {
      // Binds and executes the INSERT once per session, collecting each new row id; a conflict
      // throws out of here before setTransactionSuccessful is reached.
      final long[] _result = __insertionAdapterOfUserSessionInfo.insertAndReturnIdsArray(sessions);
      // Reached only when every insert succeeded; marks the transaction to be committed by
      // endTransaction.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Commits if the transaction was marked successful and rolls back otherwise; it sits in
      // finally so the transaction is closed even when an insert throws.
      __db.endTransaction();
    }
  }

  /**
   * Updates each session by uid in one transaction and returns the summed count of changed rows;
   * for three sessions of which two uids exist in the table, the result is 2.
   */
  @Override
  public int update(final UserSessionInfo... sessions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the UPDATE once per session and adds up the rows each run affected.
      final int _total = __updateAdapterOfUserSessionInfo.handleMultiple(sessions);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      // As in insert, the whole batch is rolled back if any single update threw.
      __db.endTransaction();
    }
  }

  // Delegates to the shared default implementation of the DAO interface.
  @Override
  public int saveAll(final UserSessionInfo... sessions) {
    // Returns the count from UserSessionDaoDefaults.saveAll unchanged; this method adds no
    // transaction or guard around the call.
    return UserSessionDaoDefaults.saveAll(this, sessions);
  }

  /**
   * Loads every session row in whatever order SQLite returns them, with no ORDER BY; an empty
   * table gives an empty list, not null.
   */
  @Override
  public List<UserSessionInfo> getAll() {
    // A plain SELECT *, so the row mapping below depends on finding each column by name rather
    // than by position.
    final String _sql = "SELECT * FROM T_UserSessionInfo";
    // Takes a query object from Room's pool with zero bind arguments; it must be released once the
    // cursor is done, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same guard as the write methods, checked before any cursor is opened.
    __db.assertNotSuspendingTransaction();
    // Runs the query without a cancellation signal and without asking for a copied cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, because SELECT * gives no
      // guaranteed column order; getColumnIndexOrThrow throws if a column named here is missing
      // from the result.
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfAutoLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "autoLogin");
      final int _cursorIndexOfRemember = CursorUtil.getColumnIndexOrThrow(_cursor, "remember");
      final int _cursorIndexOfLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "login");
      final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoginTime");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "money");
      final int _cursorIndexOfGiftMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "giftMoney");
      final int _cursorIndexOfPayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "payUrl");
      // The userId column is read through an index named for the account, matching how the writers
      // bind getAccount() into it.
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUserHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "userHeadImg");
      final int _cursorIndexOfVipLv = CursorUtil.getColumnIndexOrThrow(_cursor, "viplv");
      final int _cursorIndexOfAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "acc");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "eMail");
      final int _cursorIndexOfExpLv = CursorUtil.getColumnIndexOrThrow(_cursor, "explv");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfMoneyMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "moneyMethod");
      final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
      final int _cursorIndexOfHeadFrameUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "headframeurl");
      final int _cursorIndexOfFacebook = CursorUtil.getColumnIndexOrThrow(_cursor, "facebook");
      final int _cursorIndexOfIntroduction = CursorUtil.getColumnIndexOrThrow(_cursor, "introduce");
      final int _cursorIndexOfHasSignCard = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSignCard");
      final int _cursorIndexOfLoginNum = CursorUtil.getColumnIndexOrThrow(_cursor, "loginNum");
      final int _cursorIndexOfIsNewBatchBuy = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewBatchBuy");
      // The list is sized to the row count up front, so it does not grow while rows are copied.
      final List<UserSessionInfo> _result = new ArrayList<UserSessionInfo>(_cursor.getCount());
      // The cursor starts before the first row, so each pass handles one row and the loop ends
      // after the last; zero rows skip the loop entirely.
      while(_cursor.moveToNext()) {
        final UserSessionInfo _item;
        _item = new UserSessionInfo();
        final String _tmpPassword;
        // String columns are checked with isNull so that SQL NULL becomes Java null; the integer
        // columns below are read with getInt without such a check.
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        _item.password = _tmpPassword;
        // autoLogin, remember and login come back as raw ints, so the value read is the value
        // written.
        _item.autoLogin = _cursor.getInt(_cursorIndexOfAutoLogin);
        _item.remember = _cursor.getInt(_cursorIndexOfRemember);
        _item.login = _cursor.getInt(_cursorIndexOfLogin);
        if (_cursor.isNull(_cursorIndexOfLastLoginTime)) {
          _item.lastLoginTime = null;
        } else {
          _item.lastLoginTime = _cursor.getString(_cursorIndexOfLastLoginTime);
        }
        if (_cursor.isNull(_cursorIndexOfNickName)) {
          _item.nickName = null;
        } else {
          _item.nickName = _cursor.getString(_cursorIndexOfNickName);
        }
        _item.flag = _cursor.getInt(_cursorIndexOfFlag);
        _item.sex = _cursor.getInt(_cursorIndexOfSex);
        _item.money = _cursor.getInt(_cursorIndexOfMoney);
        _item.giftMoney = _cursor.getInt(_cursorIndexOfGiftMoney);
        if (_cursor.isNull(_cursorIndexOfPayUrl)) {
          _item.payUrl = null;
        } else {
          _item.payUrl = _cursor.getString(_cursorIndexOfPayUrl);
        }
        // A NULL userId column gives a null userId field.
        if (_cursor.isNull(_cursorIndexOfAccount)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfAccount);
        }
        // uid is read as a long, matching bindLong on the write side, so ids beyond the int range
        // survive a round trip.
        _item.uid = _cursor.getLong(_cursorIndexOfUid);
        if (_cursor.isNull(_cursorIndexOfUserHeadImg)) {
          _item.userHeadImg = null;
        } else {
          _item.userHeadImg = _cursor.getString(_cursorIndexOfUserHeadImg);
        }
        _item.vipLv = _cursor.getInt(_cursorIndexOfVipLv);
        _item.acc = _cursor.getInt(_cursorIndexOfAcc);
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _item.eMail = null;
        } else {
          _item.eMail = _cursor.getString(_cursorIndexOfEmail);
        }
        _item.expLv = _cursor.getInt(_cursorIndexOfExpLv);
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        _item.phone = _tmpPhone;
        _item.moneyMethod = _cursor.getInt(_cursorIndexOfMoneyMethod);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVip);
        // Any nonzero value means true, so a stored 2 reads back as true, just like 1.
        _item.isVip = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfHeadFrameUrl)) {
          _item.headFrameUrl = null;
        } else {
          _item.headFrameUrl = _cursor.getString(_cursorIndexOfHeadFrameUrl);
        }
        if (_cursor.isNull(_cursorIndexOfFacebook)) {
          _item.facebook = null;
        } else {
          _item.facebook = _cursor.getString(_cursorIndexOfFacebook);
        }
        if (_cursor.isNull(_cursorIndexOfIntroduction)) {
          _item.introduction = null;
        } else {
          _item.introduction = _cursor.getString(_cursorIndexOfIntroduction);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasSignCard);
        _item.hasSignCard = _tmp_1 != 0;
        _item.loginNum = _cursor.getInt(_cursorIndexOfLoginNum);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsNewBatchBuy);
        _item.isNewBatchBuy = _tmp_2 != 0;
        _result.add(_item);
      }
      // The cursor has been fully drained into this list before it is returned.
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both steps run even when a
      // column lookup throws.
      _cursor.close();
      // Returns the query object to Room's pool; it must not be used after this.
      _statement.release();
    }
  }

  /**
   * Maps rows the same way as getAll, but sorted by lastLoginTime from highest to lowest.
   */
  @Override
  public List<UserSessionInfo> findAllOrderedByLastLogin() {
    // lastLoginTime is a text column, so the sort compares strings character by character: in
    // descending order '9' comes before '10'. SQLite treats NULL as smaller than any value, so
    // rows without a time come last.
    final String _sql = " select * from T_UserSessionInfo  order by lastLoginTime desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfAutoLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "autoLogin");
      final int _cursorIndexOfRemember = CursorUtil.getColumnIndexOrThrow(_cursor, "remember");
      final int _cursorIndexOfLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "login");
      final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoginTime");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "money");
      final int _cursorIndexOfGiftMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "giftMoney");
      final int _cursorIndexOfPayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "payUrl");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUserHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "userHeadImg");
      final int _cursorIndexOfVipLv = CursorUtil.getColumnIndexOrThrow(_cursor, "viplv");
      final int _cursorIndexOfAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "acc");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "eMail");
      final int _cursorIndexOfExpLv = CursorUtil.getColumnIndexOrThrow(_cursor, "explv");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfMoneyMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "moneyMethod");
      final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
      final int _cursorIndexOfHeadFrameUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "headframeurl");
      final int _cursorIndexOfFacebook = CursorUtil.getColumnIndexOrThrow(_cursor, "facebook");
      final int _cursorIndexOfIntroduction = CursorUtil.getColumnIndexOrThrow(_cursor, "introduce");
      final int _cursorIndexOfHasSignCard = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSignCard");
      final int _cursorIndexOfLoginNum = CursorUtil.getColumnIndexOrThrow(_cursor, "loginNum");
      final int _cursorIndexOfIsNewBatchBuy = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewBatchBuy");
      final List<UserSessionInfo> _result = new ArrayList<UserSessionInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserSessionInfo _item;
        _item = new UserSessionInfo();
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        _item.password = _tmpPassword;
        _item.autoLogin = _cursor.getInt(_cursorIndexOfAutoLogin);
        _item.remember = _cursor.getInt(_cursorIndexOfRemember);
        _item.login = _cursor.getInt(_cursorIndexOfLogin);
        if (_cursor.isNull(_cursorIndexOfLastLoginTime)) {
          _item.lastLoginTime = null;
        } else {
          _item.lastLoginTime = _cursor.getString(_cursorIndexOfLastLoginTime);
        }
        if (_cursor.isNull(_cursorIndexOfNickName)) {
          _item.nickName = null;
        } else {
          _item.nickName = _cursor.getString(_cursorIndexOfNickName);
        }
        _item.flag = _cursor.getInt(_cursorIndexOfFlag);
        _item.sex = _cursor.getInt(_cursorIndexOfSex);
        _item.money = _cursor.getInt(_cursorIndexOfMoney);
        _item.giftMoney = _cursor.getInt(_cursorIndexOfGiftMoney);
        if (_cursor.isNull(_cursorIndexOfPayUrl)) {
          _item.payUrl = null;
        } else {
          _item.payUrl = _cursor.getString(_cursorIndexOfPayUrl);
        }
        if (_cursor.isNull(_cursorIndexOfAccount)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfAccount);
        }
        _item.uid = _cursor.getLong(_cursorIndexOfUid);
        if (_cursor.isNull(_cursorIndexOfUserHeadImg)) {
          _item.userHeadImg = null;
        } else {
          _item.userHeadImg = _cursor.getString(_cursorIndexOfUserHeadImg);
        }
        _item.vipLv = _cursor.getInt(_cursorIndexOfVipLv);
        _item.acc = _cursor.getInt(_cursorIndexOfAcc);
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _item.eMail = null;
        } else {
          _item.eMail = _cursor.getString(_cursorIndexOfEmail);
        }
        _item.expLv = _cursor.getInt(_cursorIndexOfExpLv);
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        _item.phone = _tmpPhone;
        _item.moneyMethod = _cursor.getInt(_cursorIndexOfMoneyMethod);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVip);
        _item.isVip = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfHeadFrameUrl)) {
          _item.headFrameUrl = null;
        } else {
          _item.headFrameUrl = _cursor.getString(_cursorIndexOfHeadFrameUrl);
        }
        if (_cursor.isNull(_cursorIndexOfFacebook)) {
          _item.facebook = null;
        } else {
          _item.facebook = _cursor.getString(_cursorIndexOfFacebook);
        }
        if (_cursor.isNull(_cursorIndexOfIntroduction)) {
          _item.introduction = null;
        } else {
          _item.introduction = _cursor.getString(_cursorIndexOfIntroduction);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasSignCard);
        _item.hasSignCard = _tmp_1 != 0;
        _item.loginNum = _cursor.getInt(_cursorIndexOfLoginNum);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsNewBatchBuy);
        _item.isNewBatchBuy = _tmp_2 != 0;
        _result.add(_item);
      }
      // The rows arrive already ordered by SQLite, so the list keeps that order and nothing is
      // sorted in Java.
      return _result;
    } finally {
      // Same cleanup order as getAll: close the cursor, then return the query to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps rows the same way as getAll, limited to rows whose login column equals 1.
   */
  @Override
  public List<UserSessionInfo> findLoggedIn() {
    // Matches login = 1 exactly, so a row with login 2 or NULL is left out.
    final String _sql = " select * from T_UserSessionInfo   where login =1";
    // Needs no bind arguments because the 1 is written into the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfAutoLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "autoLogin");
      final int _cursorIndexOfRemember = CursorUtil.getColumnIndexOrThrow(_cursor, "remember");
      final int _cursorIndexOfLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "login");
      final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoginTime");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "money");
      final int _cursorIndexOfGiftMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "giftMoney");
      final int _cursorIndexOfPayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "payUrl");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUserHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "userHeadImg");
      final int _cursorIndexOfVipLv = CursorUtil.getColumnIndexOrThrow(_cursor, "viplv");
      final int _cursorIndexOfAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "acc");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "eMail");
      final int _cursorIndexOfExpLv = CursorUtil.getColumnIndexOrThrow(_cursor, "explv");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfMoneyMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "moneyMethod");
      final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
      final int _cursorIndexOfHeadFrameUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "headframeurl");
      final int _cursorIndexOfFacebook = CursorUtil.getColumnIndexOrThrow(_cursor, "facebook");
      final int _cursorIndexOfIntroduction = CursorUtil.getColumnIndexOrThrow(_cursor, "introduce");
      final int _cursorIndexOfHasSignCard = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSignCard");
      final int _cursorIndexOfLoginNum = CursorUtil.getColumnIndexOrThrow(_cursor, "loginNum");
      final int _cursorIndexOfIsNewBatchBuy = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewBatchBuy");
      final List<UserSessionInfo> _result = new ArrayList<UserSessionInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserSessionInfo _item;
        _item = new UserSessionInfo();
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        _item.password = _tmpPassword;
        _item.autoLogin = _cursor.getInt(_cursorIndexOfAutoLogin);
        _item.remember = _cursor.getInt(_cursorIndexOfRemember);
        _item.login = _cursor.getInt(_cursorIndexOfLogin);
        if (_cursor.isNull(_cursorIndexOfLastLoginTime)) {
          _item.lastLoginTime = null;
        } else {
          _item.lastLoginTime = _cursor.getString(_cursorIndexOfLastLoginTime);
        }
        if (_cursor.isNull(_cursorIndexOfNickName)) {
          _item.nickName = null;
        } else {
          _item.nickName = _cursor.getString(_cursorIndexOfNickName);
        }
        _item.flag = _cursor.getInt(_cursorIndexOfFlag);
        _item.sex = _cursor.getInt(_cursorIndexOfSex);
        _item.money = _cursor.getInt(_cursorIndexOfMoney);
        _item.giftMoney = _cursor.getInt(_cursorIndexOfGiftMoney);
        if (_cursor.isNull(_cursorIndexOfPayUrl)) {
          _item.payUrl = null;
        } else {
          _item.payUrl = _cursor.getString(_cursorIndexOfPayUrl);
        }
        if (_cursor.isNull(_cursorIndexOfAccount)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfAccount);
        }
        _item.uid = _cursor.getLong(_cursorIndexOfUid);
        if (_cursor.isNull(_cursorIndexOfUserHeadImg)) {
          _item.userHeadImg = null;
        } else {
          _item.userHeadImg = _cursor.getString(_cursorIndexOfUserHeadImg);
        }
        _item.vipLv = _cursor.getInt(_cursorIndexOfVipLv);
        _item.acc = _cursor.getInt(_cursorIndexOfAcc);
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _item.eMail = null;
        } else {
          _item.eMail = _cursor.getString(_cursorIndexOfEmail);
        }
        _item.expLv = _cursor.getInt(_cursorIndexOfExpLv);
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        _item.phone = _tmpPhone;
        _item.moneyMethod = _cursor.getInt(_cursorIndexOfMoneyMethod);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVip);
        _item.isVip = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfHeadFrameUrl)) {
          _item.headFrameUrl = null;
        } else {
          _item.headFrameUrl = _cursor.getString(_cursorIndexOfHeadFrameUrl);
        }
        if (_cursor.isNull(_cursorIndexOfFacebook)) {
          _item.facebook = null;
        } else {
          _item.facebook = _cursor.getString(_cursorIndexOfFacebook);
        }
        if (_cursor.isNull(_cursorIndexOfIntroduction)) {
          _item.introduction = null;
        } else {
          _item.introduction = _cursor.getString(_cursorIndexOfIntroduction);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasSignCard);
        _item.hasSignCard = _tmp_1 != 0;
        _item.loginNum = _cursor.getInt(_cursorIndexOfLoginNum);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsNewBatchBuy);
        _item.isNewBatchBuy = _tmp_2 != 0;
        _result.add(_item);
      }
      // Every element of this list has login equal to 1; the list is empty if none matched.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts the rows whose userId equals the given account.
   */
  @Override
  public int countByUserId(final String account) {
    // count(*) without GROUP BY yields exactly one row, so the result is that row's single value.
    final String _sql = " select count(*) from T_UserSessionInfo where userId=?";
    // Reserves one argument slot, filled with the account just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null account binds SQL NULL, and userId = NULL is never true in SQL, so null input counts
    // 0 rather than matching rows whose userId is NULL.
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Falls back to 0 if the cursor has no row; with count(*) the first branch is the one taken.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Released in finally, as in the list queries, so an exception from getInt does not leak the
      // cursor or the pooled query.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose userId equals the account, mapped as in getAll; the return type is a
   * list, so all matching rows come back.
   */
  @Override
  public List<UserSessionInfo> findByUserId(final String account) {
    final String _sql = " select * from T_UserSessionInfo where userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in countByUserId, a null account matches no row, so the result is an empty list.
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfAutoLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "autoLogin");
      final int _cursorIndexOfRemember = CursorUtil.getColumnIndexOrThrow(_cursor, "remember");
      final int _cursorIndexOfLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "login");
      final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastLoginTime");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "flag");
      final int _cursorIndexOfSex = CursorUtil.getColumnIndexOrThrow(_cursor, "sex");
      final int _cursorIndexOfMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "money");
      final int _cursorIndexOfGiftMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "giftMoney");
      final int _cursorIndexOfPayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "payUrl");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfUserHeadImg = CursorUtil.getColumnIndexOrThrow(_cursor, "userHeadImg");
      final int _cursorIndexOfVipLv = CursorUtil.getColumnIndexOrThrow(_cursor, "viplv");
      final int _cursorIndexOfAcc = CursorUtil.getColumnIndexOrThrow(_cursor, "acc");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "eMail");
      final int _cursorIndexOfExpLv = CursorUtil.getColumnIndexOrThrow(_cursor, "explv");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfMoneyMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "moneyMethod");
      final int _cursorIndexOfIsVip = CursorUtil.getColumnIndexOrThrow(_cursor, "isVip");
      final int _cursorIndexOfHeadFrameUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "headframeurl");
      final int _cursorIndexOfFacebook = CursorUtil.getColumnIndexOrThrow(_cursor, "facebook");
      final int _cursorIndexOfIntroduction = CursorUtil.getColumnIndexOrThrow(_cursor, "introduce");
      final int _cursorIndexOfHasSignCard = CursorUtil.getColumnIndexOrThrow(_cursor, "hasSignCard");
      final int _cursorIndexOfLoginNum = CursorUtil.getColumnIndexOrThrow(_cursor, "loginNum");
      final int _cursorIndexOfIsNewBatchBuy = CursorUtil.getColumnIndexOrThrow(_cursor, "isNewBatchBuy");
      final List<UserSessionInfo> _result = new ArrayList<UserSessionInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserSessionInfo _item;
        _item = new UserSessionInfo();
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        _item.password = _tmpPassword;
        _item.autoLogin = _cursor.getInt(_cursorIndexOfAutoLogin);
        _item.remember = _cursor.getInt(_cursorIndexOfRemember);
        _item.login = _cursor.getInt(_cursorIndexOfLogin);
        if (_cursor.isNull(_cursorIndexOfLastLoginTime)) {
          _item.lastLoginTime = null;
        } else {
          _item.lastLoginTime = _cursor.getString(_cursorIndexOfLastLoginTime);
        }
        if (_cursor.isNull(_cursorIndexOfNickName)) {
          _item.nickName = null;
        } else {
          _item.nickName = _cursor.getString(_cursorIndexOfNickName);
        }
        _item.flag = _cursor.getInt(_cursorIndexOfFlag);
        _item.sex = _cursor.getInt(_cursorIndexOfSex);
        _item.money = _cursor.getInt(_cursorIndexOfMoney);
        _item.giftMoney = _cursor.getInt(_cursorIndexOfGiftMoney);
        if (_cursor.isNull(_cursorIndexOfPayUrl)) {
          _item.payUrl = null;
        } else {
          _item.payUrl = _cursor.getString(_cursorIndexOfPayUrl);
        }
        if (_cursor.isNull(_cursorIndexOfAccount)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfAccount);
        }
        _item.uid = _cursor.getLong(_cursorIndexOfUid);
        if (_cursor.isNull(_cursorIndexOfUserHeadImg)) {
          _item.userHeadImg = null;
        } else {
          _item.userHeadImg = _cursor.getString(_cursorIndexOfUserHeadImg);
        }
        _item.vipLv = _cursor.getInt(_cursorIndexOfVipLv);
        _item.acc = _cursor.getInt(_cursorIndexOfAcc);
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _item.eMail = null;
        } else {
          _item.eMail = _cursor.getString(_cursorIndexOfEmail);
        }
        _item.expLv = _cursor.getInt(_cursorIndexOfExpLv);
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        _item.phone = _tmpPhone;
        _item.moneyMethod = _cursor.getInt(_cursorIndexOfMoneyMethod);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVip);
        _item.isVip = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfHeadFrameUrl)) {
          _item.headFrameUrl = null;
        } else {
          _item.headFrameUrl = _cursor.getString(_cursorIndexOfHeadFrameUrl);
        }
        if (_cursor.isNull(_cursorIndexOfFacebook)) {
          _item.facebook = null;
        } else {
          _item.facebook = _cursor.getString(_cursorIndexOfFacebook);
        }
        if (_cursor.isNull(_cursorIndexOfIntroduction)) {
          _item.introduction = null;
        } else {
          _item.introduction = _cursor.getString(_cursorIndexOfIntroduction);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasSignCard);
        _item.hasSignCard = _tmp_1 != 0;
        _item.loginNum = _cursor.getInt(_cursorIndexOfLoginNum);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsNewBatchBuy);
        _item.isNewBatchBuy = _tmp_2 != 0;
        _result.add(_item);
      }
      // Empty when no row has this userId.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sets autoLogin to auto and login to login on every row, and returns the number of rows
   * written; login is taken as a long and bound into an integer column.
   */
  @Override
  public int updateAutoLogin(final int auto, final long login) {
    // The guard runs before the statement is borrowed, so a rejected call leaves the shared
    // statement untouched.
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement; the outer finally hands it back even if the
    // transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAutoLogin.acquire();
    int _argIndex = 1;
    // Arguments are bound before the transaction opens: placeholder 1 is autoLogin and placeholder
    // 2 is login, following the SET order in the SQL.
    _stmt.bindLong(_argIndex, auto);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, login);
    // The outer try only releases the statement, while the inner one manages the transaction.
    try {
      __db.beginTransaction();
      try {
        // Returns how many rows the UPDATE touched, for example 3 when the table holds three
        // sessions.
        final int _result = _stmt.executeUpdateDelete();
        // Reached only if the UPDATE did not throw; otherwise endTransaction rolls the change
        // back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Releasing lets the next updateAutoLogin call reuse the same compiled statement.
      __preparedStmtOfUpdateAutoLogin.release(_stmt);
    }
  }

  /**
   * Lists the type converters this DAO relies on. It needs none, because every field is bound and
   * read directly as an integer or a string.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The empty list is immutable, so callers must not add to it.
    return Collections.emptyList();
  }
}
