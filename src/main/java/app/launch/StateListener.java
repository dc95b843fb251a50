/*
 * Receives visibility changes and reset notifications from its owning component.
 */
package app.launch;

public interface StateListener {
    void onVisibilityChanged(boolean isVisible);

    void onReset();
}
