package com.tormelin.welfare.view.floatingview;

import android.content.Context;
import android.util.AttributeSet;

/** A floating panel that always settles on the left edge. */
public class LeftFloatingView extends FloatingMagnetView {

    public LeftFloatingView(Context context) {
        super(context);
    }

    public LeftFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void moveToEdge() {
        moveToEdge(true);
    }
}
