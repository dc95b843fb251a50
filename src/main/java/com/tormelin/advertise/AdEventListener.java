/*
 * Ad lifecycle callbacks: request, load, failure with code and message, open, close, cancel and
 * reward verification.
 */
package com.tormelin.advertise;

public interface AdEventListener {

    void onAdLoaded();

    void onAdRequested();

    void onAdFailed(int error, String message);

    void onAdOpened();

    void onAdClosed();

    void onAdCancel();

    void onAdVerify(String userId, String currency, int amount);
}
