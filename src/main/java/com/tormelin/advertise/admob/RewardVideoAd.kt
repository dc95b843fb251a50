/*
 * Wraps one loaded AdMob RewardedAd so it can be shown once and report events to a
 * RewardVediolAdvertiseListener. show checks that the ad is present and unused. It then installs a
 * FullScreenListener and a paid-event lambda that share one AdvertiseInfo, shows the ad with a
 * reward callback, and sets adShown. After that, isExpired returns true. dispose detaches both SDK
 * listeners and drops the RewardedAd reference, while FullScreenListener only detaches them when
 * the ad is dismissed. The companion methods log paid and reward events through AdMobAnalytics
 * before passing them to the listener.
 */
package com.tormelin.advertise.admob

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import com.tormelin.advertise.AbstractAdvertise
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.AdvertiseInfo
import com.tormelin.advertise.RewardVediolAdvertiseListener
import com.tormelin.common.CommonUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd

class RewardVideoAd(
    adSdkType: AdSdkType,
    adType: AdType,
    appId: String, unitId: String,
    rewardedAd: RewardedAd
) : AbstractAdvertise() {
    /**
     * Nullable so dispose can release it; show and the callbacks read it at the moment they run.
     */
    var rewardedAd: RewardedAd? = rewardedAd

    /**
     * Wall-clock milliseconds, set once in init and compared against in isExpired.
     */
    var loadTime: Long

    init {
        this.sdkType = adSdkType
        this.adType = adType
        this.appId = appId
        this.unitId = unitId
        // Copied once at construction; stays null when the SDK ad has no response info.
        this.mediationAdapterClassName =
            rewardedAd.responseInfo?.mediationAdapterClassName
        this.loadTime = System.currentTimeMillis()
    }

    /**
     * Example: an ad loaded at time t and checked at t + 14,400,001 ms is expired, but one checked
     * at exactly t + 14,400,000 ms is not, because the comparison is strict.
     */
    override fun isExpired(): Boolean {
        if (adShown) return true
        // a loaded ad expires four hours after loading
        return System.currentTimeMillis() - loadTime > 14400000L
    }

    /**
     * Once true, show reports an error instead of showing, and isExpired returns true regardless
     * of age.
     */
    var adShown = false

    /**
     * Callbacks are cleared before the reference is dropped; a second call finds null and does
     * nothing.
     */
    override fun dispose() {
        if (rewardedAd != null) {
            rewardedAd!!.setFullScreenContentCallback(null)
            rewardedAd!!.setOnPaidEventListener(null)
            rewardedAd = null
        }
    }

    override fun show(
        activity: Activity,
        bundle: Bundle?,
        listener: RewardVediolAdvertiseListener?,
    ) {
        // The checks and listener setup below work on this single local reference.
        val mRewardedAd = rewardedAd
        if (mRewardedAd == null) {
            listener?.onAdError(
                AdvertiseError(
                    AdSdkType.ADMOB,
                    AdType.REWARDED_VIDEO, AdmobConfig.appId, this.unitId, 9997,
                    "mRewardedAd is null ", Exception("mRewardedAd is null ")
                )
            )
            return
        }

        // A repeated show call is reported to the listener as an error and returns before any SDK
        // call.
        if (adShown) {
            listener?.onAdError(
                AdvertiseError(
                    AdSdkType.ADMOB,
                    AdType.REWARDED_VIDEO, AdmobConfig.appId, this.unitId,
                    9997,
                    "illegal state  ,ad has showed", Exception("illegal state  ,ad has showed")
                )
            )
            return
        }
        // Debug-only toast naming the mediation adapter that served this ad.
        if (CommonUtils.debugLogEnabled) {
            Toast.makeText(
                activity,
                mRewardedAd.responseInfo.mediationAdapterClassName,
                Toast.LENGTH_SHORT
            ).show()
        }

        // One AdvertiseInfo is shared by the content callback, the paid-event lambda and the
        // reward lambda, so localExtras set in reportPaid is visible on the object later events
        // carry.
        val advertiseInfo = AdvertiseInfo(this)
        mRewardedAd.setFullScreenContentCallback(
            FullScreenListener(
                listener,
                advertiseInfo, bundle, this
            )
        )
        // Each paid event from the SDK is passed on with the same bundle, listener and shared info
        // captured here.
        mRewardedAd.setOnPaidEventListener { adValue ->
            forwardPaidEvent(
                bundle,
                this@RewardVideoAd,
                listener,
                advertiseInfo,
                adValue
            )
        }
        try {
            // Unit id and response info are read before show so the reward lambda captures these
            // values rather than later state of this object.
            val unitId = this.unitId
            val info = rewardedAd?.responseInfo
            rewardedAd!!.show(
                activity
            ) { rewardItem -> // Handle the reward.
                reportReward(
                    bundle, unitId,
                    info, listener, advertiseInfo, rewardItem
                )
            }
        } catch (th: Throwable) {
            th.printStackTrace()
            // For example, a throwable with message "timeout" yields the text "show ad
            // error:timeout".
            val concat = "show ad error:" + th.message
            listener?.onAdError(
                AdvertiseError(
                    AdSdkType.ADMOB,
                    AdType.REWARDED_VIDEO, AdmobConfig.appId, this.unitId, 999, concat,
                    Exception(th)
                )
            )
        }
        adShown = true //  set ad show flag
    }

    /**
     * Turns SDK full-screen events into listener calls, reading the wrapper's current rewardedAd
     * for response info when logging.
     */
    internal class FullScreenListener(
        private val adListener: RewardVediolAdvertiseListener?,
        private val advertiseInfo: AdvertiseInfo,
        private val bundle: Bundle?,
        private val rewardVideoAd: RewardVideoAd
    ) : FullScreenContentCallback() {
        override fun onAdClicked() {
            super.onAdClicked()
            adListener?.onADClicked(advertiseInfo)
        }

        override fun onAdDismissedFullScreenContent() {
            val adUnitId = rewardVideoAd.unitId
            val responseInfo = rewardVideoAd.rewardedAd!!.responseInfo
            AdMobAnalytics.logAdClosed(bundle, adUnitId, responseInfo, adListener)

            // Only the callbacks are detached on close; unlike dispose, the RewardedAd reference
            // itself is kept.
            rewardVideoAd.rewardedAd?.setFullScreenContentCallback(null)
            rewardVideoAd.rewardedAd?.setOnPaidEventListener(null)
            adListener?.onAdClose(advertiseInfo)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            val adUnitId = rewardVideoAd.unitId
            val responseInfo = rewardVideoAd.rewardedAd!!.responseInfo
            // The show failure is logged with the wrapper's unit id, then reported with the SDK's
            // code and message and the AdError itself as cause.
            AdMobAnalytics.logOpenFailed(bundle, adUnitId, responseInfo, adError, adListener)
            adListener?.onAdError(
                AdvertiseError(
                    AdSdkType.ADMOB,
                    AdType.REWARDED_VIDEO,
                    AdmobConfig.appId,
                    rewardVideoAd.unitId,
                    adError.getCode(),
                    adError.getMessage(),
                    adError
                )
            )
        }

        /**
         * Exposure is reported when the SDK says the ad is on screen, not when show is called.
         */
        override fun onAdShowedFullScreenContent() {
            adListener?.onAdExposure(advertiseInfo)
        }
    }

    companion object {
        /**
         * Thin entry point used by the paid-event lambda; all work happens in reportPaid.
         */
        fun forwardPaidEvent(
            bundle: Bundle?,
            rewardVideoAd: RewardVideoAd,
            listener: RewardVediolAdvertiseListener?,
            advertiseInfo: AdvertiseInfo,
            adValue: AdValue
        ) {
            reportPaid(bundle, rewardVideoAd, listener, advertiseInfo, adValue)
        }

        // The Google Mobile Ads SDK provides the user's reward
        // when OnUserEarnedRewardListener.onUserEarnedReward() is called.
        private fun reportReward(
            bundle: Bundle?, adUnitId: String,
            responseInfo: ResponseInfo?, listener: RewardVediolAdvertiseListener?,
            advertiseInfo: AdvertiseInfo, rewardItem: RewardItem
        ) {
            // Logged before notifying; the listener receives the shared advertiseInfo rather than
            // the RewardItem.
            AdMobAnalytics.logRewardEarned(bundle, adUnitId, responseInfo, listener)
            val rewardAmount = rewardItem.getAmount()
            val rewardType = rewardItem.getType()
            listener?.onAdReward(advertiseInfo)
        }

        fun reportPaid(
            bundle: Bundle?,
            rewardVideoAd: RewardVideoAd,
            listener: RewardVediolAdvertiseListener?,
            advertiseInfo: AdvertiseInfo,
            adValue: AdValue
        ) {
            // Takes the unit id from the SDK ad, not from the wrapper's unitId field.
            val adUnitId = rewardVideoAd.rewardedAd!!.adUnitId
            AdMobAnalytics.logOpenSuccess(
                bundle,
                adUnitId,
                adValue,
                rewardVideoAd.rewardedAd!!.responseInfo,
                listener
            )
            // Stored on the shared AdvertiseInfo before onPayEvent, so the listener finds the
            // built params on the object it receives.
            advertiseInfo.localExtras = AdmobConfig.buildEventParams(
                advertiseInfo,
                adValue, rewardVideoAd.rewardedAd!!.responseInfo
            )
            listener?.onPayEvent(advertiseInfo)
        }
    }
}
