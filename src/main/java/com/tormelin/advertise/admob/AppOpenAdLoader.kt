/*
 * Loads AdMob app-open (splash) ads for one ad unit per call. It first takes an ad from the SDK's
 * preload buffer and otherwise sends a direct request. The preloader field pairs a generic
 * AdPreloader with AppOpenPreloadCallbacks, which route its start, count and cancel calls to
 * AppOpenAdPreloader. Both the buffered ad and a successful direct request pass through
 * notifyLoaded, so every success is logged and wrapped the same way. Failures are logged and
 * reported only through AppOpenLoadCallback.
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
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAdPreloader
import com.google.android.gms.ads.preload.PreloadCallbackV2
import com.google.android.gms.ads.preload.PreloadConfiguration

class AppOpenAdLoader {
    /**
     * Shared by preload and cancelPreload; the callbacks object passed here is its only route to
     * the app-open preload API.
     */
    val preloader: AdPreloader = AdPreloader(AdType.SPLASH, AppOpenPreloadCallbacks())

    /**
     * Each override forwards the ad unit id unchanged to the matching static AppOpenAdPreloader
     * call and keeps no state of its own.
     */
    internal class AppOpenPreloadCallbacks : AdPreloader.PreloadHost {
        override fun preload(
            adUnitId: String,
            config: PreloadConfiguration,
            preloadCallBack: PreloadCallbackV2
        ) {
            AppOpenAdPreloader.start(adUnitId, config, preloadCallBack)
        }

        override fun getAvailableCount(adUnitId: String): Int {
            return AppOpenAdPreloader.getNumAdsAvailable(adUnitId)
        }

        override fun cancel(adUnitId: String) {
            AppOpenAdPreloader.destroy(adUnitId)
        }
    }

    /**
     * 预加载广告
     */
    fun preload(adUnitId: String, bundle: Bundle?) {
        preloader.updatePreload(adUnitId, bundle)
    }

    /**
     * 立即加载广告
     */
    fun load(
        context: Context?, adUnitId: String,
        bundle: Bundle?, listener: AdLoadListener<AdvertiseBase?>?
    ): Boolean {
        // A null context returns false before the preload buffer is touched, so the listener is
        // never called in that case.
        context ?: return false

        // Takes one ready ad for this unit from the SDK's preload buffer, or null when none is
        // ready.
        val preloadAd = AppOpenAdPreloader.pollAd(adUnitId)
        if (preloadAd != null) {
            notifyLoaded(bundle, preloadAd, listener, adUnitId)
            // Here true means the listener has already been notified synchronously through
            // notifyLoaded.
            return true
        }
        // 预加载没有命中再手动加载
        val builder = AdRequest.Builder()
        // Context and bundle are applied before build(), because the built request is what gets
        // sent to the SDK.
        AdRequestHelper.applyContentUrl(context, builder, bundle)
        val request = builder.build()
        try {
            AppOpenAd.load(
                context,
                adUnitId,
                request,
                AppOpenLoadCallback(bundle, adUnitId, listener, this)
            )
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        // True means the request was handed to the SDK; the result reaches the listener later
        // through AppOpenLoadCallback.
        return true
    }

    /**
     * 拿到最新的数据，刷新缓存
     */
    fun cancelPreload(adUnitId: String, bundle: Bundle?) {
        preloader.updatePreload(adUnitId, bundle)
    }

    /**
     * Holds the bundle, unit id and listener of one load call so the asynchronous result is logged
     * and reported against them; on success it defers to the owning loader's notifyLoaded.
     */
    internal class AppOpenLoadCallback(
        private val bundle: Bundle?,
        private val adUnitId: String,
        private val listener: AdLoadListener<AdvertiseBase?>?,
        private val appOpenAdLoader: AppOpenAdLoader
    ) : AppOpenAd.AppOpenAdLoadCallback() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            // Logged before the listener check, so the failure is recorded even when no listener
            // was passed.
            AdMobAnalytics.logLoadFailed(bundle, loadAdError, adUnitId, listener)
            if (listener != null) {
                listener.onAdError(
                    AdvertiseError(
                        AdSdkType.ADMOB,
                        AdType.SPLASH, AdmobConfig.appId, adUnitId,
                        loadAdError.getCode(), loadAdError.getMessage(),
                        loadAdError.getResponseInfo()
                    )
                )
            }
        }

        override fun onAdLoaded(appOpenAd: AppOpenAd) {
            appOpenAdLoader.notifyLoaded(bundle, appOpenAd, listener, adUnitId)
        }
    }

    fun notifyLoaded(
        bundle: Bundle?, appOpenAd: AppOpenAd,
        listener: AdLoadListener<AdvertiseBase?>?, adUnitId: String
    ) {
        // Logging uses the ad unit id reported by the SDK ad, while the wrapper below keeps the id
        // the caller asked for.
        AdMobAnalytics.logLoadSuccess(bundle, appOpenAd.adUnitId, appOpenAd.responseInfo, listener)
        val admobAppOpenAd = AdmobAppOpenAd(
            AdSdkType.ADMOB,
            AdType.SPLASH, AdmobConfig.appId, adUnitId, appOpenAd
        )
        // Skipped when no listener was given, as on the failure path.
        listener?.onAdLoad(admobAppOpenAd)
    }
}
