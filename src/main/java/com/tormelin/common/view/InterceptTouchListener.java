package com.tormelin.common.view;

import android.view.MotionEvent;

/**
 * Lets the owner of a layout take a touch event before the layout's own interception.
 */
public interface InterceptTouchListener {

    /** True takes the event away from the layout's children. */
    boolean intercept(MotionEvent event);
}
