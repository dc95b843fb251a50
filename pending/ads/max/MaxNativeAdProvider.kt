/*
 * Starts loading one MAX native ad for a unit id and wires the loader's callbacks to a new
 * MaxNativeAd. The wrapper gets the loader at once but receives the ad only when the load callback
 * delivers it. Failures become an AdvertiseError, clicks and expiry update the wrapper, and
 * revenue events pass through forwardRevenue to its notifyPay.
 */
package ads.max

import android.content.Context
import android.os.Bundle
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.tormelin.advertise.AdLoadListener
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.NormalAdvertise

/**
 * Handles Max native ad loading and revenue callbacks.
 */
class MaxNativeAdProvider {

    /**
     * Returns false without calling callback when unitId is null or empty. Otherwise it returns
     * true as soon as loading starts, and the outcome arrives later through callback.
     */
    fun loadNativeAd(
        context: Context,
        unitId: String?,
        extras: Bundle?,
        callback: AdLoadListener<NormalAdvertise>?,
    ): Boolean {
        if (unitId.isNullOrEmpty()) return false

        val nativeAdAppLovinC2 = MaxNativeAd(
            adSdkType = AdSdkType.MAX,
            adType = AdType.NATIVE,
            appKey = MaxRevenueUtil.noHasTag,
            adUnitID = unitId,
        )

        val loader = MaxNativeAdLoader(unitId, context)
        // Placement comes from AD_POSITION_ID; a missing key and null extras both give an empty
        // string.
        loader.setPlacement(extras?.getString("AD_POSITION_ID", "") ?: "")

        nativeAdAppLovinC2.setLoader(loader)

        loader.setRevenueListener { impressionData ->
            forwardRevenue(nativeAdAppLovinC2, impressionData)
        }

        loader.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                nativeAdAppLovinC2.setAd(ad)
                // Revenue info is attached before onAdLoad, so the listener receives a complete
                // wrapper.
                with(MaxRevenueUtil) { nativeAdAppLovinC2.attachRevenueInfo(ad) }
                callback?.onAdLoad(nativeAdAppLovinC2)
            }

            override fun onNativeAdLoadFailed(s: String, error: MaxError) {
                // The error carries the SDK's code, message and mediated network message for this
                // unit.
                callback?.onAdError(
                    AdvertiseError(
                        AdSdkType.MAX,
                        AdType.NATIVE,
                        MaxRevenueUtil.noHasTag,
                        unitId,
                        error.code,
                        error.message,
                        error.mediatedNetworkErrorMessage,
                    )
                )
            }

            override fun onNativeAdClicked(ad: MaxAd) {
                nativeAdAppLovinC2.notifyClick()
            }

            override fun onNativeAdExpired(ad: MaxAd) {
                // Only sets the flag; from then on the wrapper's isExpired reports true.
                nativeAdAppLovinC2.expired = true
            }
        })

        loader.loadAd()
        return true
    }

    companion object {
        fun forwardRevenue(target: MaxNativeAd, impressionData: MaxAd) {
            target.notifyPay(impressionData)
        }
    }
}
