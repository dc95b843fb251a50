/*
 * A FrameLayout that inflates a native-ad template chosen by an XML attribute, finds its child
 * views once inflation ends, and binds a NativeAd's headline, body, call-to-action and media into
 * them. onStyleChange forwards to setCallActionBg, which subclasses override and which also sets
 * the initial look. Views are dereferenced with !!, so setNativeAd and setPrimaryLeftIcon need
 * onFinishInflate to have run first. dispose destroys both the ad view and the ad.
 */
package com.google.android.ads.nativetemplates

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.tormelin.advertise.AdDisposable
import com.tormelin.advertise.StyleChangeListener
import com.tormelin.advertise.admob.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

open class TemplatePortraitView : FrameLayout, StyleChangeListener, AdDisposable {

    var nativeAdView: NativeAdView? = null
        private set

    private var primaryView: TextView? = null
    @JvmField
    protected var background: ImageView? = null

    private var bodyView: TextView? = null

    @JvmField
    protected var callToActionView: TextView? = null

    private var mediaView: MediaView? = null

    private var styles: NativeTemplateStyle? = null

    /**
     * Kept so that dispose can destroy the ad that was bound last.
     */
    private var nativeAd: NativeAd? = null

    private var templateType = 0

    /**
     * This constructor does not call initView, so no template is inflated and the child views stay
     * null.
     */
    constructor(context: Context?) : super(context!!)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attributeSet: AttributeSet?) {
        val attributes =
            context.theme.obtainStyledAttributes(attributeSet, R.styleable.TemplateView, 0, 0)
        // Layout resource id from gnt_template_type, defaulting to the portrait layout; recycle
        // sits in finally so the TypedArray is released even if the read throws.
        templateType = try {
            attributes.getResourceId(
                R.styleable.TemplateView_gnt_template_type,
                R.layout.gnt_portrait_template_view
            )
        } finally {
            attributes.recycle()
        }
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating during construction puts the template's children in place before
        // onFinishInflate looks them up.
        inflater.inflate(templateType, this)
    }

    override fun dispose() {
        nativeAdView?.destroy()
        nativeAd?.destroy()
    }

    fun dpToPx(dp1: Float): Int {
        val scale: Float = resources.displayMetrics.density
        // Adding 0.5 before truncation rounds to the nearest pixel, e.g. 19dp at density 2.625
        // gives 49.875 + 0.5 = 50.375, which becomes 50.
        return (dp1 * scale + 0.5f).toInt()
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        // These are hard casts, so the template must contain native_ad_view, primary, body and
        // media_view or these lines throw; background and cta may be absent.
        nativeAdView = findViewById<View>(R.id.native_ad_view) as NativeAdView
        nativeAdView!!.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        primaryView = findViewById<View>(R.id.primary) as TextView
        background = findViewById(R.id.background)
        bodyView = findViewById<View>(R.id.body) as TextView
        callToActionView = findViewById(R.id.cta)
        mediaView = findViewById<View>(R.id.media_view) as MediaView
        mediaView!!.setImageScaleType(ImageView.ScaleType.FIT_XY)
        // Applies style 1 as the initial look, and any subclass override runs here too.
        setCallActionBg(1)
    }

    override fun onStyleChange(style: Int) {
        setCallActionBg(style)
    }

    open fun setCallActionBg(style: Int) {
        val shape = GradientDrawable()
        shape.cornerRadius = dpToPx(19f).toFloat()
        shape.setColor(Color.parseColor("#FFFF2122"))
        callToActionView!!.background = shape
    }

    open fun setNativeAd(nativeAd: NativeAd) {
        this.nativeAd = nativeAd
        val store = nativeAd.store
        val advertiser = nativeAd.advertiser
        val headline = nativeAd.headline
        val body = nativeAd.body
        val cta = nativeAd.callToAction
        val starRating = nativeAd.starRating
        val nativeADView = nativeAdView!!
        // Asset views are registered on the NativeAdView before setNativeAd, so the ad is attached
        // to views that already hold its content.
        nativeADView.callToActionView = callToActionView
        nativeADView.headlineView = primaryView
        nativeADView.mediaView = mediaView
        primaryView!!.text = headline
        callToActionView!!.text = cta
        bodyView!!.text = body
        nativeADView.bodyView = bodyView
        nativeADView.setNativeAd(nativeAd)
    }

    fun setPrimaryLeftIcon(leftIcon: Drawable) {
        // ImageSpan draws the drawable within its bounds, so empty bounds are replaced with the
        // intrinsic size.
        if (leftIcon.bounds == null || leftIcon.bounds.height() <= 0 || leftIcon.bounds.width() <= 0) {
            leftIcon.setBounds(0, 0, leftIcon.intrinsicWidth, leftIcon.intrinsicHeight)
        }
        // Reads the current headline, so call this after setNativeAd; a second call wraps the text
        // again and adds another placeholder.
        val text = primaryView!!.text.toString()
        val spannableString =
            SpannableString("<left_img> $text")
        val span = ImageSpan(leftIcon, ImageSpan.ALIGN_BASELINE)
        // The span covers characters 0 to 10, exactly the ten-character placeholder, which the
        // icon replaces; e.g. headline "Sale" shows as the icon, a space, then "Sale".
        spannableString.setSpan(span, 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        primaryView!!.text = spannableString
    }

    fun setStyles(styles: NativeTemplateStyle?) {
        this.styles = styles
        applyStyles()
    }

    private fun applyStyles() {
        invalidate()
        requestLayout()
    }

    private fun adHasOnlyStore(ad: NativeAd): Boolean {
        val store = ad.store
        val advertiser = ad.advertiser
        return !TextUtils.isEmpty(store) && TextUtils.isEmpty(advertiser)
    }

    companion object {
        private const val SMALL_TEMPLATE = "small_template"
        private const val MEDIUM_TEMPLATE = "medium_template"
    }
}
