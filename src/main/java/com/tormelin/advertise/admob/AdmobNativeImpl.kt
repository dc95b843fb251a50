/*
 * Loads AdMob native ads and places them into a host ViewGroup. configAdvertise clears the group,
 * then calls loadNativeAd with an inner listener that adapts callbacks for the caller.
 * loadNativeAd builds an AdLoader whose callbacks send load success to onNativeAdLoaded, paid
 * events to onPaidEvent, and clicks, impressions and closes to a single NativeAdResult shared by
 * all callbacks of one load. On success the inner listener puts the ad in a NativeAdWrapView
 * inside the group, or disposes it when there is nothing to show it in. createNativeAdView
 * separately inflates template views for a given NativeAd.
 */
package com.tormelin.advertise.admob

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tormelin.ActivityUtils
import com.tormelin.advertise.AdLoadListener
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdViewUtils
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.AdvertiseInfo
import com.tormelin.advertise.NormalAdvertise
import com.tormelin.advertise.NormalAdvertiseListener
import com.tormelin.advertise.NormalAdvertiseNotifier
import com.tormelin.advertise.admob.view.NativeAdWrapView
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.ads.nativetemplates.TemplatePortraitView
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import java.lang.ref.WeakReference

class AdmobNativeImpl(context: Context?) {

    @JvmField
    val adCount: Int = 5

    /**
     * Starts one asynchronous load and returns true right away; the outcome reaches the caller
     * only through adListener. unitId must be non-null, or the !! below throws before any request
     * is made.
     */
    fun loadNativeAd(
        context: Context,
        unitId: String?,
        extras: Bundle?,
        adListener: AdLoadListener<NormalAdvertise>?
    ): Boolean {
        // The application context is passed, so the loader gets no reference to an Activity-scoped
        // context.
        val builder = AdLoader.Builder(context.applicationContext, unitId!!)

        // One result object per load. The ad itself is attached later in onNativeAdLoaded, while
        // the click, impression and close callbacks below notify through this same instance.
        val nativeAdResult = NativeAdResult(
            AdSdkType.ADMOB,
            AdType.NATIVE,
            AdmobConfig.appId,
            unitId
        )

        // Runs once the SDK delivers a NativeAd; all per-ad wiring happens in the companion
        // helper.
        builder.forNativeAd { nativeAd: NativeAd ->
            onNativeAdLoaded(extras, unitId, adListener, nativeAdResult, nativeAd)
        }

        builder.withNativeAdOptions(
            NativeAdOptions.Builder()
                // Methods in the NativeAdOptions.Builder class can be
                // used here to specify individual options settings.
                .build()
        )

        builder.withAdListener(object : AdListener() {
            override fun onAdClicked() {
                nativeAdResult.notifyClicked()
            }

            // Logs the failure first, then converts the SDK error into an AdvertiseError carrying
            // code, message and response info. With a null listener, only the log happens.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                AdMobAnalytics.logLoadFailed(extras, loadAdError, unitId, adListener)

                adListener?.onAdError(
                    AdvertiseError(
                        AdSdkType.ADMOB,
                        AdType.NATIVE,
                        AdmobConfig.appId, unitId,
                        loadAdError.code, loadAdError.message, loadAdError.responseInfo
                    )
                )
            }

            override fun onAdImpression() {
                nativeAdResult.notifyExposure()
            }

            override fun onAdClosed() {
                nativeAdResult.notifyClosed()
            }
        })

        val adLoader: AdLoader = builder.build()

        val adRequest = AdManagerAdRequest.Builder().build()

