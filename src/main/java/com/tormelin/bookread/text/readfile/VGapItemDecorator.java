/*
 * Sets top and bottom offsets for items in a grid. It requires a GridLayoutManager, because the
 * layout manager is cast without a check. The offsets depend on the item's span index within its
 * row, not on its row number. Fluent setters on a create() instance switch on top and bottom edge
 * spacing and set the gap.
 */
package com.tormelin.bookread.text.readfile;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;

import app.device.DeviceUtils2;
import app.data.AppUtils;

public class VGapItemDecorator extends RecyclerView.ItemDecoration {
    public int defaultTopSpacing;
    public int defaultBottomSpacing;

    public int firstRowTopSpacing;

    public int lastRowBottomSpacing;

    /**
     * Zero unless setSpacing is called; every gap and fallback edge in getItemOffsets comes from
     * this value.
     */
    public int spacing;

    public boolean topEnabled = false;
    public boolean bottomEnabled = false;

    public VGapItemDecorator() {
        // Defaults: 16dp for the top spacing and 16dp times 3 for the bottom spacing, with no
        // explicit first-row or last-row spacing.
        this(AppUtils.dpToPxPlain(16f), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 16f) * 3, 0, 0);
    }

    public static VGapItemDecorator create() {
        return new VGapItemDecorator();
    }

    public VGapItemDecorator setSpacing(int spacing) {
        this.spacing = spacing;
        return this;
    }

    public VGapItemDecorator setTopEnabled(boolean topEnabled) {
        this.topEnabled = topEnabled;
        return this;
    }

    public VGapItemDecorator setBottomEnabled(boolean bottomEnabled) {
        this.bottomEnabled = bottomEnabled;
        return this;
    }

    public VGapItemDecorator(int defaultTopSpacing, int defaultBottomSpacing) {
        this(defaultTopSpacing, defaultBottomSpacing, 0, 0);
    }

    public VGapItemDecorator(int defaultTopSpacing, int defaultBottomSpacing, int firstRowTopSpacing, int lastRowBottomSpacing) {
        this.defaultTopSpacing = defaultTopSpacing;
        this.defaultBottomSpacing = defaultBottomSpacing;
        this.firstRowTopSpacing = firstRowTopSpacing;
        this.lastRowBottomSpacing = lastRowBottomSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);

        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = layoutManager.getSpanCount();
        GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
        // The span index is the item's column position within its row (0 to spanCount - 1), so the
        // rules below are applied per column.
        int groupIndex = spanSizeLookup.getSpanIndex(pos, spanCount);

        outRect.top = 0;
        if (groupIndex == 0 && topEnabled) {
            // A non-positive `firstRowTopSpacing` falls back to `spacing`.
            outRect.top = (firstRowTopSpacing <= 0 ? spacing : firstRowTopSpacing);
        }

        // Only middle columns get `spacing` below; for example, with spanCount 3 and spacing 8,
        // column 0 gets 0, column 1 gets 8, and column 2 is decided below.
        outRect.bottom = groupIndex > 0 && groupIndex < spanCount - 1 ? spacing : 0;
        // With spanCount 1 the only column is both index 0 and the last index, so both the top
        // rule and this bottom rule apply to it.
        if (groupIndex == spanCount - 1) {
            if (bottomEnabled) {
                outRect.bottom = (lastRowBottomSpacing <= 0 ? spacing : lastRowBottomSpacing);
            } else {
                outRect.bottom = 0;
            }
        }
    }
}
