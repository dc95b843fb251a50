/*
 * Wraps a loaded MAX interstitial as an AbstractAdvertise that can be shown once. showAd checks
 * that the SDK object still exists and has not been shown, stores the caller's listener and asks
 * the SDK to show. MaxInterstitialListener then reports exposure, clicks, reward, close and
 * display errors through the notify methods to that stored listener. After a show attempt, or four
 * hours after creation, the wrapper reports itself expired, and destroy releases the SDK object.
 */
package ads.max

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.tormelin.advertise.AbstractAdvertise
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.RewardVediolAdvertiseListener
import com.tormelin.common.CommonUtils

class MaxInterstitialWrapper(
    adSdkType: AdSdkType,
    adType: AdType,
    appId: String,
    adUnitId: String,
    interstitialAd: MaxInterstitialAd
) : AbstractAdvertise() {

    private var rewardListener: RewardVediolAdvertiseListener? = null
    var interstitialAd: MaxInterstitialAd? = interstitialAd

    var ad: MaxAd? = null
        set(value) {
            field = value
            value?.apply {
                this@MaxInterstitialWrapper.placement = networkName
            }
        }

    var shown = false
    var createdAt = System.currentTimeMillis()

    init {
        this.sdkType = adSdkType
        this.adType = adType
        this.appId = appId
        this.unitId = adUnitId
    }

    override fun destroy() {
        interstitialAd?.destroy()
        interstitialAd = null
        ad = null
    }

    override fun isExpired(): Boolean {
        // 4 * 60 * 60 * 1000 is 14,400,000 ms, an Int product that stays well below Int.MAX_VALUE.
        return shown || System.currentTimeMillis() - createdAt > 4 * 60 * 60 * 1000
    }

    override fun showAd(activity: Activity, extras: Bundle, listener: RewardVediolAdvertiseListener) {
        if (CommonUtils.debugLogEnabled) {
            Toast.makeText(activity, ad?.networkName, Toast.LENGTH_SHORT).show()
        }
        val ia = this.interstitialAd
        // destroy clears interstitialAd, so a show after destroy ends here with error 9997.
        if (ia == null) {
            listener.onAdError(
                AdvertiseError(
                    AdSdkType.MAX,
                    AdType.INTERSTITIAL,
                    appId = MaxRevenueUtil.noHasTag,
                    unitId = unitId,
                    error = 9997,
                    desc = "interstitialAd is null ",
                    cause = Exception("interstitialAd is null ")
                )
            )
            return
        }
        // A second show is refused with the same code, since shown was set by an earlier show
        // attempt.
        if (shown) {
            listener.onAdError(
                AdvertiseError(
                    AdSdkType.MAX,
                    AdType.INTERSTITIAL,
                    appId = MaxRevenueUtil.noHasTag,
                    unitId = unitId,
                    error = 9997,
                    desc = "illegal state  ,ad has showed",
                    cause = Exception("illegal state  ,ad has showed")
                )
            )
            return
        }

        // The listener is stored before readiness is checked, so not-ready and show errors also
        // reach it.
        rewardListener = listener
        if (CommonUtils.debugLogEnabled) {
            ad?.apply {
                Toast.makeText(activity, networkName, Toast.LENGTH_SHORT).show()
            }
        }

        if (ia.isReady) {
            try {
                // Without AD_POSITION_ID, the SDK is asked to show with an empty placement.
                val placement = extras.getString("AD_POSITION_ID","")
                ia.showAd(placement)
            } catch (exception: Throwable) {
                val error = "show ad error:" + exception.message
                rewardListener?.onAdError(
                    AdvertiseError(
                        AdSdkType.MAX,
                        AdType.INTERSTITIAL,
                        appId = MaxRevenueUtil.noHasTag,
                        unitId = unitId,
                        error = 9999,
                        desc = error,
                        cause = Exception(exception)
                    )
                )
            }
            // shown is set even when showAd threw, so a failed attempt still marks the wrapper
            // expired and blocks another show.
            shown = true
        } else {
            // When the ad is not ready, the error goes out with code 9999 and shown stays false,
            // so showAd can be called again later.
            rewardListener?.onAdError(
                AdvertiseError(
                    AdSdkType.MAX,
                    AdType.INTERSTITIAL,
                    appId = MaxRevenueUtil.noHasTag,
                    unitId = unitId,
                    error = 9999,
                    desc = " ad is no ready",
                    cause = Exception(" ad is no ready")
                )
            )
        }
    }

    fun notifyError(error: AdvertiseError) {
        rewardListener?.onAdError(error)
    }

    fun notifyClicked() {
        rewardListener?.onADClicked(this)
    }

    fun notifyClosed() {
        rewardListener?.onAdClose(this)
    }

    fun notifyExposure() {
        rewardListener?.onAdExposure(this)
    }

    fun notifyReward() {
        rewardListener?.onAdReward(this)
    }

    fun notifyPayEvent(ad: MaxAd) {
        // Keeps revenue info already attached by onAdLoaded and builds it only when it is missing.
        if (localExtras == null) {
            localExtras = MaxRevenueUtil.buildRevenueInfo(ad)
        }

        rewardListener?.onPayEvent(this)
    }
}
