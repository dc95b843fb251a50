/*
 * Shows a FormChild's children as a horizontally paged carousel of book covers, three per page,
 * with an indicator beneath. getView creates one TopImageTypeHolder per inflated view, which wires
 * a ViewPager2 to a TopImageTypeAdapter and a RecyclerView indicator; bindView passes new data to
 * it. The adapter splits the children into groups of three, and each page's TopImageItemHolder
 * binds its group to three cover views with click and tracking data. When a page settles, the
 * holder reports exposure and moves the indicator selection to that page's group.
 */
package com.tormelin.zone.adapter.creator;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import click.ClickBinder;
import analytics.TrackingConstants;
import display.DisplayUtils;
import tracking.ClickTrackUtils;
import app.stat.TrackParams;
import ui.ViewUtils;
import app.viewholder.AdapterItemHolder;

import com.tormelin.ActivityUtils;
import com.tormelin.ApplicationInit;
import com.tormelin.R;
import app.text2.StringUtils;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.BookCoverLayout;
import com.tormelin.databinding.LayoutBookStoreItemTopImageItemBinding;
import com.tormelin.databinding.LayoutBookStoreItemTopImageTypeBinding;
import com.tormelin.mainutil.ListUtils;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.adapter.FormBinder;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.adapter.creator.widget.OnPageChangeCallBack2;
import com.tormelin.zone.bookstore.CommonIndicatorAdapter;
import com.tormelin.zone.search.SearchActivity;
import com.tormelin.zone.style.StyleActivity;
import com.tormelin.zone.style.view.StyleBookCoverView;

import java.util.ArrayList;
import java.util.List;

public class TopImageTypeCreator extends BaseCreator<FormChild> {
    public static final String TAG = "com.tormelin.zone.adapter.creator.v0";
    public static final int ITEMS_PER_PAGE = 3;
    public FormChild data;

    /**
     * 避免回收时造成ViewHolder创建多次, 先创建ViewHolder再进行数据绑定
     */
    @Override
    public View getView(Context context, IDrawablePullover pullover, FormChild item, View convertView, ViewGroup parent) {
        TopImageTypeHolder holder;

        // A view without a Holder tag is inflated anew, and data is cleared so bindView fills the
        // new holder even for the FormChild bound last.
        if (convertView == null || !(convertView.getTag() instanceof Holder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_book_store_item_top_image_type, null);
            holder = new TopImageTypeHolder(convertView);
            data = null;
            convertView.setTag(holder);
        } else {
            holder = (TopImageTypeHolder) convertView.getTag();
        }

        bindView(holder, item, pullover, context);

        return convertView;
    }

    public void bindView(TopImageTypeHolder holder, FormChild object, IDrawablePullover pullover, Context context) {
        // The same FormChild object as last time is not bound again, so the pager and indicator
        // are left as they are.
        if (this.data != object) {
            this.data = object;
            holder.bindData(data);
        }
    }

    /**
     * Page holder that turns one group of up to three items into cover views; setupView prepares
     * the covers and bindData fills them.
     */
    public static class TopImageItemHolder extends AdapterItemHolder<List<ProtocolData.PortalItem_BaseStyle>> {
        public final TopImageTypeAdapter parent;
        public StyleBookCoverView[] covers;

        public TopImageItemHolder(TopImageTypeAdapter parent) {
            super(0);
            this.parent = parent;
        }

        @Override
        public void bindData(View itemView, List<ProtocolData.PortalItem_BaseStyle> data) {
            // covers comes from setupView. Each slot gets the group item at its index, cast to
            // PortalItem_Style2, and a group shorter than three leaves the rest invisible: a group
            // of 2 hides the third cover.
            int size = data.size();
            int coverLenth = covers.length;

            for (int index = 0; index < coverLenth; index++) {
                ProtocolData.PortalItem_Style2 object = index < size ? (ProtocolData.PortalItem_Style2) data.get(index) : null;
                covers[index].setVisibility(object != null ? View.VISIBLE : View.INVISIBLE);
                if (object != null) {
                    covers[index].setImageUrl(object.img);
                    covers[index].setMaskImageUrl(object.maskImg);
                    covers[index].setBookName(object.title);
                    covers[index].setCorner(object.cornerMark);
                    // parent.data is the FormChild last passed to the adapter's setData.
                    FormBinder.bindFormItemClick(covers[index], parent.data, object);
                    Activity activity = ActivityUtils.getActivity(covers[index]);
                    // The tracking page name depends on the hosting activity. SearchActivity and
                    // StyleActivity each get their own position id, and StyleActivity also adds
                    // its book id. Any other activity leaves the page name null.
                    String pageName = null;
                    TrackParams.ReportParamsBuilder paramsBuilder = new TrackParams.ReportParamsBuilder();
                    paramsBuilder.params.sensorsData = object.sensorsData;
                    if (activity instanceof SearchActivity) {
                        pageName = TrackingConstants.tagRankList.positionId;
                    } else if (activity instanceof StyleActivity) {
                        pageName = TrackingConstants.similarBooks.positionId;
                        paramsBuilder.params.bookId = ((StyleActivity) activity).getBookId();
                    }
                    ClickBinder.bind(covers[index], object.href, pageName, paramsBuilder.params);
                }
            }
        }

