/*
 * Receives banner callbacks from the AppLovin MAX SDK and forwards them to its MaxBannerWrapper,
 * which relays them to the listener that showAd registered. A successful load stores the MaxAd,
 * attaches revenue extras and reports both loaded and exposure at once. Display failures become an
 * AdvertiseError carrying the unit id.
 */
package ads.max

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseError

class MaxBannerListener(
    private val ad: MaxBannerWrapper,
    private val advertiseId: String
) : MaxAdViewAdListener {

    override fun onAdClicked(advertiseInfo: MaxAd) {
        ad.notifyClicked()
    }

    override fun onAdCollapsed(advertiseInfo: MaxAd) {
        // no op
    }

    override fun onAdDisplayFailed(
        advertiseInfo: MaxAd,
        loadAdError: MaxError,
    ) {
        ad.notifyDisplayFailed(
            AdvertiseError(
                AdSdkType.MAX,
                AdType.BANNER,
                appId = MaxRevenueUtil.noHasTag,
                unitId = advertiseId,
                error = loadAdError.code,
                desc = loadAdError.message,
                cause = loadAdError.mediatedNetworkErrorMessage
            )
        )
    }

    override fun onAdDisplayed(advertiseInfo: MaxAd) {
        // no op
    }

    override fun onAdExpanded(advertiseInfo: MaxAd) {
        // no op
    }

    override fun onAdHidden(advertiseInfo: MaxAd) {
        ad.notifyClosed()
    }

    /**
     * Load failures pass the raw MaxError on, and the wrapper builds the AdvertiseError itself.
     */
    override fun onAdLoadFailed(s: String, adError: MaxError) {
        ad.notifyLoadFailed(adError)
    }

    override fun onAdLoaded(advertiseInfo: MaxAd) {
        // Setting ad also copies the network name into the wrapper's placement.
        ad.ad = advertiseInfo
        with(MaxRevenueUtil) { ad.attachRevenueInfo(advertiseInfo) }

        ad.notifyLoaded()
        ad.notifyExposure()
    }
}
