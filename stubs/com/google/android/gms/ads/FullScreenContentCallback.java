/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, not served at a usable version):
 * the events of a full-screen ad; every one is optional.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
