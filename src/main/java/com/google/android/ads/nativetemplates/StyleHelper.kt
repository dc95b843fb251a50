/*
 * Builds a left-to-right two-color gradient for call-to-action buttons, with each end color read
 * from a color resource looked up by name.
 */
package com.google.android.ads.nativetemplates

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

object StyleHelper {
    @JvmOverloads
    @JvmStatic
    fun createButtonBg(context: Context, night: Boolean = true) = GradientDrawable().apply {
        val defColor = Color.parseColor("#FFFF2122")

        // The flag picks which resource names are tried; getIdentifier returns 0 for a missing
        // name, and that end then uses defColor.
        val colorLeft = context.resources.getIdentifier(if (night) "bg_btn_left" else "bg_btn_left_night", "color", context.packageName).let {
            if (it > 0) context.resources.getColor(it) else defColor
        }

        val colorRight = context.resources.getIdentifier(if (night) "bg_btn_right" else "bg_btn_right_night", "color", context.packageName).let {
            if (it > 0) context.resources.getColor(it) else defColor
        }

        setOrientation(GradientDrawable.Orientation.LEFT_RIGHT)
        setGradientCenter(0.5f, 0.5f)
        colors = intArrayOf(colorLeft, colorRight)
    }

}
