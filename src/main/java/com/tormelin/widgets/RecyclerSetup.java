package com.tormelin.widgets;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Common set-up of the lists nested in a scrolling page (book store rows): the outer page does
 * the vertical scrolling, so the inner list does not take part in nested scrolling.
 */
public final class RecyclerSetup {

    private RecyclerSetup() {
    }

    public static void setup(RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    public static void setupRecyclerView(RecyclerView recyclerView) {
        setup(recyclerView);
    }

    /** A ViewPager2 shows its pages in an inner RecyclerView, which gets the same set-up. */
    public static void setupViewPager(ViewPager2 pager) {
        if (pager == null) {
            return;
        }
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child instanceof RecyclerView) {
                setup((RecyclerView) child);
            }
        }
    }

    public static void configure(ViewPager2 pager) {
        setupViewPager(pager);
    }
}
