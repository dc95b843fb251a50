package cache;

import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;

/**
 * The signed-in session kept in memory for the running app: an update makes it the current one
 * that every screen and request reads ({@link SessionManager#current}).
 */
public final class SessionCache {
    private static final SessionCache INSTANCE = new SessionCache();

    private SessionCache() {
    }

    public static SessionCache getInstance() {
        return INSTANCE;
    }

    public void update(UserSessionInfo info) {
        if (info != null) {
            SessionManager.setCurrent(info);
        }
    }
}
