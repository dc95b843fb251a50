/*
 * Stand-in for flowlayoutmanager (com.xiaofeng.flowlayoutmanager, served by no registry):
 * a RecyclerView layout manager that puts items side by side in rows, starting a new row when the
 * next item does not fit the width, each row aligned left or centred; the rows scroll vertically.
 */
package com.xiaofeng.flowlayoutmanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FlowLayoutManager extends RecyclerView.LayoutManager {
    private final int orientation;
    private Alignment alignment = Alignment.LEFT;
    private int scrollOffset;
    private int contentHeight;

    public FlowLayoutManager() {
        this(RecyclerView.VERTICAL);
    }

    /** @param orientation RecyclerView.HORIZONTAL keeps the rows from scrolling; any other value lets them scroll vertically. */
    public FlowLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    public FlowLayoutManager setAlignment(Alignment alignment) {
        this.alignment = alignment;
        requestLayout();
        return this;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        int left = getPaddingLeft();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int y = getPaddingTop();
        List<View> row = new ArrayList<>();
        int rowWidth = 0;
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = childWidth(child);
            if (!row.isEmpty() && rowWidth + w > width) {
                y += layoutRow(row, rowWidth, left, width, y);
                row.clear();
                rowWidth = 0;
            }
            row.add(child);
            rowWidth += w;
        }
        if (!row.isEmpty()) {
            y += layoutRow(row, rowWidth, left, width, y);
        }
        contentHeight = y + getPaddingBottom();
        int maxOffset = Math.max(0, contentHeight - getHeight());
        scrollOffset = Math.min(scrollOffset, maxOffset);
        offsetChildrenVertical(-scrollOffset);
    }

    /** Lays one row out at top y; returns its height. */
    private int layoutRow(List<View> row, int rowWidth, int left, int width, int y) {
        int x = alignment == Alignment.CENTER ? left + Math.max(0, (width - rowWidth) / 2) : left;
        int height = 0;
        for (View child : row) {
            int w = childWidth(child);
            int h = childHeight(child);
            layoutDecoratedWithMargins(child, x, y, x + w, y + h);
            x += w;
            height = Math.max(height, h);
        }
        return height;
    }

    private int childWidth(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
    }

    private int childHeight(View child) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation != RecyclerView.HORIZONTAL;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, contentHeight - getHeight());
        int target = Math.max(0, Math.min(maxOffset, scrollOffset + dy));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
