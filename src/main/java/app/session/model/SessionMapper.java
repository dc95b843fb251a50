package app.session.model;

import android.text.TextUtils;

import com.tormelin.mainutil.ActivityMonitor;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.sessionmanage.action.LoginResult2;

/**
 * Turns a stored session into the signed-in one once the server has accepted a login or a phone
 * registration; a login's answer also carries the VIP level and the account level, and the user's
 * info it brought names the account's id, nickname and balances.
 */
public final class SessionMapper {

    public static UserSessionInfo updateFromLogin(UserSessionInfo session, LoginResult2 result) {
        session.vipLv = result.response.vipLv;
        session.acc = result.response.acc;
        session.login = 1;
        // The login's answer (the user's info) names the account's id, nickname and balances.
        ProtocolData.GetUserInfoResponse info = ActivityMonitor.getUserInfo();
        if (info != null && (TextUtils.isEmpty(session.userId) || session.userId.equalsIgnoreCase(info.account))) {
            session.userId = info.account;
            session.uid = info.userId;
            session.nickName = info.nickName;
            session.money = info.money;
            session.giftMoney = info.giftMoney;
            session.userHeadImg = info.userHeadImg;
        }
        return session;
    }

    public static UserSessionInfo updateFromRegResponse(UserSessionInfo session, ProtocolData.RegPhoneAccountResponse response) {
        session.login = 1;
        return session;
    }
}
