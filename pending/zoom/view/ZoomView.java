/*
 * Implements zoom and pan for a custom-drawn view. Each MotionEvent reaches the scale and gesture
 * detectors first, then onTouchEvent's own drag logic. Pinches update scale, translateX and
 * translateY directly in ScaleGestureHandler. Double taps and releases animate those same fields
 * through two FadeAnimator instances, and each change asks the callback to redraw. At draw time,
 * applyTransform maps a content point p to translate + scale * p. Panning is kept inside
 * [minTranslate, 0], a range recomputed from the view size whenever scale changes. Scale, gesture
 * and transform listeners are forwarded each matching event.
 */
package zoom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import animation.BaseAnimator;
import animation.FadeAnimator;
import touch.TouchCallback;

public class ZoomView implements ZoomControl {
    // 点ID
    public static final int INVALID_POINTER_ID = -1;

    // 默认最大/最小值
    public static final float DEFAULT_MIN_SCALE = 1.0f;
    public static final float DEFAULT_MAX_SCALE = 2.0f;
    public static final float DEFAULT_BASE_SCALE = 1.0f;
    public static final float DEFAULT_DOUBLE_TAP_SCALE = 2.0f;

    // 默认 多指拖动倍率
    public static final int DEFAULT_SCROLL_FACTOR = 6;

    // 默认 双击操作 时长
    public static final int DEFAULT_DOUBLE_TAP_DURATION = 300;
    /**
     * Length of the animation back to baseScale when a pinch ends below it.
     */
    public static final int DEFAULT_SCALE_END_DURATION = 500;

    // 缩放状态
    public static final int MODE_DRAG = 10000;
    /**
     * Chooses what handleTouchPoint does: MODE_DRAG records offsets into touchPoints, MODE_ZOOM
     * reads the earliest one back.
     */
    public static final int MODE_ZOOM = 10001;

    /**
     * Static, so every ZoomView instance reads and writes this same pointer id.
     */
    public static int activePointerId = -1;

    public final Context context;
    public final TouchCallback callback;

    /**
     * callback may be null; invalidateView then skips redraws.
     */
    public ZoomView(Context context, TouchCallback callback) {
        this.context = context;
        this.callback = callback;

        initialize(context);
    }

    /**
     * Field initializers run before the constructor body, so these values and the listener lists
     * exist before initialize() runs. lastScale is the scale at the previous update, and the delta
     * between it and scale drives each translation step.
     */
    public float scale = 1.0f;
    public float lastScale = 1.0f;
    /**
     * Flipped at the end of each completed zoom animation; a cancel leaves it as it was.
     */
    public int mode = MODE_DRAG;
    /**
     * Lowest allowed translation, viewSize - scale * viewSize; at scale 1 it is 0, so no panning
     * is possible.
     */
    public float minTranslateX;
    public float minTranslateY;
    /**
     * Screen-pixel offset applied before scaling; kept at or below 0 by the clamps.
     */
    public float translateX;
    public float translateY;
    /**
     * Position of the active pointer at the last handled event, so each move pans by the
     * difference only.
     */
    public float lastTouchX;
    public float lastTouchY;
    public float viewWidth;
    public float viewHeight;

    /**
     * Point the zoom is centred on; set by a pinch or by a double tap that zooms in, and reused by
     * later animations.
     */
    public float focusX;
    public float focusY;

    /**
     * True while a pinch or zoom animation is in progress; drag panning is skipped then.
     */
    public boolean scaling = false;
    /**
     * Set while two or more fingers are down; moves are then left to the scale detector.
     */
    public boolean multiTouch = false;

    public float maxScale;
    public float minScale;
    public float baseScale;
    public float doubleTapScale;
    public int animDuration;
    public int scaleEndDuration;
    public int scrollFactor;

    public ScaleGestureDetector scaleDetector;
    public GestureDetectorCompat gestureDetector;
    public FadeAnimator zoomAnimator;
    public FadeAnimator resetAnimator;
    private float startTranslateX;
    private float startTranslateY;

    // 记录的平移偏移量
    public LinkedList<PointF> touchPoints = new LinkedList<>();

    /**
     * Lists are iterated during event dispatch, so adding or removing from inside a listener
     * callback would throw ConcurrentModificationException.
     */
    public List<ScaleGestureDetector.SimpleOnScaleGestureListener> scaleListeners = new ArrayList<>();
    public List<GestureDetector.SimpleOnGestureListener> gestureListeners = new ArrayList<>();
    public List<TransformListener> updateListeners = new ArrayList<>(); // 默认无监听事件

    public float getMaxScale() {
        return maxScale;
    }

