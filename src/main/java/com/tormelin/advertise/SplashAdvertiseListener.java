package com.tormelin.advertise;

/**
 * Splash ad listener that adds countdown tick and dismiss callbacks.
 */
public interface SplashAdvertiseListener extends NormalAdvertiseListener<AbstractAdvertise> {

    /**
     * 本次广告倒计时结束
     */
    void onADDismissed();
    /**
     * 广告倒计时
     */
    void onADTick(long millisUntilFinished);
}
