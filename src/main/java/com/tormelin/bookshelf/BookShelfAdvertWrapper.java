/*
 * Layout that reports every touch event passing through it to an optional listener before its
 * children receive it. onInterceptTouchEvent only observes: it returns the normal RelativeLayout
 * result, so touch dispatch is the same whether or not a listener is set.
 */
package com.tormelin.bookshelf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class BookShelfAdvertWrapper extends RelativeLayout {

    public interface TouchListener {
        public void onTouch(MotionEvent ev);
    }

    public BookShelfAdvertWrapper.TouchListener touchListener;

    public BookShelfAdvertWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchListener getTouchListener() {
        return touchListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchListener != null) {
            touchListener.onTouch(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setTouchEvent(TouchListener touchListener) {
        this.touchListener = touchListener;
    }
}
