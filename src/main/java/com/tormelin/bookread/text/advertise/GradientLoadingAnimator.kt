/*
 * Drives a pulsing oval gradient behind an ImageView: an endlessly reversing ValueAnimator sweeps
 * progress between 0 and 1, and each accepted frame scales the view, recolors the shared
 * GradientDrawable and notifies the listener. The drawable is built once in init with progress 0
 * and becomes the view's background, so later frames only swap its colors. Starting and stopping
 * both cancel the animator and clear its update listeners first, so at most one update listener is
 * attached. While no listener is set, frames leave the view alone, and any animator callback stops
 * the animation.
 */
package com.tormelin.bookread.text.advertise

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import com.tormelin.bookread.text.readfile.AbsWatchAdsView
import com.tormelin.frame.activity.ActivityGuard
import java.lang.ref.WeakReference
import kotlin.math.abs

class GradientLoadingAnimator(
    val imageView: ImageView,
    var listener: AbsWatchAdsView.WatchAdsListener? = null
) {
    /**
     * Smallest change in animated value, on the 0 to 1 scale, that a frame must exceed to be
     * applied.
     */
    private val threshold = 0.05
    private val minScale = 1.0f
    private val maxScale = 1.2f

    /**
     * computeColors blends entry i of each From array with entry i of the matching To array, so
     * all four arrays must be as long as activeFrom.
     */
    private val activeFrom = intArrayOf(
        0xFFFFD752.toInt(),
        0xFFFFA228.toInt(),
    )
    private val activeTo = intArrayOf(
        0xFFFFC270.toInt(),
        0xFFFB3B0B.toInt(),
    )
    private val inactiveFrom = intArrayOf(
        0xFFCFAB3B.toInt(),
        0xFFBA761B.toInt(),
    )
    private val inactiveTo = intArrayOf(
        0xFFCB8836.toInt(),
        0xFFD7431A.toInt(),
    )

    /**
     * Built on first use: a 1.5 second sweep from 0 to 1 and back, repeating forever, after a 200
     * ms initial delay.
     */
    private val animator: ValueAnimator by lazy {
        ValueAnimator.ofFloat(0f, 1f).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            startDelay = 200
            duration = 1500
        }
    }
    private val drawable: GradientDrawable by lazy {
        createDrawable(this)
    }

    private var progress = 0f

    private var running = false
    private var updateListener: ValueAnimator.AnimatorUpdateListener? = null

    init {
        imageView.background = drawable
    }

    /**
     * Example: progress 0.5 gives a scale of 1.0 + 0.5 * 0.2 = 1.1. The listener is notified on
     * every applied frame, not only the first.
     */
    private fun updateFrame() {
        if (listener == null) {
            return
        }

        val scale = minScale + progress * (maxScale - minScale)
        imageView.scaleX = scale
        imageView.scaleY = scale

        val colors = computeColors()
        drawable.setColors(colors)

        listener?.onWatchStart()
    }

    private fun applyAnimatedValue(value: Float) {
        // A callback that arrives after the listener is gone shuts the animator down instead of
        // drawing.
        if (listener == null) {
            stopAnimation()
            return
        }
        // skip frames whose change is too small to be visible
        if (abs(progress - value) <= threshold) {
            return
        }
        // From progress 0, a value of 0.04 is dropped and 0.06 is applied, so progress moves only
        // in steps larger than 0.05.
        progress = value
        updateFrame()
    }

    private fun computeColors(): IntArray {
        val result = IntArray(activeFrom.size)
        // the view's display mode decides between the bright and the dimmed palette
        if (ActivityGuard.isViewFinishAllowed(imageView)) {
            for (index in activeFrom.indices) {
                result[index] = interpolate(progress, activeFrom[index], activeTo[index])
            }
        } else {
            for (index in inactiveFrom.indices) {
                result[index] = interpolate(progress, inactiveFrom[index], inactiveTo[index])
            }
        }
        return result
    }

    /**
     * Each ARGB channel is blended linearly and truncated; a channel going from 100 to 200 at
     * fraction 0.25 gives 125.
     */
    private fun interpolate(fraction: Float, start: Int, end: Int): Int {
        val sr = Color.red(start)
        val sg = Color.green(start)
        val sb = Color.blue(start)
        val sa = Color.alpha(start)

        val er = Color.red(end)
        val eg = Color.green(end)
        val eb = Color.blue(end)
        val ea = Color.alpha(end)

        val a = (sa + (ea - sa) * fraction).toInt()
        val r = (sr + (er - sr) * fraction).toInt()
        val g = (sg + (eg - sg) * fraction).toInt()
        val b = (sb + (eb - sb) * fraction).toInt()
        return Color.argb(a, r, g, b)
    }

    /**
     * Progress is not reset here, so the view keeps its last scale. A later start() reattaches a
     * listener, but its first applied frame stops the animation because the listener is null.
     */
    fun release() {
        updateListener = null
        animator.removeAllUpdateListeners()
        animator.cancel()
        listener = null
    }

    /**
     * Restarts from the beginning only when already running and shouldRun is true. Every other
     * case stops and resets, including shouldRun true while stopped.
     */
    fun updateAnimation(shouldRun: Boolean) {
        if (running && shouldRun) {
            startAnimation()
        } else {
            stopAnimation()
        }
    }

    fun start() = startAnimation()

    fun stop() = stopAnimation()

    private fun resetProgress() {
        progress = 0f
        updateFrame()
    }

    private fun startAnimation() {
        // Cancelling and clearing first means a restart never leaves a second update listener
        // attached.
        animator.cancel()
        animator.removeAllUpdateListeners()
        // weak reference so the running animator does not keep this instance alive
        val weakReference = WeakReference(this)
        updateListener = ValueAnimator.AnimatorUpdateListener { animation ->
            val wr = weakReference.get() ?: return@AnimatorUpdateListener
            wr.applyAnimatedValue(animation.animatedValue as Float)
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
        // Returns the view to scale 1.0 and the start colors, but only while a listener is still
        // set.
        resetProgress()
    }

    companion object {

        /**
         * Runs while the owner is still being constructed. This works because progress and the
         * color arrays are already assigned before init forces the lazy drawable.
         */
        private fun createDrawable(owner: GradientLoadingAnimator): GradientDrawable {
            return GradientDrawable().apply {
                orientation = GradientDrawable.Orientation.TOP_BOTTOM
                shape = GradientDrawable.OVAL
                colors = owner.computeColors()
            }
        }
    }
}
