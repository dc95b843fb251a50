/*
 * NavigationBar that intercepts every touch, so its child views never receive touch events.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tormelin.common.view.NavigationBar;

public class NavigationBarStub extends NavigationBar {

    public NavigationBarStub(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
    }

    public NavigationBarStub(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationBarStub(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
           // Claiming every event routes all gestures to this view's own onTouchEvent instead of
           // its children.
           return true;
    }

}
