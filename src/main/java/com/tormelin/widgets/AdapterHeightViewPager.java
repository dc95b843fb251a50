/*
 * Lets the pager size its height to its tallest page. After the base measure, each child is
 * measured with the pager's width spec and the WRAP_CONTENT constant as its height spec, then all
 * are measured again at exactly the tallest height. The pager takes its width spec size and that
 * height plus vertical padding, but no less than its minimum height.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 *快速设置viewpager高度支持wrap_content
 */
public class AdapterHeightViewPager extends ViewPager {

    public AdapterHeightViewPager(@NonNull Context context) {
        this(context,null);
    }

    public AdapterHeightViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        int maxHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            childAt.measure(widthMeasureSpec,LayoutParams.WRAP_CONTENT);
            maxHeight = Math.max(maxHeight,childAt.getMeasuredHeight());
        }
        // Second pass so that every page ends up with the same exact height.
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            childAt.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
        }
        int minimumHeight = Math.max(maxHeight + getPaddingBottom() + getPaddingTop(),getMinimumHeight());

        int mode = MeasureSpec.getMode(widthMeasureSpec);

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), minimumHeight);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);

    }
}