        // Exceptions from loadAd are printed and swallowed, so the method still returns true and
        // no error callback fires in that case.
        try {
            adLoader.loadAd(adRequest)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * Returns false without loading when the group is null or its host is destroyed; otherwise
     * starts a load and returns true. The inner listener forwards pay, click and exposure
     * callbacks only when adListener is a NormalAdvertiseListener.
     */
    fun configAdvertise(
        adViewGroup: ViewGroup?,
        unitId: String?,
        data: Bundle?,
        adListener: AdLoadListener<NormalAdvertise>?
    ): Boolean {
        if (adViewGroup == null) {
            return false
        }

        // Old ad views are removed before the destroyed check, so a destroyed host ends up with an
        // emptied group and a false return.
        AdViewUtils.clearViewGroup(adViewGroup)

        // The async callback holds only this weak reference, so a group that goes away before the
        // ad arrives can be collected; onAdLoad then reads null.
        val nativeViewWeakRef = WeakReference(adViewGroup)

        if (ActivityUtils.isDestroyed(adViewGroup)) {
            return false
        }

        loadNativeAd(
            adViewGroup.context, unitId, data,
            object : NormalAdvertiseListener<NormalAdvertise> {
                override fun onEvent(name: String?, bundle: Bundle?) {
                }

                override fun onPayEvent(advertiseInfo: AdvertiseInfo) {
                    if (adListener is NormalAdvertiseListener<*>) {
                        adListener.onPayEvent(advertiseInfo)
                    }
                }

                // A close is reported through NormalAdvertiseNotifier with this inner listener as
                // the source, not to adListener.
                override fun onAdClose(adInfo: AdvertiseInfo?) {
                    NormalAdvertiseNotifier.notifyAdReady(this, adInfo)
                }

                override fun onADClicked(advertiseInfo: AdvertiseInfo) {
                    if (adListener is NormalAdvertiseListener<*>) {
                        adListener.onADClicked(advertiseInfo)
                    }
                }

                override fun onAdExposure(advertiseInfo: AdvertiseInfo) {
                    if (adListener is NormalAdvertiseListener<*>) {
                        adListener.onAdExposure(advertiseInfo)
                    }
                }

                override fun onAdLoaded(advertiseInfo: AdvertiseInfo?) {
                }

                // Ownership of the result passes here. If there is no group or no caller listener,
                // dispose releases the ad. Otherwise the ad is bound into a new wrapper view
                // appended to the group, and the caller receives an AdvertiseInfo built from the
                // result.
                override fun onAdLoad(advertiseResult: NormalAdvertise) {
                    val adViewGroup = nativeViewWeakRef.get()
                    if (adViewGroup == null || adListener == null) {
                        advertiseResult.dispose()
                    } else {
                        val context = adViewGroup.context
                        val view = NativeAdWrapView(context)
                        adViewGroup.addView(view)
                        view.bindAd(advertiseResult, data)
                        adListener.onAdLoaded(AdvertiseInfo(advertiseResult))
                    }
                }

                override fun onAdError(error: AdvertiseError) {
                    adListener?.onAdError(error)
                }
            })
        return true
    }

    companion object {
        const val TAG = "AdmobNativeImpl"

        val adUnitId = "/6499/example/native"

        @JvmStatic
        @JvmOverloads
        fun createNativeAdView(context: Context, ad: NativeAd?, isPortrait: Boolean, source: String = ""): View {
            val styles = NativeTemplateStyle.Builder()
                .withMainBackgroundColor(ColorDrawable(Color.TRANSPARENT))
                .build()
            if (isPortrait){
                val inflate =
                    LayoutInflater.from(context).inflate(if("Core1" == source) R.layout.layout_native_template_portrait_c1 else R.layout.layout_native_template_portrait, null)
                // The cast requires the layout root to be a TemplatePortraitView; any other root
                // throws ClassCastException.
                return (inflate as TemplatePortraitView).apply {
                    setStyles(styles)
                    ad?.let {
                        setNativeAd(ad)
                    }
                    // FOCUS_AFTER_DESCENDANTS lets the template's child views take focus before
                    // the template itself.
                    descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                }
            } else{
                val inflate =
                    LayoutInflater.from(context).inflate(if("Core1" == source) R.layout.layout_native_template_c1 else R.layout.layout_native_template_c2, null)
                // As in the portrait branch, the inflated root must be a TemplateView or the cast
                // throws.
                return (inflate as TemplateView).apply {
                    setStyles(styles)
                    ad?.let {
                        setNativeAd(ad)
                    }
                    descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                }
            }
        }

        /**
         * Logs success, registers the paid-event listener, and attaches the ad to the shared
         * result before handing the result to the listener. This order means the receiver of
         * onAdLoad already finds the ad set and the paid listener installed.
         */
        private fun onNativeAdLoaded(
            extras: Bundle?,
            unitId: String,
            adListener: AdLoadListener<NormalAdvertise>?,
            nativeAdResult: NativeAdResult,
            nativeAd: NativeAd
        ) {
            AdMobAnalytics.logLoadSuccess(extras, unitId, nativeAd.responseInfo, adListener)

            nativeAd.setOnPaidEventListener { adValue: AdValue ->
                onPaidEvent(
                    extras,
                    unitId,
                    nativeAd,
                    adListener,
                    nativeAdResult,
                    adValue
                )
            }

            nativeAdResult.setNativeAd(nativeAd)
            adListener?.onAdLoad(nativeAdResult)
        }

        /**
         * Each paid event is logged with its AdValue and the ad's response info, then passed to
         * the shared result through notifyPaid.
         */
        private fun onPaidEvent(
            extras: Bundle?,
            unitId: String,
            nativeAd: NativeAd,
            adListener: AdLoadListener<NormalAdvertise>?,
            result: NativeAdResult,
            it: AdValue
        ) {
            AdMobAnalytics.logOpenSuccess(
                extras,
                unitId, it, nativeAd.responseInfo, adListener
            )

            result.notifyPaid(it)
        }
    }
}
