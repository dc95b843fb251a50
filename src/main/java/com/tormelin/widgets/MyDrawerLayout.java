/*
 * DrawerLayout whose draw pass swallows exceptions instead of crashing. Each failure is logged,
 * while tracker reports are throttled to at most one per five seconds per instance.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import app.util.core.ErrorLogger;

import analytics.EventTracker;

/**
 * 为drawerlayout draw方法以外层的异常， 记录下错误信息，同时不影响正常流程
 */
public class MyDrawerLayout  extends DrawerLayout {

    /**
     * Time of the last tracker report in epoch milliseconds. The initial 0 lets the first failure
     * always report.
     */
    public long lastReportTime = 0;

    public MyDrawerLayout(@NonNull Context context) {
        super(context);
        // Clearing the will-not-draw flag makes the framework call draw() on this ViewGroup, so
        // the wrapped draw runs.
        setWillNotDraw(false);
    }

    public MyDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MyDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        try {
            super.draw(canvas);
        } catch (Exception e) {
            ErrorLogger.log(e);
            long now = System.currentTimeMillis();
            // Reports at 1000 and 7000 pass, but one at 4000 after 1000 is only logged, because
            // 3000 is not over 5000.
            if (now - lastReportTime > 5000) {
                EventTracker.trackError(e);
                lastReportTime = now;
            }
        }
    }
}
