/*
 * Drives a CoordinatorLayout child from the vertical offset of the RecyclerView it depends on.
 * Nested vertical scrolls slide the list's translationY between collapsedOffset and expandedOffset
 * before the list scrolls its own content. Each change in the list's position becomes a progress
 * fraction for OnProgressListener. With snapping on, lifting the finger between the two offsets
 * animates the list to the nearer one. An animating flag, set when an animation starts and cleared
 * in onAnimationEnd, blocks new animations and makes pre-scroll swallow all scroll distance while
 * it is set.
 */
package com.tormelin.welfare.view.behavior

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.tormelin.R

import kotlin.jvm.JvmOverloads

class WelfareBehavior @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CoordinatorLayout.Behavior<View>(context, attrs), Animator.AnimatorListener {

    /**
     * Translation at which the list counts as fully expanded; the progress math divides by its
     * distance from collapsedOffset.
     */
    var expandedOffset = DEFAULT_MAX_OFFSET
    var collapsedOffset = 100F

    var enabled = true
    var snapping = false

    private var animating = false
    var recyclerView: RecyclerView? = null

    var listener: OnProgressListener? = null

    fun updateOffset(expand: Boolean, anim: Boolean) {
        // Does nothing until layoutDependsOn has stored the list.
        val topView = recyclerView ?: return
        if (anim)
            animateTranslation(topView, topView.translationY, if (expand) expandedOffset else collapsedOffset)
        else
            topView.translationY = if (expand) expandedOffset else collapsedOffset
    }

    fun animateTranslation(view: View, from: Float, to: Float) {
        // Only one animation runs at a time; a request made while one is running is dropped, not
        // queued.
        if (animating)
            return
        animating = true
        // Suppress RV relayout during animation.
        recyclerView?.suppressLayout(true)
        val animation = ObjectAnimator.ofFloat(view, "translationY", from, to).apply {
            duration = ANIMATION_DURATION
        }
        with(animation) {
            addListener(this@WelfareBehavior)
            start()
        }
    }

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        return (dependency.id == R.id.welfare_list).also {
            if (it) {
                // The view with this id must be a RecyclerView or the cast throws; it is kept for
                // updateOffset and for suppressing layout during animation.
                recyclerView = dependency as RecyclerView
            }
        }
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        val translation = dependency.translationY
        val delta = translation - collapsedOffset
        // With collapsed at 100 and expanded at 300, a translation of 200 gives delta 100 and
        // percent 0.5.
        val percent = delta / (expandedOffset * 1F - collapsedOffset)
        listener?.onProgress(percent, delta.toInt())
        return true
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Only vertical scrolls are accepted, so scrolls on other axes get no pre-scroll calls
        // here.
        return (axes and ViewCompat.SCROLL_AXIS_VERTICAL) != 0
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // Claiming the whole dy means neither the offset nor the list moves.
        if (!enabled) {
            consumed[1] += dy
            return
        }

        if (animating) {
            consumed[1] += dy;
            return
        }
        if (dy > 0) {
            // Only move the target while it is not fully collapsed.
            if (target.translationY > collapsedOffset) {
                // With translation 150 and dy 80 this yields 70, which is below collapsed 100, so
                // the else branch clamps to 100 and still consumes all 80.
                val translation = target.translationY - dy
                if (translation > collapsedOffset) {
                    target.translationY = translation
                    consumed[1] += dy
                } else {
                    target.translationY = collapsedOffset
                    consumed[1] += dy
                }
            }
        } else {
            if (target is RecyclerView) {
                // Only when RV scrolls to the top.
                if (target.computeVerticalScrollOffset() <= 0) {
                    // At or past the expanded offset, dy is left unconsumed for the list.
                    if (target.translationY >= expandedOffset)
                        return
                    if (target.translationY - dy > expandedOffset) {
                        target.translationY = expandedOffset
                    } else {
                        target.translationY -= dy
                        consumed[1] += dy
                    }
                }
            }
        }
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        type: Int
    ) {
        // Snapping follows only touch scrolls, not flings, and skips positions already at either
        // end.
        if (snapping && type == ViewCompat.TYPE_TOUCH) {
            super.onStopNestedScroll(coordinatorLayout, child, target, type)
            val current = target.translationY
            if (current >= expandedOffset || current <= collapsedOffset)
                return
            // With the default offsets the midpoint is 200, so a release at 250 snaps open and a
            // release at 150 snaps closed.
            if (current > (expandedOffset + collapsedOffset) / 2) {
                animateTranslation(target, current, expandedOffset)
            } else {
                animateTranslation(target, current, collapsedOffset)
            }
        }

    }

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // Clearing the flag lets scrolls and animation requests through again, and the list may
        // lay out again.
        animating = false
        recyclerView?.suppressLayout(false)
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    /**
     * Receives 0 at the collapsed offset and 1 at the expanded offset, plus the pixel distance
     * above the collapsed offset.
     */
    interface OnProgressListener {
        fun onProgress(percent: Float, translation: Int)
    }

    companion object {
        const val DEFAULT_MAX_OFFSET = 300F

        const val ANIMATION_DURATION = 200L

        const val SNAP_FRACTION = 0.15F
    }
}
