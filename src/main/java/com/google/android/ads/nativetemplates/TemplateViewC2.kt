/*
 * TemplateView variant that restyles the call-to-action and ad_notification_view by style. Style 1
 * gives the button a two-color gradient and the notification view one outline color; any other
 * style gives a single fill and a second outline color.
 */
package com.google.android.ads.nativetemplates

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

class TemplateViewC2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TemplateView(context, attrs, defStyleAttr) {

    override fun setCallActionBg(style: Int) {
        val shape = GradientDrawable()
        shape.cornerRadius = dpToPx(19f).toFloat()
        if (style == 1)
            shape.colors = intArrayOf(
                Color.parseColor("#fe5f8e"), Color.parseColor("#fa4646")
            )
        else
            shape.setColor(
                Color.parseColor("#983d49")
            )
        // Orientation matters only in the two-color case; with setColor the fill is solid.
        shape.orientation = GradientDrawable.Orientation.LEFT_RIGHT
        callToActionView!!.background = shape

        val adNotiBg = GradientDrawable()
        adNotiBg.setStroke(dpToPx(1f), Color.parseColor(if (style == 1) "#ff6c6c" else "#ad2f2f"))
        adNotiBg.cornerRadius = dpToPx(2f).toFloat()
        // Padding is 3dp on the left and right, with none at the top and bottom.
        ad_notification_view!!.setPadding(dpToPx(3f), dpToPx(0f), dpToPx(3f), dpToPx(0f))
        ad_notification_view!!.background = adNotiBg
    }

}
