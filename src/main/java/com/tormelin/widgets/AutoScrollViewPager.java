/*
 * Advances a ViewPager one page at a time on a timer, wrapping from the last page to the first.
 * scrollRunnable is posted with a scrollInterval delay and reposts itself through startAutoScroll;
 * a touch down removes it and an up or cancel posts it again. Visibility changes reach
 * AutoScrollHelper through onVisibilityAggregated and come back through its ExposeListener to
 * updateAutoScroll. Page moves with a custom velocity go through a private ViewPager method found
 * by reflection, falling back to the public setCurrentItem. Touch interception can be turned off
 * or taken over by an optional listener.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.recycle.OnInterceptTouchListener;

public class AutoScrollViewPager extends ViewPager {
    public ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Default scroll interval
     */
    public static final int DEFAULT_SCROLL_INTERVAL = 3000;

    public OnInterceptTouchListener interceptListener;

    public static final int DEFAULT_SCROLL_VELOCITY = 200;

    /**
     * Scroll interval
     */
    public int scrollInterval = DEFAULT_SCROLL_INTERVAL;
    /**
     * Detect conflict flag
     */
    public boolean interceptEnabled = true;
    /**
     * Auto scroll flag
     */
    public boolean autoScroll = true;
    /**
     * Scroll velocity
     */
    public int scrollVelocity = DEFAULT_SCROLL_VELOCITY;
    /**
     * Field of ViewPager
     */
    public Field populatePendingField;
    /**
     * Method Of ViewPager
     */
    public Method setCurrentItemInternalMethod;
    /**
     * Moves to the next page and schedules the following step
     */
    public Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // When the helper reports not showing, the step ends without reposting, so the loop
            // stays stopped until startAutoScroll runs again.
            if (!helper.isShowing()) {
                return;
            }
            if(getAdapter() != null && getAdapter().getCount() > 0){
                // Example: with 5 pages and page 4 showing, (4 + 1) % 5 gives 0.
                int nextItem = (getCurrentItem() + 1) % getAdapter().getCount();
                // Wraps to page 0 after the last page; the base pager reports the wrapped index to
                // the listener.
                setCurrentItem(nextItem,true,scrollVelocity);
            }
            // Reposts even when there is no adapter or no pages, so the loop keeps checking every
            // interval.
            startAutoScroll();
        }
    };
    public AutoScrollHelper helper;

    public AutoScrollViewPager(@NonNull Context context) {
        this(context, null);
    }

    public AutoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        try {
            // If a lookup fails the reference stays null and setCurrentItem skips that step.
            populatePendingField = ViewPager.class.getDeclaredField("mPopulatePending");
            populatePendingField.setAccessible(true);
        } catch (NoSuchFieldException e1) {
            e1.printStackTrace();
        }
        try {
            setCurrentItemInternalMethod = ViewPager.class.getDeclaredMethod("setCurrentItemInternal",
                    new Class[] { int.class, boolean.class, boolean.class, int.class });
            setCurrentItemInternalMethod.setAccessible(true);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        // helper is assigned only here, after the base constructor has run, which is why
        // onVisibilityAggregated checks it for null.
        helper = new AutoScrollHelper(this, new AutoScrollHelper.ExposeListener() {
            @Override
            public void onExpose(boolean visible) {
                updateAutoScroll(visible);
            }
        });
    }


    /**
     * Start AutoScroll
     */
    public void startAutoScroll() {
        // Removing pending callbacks first keeps at most one scheduled step, however often this is
        // called.
        stopAutoScroll();
        if (autoScroll) {
            postDelayed(scrollRunnable, scrollInterval);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The timer is paused or restarted before the base pager sees the event.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoScroll();
                break;
            case MotionEvent.ACTION_DOWN:
                stopAutoScroll();
                break;
        }

        return super.dispatchTouchEvent(event);

    }

    /**
     * Stop AutoScroll
     */
    public void stopAutoScroll() {
        removeCallbacks(scrollRunnable);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With interceptEnabled false the pager never intercepts, so children get every gesture.
        if(!interceptEnabled)
            return false;
        if(interceptListener != null){
            if(interceptListener.onInterceptTouchEvent(this,ev)){
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }


    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if(helper != null)
            helper.setVisibleAggregated(isVisible);
    }

    public final void updateAutoScroll(boolean visibleAggregated) {
        // While autoScroll is off, visibility changes neither start nor stop the timer.
        if(!autoScroll)
            return;
        if(visibleAggregated) {
            startAutoScroll();
        }else {
            stopAutoScroll();
        }
    }

    /**
     * Set auto scroll switch
     *
     * @param autoScroll true or false
     */
    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        helper.setEnabled(autoScroll);
        // When autoScroll is false this only removes any pending step.
        startAutoScroll();
    }

    public void setCurrentItem(int index, boolean smoothScroll, int velocity) {
        if (populatePendingField != null) {
            try {
                populatePendingField.setBoolean(this, false);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        if (setCurrentItemInternalMethod != null) {
            try {
                // Calls the private method with its third argument false and the given velocity;
                // on success it returns here, and on any failure it falls through.
                setCurrentItemInternalMethod.invoke(this, new Object[] { index, smoothScroll, false, velocity });
                return;
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            } catch (InvocationTargetException e1) {
                e1.printStackTrace();
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
        // The fallback always scrolls smoothly, whatever smoothScroll was, and drops the velocity.
        super.setCurrentItem(index, true);
    }

    /**
     * Sets the listener consulted before intercepting touch events
     * @param listener
     */
    public void setInterceptListener(OnInterceptTouchListener listener){
        this.interceptListener = listener;
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        super.setOnPageChangeListener(listener);
        // Kept so that the static getter can return the last listener set this way.
        this.pageChangeListener = listener;
    }

    public static ViewPager.OnPageChangeListener getOnPageChangeListener(AutoScrollViewPager pager) {
        return pager.pageChangeListener;
    }
    /**
     * Set scroll interval
     *
     * @param interval interval
     */
    public void setScrollInterval(int interval) {
        this.scrollInterval = interval;
        // Restarting makes the new interval apply to the step that is pending now.
        startAutoScroll();
    }

    public void setScrollVelocity(int scrollVelocity) {
        this.scrollVelocity = scrollVelocity;
    }

    public static int getScrollVelocity(AutoScrollViewPager pager) {
        return pager.scrollVelocity;
    }

    public static void applyAutoScroll(AutoScrollViewPager pager,boolean visibleAggregated) {
        pager.updateAutoScroll(visibleAggregated);
    }
}
