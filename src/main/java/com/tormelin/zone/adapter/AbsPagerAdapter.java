/*
 * Splits a flat item list into pages of pageSize items each for a ViewPager. In loop mode the page
 * count is repeated LOOP_COUNT times and positions wrap back with a modulo. Destroyed page views
 * go into a queue and are reused by instantiateItem. That method also runs the subclass's
 * PageTransformer if it implements one, binds the page's items, and tags the view with a copy of
 * them for click handling. The primary position set by the ViewPager is stored and used as the
 * transform offset.
 */
package com.tormelin.zone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.device.DeviceUtils2;
import app.util.core.ErrorLogger;
import com.tormelin.frame.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;

public abstract class AbsPagerAdapter<D> extends PagerAdapter implements View.OnClickListener {

    /**
     * In loop mode the real page count is multiplied by this number.
     */
    public static final int LOOP_COUNT = 9999;

    public boolean recycleDisabled = false;
    /**
     * Stays -1 until the ViewPager first calls setPrimaryItem.
     */
    public int primaryPosition = -1;

    public List<D> items = new ArrayList<>();
    public int pageSize = 1;
    public ItemClickListener<D> itemClickListener;
    public Queue<View> recycledViews = new ArrayDeque<>();
    public boolean loop = false;// 循环标志
    /**
     * Shared buffer: every getPageItems call clears and refills it, so a returned list changes on
     * the next call.
     */
    public List<D> pageItems = new ArrayList<>();

    public int getPageSize(){
        return pageSize;
    }

    public abstract void bindPage(View view, List<D> pageItems,
                                     int pageIndex);
    public abstract View createPageView(Context container);

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager destroy and rebuild every page on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public List<D> getPageItems(int position){
        // Example: 5 items with pageSize 2 give 3 pages, so looped position 7 maps to page 1,
        // which holds items 2 and 3.
        if (loop){
            position %= getPageCount();
        }

        pageItems.clear();

        int realStart = position * pageSize;
        // The last page may be partial. Page 2 covers indexes 4 and 5, but only index 4 exists.
        int resEnd = (position + 1) * pageSize;

        int size=items.size();
        for (int i = realStart; i < resEnd; i++){
            if (i < size){
                pageItems.add(items.get(i));
            }
        }
        return pageItems;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View)object;
        container.removeView(view);
        if (!recycleDisabled)
            recycledViews.add(view);
    }

    public int getPageCount() {
        // Rounds up: 5 items at pageSize 2 give 3 pages, and 0 items give 0.
        return (items.size() + pageSize - 1) / pageSize;
    }

    public boolean isPrimaryPosition(int position){
        return position == primaryPosition;
    }

    public boolean isLoop() {
        return loop;
    }

    @Override
    public int getCount() {
        int count = getPageCount();
        // Example: 3 pages in loop mode report 29997.
        if (loop)
            count *= LOOP_COUNT;

        return count;
    }

    public void setItems(List<D> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setItemsArray(D[] items){
        setItems(Arrays.asList(items));
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        if (recycleDisabled){
            // 不复用缓存的View
        } else {
            // poll returns null on an empty queue, and a new view is then created.
            view = recycledViews.poll();
        }

        if (view == null){
            view = createPageView(container.getContext());
        }

        if (this instanceof ViewPager.PageTransformer){
            try{
                ((ViewPager.PageTransformer)this).transformPage(view,primaryPosition == -1 ? 0 : position - primaryPosition);
            }
            catch (Throwable e){
                ErrorLogger.reportFailure(e);
            }
        }

        List<D> pageItems = getPageItems(position);

        try {
            // A failure while binding is reported, and the view is still added.
            bindPage(view, pageItems, position);
        }
        catch (Exception e) {
            ErrorLogger.reportFailure(e);
        }

        if (itemClickListener != null){
            view.setOnClickListener(this);
            // A copy is needed because pageItems is the shared buffer that the next page
            // overwrites.
            view.setTag(R.id.style_click_wrap_data, new ArrayList<>(pageItems));
        }

        container.addView(view);
        return view;
    }

    public void setRecycleDisabled(boolean disabled) {
        this.recycleDisabled = disabled;
    }

    public void setPageSize(int pageSize){
        if (pageSize <= 0){
            pageSize = 1;
        }
        if (this.pageSize != pageSize){
            // Cached views were bound for the old page size, so they are dropped.
            recycledViews.clear();
        }
        this.pageSize = pageSize;
    }

    @Deprecated
    public void setItemClickListener(ItemClickListener<D> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setLoop(boolean isLoop){
        this.loop = isLoop;
        notifyDataSetChanged();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Unless isSameDimension passes for the view's hash code with 1000, only the tracking call
        // runs.
        if (!DeviceUtils2.isSameDimension(v.hashCode(),1000)){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        List<D> pageItems = (List<D>) v.getTag(R.id.style_click_wrap_data);
        if (pageItems == null){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (pageItems.size() == 0){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // The listener receives only the first item of the clicked page.
        if (itemClickListener != null)
            itemClickListener.onItemClick(v, pageItems.get(0));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        this.primaryPosition = position;
    }

    public interface ItemClickListener<D> {
        void onItemClick(View view, D item);
    }
}
