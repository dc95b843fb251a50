package com.tormelin.common.widget.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh container of the app's layouts: androidx's SwipeRefreshLayout under the
 * name the layouts use.
 */
public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
