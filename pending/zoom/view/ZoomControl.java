/*
 * Declares the contract for a pinch and double-tap zoom controller. Callers give it the view size,
 * pass in every touch event, and apply its translation and scale to the Canvas when drawing.
 * Listeners can watch transform changes, scale gestures and other gestures.
 */
package zoom.view;

import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.NonNull;

public interface ZoomControl {
    // 清理 本控件 相关的组件以及事件监听
    void clear();

    /**
     * Sizes are in pixels and set the bounds for panning once content is scaled.
     */
    void setViewSize(int width, int height);

    // 添加 缩放形变 监听事件
    void addUpdateListener(ZoomView.TransformListener listener);

    // 移出 缩放形变 的监听事件
    void removeUpdateListener(ZoomView.TransformListener listener);

    void addScaleListener(ScaleGestureDetector.SimpleOnScaleGestureListener listener);

    void removeScaleListener(ScaleGestureDetector.SimpleOnScaleGestureListener listener);

    void clearScaleListeners();

    void addGestureListener(GestureDetector.SimpleOnGestureListener listener);

    void removeGestureListener(GestureDetector.SimpleOnGestureListener listener);

    void clearGestureListeners();

    // 在 Canvas 上绘制图像时的变换
    void applyTransform(Canvas canvas);

    // 触屏事件
    boolean onTouchEvent(@NonNull MotionEvent event);

}
