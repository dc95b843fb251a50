/*
 * Loads AdMob interstitial ads for a unit id, first taking an ad already held by the SDK's
 * InterstitialAdPreloader and otherwise sending a fresh AdRequest. Both paths end in onAdLoaded2,
 * which logs load success and hands the listener an AdMobInterstitialAd wrapper. A failed fresh
 * load instead logs the error and reports an AdvertiseError. Preloading is handed to an
 * AdPreloader, which drives the SDK preloader through the nested PreloaderAdapter.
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
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.interstitial.InterstitialAdPreloader
import com.google.android.gms.ads.preload.PreloadCallbackV2
import com.google.android.gms.ads.preload.PreloadConfiguration

class AdMobInterstitialManager {
    /**
     * The adapter maps the preloader's start, count and cancel calls onto
     * InterstitialAdPreloader's static methods.
     */
    val manager = AdPreloader(AdType.INTERSTITIAL, PreloaderAdapter())

    fun preload(adUnitId: String, bundle: Bundle?) {
        manager.updatePreload(adUnitId, bundle)
    }

    fun cancelPreload(adUnitId: String, bundle: Bundle?) {
        manager.updatePreload(adUnitId, bundle)
    }

    /**
     * Returns false only when context is null; true means a load was started or served from the
     * preload pool, even if InterstitialAd.load threw, since the result arrives later through
     * advertiseListener.
     */
    fun load(context: Context?, adUnitId: String, bundle: Bundle?, advertiseListener: AdLoadListener<AdvertiseBase>): Boolean {
        if (context == null) {
            return false
        }
        // When a preloaded ad is taken here, the listener is called synchronously, before load
        // returns.
        val preloadedAd = InterstitialAdPreloader.pollAd(adUnitId)
        if (preloadedAd != null) {
            onAdLoaded2(bundle, preloadedAd, advertiseListener, adUnitId)
        } else {
            val request = AdRequest.Builder()
            // AdRequestHelper may adjust the builder from context and bundle before build.
            AdRequestHelper.applyContentUrl(context, request, bundle)
            try {
                InterstitialAd.load(context, adUnitId, request.build(), object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        onAdLoaded2(bundle, interstitialAd, advertiseListener, adUnitId)
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        AdMobAnalytics.logLoadFailed(bundle, loadAdError, adUnitId, advertiseListener)
                        // The listener serves both as analytics sink and as load callback, so it
                        // receives the load-fail event before onAdError.
                        advertiseListener.onAdError(AdvertiseError(AdSdkType.ADMOB, AdType.INTERSTITIAL, AdmobConfig.appId, adUnitId, loadAdError.code, loadAdError.message, loadAdError.responseInfo))
                    }
                })
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return true
    }

    /**
     * Logs with the SDK ad's own adUnitId but builds the wrapper with the requested adUnitId.
     */
    fun onAdLoaded2(
            bundle: Bundle?,
            interstitialAd: InterstitialAd,
            adLoadListener: AdLoadListener<AdvertiseBase>,
            adUnitId: String) {
        AdMobAnalytics.logLoadSuccess(bundle, interstitialAd.adUnitId, interstitialAd.responseInfo, adLoadListener)
        val tempAd = AdMobInterstitialAd(AdSdkType.ADMOB, AdType.INTERSTITIAL, AdmobConfig.appId, adUnitId, interstitialAd)
        adLoadListener.onAdLoad(tempAd)
    }

    class PreloaderAdapter : AdPreloader.PreloadHost {
        override fun preload(adUnitId: String, config: PreloadConfiguration, preloadCallBack: PreloadCallbackV2) {
            InterstitialAdPreloader.start(adUnitId, config, preloadCallBack)
        }

        /**
         * Number of ready ads the SDK holds for this unit id.
         */
        override fun getAvailableCount(adUnitId: String): Int {
            return InterstitialAdPreloader.getNumAdsAvailable(adUnitId)
        }

        /**
         * Stops the SDK preloader for this unit id through destroy.
         */
        override fun cancel(adUnitId: String) {
            InterstitialAdPreloader.destroy(adUnitId)
        }
    }
}
