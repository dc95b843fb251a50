/*
 * Starts loading a MAX rewarded video for a unit id and delivers a MaxRewardVideoAd wrapper to the
 * caller through an AdLoadListener. loadAd gets the SDK rewarded ad, wraps it, passes an optional
 * content URL, attaches revenue and event listeners and starts the load, returning before the
 * outcome is known. RewardedListener splits the SDK callbacks: load success or failure goes to the
 * caller's listener, while display, click, close, reward and display-failure events go to the
 * wrapper's notify methods.
 */
package ads.max

import android.content.Context
import android.os.Bundle
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.tormelin.advertise.AdLoadListener
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseBase
import com.tormelin.advertise.AdvertiseError

class MaxRewardedLoader {

    /**
     * 加载 MAX 激励视频广告
     */
    fun loadAd(
        context: Context?,
        mediationId: String?,
        extra: Bundle?,
        listener: AdLoadListener<AdvertiseBase>?
    ): Boolean {
        // A missing context or a null or empty unit id makes the call return false and start
        // nothing.
        if (context == null || mediationId.isNullOrEmpty()) return false
        val adView = MaxRewardedAd.getInstance(mediationId, context)
        val rewardVideoAd = MaxRewardVideoAd(
            AdSdkType.MAX,
            AdType.REWARDED_VIDEO,
            MaxRevenueUtil.noHasTag,
            mediationId,
            adView
        )
        // A null bundle or an absent key both give an empty string, which is still set as the
        // content_url parameter, so the SDK always receives that key.
        val contentUrl = extra?.getString("AD_CONTENT_URL", "") ?: ""
        adView.setExtraParameter("content_url", contentUrl)
        // Revenue callbacks are routed to the wrapper's notifyPay.
        adView.setRevenueListener { maxAd -> reportRevenue(rewardVideoAd, maxAd) }
        adView.setListener(RewardedListener(rewardVideoAd, listener, mediationId))
        adView.loadAd()
        return true
    }

    companion object {
        private fun reportRevenue(ad: MaxRewardVideoAd, maxAd: MaxAd) {
            ad.notifyPay(maxAd)
        }
    }

    private class RewardedListener(
        private val ad: MaxRewardVideoAd,
        private val loadListener: AdLoadListener<AdvertiseBase>?,
        private val mediationId: String
    ) : MaxRewardedAdListener {
        override fun onAdClicked(maxAd: MaxAd) {
            ad.notifyClick()
        }

        override fun onAdDisplayed(maxAd: MaxAd) {
            ad.notifyExposure()
        }

        /**
         * Display failures are reported through the wrapper rather than the load listener, because
         * they happen after loading has already succeeded.
         */
        override fun onAdDisplayFailed(maxAd: MaxAd, loadAdError: MaxError) {
            ad.notifyError(
                AdvertiseError(
                    AdSdkType.MAX,
                    AdType.REWARDED_VIDEO,
                    MaxRevenueUtil.noHasTag,
                    mediationId,
                    loadAdError.code,
                    loadAdError.message,
                    loadAdError.mediatedNetworkErrorMessage
                )
            )
        }

        override fun onAdHidden(maxAd: MaxAd) {
            ad.notifyClose()
        }

        /**
         * The loaded SDK ad and its revenue info are stored on the wrapper before onAdLoad, so the
         * caller gets a wrapper ready to show.
         */
        override fun onAdLoaded(maxAd: MaxAd) {
            ad.ad1 = maxAd
            with(MaxRevenueUtil) { ad.attachRevenueInfo(maxAd) }
            loadListener?.onAdLoad(ad)
        }

        /**
         * The failure is rebuilt as an AdvertiseError tagged as a MAX rewarded video for this unit
         * id, with the SDK's code and both messages.
         */
        override fun onAdLoadFailed(adUnitId: String, loadAdError: MaxError) {
            loadListener?.onAdError(
                AdvertiseError(
                    AdSdkType.MAX,
                    AdType.REWARDED_VIDEO,
                    MaxRevenueUtil.noHasTag,
                    mediationId,
                    loadAdError.code,
                    loadAdError.message,
                    loadAdError.mediatedNetworkErrorMessage
                )
            )
        }

        /**
         * The reward callback is what signals that the user earned the reward; the reward amount
         * and type are not forwarded.
         */
        override fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward) {
            ad.notifyReward()
        }
    }
}
