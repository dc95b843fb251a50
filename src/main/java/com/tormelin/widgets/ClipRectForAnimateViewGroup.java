/*
 * Clips the frame and all its children to a rounded rectangle the size of the view, with corners
 * of clipRadius. The path is rebuilt when the size or the radius changes, and draw clips only
 * while the path is not empty.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 *裁剪容器 用于动画载体容器
 */
public class ClipRectForAnimateViewGroup extends FrameLayout {

    public float clipRadius = 0f;
    public Path clipPath = new Path();

    public ClipRectForAnimateViewGroup(@NonNull Context context) {
        super(context);
        enableDrawing();
    }

    public ClipRectForAnimateViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        enableDrawing();
    }

    public ClipRectForAnimateViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        enableDrawing();
    }

    public ClipRectForAnimateViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        enableDrawing();
    }

    public final void enableDrawing() {
        // Without a background a ViewGroup is marked as not drawing and the framework skips draw,
        // so this keeps the draw override below in use.
        setWillNotDraw(false);
    }

    public final void updateClipPath(int width, int height) {
        clipPath.reset();
        // A zero width or height leaves the path empty, which turns clipping off.
        if (width > 0 && height > 0) {
            clipPath.addRoundRect(new RectF(0, 0, width, height), clipRadius, clipRadius, Path.Direction.CW);
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (clipPath.isEmpty()) {
            super.draw(canvas);
        } else {
            // save and restore keep the clip from carrying over into later drawing on the same
            // canvas.
            canvas.save();
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        updateClipPath(w, h);
    }

    public void setClipRadius(float readiusPx) {
        this.clipRadius = readiusPx;
        // Before the first layout the size is 0, so the path stays empty until onSizeChanged.
        updateClipPath(getWidth(), getHeight());
    }

}
