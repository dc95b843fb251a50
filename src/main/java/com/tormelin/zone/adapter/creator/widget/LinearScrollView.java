/*
 * Abstract carousel that cycles a data list through three recycled page views; subclasses supply
 * the item layout and bindItem. setData binds pages and schedules autoScrollTask; after
 * autoScrollDelay seconds a Scroller slides the pages one page width left (or one view height up
 * in MODE_VERTICAL) over scrollSpeedSeconds while computeScroll moves them each frame.
 * advanceTask, posted for the same duration, rotates the pageViews array, binds the page that left
 * the screen to the item two ahead, notifies the listener and schedules the next cycle. Pages are
 * measured and laid out in onLayout and placed on screen through setX and setY.
 */
package com.tormelin.zone.adapter.creator.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import java.util.List;

@SuppressLint("NewApi")
public abstract class LinearScrollView<T> extends ViewGroup {

    public static final String TAG = "LinearScrollView";

    public static final int DEFAULT_SPEED_SECONDS = 4;
    public Scroller scroller;
    /**
     * Slots by role: 0 is the current page, 1 the next and 2 the one after; advanceToNextPage
     * rotates the array so each slot keeps its role.
     */
    public View[] pageViews = new View[3];
    public List<T> dataList;
    public LayoutInflater inflater;
    /**
     * Index into dataList of the item shown on pageViews[0].
     */
    public int currentIndex;
    /**
     * autoScrollDelay and scrollSpeedSeconds are in seconds; both are multiplied by 1000 for
     * postDelayed and the Scroller duration.
     */
    public int autoScrollDelay = 3;
    public int scrollSpeedSeconds = 3;
    public OnPageScrollListener scrollListener;

    public static OnPageScrollListener getScrollListener(LinearScrollView view) {
        return view.scrollListener;
    }

    public static void postAutoScroll(LinearScrollView view) {
        view.scheduleAutoScroll();
    }

    public static void advancePage(LinearScrollView view) {
        view.advanceToNextPage();
    }

    /**
     * Fraction of the view width given to each page; at width 900 this gives 600 px pages at x 0,
     * 600 and 1200, so the first page and half of the second are visible.
     */
    public float childWidthRatio = 0.6666667f;

    public static final int DIRECTION_NONE = 0;
    public static final int DIRECTION_FORWARD = 1;
    public static final int DIRECTION_BACKWARD = 2;
    public static final int DIRECTION_VERTICAL = 3;
    public static final int ALL_SIDES_MASK = 0x1111;
    public static final int DEFAULT_GAP = 8;
    public static final int MODE_HORIZONTAL = 0x100;
    public static final int MODE_VERTICAL = DIRECTION_VERTICAL;
    public static final int MODE_CUSTOM = 0x200;
    /**
     * Every switch treats any value other than MODE_VERTICAL like MODE_HORIZONTAL.
     */
    public int scrollMode = MODE_HORIZONTAL;

    public LinearScrollView(Context context) {
        this(context, null);
    }

