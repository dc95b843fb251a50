/*
 * Turns ViewPager page events into one onPageSettled call each time scrolling stops on a page
 * different from the last settled one: onPageSelected records the page, and the idle scroll state
 * compares it with lastSettledPage.
 */
package com.tormelin.zone.adapter.creator.widget;

import androidx.annotation.CallSuper;
import androidx.viewpager.widget.ViewPager;

public abstract class OnPageChangeCallBack implements ViewPager.OnPageChangeListener {
    public int lastSettledPage = -1;
    public int currentPage = -1;

    @CallSuper
    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            //首次停下，或停下的页面与上次不同时回调
            if (lastSettledPage == -1 || lastSettledPage != currentPage) {
                onPageSettled(currentPage);
            }
            lastSettledPage = currentPage;
        }
    }

    /**
     * Overriders must call super, or currentPage stays at its old value and settle detection
     * misses pages.
     */
    @CallSuper
    @Override
    public void onPageSelected(int position) {
        this.currentPage = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }


    public abstract void onPageSettled(int position);

}
