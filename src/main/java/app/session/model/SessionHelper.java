package app.session.model;

/**
 * The stored sessions as the account screens use them: the one to sign in with at start, saving
 * a signed-in session, and reloading the current user after an account switch.
 */
public final class SessionHelper {

    private SessionHelper() {
    }

    /** The latest stored session when it is marked for automatic sign-in, else null. */
    public static UserSessionInfo findAutoLogin() {
        UserSessionInfo session = new SessionDao(0).getFirst();
        return session != null && session.autoLogin == 1 ? session : null;
    }

    public static void saveSession(UserSessionInfo session) {
        new SessionDao(0).save(session);
    }

    /** Makes the latest stored session current again and returns the current one. */
    public static UserSessionInfo reloadUser() {
        UserSessionInfo session = new SessionDao(0).getFirst();
        if (session != null) {
            SessionManager.setCurrent(session);
        }
        return SessionManager.current;
    }
}
