/*
 * Builds two-color, left-to-right gradient button backgrounds. Each end color comes from a color
 * resource looked up by name, with day or night names chosen by isDayMode.
 */
package app.buttonbg

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

object StyleDrawableFactory {

    @JvmStatic
    @JvmOverloads
    fun createDefaultBackground(context: Context): GradientDrawable {
        // Always uses the day-mode colors.
        return createButtonBackground(context)
    }

    @JvmStatic
    @JvmOverloads
    fun createButtonBackground(context: Context, isDayMode: Boolean = true): GradientDrawable {
        val color = Color.parseColor("#FFFF2122")
        // getIdentifier returns 0 when the named color is absent, so each end falls back to the
        // fixed red on its own. If both are missing, the gradient is a single flat color.
        val colorId = context.resources.getIdentifier(if (isDayMode) "bg_btn_left" else "bg_btn_left_night", "color", context.packageName)
        val leftColor = if (colorId > 0) context.resources.getColor(colorId) else color
        val colorId1 = context.resources.getIdentifier(if (isDayMode) "bg_btn_right" else "bg_btn_right_night", "color", context.packageName)
        val rightColor = if (colorId1 > 0) context.resources.getColor(colorId1) else color

        return GradientDrawable().apply {
            orientation = GradientDrawable.Orientation.LEFT_RIGHT
            setGradientCenter(0.5f, 0.5f)
            setColors(intArrayOf(leftColor, rightColor))
        }
    }
}
