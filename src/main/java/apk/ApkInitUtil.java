package apk;

import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;

/**
 * The signed-in user's state as the shelf's top bar needs it.
 */
public final class ApkInitUtil {

    private ApkInitUtil() {
    }

    /** Whether the signed-in user is a member; false for a guest. */
    public static boolean isVip() {
        UserSessionInfo session = SessionManager.current;
        return session != null && session.isVip;
    }
}
