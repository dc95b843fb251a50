/*
 * Shows the child items of a FormChild as swipeable image pages in one ViewPager row inside a
 * list. getView builds the pager on first use, or rebinds a recycled one, and sizes it through
 * applyPagerHeight and isTargetStyle. The selected page is kept in item.form.index, so a newly
 * built pager reopens on it. The inner PagerAdapter turns each child without a gdsId into an
 * ImageView through obtainImageViewAt, createImageView and bindImage. destroyItem hands released
 * views back to the creator's recycledImages list or to recycledViewsByType, and every page tap
 * goes through one shared clickListener that forwards the item's href to the form's style view.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.ImageOptions;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData.PortalItem_BaseStyle;
import com.tormelin.netprotocol.ProtocolData.PortalItem_Style1;
import com.tormelin.utilfile.netprotocol.ProtocolDataUtils;
import com.tormelin.zone.BookStoreActivity;
import com.tormelin.zone.adapter.FormChild;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import app.device.DeviceUtils2;
import app.text2.StringUtils;
import app.data.AppUtils;

/**
 * 三方的运营位
 */
public class ThirdAdItemCreator extends BaseCreator<FormChild> {

    public final static String TAG = ThirdAdItemCreator.class.getName();

    /**
     * The FormChild bound last. getView compares it by reference to skip rebinding, and the
     * page-change and click listeners read its form and styleView.
     */
    public FormChild item;
    /**
     * gdsType value that isTargetStyle compares against when there is a single child; a match
     * selects the taller 260dp pager.
     */
    public int targetGdsType = 5;
    /**
     * Released pages whose tag has an empty gdsId. createImageView takes views from the end of
     * this list before it allocates new ones, and every adapter built by this creator shares the
     * list because the adapters are inner classes.
     */
    public List<ImageView> recycledImages = new ArrayList<>(2);
    /**
     * Released pages whose tag carries a gdsId, grouped by gdsType. destroyItem creates each
     * type's list the first time a view of that type is released.
     */
    public SparseArray<List<View>> recycledViewsByType = new SparseArray<>();

    public ThirdAdItemCreator(){
        super();
    }

    /**
     * Changes only the height of the passed params, 260dp for the target style and 130dp
     * otherwise, and returns the same object so it can be reapplied to a recycled pager.
     */
    public AbsListView.LayoutParams applyPagerHeight(Context context,AbsListView.LayoutParams layoutParams,boolean isTarget){
        if(isTarget){
            layoutParams.height = AppUtils.dpToPxPlain(260f);
        }else{
            layoutParams.height = AppUtils.dpToPxPlain(130f);
        }
        return layoutParams;
    }

    /**
     * Width matches the parent; applyPagerHeight replaces the WRAP_CONTENT height at once.
     */
    public AbsListView.LayoutParams createPagerLayoutParams(Context context,boolean isTarget){
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        return applyPagerHeight(context,params,isTarget);
    }
    /**
     * Returns the given view untouched when it exists and this same FormChild is still bound. A
     * recycled view must be a ViewPager with AbsListView params; it gets the new items and a new
     * height. Otherwise a new pager is built.
     */
    @Override
    public View getView(Context context, IDrawablePullover p, FormChild data, View view, ViewGroup parent) {
        if (this.item != data || view==null) {
            this.item = data;
            // The adapter keeps this exact list reference, because setItems and the field
            // assignment below store it without copying.
            ArrayList<PortalItem_BaseStyle> items = (ArrayList<PortalItem_BaseStyle>) data.children;

            ViewPager viewPager;
            if (view!=null) {
                viewPager = (ViewPager)view;
                //处理adapter去更新缓存
                PagerAdapter adapter = viewPager.getAdapter();
                // Only an adapter of this type gets its items replaced. The height is recomputed
                // because the new data may switch between target and normal style.
                // notifyDataSetChanged, together with getItemPosition returning POSITION_NONE,
                // rebuilds every page.
                if (adapter instanceof  WinAdFormViewPagerAdapter) {
                    ((WinAdFormViewPagerAdapter)adapter).setItems(items);
                }
                viewPager.setLayoutParams(applyPagerHeight(context,(AbsListView.LayoutParams) viewPager.getLayoutParams(),isTargetStyle(items)));
                adapter.notifyDataSetChanged();
            } else {
                viewPager = new ViewPager(context);
                viewPager.setLayoutParams(createPagerLayoutParams(context,isTargetStyle(items)));
                items.size();

                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Records the page on the shared form so that a pager built later for the
                        // same form restores it.
                        ThirdAdItemCreator.this.item.form.index = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                WinAdFormViewPagerAdapter adapter = new WinAdFormViewPagerAdapter(context, p);
                adapter.items = items;
                viewPager.setAdapter(adapter);

                // Restores the remembered page. Both branches call setCurrentItem; 0 is used when
                // nothing was stored.
                int index = this.item.form.index;
                if (index != 0) {
                    viewPager.setCurrentItem(index);
                } else {
                    viewPager.setCurrentItem(0);
                }

                view = viewPager;
            }
        }
        return view;
    }

