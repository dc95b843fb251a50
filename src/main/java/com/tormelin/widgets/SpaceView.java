/*
 * A placeholder view that takes its suggested minimum size, limited or replaced by the measure
 * spec, and draws with an optional rounded-rectangle clip. The clip is on from the start with
 * radius 0, so drawing is clipped to the plain bounds until setRadius changes it.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 占位View
 */
public class SpaceView extends View {


    /**
     * True by default; only setRadius(0) turns clipping off.
     */
    public boolean clipEnabled = true;
    public float radius = 0.0f;
    public Path clipPath;

    public SpaceView(Context context) {
        this(context, null, 0);
    }

    public SpaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SpaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * With a default of 0, AT_MOST 300 gives 0 and EXACTLY 300 gives 300. UNSPECIFIED keeps the
     * default.
     */
    private static int measureDimension(int defaultSize, int measureSpec) {

        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = defaultSize;
                break;

            case MeasureSpec.AT_MOST:
                result = Math.min(defaultSize, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }

        return result;
    }

    /**
     * A zero radius disables clipping; any other value enables it with that corner radius.
     */
    public void setRadius(float r){
        clipEnabled = r != 0 ;
        radius = r;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureDimension(getSuggestedMinimumWidth(), widthMeasureSpec), measureDimension(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    public void draw(Canvas canvas) {
        if (clipEnabled) {
            canvas.save();
            // The path is reused but rebuilt on every draw, because the view's size may have
            // changed since the last one.
            if (clipPath == null)
                clipPath = new Path();
            clipPath.reset();
            clipPath.addRoundRect(0, 0, getWidth(), getHeight(), radius,radius, Path.Direction.CCW);
            canvas.clipPath(clipPath);
        }
        super.draw(canvas);
        // Restores only when draw saved, keeping save and restore paired.
        if (clipEnabled)
            canvas.restore();
    }
}
