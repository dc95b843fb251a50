/*
 * Wraps one loaded AdMob InterstitialAd and shows it, turning the SDK's full-screen callbacks into
 * RewardVediolAdvertiseListener calls and analytics events. The constructor copies the SDK type,
 * ad type, app id, unit id and mediation adapter name into AbstractAdvertise fields. show()
 * installs the content callback and the paid-event listener before calling InterstitialAd.show, so
 * callbacks from that display reach the listener. The same caller Bundle is handed to every
 * analytics call, so each event sees keys left by earlier ones.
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
import com.google.android.gms.ads.interstitial.InterstitialAd

class AdMobInterstitialAd(adSdkType: AdSdkType, adType: AdType, appId: String, adUnitId: String, interstitialAd: InterstitialAd): AbstractAdvertise() {
    /**
     * Declared nullable but set in init from a non-null parameter; show and onPaidEvent
     * dereference it with !!.
     */
    var interstitialAd: InterstitialAd? = null

    init {
        this.interstitialAd = interstitialAd
        this.sdkType = adSdkType
        this.adType = adType
        this.appId = appId
        unitId = adUnitId
        mediationAdapterClassName = interstitialAd.responseInfo.mediationAdapterClassName
    }

    override fun isRewardAd(): Boolean {
        return false
    }

    override fun show(activity: Activity, bundle: Bundle, listener: RewardVediolAdvertiseListener) {
        if (CommonUtils.debugLogEnabled) {
            Toast.makeText(activity, interstitialAd!!.responseInfo.mediationAdapterClassName, Toast.LENGTH_SHORT).show()
        }
        // One AdvertiseInfo is shared by all callbacks of this show, so the localExtras set in
        // onPaidEvent are visible to later callbacks for the same display.
        val info = AdvertiseInfo(this)
        interstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                AdMobAnalytics.logAdClosed(bundle, unitId, interstitialAd!!.responseInfo, listener)
                // On dismissal the listener receives onAdReward and then onAdClose, in that order.
                listener.onAdReward(info)
                listener.onAdClose(info)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                AdMobAnalytics.logOpenFailed(bundle, unitId, interstitialAd!!.responseInfo, adError, listener)
                // Show failure passes the AdError object itself as the last argument, where load
                // failure passes ResponseInfo.
                listener.onAdError(AdvertiseError(AdSdkType.ADMOB, AdType.INTERSTITIAL, AdmobConfig.appId, unitId, adError.code, adError.toString(), adError))
            }

            override fun onAdShowedFullScreenContent() {
                listener.onAdExposure(info)
            }

            override fun onAdClicked() {
                listener.onADClicked(info)
            }
        }
        interstitialAd!!.setImmersiveMode(true)
        // Inside this lambda, this is the AdMobInterstitialAd, so onPaidEvent reads the wrapped
        // ad's unit id and response.
        interstitialAd!!.setOnPaidEventListener { adValue ->
            onPaidEvent(bundle, this, listener, info, adValue)
        }
        // An exception thrown by show is only printed, and the listener is not told.
        try {
            interstitialAd!!.show(activity)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Logs open success with the paid value, then stores AdmobConfig.buildEventParams output
         * in info.localExtras, then calls onPayEvent. It uses the SDK ad's own adUnitId rather
         * than the wrapper's unitId.
         */
        fun onPaidEvent(bundle: Bundle?, arg: AdMobInterstitialAd, listener: RewardVediolAdvertiseListener, info: AdvertiseInfo, adValue: AdValue) {
            AdMobAnalytics.logOpenSuccess(bundle, arg.interstitialAd!!.adUnitId, adValue, arg.interstitialAd!!.responseInfo, listener)
            info.localExtras = AdmobConfig.buildEventParams(info, adValue, arg.interstitialAd!!.responseInfo)
            listener.onPayEvent(info)
        }
    }
}
