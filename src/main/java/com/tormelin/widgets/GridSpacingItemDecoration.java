/*
 * Item decoration for grids that splits horizontal spacing across each row by column index and
 * adds vertical spacing by adapter position. Plain mode spaces only between columns and between
 * rows. rightToLeft or reverseHorizontal switches to offsets that also pad both outer edges.
 * rightToLeft or includeTopEdge adds space above the first row and below every item.
 */
package com.tormelin.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;
    public int spacing;
    public boolean rightToLeft;

    public int verticalSpacing;

    public boolean includeTopEdge = false;

    public boolean reverseHorizontal = false;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean rightToLeft) {
        this(spanCount, spacing, spacing, rightToLeft);
    }

    public GridSpacingItemDecoration(int spanCount, int horizontalSpacing, int verticalSpacing, boolean rightToLeft) {
        this.spanCount = spanCount;
        this.spacing = horizontalSpacing;
        this.rightToLeft = rightToLeft;

        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The column is derived assuming every item takes exactly one span.
        int column = position % spanCount;
        if (rightToLeft) {
            applyReversedColumnOffsets(outRect, column);
            applyFirstRowOffsets(outRect, position);
        } else if (includeTopEdge || reverseHorizontal) {
            if (reverseHorizontal) {
                applyReversedColumnOffsets(outRect, column);
            } else {
                applyColumnOffsets(outRect, column);
            }

            if (includeTopEdge) {
                applyFirstRowOffsets(outRect, position);
            } else {
                applyNonFirstRowOffsets(outRect, position);
            }
        } else {
            applyColumnOffsets(outRect, column);
            applyNonFirstRowOffsets(outRect, position);
        }
    }

    public final void applyReversedColumnOffsets(Rect outRect, int column) {
        // With spanCount 3 and spacing 30, columns get left offsets 30, 20, 10 and right offsets
        // 10, 20, 30. Both outer edges and every gap are then 30.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
    }

    public final void applyColumnOffsets(Rect outRect, int column) {
        // In the same example, left offsets are 0, 10, 20 and right offsets are 20, 10, 0. Inner
        // gaps are 30, outer edges 0, and every item gives up 20 in width.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
    }

    /**
     * Top offset only on the first row; bottom offset on every item, so rows are separated by
     * verticalSpacing and the last row gets an outer bottom edge.
     */
    public final void applyFirstRowOffsets(Rect outRect, int position) {
        if (position < spanCount) {
            outRect.top = verticalSpacing;
        }
        outRect.bottom = verticalSpacing;
    }

    public final void applyNonFirstRowOffsets(Rect outRect, int position) {
        // Top offset on every row after the first, giving gaps between rows only.
        if (position >= spanCount) {
            outRect.top = verticalSpacing;
        }
    }

    public void setReverseHorizontal(boolean reverseHorizontal) {
        this.reverseHorizontal = reverseHorizontal;
    }

    public void setIncludeTopEdge(boolean includeTopEdge) {
        this.includeTopEdge = includeTopEdge;
    }
}
