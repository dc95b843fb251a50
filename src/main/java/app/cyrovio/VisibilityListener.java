/*
 * Single callback telling an implementer whether it should be visible.
 */
package app.cyrovio;

public interface VisibilityListener {

    void setVisible(boolean visible);

}
