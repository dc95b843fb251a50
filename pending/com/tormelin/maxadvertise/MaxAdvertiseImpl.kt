/*
 * Registers a MAX ad provider as an AdvertiseProvider service. It builds one loader per ad format
 * and starts the AppLovin SDK, with at most one start running at a time. init stores the listener
 * and application context, creates the loaders, then calls checkToInitSDK, which waits on the
 * optional GDPR readiness check before calling initSdk. requestAdvertise repeats that check on
 * every request, so a start held back by consent is tried again once consent is ready, and then
 * routes the request by ad type to the matching loader. The volatile init field ties these
 * together: initSdk only proceeds from the not-initialized state, and destroy returns it there.
 */
package com.tormelin.maxadvertise

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.annotation.MainThread
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.tormelin.ManifestMetaReader
import com.tormelin.advertise.AdEventTarget
import com.tormelin.advertise.AdReadyCheck
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseApiAdapter
import com.tormelin.advertise.AdvertiseBase
import com.tormelin.advertise.AdvertiseListener
import com.tormelin.advertise.AdvertiseProvider
import com.tormelin.advertise.AdvertiseResult
import com.tormelin.advertise.AdvertiseViewResult
import com.google.auto.service.AutoService
import app.util.core.ErrorLogger
import ads.max.MaxAppOpenLoader
import ads.max.MaxBannerLoader
import ads.max.MaxInterstitialLoader
import ads.max.MaxNativeAdProvider
import ads.max.MaxRevenueUtil
import ads.max.MaxRewardedLoader
import ads.max.SdkInitializer
import java.util.ServiceLoader

@AutoService(AdvertiseProvider::class)
class MaxAdvertiseImpl : AdvertiseApiAdapter() {
    companion object {
        /**
         * Passed to setVerboseLogging on each SDK start; nothing in this class changes it from
         * false.
         */
        private var DEBUG: Boolean = false

        /**
         * Key name looked up through ManifestMetaReader's prefix lookup in manifest meta-data to
         * obtain the value used to build the SDK configuration.
         */
        private const val SDK_KEY = "MAX_SDK_KEY"

        private const val TAG = "MaxAdvertiseImpl"

        // 0 未初始化 1==初始化完毕 2==初始化中
        private const val STATE_NOT_INIT = 0

        private const val STATE_INIT_DONE = 1

        private const val STATE_INIT_ING = 2
    }

    /**
     * Optional consent gate set by setGDPRUpdate; when present, the SDK starts only once its
     * canShow returns true.
     */
    private var gdprDataUpdate: AdReadyCheck? = null

    /**
     * Told AdSdkType.MAX from the SDK's completion callback.
     */
    private var advertiseInitListener: AdEventTarget? = null

    /**
     * Read and written by initSdk, its completion callback and destroy; volatile so each thread
     * sees the latest state.
     */
    @Volatile
    private var init = STATE_NOT_INIT

    /**
     * With no gate the SDK starts at once; with a gate that is not ready nothing happens, and the
     * next call (every requestAdvertise makes one) checks again.
     */
    private fun checkToInitSDK(context: Context) {
        if (gdprDataUpdate != null) {
            val gdprReady = gdprDataUpdate!!.canShow()
            if (gdprReady) {
                initSdk(context)
            }
        } else {
            initSdk(context)
        }
    }

    private fun initSdk(context: Context) {
        // Both the in-progress and done states return here, so repeated calls from requests do not
        // start the SDK twice.
        if (init != STATE_NOT_INIT) {
            return
        }

        // Set before initialize is called so that a call arriving meanwhile sees the in-progress
        // state and returns.
        init = STATE_INIT_ING

        // On completion marks the SDK ready and reports MAX as the selected SDK to the listener
        // given to init.
        val appLovinInitCallback = AppLovinSdk.SdkInitializationListener {
            init = STATE_INIT_DONE
            advertiseInitListener?.onSdkSelected(AdSdkType.MAX)
        }

        try {
            val initConfig =
                AppLovinSdkInitializationConfiguration.builder(
                    ManifestMetaReader.getMetaDataWithPrefix(
                        context,
                        SDK_KEY,
                        null
                    ), context
                )
                    .setMediationProvider("max")
                    .build()
            val sdk = AppLovinSdk.getInstance(context)
            sdk.settings.setVerboseLogging(DEBUG)
            sdk.initialize(initConfig, appLovinInitCallback)
        } catch (e: Throwable) {
            init = STATE_NOT_INIT
            ErrorLogger.log(e)
        }
    }

    override fun getSupportSdk() = AdSdkType.MAX

