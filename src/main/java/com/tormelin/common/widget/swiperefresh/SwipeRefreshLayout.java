package com.tormelin.common.widget.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's pull-to-refresh container (the web page screen names it in its layout); the served
 * AndroidX widget does the work.
 */
public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
