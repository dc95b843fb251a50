/*
 * Lets a scrollable first child keep drags along the enclosing ViewPager2's orientation while it
 * can still scroll, and hands the gesture back to the pager when it cannot or when the drag runs
 * across that orientation. onInterceptTouchEvent passes every event to handleTouchIntercept. That
 * method finds the pager by walking up the ancestors, asks the first child whether it can scroll,
 * and toggles both the parent's intercept permission and the pager's isUserInputEnabled.
 * touchStartX and touchStartY are set on down and serve as the origin for later move deltas.
 * dispatchTouchEvent re-enables pager input on up or cancel, so no gesture ends with the pager
 * left disabled.
 */
package com.tormelin.welfare.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

class NestedScrollableHost @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Distance threshold from the system config; a move only counts once one of the scaled deltas
     * exceeds it.
     */
    var touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    var viewPager: ViewPager2? = null
    var touchStartX = 0f
    var touchStartY = 0f

    fun canScrollInOrientation(
        orientation: Int, // ViewPager2.ORIENTATION_HORIZONTAL 或 VERTICAL
        velocity: Float
    ): Boolean {
        // Inverts the sign so that a finger moving toward positive x or y checks scrolling toward
        // the start: velocity 20 gives delta -1, and velocity -3 gives delta 1.
        val delta = -sign(velocity).toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> getFirstChild()?.canScrollHorizontally(delta)
                ?: false

            ViewPager2.ORIENTATION_VERTICAL -> getFirstChild()?.canScrollVertically(delta)
                ?: false

            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Only the first child is consulted for scroll ability.
     */
    fun getFirstChild(): View? = if (childCount > 0) getChildAt(0) else null

    /**
     * Returns the viewPager field if it is set, otherwise the nearest ViewPager2 ancestor, or null
     * if there is none up the chain.
     */
    fun findViewPager(): ViewPager2? {
        if (viewPager != null) {
            return viewPager
        }

        // 遍历父视图找到 ViewPager2
        var tempParent = parent as? View
        while (tempParent != null && tempParent !is ViewPager2) {
            tempParent = tempParent.parent as? View
        }
        return if (tempParent is ViewPager2) tempParent else null
    }

    fun handleTouchIntercept(event: MotionEvent) {
        val viewPager = findViewPager() ?: return
        val orientation = viewPager.orientation
        // Probes both directions: -1f checks delta 1 and 1f checks delta -1.
        val canScrollStart = canScrollInOrientation(orientation, -1f)
        val canScrollEnd = canScrollInOrientation(orientation, 1f)

        //左右都不能滚动，解除ViewPager的touch拦截
        if (!canScrollStart && !canScrollEnd) {
            // The child cannot scroll either way, so the pager gets input back and the event is
            // not tracked further.
            findViewPager()?.let {
                it.isUserInputEnabled = true
            }
            return
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartX = event.x
                touchStartY = event.y
                // On down the child claims the gesture up front; later moves decide whether to
                // release it.
                parent.requestDisallowInterceptTouchEvent(true)
                findViewPager()?.let {
                    it.isUserInputEnabled = false
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - touchStartX
                val dy = event.y - touchStartY

                val isVpHorizontal = orientation == ViewPager2.ORIENTATION_HORIZONTAL
                // Halves the delta along the pager's axis. For a horizontal pager with dx 30 and
                // dy 20, scaledDx is 15 and scaledDy is 20, so the move is judged vertical, across
                // the pager.
                val scaledDx = dx.absoluteValue * if (isVpHorizontal) .5f else 1f
                val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else .5f

                // Below touchSlop nothing changes, so small jitter keeps the decision made on
                // down.
                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    if (isVpHorizontal == (scaledDy > scaledDx)) {
                        // 与 ViewPager 方向垂直的滑动 - 允许父视图拦截
                        parent.requestDisallowInterceptTouchEvent(false)
                        findViewPager()?.let {
                            it.isUserInputEnabled = true
                        }
                    } else {
                        // 与 ViewPager 方向相同的滑动
                        if (canScrollInOrientation(orientation, if (isVpHorizontal) dx else dy)) {
                            parent.requestDisallowInterceptTouchEvent(true)
                            findViewPager()?.let {
                                it.isUserInputEnabled = false
                            }
                        } else {
                            parent.requestDisallowInterceptTouchEvent(false)
                            findViewPager()?.let {
                                it.isUserInputEnabled = true
                            }
                        }
                    }
                }
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // 抬起或取消时还原 viewPager.isUserInputEnabled = true
        if (ev?.action == MotionEvent.ACTION_UP || ev?.action == MotionEvent.ACTION_CANCEL) {
            // Runs before super dispatch, so the pager is re-enabled even when a child consumes
            // the up event.
            findViewPager()?.let {
                it.isUserInputEnabled = true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The super result is returned unchanged; this host only adjusts the parent and pager
        // flags.
        handleTouchIntercept(ev)
        return super.onInterceptTouchEvent(ev)
    }
}
