/*
 * Lays children out left to right and wraps them into new rows when the offered width runs out or
 * the previous child asks for a break. onMeasure does all positioning and stores each child's left
 * and top in its FlowLayoutParams. onLayout only places children at those stored points, so it
 * depends on a measure pass having run first. Both gaps default to 15dp.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {

    public int horizontalSpacing;
    public int verticalSpacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initSpacing();
    }

    public final void initSpacing() {
        // 15dp rounded to the nearest pixel: at density 1.5 that is 22.5 + 0.5, giving 23.
        horizontalSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()) + 0.5f);
        verticalSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics()) + 0.5f);
    }

    @Override
    public FlowLayoutParams generateDefaultLayoutParams() {
        return new FlowLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0);
    }

    @Override
    public FlowLayoutParams generateLayoutParams(LayoutParams params) {
        // Keeps only width and height, with newLine false. Because checkLayoutParams accepts only
        // FlowLayoutParams, any other params passed to addView are converted here.
        return new FlowLayoutParams(params.width, params.height, 0);
    }

    public final void clearLayoutState() {
    }

    @Override
    public boolean checkLayoutParams(LayoutParams p) {
        return p instanceof FlowLayoutParams;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            FlowLayoutParams params = (FlowLayoutParams) view.getLayoutParams();

            // Uses the offsets stored by onMeasure; l and t are not read, so positions are
            // relative to this view.
            int left = params.left;
            int top = params.top;

            view.layout(left,
                    top, left + view.getMeasuredWidth(),
                    top + view.getMeasuredHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Wrapping happens only under a bounded width spec; with UNSPECIFIED, every child stays in
        // one row.
        boolean isLineBreak = (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED);

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int currentLineWidth = 0;
        int currentLineMaxHeight = 0;
        int currentLineSpacing = 0;
        boolean breakLine = false;
        boolean newLine = false;
        int viewLayoutHeight = 0;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            measureChild(view, widthMeasureSpec, heightMeasureSpec);

            // A break comes after a child flagged newLine, or when this child would cross the
            // right padding. Rows stack by the previous row's tallest child plus
            // horizontalSpacing, and children within a row are separated by verticalSpacing.
            // Example: with width 300, no padding, 15px gaps and 100x40 children, the third child
            // starts a new row at top 55. A child wider than the row breaks even at the start of a
            // row; on the first row this adds only the gap.
            breakLine = isLineBreak && (newLine || (paddingLeft + currentLineWidth + view.getMeasuredWidth() + paddingRight) > parentWidth);
            if (breakLine)
                currentLineWidth = 0;
            if (breakLine)
                currentLineSpacing += (currentLineMaxHeight + horizontalSpacing);
            if (breakLine)
                currentLineMaxHeight = 0;

            FlowLayoutParams params = (FlowLayoutParams) view.getLayoutParams();
            params.left = paddingLeft + currentLineWidth;
            params.top = paddingTop + currentLineSpacing;

            // This child's flag only affects where the next child goes.
            newLine = params.newLine;
            currentLineWidth += view.getMeasuredWidth() + verticalSpacing;
            currentLineMaxHeight = Math.max(currentLineMaxHeight, view.getMeasuredHeight());
        }

        // In the example above this gives 55 + 40 = 95, plus the top and bottom padding.
        viewLayoutHeight = paddingTop + currentLineSpacing + currentLineMaxHeight + paddingBottom;

        // The width takes the full size offered by a bounded spec, or the single row's width
        // when unspecified.
        int viewLayoutWidth = isLineBreak ? parentWidth
                : paddingLeft + Math.max(0, currentLineWidth - verticalSpacing) + paddingRight;
        setMeasuredDimension(resolveSize(viewLayoutWidth, widthMeasureSpec),
                resolveSize(viewLayoutHeight, heightMeasureSpec));
    }

    /**
     * Neither setter requests layout; new gaps apply at the next measure pass.
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    /**
     * left and top are written by onMeasure and read by onLayout; newLine makes the following
     * child start a new row.
     */
    public static class FlowLayoutParams extends LayoutParams {

        public int left;
        public int top;
        public boolean newLine;

        public FlowLayoutParams(int width, int height) {
            super(width, height);
        }

        public FlowLayoutParams(int width, int height, int gravity) {
            super(width, height);
        }
    }

}
