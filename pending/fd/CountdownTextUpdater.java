/*
 * Puts the holder's full countdownSeconds into the label, for example 5s, without subtracting any
 * elapsed time, and shows the tip view when showTip is set.
 */
package fd;

import com.tp.adx.sdk.ui.CountdownViewHolder;

public final class CountdownTextUpdater implements Runnable {
    public final CountdownViewHolder countdownHolder;

    public CountdownTextUpdater(CountdownViewHolder countdownViewHolder) {
        this.countdownHolder = countdownViewHolder;
    }

    public final void run() {
        this.countdownHolder.countdownText.setText(String.valueOf(this.countdownHolder.countdownSeconds) + "s");
        CountdownViewHolder countdownViewHolder = this.countdownHolder;
        if (countdownViewHolder.showTip) {
            countdownViewHolder.tipView.setVisibility(0);
        }

    }
}
