package com.tormelin.advertise;

import android.os.Bundle;

import java.util.List;

/**
 * 作用：广告策略，默认实现
 */
public final class AdvertiseDefaultPolicy {

    /**
     * 默认总是可用
     */
    public static boolean canLoad(AdvertiseCallback callback) {
        // Ignores the callback and never blocks loading.
        return true;
    }

    /**
     * @param list           广告方集合信息
     * @param provider       当前要显示广告方信息
     * @param position       广告位
     * @param bundle         透传
     * @return 默认总是 true
     */
    public static boolean canShow(AdvertiseCallback callback, List list, AdvertiseProvider provider, AdSdkType adSdkType, AdType adType, String position, Bundle bundle) {
        // Ignores every argument and always allows showing.
        return true;
    }
}
