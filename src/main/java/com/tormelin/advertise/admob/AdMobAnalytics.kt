/*
 * Turns AdMob SDK lifecycle points (SDK init, ad request, load result, show result, close, reward)
 * into named analytics events, each sent as a Bundle to an optional AnalyticsEventListener. Every
 * method stamps its own fixed flow_seq number, then adds whatever ad unit, mediation source,
 * response id, error code or revenue it was given. Methods that take a caller's Bundle write into
 * that same object rather than a copy. So one Bundle carried from request through show collects
 * keys from earlier steps, and each step overwrites flow_seq. Load success, load failure and show
 * failure also write a debug log when CommonUtils.debugLogEnabled is set.
 */
package com.tormelin.advertise.admob

import android.os.Build
import android.os.Bundle
import com.tormelin.AnalyticsEventListener
import com.tormelin.advertise.AdType
import com.tormelin.common.CommonUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo

internal object AdMobAnalytics {
    /**
     * Bundle keys shared by the events below; not every event sets every key, and flow_mem and
     * flow_thread are never written by this object.
     */
    const val flowSeqKey = "flow_seq"
    const val flowMemKey = "flow_mem"
    const val flowThreadKey = "flow_thread"
    const val flowModelKey = "flow_model"
    const val adSourceKey = "ad_source"
    const val errorCodeKey = "error_code"
    const val adValueKey = "ad_value"
    const val adResponseIdKey = "ad_response_id"
    const val adUnitIdKey = "ad_unit_id"
    const val adTypeKey = "ad_type"

    /**
     * Event names passed as the first argument of AnalyticsEventListener.onEvent.
     */
    const val sdkInitStartEvent = "admob_sdk_init_start"
    const val sdkInitCompleteEvent = "admob_sdk_init_complete"
    const val adLoadSuccessEvent = "admob_ad_load_success"
    const val adRequestEvent = "admob_ad_request"
    const val adLoadFailEvent = "admob_ad_load_fail"
    const val adOpenFailEvent = "admob_ad_open_fail"
    const val adOpenSuccessEvent = "admob_ad_open_success"
    const val adCloseEvent = "admob_ad_close"
    const val rewardEarnEvent = "admob_reward_earn"

    @JvmStatic
    fun logSdkInitStart(listener: AnalyticsEventListener?) {
        // Init events start from a fresh Bundle, so they carry only flow_seq.
        val bundle = Bundle().also {
            it.putInt(flowSeqKey, 1)
        }
        listener?.onEvent(sdkInitStartEvent, bundle)
    }

    @JvmStatic
    fun logSdkInitComplete(listener: AnalyticsEventListener?) {
        val bundle = Bundle().also {
            it.putInt(flowSeqKey, 2)
        }
        listener?.onEvent(sdkInitCompleteEvent, bundle)
    }

    @JvmStatic
    fun logAdRequest(adType: AdType, adUnitId: String?, bundle: Bundle?, listener: AnalyticsEventListener?) {
        // Reuses the caller's Bundle when given, so keys it already holds travel with the event; a
        // null bundle gets a new empty one.
        val ret = bundle ?: Bundle()
        ret.putInt(flowSeqKey, 3)
        // The device model is recorded only on the request and load-success events.
        ret.putString(flowModelKey, Build.MODEL)
        ret.putString(adUnitIdKey, adUnitId)
        ret.putString(adTypeKey, adType.name)
        listener?.onEvent(adRequestEvent, ret)
    }

    @JvmStatic
    fun logLoadSuccess(bundle: Bundle?, adUnitId: String?, responseInfo: ResponseInfo?, listener: AnalyticsEventListener?) {
        val ret = bundle ?: Bundle()
        ret.putInt(flowSeqKey, 4)
        // A null responseInfo still writes ad_source and ad_response_id, as null values rather
        // than leaving the keys absent.
        ret.putString(adSourceKey, responseInfo?.mediationAdapterClassName)
        ret.putString(adResponseIdKey, responseInfo?.responseId)
        ret.putString(adUnitIdKey, adUnitId)
        ret.putString(flowModelKey, Build.MODEL)
        listener?.onEvent(adLoadSuccessEvent, ret)
        // The full ResponseInfo text goes only to the debug log, keyed by ad unit, and never into
        // the event Bundle.
        if (CommonUtils.debugLogEnabled) {
            CommonUtils.writeLog(AdmobConfig.context, adUnitId, responseInfo.toString())
        }
    }

