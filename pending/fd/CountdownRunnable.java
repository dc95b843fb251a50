/*
 * Refreshes a countdown label from the time already elapsed, and swaps the label and tip for the
 * close button once no whole second remains.
 */
package fd;

import com.tp.adx.sdk.ui.CountdownViewHolder;

public final class CountdownRunnable implements Runnable {
    public final CountdownViewHolder holder;
    public final int elapsedMs;

    public CountdownRunnable(CountdownViewHolder countdownViewHolder, int elapsedTime) {
        this.holder = countdownViewHolder;
        this.elapsedMs = elapsedTime;
    }

    public final void run() {
        // One extra second is added before truncating: with countdownSeconds 5 and elapsedMs 2500,
        // 6000 - 2500 = 3500 gives 3s, and from 6000 ms on the value drops to 0 and the close
        // button appears.
        int remaining = this.holder.countdownSeconds * 1000 + 1000 - this.elapsedMs;
        if (this.holder.showTip) {
            this.holder.tipView.setVisibility(0);
        }

        // remaining whole seconds
        remaining /= 1000;
        if (remaining > 0) {
            StringBuilder text = new StringBuilder();
            text.append(remaining);
            text.append("s");
            this.holder.countdownText.setText(text.toString());
        } else {
            this.holder.countdownText.setVisibility(8);
            this.holder.tipView.setVisibility(8);
            this.holder.closeView.setVisibility(0);
        }

    }
}
