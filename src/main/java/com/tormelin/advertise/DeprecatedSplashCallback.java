/*
 * Deprecated splash-ad callback for show, status changes, dismissal, countdown ticks and skip.
 */
package com.tormelin.advertise;

/**
 * 开屏广告Callback
 */
@Deprecated
public interface DeprecatedSplashCallback {
    void onAdShowed();

    void onStatusChanged(int status);

    /**
     * 关闭广告
     */
    void onADDismissed();

    /**
     * @param secondsMillis 剩余时间
     */
    void onADTick(long secondsMillis);

    void onAdSkipped();
}
