/*
 * Holds process-wide AdMob settings filled in during SDK setup, and turns paid-event and error
 * data into plain values for logging. buildEventParams flattens an AdValue and the ad response
 * into a String-keyed map, and errorCodeToString names load error codes.
 */
package com.tormelin.advertise.admob

import android.content.Context
import com.tormelin.advertise.AdvertiseInfo
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import java.util.HashMap

object AdmobConfig {

    /**
     * Scale factor for valueMicrosSa: a valueMicros of 1500 gives 1500 × 10000 = 15,000,000.
     */
    const val MICROS_MULTIPLIER = 10000

    const val MAX_SDK_KEY_NAME = "MAX_SDK_KEY"

    @JvmStatic
    var appId: String = ""

    /**
     * Turned on when the ad inspector is opened through AdvertiseImpl.startTestAd.
     */
    internal var testMode = false

    @JvmStatic
    var context: Context? = null

    /**
     * 广告收益相关参数数
     * @param adValue 广告收益值
     * @param info 广告平台和响应相关的信息
     */
    fun buildEventParams(
        advertiseInfo: AdvertiseInfo?,
        adValue: AdValue,
        info: ResponseInfo?
    ): Map<String, Any?> {
        val params: MutableMap<String, Any?> = HashMap()
        params["precisionType"] = adValue.precisionType
        params["currencyCode"] = adValue.currencyCode
        params["country"] = "US"
        params["valueMicros"] = adValue.valueMicros
        params["valueMicrosSa"] =
            adValue.valueMicros * MICROS_MULTIPLIER
        // The adFormat entry carries the ad unit id, or an empty string when the AdvertiseInfo or
        // its unit id is missing.
        var adFormat = ""
        if (advertiseInfo != null) {
            adFormat = advertiseInfo.unitId ?: ""
        }
        params["adFormat"] = adFormat
        params["platform"] = "Admob"
        // Reading the adapter class name is guarded, so a failure there leaves that key out and
        // the other entries are still returned.
        try {
            params["mediationAdapterClassName"] =
                info?.mediationAdapterClassName
        } catch (ignored: Throwable) {
        }
        return params
    }

    fun errorCodeToString(errorCode: Int): String {
        return when (errorCode) {
            AdRequest.ERROR_CODE_INVALID_REQUEST -> "ERROR_CODE_INVALID_REQUEST"
            AdRequest.ERROR_CODE_NETWORK_ERROR -> "ERROR_CODE_NETWORK_ERROR"
            AdRequest.ERROR_CODE_NO_FILL -> "ERROR_CODE_NO_FILL"
            AdRequest.ERROR_CODE_INTERNAL_ERROR -> "ERROR_CODE_INTERNAL_ERROR"
            else -> "UNKONWN"
        }
    }

}
