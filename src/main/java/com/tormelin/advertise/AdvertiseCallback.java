package com.tormelin.advertise;

import android.os.Bundle;

import java.util.List;

/**
 * Hooks consulted by the advertising flow before loading or showing an ad.
 */
public interface AdvertiseCallback {

    /* 是否广告可用 */
    boolean isAvailable();

    /* 继续请求 */
    boolean canRetry();

    /**
     * @param list           广告方集合信息
     * @param provider       当前要显示广告方信息
     * @param position       广告位
     * @param bundle         透传
     */
    boolean onAdRequest(List<AdvertiseProvider> list, AdvertiseProvider provider, AdSdkType adSdkType, AdType adType, String position, Bundle bundle);
}
