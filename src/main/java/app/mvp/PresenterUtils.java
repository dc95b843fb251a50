/*
 * Attach and detach hooks for presenters; both bodies are empty, so calls have no effect.
 */
package app.mvp;

public final class PresenterUtils {

    public static void attach(PresenterLifecycle presenter) {
    }

    public static void detach(PresenterLifecycle presenter) {
    }
}
