/*
 * Runnable whose run calls AdConsent.startDelayedLoadCacheTask; the int constructor ignores its
 * argument.
 */
package com.cd.ads;

public final class StartAdsTask implements Runnable {
    public StartAdsTask() {
    }
    @Override
    public final void run() {
        AdConsent.startDelayedLoadCacheTask();
    }

    public StartAdsTask(int i) {
    }
}
