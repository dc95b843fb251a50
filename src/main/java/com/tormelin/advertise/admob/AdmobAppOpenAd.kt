/*
 * Wraps an already loaded Google Mobile Ads AppOpenAd so the app's generic advertise layer can
 * check its age, show it and release it. The constructor copies the identifiers and stamps the
 * load time that isExpired measures against. show attaches a full-screen callback and a paid-event
 * handler, then displays the ad. Both forward events to the caller's RewardVediolAdvertiseListener
 * and to AdMobAnalytics. show dereferences appOpenAd with !!, so it has to run before dispose
 * clears that field.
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
import com.google.android.gms.ads.appopen.AppOpenAd

class AdmobAppOpenAd(adSdkType: AdSdkType, adType: AdType, appId: String, adUnitId: String, appOpenAd: AppOpenAd) :
    AbstractAdvertise(0) {
    /**
     * Nullable so dispose can drop the reference once the ad is no longer needed.
     */
    var appOpenAd: AppOpenAd? = null
    /**
     * Wall-clock milliseconds at construction, taken as the moment the ad finished loading.
     */
    var loadTime: Long = 0

    init {
        sdkType = adSdkType
        this.adType = adType
        this.appId = appId
        unitId = adUnitId
        this.appOpenAd = appOpenAd
        val responseInfo: ResponseInfo? = appOpenAd.responseInfo
        mediationAdapterClassName = responseInfo?.mediationAdapterClassName
        loadTime = System.currentTimeMillis()
    }

    override fun dispose() {
        // Only clears this wrapper's reference; nothing is called on the SDK object itself.
        appOpenAd?.run {
            appOpenAd = null
        }
    }

    override fun isExpired(): Boolean {
        val dateDifference: Long = System.currentTimeMillis() - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        // The limit is 3600000 * 4 = 14,400,000 ms, and the test is strict. An ad exactly 4 hours
        // old is still valid, while one 4 hours and 1 ms old is expired.
        return dateDifference > numMilliSecondsPerHour * 4
    }

    override fun show(
        activity: Activity,
        adInfo: Bundle,
        listener: RewardVediolAdvertiseListener
    ) {
        // In debug builds, pops up the mediation adapter that served the ad.
        if (CommonUtils.isDebug) {
            Toast.makeText(
                activity, appOpenAd!!.responseInfo.mediationAdapterClassName,
                Toast.LENGTH_SHORT
            ).show()
        }
        // A single AdvertiseInfo is shared by the callback and the paid handler, so localExtras
        // set on a paid event are carried by the same object later passed to onAdClose.
        val advertiseInfo = AdvertiseInfo(this)
        // Installed before show so the showed, clicked, failed and dismissed events reach the
        // listener.
        appOpenAd!!.fullScreenContentCallback = AdmobFullScreenListener(
            listener,
            advertiseInfo,
            adInfo,
            this
        )
        appOpenAd!!.isImmersiveMode = true
        // Revenue event: it is logged first, then its parameters are stored on advertiseInfo
        // before onPayEvent receives it.
        appOpenAd!!.setOnPaidEventListener { adValue: AdValue ->
            AdMobAnalytics.logOpenSuccess(
                adInfo,
                appOpenAd!!.adUnitId,
                adValue,
                appOpenAd!!.responseInfo,
                listener
            )
            advertiseInfo.localExtras = AdmobConfig.buildEventParams(
                advertiseInfo,
                adValue,
                appOpenAd!!.responseInfo
            )
            listener.onPayEvent(advertiseInfo)
        }
        // Exceptions thrown by show are reported as SPLASH with code 9999. Failures the SDK
        // reports itself arrive through onAdFailedToShowFullScreenContent with the SDK's own code.
        try {
            appOpenAd!!.show(activity)
        } catch (e: Throwable) {
            listener.onAdError(
                AdvertiseError(
                    AdSdkType.ADMOB,
                    AdType.SPLASH,
                    AdmobConfig.appId,
                    unitId,
                    9999,
                    e.message,
                    e
                )
            )
        }
    }

    /**
     * FullScreenContentCallback for handling events for the app open ad.
     */
    class AdmobFullScreenListener(
        private val listener: RewardVediolAdvertiseListener,
        private val info: AdvertiseInfo,
        private val adInfo: Bundle,
        private val owner: AdmobAppOpenAd
    ) : FullScreenContentCallback() {

        override fun onAdShowedFullScreenContent() {
            listener.onAdExposure(info)
        }

        /**
         * Logs the failure with the ad's response info, then reports it to the listener with the
         * SDK error code and its text.
         */
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            AdMobAnalytics.logOpenFailed(
                adInfo,
                owner!!.unitId,
                owner.appOpenAd!!.responseInfo,
                adError,
                listener
            )
            listener.onAdError(
                AdvertiseError(
                    AdSdkType.ADMOB,
                    AdType.SPLASH,
                    AdmobConfig.appId,
                    owner?.unitId,
                    adError.code,
                    adError.toString(),
                    adError
                )
            )
        }

        /**
         * Records the close in analytics before telling the listener, using the same shared info
         * object.
         */
        override fun onAdDismissedFullScreenContent() {
            AdMobAnalytics.logAdClosed(
                adInfo,
                owner!!.unitId,
                owner.appOpenAd!!.responseInfo,
                listener
            )
            listener.onAdClose(info)
        }

        override fun onAdClicked() {
            listener.onADClicked(info)
        }
    }
}
