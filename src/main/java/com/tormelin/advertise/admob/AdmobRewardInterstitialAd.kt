/*
 * Wraps one loaded AdMob rewarded interstitial so it can be shown once and report its events to a
 * RewardVediolAdvertiseListener. The constructor copies the SDK type, app id, unit id and ad type
 * into the AbstractAdvertise fields. show attaches a FullScreenContentCallback, a paid listener
 * and a reward callback to the ad, shows it, then sets shown. The companion functions turn paid
 * and reward events into analytics logs followed by listener calls. shown and loadTimeMillis
 * together decide isExpired, and dispose drops the callbacks and the ad reference, so a later show
 * reports an error.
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
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd

class AdmobRewardInterstitialAd(
    adSdkType: AdSdkType,
    adType: AdType,
    appId: String,
    adUnitId: String,
    rewardedInterstitialAd: RewardedInterstitialAd
) : AbstractAdvertise() {

    /**
     * Nullable so dispose can drop the ad; show, the dismiss and failure callbacks and reportPaid
     * all read it.
     */
    var rewardedAd: RewardedInterstitialAd? = rewardedInterstitialAd

    /** 缓存时间 */
    var loadTimeMillis: Long = System.currentTimeMillis()

    init {
        sdkType = adSdkType
        this.appId = appId
        unitId = adUnitId
        this.adType = adType
        // Taken from the ad's response info, which may be null, so the class name can be null too.
        mediationAdapterClassName =
            rewardedInterstitialAd.responseInfo?.mediationAdapterClassName
    }

    /**
     * Both callbacks are cleared before the field is nulled; after this, show takes its null
     * branch and reports an error instead of showing.
     */
    override fun dispose() {
        rewardedAd?.apply {
            fullScreenContentCallback = null
            setOnPaidEventListener(null)
            rewardedAd = null
        }
    }

    /**
     * 4 * 60 * 60 * 1000 is 14,400,000 ms, so an ad loaded 14,400,001 ms ago counts as expired
     * even if it was never shown.
     */
    override fun isExpired(): Boolean {
        // 单次展示：已 show 过 或 缓存超 4 小时均视为过期
        return shown || (System.currentTimeMillis() - loadTimeMillis) > 4 * 60 * 60 * 1000
    }

    /**
     * Set at the end of show even when show threw, so a second show call is rejected and isExpired
     * returns true.
     */
    var shown: Boolean = false

    override fun show(
        activity: Activity,
        bundle: Bundle?,
        listener: RewardVediolAdvertiseListener?
    ) {

        // A disposed or cleared ad reports error 9997 through the listener and returns without
        // showing anything.
        val mRewardedAd = rewardedAd ?: run {
            listener?.onAdError(
                AdvertiseError(
                    sdkType,
                    adType,
                    AdmobConfig.appId,
                    unitId,
                    9997,
                    "mRewardedAd is null ",
                    Exception("mRewardedAd is null ")
                )
            )
            return
        }

        // A repeated show call gets the same code with a different message, and the ad is not
        // shown a second time.
        if (shown) {
            listener?.onAdError(
                AdvertiseError(
                    sdkType,
                    adType,
                    AdmobConfig.appId,
                    unitId,
                    9997,
                    "illegal state  ,ad has showed",
                    Exception("illegal state  ,ad has showed")
                )
            )
            return
        }

        // Debug-only toast that names the mediation adapter which served the ad.
        if (CommonUtils.debugLogEnabled) {
            Toast.makeText(activity, mRewardedAd.responseInfo.mediationAdapterClassName, Toast.LENGTH_SHORT).show()
        }

        val adInfo = AdvertiseInfo(this@AdmobRewardInterstitialAd)
        // Installed before show is called so the exposure, click, dismiss and failure events reach
        // the listener.
        mRewardedAd.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() {
                super.onAdClicked()
                listener?.onADClicked(adInfo)
            }

            override fun onAdDismissedFullScreenContent() {
                // Logs the close and then detaches this ad's callbacks; rewardedAd itself is kept,
                // so only dispose drops the reference.
                AdMobAnalytics.logAdClosed(bundle, unitId, rewardedAd!!.responseInfo, listener)
                rewardedAd?.apply {
                    fullScreenContentCallback = null
                    setOnPaidEventListener(null)
                }
                listener?.onAdClose(adInfo)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // The AdMob error code and message are passed through unchanged, with the AdError
                // as the cause.
                AdMobAnalytics.logOpenFailed(bundle, unitId, rewardedAd!!.responseInfo, adError, listener)
                listener?.onAdError(
                    AdvertiseError(
                        sdkType,
                        adType,
                        AdmobConfig.appId,
                        unitId,
                        adError.code,
                        adError.message,
                        adError
                    )
                )
            }

            override fun onAdShowedFullScreenContent() {
                listener?.onAdExposure(adInfo)
            }
        }
        // Each paid event goes through the companion onPaidEvent, which needs rewardedAd to be
        // non-null when it fires.
        mRewardedAd.setOnPaidEventListener { value ->
            onPaidEvent(bundle, this, listener, adInfo, value)
        }
        try {
            // Unit id and response info are read here, before show, so the reward callback uses
            // these values and does not read rewardedAd when the reward arrives.
            val unitId = this.unitId
            val info = rewardedAd?.responseInfo
            mRewardedAd.show(activity) { rewardItem ->
                onRewardEarned(bundle, unitId, info, listener, adInfo, rewardItem)
            }
        } catch (throwable: Throwable) {
            // An exception from show is reported as code 999 with the throwable wrapped, and shown
            // is still set afterwards.
            throwable.printStackTrace()
            val message = "show ad error:" + throwable.message
            listener?.onAdError(
                AdvertiseError(
                    sdkType,
                    adType,
                    AdmobConfig.appId,
                    unitId,
                    999,
                    message,
                    Exception(throwable)
                )
            )
        }
        shown = true
    }

    companion object {

        /**
         * Entry point for the paid listener set in show; it only forwards to reportPaid.
         */
        fun onPaidEvent(
            bundle: Bundle?,
            ad: AdmobRewardInterstitialAd,
            listener: RewardVediolAdvertiseListener?,
            adInfo: AdvertiseInfo,
            value: AdValue
        ) {
            reportPaid(bundle, ad, listener, adInfo, value)
        }

        /**
         * Entry point for the reward callback passed to show; it only forwards to reportReward.
         */
        fun onRewardEarned(
            bundle: Bundle?,
            unitId: String?,
            info: ResponseInfo?,
            listener: RewardVediolAdvertiseListener?,
            adInfo: AdvertiseInfo,
            item: RewardItem,
        ) {
            reportReward(bundle, unitId, info, listener, adInfo, item)
        }


        /**
         * Precondition: container.rewardedAd must be non-null, or the !! throws. The paid value is
         * logged as an open success, then the event params are stored in adInfo.localExtras before
         * onPayEvent, so the listener can read them from adInfo.
         */
        fun reportPaid(
            options: Bundle?,
            container: AdmobRewardInterstitialAd,
            listener: RewardVediolAdvertiseListener?,
            adInfo: AdvertiseInfo,
            value: AdValue
        ) {
            val rewardedAd = container.rewardedAd!!
            AdMobAnalytics.logOpenSuccess(
                options,
                rewardedAd.adUnitId,
                value,
                container.rewardedAd!!.responseInfo,
                listener,
            )
            adInfo.localExtras = AdmobConfig.buildEventParams(
                adInfo,
                value,
                container.rewardedAd!!.responseInfo,
            )
            listener?.onPayEvent(adInfo)
        }

        fun reportReward(
            options: Bundle?,
            unitId: String?,
            responseInfo: ResponseInfo?,
            listener: RewardVediolAdvertiseListener?,
            adInfo: AdvertiseInfo,
            item: RewardItem,
        ) {
            // The reward is logged before the listener is told, and the listener gets only adInfo,
            // not the reward amount or type.
            AdMobAnalytics.logRewardEarned(
                options,
                unitId,
                responseInfo,
                listener,
            )
            val amount: Int = item.amount // Reward amount.
            val type: String = item.type // Reward type.
            listener?.onAdReward(adInfo)
        }
    }
}
