/*
 * Wraps a MAX app-open ad as an AbstractAdvertise so it can be shown and can report events in the
 * shared advertising model. The loader creates it, sets ad once loading succeeds, and sends SDK
 * callbacks to the notify methods. Those methods reach only the listener stored by show(), so
 * events before show() are dropped. notifyPay still records revenue info in that case. destroy
 * releases the SDK ad and clears both references.
 */
package ads.max

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxAppOpenAd
import com.tormelin.advertise.AbstractAdvertise
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.RewardVediolAdvertiseListener
import com.tormelin.common.CommonUtils

class MaxSplashAd(
    adSdkType: AdSdkType,
    adType: AdType,
    appId: String,
    adUnitId: String,
    appOpenAd: MaxAppOpenAd
) : AbstractAdvertise() {

    /**
     * Kept nullable so destroy can drop it; show treats null the same as an ad that is not ready.
     */
    var appOpenAd: MaxAppOpenAd? = null
    /**
     * Setting a non-null ad also copies its network name into placement; setting null leaves
     * placement unchanged.
     */
    var ad: MaxAd? = null
        set(ad) {
            field = ad
            ad?.let {
                this.placement = ad.networkName
            }
        }
    /**
     * Set when the wrapper is constructed, which the loader does just before starting the load;
     * isExpired measures age from here.
     */
    var loadTime = System.currentTimeMillis()
    private var listener: RewardVediolAdvertiseListener? = null

    init {
        sdkType = adSdkType
        this.adType = adType
        this.appId = appId
        this.mediationId = adUnitId
        this.appOpenAd = appOpenAd
    }

    override fun destroy() {
        appOpenAd?.destroy()
        appOpenAd = null
        ad = null
    }

    override fun isExpired(): Boolean {
        val now = System.currentTimeMillis()
        val diff = now - loadTime
        // 1000 × 60 × 60 × 4 = 14,400,000 ms; because the comparison is strict, an ad exactly four
        // hours old still counts as valid.
        return diff > 1000 * 60 * 60 * 4 // 广告保持4小时有效
    }

    override fun show(
        activity: Activity,
        bundle: Bundle,
        listener: RewardVediolAdvertiseListener
    ) {
        if (CommonUtils.isDebugLog) {
            if (ad != null) {
                val placementName = ad?.networkName
                Toast.makeText(activity, placementName, Toast.LENGTH_SHORT).show()
            }
        }

        // The listener is stored before showAd so that exposure, click and close callbacks fired
        // during showing can reach it.
        this.listener = listener
        val appOpenAd = this.appOpenAd
        if (appOpenAd != null && appOpenAd.isReady) {
            // An exception from showAd is turned into an onAdError with code 9999 and the
            // exception's message, instead of propagating to the caller.
            try {
                this.appOpenAd?.showAd()
            } catch (e: Throwable) {
                val message = "show ad exception:${e.message}"
                listener.onAdError(
                    AdvertiseError(
                        AdSdkType.MAX,
                        AdType.SPLASH,
                        MaxRevenueUtil.noHasTag,
                        mediationId,
                        9999,
                        message,
                        Exception(e)
                    )
                )
            }
        } else {
            listener.onAdError(
                AdvertiseError(
                    AdSdkType.MAX,
                    AdType.SPLASH,
                    MaxRevenueUtil.noHasTag,
                    mediationId,
                    9999,
                    " ad is no ready",
                    Exception(" ad is no ready")
                )
            )
        }
    }

    fun notifyClicked() {
        listener?.onADClicked(this)
    }

    fun notifyClose() {
        listener?.onAdClose(this)
    }

    fun notifyExposure() {
        listener?.onAdExposure(this)
    }

    fun notifyReward() {
        listener?.onAdReward(this)
    }

    /**
     * Revenue info is built only on the first paid event; later events keep that first info but
     * still notify the listener.
     */
    fun notifyPay(adValue: MaxAd) {
        if (localExtras == null) {
            localExtras = MaxRevenueUtil.buildRevenueInfo(adValue)
        }
        listener?.onPayEvent(this)
    }

    fun notifyError(error: AdvertiseError) {
        listener?.onAdError(error)
    }
}
