/*
 * Shows a banner carousel whose background image follows the selected banner, plus a row of
 * indicators. Each banner page has a cover, title, subtitle and optional tag chips. The outer
 * holder hands binding and exposure to an async stub holder. That stub holder fills a pager
 * adapter and an indicator adapter from the list's banners and keeps the page index, indicator
 * selection and background image in step. Page clicks and exposures go through the two static
 * helpers, which send tracking events and dispatch the banner's href.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.StyleApplier;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.view.ImageLoader2;
import com.tormelin.databinding.LayoutBookStoreS5Binding;
import com.tormelin.databinding.LayoutBookStoreS5ItemBinding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.ReadSettings;
import com.tormelin.zone.adapter.AbsPagerAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;
import com.tormelin.zone.adapter.creator.widget.OnPageChangeCallBack;
import com.tormelin.zone.ndaction.ActionHandler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiaofeng.flowlayoutmanager.Alignment;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import app.device.DeviceUtils2;
import app.reader.widget.BookListItem;
import app.data.AppUtils;
import app.recycle.DrawableUtils;
import app.recycle.ViewPagerUtils;
import app.text2.StringUtils;
import tracking.ClickTrackUtils;
import app.stat.TrackParams;
import app.util.ActionDispatcher;
import app.util.ResourceExtractor;

import analytics.EventTracker;
import analytics.Exposable;
import analytics.TrackingConstants;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * banner 和 tag列表
 */
public class BookStoreS5ViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookListItem> {

    /**
     * Owns the async-inflated content; bindData and expose only forward to it, so all view work
     * happens inside this stub holder.
     */
    public BookStoreS5ViewStubHolder stubHolder;

    public BookStoreS5ViewHolder(Context context) {
        // The wrapped view is created with a fixed 291dp height, so the item keeps its size before
        // the stub content is inflated.
        super(AsyncRecycleViewHolder.createWrappedView(context, R.layout.layout_book_store_s5, 0, AppUtils.dpToPxPlain(291), false), 0);

        this.stubHolder = new BookStoreS5ViewStubHolder(findViewById(R.id.content));
    }

    /**
     * Returns early on a null banner or view. A click event with the banner's tracking data is
     * sent only when the href yields a book id. The view event and the href dispatch then run for
     * every non-null banner.
     */
    public static void onBannerClick(View view, ProtocolData.BannerDto data) {
        if (data == null)
            return;
        if (view == null)
            return;

        String bookId = ActionHandler.getBookId(data.href);
        if (!StringUtils.isEmpty(bookId)) {
            TrackParams params = new TrackParams.ReportParamsBuilder().params;
            params.sensorsData = data.sensorsData;
            ClickTrackUtils.sendClickTrack(view.getContext(), bookId, TrackingConstants.bannerSlot.positionId, params);
        }

        EventTracker.trackViewSimpleEvent(view, null, data.sensorsData, TrackingConstants.bannerSlot.positionId);
        ActionDispatcher.executeForViewWithCallback(view, data.href, null);
    }

    /**
     * Sends two reports: a consumption event only when the href yields a book id, and a display
     * event for every non-null banner and view.
     */
    public static void onBannerExpose(View view, ProtocolData.BannerDto data) {
        if (view == null)
            return;
        if (data == null)
            return;

        String bookId = ActionHandler.getBookId(data.href);

        if (!StringUtils.isEmpty(bookId)) {
            // 消耗埋点
            EventTracker.trackViewEventChecked(view, bookId, data.sensorsData, TrackingConstants.bannerSlot.positionId, true, null);
        }
        // 展现埋点
        EventTracker.trackListItemIfNeeded(view, data.sensorsData, 0, TrackingConstants.bannerSlot.positionId, true);
    }

    @Override
    public void bindData(BookListItem data, int position) {
        stubHolder.updateData(data);
    }

    @Override
    public void expose() {
        stubHolder.expose();
    }

    public static class BookStoreS5ViewStubHolder extends AsyncViewStubHolder<BookListItem> {

        public LayoutBookStoreS5Binding binding;
        public BookAdapter bookAdapter;
        public CommonIndicatorAdapter<ProtocolData.BannerDto> indicatorAdapter;

