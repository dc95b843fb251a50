/*
 * Touch interceptor that claims mostly horizontal drags a RecyclerView can still scroll, and keeps
 * its parent from intercepting them. shouldIntercept compares the start and end points with
 * touchSlop and the scroll range. It asks the parent to stop intercepting only when this list will
 * take the gesture, and otherwise releases the parent. Vertical grids and grids whose visible
 * children fit the width are never claimed.
 */
package com.tormelin.widgets;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recycle.AbstractTouchInterceptor;

public class RecyclerViewDisableParentHorizontalScrollHandler extends AbstractTouchInterceptor<RecyclerView> implements RecyclerView.OnItemTouchListener {
    public int threshold;
    public boolean disallowParent;

    public  RecyclerViewDisableParentHorizontalScrollHandler() {
        this(3, false);
    }

    public  RecyclerViewDisableParentHorizontalScrollHandler(int threshold) {
        this(threshold, false);
    }

    public  RecyclerViewDisableParentHorizontalScrollHandler(int threshold, boolean disallowParent) {
        super(3);
        this.threshold = threshold;
        this.disallowParent = disallowParent;
        Resources.getSystem().getDisplayMetrics();
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public boolean shouldIntercept(RecyclerView widget, float startX, float startY, float endX, float endY, ViewParent parent) {
        // True when the finger moved left, which is checked against scrolling toward the end
        // (direction 1).
        boolean right = endX < startX;

        RecyclerView.LayoutManager layoutManager = widget.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            int orientation = gridLayoutManager.getOrientation();
            // A vertical grid never takes horizontal drags, and the parent's disallow state is
            // left unchanged here.
            if(orientation == LinearLayout.VERTICAL) {
                return false;
            }

            View firstVisibleItem = null;
            View lastVisibleItem = null;

            int childCount = widget.getChildCount();
            if (childCount != 0) {
                firstVisibleItem = widget.getChildAt(0);
            }
            if (childCount != 0) {
                lastVisibleItem = widget.getChildAt(childCount - 1);
            }

            if (firstVisibleItem == null || lastVisibleItem == null) {
                return false;
            }

            // Visible children spanning less than the inner width means there is nothing to
            // scroll. For example, 300px of items in a 360px view minus 20px padding returns false
            // and frees the parent.
            if (lastVisibleItem.getRight() - firstVisibleItem.getLeft() < widget.getWidth() - widget.getPaddingLeft() - widget.getPaddingRight()) {
                parent.requestDisallowInterceptTouchEvent(false);
                return false;
            }
        }

        // Adding 0.5 before truncation rounds non-negative coordinates to the nearest pixel.
        int deltaX = (int) (startX + 0.5) - (int) (endX + 0.5);
        int deltaY = (int) (startY + 0.5) - (int) (endY + 0.5);
        // The drag must beat touchSlop and be more than twice the vertical move. For example, dx
        // 20 and dy 8 qualify because 20 > 16, but dx 20 and dy 12 do not.
        boolean intercept = Math.abs(deltaX) > touchSlop && Math.abs(deltaX) > Math.abs(deltaY) * 2;

        if (intercept && right && widget.canScrollHorizontally(1)) {
            parent.requestDisallowInterceptTouchEvent(true);
            return true;
        }

        if (intercept && !right && widget.canScrollHorizontally(-1)) {
            parent.requestDisallowInterceptTouchEvent(true);
            return true;
        }

        // Any drag that is not claimed lets the parent intercept again, which ends an earlier
        // disallow.
        parent.requestDisallowInterceptTouchEvent(false);

        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }
}
