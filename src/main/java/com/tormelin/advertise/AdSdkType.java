package com.tormelin.advertise;

/**
 * 广告SDK类型 (AdvertiseConverter maps the server's ids onto these).
 */
public enum AdSdkType {
    NONE,
    TENCENT,
    BAIDU,
    TOUTIAO,
    SENSETIME,
    IFLY,
    SELF,
    ADMOB,
    TUIA,
    FACEBOOK,
    HUAWEI,
    SDK_101,
    TRAD_PLUS,
    MAX,
    CHANGDU,
    GOOGLE,
    SENSORS,
    APPSFLYER,
    ADJUST,
    KOCHAVA,
    FIREBASE,
    CLIPBOARD,
    TOP_ON,
    /** The app's own promotion links, a deeplink source beside the attribution SDKs. */
    PROMO_SDK
}
