/*
 * Runnable whose run calls AdConsent.initAdsLibrary; the int constructor ignores its argument.
 */
package com.cd.ads;

public final class AdsLoadTimeoutTask implements Runnable{
    public AdsLoadTimeoutTask(){};

    @Override
    public final void run() {
        AdConsent.initAdsLibrary();
    }

    public AdsLoadTimeoutTask(int i){};
}
