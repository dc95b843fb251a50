/*
 * Stand-in for card-stack-view (com.yuyakaido.android.cardstackview, served by no registry):
 * lays the adapter's items out as a stack, the current card on top of the next visible ones. The top
 * card follows the user's drag (tilting up to the max degree) and is swiped away when released past
 * the threshold in an allowed direction, or goes back; code swipes it with the animation setting.
 * A swiped card disappears, the listener is told, and the next card comes to the top.
 */
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {
    private final CardStackListener listener;
    private StackFrom stackFrom = StackFrom.None;
    private int visibleCount = 3;
    private float translationInterval = 8f;
    private float scaleInterval = 0.95f;
    private float swipeThreshold = 0.3f;
    private float maxDegree = 20f;
    private List<Direction> directions = Direction.HORIZONTAL;
    private boolean canScrollHorizontal = true;
    private boolean canScrollVertical = true;
    private SwipeableMethod swipeableMethod = SwipeableMethod.AutomaticAndManual;
    private Interpolator overlayInterpolator;
    private SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();

    private int topPosition;
    private int appearedPosition = RecyclerView.NO_POSITION;
    private float dragX;
    private float dragY;
    private boolean animating;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.listener = listener;
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = Math.max(1, visibleCount);
    }

    /** The offset between stacked cards; with StackFrom.None they are not offset. */
    public void setTranslationInterval(float translationInterval) {
        this.translationInterval = translationInterval;
    }

    /** Each card under the top one is scaled by this much less (1 keeps them all full size). */
    public void setScaleInterval(float scaleInterval) {
        this.scaleInterval = scaleInterval;
    }

    public void setSwipeThreshold(float swipeThreshold) {
        this.swipeThreshold = swipeThreshold;
    }

    public void setMaxDegree(float maxDegree) {
        this.maxDegree = maxDegree;
    }

    public void setDirections(List<Direction> directions) {
        this.directions = directions;
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.canScrollHorizontal = canScrollHorizontal;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    public void setSwipeableMethod(SwipeableMethod swipeableMethod) {
        this.swipeableMethod = swipeableMethod;
    }

    /** For the overlays of a card; the cards here carry none. */
    public void setOverlayInterpolator(Interpolator overlayInterpolator) {
        this.overlayInterpolator = overlayInterpolator;
    }

    public void setSwipeAnimationSetting(SwipeAnimationSetting swipeAnimationSetting) {
        this.swipeAnimationSetting = swipeAnimationSetting;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        int last = Math.min(count, topPosition + visibleCount) - 1;
        for (int position = last; position >= topPosition; position--) {
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            layoutDecoratedWithMargins(child, getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            int depth = position - topPosition;
            float scale = Math.max(0f, 1f - depth * (1f - scaleInterval));
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setTranslationX(depth == 0 ? dragX : 0f);
            child.setTranslationY(depth == 0 ? dragY : 0f);
            child.setRotation(depth == 0 ? rotationFor(dragX) : 0f);
        }
        View top = topView();
        if (top != null && appearedPosition != topPosition && !state.isPreLayout()) {
            appearedPosition = topPosition;
            listener.onCardAppeared(top, topPosition);
        }
    }

    private View topView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null && getPosition(child) == topPosition) {
                return child;
            }
        }
        return null;
    }

    private float rotationFor(float x) {
        int width = Math.max(1, getWidth());
        return maxDegree * Math.max(-1f, Math.min(1f, x / width));
    }

    @Override
    public boolean canScrollHorizontally() {
        return canScrollHorizontal && swipeableMethod != SwipeableMethod.None && !animating;
    }

    @Override
    public boolean canScrollVertically() {
        return canScrollVertical && swipeableMethod != SwipeableMethod.None && !animating;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return drag(-dx, 0) ? dx : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return drag(0, -dy) ? dy : 0;
    }

    private boolean drag(float x, float y) {
        View top = topView();
        if (top == null) {
            return false;
        }
        dragX += x;
        dragY += y;
        top.setTranslationX(dragX);
        top.setTranslationY(dragY);
        top.setRotation(rotationFor(dragX));
        listener.onCardDragging(dragDirection(), dragRatio());
        return true;
    }

    private Direction dragDirection() {
        if (Math.abs(dragX) >= Math.abs(dragY)) {
            return dragX < 0 ? Direction.Left : Direction.Right;
        }
        return dragY < 0 ? Direction.Top : Direction.Bottom;
    }

    private float dragRatio() {
        float rx = Math.abs(dragX) / Math.max(1, getWidth());
        float ry = Math.abs(dragY) / Math.max(1, getHeight());
        return Math.min(1f, Math.max(rx, ry));
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || (dragX == 0f && dragY == 0f) || animating) {
            return;
        }
        View top = topView();
        Direction direction = dragDirection();
        if (top != null && dragRatio() >= swipeThreshold && directions.contains(direction)) {
            swipeOut(top, direction, swipeAnimationSetting.duration, swipeAnimationSetting.interpolator);
        } else if (top != null) {
            animating = true;
            top.animate().translationX(0f).translationY(0f).rotation(0f)
                    .setDuration(Duration.Normal.duration).withEndAction(() -> {
                        animating = false;
                        dragX = 0f;
                        dragY = 0f;
                        listener.onCardCanceled();
                    }).start();
        }
    }

    /** A swipe made by code; CardStackView.swipe() calls it. */
    void swipeTop() {
        View top = topView();
        if (top == null || animating || swipeableMethod == SwipeableMethod.None) {
            return;
        }
        swipeOut(top, swipeAnimationSetting.direction, swipeAnimationSetting.duration, swipeAnimationSetting.interpolator);
    }

    private void swipeOut(View top, Direction direction, int duration, Interpolator interpolator) {
        animating = true;
        float x = direction == Direction.Left ? -2f * getWidth() : direction == Direction.Right ? 2f * getWidth() : dragX;
        float y = direction == Direction.Top ? -2f * getHeight() : direction == Direction.Bottom ? 2f * getHeight() : dragY;
        top.animate().translationX(x).translationY(y).rotation(rotationFor(x)).setDuration(duration)
                .setInterpolator(interpolator).withEndAction(() -> {
                    animating = false;
                    dragX = 0f;
                    dragY = 0f;
                    int position = topPosition;
                    topPosition++;
                    listener.onCardDisappeared(top, position);
                    listener.onCardSwiped(direction);
                    requestLayout();
                }).start();
    }
}
