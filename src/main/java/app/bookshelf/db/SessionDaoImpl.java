/*
 * Maps UserSessionInfo objects to and from rows of the T_UserSessionInfo table through a Room
 * database. Writes use three reusable statements built in the constructor: a 27-column insert, an
 * update that rewrites all 27 columns of the row whose uid matches, and a bulk statement that sets
 * autoLogin and login on every row. Reads run a SQL query and look up each column's index once.
 * They then copy every cursor row field by field into a new UserSessionInfo, turning SQL NULL into
 * Java null and nonzero integers into true. Each blocking call first checks that the database is
 * not in a suspending transaction, and writes run inside a transaction that rolls back if anything
 * throws.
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
 * All state is four final fields assigned once in the constructor; no method reassigns them, and
 * the statements they hold are checked out and returned within each call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SessionDaoImpl implements UserSessionDao {
  // The database that every query, statement and transaction here runs against; each adapter is
  // also given it so it can compile its SQL there.
  public final RoomDatabase __db;

  // Holds the INSERT text and the binding of positions 1 to 27 that insertAndReturnIds relies on.
  public final EntityInsertionAdapter<UserSessionInfo> __insertionAdapterOfUserSessionInfo;

  // Runs the UPDATE statement built below, not a DELETE: update() passes objects to it, and each
  // object rewrites the row whose uid equals its own.
  public final EntityDeletionOrUpdateAdapter<UserSessionInfo> __deletionAdapterOfUserSessionInfo;

  // Reusable statement for updateAutoLogin; its SQL has no WHERE clause, so one execution touches
  // every row in the table.
  public final SharedSQLiteStatement __preparedStmtOfUpdateAutoLogin;

  // Only builds statement templates and runs no SQL; each adapter's query text is compiled against
  // __db when a statement is first acquired.
  public SessionDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserSessionInfo = new EntityInsertionAdapter<UserSessionInfo>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column order here fixes the placeholder positions that bind() fills: 1 is password,
        // 12 is userId, 13 is uid and 27 is isNewBatchBuy. Reordering one side without the other
        // writes values into the wrong columns. OR ABORT makes a constraint conflict, such as a
        // duplicate key, raise an exception instead of replacing the existing row.
        return "INSERT OR ABORT INTO `T_UserSessionInfo` (`password`,`autoLogin`,`remember`,`login`,`lastLoginTime`,`nickName`,`flag`,`sex`,`money`,`giftMoney`,`payUrl`,`userId`,`uid`,`userHeadImg`,`viplv`,`acc`,`eMail`,`explv`,`phone`,`moneyMethod`,`isVip`,`headframeurl`,`facebook`,`introduce`,`hasSignCard`,`loginNum`,`isNewBatchBuy`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final UserSessionInfo value) {
        if (value.password == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.password);
        }
        // int fields widen to long for bindLong, so an autoLogin of 1 is stored as the integer 1.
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
        // These four values are read through getters, while the cursor loops below assign the
        // public fields flag, sex, money and giftMoney directly.
        stmt.bindLong(7, value.getFlag());
        stmt.bindLong(8, value.getSex());
        stmt.bindLong(9, value.getMoney());
        stmt.bindLong(10, value.getGiftMoney());
        if (value.getPayUrl() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPayUrl());
        }
        // Position 12 is the userId column, and it receives getAccount(). The read methods copy
        // that same column back into the userId field.
        if (value.getAccount() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAccount());
        }
        // uid is bound as a long and is read back with getLong, so the full 64-bit value
        // round-trips.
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
        // Booleans are stored as 1 or 0, so isVip true binds 1. The reads treat any nonzero stored
        // value as true.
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
        // hasSignCard and isNewBatchBuy (positions 25 and 27) use the same 1/0 encoding as isVip.
        final int _tmp_1 = value.hasSignCard ? 1 : 0;
        stmt.bindLong(25, _tmp_1);
        stmt.bindLong(26, value.loginNum);
        final int _tmp_2 = value.isNewBatchBuy ? 1 : 0;
        stmt.bindLong(27, _tmp_2);
      }
    };
    this.__deletionAdapterOfUserSessionInfo = new EntityDeletionOrUpdateAdapter<UserSessionInfo>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The SET list follows the insert's column order, so positions 1 to 27 bind exactly as
        // they do for the insert; position 28 is the uid in WHERE. A row changes only if its uid
        // already equals the object's uid. OR ABORT turns a constraint failure into an exception.
        return "UPDATE OR ABORT `T_UserSessionInfo` SET `password` = ?,`autoLogin` = ?,`remember` = ?,`login` = ?,`lastLoginTime` = ?,`nickName` = ?,`flag` = ?,`sex` = ?,`money` = ?,`giftMoney` = ?,`payUrl` = ?,`userId` = ?,`uid` = ?,`userHeadImg` = ?,`viplv` = ?,`acc` = ?,`eMail` = ?,`explv` = ?,`phone` = ?,`moneyMethod` = ?,`isVip` = ?,`headframeurl` = ?,`facebook` = ?,`introduce` = ?,`hasSignCard` = ?,`loginNum` = ?,`isNewBatchBuy` = ? WHERE `uid` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt, final UserSessionInfo value) {
        if (value.password == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.password);
        }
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
        // uid is also written into its own column. Because WHERE matches on that same value, the
        // key stays unchanged for the row that is updated.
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
        // This value feeds WHERE `uid` = ?. An object whose uid has no stored row changes 0 rows
        // and does not raise an error.
        stmt.bindLong(28, value.getUid());
      }
    };
    this.__preparedStmtOfUpdateAutoLogin = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Placeholder 1 is autoLogin and placeholder 2 is login. Without a WHERE clause, every row
        // receives the same pair of values.
        return " update T_UserSessionInfo set autoLogin=? ,login=?";
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public long insert(final UserSessionInfo session) {
    return SessionHelper.insertSession(this, session);
  }

  @Override
  public int update(final UserSessionInfo... sessions) {
    // Fails fast if this blocking call is made while the database is inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final int _result = __deletionAdapterOfUserSessionInfo.handleMultiple(sessions);
      // The transaction is marked for commit only after every object has been handled.
      // endTransaction in the finally block then commits, or rolls back if this line was never
      // reached.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UserSessionInfo> findLoggedIn() {
    final String _sql = " select * from T_UserSessionInfo   where login =1";
    // Takes a pooled query object declared with zero arguments. The finally block closes the
    // cursor and then returns this object to the pool, even when mapping throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without a cancellation signal and returns a cursor positioned before the
    // first row.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All 27 column indexes are resolved once before the loop. Each lookup throws if the column
      // is absent, so a table missing any of these names fails here rather than partway through
      // the rows.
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
      // Capacity is preset to the cursor's row count, so adding the items never regrows the list.
      final List<UserSessionInfo> _result = new ArrayList<UserSessionInfo>(_cursor.getCount());
      // Starting from before the first row, moveToNext visits each row once and returns false
      // after the last one.
      while (_cursor.moveToNext()) {
        final UserSessionInfo _item;
        _item = new UserSessionInfo();
        // isNull is checked first so that SQL NULL becomes Java null explicitly instead of
        // depending on what getString returns for NULL.
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _item.password = null;
        } else {
          _item.password = _cursor.getString(_cursorIndexOfPassword);
        }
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
        // The userId column lands in the userId field here, while insert and update fill that
        // column from getAccount().
        if (_cursor.isNull(_cursorIndexOfAccount)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfAccount);
        }
        // Read with getLong to match the bindLong used on write.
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
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _item.phone = null;
        } else {
          _item.phone = _cursor.getString(_cursorIndexOfPhone);
        }
        _item.moneyMethod = _cursor.getInt(_cursorIndexOfMoneyMethod);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVip);
        // Any nonzero integer reads as true: 1 gives true, 0 gives false, and a stored 5 also
        // gives true.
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
      // The list is returned fully built. Each call creates its own list and objects, so nothing
      // is shared with later calls.
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countByUserId(final String userId) {
    final String _sql = " select count(*) from T_UserSessionInfo where userId=?";
    // The statement is acquired with one argument slot, matching the single placeholder filled at
    // index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) without GROUP BY always yields exactly one row, so the else branch only covers an
      // unexpectedly empty cursor and returns 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      // A count of 3 matching rows returns 3. No column names are looked up here because the
      // single value is read from column 0.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserSessionInfo> findByUserId(final String userId) {
    final String _sql = " select * from T_UserSessionInfo where userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Null is bound as SQL NULL because bindString on a pooled query does not take null.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name, so they stay correct whatever column order `select *`
      // produces.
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
      // Sized to the number of matched rows, which is 0 when the userId is unknown.
      final List<UserSessionInfo> _result = new ArrayList<UserSessionInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserSessionInfo _item;
        _item = new UserSessionInfo();
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _item.password = null;
        } else {
          _item.password = _cursor.getString(_cursorIndexOfPassword);
        }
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
        // The userId column fills the userId field, the same column the WHERE clause filters on.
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
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _item.phone = null;
        } else {
          _item.phone = _cursor.getString(_cursorIndexOfPhone);
        }
        _item.moneyMethod = _cursor.getInt(_cursorIndexOfMoneyMethod);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVip);
        // Stored 1 gives true and 0 gives false, mirroring the 1/0 encoding in bind.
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
      // Rows come back in no guaranteed order, because the query has no ORDER BY.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int updateAutoLogin(final int autoLogin, final long login) {
    __db.assertNotSuspendingTransaction();
    // Checks out the shared compiled statement. The outer finally gives it back even if execution
    // or the transaction calls throw, so later calls can acquire it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAutoLogin.acquire();
    int _argIndex = 1;
    // Both arguments are bound before the transaction begins; a later call rebinds both positions
    // before executing.
    _stmt.bindLong(_argIndex, autoLogin);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, login);
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows the UPDATE changed.
        final int _result = _stmt.executeUpdateDelete();
        // Commit is flagged only after the statement succeeds; the inner finally then ends the
        // transaction either way.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateAutoLogin.release(_stmt);
    }
  }

  @Override
  public int save(final UserSessionInfo... sessions) {
    return SessionHelper.updateSessions(this, sessions);
  }

  @Override
  public long[] insertAndReturnIds(final UserSessionInfo... sessions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnIdsArray binds each object through the insertion adapter's bind and
      // collects each resulting rowid.
      final long[] _result = __insertionAdapterOfUserSessionInfo.insertAndReturnIdsArray(sessions);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UserSessionInfo> getAll() {
    final String _sql = "SELECT * FROM T_UserSessionInfo";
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
      // For an empty table, getCount is 0, the loop body never runs, and an empty list is
      // returned.
      final List<UserSessionInfo> _result = new ArrayList<UserSessionInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserSessionInfo _item;
        _item = new UserSessionInfo();
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _item.password = null;
        } else {
          _item.password = _cursor.getString(_cursorIndexOfPassword);
        }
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
        // A row whose userId column is NULL gives a null userId field here.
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
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _item.phone = null;
        } else {
          _item.phone = _cursor.getString(_cursorIndexOfPhone);
        }
        _item.moneyMethod = _cursor.getInt(_cursorIndexOfMoneyMethod);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVip);
        // Nonzero means true, the inverse of the 1/0 written by bind.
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
        // This is the last of the 27 columns, matching the last placeholder of the insert.
        _item.isNewBatchBuy = _tmp_2 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserSessionInfo> findAllOrderedByLastLogin() {
    final String _sql = " select * from T_UserSessionInfo  order by lastLoginTime desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The ordering is done by SQLite, so the loop below only copies rows in the order the cursor
    // delivers them.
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
      // Each call builds a new list sized to the row count, and adding the rows keeps the cursor's
      // sorted order.
      final List<UserSessionInfo> _result = new ArrayList<UserSessionInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserSessionInfo _item;
        _item = new UserSessionInfo();
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _item.password = null;
        } else {
          _item.password = _cursor.getString(_cursorIndexOfPassword);
        }
        _item.autoLogin = _cursor.getInt(_cursorIndexOfAutoLogin);
        _item.remember = _cursor.getInt(_cursorIndexOfRemember);
        _item.login = _cursor.getInt(_cursorIndexOfLogin);
        // A NULL lastLoginTime stays null in the object, and such rows sit at the end of this
        // list.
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
        // uid is read as a long, so a value stored by bindLong comes back unchanged.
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
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _item.phone = null;
        } else {
          _item.phone = _cursor.getString(_cursorIndexOfPhone);
        }
        _item.moneyMethod = _cursor.getInt(_cursorIndexOfMoneyMethod);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVip);
        // A stored 0 becomes false; any other integer becomes true.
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
      // The list holds the rows in the query's descending order.
      return _result;
    } finally {
      // The finally block closes the cursor and then releases the pooled statement, whether
      // mapping succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }
}
