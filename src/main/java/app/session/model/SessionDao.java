package app.session.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tormelin.ApplicationInit;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.db.support.SqlLikeUtils;

/**
 * The stored sessions: rows of T_UserSessionInfo in the database file named after the package
 * (the file BackgroundExecutor.listSessions reads), one a uid.
 */
public class SessionDao {

    public static final String TABLE = "T_UserSessionInfo";

    public static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS `T_UserSessionInfo` (`password` TEXT, `autoLogin` INTEGER NOT NULL, `remember` INTEGER NOT NULL, `login` INTEGER NOT NULL, `lastLoginTime` TEXT, `nickName` TEXT, `flag` INTEGER NOT NULL, `sex` INTEGER NOT NULL, `money` INTEGER NOT NULL, `giftMoney` INTEGER NOT NULL, `payUrl` TEXT, `userId` TEXT, `uid` INTEGER NOT NULL, `userHeadImg` TEXT, `viplv` INTEGER NOT NULL, `acc` INTEGER NOT NULL, `eMail` TEXT, `explv` INTEGER NOT NULL, `phone` TEXT, `moneyMethod` INTEGER NOT NULL, `isVip` INTEGER NOT NULL, `headframeurl` TEXT, `facebook` TEXT, `introduce` TEXT, `hasSignCard` INTEGER NOT NULL, `loginNum` INTEGER NOT NULL, `isNewBatchBuy` INTEGER NOT NULL, PRIMARY KEY(`uid`))";

    public SessionDao(int unused) {
    }

    public static SQLiteDatabase open() {
        String name = ApplicationInit.appContext.getPackageName();
        SQLiteDatabase db = ApplicationInit.appContext.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        db.execSQL(CREATE_SQL);
        return db;
    }

    /** The signed-in session that logged in last, or null. */
    public UserSessionInfo getFirst() {
        try (SQLiteDatabase db = open();
             Cursor cursor = db.query(TABLE, null, "login = ?", new String[]{"1"}, null, null, "lastLoginTime DESC", "1")) {
            return cursor.moveToFirst() ? read(cursor) : null;
        }
    }

    /** Stores the session under its uid, replacing the stored one, with now as its login time. */
    public long save(UserSessionInfo session) {
        session.lastLoginTime = new SimpleDateFormat(SqlLikeUtils.DATE_FORMAT_PATTERN, Locale.getDefault()).format(new Date());
        try (SQLiteDatabase db = open()) {
            return db.insertWithOnConflict(TABLE, null, values(session), SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public long insert(UserSessionInfo session) {
        return save(session);
    }

    public static ContentValues values(UserSessionInfo s) {
        ContentValues v = new ContentValues();
        v.put("password", s.password);
        v.put("autoLogin", s.autoLogin);
        v.put("remember", s.remember);
        v.put("login", s.login);
        v.put("lastLoginTime", s.lastLoginTime);
        v.put("nickName", s.nickName);
        v.put("flag", s.flag);
        v.put("sex", s.sex);
        v.put("money", s.money);
        v.put("giftMoney", s.giftMoney);
        v.put("payUrl", s.payUrl);
        v.put("userId", s.userId);
        v.put("uid", s.uid);
        v.put("userHeadImg", s.userHeadImg);
        v.put("viplv", s.vipLv);
        v.put("acc", s.acc);
        v.put("eMail", s.eMail);
        v.put("explv", s.expLv);
        v.put("phone", s.phone);
        v.put("moneyMethod", s.moneyMethod);
        v.put("isVip", s.isVip ? 1 : 0);
        v.put("headframeurl", s.headFrameUrl);
        v.put("facebook", s.facebook);
        v.put("introduce", s.introduction);
        v.put("hasSignCard", s.hasSignCard ? 1 : 0);
        v.put("loginNum", s.loginNum);
        v.put("isNewBatchBuy", s.isNewBatchBuy ? 1 : 0);
        return v;
    }

    public static UserSessionInfo read(Cursor c) {
        UserSessionInfo s = new UserSessionInfo();
        s.password = c.getString(c.getColumnIndexOrThrow("password"));
        s.autoLogin = c.getInt(c.getColumnIndexOrThrow("autoLogin"));
        s.remember = c.getInt(c.getColumnIndexOrThrow("remember"));
        s.login = c.getInt(c.getColumnIndexOrThrow("login"));
        s.lastLoginTime = c.getString(c.getColumnIndexOrThrow("lastLoginTime"));
        s.nickName = c.getString(c.getColumnIndexOrThrow("nickName"));
        s.flag = c.getInt(c.getColumnIndexOrThrow("flag"));
        s.sex = c.getInt(c.getColumnIndexOrThrow("sex"));
        s.money = c.getInt(c.getColumnIndexOrThrow("money"));
        s.giftMoney = c.getInt(c.getColumnIndexOrThrow("giftMoney"));
        s.payUrl = c.getString(c.getColumnIndexOrThrow("payUrl"));
        s.userId = c.getString(c.getColumnIndexOrThrow("userId"));
        s.uid = c.getLong(c.getColumnIndexOrThrow("uid"));
        s.userHeadImg = c.getString(c.getColumnIndexOrThrow("userHeadImg"));
        s.vipLv = c.getInt(c.getColumnIndexOrThrow("viplv"));
        s.acc = c.getInt(c.getColumnIndexOrThrow("acc"));
        s.eMail = c.getString(c.getColumnIndexOrThrow("eMail"));
        s.expLv = c.getInt(c.getColumnIndexOrThrow("explv"));
        s.phone = c.getString(c.getColumnIndexOrThrow("phone"));
        s.moneyMethod = c.getInt(c.getColumnIndexOrThrow("moneyMethod"));
        s.isVip = c.getInt(c.getColumnIndexOrThrow("isVip")) != 0;
        s.headFrameUrl = c.getString(c.getColumnIndexOrThrow("headframeurl"));
        s.facebook = c.getString(c.getColumnIndexOrThrow("facebook"));
        s.introduction = c.getString(c.getColumnIndexOrThrow("introduce"));
        s.hasSignCard = c.getInt(c.getColumnIndexOrThrow("hasSignCard")) != 0;
        s.loginNum = c.getInt(c.getColumnIndexOrThrow("loginNum"));
        s.isNewBatchBuy = c.getInt(c.getColumnIndexOrThrow("isNewBatchBuy")) != 0;
        return s;
    }
}
