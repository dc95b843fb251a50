package com.tormelin.advertise.admob.view

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.ads.AdView

/**
 * Holds a banner's AdView in the ad container.
 */
class BannerAdWrapView(context: Context, adView: AdView) : FrameLayout(context) {

    init {
        addView(adView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
