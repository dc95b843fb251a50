/*
 * Ad failure record that extends AdvertiseInfo with an error code, a message and an optional
 * cause, and renders them as text for logs.
 */
package com.tormelin.advertise;

import android.util.Log;

/**
 * 广告错误信息
 */
public class AdvertiseError extends AdvertiseInfo {
    public static final int ERROR_TIMEOUT = 9999;
    public static final int ERROR_NOT_LOADED = 9998;
    public static final int ERROR_NO_NETWORK = 9997;
    public static final int ERROR_CANCELLED = 9996;

    /**
     * 错误码
     */
    public int errorCode;
    /**
     * 错误信息描述
     */
    public String errorMessage;
    /**
     * 内部异常数据
     */
    public Object cause;

    public AdvertiseError() {
    }

    public AdvertiseError(AdSdkType sdkType, AdType adType, String adAppId, String adUnitId, int errorCode, String errorMessage) {
        // Delegates with a null cause, so describeCause falls back to toString.
        this(sdkType, adType, adAppId, adUnitId, errorCode, errorMessage, null);
    }

    /**
     * Fills the inherited fields directly and leaves extras, localExtras and placement unset.
     */
    public AdvertiseError(AdSdkType sdkType, AdType adType, String adAppId, String adUnitId, int errorCode, String errorMessage, Object cause) {
        this.sdkType = sdkType;
        this.adType = adType;
        this.appId = adAppId;
        this.unitId = adUnitId;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.cause = cause;
    }

    /**
     * 内部数据转成文字
     */
    public String describeCause() {
        // A Throwable yields its full stack trace via Log, any other object its own toString, and
        // no cause yields this error's summary.
        if (cause == null) {
            return toString();
        } else if (cause instanceof Throwable) {
            return Log.getStackTraceString((Throwable) cause);
        } else {
            return cause.toString();
        }
    }

    @Override
    public String toString() {
        // The summary lists SDK, ad type, app id, unit id, code and message, but not the cause,
        // extras or placement.
        return "AdvertiseError{" +
                "adSdkType=" + sdkType +
                ", adType=" + adType +
                ", adAppId='" + appId + '\'' +
                ", adUnitId='" + unitId + '\'' +
                ", errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                '}';
    }
}