        public ProtocolData.BookListViewDto bookListData;

        private String bannerImageUrl;

        public BookStoreS5ViewStubHolder(AsyncViewStub stub) {
            super(stub);
            enableKeepAlive();
        }

        /**
         * Returns without binding in three cases: data is null, the views have not been set up yet
         * (binding is null), or the same listData object is already shown.
         */
        @Override
        public void bindData(View contentView, BookListItem data) {
            if (data == null) {
                return;
            }

            if (binding == null) {
                return;
            }

            // An identity check, not equals: a new list object with equal content is rebound,
            // while the same object changed in place is skipped.
            if (bookListData == data.listData) {
                return;
            }

            bookListData = data.listData;
            ArrayList<ProtocolData.BannerDto> list = data.listData.banner;

            //适配器绑定数据
            bookAdapter.setItems(list);
            //设置轮播图属性
            int size = list.size();
            // With one banner or none, looping, auto scroll and the indicator row are all turned
            // off below.
            boolean isCyclic = size > 1;
            ProtocolData.BannerDto selectBannerDto = null;
            if (size > 0) {
                // Keeps the current page when the list is replaced, wrapped into the new size; for
                // example, a current item of 7 with 3 banners gives 7 % 3 = 1. The clamp pulls any
                // negative remainder up to 0. With an empty list, no page is set, the background
                // is not reloaded, and the indicator gets a null selection.
                int currentItem = MathUtils.clamp(binding.books.getCurrentItem() % size, 0, size - 1);
                selectBannerDto = list.get(currentItem);
                binding.books.setCurrentItem(currentItem,false);
                loadBannerImage(binding.bg, selectBannerDto);
            }
            indicatorAdapter.setDataArray(list, selectBannerDto);
            bookAdapter.setLoop(size > 1);

            binding.indicator.setVisibility(size > 1 ? View.VISIBLE : View.GONE);
            binding.books.setAutoScroll(isCyclic);
        }

        /**
         * Scales the image uniformly so the bitmap's width matches the view's width. For example,
         * a 1080px-wide view and a 540px bitmap give a scale of 2.0 on both axes, which keeps the
         * aspect ratio. Null bitmaps are ignored.
         */
        public final void setBannerBitmap(Bitmap b) {
            if (b == null)
                return;

            ImageView bgImgView = binding.bg;

            Matrix matrix = bgImgView.getImageMatrix();
            matrix.reset();
            float scale = (float) bgImgView.getWidth() / b.getWidth();

            matrix.postScale(scale, scale);
            bgImgView.setImageMatrix(matrix);
            bgImgView.setImageBitmap(b);
        }

        /**
         * Clears the background, records the URL as the holder's latest request, and pulls the
         * bitmap asynchronously. A failed pull leaves the background cleared.
         */
        public final void loadBannerImage(ImageView bgImgView, ProtocolData.BannerDto selectBannerDto) {
            Context ctx = bgImgView.getContext();
            // 先清空
            bgImgView.setImageResource(0);

            String imageUrl = selectBannerDto.img;
            // The newest requested URL; callbacks from older requests compare against it and drop
            // their bitmap.
            bannerImageUrl = imageUrl;
            // The callback holds the holder only weakly, so a pending image request does not keep
            // a recycled holder alive.
            WeakReference<BookStoreS5ViewStubHolder> holderRef = new WeakReference<>(this);
            DrawablePulloverFactory.createDrawablePullover().pullDrawable(ctx, imageUrl, new IDrawablePullover.OnPullDrawableAdapter() {
                @Override
                public void onFail(String url, int requestType, String message) {

                }

                @Override
                public void onPulled(int requestType, Bitmap b, String url) {
                    if (b == null)
                        return;
                    // Checks the returned url against the one requested for this call and the
                    // latest one requested by the holder, since several requests can be in flight
                    // while the user swipes.
                    if (!imageUrl.equals(url))
                        return;
                    BookStoreS5ViewStubHolder holder = holderRef.get();
                    if (holder != null && imageUrl.equals(holder.bannerImageUrl))
                        holder.setBannerBitmap(b);
                }
            });
        }

