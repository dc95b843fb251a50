/*
 * Renders a banner carousel section: an AbsPagerAdapter-backed pager of covers, with a row of
 * indicator dots below it. The outer holder wraps a 267dp async stub and forwards bind and expose
 * calls to BookStoreS52ViewStubHolder. Once the layout inflates, that stub holder builds the
 * pager, its page listener and the indicator RecyclerView in setupView. bindData2 then feeds the
 * same banner list to both the pager adapter and the indicator adapter. The page listener keeps
 * the selected dot matched to the current page and reports exposure when a page settles, while
 * each page's ViewHolder, kept in the page's style_view_holder tag, loads the cover and handles
 * clicks.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.databinding.LayoutBookStoreS52Binding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsPagerAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;
import com.tormelin.zone.adapter.creator.widget.OnPageChangeCallBack;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import analytics.Exposable;
import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;
import app.recycle.ViewPagerUtils;
import app.util.ResourceExtractor;
import app.reader.widget.BookListItem;

//样式五十二
public class BookStoreS52ViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookListItem> {
    public BookStoreS52ViewStubHolder stubHolder;

    public BookStoreS52ViewHolder(Context context) {
        super(AsyncRecycleViewHolder.createWrappedView(context, R.layout.layout_book_store_s52, 0, AppUtils.dpToPxPlain(267), false), 0);
        stubHolder = new BookStoreS52ViewStubHolder((AsyncViewStub) findViewById(R.id.content));
    }

    @Override
    public void bindData(BookListItem data, int position) {
        stubHolder.updateData(data);
    }

    @Override
    public void expose() {
        stubHolder.expose();
    }

    public static class BookStoreS52ViewStubHolder extends AsyncViewStubHolder<BookListItem> {
        public LayoutBookStoreS52Binding binding;
        public ProtocolData.BookListViewDto currentList;
        public BookAdapter bannerAdapter;

        public IndicatorAdapter indicatorAdapter;

        public BookStoreS52ViewStubHolder(AsyncViewStub viewStub) {
            super(viewStub);
            enableKeepAlive();
        }

        @Override
        public void bindData2(View contentView, BookListItem data) {
            if (data == null)
                return;

            if (data.listData == null)
                return;

            // Reference comparison: the same list instance is not rebound, so the pager position
            // and the dots stay as they are.
            if (currentList == data.listData)
                return;

            currentList = data.listData;

            ArrayList<ProtocolData.BannerDto> banner = data.listData.banner;
            int count = banner.size();
            boolean unlimited = count > 1;
            bannerAdapter.setLoop(unlimited); // 是否支持无限 滚动
            bannerAdapter.setItems(banner);

            indicatorAdapter.setDataArray(banner);
            // Dots are hidden for zero or one banner, which is the same case where looping and
            // auto-scroll are switched off.
            binding.indicator.setVisibility(count <= 1 ? View.GONE : View.VISIBLE);

            if (count > 0) {
                // For example, pager item 5 with 2 banners gives 5 % 2 = 1, and the banner at that
                // index becomes the selected dot.
                int realPosition = MathUtils.clamp(binding.books.getCurrentItem() % count, 0, count -1);
                ProtocolData.BannerDto item = banner.get(realPosition);
                binding.books.setCurrentItem(realPosition, false /*smoothScroll*/);
                indicatorAdapter.setSelectItem(item);
            }

            // 是否自动滚动
            binding.books.setAutoScroll(unlimited);
        }

        @Override
        public void onVisible() {
            if (binding == null)
                return;
            RecyclerViewHelper.exposeViewPagerChildren(binding.books);
        }

        @Override
        public void setupView(@NonNull View inflated) {
            binding = LayoutBookStoreS52Binding.bind(inflated);

            ViewPagerUtils.setAutoScrollInterceptor(binding.books);

            getContext3();
            bannerAdapter = new BookAdapter();
            bannerAdapter.setLoop(true);
            binding.books.setAdapter(bannerAdapter);
            binding.books.setOffscreenPageLimit(1);

            binding.books.addOnPageChangeListener(new OnPageChangeCallBack() {
                @Override
                public void onPageSelected(int position) {
                    // Stores the selected position in currentPage before the dots are updated.
                    currentPage = position;

                    // getPageItems maps the pager position to the banners on that page, and those
                    // become the selected set. notifyDataSetChanged then rebinds every dot, so
                    // each holder re-checks isSelected.
                    indicatorAdapter.setSelectItems(bannerAdapter.getPageItems(position));
                    indicatorAdapter.notifyDataSetChanged();
                }

                @Override
                public void onPageSettled(int position) {
                    // Exposure runs on every settle, so both automatic and manual paging report
                    // the page that comes to rest.
                    RecyclerViewHelper.exposeViewPagerChildren(binding.books);
                }
            });

            indicatorAdapter = new IndicatorAdapter(getContext3(), 0);
            binding.indicator.setAdapter(indicatorAdapter);

            // Puts a 3dp gap between neighbouring dots.
            binding.indicator.addItemDecoration(new SimpleHGapItemDecorator(0, AppUtils.dpToPxInt(3), 0));
            binding.indicator.setLayoutManager(new LinearLayoutManager(getContext3(), RecyclerView.HORIZONTAL, false));
        }

        public static class IndicatorAdapter<D> extends AbsRecycleViewAdapter<D, IndicatorAdapter<D>.ViewHolder>{
            public IndicatorAdapter(Context context) {
                super(context);
            }

            @NonNull
            @Override
            public IndicatorAdapter<D>.ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
                Context context = parent.getContext();
                View view = new View(context);
                // Each dot is a bare View, 12dp wide and 4dp tall, created without layout
                // inflation.
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(AppUtils.dpToPxPlain(12), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 4));
                view.setLayoutParams(lp);
                GradientDrawable normal = DrawableUtils.createDrawable(context, ResourceExtractor.getColor(R.color.uniform_button_normal), 0, 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 3));
                // Combines two DrawableUtils shapes, one coloured uniform_button_normal, into a
                // state drawable whose look follows the view's selected flag set in bindData.
                Drawable selected = DrawableUtils.createSelectedStateDrawable(DrawableUtils.createDrawable(context, 0x4DB0B0B0, 0, 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 3)), normal);
                view.setBackground(selected);
                return new ViewHolder(view);
            }

            public IndicatorAdapter(Context context, int flag) {
                super(context);
            }

            public class ViewHolder extends AbsRecycleViewHolder<D>{
                public ViewHolder(View itemView) {
                    super(itemView, 0);
                }

                @Override
                public void bindData(D d, int position) {
                    // The dot's selected state comes from the adapter's isSelected check for this
                    // item, so only dots in the current selection are highlighted.
                    boolean selected = IndicatorAdapter.this.isSelected(d);
                    itemView.setSelected(selected);
                }
            }
        }
    //横向滚动样式52
    public static class BookAdapter extends AbsPagerAdapter<ProtocolData.BannerDto> {
        public BookAdapter(Context context) {
        }

        @Override
        public void bindPage(View page, List<ProtocolData.BannerDto> pageData, int position) {
            ViewHolder holder = (ViewHolder) page.getTag(R.id.style_view_holder);
            // Only the first banner of a page is bound; an empty page list leaves the view showing
            // whatever it held before.
            if (!pageData.isEmpty()){
                holder.bindData(pageData.get(0));
            }
        }

        @Override
        public View createPageView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.book_store_s52_item, null, false);
            // The holder is stored on the page view so that bindPage can fetch it without looking
            // up views again.
            view.setTag(R.id.style_view_holder, new ViewHolder(view));
            return view;
        }

        public BookAdapter() {
        }

        public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.BannerDto> implements Exposable {
            public ImageView coverView;

            public ViewHolder(View itemView) {
                super(itemView, 0);
                Context context = itemView.getContext();

                coverView = itemView.findViewById(R.id.cover);
                coverView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (AppUtils.checkDeviceFlag(v.getId(), 800)) {
                            // The click opens the banner bound to this holder through getData(),
                            // not the one stored in the cover's tag.
                            BookStoreS5ViewHolder.onBannerClick(itemView, getData());
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        } else {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }
                });
            }

            @Override
            public void expose() {
                // Exposure reporting is delegated to BookStoreS5ViewHolder with this page's bound
                // banner.
                BookStoreS5ViewHolder.onBannerExpose(itemView, getData());
            }

            @Override
            public void bindData(ProtocolData.BannerDto dto, int position) {
                if (coverView == null) {
                    return;
                }

                DrawablePulloverFactory.createDrawablePullover().pullForImageView(dto.img, R.drawable.default_special_cover, coverView);

                // Tags the cover with its banner under style_click_wrap_data, the same key the S51
                // click listeners read.
                coverView.setTag(R.id.style_click_wrap_data, dto);
            }
        }
    }
}
}
