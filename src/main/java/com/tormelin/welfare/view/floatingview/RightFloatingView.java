package com.tormelin.welfare.view.floatingview;

import android.content.Context;
import android.util.AttributeSet;

/** A floating panel that always settles on the right edge. */
public class RightFloatingView extends FloatingMagnetView {

    public RightFloatingView(Context context) {
        super(context);
    }

    public RightFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void moveToEdge() {
        moveToEdge(false);
    }
}
