/*
 * Contract for a layer drawn on a reading page. The layer draws itself, reports its top offset and
 * scroll positions, and exposes its view.
 */
package com.tormelin.bookread.text.readfile;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * 页面图层
 */
public interface PageLayer {
    void reset2();

    void draw(Canvas canvas, Paint paint);

    float getTopOffset();

    float computeScrollX(float currentTabScrollX, float currentContainerScrollYShift, int side);

    float computeScrollY(float currentTabScrollX, float currentContainerScrollYShift, int side);

    View getView();
}
