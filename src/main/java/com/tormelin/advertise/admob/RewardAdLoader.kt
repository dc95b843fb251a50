/*
 * Loads AdMob rewarded ads with the same two-step flow as the app-open loader. It tries the SDK's
 * rewarded preload buffer first and falls back to a direct request. Differences: the request is an
 * AdManagerAdRequest, the listener parameter is non-null, and each loaded ad is wrapped as a
 * RewardVideoAd typed REWARDED_VIDEO. RewardPreloadCallbacks connects the shared AdPreloader to
 * RewardedAdPreloader. Both the buffered path and RewardLoadCallback finish in notifyLoaded.
 */
package com.tormelin.advertise.admob

import android.content.Context
import android.os.Bundle
import com.tormelin.advertise.AdLoadListener
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseBase
import com.tormelin.advertise.AdvertiseError
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.preload.PreloadCallbackV2
import com.google.android.gms.ads.preload.PreloadConfiguration
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAdPreloader

class RewardAdLoader {
    /**
     * Used by preload and cancelPreload; it reaches the rewarded preload API only through
     * RewardPreloadCallbacks.
     */
    val preloader = AdPreloader(AdType.REWARDED_VIDEO, RewardPreloadCallbacks())

    /**
     * 帮admob预加载一段时间内的广告缓存
     */
    internal class RewardPreloadCallbacks : AdPreloader.PreloadHost {
        // Hands the config and callback straight to RewardedAdPreloader for this unit id; the
        // wrapper class adds no state.
        override fun preload(
            adUnitId: String,
            config: PreloadConfiguration,
            preloadCallBack: PreloadCallbackV2
        ) {
            RewardedAdPreloader.start(adUnitId, config, preloadCallBack)
        }

        override fun getAvailableCount(adUnitId: String): Int {
           return RewardedAdPreloader.getNumAdsAvailable(adUnitId)
        }

        override fun cancel(adUnitId: String) {
            RewardedAdPreloader.destroy(adUnitId)
        }
    }

    /**
     * 预加载
     */
    fun preload(adUnitId: String, bundle: Bundle?) {
        preloader.updatePreload(adUnitId, bundle)
    }

    /**
     * 立即加载
     */
    fun load(
        context: Context?, adUnitId: String,
        bundle: Bundle?, advertiseListener: AdLoadListener<AdvertiseBase>
    ): Boolean {
        // Without a context neither the buffer nor the SDK is consulted, and false tells the
        // caller nothing was started.
        context ?: return false

        // Returns one ready rewarded ad from the SDK buffer for this unit, or null if none is
        // ready yet.
        val preloadAd = RewardedAdPreloader.pollAd(adUnitId)
        if (preloadAd != null) {
            // The listener receives the buffered ad before load returns.
            notifyLoaded(bundle, preloadAd, advertiseListener, adUnitId)
            return true
        }

        // 预加载没有命中再手动加载
        val builder = AdManagerAdRequest.Builder()
        // Content data from the bundle is applied before build(), since only the built request
        // reaches RewardedAd.load.
        AdRequestHelper.applyContentUrl(context, builder, bundle)
        val request = builder.build()
        try {
            RewardedAd.load(
                context,
                adUnitId,
                request,
                RewardLoadCallback(bundle, adUnitId, advertiseListener, this)
            )
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        // True only signals that the request was handed to the SDK; success or failure arrives
        // later through RewardLoadCallback.
        return true
    }

    /**
     * 拿到最新的数据，刷新缓存
     */
    fun cancelPreload(adUnitId: String, bundle: Bundle?) {
        preloader.updatePreload(adUnitId, bundle)
    }

    /**
     * Captures one load call's bundle, unit id and listener for the asynchronous SDK result, and
     * reuses the owning loader's notifyLoaded on success.
     */
    internal class RewardLoadCallback(
        private val bundle: Bundle?,
        private val adUnitId: String,
        private val listener: AdLoadListener<AdvertiseBase>,
        private val rewardAdLoader: RewardAdLoader
    ) :
        RewardedAdLoadCallback() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            // The failure is logged first, then converted into an AdvertiseError carrying the SDK
            // code, message and response info.
            AdMobAnalytics.logLoadFailed(bundle, loadAdError, adUnitId, listener)
            listener?.onAdError(
                AdvertiseError(
                    AdSdkType.ADMOB,
                    AdType.REWARDED_VIDEO, AdmobConfig.appId, adUnitId, loadAdError.getCode(),
                    loadAdError.getMessage(), loadAdError.getResponseInfo()
                )
            )
        }

        override fun onAdLoaded(rewardedAd: RewardedAd) {
            // Routed through the loader so a direct load and a buffered hit produce the same
            // wrapper and log entry.
            rewardAdLoader.notifyLoaded(bundle, rewardedAd, listener, adUnitId)
        }
    }

    fun notifyLoaded(
        bundle: Bundle?, rewardedAd: RewardedAd,
        listener: AdLoadListener<AdvertiseBase>, adUnitId: String
    ) {
        // Logged with the SDK ad's own unit id; the RewardVideoAd built below keeps the caller's
        // adUnitId.
        AdMobAnalytics.logLoadSuccess(bundle, rewardedAd.adUnitId, rewardedAd.responseInfo, listener)
        listener.onAdLoad(
            RewardVideoAd(
                AdSdkType.ADMOB,
                AdType.REWARDED_VIDEO, AdmobConfig.appId,
                adUnitId, rewardedAd
            )
        )
    }
}
