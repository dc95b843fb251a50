package payment;

import com.ralmetix.app.PayUserManager;
import com.ralmetix.protocol.base.PayConst;

import app.session.model.UserSessionInfo;

/**
 * The pay module's account: signed in once it carries the app session's user (a user id other
 * than empty or 0), which its orders are sent for.
 */
public final class PayAccountManager {
    private static final PayAccountManager INSTANCE = new PayAccountManager();

    private PayAccountManager() {
    }

    public static PayAccountManager getInstance() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        String userId = PayConst.userId;
        return userId != null && !userId.isEmpty() && !"0".equals(userId);
    }

    public void login(UserSessionInfo session) {
        PayUserManager.getInstance().setUser(session);
    }
}
