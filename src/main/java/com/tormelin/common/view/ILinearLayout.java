/*
 * A LinearLayout that lets outside code watch and steer touch handling through two optional
 * listener fields. After the normal pressed-state propagation to its children, it reports the new
 * state to one listener. Before the normal intercept decision, it asks the other listener whether
 * to take the touch stream. setColorFilter is accepted and ignored.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.graphics.ColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class ILinearLayout extends LinearLayout {

    public OnDispatchSetPressedListener dispatchSetPressedListener;
    public OnInterceptTouchListener interceptTouchListener;

    public ILinearLayout(Context context) {
        super(context);
    }

    public void setColorFilter(ColorFilter cf) {
        // do nothing
    }

    @Override
    public void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);

        if (null != dispatchSetPressedListener)
            dispatchSetPressedListener.onDispatchSetPressed(this, pressed);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // A true from the listener intercepts without asking the superclass; false, or no
        // listener, falls back to the default decision.
        if (null != interceptTouchListener && interceptTouchListener.onInterceptTouch(ev))
            return true;

        return super.onInterceptTouchEvent(ev);
    }

    public void setOnDispatchSetPressedListener(OnDispatchSetPressedListener listener) {
        dispatchSetPressedListener = listener;
    }

    public void setOnInterceptTouchListener(OnInterceptTouchListener listener) {
        interceptTouchListener = listener;
    }

    public ILinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
