package com.tormelin.advertise;

import java.util.Map;

/**
 * 广告位信息
 */
public class AdvertiseInfo {
    /**
     * 广告SDK类型
     */
    public AdSdkType sdkType;

    /**
     * 广告类型
     */
    public AdType adType;

    /**
     * 广告APP ID
     */
    public String appId;

    /**
     * 广告位ID
     */
    public String unitId;

    /**
     * 按广告位控制的一些参数
     */
    public Map<String, Object> extras;

    /**
     * Shallow copies share this map with the source object; see the copy constructor.
     */
    public Map<String, Object> localExtras;

    public String placement;
    /** Where the ad came from when not from an SDK (a debug build's simulated reward). */
    public String source;
    /**
     * The mediation adapter that filled the ad (from the SDK's response).
     */
    public String mediationAdapterClassName;

    public AdvertiseInfo() {
    }

    public AdvertiseInfo(int i) {
    }

    public AdvertiseInfo(AdSdkType sdkType, AdType adType, String appId, String unitId) {
        this.sdkType = sdkType;
        this.adType = adType;
        this.appId = appId;
        this.unitId = unitId;
    }

    /**
     * Shallow copy: extras and localExtras are the same map instances as in another, so changing
     * one changes both. another must not be null.
     */
    public AdvertiseInfo(AdvertiseInfo another) {
        this.sdkType = another.sdkType;
        this.adType = another.adType;
        this.appId = another.appId;
        this.unitId = another.unitId;
        this.extras = another.extras;
        this.localExtras = another.localExtras;
        this.placement = another.placement;
    }
}
