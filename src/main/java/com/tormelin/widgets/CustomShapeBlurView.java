/*
 * Blur view that takes the decor view of the hosting activity, or of its parent activity when it
 * is embedded, and returns null when no activity is found. Any Throwable thrown while drawing is
 * caught and dropped instead of propagating.
 */
package com.tormelin.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.tormelin.ActivityUtils;

import net.center.blurview.ShapeBlurView;

public class CustomShapeBlurView extends ShapeBlurView {
    public CustomShapeBlurView(Context context) {
        this(context ,null);
    }

    public CustomShapeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getActivityDecorView() {
        Activity activity = ActivityUtils.getActivity(this);

        if (activity != null) {
            activity = activity.getParent() == null ? activity : activity.getParent();
            return activity.getWindow().getDecorView();
        }
        return null;
    }
    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
        } catch (Throwable e) {
        }
    }
}