    /**
     * Example: a list holding one Style1 item with gdsType 5 gives true, so the pager is 260dp; a
     * list of two items gives false, so it is 130dp. items.get(0) runs first, so the list needs at
     * least one element.
     */
    public boolean isTargetStyle(List<PortalItem_BaseStyle> items){
        PortalItem_BaseStyle data = items.get(0);
        return items.size() <= 1 && data != null && data instanceof PortalItem_Style1 && ((PortalItem_Style1) data).gdsType == targetGdsType;
    }

    /**
     * True only for a single Style1 child whose gdsId is non-empty; every other case falls to the
     * false branch.
     */
    public boolean hasGdsId(List<PortalItem_BaseStyle> items){
        PortalItem_BaseStyle data = items.get(0);
        return items.size() <= 1 && data != null && data instanceof PortalItem_Style1 ? (!TextUtils.isEmpty(((PortalItem_Style1) data).gdsId)) : false;
    }

    public class WinAdAdapterHolder implements Holder{
        public WinAdFormViewPagerAdapter adapter;
    }

    /**
     * Builds the pages from items and draws on, and refills, the enclosing creator's recycle
     * pools.
     */
    public class WinAdFormViewPagerAdapter extends PagerAdapter {

        public Context context;
        public IDrawablePullover pullover;
        public ArrayList<PortalItem_BaseStyle> items;

        public WinAdFormViewPagerAdapter(Context context, IDrawablePullover pullover) {
            super();
            this.context = context;
            this.pullover = pullover;
        }

        public void setItems(ArrayList<PortalItem_BaseStyle> items) {
            this.items = (ArrayList<PortalItem_BaseStyle>) items;
        }


        @Override
        public int getCount() {
            // items must be set before the pager asks for the count; getView assigns it right
            // after construction.
            return items.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Out-of-range positions and an empty list produce no page. A null result also comes
            // back for entries that obtainImageViewAt rejects.
            if(items == null || items.isEmpty() || position<0 || position>=items.size()){
                return null;
            }

            View view = obtainImageViewAt(position, items);
            if(view!=null) {
                container.addView(view);
                return view;
            }

            return null;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager destroy and re-instantiate every page on
            // notifyDataSetChanged, which is how a setItems call becomes visible.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Sorts the removed view by its tag. A Style1 tag with an empty gdsId sends an
            // ImageView to recycledImages, and a non-empty gdsId puts the view in its gdsType
            // list. A view with any other tag is only removed.
            if (object== null || !(object instanceof View)) {
                return;
            }
            View view = (View)object;

            container.removeView(view);
            if (view.getTag() instanceof PortalItem_Style1) {
                PortalItem_Style1 data = (PortalItem_Style1)view.getTag();
                if (StringUtils.isEmpty(data.gdsId)) {
                    if (view instanceof ImageView) {
                        recycledImages.add((ImageView) view);
                    }
                } else {
                    List<View> recycledViews = recycledViewsByType.get(data.gdsType);
                    if (recycledViews == null) {
                        recycledViews = new ArrayList<>();
                        recycledViewsByType.put(data.gdsType,recycledViews);
                    }
                    recycledViews.add(view);
                }
            }

        }

