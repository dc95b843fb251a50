package com.cd.ads;

/**
 * Lets the app-info fetch be scheduled as a task; the int constructor ignores its argument.
 */
public final class AnrCheckTask implements Runnable {
    public AnrCheckTask() {
    }
    @Override
    public final void run() {
        AdsCanary.INSTANCE.fetchAppInfo();
    }

    public AnrCheckTask(int i) {
    }
}
