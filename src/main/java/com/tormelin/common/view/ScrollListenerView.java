/*
 * A ScrollView that reports each scroll change to one optional listener, passing only the new
 * vertical offset; the horizontal and old offsets are dropped.
 */
package com.tormelin.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollListenerView extends ScrollView {

    public OnScrollListener scrollListener;

    public ScrollListenerView(Context context) {
        this(context, null);
    }

    public ScrollListenerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollListenerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The framework calls this after the scroll position changes, so the listener sees the
        // offset that is already applied.
        if (scrollListener != null) {
            scrollListener.onScrolled(t);
        }
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public interface OnScrollListener {
        public void onScrolled(int scrollOffset);
    }

}