    @JvmStatic
    fun logLoadFailed(bundle: Bundle?, adError: LoadAdError, adUnitId: String?, listener: AnalyticsEventListener?) {
        val ret = bundle ?: Bundle()
        ret.putInt(flowSeqKey, 5)
        // Only the numeric AdMob error code reaches the event; the full error text goes to the
        // debug log below.
        ret.putInt(errorCodeKey, adError.code)
        ret.putString(adUnitIdKey, adUnitId)
        listener?.onEvent(adLoadFailEvent, ret)
        if (CommonUtils.debugLogEnabled) {
            CommonUtils.writeLog(AdmobConfig.context, adUnitId, adError.toString())
        }
    }

    @JvmStatic
    fun logOpenFailed(bundle: Bundle?, adUnitId: String?, responseInfo: ResponseInfo, adError: AdError, listener: AnalyticsEventListener?) {
        val ret = bundle ?: Bundle()
        // Unlike load failure, show failure requires non-null ResponseInfo and AdError, since the
        // ad has already loaded and carries its response.
        ret.putInt(flowSeqKey, 11)
        ret.putString(adSourceKey, responseInfo.mediationAdapterClassName)
        ret.putString(adResponseIdKey, responseInfo.responseId)
        ret.putInt(errorCodeKey, adError.code)
        ret.putString(adUnitIdKey, adUnitId)
        listener?.onEvent(adOpenFailEvent, ret)
        if (CommonUtils.debugLogEnabled) {
            CommonUtils.writeLog(AdmobConfig.context, adUnitId, responseInfo.toString())
        }
    }

    @JvmStatic
    fun logOpenSuccess(bundle: Bundle?, adUnitId: String?, value: AdValue?, info: ResponseInfo?, listener: AnalyticsEventListener?) {
        val ret = bundle ?: Bundle()
        ret.putInt(flowSeqKey, 10)
        // ad_value is added only when the paid event supplied a value, in micros, so 0.0025 in the
        // ad's currency is stored as 2500; with a reused Bundle, a null value leaves any earlier
        // ad_value in place.
        if (value != null) {
            ret.putLong(adValueKey, value.valueMicros)
        }
        ret.putString(adSourceKey, info?.mediationAdapterClassName)
        ret.putString(adResponseIdKey, info?.responseId)
        ret.putString(adUnitIdKey, adUnitId)
        listener?.onEvent(adOpenSuccessEvent, ret)
    }

    @JvmStatic
    fun logAdClosed(bundle: Bundle?, adUnitId: String?, responseInfo: ResponseInfo, listener: AnalyticsEventListener?) {
        val ret = bundle ?: Bundle()
        ret.putInt(flowSeqKey, 12)
        ret.putString(adSourceKey, responseInfo.mediationAdapterClassName)
        ret.putString(adResponseIdKey, responseInfo.responseId)
        ret.putString(adUnitIdKey, adUnitId)
        listener?.onEvent(adCloseEvent, ret)
    }

    @JvmStatic
    fun logRewardEarned(bundle: Bundle?, adUnitId: String?, info: ResponseInfo?, listener: AnalyticsEventListener?) {
        val ret = bundle ?: Bundle()
        // Reward events set neither revenue nor error fields.
        ret.putInt(flowSeqKey, 13)
        ret.putString(adSourceKey, info?.mediationAdapterClassName)
        ret.putString(adResponseIdKey, info?.responseId)
        ret.putString(adUnitIdKey, adUnitId)
        listener?.onEvent(rewardEarnEvent, ret)
    }
}
