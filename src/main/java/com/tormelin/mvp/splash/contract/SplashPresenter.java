package com.tormelin.mvp.splash.contract;

import app.mvp.PresenterLifecycle;

/**
 * What the splash screen asks of its presenter.
 */
public interface SplashPresenter extends PresenterLifecycle {
    /** Loads the splash ads and hands them to the view. */
    void start();

    void onPause();

    void onResume();

    /** Counts the shown ad's seconds down on the view. */
    void startCountdown(int seconds);

    void stopCountdown();

    /** Leaves the splash for the next screen. */
    void gotoNext(boolean finishSelf);

    void onAdImageClick(String link);

    SplashAdCallback getAdCallback();

    /** What an ad SDK's splash reports while it is on screen. */
    interface SplashAdCallback {
        void onAdShown();

        void onAdClicked();

        void onTick(long millisUntilFinished);

        void onAdClosed();
    }
}
