package com.tormelin.advertise;

import android.os.Bundle;

import com.tormelin.AnalyticsEventListener;

/**
 * 加载广告单元监听器
 */
public interface AdLoadListener<T extends AdvertiseBase> extends AnalyticsEventListener {

    /**
     * 加载成功
     *
     * @param base 广告单元
     */
    void onAdLoad(T base);

    /**
     * 广告信息
     *
     * @param info 广告信息
     */
    void onAdLoaded(AdvertiseInfo info);

    /**
     * Analytics events raised while loading.
     */
    @Override
    void onEvent(String eventId, Bundle bundle);

    /**
     * 加载失败
     *
     * @param error 错误信息
     */
    void onAdError(AdvertiseError error);
}