        /**
         * Re-sends exposure for the pager's visible children each time the content becomes
         * visible, provided the views exist.
         */
        @Override
        public void onVisible() {
            if (binding != null)
                RecyclerViewHelper.exposeViewPagerChildren(binding.books);
        }

        /**
         * Creates the binding and both adapters that bindData relies on. Until this runs, bindData
         * returns early because binding is null.
         */
        @Override
        public void setupView(@NonNull View view) {
            binding = LayoutBookStoreS5Binding.bind(view);

            Context context = view.getContext();

            bookAdapter = new BookAdapter(context);
            binding.books.setAdapter(bookAdapter);
            // Keeps one page on each side of the current page alive.
            binding.books.setOffscreenPageLimit(1);

            indicatorAdapter = new CommonIndicatorAdapter<>(context);
            binding.indicator.setAdapter(indicatorAdapter);

            ViewPagerUtils.setAutoScrollInterceptor(binding.books);

            // Adds a 3dp spacing decoration to the indicator items, which are laid out in one
            // horizontal row.
            SimpleHGapItemDecorator space = new SimpleHGapItemDecorator(0, AppUtils.dpToPxInt(3f), 0);
            binding.indicator.addItemDecoration(space);
            binding.indicator.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

            // A settled page triggers exposure of the visible pages. A selected page records
            // currentPage and moves the indicator and background to that page's first banner.
            binding.books.addOnPageChangeListener(new OnPageChangeCallBack() {
                @Override
                public void onPageSettled(int position) {
                    RecyclerViewHelper.exposeViewPagerChildren(binding.books);
                }

                @Override
                public void onPageSelected(int position) {
                    currentPage = position;
                    // Ignores positions outside the adapter's count, so a stale callback after the
                    // list shrinks does not index past the data.
                    if (position >= 0 && position < bookAdapter.getCount()) {
                        List<ProtocolData.BannerDto> pageData = bookAdapter.getPageItems(position);
                        if (!pageData.isEmpty()) {
                            ProtocolData.BannerDto bannerDto = pageData.get(0);
                            if (bannerDto != null) {
                                // The indicator is redrawn only when setSelectItem reports that
                                // the selection changed; the background is reloaded either way.
                                if (indicatorAdapter.setSelectItem(bannerDto))
                                    indicatorAdapter.notifyDataSetChanged();
                                loadBannerImage(binding.bg, bannerDto);
                            }
                        }
                    }
                }
            });
        }

        /**
         * Pager adapter whose page views each carry their view holder in the style_view_holder
         * tag, so bindPage can find it again. Each page receives a list, but only its first banner
         * is shown.
         */
        public static class BookAdapter extends AbsPagerAdapter<ProtocolData.BannerDto> {

            public BookAdapter(Context context) {
            }

            @Override
            public View createPageView(Context context) {
                RecyclerView.ViewHolder holder = new ViewHolder(context);
                holder.itemView.setTag(R.id.style_view_holder, holder);
                return holder.itemView;
            }

            @Override
            public void bindPage(View view, List<ProtocolData.BannerDto> list, int position) {
                ViewHolder holder = (ViewHolder) view.getTag(R.id.style_view_holder);
                // An empty page list leaves the page showing whatever it was last bound to.
                if (!list.isEmpty()) {
                    holder.bindData(list.get(0));
                }
            }

            /**
             * One carousel page: a click opens the banner through onBannerClick, and exposure
             * reports it through onBannerExpose.
             */
            public static class ViewHolder extends AsyncRecycleViewHolder<ProtocolData.BannerDto, BannerItemViewStubHolder> implements View.OnClickListener, Exposable {

                public ViewHolder(@NonNull Context ctx) {
                    // Page content is inflated asynchronously into a 145dp-tall view.
                    super(ctx, R.layout.layout_book_store_s5_item, AppUtils.dpToPxPlain(145));
                    itemView.setOnClickListener(this);
                }

                @Override
                public BannerItemViewStubHolder createBinder(AsyncViewStub stub) {
                    return new BannerItemViewStubHolder(stub);
                }

                @Override
                public void bindData(ProtocolData.BannerDto data, int position) {
                    ((BannerItemViewStubHolder) binder).updateData(data);
                }

