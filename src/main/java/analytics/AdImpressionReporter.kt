/*
 * Turns an ad impression's revenue map and ad info into string parameters and logs them as one
 * AD_IMPRESSION event through AnalyticsHub's adapter; a null info logs nothing.
 */
package analytics

import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdvertiseInfo
import analytics.EventNames

object AdImpressionReporter {
    const val TAG = "AdReportHelper"

    /**
     * 上报广告展示事件
     */
    fun reportImpression(info: AdvertiseInfo?, payInfo: Map<String, Any>, place: Int) {
        if (info == null) return

        val params = HashMap<String, String>()
        // Missing revenue keys fall back to "0", "USD" and "US"; values that are present are
        // stored via toString.
        params["impressionValue"] = (payInfo["valueMicros"]?.toString() ?: "0")
        params["currency"] = (payInfo["currencyCode"]?.toString() ?: "USD")
        params["country"] = (payInfo["country"]?.toString() ?: "US")
        params["ad_source"] = info.placement
        // Every sdkType other than MAX is reported as admob.
        params["ad_platform"] = if (info.sdkType == AdSdkType.MAX) "applovin" else "admob"
        params["ad_unit_name"] = info.unitId.toString()
        params["ad_format"] = payInfo["adFormat"]?.toString() ?: ""
        params["ad_place"] = place.toString()
        AnalyticsHub.adapter.logEvent(EventNames.AD_IMPRESSION, params)
    }
}
