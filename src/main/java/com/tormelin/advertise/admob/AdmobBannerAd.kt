/*
 * Wraps one AdMob AdView as a NormalAdvertise. setAdView supplies the view, and the on* methods
 * relay the view's events, as AdmobBannerImpl.loadBanner wires them. The listener and extras2 are
 * set only by showAd, so events before the first show reach no listener and are logged to
 * analytics with null extras. The load and first-show times decide expiry, and dispose detaches
 * and destroys the view.
 */
package com.tormelin.advertise.admob

import android.os.Bundle
import android.view.ViewGroup
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseError
import com.tormelin.advertise.AdvertiseInfo
import com.tormelin.advertise.NormalAdvertise
import com.tormelin.advertise.NormalAdvertiseListener
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class AdmobBannerAd(
    adSdkType: AdSdkType,
    adType: AdType,
    appId: String,
    adUnitId: String
) : NormalAdvertise() {

    companion object {
        /**
         * 14,400,000 ms is 4 hours, counted from loadTime.
         */
        var expireMillis = 14400000L

        /**
         * 900,000 ms is 15 minutes, counted from the first show.
         */
        var reloadMillis = 900000L
    }

    /**
     * Null until showAd or onLoaded builds it, so events before then pass null to the listener.
     */
    var adInfo: AdvertiseInfo? = null

    private var adView: AdView? = null

    var extras2: Bundle? = null

    init {
        this@AdmobBannerAd.sdkType = adSdkType
        this@AdmobBannerAd.adType = adType
        this@AdmobBannerAd.appId = appId
        this@AdmobBannerAd.unitId = adUnitId
    }

    /**
     * 广告加载的时间
     */
    var loadTime = System.currentTimeMillis()

    /**
     * 广告展示的时间
     */
    var showTime: Long = 0L

    /**
     * 广告事件的回调
     */
    private var listener: NormalAdvertiseListener<NormalAdvertise?>? = null

    /**
     * Removing the view from its parent before destroying it keeps a destroyed view out of the
     * screen's layout.
     */
    override fun dispose() {
        (adView?.parent as? ViewGroup)?.removeView(adView)

        destroyAdView()
    }

    /**
     * For example, with a load at 0 and a first show at 5 min, the ad is expired at 21 min, since
     * 16 min have passed since the show; an ad never shown expires only after 4 hours.
     */
    override fun isExpired(): Boolean {
        val time = System.currentTimeMillis()

        if (time - this.loadTime > expireMillis) {
            return true
        }

        if (this.showTime <= 0) {
            return false
        }

        return (time - this.showTime > reloadMillis)
    }

    /**
     * If container is null or no view is set, the method returns before storing the listener, so
     * later events are not forwarded.
     */
    override fun showAd(container: ViewGroup?, extras2: Bundle?, listener: NormalAdvertiseListener<NormalAdvertise?>) {
        if (container == null) {
            return
        }

        this.extras2 = extras2

        if (this.adView == null) {
            return
        }

        adInfo = AdvertiseInfo(this@AdmobBannerAd)

        this.listener = listener

        // Only the first show is recorded, so reloadMillis counts from the first display, not the
        // latest.
        if (this.showTime == 0L) {
            this@AdmobBannerAd.showTime = System.currentTimeMillis()
        }

        (adView?.parent as? ViewGroup)?.removeView(adView)

        // The view was detached from any earlier parent just above, because Android refuses to add
        // a view that already has a parent.
        container.addView(adView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * The paid listener is cleared before destroy, and the field is nulled so later calls return
     * early.
     */
    private fun destroyAdView() {
        if (adView == null) {
            return
        }

        adView?.setOnPaidEventListener(null)

        adView?.destroy()
        adView = null
    }

    fun onClicked() {
        listener?.onADClicked(adInfo)
    }

    fun onClosed() {
        listener?.onAdClose(adInfo)
    }

    /**
     * The error always reports AdType.BANNER and AdmobConfig.appId, not this instance's sdkType or
     * appId fields.
     */
    fun onLoadFailed(adError: LoadAdError) {
        AdMobAnalytics.logLoadFailed(
            extras2,
            adError,
            unitId,
            listener
        )

        listener?.onAdError(
            AdvertiseError(
                AdSdkType.ADMOB,
                AdType.BANNER,
                AdmobConfig.appId,
                unitId,
                adError.code,
                adError.message,
                adError.responseInfo
            )
        )
    }

    fun onExposed() {
        listener?.onAdExposure(adInfo)
    }

    /**
     * Builds a fresh AdvertiseInfo so the placement read from the latest response is included.
     */
    fun onLoaded() {
        if (adView == null) {
            return
        }
        val info = this@AdmobBannerAd.adView?.responseInfo
        this@AdmobBannerAd.placement = info?.mediationAdapterClassName

        val adInfo = AdvertiseInfo(this@AdmobBannerAd)

        this.adInfo = adInfo

        listener?.onAdLoaded(adInfo)

        AdMobAnalytics.logLoadSuccess(
            extras2,
            unitId,
            this@AdmobBannerAd.adView?.responseInfo,
            listener
        )
    }

    /**
     * If adInfo is still null, the event params are dropped but the listener is still called with
     * null.
     */
    fun onPaid(adValue: AdValue) {
        val localEvent =
            AdmobConfig.buildEventParams(
                adInfo,
                adValue,
                this@AdmobBannerAd.adView?.responseInfo
            )

        adInfo?.localExtras = localEvent

        listener?.onPayEvent(adInfo)

        AdMobAnalytics.logOpenSuccess(
            extras2,
            unitId,
            adValue,
            this@AdmobBannerAd.adView?.responseInfo,
            listener
        )
    }

    /**
     * Reads placement right away; responseInfo may still be null before a load finishes, and
     * onLoaded sets it again.
     */
    fun setAdView(adView: AdView) {
        this@AdmobBannerAd.adView = adView
        val info = adView.responseInfo
        this@AdmobBannerAd.placement = info?.mediationAdapterClassName
    }
}
