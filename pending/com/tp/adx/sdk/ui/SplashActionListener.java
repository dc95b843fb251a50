/*
 * Splash ad web-view callback that reacts only to jumps, forwarding them to the host view's
 * listener as onJump without the action string; load, show, click and dismiss are left unhandled.
 */
package com.tp.adx.sdk.ui;

public final class SplashActionListener implements BaseAdWebView.ActionCallback {
    public final InterstitialSplashView host;

    public SplashActionListener(InterstitialSplashView view) {
        host = view;
    }

    @Override
    public final void onAdLoaded() {

    }

    @Override
    public final void onAdShown() {
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdDismissed() {
    }

    @Override
    public final void onJump(String action) {
        if(host.listener != null) {
            host.listener.onJump();
        }
    }
}