                @Override
                public void expose() {
                    super.expose();

                    // Reports the banner's display after the base exposure logic has run.
                    onBannerExpose(itemView, getData());
                }

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The banner action and click tracking run only when this check on the view id
                    // passes; the auto-track call below runs on every click.
                    if (AppUtils.checkDeviceFlag(v.getId(), 800)) {
                        BookStoreS5ViewHolder.onBannerClick(itemView, getData());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }

            /**
             * Binds one banner's cover, tag chips, title and subtitle into the inflated page
             * layout.
             */
            public static class BannerItemViewStubHolder extends AsyncViewStubHolder<ProtocolData.BannerDto> {

                public TagAdapter tagAdapter;
                public LayoutBookStoreS5ItemBinding binding;

                public BannerItemViewStubHolder(AsyncViewStub stub) {
                    super(stub);
                    this.enableKeepAlive();
                }

                @Override
                public void bindData(View itemRoot, ProtocolData.BannerDto data) {
                    ImageLoader2.display(binding.cover, data.img, null);

                    ArrayList<ProtocolData.BannerTagDto> tagItems = data.tagItems;
                    // Tags are hidden when the list is null or empty. A hidden tag adapter keeps
                    // its previous items, which are not shown.
                    boolean hasTag = tagItems != null && !tagItems.isEmpty();
                    binding.tags.setVisibility(hasTag ? View.VISIBLE : View.GONE);
                    if (hasTag)
                        tagAdapter.setDataArray(data.tagItems);

                    binding.name.setText(data.title);
                    binding.msg.setText(data.subTitle);
                }

                @Override
                public void setupView(@NonNull View view) {
                    binding = LayoutBookStoreS5ItemBinding.bind(view);
                    Context context = view.getContext();

                    binding.cover.setRotate(-1);

                    // Lays out the tag chips left-aligned, wrapping onto new lines, and measures
                    // the tags list to fit its content.
                    FlowLayoutManager layoutManager = new FlowLayoutManager();
                    layoutManager.setAlignment(Alignment.LEFT);
                    layoutManager.setAutoMeasureEnabled(true);

                    binding.tags.setLayoutManager(layoutManager);

                    SimpleHGapItemDecorator space = new SimpleHGapItemDecorator(0, AppUtils.dpToPxInt(6), 0);
                    binding.tags.addItemDecoration(space);

                    tagAdapter = new TagAdapter(context);
                    binding.tags.setAdapter(tagAdapter);

                }
            }
        }
    }

    /**
     * Adapter for the tag chips under a banner. Each chip is inflated from style_100_book_tag and
     * shows an icon and a name.
     */
    public static class TagAdapter extends AbsRecycleViewAdapter<ProtocolData.BannerTagDto, TagAdapter.ViewHolder> {

        public TagAdapter(Context ctx) {
            super(ctx);
        }

        @NonNull
        @Override
        public ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.style_100_book_tag, parent, false);
            return new ViewHolder(view);
        }

        public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.BannerTagDto> {

            public ImageView icon;
            public TextView name;

            /**
             * The background drawable and the night style are applied once, when the holder is
             * created. bindData only changes the icon and the text, so the night mode in effect at
             * creation stays on the holder.
             */
            public ViewHolder(@NonNull View itemView) {
                super(itemView, 0);
                icon = itemView.findViewById(R.id.icon);
                name = itemView.findViewById(R.id.name);

                Context ctx = itemView.getContext();

                boolean lnm = ReadSettings.getInstance().isNightMode();

                Drawable bgDrawable = DrawableUtils.createDrawable(ctx, 0, ResourceExtractor.getColor(R.color.uniform_button_normal)
                        , AppUtils.dpToPxPlain(.67F), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 12));

                itemView.setBackground(bgDrawable);
                StyleApplier.applyNightStyle(itemView, lnm);
            }

            @Override
            public void bindData(ProtocolData.BannerTagDto data, int position) {
                // Loads the tag icon straight into the ImageView through the drawable pullover.
                DrawablePulloverFactory.createDrawablePullover().pullForImageView(data.icon, icon);
                name.setText(data.name);
            }
        }
    }
}
