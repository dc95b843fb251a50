package com.google.android.ads.nativetemplates

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.tormelin.advertise.admob.R

/**
 * The landscape native ad template: the portrait template's views and behaviour, plus the "Ad"
 * notice label that the C1/C2 variants style.
 */
open class TemplateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TemplatePortraitView(context, attrs, defStyleAttr) {

    @JvmField
    protected var ad_notification_view: TextView? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        ad_notification_view = findViewById(R.id.ad_notification_view)
    }
}
