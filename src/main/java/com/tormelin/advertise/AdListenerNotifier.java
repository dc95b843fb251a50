package com.tormelin.advertise;

import android.os.Bundle;

/**
 * 相关事件Helper
 *
 */
public final class AdListenerNotifier {

    /**
     * 派发加载完成事件
     *
     * @param listener 接受事件的目标
     * @param base     广告单元
     */
    public static void notifyAdLoad(AdLoadListener listener, AdvertiseBase base) {
    }

    /**
     * 派发加载成功事件
     *
     * @param listener 接受事件的目标
     * @param info     广告信息
     */
    public static void notifyAdLoaded(AdLoadListener listener, AdvertiseInfo info) {
    }

    /**
     * Forwards nothing here, like the other methods in this class.
     */
    public static void notifyEvent(AdLoadListener listener, String eventId, Bundle bundle) {
    }
}
