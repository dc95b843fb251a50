/*
 * Places children in rows from left to right, starting a new row when the next child would not fit
 * in the width, with fixed gaps between children and between rows. onMeasure works out each
 * child's position and writes it into the child's FlowLayoutParams, and onLayout only reads those
 * stored positions back, so a measure pass must come before layout. A positive maxLine caps the
 * number of rows, and the children after the last placed one are parked at 9999 on both axes. The
 * measured width is always the width spec's size, not the width of the widest row.
 */
package com.tormelin.zone.adapter.creator.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {

    public int horizontalSpacing;
    public int verticalSpacing;
    /**
     * Row limit; zero or negative means no limit.
     */
    public int maxLine;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSpacing();
    }

    public final void initSpacing() {
        // 15 dp converted to pixels and rounded to nearest by adding 0.5 before truncation; at
        // density 1.5, 22.5 + 0.5 gives 23 px.
        horizontalSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, this.getResources().getDisplayMetrics()) + 0.5f);
        verticalSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, this.getResources().getDisplayMetrics()) + 0.5f);
    }

    public final void resetLayout() {
    }

    @Override
    public FlowLayoutParams generateDefaultLayoutParams() {
        return new FlowLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0);
    }

    @Override
    public FlowLayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new FlowLayoutParams(p.width, p.height, 0);
    }

    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Returning false for other types makes ViewGroup convert them through
        // generateLayoutParams, which the casts in onMeasure and onLayout rely on.
        return p instanceof FlowLayoutParams;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int childLeft;
        int childTop;
        View childView;
        for (int i = 0; i < childCount; i++) {
            childView = getChildAt(i);
            FlowLayoutParams flowLayoutParams = (FlowLayoutParams) childView.getLayoutParams();
            childLeft = flowLayoutParams.horizontalPosition;
            childTop = flowLayoutParams.verticalPosition;
            childView.layout(childLeft, childTop, childLeft + childView.getMeasuredWidth(),
                    flowLayoutParams.verticalPosition + childView.getMeasuredHeight());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Rect rect = new Rect();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Wrapping is turned off only for an UNSPECIFIED width, where all children share one row
        // and breakLine flags are ignored.
        boolean widthWrapContent = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int rectHeight = 0;
        int rectWidth = 0;

        int childCount = getChildCount();
        boolean breakLine = false;
        int lineNum = 0;
        int currentChildIndex = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Wrap when the previous child asked for it or when this child would overflow;
            // rectWidth already includes a trailing horizontalSpacing, so with width 300, no
            // padding, spacing 20 and 100 px children, the third child tests 240 + 100 > 300 and
            // wraps.
            breakLine = widthWrapContent && (breakLine || (paddingLeft + rectWidth + paddingRight + child.getMeasuredWidth()) > width);
            // lineNum counts wraps, so with maxLine 2 the second wrap stops the loop and at most
            // two rows are placed.
            if (breakLine && (++lineNum >= maxLine && maxLine > 0)) {
                break;
            }
            rectWidth = breakLine ? 0 : rectWidth;
            // A new row starts below the tallest child of the previous row plus verticalSpacing.
            rect.top += breakLine ? (verticalSpacing + rectHeight) : 0;
            rectHeight = breakLine ? 0 : rectHeight;
            FlowLayoutParams flowLayoutParams = (FlowLayoutParams) child.getLayoutParams();
            flowLayoutParams.horizontalPosition = paddingLeft + rectWidth;
            flowLayoutParams.verticalPosition = paddingTop + rect.top;
            // Read after this child is placed, so its breakLine flag sends the next child to a new
            // row.
            breakLine = flowLayoutParams.breakLine;
            rectWidth += (child.getMeasuredWidth() + horizontalSpacing);
            rectHeight = Math.max(rectHeight, child.getMeasuredHeight());
            currentChildIndex = i;
        }
        // rect.top is the top of the last row, so adding that row's height gives the content
        // bottom.
        rect.bottom = paddingTop + rect.top + rectHeight + paddingBottom;
        if (currentChildIndex + 1 < childCount) {
            for (int i = currentChildIndex + 1; i < childCount; i++) {
                FlowLayoutParams tmp = (FlowLayoutParams) getChildAt(i).getLayoutParams();
                tmp.horizontalPosition = 9999;
                tmp.verticalPosition = 9999;
            }
        }
        rect.right = width;
        setMeasuredDimension(resolveSize(rect.right, widthMeasureSpec), resolveSize(rect.bottom, heightMeasureSpec));
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    public static class FlowLayoutParams extends ViewGroup.LayoutParams {

        /**
         * When true, the child after this one starts a new row, unless the width spec is
         * UNSPECIFIED.
         */
        public boolean breakLine;
        public int horizontalPosition;
        public int verticalPosition;

        public FlowLayoutParams(int width, int height) {
            super(width, height);
        }

        public FlowLayoutParams(int width, int height, int extra) {
            super(width, height);
        }
    }
}
