/*
 * Callback asked whether a touch event should be intercepted.
 */
package com.tormelin.common.view;

import android.view.MotionEvent;

public interface OnInterceptTouchListener {
	boolean onInterceptTouch(MotionEvent event);
}
