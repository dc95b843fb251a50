package loading;

/**
 * A loading indicator a screen shows over its content.
 */
public interface LoadingView {
    void show();

    void hide();

    boolean isShowing();
}
