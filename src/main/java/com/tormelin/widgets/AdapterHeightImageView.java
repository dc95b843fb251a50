/*
 * Measures an image view so that, when its height is not fixed, the height follows the drawable's
 * aspect ratio at the resolved width. resolveMeasureSpec picks a size per spec mode, and onMeasure
 * uses it first for both sides and then to bound the recomputed height. With an exact height the
 * view falls back to intrinsic size plus padding, resolved by the framework helper.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView 外层自适应View宽高
 */
public class AdapterHeightImageView extends AppCompatImageView {

    public AdapterHeightImageView(Context context) {
        super(context);
    }

    public AdapterHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdapterHeightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * AT_MOST and EXACTLY both return the whole offered size rather than childSize; only
     * UNSPECIFIED looks at childSize, clamping it to at most parentSize and at least minSize.
     */
    public final int resolveMeasureSpec(int childSize, int parentSize, int minSize, int spec) {
        int result = childSize;
        int specMode = MeasureSpec.getMode(spec);
        int specSize =  MeasureSpec.getSize(spec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                //Parent has imposed no constraint on the child: clamp between min and max.
                result = Math.max(minSize,Math.min(childSize, parentSize));
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        Drawable d = getDrawable();
        int intrinsicWidth = -1;
        int intrinsicHeight = -1;
        if (d != null) {
            intrinsicWidth = d.getIntrinsicWidth();
            intrinsicHeight = d.getIntrinsicHeight();
        }
        // A missing drawable, or one without an intrinsic size, counts as 1x1, so the aspect below
        // is always positive and finite.
        if (intrinsicWidth <= 0) {
            intrinsicWidth  = 1;
        }
        if (intrinsicHeight <= 0) {
            intrinsicHeight  = 1;
        }

        float desiredAspect = 1f * intrinsicWidth / intrinsicHeight;
        boolean heightExact = (heightMode == MeasureSpec.EXACTLY);
        boolean heightWrapContent = !heightExact;

        float widthWithoutPadding;
        int heightWithoutPadding;

        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int measuredWidth;
        int measuredHeight;
        int minWidth = getMinimumWidth();
        int minHeight = getMinimumHeight();
        int maxWidth = getMaxWidth();
        int maxHeight = getMaxHeight();
        // Any height mode other than EXACTLY, that is AT_MOST or UNSPECIFIED, takes this
        // aspect-ratio branch.
        if (heightWrapContent) {
            measuredWidth = resolveMeasureSpec(paddingLeft + intrinsicWidth + paddingRight, maxWidth, minWidth, widthMeasureSpec);
            measuredHeight = resolveMeasureSpec(paddingTop + intrinsicHeight + paddingBottom, maxHeight, minHeight, heightMeasureSpec);
            if (desiredAspect != 0.0f) {
                widthWithoutPadding = measuredWidth - paddingLeft - paddingRight;
                heightWithoutPadding = measuredHeight - paddingTop - paddingBottom;
                // Example: width AT_MOST 300 and height AT_MOST 1000 with no padding and a 200x100
                // drawable resolve to 300x1000; the ratio 0.3 differs from 2, so the height
                // becomes 300 / 2 = 150.
                if (Math.abs((widthWithoutPadding / heightWithoutPadding) - desiredAspect) > 0.0000001) {
                    measuredHeight = (int) ((widthWithoutPadding / desiredAspect)) + paddingTop + paddingBottom;
                    int resolvedHeight = resolveMeasureSpec(measuredHeight, maxHeight, minHeight, heightMeasureSpec);
                    // The recomputed height can only be lowered to the bound: under AT_MOST the
                    // bound is the offered size, under UNSPECIFIED it is the height clamped by the
                    // max and min heights.
                    if (measuredHeight > resolvedHeight) {
                        measuredHeight = resolvedHeight;
                    }
                }
            }
        } else {
            // The aspect ratio plays no part here; only intrinsic size, padding and suggested
            // minimums count before the specs are applied.
            measuredWidth = Math.max(paddingLeft + paddingRight + intrinsicWidth, getSuggestedMinimumWidth());
            measuredHeight = Math.max(paddingTop + paddingBottom + intrinsicHeight, getSuggestedMinimumHeight());
            measuredWidth = resolveSizeAndState(measuredWidth, widthMeasureSpec, 0);
            measuredHeight = resolveSizeAndState(measuredHeight, heightMeasureSpec, 0);
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
