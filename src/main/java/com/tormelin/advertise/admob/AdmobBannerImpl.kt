package com.tormelin.advertise.admob

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdViewUtils
import com.tormelin.advertise.AdLoadListener
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.AdvertiseInfo
import com.tormelin.advertise.NormalAdvertise
import com.tormelin.advertise.NormalAdvertiseListener
import com.tormelin.advertise.admob.view.BannerAdWrapView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest

class AdmobBannerImpl(context: Context?) {
    companion object {
        const val TAG = "AdmobBannerImpl"
    }

    /**
     * 缓存Admob广告数量
     */
    private val preloadSize = 5
    /**
     * Not read by any method here; loadBanner and showBanner take their app id from
     * AdmobConfig.appId.
     */
    private val appId = 108285963

    /**
     * Builds the banner and reports it through onAdLoad once the SDK's first load finishes, or the
     * first failure through onAdError; later load events reach the wrapper through the listener
     * set below. Always returns true.
     */
    fun loadBanner(
        context: Context,
        adUnitId: String,
        extras2: Bundle?,
        loadListener: AdLoadListener<NormalAdvertise>?
    ): Boolean {
        val wrapAd = AdmobBannerAd(
            AdSdkType.ADMOB,
            AdType.BANNER,
            AdmobConfig.appId,
            adUnitId
        )

        val adView = AdView(context)
        adView.setAdSize(AdSize.BANNER)
        // Lets child views of the banner take focus before the AdView itself.
        adView.descendantFocusability =
            ViewGroup.FOCUS_AFTER_DESCENDANTS
        adView.adUnitId = adUnitId

        val adRequest = AdManagerAdRequest.Builder().build()
        // A throw from loadAd is only printed, so no callback fires for it.
        try {
            adView.loadAd(adRequest)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // The listeners are set after loadAd; this relies on the SDK sending its results later,
        // not during the loadAd call.
        adView.setOnPaidEventListener { adValue ->
            wrapAd.onPaid(adValue)
        }
        var handedOn = false
        adView.adListener = object : AdListener() {
            override fun onAdClicked() {
                wrapAd.onClicked()
            }

            override fun onAdClosed() {
                wrapAd.onClosed()
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                // Code to be executed when an ad request fails.
                wrapAd.onLoadFailed(adError)
                if (!handedOn) {
                    loadListener?.onAdError(AdvertiseError(AdSdkType.ADMOB, AdType.BANNER, AdmobConfig.appId, adUnitId, adError.code, adError.message, adError.responseInfo))
                }
            }

            override fun onAdImpression() {
                wrapAd.onExposed()
            }

            override fun onAdLoaded() {
                if (!handedOn) {
                    handedOn = true
                    loadListener?.onAdLoad(wrapAd)
                }
                wrapAd.onLoaded()
            }

            // An opened overlay is reported as an exposure too, so one view can produce more than
            // one exposure event.
            override fun onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                wrapAd.onExposed()
            }
        }

        // Hands the view to the wrapper; it reads responseInfo for placement now, which can still
        // be null at this point.
        wrapAd.setAdView(adView)
        return true
    }

    @Deprecated(" deprecated ")
    fun showBanner(
        adContainer: ViewGroup?,
        unit: String?,
        extras2: Bundle?,
        loadListener: AdLoadListener<*>?
    ): Boolean {
        // No container means nothing is shown or loaded and the caller gets false.
        if (adContainer == null) {
            return false
        }

        // Removes what is already in the container so the new banner is the only child.
        AdViewUtils.clearViewGroup(adContainer)

        val context = adContainer.context

        val adUnitId = unit
        val adView = AdView(context)
        adView.setAdSize(AdSize.BANNER)
        adView.descendantFocusability =
            ViewGroup.FOCUS_AFTER_DESCENDANTS
        // The unit id must not be null; a null here throws.
        adView.adUnitId = adUnitId!!

        val normalEvent = AdvertiseInfo(
            AdSdkType.ADMOB,
            AdType.BANNER,
            AdmobConfig.appId,
            adUnitId
        )

        adContainer.addView(
            BannerAdWrapView(
                context!!,
                adView
            ), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )

        val adRequest = AdManagerAdRequest.Builder().build()
        try {
            adView.loadAd(adRequest)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        adView.setOnPaidEventListener { adValue ->
            AdMobAnalytics.logOpenSuccess(
                extras2,
                adView.adUnitId,
                adValue,
                adView.responseInfo,
                loadListener
            )

            // Paid events rebuild localExtras from the revenue value and the current response info
            // before the listener is called.
            normalEvent.localExtras = AdmobConfig.buildEventParams(normalEvent, adValue, adView.responseInfo)
            // Only a NormalAdvertiseListener gets click, close, exposure and pay events; a plain
            // AdLoadListener gets just loaded and error.
            if (loadListener is NormalAdvertiseListener<*>) {
                loadListener.onPayEvent(normalEvent)
            }
        }
        adView.adListener = object : AdListener() {
            override fun onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                if (loadListener is NormalAdvertiseListener<*>) {
                    loadListener.onADClicked(normalEvent)
                }
            }

            override fun onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                if (loadListener is NormalAdvertiseListener<*>) {
                    loadListener.onAdClose(normalEvent)
                }
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                // Code to be executed when an ad request fails.
                AdMobAnalytics.logLoadFailed(
                    extras2,
                    adError,
                    adUnitId,
                    loadListener
                )
                loadListener?.onAdError(
                    AdvertiseError(
                        AdSdkType.ADMOB,
                        AdType.BANNER,
                        AdmobConfig.appId,
                        adUnitId,
                        adError.code,
                        adError.message,
                        adError.responseInfo
                    )
                )
            }

            override fun onAdImpression() {
                super.onAdImpression()
                if (loadListener is NormalAdvertiseListener<*>) {
                    loadListener.onAdExposure(normalEvent)
                }
            }

            override fun onAdLoaded() {
                AdMobAnalytics.logLoadSuccess(
                    extras2,
                    adView.adUnitId,
                    adView.responseInfo,
                    loadListener
                )

                val info = adView.responseInfo
                // Placement is the mediation adapter class name, which is known only once the load
                // has succeeded.
                normalEvent.placement = info?.mediationAdapterClassName

                if (loadListener != null) {
                    loadListener.onAdLoaded(normalEvent)
                }
            }

            override fun onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                if (loadListener is NormalAdvertiseListener<*>) {
                    loadListener.onAdExposure(normalEvent)
                }
            }
        }
        return true
    }

}
