/*
 * Intercepts touches only when a drag moves mostly along an axis that the layout manager can
 * scroll and goes past the touch slop. Down and pointer-down events record the active pointer and
 * its start point; move events measure the distance from it, and on a match ask the parent not to
 * intercept and defer to the base RecyclerView. Up and cancel let the parent intercept again.
 * touchSlop starts at the scaled default and follows setScrollingTouchSlop.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class BetterRecyclerView extends RecyclerView {
    public int initialX;
    public int initialY;
    public int activePointerId;
    public int touchSlop;

    public BetterRecyclerView(@NonNull Context context) {
        super(context);

        initTouchSlop();
    }

    private void initTouchSlop(){
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        touchSlop = vc.getScaledTouchSlop();
    }

    public BetterRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    public BetterRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean xf = false;
        boolean yf = false;
        // Without a layout manager both flags stay false, so no move starts a scroll here.
        if (getLayoutManager() != null) {
            xf = getLayoutManager().canScrollHorizontally();
            yf = getLayoutManager().canScrollVertically();
        }
        final int action = ev.getActionMasked();
        final int actionIndex = ev.getActionIndex();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                initialX = (int) (ev.getX() + 0.5f);
                initialY = (int) (ev.getY() + 0.5f);
                break;
            case MotionEvent.ACTION_MOVE:
                final int index = ev.findPointerIndex(activePointerId);
                // The active pointer is no longer in the event, so nothing is intercepted.
                if (index < 0) {
                    return false;
                }

                final int x = (int) (ev.getX(index) + 0.5f);
                final int y = (int) (ev.getY(index) + 0.5f);
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    final int dx = x - initialX;
                    final int dy = y - initialY;
                    boolean startScroll = false;
                    // Example with a touch slop of 8 on a horizontal list: dx 12 and dy 5 start a
                    // scroll, while dx 12 and dy 15 do not.
                    if (xf && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        startScroll = true;
                    }
                    if (yf && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                        startScroll = true;
                    }
                    // Intercepts only when an axis matched and the base class also chooses to
                    // intercept.
                    return startScroll && super.onInterceptTouchEvent(ev);
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // The newest pointer takes over and its landing point becomes the new origin.
                activePointerId = ev.getPointerId(actionIndex);
                initialX = (int) (ev.getX(actionIndex) + 0.5f);
                initialY = (int) (ev.getY(actionIndex) + 0.5f);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Let the parent intercept touch events again.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch(slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                touchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                touchSlop = vc.getScaledPagingTouchSlop();
                break;
        }
        // Constants other than these two leave touchSlop unchanged but still reach the base class.
        super.setScrollingTouchSlop(slopConstant);
    }
}
