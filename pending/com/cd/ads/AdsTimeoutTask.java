/*
 * Runnable whose run calls AdConsent.initAdsLibraryOnStart; the int constructor ignores its
 * argument.
 */
package com.cd.ads;

public final class AdsTimeoutTask implements Runnable {
    public AdsTimeoutTask() {
    }
    @Override
    public final void run() {
        AdConsent.initAdsLibraryOnStart();
    }

    public AdsTimeoutTask(int i) {
    }
}
