package app.session.model;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.sessionmanage.action.LoginResult2;

/**
 * Turns a stored session into the signed-in one once the server has accepted a login or a phone
 * registration; a login's answer also carries the VIP level and the account level.
 */
public final class SessionMapper {

    public static UserSessionInfo updateFromLogin(UserSessionInfo session, LoginResult2 result) {
        session.vipLv = result.response.vipLv;
        session.acc = result.response.acc;
        session.login = 1;
        return session;
    }

    public static UserSessionInfo updateFromRegResponse(UserSessionInfo session, ProtocolData.RegPhoneAccountResponse response) {
        session.login = 1;
        return session;
    }
}
