/*
 * NestedScrollView subclass whose height can be capped by a pixel limit. The limit comes from the
 * MaxHeightView styleable when inflated from XML, or from setMaxHeight in code. onMeasure turns a
 * positive limit into an AT_MOST height spec before normal measuring runs.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.tormelin.R;
import com.tormelin.zone.adapter.creator.widget.CustomNestedScrollView;

import app.util.core.ErrorLogger;

import analytics.CrashReporter;

public class MaxHeightNestScrollView extends CustomNestedScrollView {

    //the maximal height of this view. The value is px.
    public int maxHeight;

    /**
     * Without attributes nothing is read, so maxHeight stays 0 and no cap applies until
     * setMaxHeight is called.
     */
    public MaxHeightNestScrollView(Context context) {
        super(context);
    }

    public MaxHeightNestScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MaxHeightNestScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = null;
        try {
            ta = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
            // Reads the styleable's first attribute, falling back to the current value. Special
            // sizes such as MATCH_PARENT or WRAP_CONTENT come back negative, so they never pass
            // the positive check in onMeasure.
            this.maxHeight = ta.getLayoutDimension(0, this.maxHeight);
        } catch (Throwable e) {
            ErrorLogger.log(e);
            CrashReporter.report(e);
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is discarded, not combined. With maxHeight 300 the view may
        // grow up to 300px, even if the parent offered more or fewer pixels.
        if (maxHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // A new layout pass is needed so onMeasure applies the changed limit.
        requestLayout();
    }

}
