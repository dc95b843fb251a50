package com.cd.ads;

/**
 * Lets refreshAppInfo be scheduled as a task; the int constructor ignores its argument.
 */
public final class AnrCheckTask implements Runnable {
    public AnrCheckTask() {
    }
    @Override
    public final void run() {
        AdsCanary.refreshAppInfo();
    }

    public AnrCheckTask(int i) {
    }
}
