/*
 * Receives MAX interstitial callbacks and routes them two ways. Load results go to the loader's
 * AdLoadListener. Display, click, hide and display-failure events go through
 * MaxInterstitialWrapper to the listener its showAd stored. A successful load stores the MaxAd and
 * attaches revenue extras before the wrapper is handed to the caller.
 */
package ads.max

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.tormelin.advertise.AdLoadListener
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseBase
import com.tormelin.advertise.AdvertiseError

class MaxInterstitialListener(
    private val ad: MaxInterstitialWrapper,
    private val listener: AdLoadListener<AdvertiseBase>?,
    private val advertiseId: String
) : MaxAdListener {

    override fun onAdLoaded(advertiseInfo: MaxAd) {
        ad.ad = advertiseInfo
        with(MaxRevenueUtil) { ad.attachRevenueInfo(advertiseInfo) }

        // Notify listener of load success
        listener?.onAdLoad(ad)
    }

    override fun onAdDisplayed(advertiseInfo: MaxAd) {
        ad.notifyExposure()
    }

    override fun onAdHidden(advertiseInfo: MaxAd) {
        // Hiding reports a reward before the close, so every dismissed interstitial also counts as
        // rewarded for the show listener.
        ad.notifyReward()
        ad.notifyClosed()
    }

    override fun onAdClicked(advertiseInfo: MaxAd) {
        ad.notifyClicked()
    }

    override fun onAdLoadFailed(advertiseInfo: String, loadAdError: MaxError) {
        listener?.onAdError(
            AdvertiseError(
                AdSdkType.MAX,
                AdType.INTERSTITIAL,
                appId = MaxRevenueUtil.noHasTag,
                unitId = advertiseId,
                error = loadAdError.code,
                desc = loadAdError.message ?: "max 插屏广告加载出错 error 对象为空",
                cause = loadAdError.mediatedNetworkErrorMessage ?: ""
            )
        )
    }

    override fun onAdDisplayFailed(advertiseInfo: MaxAd, loadAdError: MaxError) {
        ad.notifyError(
            AdvertiseError(
                AdSdkType.MAX,
                AdType.INTERSTITIAL,
                appId = MaxRevenueUtil.noHasTag,
                unitId = advertiseId,
                error = loadAdError.code,
                desc = loadAdError.message ?: "max 插屏广告显示出错 error 对象为空",
                cause = loadAdError.mediatedNetworkErrorMessage ?: ""
            )
        )
    }
}
