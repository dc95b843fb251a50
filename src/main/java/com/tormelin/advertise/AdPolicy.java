package com.tormelin.advertise;

/**
 * 广告策略
 *
 */
public final class AdPolicy {

    /**
     * 在真正调用广告SDK之前判断，能否调用广告
     *
     * @return true表示可以调用，false表示广告策略不允许
     */
    public static boolean isAllowed(AdvertiseHelper.AdLoadCallback listener) {

        // Always allows the call here; no policy check is applied.
        return true;
    }

    /**
     * @param listener 回调接口
     * @param error    错误信息，内含错误码
     */
    public static void reportError(AdvertiseHelper.AdLoadCallback listener, AdvertiseError error) {

    }
}
