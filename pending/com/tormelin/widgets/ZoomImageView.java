/*
 * An ImageView whose drawing and touch input go through a zoom controller, which initController
 * builds in both constructors. Each draw pass wraps the controller's canvas transform in
 * save/restore. Touch events reach the controller first. The view registers itself as the
 * controller's TouchListener, so onInvalidate is how the controller asks for a redraw.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.util.Objects;

import touch.TouchListener;
import zoom.view.ZoomControl;
import zoom.view.ZoomView;

public class ZoomImageView extends ImageView implements TouchListener {

    /**
     * Must run before any measure, draw or touch call, since those methods use zoomController
     * without a null check. The gesture listener added here keeps every SimpleOnGestureListener
     * default.
     */
    public final void initController(Context context) {
        this.zoomController = new ZoomView(context, this);
        this.zoomController.addGestureListener(new GestureDetector.SimpleOnGestureListener(){

        });
    }

    public ZoomControl zoomController;

    public ZoomImageView(Context context) {
        super(context);
        initController(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initController(context);
    }

    @Override
    public void onInvalidate() {
        invalidate();
    }

    @Override
    public void dispatchDraw(@NonNull Canvas canvas) {
        // The save/restore pair keeps the controller's transform from reaching anything drawn on
        // this canvas after the view.
        canvas.save();
        zoomController.applyTransform(canvas);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        canvas.save();
        zoomController.applyTransform(canvas);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        zoomController.clear();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes are taken regardless of spec mode, so an AT_MOST spec of 1080 reports 1080 to the
        // controller even when the image ends up narrower.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        zoomController.setViewSize(width, height);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Objects.toString(event);
        // A true result from the controller consumes the event; otherwise the ImageView's own
        // handling decides.
        if (zoomController.onTouchEvent(event)) {
            return true;
        }

        return super.onTouchEvent(event);
    }
}
