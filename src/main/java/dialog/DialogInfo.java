package dialog;

/**
 * The texts of a two-button message dialog and whether it shows a close button.
 */
public interface DialogInfo {

    String getTitle();

    String getContent();

    String getButton1Text();

    String getButton2Text();

    boolean isCloseVisible();
}
