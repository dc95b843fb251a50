/*
 * Does the same settle detection for ViewPager2, calling onPageSettled when scrolling goes idle on
 * a page other than the last settled one, and sets SwipeGestureHandler.gestureBlocked during any
 * non-idle scroll state. Exceptions from onPageSettled are logged and reported instead of
 * propagating. A static helper raises a ViewPager2's height to fit the measured content of one
 * page.
 */
package com.tormelin.zone.adapter.creator.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.util.SwipeGestureHandler;
import app.util.core.ErrorLogger;

import analytics.CrashReporter;

public abstract class OnPageChangeCallBack2 extends ViewPager2.OnPageChangeCallback {
    public int lastSettledPage = -1;
    public int currentPage = -1;

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        if (state == ViewPager2.SCROLL_STATE_IDLE) {
            //首次停下，或停下的页面与上次不同时回调
            if (lastSettledPage == -1 || lastSettledPage != currentPage) {
                // After a failure is reported, lastSettledPage below still advances, so the same
                // page is not retried on the next idle.
                try {
                   onPageSettled(currentPage);
                }catch (Exception e){
                    ErrorLogger.logError(e);
                    CrashReporter.report(e);
                }
            }
            lastSettledPage = currentPage;
        }else{
            // Set while dragging or settling; nothing in this class resets it.
            SwipeGestureHandler.gestureBlocked = true;
        }

    }

    /**
     * Final so that subclasses cannot skip recording currentPage.
     */
    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        this.currentPage = position;
    }

    public abstract void onPageSettled(int position);




    public interface HeightListener{
        void onHeightChanged(float heightDiffInDp);
    }

    public static void adjustPagerHeight(ViewPager2 pager2,int index){
        adjustPagerHeightWithListener(pager2,index,null);
    }

    /**
     * Only ever increases the pager height: the page's item view is measured at the pager's exact
     * width with unbounded height, and the layout height is raised if the result exceeds the
     * current height. Returns silently when the pager is not yet laid out, has no child, is not
     * backed by a RecyclerView, or the page at index is not currently bound.
     */
    public static void adjustPagerHeightWithListener(ViewPager2 pager2, int index, HeightListener listener){
        if (pager2 == null) return;
        if (pager2.getWidth() <= 0) return;
        if (pager2.getChildCount() <= 0) return;
        View maybeContainer = pager2.getChildAt(0);
        if ( !(maybeContainer instanceof RecyclerView)) return;//模拟viewPager时，藏在内部的是rv
        ViewGroup.LayoutParams vpLp = pager2.getLayoutParams();
        if (vpLp == null) return;
        RecyclerView containerView = (RecyclerView) maybeContainer;
        RecyclerView.ViewHolder holder2 = containerView.findViewHolderForAdapterPosition(index);
        if (holder2 == null || holder2.itemView == null) return;
        int width = View.MeasureSpec.makeMeasureSpec(pager2.getWidth() , View.MeasureSpec.EXACTLY);
        // UNSPECIFIED lets the item report its full content height instead of being limited to the
        // pager's height.
        int height = View.MeasureSpec.makeMeasureSpec(0 ,View.MeasureSpec.UNSPECIFIED);
        holder2.itemView.measure(width, height);
        int holderHeight = holder2.itemView.getMeasuredHeight();
        if (holderHeight > pager2.getHeight()){
            vpLp.height = holderHeight;
            pager2.requestLayout();
            if (listener != null){
                // The listener receives the new measured height in pixels.
                listener.onHeightChanged(holderHeight);
            }
        }
    }



}
