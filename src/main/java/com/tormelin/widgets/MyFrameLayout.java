/*
 * FrameLayout that catches exceptions thrown while drawing, logs every one and sends at most one
 * tracker report per five-second window. setWillNotDraw(false) in the constructors makes the
 * override take part in drawing.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.core.ErrorLogger;

import analytics.EventTracker;

/**
 * 为framelayout draw方法以外层的异常， 记录下错误信息，同时不影响正常流程
 */
public class MyFrameLayout extends FrameLayout {

    public long lastReportTime = 0;

    public MyFrameLayout(@NonNull Context context) {
        // The one- and two-argument constructors chain into the three-argument one, so
        // setWillNotDraw(false) runs once for every inflation path.
        this(context, null);
    }

    public MyFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /**
     * Separate path that takes a default style resource and repeats the draw flag, since it does
     * not chain through the other constructors.
     */
    public MyFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setWillNotDraw(false);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        try {
            super.draw(canvas);
        } catch (Exception e) {
            ErrorLogger.log(e);
            long now = System.currentTimeMillis();
            // Strictly more than 5000 ms must pass. Errors at 0 ms and 5000 ms from the last
            // report give only one report.
            if (now - lastReportTime > 5000) {
                EventTracker.trackError(e);
                lastReportTime = now;
            }
        }
    }
}