        @Override
        public void setupView(@NonNull View itemView) {
            LayoutBookStoreItemTopImageItemBinding viewBinding = LayoutBookStoreItemTopImageItemBinding.bind(itemView);
            // One pullover is shared by all three covers of a page.
            IDrawablePullover imageDownLoader = DrawablePulloverFactory.createDrawablePullover();

            StyleBookCoverView book_1 = viewBinding.book1;
            StyleBookCoverView book_2 = viewBinding.book2;
            StyleBookCoverView book_3 = viewBinding.book3;
            covers = new StyleBookCoverView[]{
                    book_1, book_2, book_3
            };

            for (StyleBookCoverView cover : covers) {
                // Every cover uses the large cover style with its matching default cover resource.
                cover.setCoverStyle(BookCoverLayout.CoverStyle.LARGE);
                cover.setDefaultBookCoverResId(BookCoverLayout.CoverStyle.getCoverResID(BookCoverLayout.CoverStyle.LARGE));
                cover.setDrawablePullover(imageDownLoader);
            }
        }
    }

    /**
     * Holds the carousel views and their adapters for one inflated view, created once and reused
     * across binds.
     */
    public static class TopImageTypeHolder implements Holder {
        public LayoutBookStoreItemTopImageTypeBinding binding;
        public CommonIndicatorAdapter<List<ProtocolData.PortalItem_BaseStyle>> indicatorAdapter;
        public TopImageTypeAdapter pagerAdapter;
        public OnPageChangeCallBack2 pageChangeCallback;

        public TopImageTypeHolder(View convertView) {
            super();

            binding = LayoutBookStoreItemTopImageTypeBinding.bind(convertView);

            ViewPager2 page = binding.page;
            Context context = convertView.getContext();

            indicatorAdapter = new CommonIndicatorAdapter<>(context);
            indicatorAdapter.setItemWidths(
                    ViewUtils.dpToPxPlain(4),
                    DisplayUtils.dipToPxWithContext(ApplicationInit.appContext, 12)
            );

            pagerAdapter = new TopImageTypeAdapter(context);
            pageChangeCallback = new OnPageChangeCallBack2() {
                @Override
                public void onPageSettled(int position) {
                    // getItem(position) is the page's group of children, which is also the
                    // indicator's item for that page.
                    ClickTrackUtils.trackExposure(page);

                    indicatorAdapter.setSelectItem(pagerAdapter.getItem(position));
                    indicatorAdapter.updateDataSetChange();
                }
            };

            page.registerOnPageChangeCallback(pageChangeCallback);
            page.setAdapter(pagerAdapter);
            page.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

            binding.indicator.setAdapter(indicatorAdapter);
            binding.indicator.addItemDecoration(new SimpleHGapItemDecorator(
                    0,
                    DisplayUtils.dipToPxWithContext(ApplicationInit.appContext, 7),
                    0
            ));
            binding.indicator.setLayoutManager(new LinearLayoutManager(context,
                    RecyclerView.HORIZONTAL,
                    false));
        }

        public void bindData(FormChild data) {
            if (binding == null) {
                return;
            }

            // The current page is read before the adapter gets new data, so the indicator can keep
            // pointing at the same page number.
            int currentItem = binding.page.getCurrentItem();

            pagerAdapter.setData(data);

            List<List<ProtocolData.PortalItem_BaseStyle>> items = pagerAdapter.getItems();
            // The indicator gets the same group list as the pager, one indicator item per page.
            indicatorAdapter.setDataArray(items);
            pagerAdapter.updateDataSetChange();

            // The indicator shows only when there are at least two pages; a single page hides it.
            boolean hasSwitch = items.size() > 1;

            binding.indicator.setVisibility(hasSwitch ? View.VISIBLE : View.GONE);

            if (hasSwitch) {
                // The saved page number is clamped before it selects an indicator item; with three
                // pages and page 1 open it stays 1.
                currentItem = MathUtils.clamp(currentItem, 0, items.size());
                indicatorAdapter.setSelectPosition(currentItem);
                indicatorAdapter.updateDataSetChange();
            }
        }
    }

    /**
     * Pager adapter whose items are the groups of children, one group per page.
     */
    public static class TopImageTypeAdapter extends AbsRecycleViewAdapter<List<ProtocolData.PortalItem_BaseStyle>, AsyncRecycleViewHolder2<List<ProtocolData.PortalItem_BaseStyle>, TopImageItemHolder>> {
        public FormChild data;

        public TopImageTypeAdapter(Context context) {
            super(context);
            this.context = context;
        }

        /**
         * data.children must be an ArrayList, or the cast fails. It is split into groups of 3,
         * matching the three covers per page and ITEMS_PER_PAGE.
         */
        public void setData(FormChild data) {
            this.data = data;

            ArrayList<ProtocolData.PortalItem_BaseStyle> children = (ArrayList<ProtocolData.PortalItem_BaseStyle>) data.children;
            List<List<ProtocolData.PortalItem_BaseStyle>> groups = ListUtils.split(children, 3);

            setDataArray(groups);
        }

        @NonNull
        @Override
        public AsyncRecycleViewHolder2<List<ProtocolData.PortalItem_BaseStyle>, TopImageItemHolder> createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each page is 178dp tall and fills the width, and its TopImageItemHolder keeps this
            // adapter so clicks can read the adapter's FormChild.
            AsyncRecycleViewHolder2 holder = new AsyncRecycleViewHolder2<>(
                    context,
                    R.layout.layout_book_store_item_top_image_item,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    ViewUtils.dpToPxPlain(178),
                    true,
                    new TopImageItemHolder(this)
            );

            holder.setClipFlags(false, false);
            return holder;
        }
    }
}
