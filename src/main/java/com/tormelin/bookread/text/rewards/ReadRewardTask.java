package com.tormelin.bookread.text.rewards;

import android.os.SystemClock;

/** Time read towards a reading reward; counting stops while the reader is paused. */
public class ReadRewardTask {
    private long readMillis;
    private long startedAt;

    public void resume() {
        if (startedAt == 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public void pause() {
        if (startedAt != 0) {
            readMillis += SystemClock.elapsedRealtime() - startedAt;
            startedAt = 0;
        }
    }

    public long getReadMillis() {
        return readMillis + (startedAt == 0 ? 0 : SystemClock.elapsedRealtime() - startedAt);
    }
}
