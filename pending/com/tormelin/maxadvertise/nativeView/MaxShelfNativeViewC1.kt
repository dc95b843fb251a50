/*
 * Native ad view whose call-to-action button gets a rounded, left-to-right gradient background,
 * built at construction and rebuilt on each style change; it also looks up the view with id
 * background.
 */
package com.tormelin.maxadvertise.nativeView

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.Button
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.sdk.AppLovinSdkUtils
import com.tormelin.advertise.AdDisposable
import com.tormelin.advertise.StyleChangeListener
import com.tormelin.max.advertise.R
import styles.StyleDrawableFactory

class MaxShelfNativeViewC1(binder: MaxNativeAdViewBinder, context: Context) : MaxNativeAdView(binder, context), StyleChangeListener, AdDisposable {
    var ctaButton: Button? = null
    var background: View? = null

    init {
        // The cta view is cast to Button: a view of another type throws ClassCastException here,
        // and a missing one leaves ctaButton null, so styling is skipped.
        ctaButton = findViewById<View?>(R.id.cta) as Button?
        background = findViewById<View?>(R.id.background)
        onStyleChange(1)
    }

    /**
     * Same styling as the read view: a new drawable on each call, the variant chosen by view == 1,
     * and corners of 33 dp in pixels.
     */
    override fun onStyleChange(view: Int) {
        val drawable = StyleDrawableFactory.createGradientDrawable(context, view == 1)
        drawable.cornerRadius = AppLovinSdkUtils.dpToPx(getContext(), 33).toFloat()
        drawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
        if (ctaButton != null) {
            ctaButton!!.setBackground(drawable)
        }
    }

    override fun dispose() {
    }
}
