package app.session.model;

/**
 * Told when a sign-in or register step has made or changed the user's session.
 */
public interface SessionListener {
    void onSessionChanged(UserSessionInfo session);
}
