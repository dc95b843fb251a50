/*
 * Plugs AdMob into the app's advertising layer as a service registered through AutoService, and
 * sends each load, preload and render request to a loader for that ad format. init must run first:
 * it stores the application context in AdmobConfig, reads the AdMob app id from manifest
 * meta-data, builds the loaders and starts the SDK once. Start-up state lives in the volatile init
 * field, which it shares with CoroutineErrorHandler; that handler resets the field when the
 * start-up coroutine fails. Every request entry point first checks that the SDK type is ADMOB, and
 * otherwise returns false or does nothing.
 */
package com.tormelin.advertise.admob

import adapter.AdapterCallBack
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import app.text2.StringUtils
import com.tormelin.ManifestMetaReader
import com.tormelin.advertise.AdEventTarget
import com.tormelin.advertise.AdLoadListener
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseApiAdapter
import com.tormelin.advertise.AdvertiseBase
import com.tormelin.advertise.AdvertiseProvider
import com.tormelin.advertise.NormalAdvertise
import com.tormelin.common.ToastUtil
import com.tormelin.extend.Utils
import com.google.android.gms.ads.AdInspectorError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.auto.service.AutoService
import java.util.ServiceLoader
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
@AutoService(AdvertiseProvider::class)
class AdvertiseImpl : AdvertiseApiAdapter() {

    companion object {
        /**
         * Values stored in init; they are only compared for equality, so their numeric order
         * carries no meaning.
         */
        private const val STATE_NOT_INIT = 0
        private const val STATE_INIT_ING = 2
        private const val STATE_INIT_DONE = 1

        /**
         * Manifest meta-data key read in init to obtain the AdMob application id.
         */
        private const val ADMOB_APP_ID = "com.google.android.gms.ads.APPLICATION_ID"

        private const val TAG = "AdvertiseImpl"

        /**错误回调方法。用来获取测试模型错误提报的结果*/
        @JvmStatic
        fun onAdInspectorError(adInspectorError: AdInspectorError?) {
            ToastUtil.show(adInspectorError?.message)
        }
    }

    @Volatile
    var init: Int = STATE_NOT_INIT

    /**
     * Each loader stays null if its construction in init throws; requests for that format then
     * return false.
     */
    private var rewardedImpl: RewardAdLoader? = null
    private var splashImpl: AppOpenAdLoader? = null
    private var bannerImpl: AdmobBannerImpl? = null
    private var nativeImpl: AdmobNativeImpl? = null
    private var interstitialImpl: AdMobInterstitialManager? = null
    private var rewardInterstitialImpl: AdmobRewardInterstitialLoader? = null

    /**
     * AdapterCallBack implementations found by ServiceLoader during start-up, each initialised
     * before MobileAds.
     */
    private val adapterCallBackList = ArrayList<AdapterCallBack>()

    private var applicationContext: Context? = null

    private var advertiseInitListener: AdEventTarget? = null

    override fun getSupportSdk() = AdSdkType.ADMOB

