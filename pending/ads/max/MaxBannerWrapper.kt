/*
 * Wraps a MAX banner view as a NormalAdvertise, placing it into a host container on showAd and
 * relaying SDK events to the listener that showAd stores. That listener is set only inside showAd,
 * so events that arrive earlier reach no one. Expiry is measured both from creation and from the
 * first show, and destroy detaches and releases the view.
 */
package ads.max

import android.content.res.Resources
import android.os.Bundle
import android.view.ViewGroup
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.NormalAdvertise
import com.tormelin.advertise.NormalAdvertiseListener

class MaxBannerWrapper(
    adSdkType: AdSdkType,
    adType: AdType,
    appId: String,
    adUnitId: String
) : NormalAdvertise() {

    companion object {
        /**
         * Both limits are shared by every banner wrapper and can be changed at runtime: 4 h is
         * 14,400,000 ms and 15 min is 900,000 ms.
         */
        var cacheExpireMillis: Long = 4 * 60 * 60 * 1000L
        var exposureDelayMillis: Long = 15 * 60 * 1000L
    }

    private var adView: MaxAdView? = null

    var ad: MaxAd? = null
        set(value) {
            field = value
            value?.apply {
                this@MaxBannerWrapper.placement = networkName
            }
        }

    var extras: Bundle? = null

    private var listener: NormalAdvertiseListener<NormalAdvertise>? = null
    var createdAt: Long = System.currentTimeMillis()
    var firstExposureAt: Long = 0

    init {
        this.sdkType = adSdkType
        this.adType = adType
        this.appId = appId
        this.unitId = adUnitId
    }

    override fun destroy() {
        (this.adView?.parent as? ViewGroup)?.apply {
            removeView(this@MaxBannerWrapper.adView)
        }
        destroyAdView()
    }

    override fun isExpired(): Boolean {
        val now = System.currentTimeMillis()
        if (now - createdAt > cacheExpireMillis) {
            return true
        }
        // firstExposureAt stays 0 until the first show, so only age counts before then. Example:
        // shown 1 h after creation, the banner expires just past 1 h 15 min, well inside the 4 h
        // age limit.
        if (firstExposureAt > 0 && now - firstExposureAt > exposureDelayMillis) {
            return true
        }
        return false
    }

    override fun showAd(
        root: ViewGroup?,
        arguments: Bundle?,
        listener: NormalAdvertiseListener<NormalAdvertise>,
    ) {
        // A null root returns before anything is stored. A cleared view returns after extras are
        // stored but before the listener is set.
        if (root == null) return
        this.extras = arguments
        val adView = this.adView ?: return
        this.listener = listener

        if (firstExposureAt == 0.toLong()) {
            firstExposureAt = System.currentTimeMillis()
        }

        (adView.parent as? ViewGroup)?.also {
            // A view can have only one parent, so it is detached from any earlier container before
            // being added to root.
            it.removeView(adView)
        }

        // 50 dp is converted with the system density and truncated, so a density of 2.75 gives 137
        // px.
        val defHeight: Int = Resources.getSystem().displayMetrics.density.let {
            (50 * it).toInt()
        }

        val height = arguments?.getInt("AD_HEIGHT", defHeight) ?: defHeight
        // -1 is MATCH_PARENT, so the banner fills the container's width, and an AD_HEIGHT entry in
        // arguments overrides the height in pixels.
        root.addView(adView, ViewGroup.LayoutParams(-1, height))
    }

    fun setAdView(adView: MaxAdView) {
        this.adView = adView
    }

    fun notifyClicked() {
        listener?.onADClicked(this)
    }

    fun notifyClosed() {
        listener?.onAdClose(this)
    }

    fun notifyLoadFailed(adError: MaxError) {
        listener?.onAdError(
            AdvertiseError(
                AdSdkType.MAX,
                AdType.BANNER,
                appId = MaxRevenueUtil.noHasTag,
                unitId = unitId,
                error = adError.code,
                desc = adError.message,
                cause = adError.mediatedNetworkErrorMessage
            )
        )
    }

    fun notifyExposure() {
        listener?.onAdExposure(this)
    }

    fun notifyLoaded() {
        listener?.onAdLoaded(this)
    }

    fun notifyPayEvent(ad: MaxAd?) {
        // Keeps revenue info already attached by onAdLoaded and builds it only when it is missing.
        // A null ad leaves it null.
        if (localExtras == null) {
            localExtras = MaxRevenueUtil.buildRevenueInfo(ad)
        }

        listener?.onPayEvent(this)
    }

    fun notifyDisplayFailed(error: AdvertiseError) {
        listener?.onAdError(error)
    }

    private fun destroyAdView() {
        adView?.run {
            setListener(null)
            destroy()
        }
        adView = null
        ad = null
    }
}
