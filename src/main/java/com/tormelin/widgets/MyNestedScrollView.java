/*
 * NestedScrollView whose draw pass is wrapped to catch exceptions. Each one is logged, and tracker
 * reports are limited to one per five seconds for each view instance.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import app.util.core.ErrorLogger;

import analytics.EventTracker;

/**
 * 为 NestedScrollView draw方法以外层的异常， 记录下错误信息，同时不影响正常流程
 */
public class MyNestedScrollView extends NestedScrollView {

    /**
     * Last report time in milliseconds, kept per view and not shared between instances.
     */
    public long lastReportTime = 0;

    public MyNestedScrollView(@NonNull Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MyNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MyNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        try {
            super.draw(canvas);
        } catch (Exception e) {
            ErrorLogger.log(e);
            long now = System.currentTimeMillis();
            // Throttle example: with the last report at 10000, a failure at 12000 is only logged,
            // while one at 15001 is reported and becomes the new mark.
            if (now - lastReportTime > 5000) {
                EventTracker.trackError(e);
                lastReportTime = now;
            }
        }
    }
}
