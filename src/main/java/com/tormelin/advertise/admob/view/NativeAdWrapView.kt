package com.tormelin.advertise.admob.view

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import com.tormelin.advertise.NormalAdvertise
import com.tormelin.advertise.NormalAdvertiseAdapter

/**
 * Shows a loaded native ad inside the container it was attached to.
 */
class NativeAdWrapView(context: Context) : FrameLayout(context) {

    fun bindAd(ad: NormalAdvertise, data: Bundle?) {
        ad.showAd(this, data, NormalAdvertiseAdapter())
    }
}
