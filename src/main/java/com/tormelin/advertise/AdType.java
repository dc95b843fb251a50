package com.tormelin.advertise;

/**
 * 广告类型
 */
public enum AdType {
    NONE,
    SPLASH,
    BANNER,
    NORMAL_BANNER,
    INTERSTITIAL,
    NATIVE,
    NATIVE_VIDEO,
    REWARDED_VIDEO,
    REWARD_INTERSTITIAL
}
