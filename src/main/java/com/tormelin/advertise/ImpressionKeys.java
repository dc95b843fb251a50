/*
 * Key names and fixed values for impression-level ad revenue data and the impression event.
 */
package com.tormelin.advertise;

/**
 * 广告收入（impression-level）参数
 */
public class ImpressionKeys {
    public final static String KEY_IMPRESSION_VALUE = "impressionValue";

    public final static String KEY_CURRENCY = "currency";

    public final static String KEY_COUNTRY = "country";

    public final static String KEY_AD_SOURCE = "ad_source";

    public final static String KEY_AD_PLATFORM = "ad_platform";

    public final static String PLATFORM_APPLOVIN = "applovin";
    public final static String PLATFORM_ADMOB = "admob";

    public final static String KEY_AD_UNIT_NAME = "ad_unit_name";

    public final static String KEY_AD_FORMAT = "ad_format";
    /**
     * Camel-case spelling of the ad format key, kept alongside the snake-case one.
     */
    public final static String KEY_AD_FORMAT_CAMEL = "adFormat";

    public final static String KEY_AD_PLACE = "ad_place";

    /**
     * Name of the event that reports an ad impression.
     */
    public static class ImpressionEvent {
        public final static String EVENT_NAME = "AdImpression";
    }

    public final static String KEY_VALUE_MICROS = "valueMicros";
    /**
     * Same string as AdValueComparator.VALUE_MICROS_KEY, so this is the value that ads are ranked
     * by.
     */
    public final static String KEY_VALUE_MICROS_SA = "valueMicrosSa";
    public final static String KEY_PRECISION_TYPE = "precisionType";
    public final static String KEY_CURRENCY_CODE = "currencyCode";
    public final static String KEY_MEDIATION_ADAPTER = "mediationAdapterClassName";

    public final static String KEY_PRICE = "price";

    /**
     * Marked deprecated; KEY_AD_PLATFORM is the other platform key.
     */
    @Deprecated
    public final static String KEY_PLATFORM = "platform";

    public final static String KEY_INSTALL_LINK_SDK = "install_link_sdk";
}