    /**
     * Loaders must be created before checkToInitSDK and before any requestAdvertise, which returns
     * false for a format whose loader field is still null.
     */
    override fun init(context: Context, initListener: AdEventTarget?) {
        super.init(context, initListener)
        this.advertiseInitListener = initListener
        // Kept for startTestAd and the revenue helper.
        applicationContext = context.applicationContext
        MaxRevenueUtil.setAppContext(applicationContext)
        MaxBannerLoader().also { bannerImpl = it }
        MaxAppOpenLoader().also { splashImpl = it }
        MaxRewardedLoader().also { rewardedImpl = it }
        MaxNativeAdProvider().also { nativeImpl = it }
        MaxInterstitialLoader().also { interstitialImpl = it }
        checkToInitSDK(context)
    }

    /**
     * True only for the MAX SDK combined with one of the six formats that requestAdvertise routes;
     * a null adType gives false.
     */
    override fun isSupport(sdkType: AdSdkType?, adType: AdType?) =
        sdkType == AdSdkType.MAX && when (adType) {
            AdType.NATIVE,
            AdType.NATIVE_VIDEO,
            AdType.BANNER,
            AdType.REWARDED_VIDEO,
            AdType.SPLASH,
            AdType.INTERSTITIAL -> true

            else -> false
        }

    private fun loadService(list: ArrayList<SdkInitializer>) {
        list.clear()
        val builders: ServiceLoader<SdkInitializer> =
            ServiceLoader.load<SdkInitializer>(SdkInitializer::class.java)
        val iterator = builders.iterator()
        while (iterator.hasNext()) {
            list.add(iterator.next())
        }
    }

    override fun setGDPRUpdate(gdprDataUpdate: AdReadyCheck?) {
        this.gdprDataUpdate = gdprDataUpdate
    }

    override fun <T : AdvertiseListener<*>?> configAdvertise(
        container: ViewGroup?,
        siteType: AdSdkType?,
        adType: AdType?,
        adPlacement: String?,
        cacheId: Bundle?,
        listener: T
    ): Boolean {
        return false
    }

    @MainThread
    override fun <T : AdvertiseBase> requestAdvertise(
        context: Context?,
        siteType: AdSdkType?,
        adType: AdType?,
        adPlacement: String?,
        cacheId: Bundle?,
        listener: AdvertiseListener<T>?
    ): Boolean {
        // Anything not for MAX or for an unsupported format is declined with false before the SDK
        // is touched.
        if (siteType != AdSdkType.MAX) {
            return false
        }
        if (!isSupport(siteType, adType)) {
            return false
        }

        // Tries the SDK start on every request; the load below goes ahead without waiting for
        // initialization to finish.
        checkToInitSDK(context!!)

        when (adType) {
            // Both native types share the native loader. The listener casts are unchecked: native
            // and banner expect AdvertiseViewResult, the others AdvertiseResult. A loader still
            // null yields false.
            AdType.NATIVE,
            AdType.NATIVE_VIDEO -> {
                return nativeImpl?.loadNativeAd(context, adPlacement, cacheId, listener as AdvertiseListener<AdvertiseViewResult>) ?: false
            }

            AdType.BANNER -> {
                return bannerImpl?.loadBanner(context, adPlacement, cacheId, listener as AdvertiseListener<AdvertiseViewResult>) ?: false
            }

            AdType.SPLASH -> {
                return splashImpl?.loadAd(context, adPlacement, cacheId, listener as AdvertiseListener<AdvertiseResult>) ?: false
            }

            AdType.REWARDED_VIDEO -> {
                return rewardedImpl?.loadAd(context, adPlacement, cacheId, listener as AdvertiseListener<AdvertiseResult>) ?: false
            }

            AdType.INTERSTITIAL -> {
                return interstitialImpl?.loadInterstitial(context, adPlacement, cacheId, listener as AdvertiseListener<AdvertiseResult>) ?: false
            }

            else -> {
                return false
            }
        }
    }

    /**
     * Opens the AppLovin mediation debugger using the context stored by init.
     */
    override fun startTestAd() {
        AppLovinSdk.getInstance(applicationContext).showMediationDebugger()
    }

    /**
     * Clears AppLovinSdk's static field named instance through reflection, then resets the state
     * so a later initSdk runs again; if reflection throws, the state stays as it was and the error
     * is logged.
     */
    override fun destroy() {
        try {
            val field = AppLovinSdk::class.java.getDeclaredField("instance")
            field.setAccessible(true)
            field[null] = null
            init = STATE_NOT_INIT
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    /**
     * Set in init; null until then.
     */
    private var applicationContext: Context? = null

    /**
     * Loader fields are replaced on each init call; SPLASH requests are served by the app-open
     * loader.
     */
    private var splashImpl: MaxAppOpenLoader? = null

    private var bannerImpl: MaxBannerLoader? = null

    private var rewardedImpl: MaxRewardedLoader? = null

    private var interstitialImpl: MaxInterstitialLoader? = null

    private var nativeImpl: MaxNativeAdProvider? = null
}
