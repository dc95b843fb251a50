package com.tormelin.advertise;

/**
 * 普通广告相关事件Helper
 *
 */
public final class NormalAdvertiseNotifier {

    /**
     * 准备就绪
     *
     * @param listener 监听器
     * @param unit     广告单元
     */
    public static void notifyAdReady(NormalAdvertiseListener listener, AdvertiseInfo unit) {
    }

    /**
     * 加载完成
     *
     * @param listener 监听器
     * @param base     广告单元
     */
    public static void notifyAdLoad(NormalAdvertiseListener listener, AdvertiseBase base) {
    }

    /**
     * 展示
     *
     * @param listener 监听器
     * @param unit     广告单元
     */
    public static void notifyAdShown(NormalAdvertiseListener listener, AdvertiseInfo unit) {
    }

    /**
     * 关闭
     *
     * @param listener 监听器
     * @param unit     广告单元
     */
    public static void notifyAdClose(NormalAdvertiseListener listener, AdvertiseInfo unit) {
    }

    /**
     * 付费事件
     *
     * @param listener 监听器
     * @param unit     广告单元
     */
    public static void notifyPayEvent(NormalAdvertiseListener listener, AdvertiseInfo unit) {
    }
}
