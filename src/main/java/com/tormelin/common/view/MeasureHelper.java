/*
 * Works out how wide a horizontal list must be to show all its items by binding each adapter item
 * in turn into one view holder and measuring it. With forceFill set, measureItems may change the
 * decorator spacing so the items fill maxWidth, which makes the new spacing a result the caller
 * must use. The two public entry points return maxWidth when measuring throws; the RecyclerView
 * entry point also takes the view's horizontal padding off the width before measuring and adds it
 * back afterwards.
 */
package com.tormelin.common.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.WorkerThread;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

/** 工具类 */
public class MeasureHelper {
    /** 测量单个view */
    public static int measureViewWidth(View view) {
        return ViewMeasureUtils.measureWrapWidth(view);
    }

    /** 测量adapter完全显示需要的宽度 */
    @WorkerThread
    public static int measureAdapterWidth(
            AbsRecycleViewAdapter adapter,
            int maxWidth,
            SimpleHGapItemDecorator itemDecorator,
            int palceHolderWidth,
            boolean forceFill,
            boolean rightAdjustWithGap) {
        try {
            return measureItems(
                    adapter, null, maxWidth, itemDecorator, palceHolderWidth, forceFill, rightAdjustWithGap);
        } catch (Exception e) {//越界等
            // Any exception during binding or measuring gives maxWidth.
            return maxWidth;
        }
    }

    /**
     * @param adapter		adapter
     * @param maxWidth		最大宽度
     * @param itemDecorator	间隔值
     * @param forceFill		是否需要填满
     * @param placeHolderWidth	需要依序到的子项的宽度
     * @return 实际需要宽度
     */
    @WorkerThread
    private static int measureItems(
            AbsRecycleViewAdapter adapter,
            ViewGroup parent,
            int maxWidth,
            SimpleHGapItemDecorator itemDecorator,
            int placeHolderWidth,
            boolean forceFill,
            boolean rightAdjustWithGap) {
        boolean reLayout = false;

        if (adapter == null) {
            return 0;
        }

        int childCount = adapter.getItemCount();
        if (childCount <= 0) {
            return 0;
        }

        // One holder of view type 0 is reused for every item. Without a parent, a throwaway
        // ViewGroup serves as parent, with the empty onLayout that the abstract class requires.
        AbsRecycleViewHolder holder =
                (AbsRecycleViewHolder)
                        adapter.createViewHolder(
                                parent == null
                                        ? new ViewGroup(adapter.getContext()) {
                                    @Override
                                    protected void onLayout(
                                            boolean changed, int l, int t, int r, int b) {
                                    }
                                }
                                        : parent,
                                0);

        int contentWidth = itemDecorator.getEdgeOffsetStart();
        int rightPadding = itemDecorator.getEdgeOffsetEnd();
        int orginGap = itemDecorator.getSpacing();
        // 能够在最大宽度内放下的子项所占宽度
        int fitWidth = contentWidth;
        // measure content size
        int measureIndex = -1;

        // Example with no edges, spacing 9, four 40 px items and maxWidth 150: fitWidth grows to
        // 40, 89 and 138, then 187 is over 150, so measureIndex is 3 and contentWidth is 187.
        for (int i = 0; i < childCount; i++) {
            adapter.bindViewHolder(holder, i);

            // The spacing is counted before every item except the first.
            int gap = (i > 0 ? orginGap : 0) + ViewMeasureUtils.measureWrapWidth(holder.itemView);
            if (measureIndex == -1) {
                if (fitWidth + gap > maxWidth) {
                    measureIndex = i;
                } else {
                    fitWidth = fitWidth + gap;
                }
            }

            contentWidth += gap;
        }

        // The end edge is added only to the total, not to fitWidth.
        int measureWidth = contentWidth + rightPadding;

        if (forceFill) {
            // 优化间隔到能够填满
            if (rightAdjustWithGap && childCount > 1) {
                // Example with three 40 px items, spacing 9 and maxWidth 140: content is 138,
                // delta is 1, which is under 9/3, so the spacing becomes 10 and the width is
                // exactly 140.
                int delta = (maxWidth - measureWidth) / (childCount - 1);
                if (Math.abs(delta) < orginGap / 3) {
                    int realHGap = delta + orginGap;
                    if (realHGap > 0) {
                        itemDecorator.setSpacing(realHGap);
                        measureWidth = maxWidth;
                        reLayout = true;
                    }
                }
            }

            // 超出最大宽度时,根据measureIndex均摊间隔
            if (!reLayout && placeHolderWidth > 0 && measureWidth > maxWidth) {
                // Every item fitted, but the end edge pushed the total past maxWidth, so the share
                // is spread over all items.
                if (measureIndex == -1) {
                    measureIndex = childCount;
                }

                int remainWidth = maxWidth - placeHolderWidth - fitWidth - orginGap;
                // Adding half of measureIndex rounds the share. With placeholder 10 in the earlier
                // example, remainWidth is 150-10-138-9 = -7 and delta is (1-7)/3 = -2.
                int delta = (measureIndex / 2 + remainWidth) / measureIndex;
                int realHGap = orginGap + delta;
                // Spacing 7 beats 9/3, so it is used and the width becomes 187 + 3*(-2) = 181; a
                // gap of a third of the spacing or less leaves everything unchanged.
                if (realHGap > orginGap / 3) {
                    itemDecorator.setSpacing(realHGap);
                    measureWidth += (childCount - 1) * delta;
                }
            }
        }

        return measureWidth;
    }

    /**
     * 根据recyclerview数据源计算宽度
     */
    public static int measureRecyclerView(
            RecyclerView recyclerView,
            int maxWidth,
            SimpleHGapItemDecorator itemDecorator,
            int palceHolderWidth,
            boolean forceFill,
            boolean rightAdjustWithGap) {
        try {
            return measureRecyclerViewContent(
                    recyclerView, maxWidth, itemDecorator, palceHolderWidth, forceFill, rightAdjustWithGap);
        } catch (Throwable e) {
            // Any Throwable, errors included, gives maxWidth.
            return maxWidth;
        }
    }

    private static int measureRecyclerViewContent(
            RecyclerView recyclerView,
            int maxWidth,
            SimpleHGapItemDecorator itemDecorator,
            int palceHolderWidth,
            boolean forceFill,
            boolean rightAdjustWithGap) {
        if (recyclerView == null) return 0;

        // Items are measured against the width inside the padding, and the RecyclerView itself is
        // passed as parent for the holder.
        int availableWidth = maxWidth - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();

        RecyclerView.Adapter adapter = recyclerView.getAdapter();

        if (adapter == null) return 0;

        // Adapters that are not AbsRecycleViewAdapter give 0, as does no adapter.
        if (!(adapter instanceof AbsRecycleViewAdapter)) return 0;

        int result = measureItems((AbsRecycleViewAdapter) adapter, recyclerView, availableWidth, itemDecorator, palceHolderWidth, forceFill, rightAdjustWithGap);
        // The padding is added back so the result is the whole view width.
        result += recyclerView.getPaddingLeft();
        result += recyclerView.getPaddingRight();

        return result;
    }
}
