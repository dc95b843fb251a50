/*
 * Runs an endless small vertical bounce on a view while the view is exposed. An AutoScrollHelper
 * tracks exposure and reports it through onExpose, which starts or cancels a lazily built
 * ObjectAnimator. reset stops the animation and has the tracker update visibility. TipInterpolator
 * shapes each 2800 ms cycle into a pause followed by two quick hops.
 */
package com.tormelin.changdutab

import android.animation.IntEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Interpolator
import com.tormelin.widgets.AutoScrollHelper
import display.DisplayUtils
import kotlin.math.sin

class TipBounceAnimator(
    val targetView: View
) : AutoScrollHelper.ExposeListener {
    private var isAnimating = false
    /**
     * Set inside buildAnimator, so checks on this flag avoid touching the lazy animator, which
     * would build it.
     */
    private var animatorCreated = false
    val animator: ObjectAnimator by lazy {
        buildAnimator()
    }

    val visibilityTracker = AutoScrollHelper(
        targetView,
        this,
        true,
        true
    )

    private fun buildAnimator(): ObjectAnimator {
        animatorCreated = true
        // Animates translationY from 0 to 3 dp in whole pixels; the interpolator is back at 0 at
        // the end of each cycle, so RESTART shows no jump.
        return ObjectAnimator.ofObject(
            targetView,
            View.TRANSLATION_Y.name,
            IntEvaluator(),
            0,
            DisplayUtils.dpToPxPlain(3f)
        ).apply {
            interpolator = TipInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            duration = 2800
        }
    }

    fun reset() {
        isAnimating = false
        if (animatorCreated) {
            cancelAnimator()
        }
        visibilityTracker.updateVisibility()
    }

    fun startIfVisible() {
        if (!visibilityTracker.isExposed()) {
            return
        }
        // Keeps repeated calls from restarting a running animation; only reset clears this flag.
        if (isAnimating) {
            return
        }
        isAnimating = true
        startAnimator()
    }

    override fun onExpose(visible: Boolean) {
        if (!animatorCreated) {
            if (visible) {
                startIfVisible()
            }
            return
        }

        // Once the animator exists, exposure changes start or cancel it directly, without
        // consulting isAnimating.
        if (visible) {
            startAnimator()
        } else {
            cancelAnimator()
        }
    }

    private fun startAnimator() = animator.start()

    private fun cancelAnimator() = animator.cancel()

    class TipInterpolator : Interpolator {
        val tag = "TipInterpolator"
        val threshold = 0.2f // 0~1
        val period = 0.14f // 周期/时长
        private val cycles = 2

        fun computeCurve(input: Float): Float {
            val x = input

            // With threshold 0.2 and period 0.14, the curve stays flat for the first 20% of the
            // cycle (560 ms of 2800). It then makes two half-sine hops ending at 0.48 and stays
            // flat after that.
            if (x < threshold) {
                return 0f
            }
            val aa = x - threshold
            // past the last cycle the curve stays flat
            if ((aa - period * cycles) / period > 0) {
                return 0f
            }
            val i = aa / period
            // Takes the fractional part of the cycle count times pi: input 0.27 gives aa 0.07, i
            // 0.5 and sin(pi/2) = 1, the full 3 dp offset.
            val i1 = (i - i.toInt()).times(180).times(Math.PI).div(180) // 180度
            return sin(i1).toFloat() // 0~1
        }

        override fun getInterpolation(input: Float): Float {
            return computeCurve(input)
        }
    }
}