    public LinearScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new LinearInterpolator());
        inflater = LayoutInflater.from(context);
        pageViews[0] = inflater.inflate(getItemLayoutId(), null);
        pageViews[1] = inflater.inflate(getItemLayoutId(), null);
        pageViews[2] = inflater.inflate(getItemLayoutId(), null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Child order 1, 2, 0 fixes drawing order and the order listeners receive; rotating
        // pageViews later does not change it, so listener arrays do not follow pageViews indices.
        addView(pageViews[1], layoutParams);
        addView(pageViews[2], layoutParams);
        addView(pageViews[0], layoutParams);
        setChildWidthRatio(0.6666667f);
    }

    /**
     * Runs during drawing; while the Scroller is active it moves the three pages to follow currX
     * or currY, and the invalidate in the update methods requests the next frame, so the slide
     * keeps animating until the Scroller finishes.
     */
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            switch (scrollMode) {
                case MODE_CUSTOM:
                default:
                    updatePositionsHorizontal();//custom用的同样的填充
                    break;
                case MODE_HORIZONTAL:
                    updatePositionsHorizontal();
                    break;
                case MODE_VERTICAL:
                    updatePositionsVertical();
                    break;
            }
            if (scrollListener != null) {
                View[] temp = new View[getChildCount()];
                for (int i = 0; i < getChildCount(); i++) {
                    temp[i] = getChildAt(i);
                }
                scrollListener.onSlideProgress(temp);
            }
        }
    }

    public Runnable advanceTask = new Runnable() {
        @Override
        public void run() {
            advanceToNextPage();
            if (scrollListener != null) {
                View[] temp = new View[getChildCount()];
                for (int i = 0; i < getChildCount(); i++) {
                    temp[i] = getChildAt(i);
                }
                scrollListener.onSlideFinished(temp);
            }
            scheduleAutoScroll();
        }
    };

    public Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Skips the slide when there is nothing to rotate: no list or a single item.
            if (dataList == null) {
                return;
            }
            if (dataList.size() <= 1) return;
            if (currentIndex < dataList.size()) {
                startAutoScroll();
            }
        }
    };

    public final void scheduleAutoScroll() {
        // Removing first keeps a single pending autoScrollTask.
        removeCallbacks(autoScrollTask);
        postDelayed(autoScrollTask, autoScrollDelay * 1000);
    }

    public final void advanceToNextPage() {
        int oldIndex = currentIndex;
        // The item two ahead of the new currentIndex goes on pageViews[2]: with 5 items and
        // currentIndex 3, currentIndex becomes 4 and fetchPos goes 0 then 1, which is (4 + 2) % 5.
        // dataList must be non-null and non-empty, since its size is the modulus.
        currentIndex = (currentIndex + 1) % dataList.size();
        int fetchPos = (currentIndex + 1) % dataList.size();
        fetchPos = (fetchPos + 1) % dataList.size();

        // Rotating left: the old next page becomes current, the old third becomes next, and the
        // page that just slid off is reused as the new third.
        View tmp0 = pageViews[0];
        pageViews[0] = pageViews[1];
        pageViews[1] = pageViews[2];
        pageViews[2] = tmp0;
        View view2 = pageViews[2];
        T itemData = dataList.get(fetchPos);
        bindItem(itemData, view2);
        // Measured and laid out again because it now holds new content; setting x to 2 * page
        // width matches its layout left, so its translation ends up zero.
        measureChild(view2,
                MeasureSpec.makeMeasureSpec(getPageWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY)
        );
        switch (scrollMode) {
            case MODE_CUSTOM:
            default:
                view2.layout(getPageWidth() * 2, 0, 3 * getPageWidth(), getHeight());
                positionHorizontal(pageViews[2], 2 * getPageWidth());
                break;
            case MODE_HORIZONTAL:
                view2.layout(getPageWidth() * 2, 0, 3 * getPageWidth(), getHeight());
                positionHorizontal(pageViews[2], 2 * getPageWidth());
                break;
            case MODE_VERTICAL:
                view2.layout(0, getMeasuredHeight() * 2, getPageWidth(), 3 * getMeasuredHeight());
                positionVertical(pageViews[2], 2 * getMeasuredHeight());
                break;
        }
        // onPageChanged runs after the new third page is bound and placed.
        onPageChanged(oldIndex, currentIndex);
        view2.invalidate();
    }

    public final int getViewHeight() {
        return getMeasuredHeight();
    }

    public final int getPageWidth() {
        // Truncates toward zero: 900 * 0.6666667 gives 600.
        return (int) (getWidth() * childWidthRatio);
    }

    public void onPageChanged(int oldIndex, int newIndex) {

    }

    public final void bindPages() {
        // Returns without binding when the list is missing or empty or currentIndex is out of
        // range; with one item only pageViews[0] is rebound and the other two keep their earlier
        // content.
        if (dataList == null || dataList.size() <= 0 || currentIndex < 0 || currentIndex >= dataList.size()) return;
        T item0 = dataList.get(currentIndex);
        bindItem(item0, pageViews[0]);
        if (dataList.size() > 1) {
            T item1 = dataList.get((currentIndex + 1) % dataList.size());
            bindItem(item1, pageViews[1]);
            T item2 = dataList.get((currentIndex + 2) % dataList.size());
            bindItem(item2, pageViews[2]);
        }
        positionPages();
    }

    public final void positionPages() {
        int height = getMeasuredHeight();
        int width = getPageWidth();
        // Before the first measure these sizes are zero and positioning is left to onLayout.
        if (height <= 0 || width <= 0) return;
        switch (scrollMode) {
            case MODE_CUSTOM:
            default:
                positionHorizontal(pageViews[1], width);
                positionHorizontal(pageViews[0], 0f);
                positionHorizontal(pageViews[2], 2f * width);
                break;
            case MODE_HORIZONTAL:
                positionHorizontal(pageViews[1], width);
                positionHorizontal(pageViews[0], 0f);
                positionHorizontal(pageViews[2], 2f * width);
                break;
            case MODE_VERTICAL:
                positionVertical(pageViews[0], 0f);
                positionVertical(pageViews[1], height);
                positionVertical(pageViews[2], 2f * height);
                break;
        }
    }

    public final void layoutChildren(int mH, int mW) {
        switch (scrollMode) {
            case MODE_CUSTOM:
            default:
                pageViews[0].layout(0, 0, mW, mH);
                pageViews[1].layout(mW, 0, mW * 2, mH);
                pageViews[2].layout(mW * 2, 0, mW * 3, mH);
                positionHorizontal(pageViews[1], mW);
                positionHorizontal(pageViews[0], 0f);
                positionHorizontal(pageViews[2], 2f * mW);
                break;
            case MODE_HORIZONTAL:
                pageViews[0].layout(0, 0, mW, mH);
                pageViews[1].layout(mW, 0, mW * 2, mH);
                pageViews[2].layout(mW * 2, 0, mW * 3, mH);
                positionHorizontal(pageViews[1], mW);
                positionHorizontal(pageViews[0], 0f);
                positionHorizontal(pageViews[2], 2f * mW);
                break;
            case MODE_VERTICAL:
                pageViews[0].layout(0, 0, mW, mH);
                pageViews[1].layout(0, mH, mW, mH * 2);
                pageViews[2].layout(0, mH * 2, mW, mH * 3);
                positionVertical(pageViews[1], mH);
                positionVertical(pageViews[0], 0f);
                positionVertical(pageViews[2], 2f * mH);
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoScroll();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Pages are resized and placed only when the bounds change; an unchanged layout pass keeps
        // the positions set by the animation and advanceToNextPage.
        if (!changed) {
            return;
        }

        int mH = b - t;
        int mW = (int) ((r - l) * childWidthRatio);
        for (View page : pageViews) {
            ViewGroup.LayoutParams layoutParams = page.getLayoutParams();
            layoutParams.width = mW;
            page.setLayoutParams(layoutParams);
            // Each page's layout width was just set to mW, so measureChild gives it exactly mW,
            // while its WRAP_CONTENT height is capped at mH; pages are measured here rather than
            // in onMeasure.
            measureChild(page,
                    MeasureSpec.makeMeasureSpec(mW, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(mH, MeasureSpec.EXACTLY)
            );
        }
        layoutChildren(mH, mW);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        onDimensionsChanged(w, h);
    }

    public final void onDimensionsChanged(int w, int h) {
    }

    public final void updatePositionsVertical() {
        // Vertical counterpart of updatePositionsHorizontal: currY runs from the view height to 0,
        // moving the pages up by one height.
        int currY = scroller.getCurrY();
        positionVertical(pageViews[0], currY - getMeasuredHeight());
        positionVertical(pageViews[1], currY);
        positionVertical(pageViews[2], currY + getMeasuredHeight());
        invalidate();
    }

    public final void positionVertical(View view, float y) {
        view.setY(y);
        view.setX(0f);
    }

    public void updatePositionsHorizontal() {
        // currX runs from page width to 0, so with 600 px pages pageViews[1] moves from 600 to 0
        // into the current slot and pageViews[2] from 1200 to 600.
        int currX = scroller.getCurrX();
        positionHorizontal(pageViews[0], currX - getPageWidth());
        positionHorizontal(pageViews[1], currX);
        positionHorizontal(pageViews[2], currX + getPageWidth());
        invalidate();
    }

    public final void positionHorizontal(View view, float x) {
        view.setX(x);
        view.setY(0f);
    }

    public final void placeAt(View view, float x, float y) {
        view.setX(x);
        view.setY(y);
    }

    public void startAutoScroll() {
        startSlideAnimation();
    }

    public final void startSlideAnimation() {
        // Aborting first drops any slide in progress before a new one starts.
        scroller.abortAnimation();
        if (dataList == null) {
            return;
        }
        if (dataList.size() <= 1) {
            return;
        }
        switch (scrollMode) {
            case MODE_CUSTOM:
            default:
                scroller.startScroll(getPageWidth(), 0, -getPageWidth(), 0, scrollSpeedSeconds * 1000);
                break;
            case MODE_HORIZONTAL:
                scroller.startScroll(getPageWidth(), 0, -getPageWidth(), 0, scrollSpeedSeconds * 1000);
                break;
            case MODE_VERTICAL:
                scroller.startScroll(0, getMeasuredHeight(), 0, -getMeasuredHeight(), scrollSpeedSeconds * 1000);
                break;
        }
        invalidate();
        removeCallbacks(advanceTask);
        // advanceTask is posted for the same duration as the slide, so the array rotation follows
        // the end of the motion.
        postDelayed(advanceTask, scrollSpeedSeconds * 1000);
    }

    public abstract void bindItem(T item, View view);

    public abstract int getItemLayoutId();

    /**
     * The new autoScrollDelay takes effect at the next scheduleAutoScroll.
     */
    public void setAnimationParams(int autoScrollDelay, int scrollForce, int scrollMode) {
        this.autoScrollDelay = autoScrollDelay;
        if (this.scrollMode != scrollMode) {
            this.scrollMode = scrollMode;
            onDimensionsChanged(getWidth(), getHeight());
        }
    }

    public void setChildWidthRatio(float childWidthRatio) {
        this.childWidthRatio = childWidthRatio;
    }

    public void setData(List<T> dataList, int currentIndex) {
        // Pending tasks and any slide are stopped before the list is swapped, so no advance runs
        // against the old index; dataList must not be null because its size is read, and an
        // out-of-range index falls back to 0.
        cancelAutoScroll();
        removeCallbacks(advanceTask);
        scroller.abortAnimation();
        this.dataList = dataList;
        if (currentIndex >= 0 && currentIndex < dataList.size())
            this.currentIndex = currentIndex;
        else
            this.currentIndex = 0;
        bindPages();
        scheduleAutoScroll();
    }

    public final void cancelAutoScroll() {
        removeCallbacks(autoScrollTask);
    }

    public void setScrollListener(OnPageScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setSpeedTimer(int scrollSpeedSeconds) {
        this.scrollSpeedSeconds = scrollSpeedSeconds;
    }

    public interface OnPageScrollListener {
        /**
         * Receives the children in child order, not pageViews order, once advanceToNextPage has
         * rotated the pages.
         */
        void onSlideFinished(View... pageViews);

        /**
         * Called on each frame while the Scroller is running.
         */
        void onSlideProgress(View... pageViews);
    }

}
