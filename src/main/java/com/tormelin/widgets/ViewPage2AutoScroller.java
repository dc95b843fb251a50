/*
 * Advances a ViewPager2 one page at a time on a timer, wrapping from the last page to the first.
 * When the pager attaches it binds to a lifecycle owner, taken from the fragment's view lifecycle
 * when a fragment is set and otherwise from the context. Resume schedules a scroll if
 * auto-scrolling is on, pause cancels it and destroy releases the binding. Each completed scroll
 * posts the next one, and every post first removes the pending one.
 */
package com.tormelin.widgets;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.lang.ref.WeakReference;

/**
 * viewPage2的自动滚动类
 */
public class ViewPage2AutoScroller implements LifecycleEventObserver {

    /**
     * In milliseconds, as passed to postDelayed.
     */
    public static final int DEFAULT_INTERVAL = 3000;

    public ViewPager2 viewPager;

    /**
     * 自动滚动的间隔时间
     */
    public int interval = DEFAULT_INTERVAL;

    public LifecycleOwner lifecycleOwner;
    public Fragment fragment;
    /**
     * Left null when the pager is null.
     */
    public Runnable scrollRunnable;
    /**
     * Off by default; nothing scrolls until setAutoScrollEnabled(true).
     */
    public boolean autoScrolling = false;


    public ViewPage2AutoScroller(final ViewPager2 viewPage) {
        this(viewPage, null);
    }

    public ViewPage2AutoScroller(final ViewPager2 viewPage, Fragment dependentFragment) {
        viewPager = viewPage;
        fragment = dependentFragment;
        if (viewPager == null) {
            return;
        }

        // Pending posts and the pager's listener hold only a weak reference, so they do not keep
        // the scroller alive.
        final WeakReference<ViewPage2AutoScroller> ref = new WeakReference<>(this);
        scrollRunnable = new Runnable() {
            @Override
            public void run() {
                ViewPage2AutoScroller scroller = ref.get();
                if (scroller == null)
                    return;
                scroller.scrollToNext();
            }
        };

        viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(@NonNull View v) {
                ViewPage2AutoScroller scroller = ref.get();
                if (scroller == null) {
                    return;
                }
                scroller.bindLifecycle();
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull View v) {
                ViewPage2AutoScroller scroller = ref.get();
                if (scroller == null) {
                    return;
                }
                scroller.unbindLifecycle();
            }
        });

    }

    public final void bindLifecycle() {
        if (viewPager == null) {
            return;
        }

        // Binds at most once; an owner that is already bound is kept until it is unbound or
        // released.
        if (lifecycleOwner == null) {
            lifecycleOwner = resolveLifecycleOwner();
            if (lifecycleOwner != null) {
                lifecycleOwner.getLifecycle().addObserver(this);
            }
        }
    }

    public void scheduleNextScroll() {
        if (viewPager == null) {
            return;
        }

        // Removing first keeps at most one scroll pending, even when resume and a finished scroll
        // both schedule.
        removeScrollCallbacks(viewPager);
        if (autoScrolling)
            viewPager.postDelayed(scrollRunnable, getInterval(viewPager.getCurrentItem()));
    }

    public final void scrollToNext() {
        if (viewPager == null) {
            return;
        }

        RecyclerView.Adapter adapter = viewPager.getAdapter();

        if (adapter == null) {
            return;
        }

        // With no adapter, or with zero or one pages, scrolling stops and no next scroll is
        // posted.
        if (adapter.getItemCount() <= 1) {
            return;
        }

        // With 4 pages and current item 3, the next item is 0, reached with a smooth scroll.
        viewPager.setCurrentItem(
                (viewPager.getCurrentItem() + 1) % viewPager.getAdapter().getItemCount(),
                true);
        scheduleNextScroll();
    }


    /**
     * 获取position位置对应的间隔时间
     *
     * @param position 当前位置
     */
    public int getInterval(int position) {
        return interval;
    }


    public LifecycleOwner resolveLifecycleOwner() {
        if (fragment != null) {
            // getViewLifecycleOwner throws when the fragment has no view yet.
            return fragment.getViewLifecycleOwner();
        }
        Context context = viewPager.getContext();
        if (context instanceof LifecycleOwner) {
            // Null is returned unless the context itself is a LifecycleOwner; scrolling then
            // follows setAutoScrollEnabled alone.
            return (LifecycleOwner) viewPager.getContext();
        }
        return null;
    }

    public final void attachLifecycle() {
        bindLifecycle();
    }

    /**
     * Clearing the owner lets the next attach resolve a fresh one.
     */
    public final void unbindLifecycle() {
        if (viewPager == null) {
            return;
        }

        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(this);
            lifecycleOwner = null;
        }
    }

    public final void removeScrollCallbacks(@NonNull ViewPager2 viewPage) {
        viewPage.removeCallbacks(scrollRunnable);
    }

    /**
     * Also cancels the pending scroll and forgets the fragment; it does nothing when no owner is
     * bound.
     */
    public final void releaseLifecycle() {
        if (lifecycleOwner == null) {
            return;
        }

        lifecycleOwner.getLifecycle().removeObserver(this);
        removeScrollCallbacks(viewPager);
        this.lifecycleOwner = null;
        this.fragment = null;
    }

    /**
     * Enabling posts the first scroll at once, whatever the lifecycle state; disabling only
     * removes the pending one.
     */
    public void setAutoScrollEnabled(boolean enable) {
        this.autoScrolling = enable;
        scheduleNextScroll();
    }

    /**
     * Null is ignored. When an owner is bound, it rebinds to the new fragment's owner; otherwise
     * the fragment is stored for the next attach.
     */
    public void setFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }

        if (lifecycleOwner != null) {
            releaseLifecycle();
            this.fragment = fragment;
            bindLifecycle();
        } else {
            this.fragment = fragment;
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (viewPager == null) {
            return;
        }

        if (event == Lifecycle.Event.ON_RESUME) {
            // Adding an observer to an already resumed owner replays ON_RESUME, so binding starts
            // scrolling when it is enabled.
            if (autoScrolling)
                scheduleNextScroll();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            removeScrollCallbacks(viewPager);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            releaseLifecycle();
        }
    }
}
