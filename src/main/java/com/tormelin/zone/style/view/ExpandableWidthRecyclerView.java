package com.tormelin.zone.style.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal list that measures to the full width of its items, so that a scrolling parent
 * (a HorizontalScrollView) scrolls it as a whole.
 */
public class ExpandableWidthRecyclerView extends RecyclerView {

    public ExpandableWidthRecyclerView(Context context) {
        super(context);
    }

    public ExpandableWidthRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The largest width a measure spec can carry, so every item is laid out.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST), heightSpec);
    }
}
