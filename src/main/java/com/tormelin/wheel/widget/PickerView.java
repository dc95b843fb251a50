package com.tormelin.wheel.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker of text items: the selected item sits in the middle between two lines, the
 * others fade above and below. Dragging moves the items, a fling keeps them going, and when the
 * motion stops the nearest item snaps to the middle and the listener hears of it.
 */
public class PickerView extends View {

    public interface OnSelectListener {
        void onSelect(String text, int selected);
    }

    private static final int VISIBLE_ROWS = 5;

    private final List<String> data = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private ValueAnimator settleAnimator;
    private OnSelectListener onSelectListener;

    private int selected;
    /** The selection when the current gesture began. */
    private int selectedAtDown;
    /** Offset of the items from their rest position, in pixels (positive moves them down). */
    private float offset;
    private float lastY;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * density);
        textPaint.setColor(Color.DKGRAY);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(density);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
    }

    public void setData(List<String> items) {
        data.clear();
        if (items != null) data.addAll(items);
        selected = Math.max(0, Math.min(selected, data.size() - 1));
        offset = 0;
        invalidate();
    }

    public void setSelected(int index) {
        if (data.isEmpty()) return;
        selected = Math.max(0, Math.min(index, data.size() - 1));
        offset = 0;
        invalidate();
    }

    public int getSelectedPosition() {
        return selected;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public void setColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    /** Stops any motion and drops the listener. */
    public void release() {
        if (settleAnimator != null) settleAnimator.cancel();
        scroller.forceFinished(true);
        onSelectListener = null;
    }

    public void destroy() {
        release();
        data.clear();
    }

    private float rowHeight() {
        float h = getHeight() > 0 ? getHeight() / (float) VISIBLE_ROWS : 0;
        return h > 0 ? h : textPaint.getTextSize() * 2.5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = resolveSize((int) (textPaint.getTextSize() * 8), widthMeasureSpec);
        int h = resolveSize((int) (textPaint.getTextSize() * 2.5f * VISIBLE_ROWS), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f;
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, linePaint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, linePaint);
        int baseAlpha = textPaint.getAlpha();
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + (i - selected) * row + offset;
            if (y < -row || y > getHeight() + row) continue;
            float distance = Math.min(1f, Math.abs(y - centerY) / (getHeight() / 2f + 1));
            textPaint.setAlpha((int) (baseAlpha * (1f - 0.7f * distance)));
            canvas.drawText(data.get(i), x, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
        textPaint.setAlpha(baseAlpha);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) return super.onTouchEvent(event);
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settleAnimator != null) settleAnimator.cancel();
                scroller.forceFinished(true);
                selectedAtDown = selected;
                lastY = event.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveBy(event.getY() - lastY);
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                float target = offset;
                if (Math.abs(velocity) > minFlingVelocity) {
                    scroller.fling(0, 0, 0, (int) velocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                    target += scroller.getFinalY();
                    scroller.forceFinished(true);
                }
                settle(target);
                return true;
            default:
                return true;
        }
    }

    /** Moves the items, handing whole rows over to the selection so the offset stays within a row. */
    private void moveBy(float dy) {
        float row = rowHeight();
        offset += dy;
        while (offset > row / 2 && selected > 0) {
            offset -= row;
            selected--;
        }
        while (offset < -row / 2 && selected < data.size() - 1) {
            offset += row;
            selected++;
        }
    }

    /** Called when a gesture has come to rest on an item; oldIndex is the item it started from. */
    protected void onItemSelected(int oldIndex) {
        if (onSelectListener != null) onSelectListener.onSelect(data.get(selected), selected);
    }

    /** Snaps to the item nearest to the given offset and reports it. */
    private void settle(float targetOffset) {
        float row = rowHeight();
        int steps = Math.round(targetOffset / row);
        final int target = Math.max(0, Math.min(selected - steps, data.size() - 1));
        final float from = offset;
        final float to = (selected - target) * row;
        settleAnimator = ValueAnimator.ofFloat(0f, 1f);
        settleAnimator.setDuration(Math.min(600, 120 + 20L * Math.abs(selected - target)));
        settleAnimator.addUpdateListener(a -> {
            offset = from + (to - from) * (float) a.getAnimatedValue();
            invalidate();
        });
        settleAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (cancelled) return;
                selected = target;
                offset = 0;
                invalidate();
                onItemSelected(selectedAtDown);
            }
        });
        settleAnimator.start();
    }
}