        /**
         * Returns null past the end, for null or non-Style1 entries, and for entries with a gdsId,
         * so only plain image items become pages. Negative positions are filtered earlier by
         * instantiateItem.
         */
        public final View obtainImageViewAt(int position,  ArrayList<PortalItem_BaseStyle> items){
            if(items == null || items.isEmpty() || position>=items.size()){
                return null;
            }

            PortalItem_BaseStyle data = items.get(position);

            if(data == null || !(data instanceof PortalItem_Style1) || !TextUtils.isEmpty(((PortalItem_Style1) data).gdsId)){
                return null;
            }

            return createImageView((PortalItem_Style1)data);
        }

        /**
         * With the canNotChange flag on, the image keeps MATRIX scaling and is pushed right by
         * 30dp of left padding, rounded by adding 0.5; otherwise FIT_XY stretches it. Padding is
         * set in both cases, so a recycled view drops its old padding. The tag set here is what
         * clickListener and destroyItem read.
         */
        public final void bindImage(ImageView image,PortalItem_Style1 data){
            //设置图片填充样式
            int sLeft = 0;
            if (ProtocolDataUtils.isFlagOn(data.canNotChange)) {
                sLeft = (int) (AppUtils.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0F) + 0.5);
                image.setScaleType(ImageView.ScaleType.MATRIX);
            } else {
                image.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            image.setPadding(sLeft,0,0,0);

            //设置图片
            pullover.pullForImageView(data.img, ImageOptions.create(), image);
            image.setOnClickListener(clickListener);
            image.setTag(data);
        }

        public final View createImageView(PortalItem_Style1 data){
            ImageView image = null;
            // Reuses the most recently released ImageView. bindImage then resets its scale type,
            // padding, image, listener and tag.
            if(recycledImages.size()>0){
                image = recycledImages.remove(recycledImages.size()-1);

            }
            if(image==null){
                image = new ImageView(context);
            }
            image.setTag(data);

            bindImage(image,data);

            return image;
        }

        /**
         * One listener serves every page. Each check breaks out of the do-while(false) instead of
         * returning, so trackViewOnClick still runs. The click goes on only if checkDeviceFlag and
         * isSameDimension both pass for the view's hash code with 1000 and the view carries a tag.
         */
        public View.OnClickListener clickListener  = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                do {
                    if (!AppUtils.checkDeviceFlag(view.hashCode(), 1000)) {
                        break;
                    }

                    PortalItem_BaseStyle vtag = (PortalItem_BaseStyle) view.getTag();
                    if (vtag == null) {
                        break;
                    }

                    if (!DeviceUtils2.isSameDimension(view.hashCode(), 1000)) {
                        break;
                    }

                    Context thisContext = WinAdFormViewPagerAdapter.this.context;
                    if (thisContext instanceof BookStoreActivity) {
                        int selectedIndex = BookStoreActivity.selectedTabIndex;
                    }

                    ThirdAdItemCreator creator = ThirdAdItemCreator.this;
                    // The href is forwarded only when the bound FormChild has a click listener.
                    // The dispatch itself goes through its styleView with the WIN_AD form style.
                    if (creator.item.clickListener != null) {
                        String href = ProtocolDataUtils.getHref(vtag);

                        creator.item.styleView.onStyleClick(NdDataConst.FormStyle.WIN_AD, href, view, null);
                    }
                } while (false);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        };

    }
}
