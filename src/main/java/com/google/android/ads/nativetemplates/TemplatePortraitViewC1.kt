/*
 * Portrait variant that replaces the base's flat call-to-action fill, which super sets first, with
 * StyleHelper's gradient and 19dp corners.
 */
package com.google.android.ads.nativetemplates

import android.content.Context
import android.util.AttributeSet

class TemplatePortraitViewC1 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TemplatePortraitView(context, attrs, defStyleAttr) {
    override fun onStyleChange(style: Int) {
        setCallActionBg(style)
    }

    override fun setCallActionBg(style: Int) {
        super.setCallActionBg(style)
        // The style is not passed on, so createButtonBg uses its default flag.
        val shape = StyleHelper.createButtonBg(context)
        shape.cornerRadius = dpToPx(19f).toFloat()
        callToActionView!!.background = shape
    }
}
