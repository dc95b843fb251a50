/*
 * Native ad view whose call-to-action text gets a rounded, left-to-right gradient background,
 * built at construction and rebuilt on each style change.
 */
package com.tormelin.maxadvertise.nativeView

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.sdk.AppLovinSdkUtils
import com.tormelin.advertise.StyleChangeListener
import com.tormelin.max.advertise.R
import styles.StyleDrawableFactory

class MaxReadNativeViewC1(binder: MaxNativeAdViewBinder, context: Context) : MaxNativeAdView(binder, context), StyleChangeListener {
    var ctaView: TextView? = null
    var background: View? = null

    init {
        ctaView = findViewById<TextView?>(R.id.cta)
        // Style 1 is applied at construction so the call-to-action has its background before any
        // style change arrives.
        onStyleChange(1)
    }

    /**
     * A new drawable is built on each call; only view == 1 passes true to the factory, and any
     * other value gives the other variant. Corners are 33 dp converted to pixels.
     */
    override fun onStyleChange(view: Int) {
        val drawable = StyleDrawableFactory.createGradientDrawable(context, view == 1)
        drawable.cornerRadius = AppLovinSdkUtils.dpToPx(getContext(), 33).toFloat()
        drawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
        if (ctaView != null) {
            ctaView!!.setBackground(drawable)
        }
    }
}
