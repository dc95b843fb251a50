package app.session.model;

/**
 * Holds the session of the signed-in user. {@code current} is null while nobody is signed in.
 */
public final class SessionManager {

    public static volatile UserSessionInfo current;

    private SessionManager() {
    }

    public static void setCurrent(UserSessionInfo info) {
        current = info;
    }

    public static boolean isLoggedIn() {
        return current != null;
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    /** Whether a session has been restored or made since start. */
    public static boolean isInitialized() {
        return current != null;
    }
}
