package session;

import android.text.TextUtils;

import app.session.model.UserSessionInfo;

/**
 * The account the payment screens pay for. PayHelper fills it from the signed-in user before it
 * starts a payment; a session without an account name counts as none.
 */
public final class SessionStore {
    private static final SessionStore INSTANCE = new SessionStore();

    private volatile UserSessionInfo session;

    private SessionStore() {
    }

    public static SessionStore instance() {
        return INSTANCE;
    }

    public boolean hasSession() {
        UserSessionInfo info = session;
        return info != null && !TextUtils.isEmpty(info.userId);
    }

    public void setSession(UserSessionInfo info) {
        session = info;
    }

    public UserSessionInfo getSession() {
        return session;
    }
}
