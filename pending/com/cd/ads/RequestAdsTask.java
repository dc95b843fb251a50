/*
 * Runnable whose run calls AdConsent.requestAdsControl; the int constructor ignores its argument.
 */
package com.cd.ads;

public final class RequestAdsTask implements Runnable{
    public RequestAdsTask(){};

    @Override
    public final void run() {
        AdConsent.requestAdsControl();
    }

    public RequestAdsTask(int i){};
}
