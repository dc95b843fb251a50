package app.session.model;

import com.tormelin.zone.sessionmanage.action.LoginResult2;

/**
 * Stand-in for the sign-in service (not rebuilt): it signs nobody in. Every login, registration
 * and session fetch is refused; {@link #getAccount()} then gives no account name.
 */
public class LoginService {

    /** The code of a refused sign-in (0 is success). */
    public static final int REFUSED = 1;

    public LoginService() {
    }

    public LoginResult2 loginWithPassword(String account, String password, int flag) {
        return new LoginResult2(REFUSED, null, null);
    }

    public LoginResult2 fetchUserInfo() {
        return new LoginResult2(REFUSED, null, null);
    }

    public int loginByAccountId(String account, String password) {
        return REFUSED;
    }

    public int loginThirdParty(int type, String phone, String code) {
        return REFUSED;
    }

    public UserSessionInfo fetchSession(String account, String password) {
        return null;
    }

    /** The signed-in account's name; null, as nobody is signed in. */
    public String getAccount() {
        return null;
    }
}
