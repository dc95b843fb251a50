/*
 * Mutable holder pairing a Runnable with a delay in milliseconds; clear resets them to null and
 * zero.
 */
package com.tormelin.frame.activity;

public class DelayedTask {
    public Runnable task;
    public long delayMillis;

    public void clear() {
        task = null;
        delayMillis = 0;
    }

    public void set(Runnable r, long delayMillis) {
        this.task = r;
        this.delayMillis = delayMillis;
    }
}
