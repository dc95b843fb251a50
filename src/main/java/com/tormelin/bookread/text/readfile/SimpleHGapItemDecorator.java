/*
 * Computes per-item offsets for a RecyclerView and picks the rule from the attached layout
 * manager. A GridLayoutManager takes the span-aware math in applyGridOffsets and returns early. A
 * LinearLayoutManager gets edge offsets on the first and last items and `spacing` between items,
 * mirrored for reverse layouts. A FlowLayoutManager gets start and end edges plus `topGap` on
 * every item. The values live in public mutable fields, so changes apply the next time the
 * RecyclerView asks for offsets.
 */
package com.tormelin.bookread.text.readfile;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

public class SimpleHGapItemDecorator extends RecyclerView.ItemDecoration {
    /**
     * Gap between neighbouring items, in pixels; `edgeOffsetStart` and `edgeOffsetEnd` go before
     * the first item and after the last.
     */
    public int spacing;
    public int edgeOffsetStart;
    public int edgeOffsetEnd;

    /**
     * Top offset used by the flow branch, by every vertical-grid row after the first, and split
     * across spans in horizontal grids; the three-int constructor leaves it at 0 until setTopGap
     * is called.
     */
    public int topGap;

    /**
     * Copies all four offsets, including `topGap`, which setOffsets and the three-int constructor
     * do not set.
     */
    public SimpleHGapItemDecorator(@NonNull SimpleHGapItemDecorator that) {
        this.edgeOffsetStart = that.edgeOffsetStart;
        this.edgeOffsetEnd = that.edgeOffsetEnd;
        this.spacing = that.spacing;
        this.topGap = that.topGap;
    }

    public int getEdgeOffsetStart() {
        return edgeOffsetStart;
    }

    public int getSpacing() {
        return spacing;
    }

    public int getEdgeOffsetEnd() {
        return edgeOffsetEnd;
    }

    public void setTopGap(int topGap) {
        this.topGap = topGap;
    }

    public void setEdgeOffsetStart(int edgeOffsetStart) {
        this.edgeOffsetStart = edgeOffsetStart;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setEdgeOffsetEnd(int edgeOffsetEnd) {
        this.edgeOffsetEnd = edgeOffsetEnd;
    }

    public SimpleHGapItemDecorator(int edgeOffsetStart, int spacing, int edgeOffsetEnd) {
        this.edgeOffsetStart = edgeOffsetStart;
        this.spacing = spacing;
        this.edgeOffsetEnd = edgeOffsetEnd;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view with no adapter position yields -1, so it is neither first nor last unless the
        // adapter is empty, where `total - 1` is also -1.
        int pos = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int total = parent.getAdapter().getItemCount();

        // 清空偏移
        outRect.set(0, 0, 0, 0);

        // Checked before the linear case because GridLayoutManager is a LinearLayoutManager; the
        // return keeps the linear rules from overwriting the grid offsets.
        if (layoutManager instanceof GridLayoutManager) {
            applyGridOffsets((GridLayoutManager) layoutManager, outRect, pos);
            return;
        }

        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            boolean vertical = llm.getOrientation() == RecyclerView.VERTICAL;
            boolean isFirst = pos == 0;
            boolean isLast = pos == total - 1;
            boolean isReverse = llm.getReverseLayout();

            // In reverse layouts the first item sits at the bottom or right, so the start edge and
            // the spacing move to the opposite sides.
            if (vertical) {
                if (isReverse) {
                    outRect.bottom = isFirst ? edgeOffsetStart : 0;
                    outRect.top = isLast ? edgeOffsetEnd : spacing;
                } else {
                    outRect.top = isFirst ? edgeOffsetStart : 0;
                    outRect.bottom = isLast ? edgeOffsetEnd : spacing;
                }
            } else {
                if (isReverse) {
                    outRect.right = isFirst ? edgeOffsetStart : 0;
                    outRect.left = isLast ? edgeOffsetEnd : spacing;
                } else {
                    // Horizontal forward layout puts the spacing on the left of each later item,
                    // while the vertical forward case puts it below each earlier item.
                    outRect.left = isFirst ? edgeOffsetStart : spacing;
                    outRect.right = isLast ? edgeOffsetEnd : 0;
                }
            }
        }

        // Not an else-branch, so it is evaluated even after the linear branch; when it matches, it
        // overwrites left, right and top.
        if (layoutManager instanceof FlowLayoutManager) {
            boolean isFirst = pos == 0;
            boolean isLast = pos == total - 1;

            outRect.left = isFirst ? edgeOffsetStart : 0;
            outRect.right = isLast ? edgeOffsetEnd : spacing;
            outRect.top = topGap;
        }

    }

    /**
     * Fills `outRect` for one grid position; the caller has already zeroed it, so a null
     * SpanSizeLookup leaves every offset at 0.
     */
    public final void applyGridOffsets(GridLayoutManager gridLayoutManager, Rect outRect, int pos) {
        int total = gridLayoutManager.getItemCount();
        int spanCount = gridLayoutManager.getSpanCount();
        GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
        if (null == spanSizeLookup) {
            return;
        }
        int orientation = gridLayoutManager.getOrientation();
        boolean vertical = orientation == RecyclerView.VERTICAL;

        // 当前项在分组中的索引
        int spanGroupIndex = spanSizeLookup.getSpanGroupIndex(pos, spanCount);
        // 当前项在各个分组中的位置（0，1，2，3...）
        int spanIndex = spanSizeLookup.getSpanIndex(pos, spanCount);
        // 当前项所占的跨度数，默认是1
        int spanSize = spanSizeLookup.getSpanSize(pos);

        if (vertical) {
            // Spreads the edge and gap widths so every column keeps the same width. Example:
            // spanCount 3, spacing 12, both edges 0 gives left 0/4/8 and right 8/4/0, so each
            // column loses 8px and each gap is 4+8 or 8+4 = 12.
            outRect.left = edgeOffsetStart + (spacing - edgeOffsetStart - edgeOffsetEnd) * spanIndex / spanCount;
            outRect.right = (spacing - edgeOffsetStart) * (spanCount - spanIndex - spanSize) / spanCount + edgeOffsetEnd * (spanIndex + spanSize) / spanCount;
            // The first row group gets no top offset, so `topGap` appears only between rows.
            outRect.top = spanGroupIndex > 0 && topGap > 0 ? topGap : 0;
        } else {
            boolean isFirst = spanGroupIndex == 0;
            // Compares this item's group with the group of the last adapter item, so every item in
            // the final column gets the end edge.
            boolean isLast = spanGroupIndex == spanSizeLookup.getSpanGroupIndex(total - 1, spanCount);

            outRect.left = isFirst ? edgeOffsetStart : spacing;
            outRect.right = isLast ? edgeOffsetEnd : 0;
            // Splits `topGap` across the spans of a column. Example: spanCount 2, topGap 10 gives
            // span 0 top 0 and bottom 5, and span 1 top 5 and bottom 0, so the rows end up 10px
            // apart.
            outRect.top = topGap * spanIndex / spanCount;
            outRect.bottom = topGap - topGap * (spanIndex + spanSize) / spanCount;
        }
    }

    /**
     * Leaves `topGap` unchanged.
     */
    public void setOffsets(int edgeOffsetStart, int spacing, int edgeOffsetEnd) {
        this.edgeOffsetStart = edgeOffsetStart;
        this.spacing = spacing;
        this.edgeOffsetEnd = edgeOffsetEnd;
    }
}
