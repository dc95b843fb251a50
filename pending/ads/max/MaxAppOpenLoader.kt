/*
 * Starts loading a MAX app-open ad and hands the caller a MaxSplashAd wrapper through an
 * AdLoadListener. loadAd builds the SDK ad and its wrapper, attaches a revenue callback and an
 * AppOpenListener, then starts the load and returns at once, so the result arrives later.
 * AppOpenListener sends load results to the caller's listener and sends display-time events
 * (exposure, click, close, display failure) to the wrapper, which passes them on to whatever
 * listener its show() registered.
 */
package ads.max

import android.content.Context
import android.os.Bundle
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.tormelin.advertise.AdLoadListener
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseBase
import com.tormelin.advertise.AdvertiseError

class MaxAppOpenLoader {

    /**
     * 加载 MAX 开屏广告
     */
    fun loadAd(
        context: Context?,
        mediationId: String?,
        extra: Bundle?,
        listener: AdLoadListener<AdvertiseBase>?
    ): Boolean {
        // Returns false without touching the SDK when there is no context or the unit id is null
        // or empty; true only means a load was started, not that it succeeded.
        if (context == null || mediationId.isNullOrEmpty()) return false
        // The application context is passed so the SDK object does not hold on to the caller's
        // context, which may be an activity.
        val appOpenAd = MaxAppOpenAd(mediationId, context.applicationContext)
        val splashAd =
            MaxSplashAd(AdSdkType.MAX, AdType.SPLASH, MaxRevenueUtil.noHasTag, mediationId, appOpenAd)
        // Every paid-event callback from the SDK goes to the wrapper, which records revenue info
        // and tells its show listener.
        appOpenAd.setRevenueListener { ad -> reportRevenue(splashAd, ad) }
        appOpenAd.setListener(AppOpenListener(splashAd, listener, mediationId))
        appOpenAd.loadAd()
        return true
    }

    companion object {
        private fun reportRevenue(ad: MaxSplashAd, maxAd: MaxAd) {
            ad.notifyPay(maxAd)
        }
    }

    private class AppOpenListener(
        private val splashAd: MaxSplashAd,
        private val loadListener: AdLoadListener<AdvertiseBase>?,
        private val mediationId: String
    ) : MaxAdListener {
        /**
         * The wrapper is filled before the caller is told: its setter also copies the network name
         * into placement, and revenue info is attached, so onAdLoad receives a complete object.
         */
        override fun onAdLoaded(maxAd: MaxAd) {
            splashAd.ad = maxAd
            with(MaxRevenueUtil) { splashAd.attachRevenueInfo(maxAd) }
            loadListener?.onAdLoad(splashAd)
        }

        /**
         * Load failures go to the caller's listener rather than the wrapper, since no show
         * listener exists yet; the SDK code, message and mediated network message are copied into
         * the error.
         */
        override fun onAdLoadFailed(adUnitId: String, loadAdError: MaxError) {
            loadListener?.onAdError(
                AdvertiseError(
                    AdSdkType.MAX,
                    AdType.SPLASH,
                    MaxRevenueUtil.noHasTag,
                    mediationId,
                    loadAdError.code,
                    loadAdError.message,
                    loadAdError.mediatedNetworkErrorMessage
                )
            )
        }

        override fun onAdDisplayed(maxAd: MaxAd) {
            splashAd.notifyExposure()
        }

        override fun onAdClicked(maxAd: MaxAd) {
            splashAd.notifyClicked()
        }

        /**
         * Failures while displaying go to the wrapper, which passes them to the listener given to
         * show().
         */
        override fun onAdDisplayFailed(maxAd: MaxAd, loadAdError: MaxError) {
            splashAd.notifyError(
                AdvertiseError(
                    AdSdkType.MAX,
                    AdType.SPLASH,
                    MaxRevenueUtil.noHasTag,
                    mediationId,
                    loadAdError.code,
                    loadAdError.message,
                    loadAdError.mediatedNetworkErrorMessage
                )
            )
        }

        override fun onAdHidden(maxAd: MaxAd) {
            splashAd.notifyClose()
        }
    }
}