    public float getMinScale() {
        return minScale;
    }

    public float getBaseScale() {
        return baseScale;
    }

    public float getDoubleTapScale() {
        return doubleTapScale;
    }

    public int getAnimDuration() {
        return animDuration;
    }

    public int getScrollFactor() {
        return scrollFactor;
    }

    /**
     * No check against minScale; onScale applies minScale after maxScale, so minScale wins if it
     * is the larger.
     */
    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setBaseScale(float baseScale) {
        this.baseScale = baseScale;
    }

    public void setDoubleTapScale(float doubleTapScale) {
        this.doubleTapScale = doubleTapScale;
    }

    /**
     * Used for both double-tap directions; scaleEndDuration is separate.
     */
    public void setAnimDuration(int animDuration) {
        this.animDuration = animDuration;
    }

    public void setScrollFactor(int scrollFactor) {
        this.scrollFactor = scrollFactor;
    }

    // 初始化
    public final void initialize(Context context) {
        // Called by the constructor; calling it again builds new detectors and restores every
        // default, discarding values set through the setters.
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureHandler()) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return super.onTouchEvent(event);
            }
        };
        gestureDetector = new GestureDetectorCompat(context, new GestureHandler());

        minScale = DEFAULT_MIN_SCALE;
        maxScale = DEFAULT_MAX_SCALE;
        baseScale = DEFAULT_BASE_SCALE;
        doubleTapScale = DEFAULT_DOUBLE_TAP_SCALE;
        scrollFactor = DEFAULT_SCROLL_FACTOR;
        animDuration = DEFAULT_DOUBLE_TAP_DURATION;
        scaleEndDuration = DEFAULT_SCALE_END_DURATION;
    }

    // ------------------------------------------------------------------------

    // 清除 本控件 相关的组件
    @Override
    public void clear() {
        // Cancels a running zoom animation, then empties all three listener lists.
        if (zoomAnimator != null) {
            zoomAnimator.cancel();
        }

        // 清除各个 监听事件
        clearScaleListeners();
        clearGestureListeners();
        clearUpdateListeners();
    }

    @Override
    public void setViewSize(int width, int height) {
        // Read whenever minTranslateX/Y are recomputed, so it must be set before zooming or the
        // bounds are computed from 0.
        this.viewWidth = width;
        this.viewHeight = height;
    }

    // 添加 缩放 事件监听
    @Override
    public void addScaleListener(ScaleGestureDetector.SimpleOnScaleGestureListener listener) {
        // Null and already-present listeners (by equals) are ignored, so each is called once per
        // event.
        if (listener != null && !scaleListeners.contains(listener)) {
            scaleListeners.add(listener);
        }
    }

    // 移出 缩放 事件监听
    @Override
    public void removeScaleListener(ScaleGestureDetector.SimpleOnScaleGestureListener listener) {
        if (listener != null) {
            scaleListeners.remove(listener);
        }
    }

    // 清除 缩放 事件监听
    @Override
    public void clearScaleListeners() {
        // Empties the list one element at a time.
        while (!scaleListeners.isEmpty()) {
            scaleListeners.remove(0);
        }
    }

    // 添加 手势操作事件监听
    @Override
    public void addGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        if (listener != null && !gestureListeners.contains(listener)) {
            gestureListeners.add(listener);
        }
    }

    // 移出 手势操作事件监听
    @Override
    public void removeGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        if (listener != null) {
            gestureListeners.remove(listener);
        }
    }

    // 清除 手势操作事件监听
    @Override
    public void clearGestureListeners() {
        while (!gestureListeners.isEmpty()) {
            gestureListeners.remove(0);
        }
    }

    // 添加 缩放形变 监听事件
    @Override
    public void addUpdateListener(TransformListener listener) {
        if (listener != null && !updateListeners.contains(listener)) {
            updateListeners.add(listener);
        }
    }

    // 移出 缩放形变 的监听事件
    @Override
    public void removeUpdateListener(TransformListener listener) {
        if (listener != null) {
            updateListeners.remove(listener);
        }
    }

    // 清除 缩放形变 的监听事件
    public void clearUpdateListeners() {
        while (!updateListeners.isEmpty()) {
            updateListeners.remove(0);
        }
    }

    // 在 Canvas 上绘制图像时的变换
    @Override
    public void applyTransform(Canvas canvas) {
        // Translating before scaling keeps translateX/Y in screen pixels instead of multiplying
        // them by scale.
        canvas.translate(translateX, translateY);
        canvas.scale(scale, scale);
    }

    // 获取手势触点坐标
    public final PointF getLastTouchPoint() {
        // touchPoints gets new points at the front, so getLast() is the first recorded one; on an
        // empty list it throws NoSuchElementException.
        if (mode == MODE_ZOOM) {
            // 从 touchPoints 集合中获取最早记录的点
            return touchPoints.getLast();
        }
        return null;
    }

    // 添加 手势触点
    public final void addTouchPoint(float x, float y) {
        // Records only while the field mode is MODE_DRAG, whatever mode the caller passed to
        // handleTouchPoint.
        if (mode == MODE_DRAG) {
            PointF pt = new PointF(x, y);
            touchPoints.addFirst(pt);
        }
    }

    // 处理手势触点
    public final PointF handleTouchPoint(int mode, float x, float y) {
        // Returns null for MODE_DRAG and for MODE_ZOOM outside that field mode; any other mode
        // value throws.
        PointF pt = null;
        if (mode == MODE_DRAG) {
            // 添加 手势触点
            addTouchPoint(x, y);
        } else if (mode == MODE_ZOOM) {
            // 获得 手势触点
            pt = getLastTouchPoint();
        } else {
            throw new RuntimeException("Zoom  loaded points error ! ! !");
        }
        return pt;
    }

    // 以动画将平移量恢复为 0
    public void animateReset() {
        // The update callback is built once and reads these start values, which are set on every
        // call to this method.
        startTranslateX = translateX;
        startTranslateY = translateY;
        // A reset already running is cancelled and restarted from the current offsets, so a new
        // release never jumps.
        if (resetAnimator == null) {
            resetAnimator = FadeAnimator.ofFloat(1.0f, 0.0f);
            resetAnimator.setUpdateCallback(new FadeAnimator.AnimatorUpdateCallback() {
                @Override
                public void onAnimationUpdate(FadeAnimator animation) {
                    // Runs 1 to 0, so the offset shrinks linearly in fraction; e.g. start -200 at
                    // animated fraction 0.25 gives -150.
                    float fraction = 1 - animation.getAnimatedFraction();

                    // An axis that started at 0 is left untouched, so it can't be overwritten
                    // mid-animation.
                    if (startTranslateY != 0) {
                        translateY = startTranslateY * fraction;
                    }
                    if (startTranslateX != 0) {
                        translateX = startTranslateX * fraction;
                    }

                    // 刷新
                    invalidateView();
                }
            });
        } else if (resetAnimator.isRunning()) {
            resetAnimator.cancel();
        }
        resetAnimator.start();
    }

    /**
     * Every change to scale or translation must be followed by this for the view to redraw.
     */
    public final void invalidateView() {
        if (callback != null) {
            callback.invalidate();
        }
    }

    // ------------------------------------------------------------------------

    // 缩放不小于基准值时限制平移范围
    public final void applyZoomClamp() {
        // 检测 x
        if (translateX > 0) {
            // Applies only at or above baseScale, so an animation growing up from below base isn't
            // snapped while it passes through smaller scales.
            if (scale >= baseScale) {
                translateX = 0;
            }
        } else if (translateX < minTranslateX && scale >= baseScale) {
            translateX = minTranslateX;
        }

        // 检测 y
        if (translateY > 0) {
            if (scale >= baseScale) {
                translateY = 0;
            }
        } else if (translateY < minTranslateY && scale >= baseScale) {
            translateY = minTranslateY;
        }
    }

    // 限制平移范围
    public final void clampTranslation() {
        // E.g. view width 1000 at scale 2 gives minTranslateX -1000, so translateX is held in
        // [-1000, 0] and the content edges never move inside the view.
        if (translateX > 0) {
            translateX = 0;
        } else if (translateX < minTranslateX) {
            translateX = minTranslateX;
        }
        if (translateY > 0) {
            translateY = 0;
        } else if (translateY < minTranslateY) {
            translateY = minTranslateY;
        }
    }

    // 添加缩放效果
    public final void animateTo(float startScale, float endScale, int duration, final int touchMode) {
        // The animator and its callbacks are created only on the first call, so they keep that
        // call's touchMode; later calls change only the values and duration.
        if (zoomAnimator == null) {
            zoomAnimator = new FadeAnimator();
            zoomAnimator.setInterpolator(new DecelerateInterpolator());
            zoomAnimator.setUpdateCallback(new FadeAnimator.AnimatorUpdateCallback() {
                @Override
                public void onAnimationUpdate(FadeAnimator animation) {
                    scale = (float) animation.getAnimatedValue();
                    // Shifts the content so the focus point stays put when translation starts at
                    // 0; e.g. lastScale 1, scale 1.5, focusX 200 gives dx -100, and -100 + 1.5 *
                    // 200 = 200.
                    float dx = (lastScale - scale) * focusX;
                    float dy = (lastScale - scale) * focusY;
                    // In MODE_ZOOM, with mode also MODE_ZOOM, the step becomes the negated
                    // earliest recorded offset instead of the focus-based one.
                    PointF offsetPoint = handleTouchPoint(touchMode, dx, dy);
                    if (offsetPoint != null) {
                        dx = -offsetPoint.x;
                        dy = -offsetPoint.y;
                    }
                    translateX += dx;
                    translateY += dy;

                    // Recomputed every frame because the allowed range depends on the scale just
                    // set.
                    minTranslateX = viewWidth - (scale * viewWidth);
                    minTranslateY = viewHeight - (scale * viewHeight);

                    applyZoomClamp();
                    invalidateView();
                    // Stored only after the delta is used, so the next frame measures its change
                    // from this frame.
                    lastScale = scale;

                    for (TransformListener listener : updateListeners) {
                        listener.onTransformChanged(animation, translateX, translateY, scale, scale);
                    }
                }
            });
            zoomAnimator.addListener(new BaseAnimator.AnimatorListener() {
                @Override
                public void onAnimationEnd(BaseAnimator animation) {
                    scaling = false;
                    // A completed zoom-in (MODE_DRAG) switches mode to MODE_ZOOM, and any other
                    // completed zoom switches it back to MODE_DRAG.
                    mode = (touchMode == MODE_DRAG) ? MODE_ZOOM : MODE_DRAG;

                    for (TransformListener listener : updateListeners) {
                        listener.onAnimationEnd();
                    }
                }

                @Override
                public void onAnimationStart(BaseAnimator animator) {
                    scaling = true;
                    for (TransformListener listener : updateListeners) {
                        listener.onAnimationStart();
                    }
                }

                @Override
                public void onAnimationCancel(BaseAnimator animator) {
                    // Listeners get onAnimationEnd on cancel as well, so they see one end per
                    // start.
                    scaling = false;
                    for (TransformListener listener : updateListeners) {
                        listener.onAnimationEnd();
                    }
                }

                @Override
                public void onAnimationRepeat(BaseAnimator animation) {
                }
            });
        }

        // A request made while a zoom animation runs is dropped, not queued.
        if (!zoomAnimator.isRunning()) {
            zoomAnimator.setFloatValues(startScale, endScale);
            zoomAnimator.setDuration(duration);
            zoomAnimator.start();
        }
    }

    // ------------------------------------------------------------------------

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        // Both detectors see every event before the drag logic, so their callbacks may already
        // have changed scale and scaling.
        scaleDetector.onTouchEvent(ev);
        gestureDetector.onTouchEvent(ev);

        // 多指触控时忽略移动事件
        int action = ev.getAction();
        // Multi-finger moves return here, leaving the pinch to ScaleGestureHandler.
        if (multiTouch && (action & MotionEvent.ACTION_MASK) == ev.ACTION_MOVE) {
            return true;
        }

        switch (action & MotionEvent.ACTION_MASK) {
            // A new gesture starts: the first pointer becomes the one whose movement pans.
            case MotionEvent.ACTION_DOWN:
                multiTouch = false;
                lastTouchX = ev.getX();
                lastTouchY = ev.getY();
                activePointerId = ev.getPointerId(0);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                multiTouch = true;
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // The pointer count still includes the finger being lifted: 3 to 2 fingers keeps
                // multiTouch true, 2 to 1 clears it.
                multiTouch = ev.getPointerCount() > 2;
                final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = ev.getPointerId(pointerIndex);
                // If the lifted finger was the tracked one, tracking moves to another remaining
                // finger and its position becomes the new start, so the next move doesn't jump.
                if (pointerId == activePointerId) {
                    final int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
                    lastTouchX = ev.getX(newPointerIndex);
                    lastTouchY = ev.getY(newPointerIndex);
                    activePointerId = ev.getPointerId(newPointerIndex);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Returns -1 if the tracked id isn't in this event; getX then throws and the move
                // is skipped.
                final int pointerIndexTemp = ev.findPointerIndex(activePointerId);
                float x = 0;
                float y = 0;
                try {
                    x = ev.getX(pointerIndexTemp);
                    y = ev.getY(pointerIndexTemp);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    break;
                }

                float dx = x - lastTouchX;
                float dy = y - lastTouchY;

                if (multiTouch) {
                    dx *= scrollFactor;
                    dy *= scrollFactor;
                }

                // Pans only when zoomed above baseScale, not scaling, and not during the reset
                // animation.
                if (!scaling && scale > baseScale) {
                    if (resetAnimator == null || !resetAnimator.isRunning()) {
                        translateX += dx;
                        translateY += dy;
                        handleTouchPoint(MODE_DRAG, dx, dy);
                        clampTranslation();
                    }
                }
                // Updated even when no pan happened, so panning later resumes from the current
                // finger position.
                lastTouchX = x;
                lastTouchY = y;
                invalidateView();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = INVALID_POINTER_ID;
                // Exact comparison: only a scale of exactly 1.0 with a leftover offset animates
                // back to 0.
                if (scale == 1.0f && (translateX != 0 || translateY != 0)) {
                    animateReset();
                }
                break;
        }

        // Always reports the event as unhandled, except multi-finger moves above.
        return false;
    }

    /**
     * 缩放事件处理
     */
    public class ScaleGestureHandler extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Listeners are called before this handler's own (default) result is returned.
            for (ScaleGestureDetector.SimpleOnScaleGestureListener listener : scaleListeners) {
                listener.onScaleBegin(detector);
            }
            return super.onScaleBegin(detector);
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Scale factor is relative to the last handled event, so it multiplies the current
            // scale.
            float scaleTemp = detector.getScaleFactor() * scale;
            // Scale is pinned at 1.0 but translation and lastScale are left as they were, and true
            // resets the detector's baseline.
            if (scaleTemp < 1.0f) {
                scale = 1.0f;
                return true;
            }

            // Returning false makes the detector keep accumulating, so changes under 0.01 add up
            // until one is large enough.
            if (Math.abs(scale - scaleTemp) < 0.01) {
                return false;
            }

            scale = scaleTemp;
            // Clamps to [minScale, maxScale].
            scale = Math.min(scale, maxScale);
            scale = Math.max(minScale, scale);

            minTranslateX = viewWidth - (scale * viewWidth);
            minTranslateY = viewHeight - (scale * viewHeight);

            focusX = detector.getFocusX();
            focusY = detector.getFocusY();

            // Keeps the content point under the focus fixed; e.g. lastScale 1, scale 1.2, focusX
            // 300, translateX -50: dx = -0.2 * 350 = -70, translateX -120, and -120 + 1.2 * 350 =
            // 300.
            float dx = (lastScale - scale) * (focusX - translateX) / lastScale;
            float dy = (lastScale - scale) * (focusY - translateY) / lastScale;

            translateX += dx;
            translateY += dy;
            clampTranslation();

            handleTouchPoint(MODE_DRAG, dx, dy);

            // Set after dx/dy use the old value, and scaling blocks drag panning until onScaleEnd.
            lastScale = scale;
            scaling = true;

            invalidateView();
            for (ScaleGestureDetector.SimpleOnScaleGestureListener listener : scaleListeners) {
                listener.onScale(detector);
            }
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // With the default minimum of 1.0 and baseScale 1.0 this does not fire; it applies
            // when baseScale is set above the pinch result.
            if (scale < baseScale) {
                animateTo(scale, baseScale, scaleEndDuration, MODE_ZOOM);
            }
            scaling = false;
            for (ScaleGestureDetector.SimpleOnScaleGestureListener listener : scaleListeners) {
                listener.onScaleEnd(detector);
            }
        }
    }

    /**
     * 手势事件处理
     */
    public class GestureHandler extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Above base zooms back to base; exactly at base zooms in on the tap; below base only
            // notifies listeners.
            if (baseScale < scale) {
                animateTo(scale, baseScale, animDuration, MODE_ZOOM);
            } else if (scale == baseScale) {
                // Only zoom-in sets the focus; zooming back out reuses the previous focus.
                focusX = e.getX();
                focusY = e.getY();
                animateTo(scale, doubleTapScale, animDuration, MODE_DRAG);
            }
            for (GestureDetector.SimpleOnGestureListener listener : gestureListeners) {
                listener.onDoubleTap(e);
            }
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Only forwards; panning itself is handled in onTouchEvent.
            for (GestureDetector.SimpleOnGestureListener listener : gestureListeners) {
                listener.onScroll(e1, e2, distanceX, distanceY);
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            for (GestureDetector.SimpleOnGestureListener listener : gestureListeners) {
                listener.onSingleTapConfirmed(e);
            }
            return super.onSingleTapConfirmed(e);
        }
    }

    /**
     * 缩放形变 监听协议
     */
    public interface TransformListener {
        void onAnimationStart();

        void onAnimationEnd();

        /**
         * Called for each zoom animation frame after clamping; scx and scy always carry the same
         * value.
         */
        void onTransformChanged(FadeAnimator animator, float tx, float ty, float scx, float scy);
    }
}
