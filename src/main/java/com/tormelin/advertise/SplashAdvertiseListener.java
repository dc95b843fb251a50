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
     * A splash ad that closes is dismissed.
     */
    @Override
    default void onAdClose(AdvertiseInfo advInfo) {
        onADDismissed();
    }
    /**
     * 广告倒计时
     */
    void onADTick(long millisUntilFinished);
}
