/*
 * Contract for a dialog prompt: its text getters feed show, getKey names which prompt it is, and
 * the KEY_ constants supply those names.
 */
package tips;

public interface Tip {

    String KEY_NECESSARY = "necessary";
    String KEY_SMS = "sms";
    String KEY_LOCATION = "location";
    String KEY_POWER = "power";

    void show(TipListener listener);

    String getPositiveText();

    String getNegativeText();

    String getMessage();

    String getKey();

    String getTitle();

    void hide();

    boolean isShowing();

    void saveCheckState(boolean check);

    boolean isCancelable();
}
