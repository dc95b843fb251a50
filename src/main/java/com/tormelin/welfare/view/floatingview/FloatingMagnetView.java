package com.tormelin.welfare.view.floatingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A floating panel over a page. When draggable it follows the finger, and when magnetic it
 * slides back to the nearer side edge of its parent on release; a touch without a drag is a click.
 */
public class FloatingMagnetView extends FrameLayout {

    private final int touchSlop;
    private boolean draggable = true;
    private boolean magnetic = true;
    private float downRawX, downRawY, downTranslationX, downTranslationY;
    private boolean dragging;

    public FloatingMagnetView(Context context) {
        this(context, null);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setMagnetic(boolean magnetic) {
        this.magnetic = magnetic;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return draggable && ev.getActionMasked() == MotionEvent.ACTION_MOVE && movedBeyondSlop(ev);
    }

    private boolean movedBeyondSlop(MotionEvent ev) {
        return Math.abs(ev.getRawX() - downRawX) > touchSlop || Math.abs(ev.getRawY() - downRawY) > touchSlop;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downRawX = ev.getRawX();
            downRawY = ev.getRawY();
            downTranslationX = getTranslationX();
            downTranslationY = getTranslationY();
            dragging = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!draggable) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!dragging && movedBeyondSlop(event)) {
                    dragging = true;
                    onDragStart();
                }
                if (dragging) {
                    setTranslationX(downTranslationX + event.getRawX() - downRawX);
                    setTranslationY(downTranslationY + event.getRawY() - downRawY);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) return super.onTouchEvent(event);
                if (magnetic) moveToEdge();
                return true;
            default:
                return super.onTouchEvent(event) || true;
        }
    }

    /** Called when a drag begins. */
    protected void onDragStart() {
    }

    /** Slides to the side edge of the parent that the view's centre is nearer to. */
    public void moveToEdge() {
        View parent = (View) getParent();
        if (parent == null) return;
        moveToEdge(getX() + getWidth() / 2f < parent.getWidth() / 2f);
    }

    protected void moveToEdge(boolean toLeft) {
        View parent = (View) getParent();
        if (parent == null) return;
        float targetX = toLeft ? 0 : parent.getWidth() - getWidth();
        animate().translationXBy(targetX - getX()).setDuration(200).start();
    }
}
