/*
 * Adds horizontal spacing between `RecyclerView` items. `refitGaps` computes one gap that spreads
 * the children across the available width, limited to `[minGap, maxGap]`. `getItemOffsets` applies
 * that gap as the left offset of every item except the first. The first and last items, or the
 * last row in a grid, follow the padding and edge flags instead.
 */
package com.tormelin.bookread.text.readfile;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.AppUtils;
import app.device.DeviceUtils2;

import com.tormelin.ApplicationInit;
import com.tormelin.common.view.ViewMeasureUtils;

public class HGapItemDecorator extends RecyclerView.ItemDecoration {
    /**
     * Stays 0 until `setGap` or `refitGaps` assigns a value.
     */
    public int gap;

    public int minGap;
    public int maxGap;

    public int leadingPad;
    public int trailingPad;

    public boolean edgeStart = false;
    public boolean edgeEnd = false;

    /**
     * The default gap range is 16dp to 48dp (three times 16dp).
     */
    public HGapItemDecorator() {
        this(AppUtils.dpToPxPlain(16.0f), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 16.0f) * 3);
    }

    public HGapItemDecorator(int minGap, int maxGap) {
        this(minGap, maxGap, 0, 0);
    }

    public HGapItemDecorator(int minGap, int maxGap,int leadingPad,
                             int trailingPad) {
        this.minGap = minGap;
        this.maxGap = maxGap;
        this.leadingPad = leadingPad;
        this.trailingPad = trailingPad;
    }

    public static HGapItemDecorator create() {
        return new HGapItemDecorator();
    }

    /**
     * Picks a gap and reports whether it changed. For example, with 1000px of usable width,
     * children measuring 700px, no pads and 4 children, the gap is 300 / 3 = 100px, then clamped
     * to `[minGap, maxGap]`. If the children already fill the width, or there is only one child,
     * the gap falls back to `minGap`. The decoration is re-added after `setGap`, so the
     * `RecyclerView` asks for offsets again.
     */
    public static boolean refitGaps(RecyclerView recyclerView, HGapItemDecorator hGapItemDecorator, int referenceWidth) {
        int gap = hGapItemDecorator.getGap();
        recyclerView.removeItemDecoration(hGapItemDecorator);

        int usedWidth = referenceWidth;

        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            // The view's own left and right margins are subtracted from the reference width before
            // any spacing is computed.
            usedWidth -= ((ViewGroup.MarginLayoutParams) lp).leftMargin + ((ViewGroup.MarginLayoutParams) lp).rightMargin;
        }

        int minGap = hGapItemDecorator.minGap;
        int childrenWidth = ViewMeasureUtils.measureWrapWidth(recyclerView);

        int childrenCount = recyclerView.getChildCount();
        if (usedWidth > childrenWidth && childrenCount > 1) {
            minGap = (usedWidth - childrenWidth - hGapItemDecorator.leadingPad - hGapItemDecorator.trailingPad) / (childrenCount - 1);
            minGap = MathUtils.clamp(minGap, hGapItemDecorator.minGap, hGapItemDecorator.maxGap);
        }

        hGapItemDecorator.setGap(minGap);

        recyclerView.addItemDecoration(hGapItemDecorator);
        boolean change = gap != minGap;

        // The view is re-measured only when the gap actually changed.
        if (change) {
            recyclerView.measure(usedWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        return change;
    }

    public int getGap() {
        return gap;
    }

    public HGapItemDecorator setGap(int gap) {
        this.gap = gap;
        return this;
    }

    public HGapItemDecorator setEdgeStart(boolean edgeStart) {
        this.edgeStart = edgeStart;
        return this;
    }

    public HGapItemDecorator setEdgeEnd(boolean edgeEnd) {
        this.edgeEnd = edgeEnd;
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean firstItemPosition = position == 0;

        // A positive `leadingPad` takes precedence over `edgeStart` for the first item.
        if (leadingPad > 0) {
            outRect.left = firstItemPosition ? leadingPad : gap;
        } else {
            outRect.left = !edgeStart && firstItemPosition ? 0 : gap;
        }

        boolean lastItemPosition;
        // In a grid, every item in the final span group (row) counts as last. For example, with
        // spanCount 3 and 7 items, only item 6 is in group 2.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int spanCount = layoutManager.getSpanCount();
            int lastSpanIndex = layoutManager.getSpanSizeLookup().getSpanGroupIndex(parent.getAdapter().getItemCount() - 1, spanCount);
            int curSpanIndex = layoutManager.getSpanSizeLookup().getSpanGroupIndex(position, spanCount);

            lastItemPosition = lastSpanIndex == curSpanIndex;
        } else {
            lastItemPosition = position == (parent.getAdapter().getItemCount() - 1);
        }

        // `RecyclerView` clears `outRect` before each call, so items that are not last keep a
        // right offset of 0. On the last item, a positive `trailingPad` takes precedence over
        // `edgeEnd`.
        if (lastItemPosition) {
            outRect.right = 0;

            if (trailingPad > 0) {
                outRect.right = trailingPad;
            } else if (edgeEnd) {
                outRect.right = gap;
            }
        }
    }
}
