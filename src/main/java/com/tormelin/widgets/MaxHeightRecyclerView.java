/*
 * RecyclerView with an optional pixel height cap and a switch that turns off its own touch
 * handling. The cap is read from the MaxHeightView styleable at inflation and enforced in
 * onMeasure as an AT_MOST spec. The touch switch defaults to enabled.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;

import app.util.core.ErrorLogger;

import analytics.CrashReporter;

public class MaxHeightRecyclerView extends RecyclerView {

    //the maximal height of this view. The value is px.
    public int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * 读取控件相关的属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = null;
        try {
            ta = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
            // Special sizes such as WRAP_CONTENT come back negative and so leave the cap off. A
            // missing attribute keeps the default of 0.
            this.maxHeight = ta.getLayoutDimension(0, this.maxHeight);
        } catch (Exception e) {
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
        // Only a positive limit replaces the parent's spec. For example, 400 becomes "at most
        // 400px" regardless of what the parent offered.
        if (maxHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    //touch enabled
    public boolean canTouch = true;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false refuses the event, so dragging and flinging in this list stop.
        // onInterceptTouchEvent is untouched, so children still receive touches.
        if (!canTouch) return false;
        return super.onTouchEvent(ev);
    }

    /**
     * Takes effect on the next touch event, with no layout or redraw required.
     */
    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }
}
