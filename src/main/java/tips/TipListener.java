/*
 * Callbacks from BaseTip's dialog: onConfirm for the positive button, onCancel for the negative
 * one, and onKey for each key event.
 */
package tips;

import android.view.KeyEvent;

public interface TipListener {

    void onKey(int keyCode, KeyEvent event);

    void onCancel();

    void onConfirm();
}
