package app.session.model;

import com.tormelin.common.CommonConfig;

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

    public static boolean hasSession() {
        return isLoggedIn();
    }

    public static UserSessionInfo getSession() {
        return current;
    }

    /** The account server's base URL (the API base set at start); its pages load without the edition params. */
    public static String getBaseUrl() {
        return String.valueOf(CommonConfig.userAgent);
    }

    public static String getUrlPrefix() {
        return getBaseUrl();
    }
}
