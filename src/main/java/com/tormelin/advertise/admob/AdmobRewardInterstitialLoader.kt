/*
 * Starts an asynchronous AdMob rewarded interstitial load and hands the result to an
 * AdLoadListener. On success the loaded ad is wrapped in AdmobRewardInterstitialAd and passed to
 * onAdLoad before the load is logged. On failure the error is logged first and then reported
 * through onAdError.
 */
package com.tormelin.advertise.admob

import android.content.Context
import android.os.Bundle
import com.tormelin.advertise.AdLoadListener
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseBase
import com.tormelin.advertise.AdvertiseError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback

class AdmobRewardInterstitialLoader {

    /**
     * Returns true in every case, including when the load could not start, so the result says
     * nothing about success; the outcome arrives only through the listener callbacks.
     */
    fun loadAd(
        context: Context?,
        adUnitId: String?,
        bundle: Bundle?,
        listener: AdLoadListener<AdvertiseBase>?
    ): Boolean {

        val adRequestBuilder = AdRequest.Builder()
        val adType = AdType.REWARD_INTERSTITIAL
        // AdRequestHelper gets the context, builder and bundle here; it runs before build so its
        // changes become part of the request.
        AdRequestHelper.applyContentUrl(context, adRequestBuilder, bundle)
        val request = adRequestBuilder.build()

        try {
            // A null context or unit id makes the !! throw here; the catch only prints the stack
            // trace, so the listener gets no callback in that case.
            RewardedInterstitialAd.load(
                context!!,
                adUnitId!!,
                request,
                object : RewardedInterstitialAdLoadCallback() {

                    override fun onAdLoaded(interstitialAd: RewardedInterstitialAd) {
                        listener?.onAdLoad(
                            AdmobRewardInterstitialAd(
                                AdSdkType.ADMOB,
                                adType,
                                AdmobConfig.appId,
                                adUnitId!!,
                                interstitialAd
                            )
                        )

                        AdMobAnalytics.logLoadSuccess(
                            bundle,
                            interstitialAd.adUnitId,
                            interstitialAd.responseInfo,
                            listener
                        )
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        AdMobAnalytics.logLoadFailed(
                            bundle,
                            loadAdError,
                            adUnitId,
                            listener
                        )

                        // The load error's response info is passed as the last argument of the
                        // AdvertiseError.
                        listener?.onAdError(
                            AdvertiseError(
                                AdSdkType.ADMOB,
                                adType,
                                AdmobConfig.appId,
                                adUnitId,
                                loadAdError.code,
                                loadAdError.message,
                                loadAdError.responseInfo
                            )
                        )
                    }
                })
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        return true
    }
}
