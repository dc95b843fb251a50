/*
 * Portrait variant that puts a flag icon before the headline once an ad is bound. On each style
 * call, it gives the call-to-action a flat fill and the background ImageView a fixed fill with 7dp
 * corners.
 */
package com.google.android.ads.nativetemplates

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import com.tormelin.advertise.admob.R
import com.google.android.gms.ads.nativead.NativeAd

class TemplatePortraitViewC2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TemplatePortraitView(context, attrs, defStyleAttr) {
    override fun setNativeAd(nativeAd: NativeAd) {
        super.setNativeAd(nativeAd)
        // Runs after super, so the headline already holds the ad's text, which setPrimaryLeftIcon
        // then wraps.
        val flag = resources.getDrawable(R.drawable.shelf_ad_flag)
        setPrimaryLeftIcon(flag)
    }

    override fun onStyleChange(style: Int) {
        setCallActionBg(style)
    }

    override fun setCallActionBg(style: Int) {
        super.setCallActionBg(style)

        //红色按钮背景
        val shape = GradientDrawable()
        shape.cornerRadius = dpToPx(19f).toFloat()
        shape.setColor(Color.parseColor("#FFFF2122"))
        callToActionView!!.background = shape

        //设置图片背景
        val background = GradientDrawable()
        background.setColor(Color.parseColor("#E7E7E7"))
        background.cornerRadius = dpToPx(7f).toFloat()
        // The template must provide a background ImageView, or this line throws.
        this.background!!.setImageDrawable(background)
    }


}
