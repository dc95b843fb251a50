package session;

import android.app.Application;

/**
 * Start-up hook of the user session. The session (app.session.model.SessionManager) is filled when
 * the user logs in; no saved session is restored at start.
 */
public final class SessionInit {

    private SessionInit() {
    }

    public static void init(Application application) {
    }
}
