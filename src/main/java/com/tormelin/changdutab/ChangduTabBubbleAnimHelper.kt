/*
 * Bobs a view up and down by 3dp while an AutoScrollHelper reports it exposed. The animator runs
 * an infinite 2.8-second loop, and TipInterpolator keeps it still for most of each loop. onExpose
 * starts or cancels the loop as visibility changes, and stopAnimation cancels it and detaches the
 * helper.
 */
package com.tormelin.changdutab

import android.animation.IntEvaluator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.Interpolator
import com.tormelin.widgets.AutoScrollHelper
import display.DisplayUtils
import kotlin.math.PI
import kotlin.math.sin

class ChangduTabBubbleAnimHelper(val targetView: View) : AutoScrollHelper.ExposeListener {
    private var isAnimatorInitialized = false

    /**
     * Created on first read, which also sets isAnimatorInitialized; stopAnimation checks that flag
     * so it never creates the animator just to cancel it.
     */
    val animator by lazy {
        isAnimatorInitialized = true
        ObjectAnimator.ofObject(
            targetView,
            View.TRANSLATION_Y.name,
            IntEvaluator(),
            0,
            DisplayUtils.dpToPx(3f)
        ).apply {
            interpolator = TipInterpolator()
            repeatMode = ObjectAnimator.RESTART
            repeatCount = ObjectAnimator.INFINITE
            duration = 2800
        }
    }

    private fun cancelAnimator() {
        animator.cancel()
    }

    private fun startAnimator() {
        animator.start()
    }

    class TipInterpolator : Interpolator {
        private val tag = "TipInterpolator"

        /** 间隔阈值 */
        val threshold = 0.2f

        /** 周期（占总时长的比例） */
        private val period = 0.14f

        /** 振动次数 */
        private val count = 2

        /**
         * Output is 0 before 20% of the loop, then two half-sine bumps of 14% each, then 0 again.
         * Factor 0.27 gives offset 0.07, 0.5 cycles, angle 90° and value 1, the full 3dp. Factor
         * 0.5 gives 0.3/0.14 − 2 > 0, so the value is 0.
         */
        fun computeValue(factor: Float): Float {
            if (factor < threshold) {
                return 0f
            }
            val offset = (factor - threshold).let {
                if (it / period - count > 0) {
                    return 0f
                }
                it
            }
            val cycles = offset / period
            val angle = (cycles - cycles.toInt()) * 180
            return sin((angle * PI) / 180).toFloat()
        }

        override fun getInterpolation(input: Float): Float {
            return computeValue(input)
        }
    }

    private var isAnimating = false

    fun stopAnimation() {
        isAnimating = false
        if (isAnimatorInitialized) {
            animator.cancel()
        }
        tipHelper.detach()
    }

    /**
     * Starts only while the helper reports the view shown, and isAnimating blocks a second start
     * until stopAnimation clears it.
     */
    fun startAnimationIfShown() {
        if (tipHelper.isShowing()) {
            if (isAnimating) {
                return
            }
            isAnimating = true
            startAnimator()
        }
    }

    val tipHelper =
        AutoScrollHelper(targetView, this, true, true)

    /**
     * Before the animator exists, only a show event matters, and it goes through the guarded
     * start. After that, show and hide start and cancel the animator directly, bypassing
     * isAnimating.
     */
    override fun onExpose(isShow: Boolean) {
        if (isAnimatorInitialized) {
            if (isShow) {
                startAnimator()
            } else {
                cancelAnimator()
            }
        } else {
            if (isShow) {
                startAnimationIfShown()
            }
        }
    }
}
