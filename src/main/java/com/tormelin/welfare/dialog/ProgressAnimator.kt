/*
 * Runs two looping animations on views: a horizontal slide that moves a child view across by
 * animating its translationX, and a scale pulse that grows a view about its centre. Both start
 * calls do nothing when ActivityRunner.canAnimate() returns false. Each animation object is built
 * on its first start and reused by later calls. reset() cancels both and nulls every field, so the
 * next start builds them again.
 */
package com.tormelin.welfare.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.TextView
import app.device.ActivityRunner

class ProgressAnimator {

    private var slideAnimator: ObjectAnimator? = null
    private var pulseAnimation: Animation? = null
    private var animatedView: View? = null

    fun clearView(view: View) {
        view.clearAnimation()
    }

    fun pauseSlide() {
        slideAnimator?.pause()
    }

    /**
     * Because all three fields go back to null, the next startSlide or startPulse reads the view
     * sizes again and builds a new animation.
     */
    fun reset() {
        slideAnimator?.cancel()
        animatedView?.clearAnimation()
        pulseAnimation?.cancel()
        animatedView?.clearAnimation()
        pulseAnimation = null
        animatedView = null
        slideAnimator = null
    }

    /**
     * When cache is true and an animator already exists, it is started again as it is. The child
     * view is not moved or remeasured.
     */
    fun startSlide(parent: TextView, child: View, cache: Boolean = false) {
        if (!ActivityRunner.canAnimate()) {
            return
        }
        if (cache) {
            slideAnimator?.let {
                it.start()
                return
            }
        }
        val containerW = parent.width
        val slideW = child.width
        child.visibility = View.VISIBLE
        // The slide begins with the child just off the left edge, shifted left by its own width.
        child.translationX =
            -slideW.toFloat()
        // The animator is built only once, so its target view and end value stay those of the
        // first call until reset(). For example, a 300px-wide parent gives an end of 300 * 38 =
        // 11400px, and the duration works out to 4800 ms.
        if (slideAnimator == null) {
            slideAnimator = ObjectAnimator.ofFloat(
                child,
                "translationX",
                -slideW.toFloat(),
                containerW.toFloat() * 38
            )
            slideAnimator?.duration = 3200L * 3 / 2L
            slideAnimator?.repeatCount = ValueAnimator.INFINITE
        }
        slideAnimator?.let {
            // After pauseSlide the animator still reports isStarted, so resume() continues from
            // the paused spot instead of restarting.
            if (it.isStarted) {
                it.resume()
            } else {
                it.start()
            }
        }
    }

    fun startPulse(parent: View) {
        if (!ActivityRunner.canAnimate()) {
            return
        }
        parent.clearAnimation()
        // The pulse scales from 0.96 to 1.0 about the centre and repeats forever in reverse. It is
        // built on the first call only, and animatedView is recorded only then. Later calls attach
        // the same animation to whichever view is passed.
        if (pulseAnimation == null) {
            animatedView = parent
            pulseAnimation = ScaleAnimation(
                0.96f, 1.0f, 0.96f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                duration = 850L
            }
            (pulseAnimation as ScaleAnimation).repeatCount = ScaleAnimation.INFINITE
            // 来回播放
            (pulseAnimation as ScaleAnimation).repeatMode = ScaleAnimation.REVERSE
            pulseAnimation?.start()
        }
        parent.startAnimation(pulseAnimation!!)
    }
}
