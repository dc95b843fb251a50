/*
 * Wraps one loaded MAX native ad as a NormalAdvertise and decides expiry from its load time and
 * its first display time. MaxNativeAdProvider creates the wrapper, gives it the loader and, once
 * loading succeeds, the ad. Callers then use showAd or loadAd, which build a bound native view,
 * render the ad into it and place it in a container. Click, close, exposure and revenue events go
 * to the listener passed at display time. release detaches the view and tears down the loader.
 */
package ads.max

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Toast
import app.device.ActivityRunner
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.tormelin.advertise.AdContainerProvider
import com.tormelin.advertise.AdSdkType
import com.tormelin.advertise.AdType
import com.tormelin.advertise.NativeAdView2
import com.tormelin.advertise.NormalAdvertise
import com.tormelin.advertise.NormalAdvertiseListener
import com.tormelin.common.CommonUtils
import com.tormelin.frame.kotlin.KotlinUtils
import com.tormelin.max.advertise.R
import com.tormelin.maxadvertise.nativeView.MaxReadNativeViewC1
import com.tormelin.maxadvertise.nativeView.MaxShelfNativeViewC1
import java.lang.ref.WeakReference

class MaxNativeAd(
    adSdkType: AdSdkType,
    adType: AdType,
    appKey: String,
    adUnitID: String
) : NormalAdvertise() {

    /**
     * Set to true from the loader's expiry callback; once it is true, isExpired reports true
     * whatever the timestamps say.
     */
    var expired: Boolean = false

    init {
        sdkType = adSdkType
        this.appId = appKey
        this.unitID = adUnitID
        this.adType = adType
    }

    /**
     * Load timestamp in milliseconds; isExpired measures LOAD_EXPIRED_TIME from this value.
     */
    private var createdTime = System.currentTimeMillis()

    /**
     * Stays zero until the first display; showAd sets it only once, so showing the ad again does
     * not extend the exposure window.
     */
    private var exposureTime: Long = 0

    private var adListener: NormalAdvertiseListener<NormalAdvertise>? = null

    var ad: MaxAd? = null
        private set
    private var loader: MaxNativeAdLoader? = null

    fun setLoader(loader: MaxNativeAdLoader) {
        this.loader = loader
    }

    /**
     * A non-null ad also records its network name as placement; a null ad leaves the previous
     * placement untouched.
     */
    fun setAd(ad: MaxAd?) {
        this.ad = ad
        if (ad != null) {
            placement = ad.networkName
        }
    }

    fun getExposeTime(): Long = exposureTime

    fun setExposeTime(time: Long) {
        exposureTime = time
    }

    /**
     * Expired when older than LOAD_EXPIRED_TIME since creation, when flagged expired, or, once
     * shown, when more than EXPOSE_EXPIRED_TIME has passed since first display. Example: shown at
     * 10,000 ms and checked at 910,001 ms gives a gap of 900,001 ms, which is over 900,000, so the
     * ad is expired even though it is far from four hours old.
     */
    override val isExpired: Boolean
        get() {
            val currentTime = System.currentTimeMillis()
            var isExpired = (currentTime - createdTime > LOAD_EXPIRED_TIME
                    || expired)

            if (exposureTime > 0) {
                isExpired = isExpired || (currentTime - exposureTime > EXPOSE_EXPIRED_TIME)
            }

            return isExpired
        }

    /**
     * Extras choose both the layout and the view class. A null bundle gives the portrait layout; a
     * bundle whose ADVERTISE_PORTRAIT is missing or false gives the medium layout.
     */
    fun createAdView(context: Context, extras: Bundle?): MaxNativeAdView {
        val layoutId = if (extras != null && !extras.getBoolean("ADVERTISE_PORTRAIT", false)) {
            R.layout.max_gnt_medium_template_view_c1
        } else {
            R.layout.max_gnt_portrait_template_view_c1
        }

        // The same binder serves either template, so these ids must exist in both layouts.
        val binder = MaxNativeAdViewBinder.Builder(layoutId)
            .setTitleTextViewId(R.id.primary)
            .setBodyTextViewId(R.id.body)
            .setStarRatingContentViewGroupId(R.id.rating_bar)
            .setAdvertiserTextViewId(R.id.secondary)
            .setIconImageViewId(R.id.icon)
            .setMediaContentViewGroupId(R.id.media_view)
            .setCallToActionButtonId(R.id.cta)
            .build()

        // MaxShelfNativeViewC1 is used only when KEY_SOURCE is "Core1" and KEY_IS_VERTICAL is
        // true. With null extras the safe call yields null, and null.equals("Core1") is false, so
        // MaxReadNativeViewC1 is chosen.
        return if (extras?.getString("KEY_SOURCE", "").equals("Core1")) {
            if (extras != null && !extras.getBoolean("KEY_IS_VERTICAL", false)) {
                MaxReadNativeViewC1(binder, context)
            } else {
                MaxShelfNativeViewC1(binder, context)
            }
        } else {
            MaxReadNativeViewC1(binder, context)
        }
    }

    /**
     * Builds a binder rooted at the layout's advertiserView and binds each non-null child view by
     * its id; views that are absent are simply left unbound.
     */
    fun createAdViewFromLayout(
        nativeAdLayout: NativeAdView2,
        extras: Bundle?
    ): MaxNativeAdView {
        val builder = MaxNativeAdViewBinder.Builder(
            nativeAdLayout.advertiserView
        )

        nativeAdLayout.headlineView?.let {
            builder.setTitleTextViewId(it.id)
        }

        nativeAdLayout.iconView?.let {
            builder.setBodyTextViewId(it.id)
        }

        nativeAdLayout.bodyView?.let {
            builder.setAdvertiserTextViewId(it.id)
        }

        nativeAdLayout.imageView?.let {
            builder.setIconImageViewId(it.id)
        }

        nativeAdLayout.mediaContent?.let {
            builder.setMediaContentViewGroupId(it.id)
        }

        nativeAdLayout.priceView?.let {
            builder.setCallToActionButtonId(it.id)
        }

        nativeAdLayout.starRating?.let {
            builder.setStarRatingContentViewGroupId(it.id)
        }

        val binder = builder.build()

        return MaxNativeAdView(binder, nativeAdLayout.advertiserView.context)
    }

    /**
     * Display path that uses a caller-supplied layout instead of the built-in templates; a null
     * provider does nothing and the listener is never called.
     */
    override fun loadAd(adView: AdContainerProvider?, extras: Bundle?, listener: NormalAdvertiseListener<NormalAdvertise>?) {
        if (adView == null) {
            return
        }

        val nativeAd = createAdViewFromLayout(adView.createAdvertiseViewLayout(), extras)
        showAd(adView.container, nativeAd, listener)
    }

    /**
     * Builds the view at once, then defers attaching it through ActivityRunner.post. The weak
     * references mean the deferred step does nothing if this ad or the container has been
     * collected in the meantime.
     */
    override fun showAd(container: ViewGroup?, extras: Bundle?, listener: NormalAdvertiseListener<NormalAdvertise>) {
        container ?: return

        val that = WeakReference(this@MaxNativeAd)
        val refVG = WeakReference(container)
        KotlinUtils.runSafely(null) {
            refVG.get()?.let { viewGroup ->
                val nativeAdView = createAdView(container.context, extras)
                ActivityRunner.post(viewGroup) { showAdInGroup(that, refVG, nativeAdView, listener) }
            }
        }
    }

    /**
     * Stores the view and listener first, so later notify calls and release can reach them.
     */
    fun showAd(
        container: ViewGroup?, adView: MaxNativeAdView?,
        listener: NormalAdvertiseListener<NormalAdvertise>?
    ) {
        container ?: return

        adView ?: return

        this.adView = adView
        this.adListener = listener
        if (exposureTime == 0L) {
            exposureTime = System.currentTimeMillis()
        }

        // A View can have only one parent, so it is removed from any previous container first;
        // adding it while it is still attached would throw.
        val parent = adView.parent as? ViewGroup
        parent?.removeView(adView)

        container.removeAllViews()
        // Rendering happens after the container is cleared and before the view is added, so the
        // view is already filled when it appears.
        loader?.render(adView, ad)
        container.addView(adView, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))

        // Debug-only toast showing the network name, shown at most once per instance.
        if (!isToastShowed && CommonUtils.debugLogEnabled) {
            Toast.makeText(container.context, ad?.networkName ?: "", Toast.LENGTH_SHORT).show()
            isToastShowed = true
        }

        // Fires after the view is attached and uses the listener stored just above.
        notifyExposure()
    }

    fun getCreatedTime(): Long = createdTime

    fun setCreatedTime(createdTime: Long) {
        this.createdTime = createdTime
    }

    fun notifyClick() {
        adListener?.onADClicked(this)
    }

    fun notifyClose() {
        adListener?.onAdClose(this)
    }

    private fun notifyExposure() {
        adListener?.onAdExposure(this)
    }

    /**
     * Revenue info is built from the first paid impression only; every call still notifies the
     * listener.
     */
    fun notifyPay(ad: MaxAd) {
        if (localExtras == null) localExtras = MaxRevenueUtil.buildRevenueInfo(ad)
        adListener?.onPayEvent(this)
    }

    private var adView: MaxNativeAdView? = null
    private var isToastShowed = false

    /**
     * Removes the view from its parent before the loader is torn down.
     */
    override fun release() {
        val wrapperView = adView
        val parent = wrapperView?.parent

        if (parent is ViewGroup) {
            parent.removeView(adView)
        }

        adView = null

        release2()
    }

    private fun release2() {
        // Listeners are cleared first, so no further callbacks reach this object; the ad is
        // destroyed before the loader itself.
        loader?.setRevenueListener(null)

        loader?.setNativeAdListener(null)

        if (null != ad) {
            loader?.destroy(ad!!)
            setAd(null)
        }
        loader?.destroy()
        loader = null
        adView?.recycle()
        adView = null
    }

    companion object {

        /**
         * 广告缓存时长，单位毫秒
         *
         * <p> 默认：4h。
         */
        var LOAD_EXPIRED_TIME:Long = 4 * 60 * 60 * 1000L

        /**
         * Fifteen minutes, or 900,000 ms, counted from first display; both limits are mutable vars
         * shared by every instance.
         */
        var EXPOSE_EXPIRED_TIME: Long = 15 * 60 * 1000L

        /**
         * Kept static so the posted lambda holds only weak references; if the container has been
         * collected, showAd receives null and returns early.
         */
        fun showAdInGroup(
            that: WeakReference<MaxNativeAd>,
            groupWS: WeakReference<ViewGroup>,
            view: MaxNativeAdView,
            listener: NormalAdvertiseListener<NormalAdvertise>?
        ) {
            that.get()?.let {
                it.showAd(groupWS.get(), view, listener)
            }
        }
    }
}
