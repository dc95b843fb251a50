/*
 * TemplateView variant whose call-to-action gets StyleHelper's gradient with 19dp corners.
 */
package com.google.android.ads.nativetemplates

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet

class TemplateViewC1 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TemplateView(context, attrs, defStyleAttr) {

    override fun setCallActionBg(style: Int) {
        // Style 1 passes true as the flag and every other value passes false, so the two cases
        // read different color resources.
        val shape = StyleHelper.createButtonBg(context, style == 1)
        shape.cornerRadius = dpToPx(19f).toFloat()
        shape.orientation = GradientDrawable.Orientation.LEFT_RIGHT
        callToActionView!!.background = shape
    }

}
