/*
 * Pulses an ImageView by driving a looping 0-to-1 ValueAnimator that scales the view between 1x
 * and 1.2x and blends its oval gradient background between two colour pairs. startAnimation hooks
 * a listener that feeds each animated value to updateProgress, which drops changes of 0.05 or
 * less, stores the value in t and calls applyFrame; applyFrame and blendedColors both read t.
 * Frames apply only while callback is non-null, and an update that finds callback null stops the
 * animation. setActive starts or stops it, while stopAnimation and release detach listeners and
 * cancel the animator.
 */
package com.tormelin.bookread.text.advertise

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.graphics.toColorInt
import com.tormelin.bookread.text.readfile.ReadFileEvents
import com.tormelin.frame.activity.isNight
import java.lang.ref.WeakReference
import kotlin.math.abs

class WatchADIconAnimatorHandler(val target: ImageView, var callback: ReadFileEvents.ReportAction? = null
) {

    /**
     * Lazily created, so no animator exists until one of the start, stop or release paths first
     * touches it; it runs forward then backward forever, each leg taking 1500 ms, after a 200 ms
     * delay on start.
     */
    private val animator by lazy {
        ValueAnimator.ofFloat(0f, 1f)
            .apply {
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
                startDelay = 200
                duration = 1500
            }
    }
    /**
     * First read by init, when t is still 0, so the first gradient uses the start colours of
     * whichever palette applies.
     */
    val backgroundDrawable by lazy {
        GradientDrawable().apply {
            orientation = GradientDrawable.Orientation.TOP_BOTTOM
            shape = GradientDrawable.OVAL
            colors = blendedColors()
        }
    }

    // Visual theme (two palettes, blended by progress)
    private val primaryStartColors = intArrayOf("#FFD752".toColorInt(), "#FFA228".toColorInt())
    private val primaryEndColors   = intArrayOf("#FFC270".toColorInt(), "#FB3B0B".toColorInt())
    private val secondaryStartColors = intArrayOf("#CFAB3B".toColorInt(), "#BA761B".toColorInt())
    private val secondaryEndColors   = intArrayOf("#CB8836".toColorInt(), "#D7431A".toColorInt())

    // progress threshold to skip negligible updates
    private val updateThresholdPx = 0.05
    /**
     * Scale runs linearly from baseScale at t = 0 to maxScale at t = 1; at t = 0.5 it is 1.1.
     */
    private val baseScale = 1f
    private val maxScale = 1.2f

    private var updateListener: ValueAnimator.AnimatorUpdateListener? = null

    /**
     * Current progress in 0..1, shared by applyFrame and blendedColors; only updateProgress and
     * resetProgress change it.
     */
    private var t: Float = 0f

    private var running: Boolean = false

    init {
        target.background = backgroundDrawable
    }

    private fun applyFrame() {
        if (callback == null) return

        val targetScale = baseScale + (maxScale - baseScale) * t
        target.scaleX = targetScale
        target.scaleY = targetScale

        // color
        backgroundDrawable.colors = blendedColors()

        // notify the callback that a frame was applied
        callback?.onFrameApplied()
    }

    private fun blendedColors(): IntArray {
        val out = IntArray(primaryStartColors.size)
        // When target.isNight() is true the primary pair is used, otherwise the secondary pair;
        // each of the two gradient stops blends its own start and end colour.
        val isPrimary = target.isNight()
        if (isPrimary) {
            for (i in primaryStartColors.indices) {
                out[i] = blendColor(t, primaryStartColors[i], primaryEndColors[i])
            }
        } else {
            for (i in secondaryStartColors.indices) {
                out[i] = blendColor(t, secondaryStartColors[i], secondaryEndColors[i])
            }
        }
        return out
    }

    /**
     * Linear interpolation per channel, truncated toward zero. Example: green from 0xD7 (215) to
     * 0xC2 (194) at t = 0.5 gives (194 - 215) * 0.5 + 215 = 204.5, stored as 204.
     */
    private fun blendColor(t: Float, @ColorInt start: Int, @ColorInt end: Int): Int {
        val r = ((Color.red(end) - Color.red(start)) * t + Color.red(start)).toInt()
        val g = ((Color.green(end) - Color.green(start)) * t + Color.green(start)).toInt()
        val b = ((Color.blue(end) - Color.blue(start)) * t + Color.blue(start)).toInt()
        val a = (t * (Color.alpha(end) - Color.alpha(start)) + Color.alpha(start)).toInt()
        return Color.argb(a, r, g, b)
    }

    /**
     * Drops an update that differs from the stored t by 0.05 or less, so t can trail the animator
     * slightly; a null callback stops the animation here instead of drawing.
     */
    private fun updateProgress(progress: Float) {
        if (callback == null) {
            stopAnimation()
            return
        }

        // Skip visually negligible updates
        if (abs(t - progress) <= updateThresholdPx) return
        t = progress
        applyFrame()
    }

    /**
     * Call this to release resources.
     */
    fun release() {
        // Afterwards applyFrame does nothing, because callback is null; a later startAnimation can
        // still attach a new listener.
        updateListener = null
        animator.removeAllUpdateListeners()
        animator.cancel()
        callback = null
    }

    fun setActive(active: Boolean) {
        // Starts when asked to be active and not already running. Being made inactive stops
        // and resets t to 0.
        if (active) {
            if (!running) startAnimation()
        } else {
            stopAnimation()
        }
    }

    fun resetProgress() {
        t = 0f
        applyFrame()
    }

    fun startAnimation() {
        // Cancelling and clearing first means repeated calls never stack listeners on the shared
        // animator.
        animator.cancel()
        animator.removeAllUpdateListeners()

        // The listener holds the handler only weakly, so the listener itself keeps no strong
        // reference to it.
        val weakReference = WeakReference(this)
        updateListener = ValueAnimator.AnimatorUpdateListener { animation ->
            weakReference.get()?.updateProgress(animation.animatedValue as Float)
        }

        animator.addUpdateListener(updateListener)
        running = true
        animator.start()
    }

    private fun stopAnimation() {
        running = false

        updateListener = null

        animator.removeAllUpdateListeners()
        animator.cancel()

        // Sets t to 0 and redraws the resting frame, but only if callback is still set.
        resetProgress()
    }
}