    override fun init(context: Context, advertiseInitListener: AdEventTarget) {
        // Only the application context is kept, so neither this long-lived provider nor
        // AdmobConfig holds an Activity.
        this.applicationContext = context.applicationContext
        AdmobConfig.context = applicationContext
        this.advertiseInitListener = advertiseInitListener
        AdmobConfig.appId =
            ManifestMetaReader.getMetaDataWithPrefix(applicationContext, ADMOB_APP_ID, null)
        // All loaders are created inside one try, so an exception stops creation at that point
        // while SDK start-up below still runs.
        try {
            splashImpl = AppOpenAdLoader()
            nativeImpl = AdmobNativeImpl(applicationContext)
            bannerImpl = AdmobBannerImpl(applicationContext)
            interstitialImpl = AdMobInterstitialManager()
            rewardInterstitialImpl = AdmobRewardInterstitialLoader()
            rewardedImpl = RewardAdLoader()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        invokeAfterInit()
    }

    /**
     * Opens the AdMob ad inspector with the stored application context; init must have run first
     * or the !! throws.
     */
    private fun testMode() {
        val request =
            AdRequest.Builder().build().isTestDevice(applicationContext!!)
        MobileAds.openAdInspector(applicationContext!!) { adInspectorError ->
            onAdInspectorError(
                adInspectorError
            )
        }
    }

    private fun invokeAfterInit() {
        // Makes start-up run once: only the not-initialised state proceeds, and init moves to
        // in-progress before any work so later calls return early.
        if (init != STATE_NOT_INIT) return
        init = STATE_INIT_ING
        try {
            AdMobAnalytics.logSdkInitStart(advertiseInitListener)
            // Start-up runs on the main dispatcher. CoroutineErrorHandler is installed under the
            // CoroutineExceptionHandler key, so a failure inside the coroutine resets init to the
            // not-initialised state and allows another attempt.
            Utils.getScope().launch(Job() + Dispatchers.Main + CoroutineErrorHandler(
                CoroutineExceptionHandler, this@AdvertiseImpl)
            ) {
                // Mediation adapters found as services are initialised with the application
                // context before MobileAds.initialize is called.
                loadService(adapterCallBackList)
                for (advertiseApiAdapter in adapterCallBackList) {
                    advertiseApiAdapter.init(applicationContext)
                }
                MobileAds.initialize(
                    applicationContext!!,
                    OnInitializationCompleteListener { initializationStatus ->
                        init = STATE_INIT_DONE
                        val statusMap = initializationStatus.adapterStatusMap
                        for (adapterClass in statusMap.keys) {
                            val status = statusMap[adapterClass]
                            String.format(
                                "Adapter name: %s, Description: %s, Latency: %d",
                                adapterClass, status!!.description, status.getLatency()
                            )
                        }
                        // The listener hears about AdMob only after the SDK reports completion and
                        // init has already been set to done.
                        advertiseInitListener?.onSdkSelected(AdSdkType.ADMOB)
                        AdMobAnalytics.logSdkInitComplete(advertiseInitListener)
                    })
            }
        } catch (e: Throwable) {
            // Catches failures while launching the coroutine; resetting init lets a later init
            // call try again.
            e.printStackTrace()
            init = STATE_NOT_INIT
        }
    }

    private fun loadService(adapterCallBackList: ArrayList<AdapterCallBack>) {
        // The list is cleared first so a repeated start-up does not add the same services twice.
        adapterCallBackList.clear()
        val adServices = ServiceLoader.load(AdapterCallBack::class.java)
        val iterator: Iterator<*> = adServices.iterator()
        while (iterator.hasNext()) {
            val advertiseApiAdapter = iterator.next() as AdapterCallBack
            adapterCallBackList.add(advertiseApiAdapter)
        }
    }

    /**
     * True only for the ADMOB SDK and the seven ad types listed; identity comparison works because
     * enum constants are singletons.
     */
    override fun isSupport(type: AdSdkType?, adType: AdType): Boolean {
        return type === AdSdkType.ADMOB && when (adType) {
            AdType.NATIVE, AdType.NATIVE_VIDEO, AdType.BANNER, AdType.INTERSTITIAL,AdType.REWARDED_VIDEO,AdType.REWARD_INTERSTITIAL,AdType.SPLASH -> true
            else -> false
        }
    }

    override fun <T : AdLoadListener<*>> configAdvertise(
        viewGroup: ViewGroup,
        adSdkType: AdSdkType,
        adType: AdType,
        adUnitId: String,
        data: Bundle,
        listener: T
    ): Boolean {
        if (adSdkType !== AdSdkType.ADMOB) {
            return false
        }
        // The request is logged before dispatch, so types that cannot render into a ViewGroup
        // here, and missing loaders, still produce a log entry and then return false.
        AdMobAnalytics.logAdRequest(adType, adUnitId, data, listener)
        // Only native and banner ads are placed directly into the ViewGroup; every other type
        // falls through to false.
        when (adType) {
            AdType.NATIVE, AdType.NATIVE_VIDEO -> {
                nativeImpl?.let {
                    return it.configAdvertise(
                        viewGroup,
                        adUnitId,
                        data,
                        listener as AdLoadListener<NormalAdvertise>
                    )
                }
            }
            AdType.BANNER -> {
                bannerImpl?.let {
                    return it.showBanner(
                        viewGroup,
                        adUnitId,
                        data,
                        listener
                    )
                }
            }
            else -> {}
        }
        return false
    }

    override fun <T : AdvertiseBase> requestAdvertise(
        context: Context,
        adSdkType: AdSdkType,
        adType: AdType,
        adUnitId: String,
        bundle: Bundle?,
        advertiseListener: AdLoadListener<T>
    ): Boolean {
        if (adSdkType !== AdSdkType.ADMOB) {
            return false
        }

        AdMobAnalytics.logAdRequest(adType, adUnitId, bundle, advertiseListener)

        // Each ad type goes to its own loader. The listener is cast to the type that loader
        // expects, a cast that goes unchecked at runtime, hence the class-level suppression.
        when (adType) {
            AdType.NATIVE, AdType.NATIVE_VIDEO -> {
                nativeImpl?.let {
                    return it.loadNativeAd(
                        context,
                        adUnitId,
                        bundle,
                        advertiseListener as AdLoadListener<NormalAdvertise>
                    )
                }
            }
            AdType.BANNER -> {
                bannerImpl?.let {
                    return it.loadBanner(
                        context,
                        adUnitId,
                        bundle,
                        advertiseListener as AdLoadListener<NormalAdvertise>
                    )
                }
            }
            AdType.INTERSTITIAL -> {
                interstitialImpl?.let {
                    return it.load(
                        context,
                        adUnitId,
                        bundle,
                        advertiseListener as AdLoadListener<AdvertiseBase>
                    )
                }
            }
            AdType.REWARDED_VIDEO -> {
                rewardedImpl?.let {
                    return it.load(
                        context,
                        adUnitId,
                        bundle,
                        advertiseListener as AdLoadListener<AdvertiseBase>
                    )
                }
            }
            AdType.REWARD_INTERSTITIAL -> {
                // A missing reward-interstitial loader yields false through the elvis operator
                // instead of falling through to the final return.
                return rewardInterstitialImpl?.loadAd(
                    context,
                    adUnitId,
                    bundle,
                    advertiseListener as AdLoadListener<AdvertiseBase>
                )?:false
            }
            AdType.SPLASH -> {
                splashImpl?.let {
                    return it.load(
                        context,
                        adUnitId,
                        bundle,
                        advertiseListener as AdLoadListener<AdvertiseBase?>
                    )
                }
            }
            else -> {}
        }
        // Reached for unsupported types and for any format whose loader is null.
        return false
    }

    override fun startPreloadAdvertise(
        sdkType: AdSdkType?,
        adType: AdType?,
        placementId: String?,
        extParams: Bundle?
    ) {
        if (sdkType !== AdSdkType.ADMOB) {
            return
        }
        // A null or empty placement id is ignored; only interstitial, rewarded video and splash
        // ads can be preloaded.
        if (placementId == null || StringUtils.isEmpty(placementId)) {
            return
        }

        when (adType) {
            AdType.INTERSTITIAL -> interstitialImpl?.preload(
                placementId,
                extParams
            )
            AdType.REWARDED_VIDEO -> rewardedImpl?.preload(
                placementId,
                extParams
            )
            AdType.SPLASH -> splashImpl?.preload(
                placementId,
                extParams
            )
            else -> {}
        }
    }

    override fun cancelPreloadAdvertise(
        sdkType: AdSdkType?,
        adType: AdType?,
        placementId: String?,
        extParams: Bundle?
    ) {
        if (sdkType !== AdSdkType.ADMOB) {
            return
        }
        if (placementId == null || StringUtils.isEmpty(placementId)) {
            return
        }

        // Mirrors startPreloadAdvertise, so cancelling targets the same three loaders that can
        // preload.
        when (adType) {
            AdType.INTERSTITIAL -> interstitialImpl?.cancelPreload(
                placementId,
                extParams
            )
            AdType.REWARDED_VIDEO -> rewardedImpl?.cancelPreload(
                placementId,
                extParams
            )
            AdType.SPLASH -> splashImpl?.cancelPreload(
                placementId,
                extParams
            )
            else -> {}
        }
    }

    /**
     * The flag is set before the ad inspector opens, so code that reads AdmobConfig.testMode sees
     * it during inspection.
     */
    override fun startTestAd() {
        AdmobConfig.testMode = true
        testMode()
    }

    override fun destroy() {

    }

    override fun registerWebView(webView: WebView) {
        // Registers the WebView with the Mobile Ads SDK; no SDK-type check is made here.
        MobileAds.registerWebView(webView)
    }

}
