package com.tormelin.analytics;

import android.os.SystemClock;

/**
 * Times the first load of a page for its report position.
 */
public class LoadTimer {

    public final long position;

    public final long startMillis;

    public LoadTimer(long position) {
        this.position = position;
        this.startMillis = SystemClock.elapsedRealtime();
    }

}
