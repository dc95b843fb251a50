/*
 * Holds one AdMob native ad, puts it on screen and tracks when it was loaded and first displayed.
 * setNativeAd stores the ad and must come before showAd or loadAd, and both of those set adInfo
 * and listener and then place a view into a ViewGroup. showAd reuses the existing view or creates
 * one through AdmobNativeImpl. loadAd instead binds the ad into the views of an
 * AdContainerProvider through buildAdView and attachAdView. The notify methods forward events with
 * adInfo to the stored listener, isExpired combines load age with time since first display, and
 * dispose removes and destroys the view and then releases the ad.
 */
package com.tormelin.advertise.admob

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tormelin.advertise.AdContainerProvider
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.AdvertiseInfo
import com.tormelin.advertise.NativeAdView2
import com.tormelin.advertise.NormalAdvertise
import com.tormelin.advertise.NormalAdvertiseListener
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.willy.ratingbar.ScaleRatingBar
import app.util.core.ErrorLogger

/**
 * 普通native广告
 */
class NativeAdResult(
    adSdkType: AdSdkType,
    adType: AdType,
    appId: String,
    adUnitId: String
) : NormalAdvertise() {
    /**
     * Both limits live in the companion, so changing one changes it for every instance: 4 * 60 *
     * 60 * 1000 is 14,400,000 ms and 15 * 60 * 1000 is 900,000 ms.
     */
    companion object {
        /** 缓存 4 小时过期 */
        var cacheExpireMillis: Long = 4 * 60 * 60 * 1000L

        /** 展示后保留窗口（15 分钟），首次展示超过此时长后视为过期 */
        var paidEventWindowMillis: Long = 15 * 60 * 1000L
    }

    /**
     * The view currently holding the ad; showAd reuses it and detachAdView clears it.
     */
    private var adView: View? = null

    /**
     * Null until showAd or loadAd runs, so notify calls made earlier pass null to the listener.
     */
    private var adInfo: AdvertiseInfo? = null

    private var listener: NormalAdvertiseListener<NormalAdvertise>? = null

    /**
     * Set only through setNativeAd and cleared by releaseNativeAd.
     */
    private var nativeAd: NativeAd? = null
    /** 缓存时间 */
    var loadTimeMillis = System.currentTimeMillis()
    /** 首次展示时间戳，用于计算展示后的过期窗口，0 表示尚未展示 */
    var displayTimeMillis: Long = 0L

    init {
        sdkType = adSdkType
        this.appId = appId
        unitId = adUnitId
        this.adType = adType
    }

    /**
     * The view is detached and destroyed before the ad is released.
     */
    override fun dispose() {
        detachAdView()
        releaseNativeAd()
    }

    /**
     * Example: loaded at 0, first displayed at 60 min, checked at 76 min. The load age of 76 min
     * is under 240 min, but the 16 min since display exceed 15, so the ad is expired. A
     * never-displayed ad keeps displayTimeMillis at 0, and then only the load age counts.
     */
    override fun isExpired(): Boolean {
        val now = System.currentTimeMillis()
        // 缓存期：超过 cacheExpireMillis 判定过期
        if ((now - loadTimeMillis) > cacheExpireMillis) {
            return true
        }
        // 已展示且超过展示后保留窗口则判定过期
        if (displayTimeMillis > 0 && (now - displayTimeMillis) > paidEventWindowMillis) {
            return true
        }
        return false
    }

    override fun showAd(
        group: ViewGroup?,
        bundle: Bundle?,
        listener: NormalAdvertiseListener<NormalAdvertise>
    ) {
        // A null group returns before adInfo, listener or the display time are touched.
        if (group == null) {
            return
        }

        adInfo = AdvertiseInfo(this@NativeAdResult)
        this.listener = listener

        // 记录首次展示时间，用于展示后过期窗口的计算
        // 仅在第一次调用 showAd 时记录，后续复用 adView 再次展示不重置
        if (displayTimeMillis == 0L) {
            displayTimeMillis = System.currentTimeMillis()
        }

        // Both bundle values fall back to their defaults when the bundle or the key is missing.
        val portrait = bundle?.getBoolean("ADVERTISE_PORTRAIT", false) ?: false

        val source = bundle?.getString("KEY_SOURCE", "") ?: ""

        val adView: View? = this.adView
        // A reused view is first removed from its old parent, since a view can have only one
        // parent.
        if (adView != null) {
            val parent = adView.parent
            if (parent is ViewGroup) {
                // 从旧父容器中移除
                parent.removeView(adView)
            }
            // 复用已有 adView，无需重新创建
        } else {
            try {
                val viewFactory = AdmobNativeImpl
                val newAdView = viewFactory.createNativeAdView(
                    group.context,
                    nativeAd,
                    portrait,
                    source
                )
                this.adView = newAdView
            } catch (throwable: Exception) {
                // A creation failure is reported and leaves adView null, so nothing is added to
                // group below.
                ErrorLogger.reportFailure(throwable)
            }
        }

        val finalAdView = this.adView
        if (finalAdView != null) {
            // Unlike attachAdView, this does not remove existing children of group first.
            group.addView(
                finalAdView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    /**
     * No request is made here: the ad already stored by setNativeAd is bound into the container's
     * views and attached to container.container. A null container changes nothing.
     */
    override fun loadAd(
        container: AdContainerProvider?,
        options: Bundle?,
        listener: NormalAdvertiseListener<NormalAdvertise>?
    ) {
        if (container == null) {
            return
        }

        adInfo = AdvertiseInfo(this@NativeAdResult)
        this.listener = listener

        val nativeAdView = container.nativeAd

        val adView = buildAdView(nativeAdView, options, nativeAd)
        attachAdView(container.container, adView)
    }

    /**
     * 判断是否 Store 有值但 Advertiser 没值。
     *
     * @param ad native 广告数据
     * @return 如果 store 有值、advertiser 没值，返回 true
     */
    fun hasStoreWithoutAdvertiser(ad: NativeAd): Boolean {
        // TextUtils.isEmpty treats null and empty alike, so store "S" with a null advertiser gives
        // true, and a null store gives false whatever the advertiser is.
        val store = ad.store
        val advertiser = ad.advertiser
        return !TextUtils.isEmpty(store) && TextUtils.isEmpty(advertiser)
    }

    fun attachAdView(container: ViewGroup?, nativeAd: View?) {
        if (container == null) {
            return
        }
        if (nativeAd == null) {
            return
        }
        // Stored before the parent check so dispose later removes and destroys this view.
        adView = nativeAd

        // 记录首次展示时间，用于展示后过期窗口的计算
        // 仅在第一次 attachAdView 时记录，后续复用 adView 再次显示不重置
        if (displayTimeMillis == 0L) {
            displayTimeMillis = System.currentTimeMillis()
        }

        // 从旧父容器中移除
        val parent = nativeAd.parent
        if (parent is ViewGroup) {
            parent.removeView(nativeAd)
        }
        // Clears the container so the ad view ends up as its only child.
        container.removeAllViews()
        container.addView(
            nativeAd,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    /**
     * Registers the NativeAdView2 children as asset views of a new NativeAdView, fills them from
     * ad and returns that wrapper for the caller to attach. With a null ad the views are
     * registered but left unfilled, and no ad is bound.
     */
    fun buildAdView(
        nativeAdView: NativeAdView2,
        options: Bundle?,
        ad: NativeAd?
    ): NativeAdView {
        val context = nativeAdView.advertiserView.context
        val nativeContentAdView = NativeAdView(context)

        val mediaView = MediaView(context)

        // The MediaView is placed into mediaContent only if that container exists, but it is
        // registered with the wrapper in every case.
        nativeAdView.mediaContent?.addView(mediaView)

        // advertiserView becomes a child of the new NativeAdView, so it must not already have a
        // parent.
        nativeContentAdView.addView(nativeAdView.advertiserView)
        nativeContentAdView.setMediaView(mediaView)
        nativeContentAdView.setBodyView(nativeAdView.iconView)
        nativeContentAdView.setHeadlineView(nativeAdView.headlineView)
        nativeContentAdView.setIconView(nativeAdView.imageView)
        nativeContentAdView.setCallToActionView(nativeAdView.priceView)
        nativeContentAdView.setAdvertiserView(nativeAdView.bodyView)
        nativeContentAdView.setStarRatingView(nativeAdView.starRating)

        if (ad != null) {
            val starRating = ad.starRating

            nativeAdView.headlineView?.text = ad.headline
            nativeAdView.priceView?.text = ad.callToAction
            nativeAdView.iconView?.text = ad.body
            nativeAdView.imageView?.let {
                val icon = ad.icon
                if (icon != null) {
                    it.setImageDrawable(icon.drawable)
                    it.visibility = View.VISIBLE
                } else {
                    it.visibility = View.GONE
                }
            }

            nativeContentAdView.setNativeAd(ad)

            var store = ad.store
            val advertiser = ad.advertiser
            val storeTextView = nativeAdView.bodyView
            // Picks the text for bodyView. Store "S" with no advertiser keeps "S" and registers
            // bodyView as the store view. Any advertiser "A" registers it as the advertiser view
            // and shows "A". Otherwise the text is empty. With no bodyView, store is set to null.
            if (storeTextView != null) {
                if (hasStoreWithoutAdvertiser(ad)) {
                    // Store 有值但 Advertiser 没值：使用 StoreView 承载 Store 文本
                    nativeContentAdView.setStoreView(storeTextView)
                } else if (!TextUtils.isEmpty(advertiser)) {
                    nativeContentAdView.setAdvertiserView(storeTextView)
                    store = advertiser
                } else {
                    store = ""
                }
            } else {
                store = null
            }

            nativeAdView.starRating?.let {
                // A positive star rating shows a disabled rating bar inside starRating and hides
                // the store text. A null or zero rating shows the store text instead, but only
                // when bodyView exists. Nothing changes here when the starRating container is
                // null.
                if (starRating != null && starRating > 0) {
                    val inflater = LayoutInflater.from(context)
                        .inflate(R.layout.layout_rating_bar, null) as ScaleRatingBar
                    it.addView(
                        inflater,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    )
                    inflater.isEnabled = false
                    storeTextView?.visibility = View.GONE
                    it.visibility = View.VISIBLE
                    inflater.rating = 5f
                } else if (storeTextView != null) {
                    // 无星级评分时显示 store / advertiser 文本
                    storeTextView.text = store
                    storeTextView.visibility = View.VISIBLE
                    it.visibility = View.GONE
                }
            }
        }

        return nativeContentAdView
    }

    fun notifyClicked() {
        listener?.onADClicked(adInfo)
    }

    fun notifyClosed() {
        listener?.onAdClose(adInfo)
    }

    fun notifyExposure() {
        listener?.onAdExposure(adInfo)
    }

    /**
     * Params are built even when adInfo is null but are stored only when it exists; onPayEvent is
     * still called with whatever adInfo holds.
     */
    fun notifyPaid(adValue: AdValue) {
        val info = adInfo
        val params = AdmobConfig.buildEventParams(
            info,
            adValue,
            nativeAd?.responseInfo,
        )
        if (info != null) {
            info.localExtras = params
        }
        listener?.onPayEvent(info)
    }

    /**
     * Also copies the mediation adapter class name, which stays null when the response info is
     * null.
     */
    internal fun setNativeAd(nativeAd: NativeAd) {
        this.nativeAd = nativeAd
        mediationAdapterClassName = nativeAd.responseInfo?.mediationAdapterClassName
    }

    fun detachAdView() {
        // The field is cleared before the checks, so a second call returns early.
        val adView = this.adView
        this.adView = null
        if (adView == null) {
            return
        }
        val parent = adView.parent
        if (parent is ViewGroup) {
            parent.removeView(adView)
        }
        // Only a NativeAdView is destroyed; any other view is just removed from its parent.
        if (adView is NativeAdView) {
            adView.destroy()
        }
    }

    private fun releaseNativeAd() {
        // The paid listener is cleared before destroy, and the field is nulled afterwards, so a
        // second call does nothing.
        nativeAd?.apply {
            setOnPaidEventListener(null)
            nativeAd?.destroy()
        }
        nativeAd = null
    }
}
