/*
 * Callback invoked with a view and each touch event it receives, returning an interception
 * decision.
 */
package app.recycle;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 滚动事件拦截器
 */
public interface OnInterceptTouchListener<V extends View> {
    boolean onInterceptTouchEvent(@NonNull V v, @NonNull MotionEvent ev);
}
