/*
 * Adapts an exit-popup callback to a ResultCallback: any result, whatever its state and value, is
 * passed on as a cancel to the wrapped listener.
 */
package app.reward;

import com.tormelin.bookread.text.ExitReadingPopupWindow;
import com.tormelin.bookread.text.rewards.ResultCallback;

public final class RewardCloseListener implements ResultCallback {
    public final ExitReadingPopupWindow.ExitCallback listener;

    public RewardCloseListener(ExitReadingPopupWindow.ExitCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onResult(boolean state, int value) {
        listener.onCancel();
    }
}
