package com.tormelin.bookread.text.rewards;

import android.os.Handler;
import android.os.Looper;

/** The delayed steps of the reading rewards; stopTimers() drops every step not yet run. */
public class RewardTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void schedule(Runnable step, long delayMillis) {
        handler.postDelayed(step, delayMillis);
    }

    public void stopTimers() {
        handler.removeCallbacksAndMessages(null);
    }
}
