package app.session.model;

import com.tormelin.HttpRequestFactory;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mainutil.ActivityMonitor;
import com.tormelin.netprotocol.BaseNdData;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.sessionmanage.action.LoginResult2;

/**
 * The app's own account on its own server: logs in with account and password, registers an
 * account, signs in with a third-party account and fetches the signed-in user's info. Each call
 * is a synchronous request through the app's request path, so it runs on a worker thread.
 * A login is answered with the user's info (request 1001), which is handed to the open screens.
 */
public class LoginService {

    /** The user info request; with an account and password it logs that account in. */
    public static final int USER_INFO = 1001;
    /** Registers an account (account and password), or a third-party account (type, uid, token). */
    public static final int REGISTER = 1007;

    /** The answer's code of a success (ok), of a refusal, and of a session the server dropped. */
    public static final int OK = 0, REFUSED = 1, SESSION_LOST = 2;

    /** The text of the last refusal, null after a success. */
    private String message;

    public LoginService() {
    }

    public LoginResult2 loginWithPassword(String account, String password, int flag) {
        NetWriter writer = new NetWriter();
        writer.append("Account", account);
        writer.append("Password", password);
        writer.append("Flag", flag);
        return toResult(request(USER_INFO, writer.url(USER_INFO), ProtocolData.GetUserInfoResponse.class));
    }

    /** The info of the account this device is signed in with. */
    public LoginResult2 fetchUserInfo() {
        return toResult(request(USER_INFO, new NetWriter().url(USER_INFO), ProtocolData.GetUserInfoResponse.class));
    }

    /** Registers account with password; 0 when the server made the account. */
    public int loginByAccountId(String account, String password) {
        NetWriter writer = new NetWriter();
        writer.append("Account", account);
        writer.append("Password", password);
        return code(request(REGISTER, writer.url(REGISTER), ProtocolData.BaseResponse.class));
    }

    /** Signs in with a third-party account (its type, uid and token), making an account for it the first time. */
    public int loginThirdParty(int type, String uid, String token) {
        NetWriter writer = new NetWriter();
        writer.append("Type", type);
        writer.append("OpenId", uid);
        writer.append("Token", token);
        return code(request(REGISTER, writer.url(REGISTER), ProtocolData.BaseResponse.class));
    }

    /**
     * The session to sign in with after a registration: the account and password given, with the
     * server's info of that account; for a third-party account (no password) the device's account.
     * Null when the server refuses.
     */
    public UserSessionInfo fetchSession(String account, String password) {
        LoginResult2 result = password == null || password.isEmpty()
                ? fetchUserInfo() : loginWithPassword(account, password, 0);
        ProtocolData.GetUserInfoResponse info = ActivityMonitor.getUserInfo();
        if (result.code != OK || info == null) {
            return null;
        }
        UserSessionInfo session = new UserSessionInfo();
        session.userId = info.account;
        session.password = password;
        session.uid = info.userId;
        session.nickName = info.nickName;
        session.money = info.money;
        session.giftMoney = info.giftMoney;
        session.userHeadImg = info.userHeadImg;
        session.autoLogin = 1;
        session.remember = 1;
        return session;
    }

    /** The text the server gave with its last refusal (null after a success); the screens show it. */
    public String getAccount() {
        return message;
    }

    private static <T extends BaseNdData> T request(int action, String url, Class<T> type) {
        HttpHelper.Builder<T> builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = type;
        builder.forcePull = true;
        builder.sync = true;
        builder.tag = action;
        builder.url = url;
        return builder.get();
    }

    private int code(BaseNdData answer) {
        if (answer != null && answer.resultState == 10000) {
            message = null;
            return OK;
        }
        message = answer == null ? null : answer.errMsg;
        return answer != null && answer.resultState == 10003 ? SESSION_LOST : REFUSED;
    }

    /** A login's answer: the user's info goes to the open screens; the result carries the levels the session keeps. */
    private LoginResult2 toResult(ProtocolData.GetUserInfoResponse info) {
        int code = code(info);
        if (code != OK) {
            return new LoginResult2(code, message, null);
        }
        ActivityMonitor.onUserInfoUpdated(info);
        ProtocolData.LoginResponse response = ProtocolData.getInstance().new LoginResponse();
        response.vipLv = info.vipLv;
        response.acc = info.acc;
        return new LoginResult2(OK, null, response);
    }
}
