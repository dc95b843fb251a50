/*
 * Renders a banner carousel section in a ViewPager2, with a title and subtitle under the pages,
 * and advances the pages on a timer. The outer holder only wraps a 217dp async stub and forwards
 * bind and expose calls to BookStoreS51ViewStubHolder. Once the stub inflates, setupView builds
 * the binding, the adapter, the click and page callbacks and the auto-scroll Runnable. Every later
 * method checks binding first, because data or visibility can arrive before inflation. bindData2
 * loads the banners, the page callback keeps the text matched to the settled page, and
 * AutoScrollHelper calls onExpose to start or stop the self-rescheduling scroll task.
 */
package com.tormelin.zone.bookstore;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.databinding.LayoutBookStoreS51Binding;
import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.AutoScrollHelper;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;
import com.tormelin.zone.adapter.creator.widget.OnPageChangeCallBack2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import analytics.Exposable;
import app.data.AppUtils;
import app.device.ActivityRunner;
import app.recycle.ViewPagerUtils;
import app.reader.widget.BookListItem;

//自定义样式，轮播式
public class BookStoreS51ViewHolder extends BookStoreChannelAdapter.ViewHolder2<BookListItem> {
    public BookStoreS51ViewStubHolder stubHolder;

    public BookStoreS51ViewHolder(Context context) {
        super(AsyncRecycleViewHolder.createWrappedView(context, R.layout.layout_book_store_s51, 0, AppUtils.dpToPxPlain(217), false), 0);
        stubHolder = new BookStoreS51ViewStubHolder((AsyncViewStub) findViewById(R.id.content), 0);
    }

    @Override
    public void bindData(BookListItem data, int position) {
        stubHolder.updateData(data);
    }

    @Override
    public void expose() {
        stubHolder.expose();
    }

    public static class BookStoreS51ViewStubHolder extends AsyncViewStubHolder<BookListItem> implements AutoScrollHelper.ExposeListener {
        public LayoutBookStoreS51Binding binding;
        /**
         * Last bound list, compared by reference in bindData2, so rebinding the same list instance
         * keeps the current page and text untouched.
         */
        public ProtocolData.BookListViewDto currentList;

        public BookAdapter bannerAdapter;
        /**
         * Created in setupView. Each run advances one page and posts itself again through
         * scheduleNextBanner; onExpose removes any pending post before starting a new one, which
         * keeps a single chain.
         */
        public Runnable autoScrollTask;

        public BookStoreS51ViewStubHolder(AsyncViewStub viewStub) {
            super(viewStub);
        }

        @Override
        public void bindData2(View contentView, BookListItem data) {
            if (data == null)
                return;

            if (data.listData == null)
                return;

            if (currentList == data.listData)
                return;

            currentList = data.listData;

            ArrayList<ProtocolData.BannerDto> banner = data.listData.banner;
            bannerAdapter.setDataArray(banner);
            int realPageCount = banner.size();
            // Looping is turned on only with two or more banners; a single banner stays a plain
            // one-page pager.
            boolean unlimited = realPageCount > 1;
            bannerAdapter.setUnlimited(unlimited);
            if (realPageCount > 0) {
                // Maps the pager's current index into the new list. For example, current item 7
                // with 3 banners gives 7 % 3 = 1, and the clamp keeps the result within
                // 0..count-1.
                int realPosition = MathUtils.clamp(binding.books.getCurrentItem() % realPageCount, 0, realPageCount -1);
                // Setting the adapter again before setCurrentItem makes ViewPager2 rebuild its
                // pages for the new banner list.
                binding.books.setAdapter(bannerAdapter);
                binding.books.setCurrentItem(realPosition, false);
                // The page callback reacts only to settled pages, so the text for the restored
                // page is written directly here.
                bindBannerText(bannerAdapter.getItem(realPosition));
            }
        }

        @Override
        public void onVisible() {
            if (binding == null)
                return;

            // The exposure pass waits until the host view is attached, then RecyclerViewHelper
            // reports the pager's current children.
            ActivityRunner.runWhenAttached(getHostView(), new Runnable() {
                @Override
                public void run() {
                    RecyclerViewHelper.exposeViewPager2Children(binding.books);
                }
            });
        }

        @Override
        public void setupView(@NonNull View inflated) {
            binding = LayoutBookStoreS51Binding.bind(inflated);

            ViewPagerUtils.disableViewPagerParentScroll(binding.books);

            bannerAdapter = new BookAdapter(getContext3(), 0);
            bannerAdapter.setUnlimited(true);
            binding.books.setAdapter(bannerAdapter);
            // One offscreen page on each side keeps the neighbouring banners laid out, and these
            // are the pages the transformer scales and fades around the current one.
            binding.books.setOffscreenPageLimit(1);
            binding.books.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

            bannerAdapter.setItemClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // checkDeviceFlag, given the view id and 800, gates the click. Tracking runs
                    // on every path, but onBannerClick runs only when the gate passes and a banner
                    // is tagged.
                    if (AppUtils.checkDeviceFlag(v.getId(), 800)) {
                        // The banner comes from the clicked view's style_click_wrap_data tag; a
                        // tag of any other type gives null, and then only the click is tracked.
                        Object tag = v.getTag(R.id.style_click_wrap_data);
                        ProtocolData.BannerDto banner = tag instanceof ProtocolData.BannerDto ? (ProtocolData.BannerDto) tag : null;
                        if (banner == null) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        } else {
                            BookStoreS5ViewHolder.onBannerClick(v, banner);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    } else {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
            });

            binding.books.registerOnPageChangeCallback(new OnPageChangeCallBack2() {
                @Override
                public void onPageSettled(int position) {
                    if (bannerAdapter == null)
                        return;

                    // getItem resolves the settled pager position to a banner; a null result
                    // leaves the title and subtitle unchanged.
                    ProtocolData.BannerDto banner = bannerAdapter.getItem(position);
                    if (banner == null)
                        return;

                    bindBannerText(banner);
                }
            });

            binding.name.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (AppUtils.checkDeviceFlag(v.getId(), 800)) {
                        // In this file, the name view's tag is set only by bindBannerText, and
                        // always to a BannerDto, so the tag is cast directly.
                        ProtocolData.BannerDto banner = (ProtocolData.BannerDto) v.getTag(R.id.style_click_wrap_data);
                        if (banner == null) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        } else {
                            BookStoreS5ViewHolder.onBannerClick(v, banner);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    } else {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }

                }
            });

            // The adapter itself is the page transformer, so scale, offset and alpha come from
            // BookAdapter.transformPage.
            binding.books.setPageTransformer(bannerAdapter);

            autoScrollTask = new Runnable() {
                @Override
                public void run() {
                    if (binding == null) {
                        return;
                    }
                    ViewPager2 viewPager = binding.books;
                    AbsRecycleViewAdapter<ProtocolData.BannerDto, ?> adapter = bannerAdapter;
                    if(adapter == null)
                        return;

                    int pagerCount = adapter.getItemCount();

                    if (pagerCount <= 1) {
                        // 只有一个item时不滚动
                        return;
                    }

                    int realItem = viewPager.getCurrentItem();
                    // Trace: with 4 items and current item 3, the next index is (3 + 1) % 4 = 0,
                    // and setCurrentItem animates to it.
                    int nextItemIndex = (realItem + 1) % pagerCount; // 考虑最后一项，轮转到第一项

                    viewPager.setCurrentItem(nextItemIndex, true);

                    // Each step schedules the next, so auto-scroll continues until
                    // onExpose(false) removes the callback.
                    scheduleNextBanner();
                }
            };

            // AutoScrollHelper is given this holder as its listener and calls onExpose
            // on it.
            new AutoScrollHelper(binding.books, this);
        }

        /**
         * Removes every pending post of the task first, so repeated calls leave at most one
         * scheduled step. Only enabled = true posts a new one, so onExpose(false) simply stops
         * scrolling.
         */
        @Override
        public void onExpose(boolean enabled) {
            if (binding == null) {
                return;
            }
            if (autoScrollTask == null) {
                return;
            }
            binding.books.removeCallbacks(autoScrollTask);
            if (enabled) {
                startAutoScroll(this);
            }
        }

        public BookStoreS51ViewStubHolder(AsyncViewStub viewStub, int flag) {
            super(viewStub);
        }

        /**
         * Schedules only the first step; its delay comes from the banner currently shown.
         */
        public static void startAutoScroll(BookStoreS51ViewStubHolder holder) {
            holder.scheduleNextBanner();
        }

        public static void bindBanner(BookStoreS51ViewStubHolder holder, ProtocolData.BannerDto dto) {
            holder.bindBannerText(dto);
        }

        public final void scheduleNextBanner() {
            if (binding == null) {
                return;
            }

            if(autoScrollTask == null)
                return;

            ViewPager2 viewPager = binding.books;

            int realItem = viewPager.getCurrentItem();
            ProtocolData.BannerDto banner = bannerAdapter.getItem(realItem);
            // 默认0.8s滚动
            int duration = 800;
            if (banner != null) {
                // The delay is in milliseconds, taken from the banner's timer in seconds with a
                // minimum of one second: a timer of 0 or below gives 1000, and a timer of 5 gives
                // 5000.
                duration = Math.max(banner.timer, 1) * 1000;
            }

            binding.books.postDelayed(autoScrollTask, duration);
        }

        public final void bindBannerText(ProtocolData.BannerDto dto) {
            if (binding == null) {
                return;
            }

            if (dto == null) {
                return;
            }

            binding.name.setText(dto.title);
            binding. msg.setText(dto.subTitle);


            // Tagging the name view with this banner makes its click listener open the banner that
            // the text currently describes.
            binding.name.setTag(R.id.style_click_wrap_data, dto);
        }

        //横向滚动样式112
        public static class BookAdapter extends AbsRecycleViewAdapter<ProtocolData.BannerDto, BookAdapter.ViewHolder> implements ViewPager2.PageTransformer {
            public BookAdapter(Context context) {
                super(context);
            }

            @Override
            public void transformPage(@NonNull View page, float position) {
                // The holder is read from the page's style_view_holder tag; a page without it is
                // left untransformed.
                ViewHolder holder = (ViewHolder) page.getTag(R.id.style_view_holder);
                if (holder == null)
                    return;

                int height = holder.coverView.getHeight();
                int width = holder.coverView.getWidth();

                // Only vertical scale is applied, pivoted on the cover's vertical middle, so the
                // cover shrinks toward its centre line.
                holder.coverView.setPivotY(height / 2);

                float minScale = 0.87f;
                float scale;

                if (Math.abs(position) > 1) {
                    scale = minScale;
                } else {
                    // Scale falls linearly from 1 at the centre page to 0.87 one page away.
                    // Position 0.5 gives 1 - 0.5 * 0.13 = 0.935, and beyond one page the scale
                    // stays at 0.87.
                    scale = 1 - Math.abs(position) * (1 - minScale);
                }

                scale = Math.min(1, scale);
                holder.coverView.setScaleY(scale);

                // Shifts each page by -20dp times its position, so a page at +1 moves 20dp left
                // and a page at -1 moves 20dp right, both toward the current page.
                page.setTranslationX(-AppUtils.dpToPxPlain(20) * position);

                Drawable drawable = holder.coverView.getDrawable();
                if (drawable != null) {
                    // Alpha follows 1 - |position| clamped to 0.7..1. Position 0.2 gives (int)(255
                    // * 0.8) = 204, and any position at 0.3 or further gives (int)(255 * 0.7) =
                    // 178.
                    int alpha = (int) (0xFF * MathUtils.clamp(1 - Math.abs(position), 0.7, 1.0));
                    drawable.setAlpha(alpha);
                }
            }

            @NonNull
            @Override
            public ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(context).inflate(R.layout.style_112_book, parent, false);
                return new ViewHolder(view);
            }

            public BookAdapter(Context context, int flag) {
                super(context);
            }

            public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.BannerDto> implements Exposable {
                public ImageView coverView;

                public ViewHolder(View itemView) {
                    super(itemView, 0);
                    Context context = itemView.getContext();

                    coverView = itemView.findViewById(R.id.cover);
                }

                @Override
                public void expose() {
                    // Exposure reporting is delegated to BookStoreS5ViewHolder with the banner
                    // bound to this page.
                    BookStoreS5ViewHolder.onBannerExpose(itemView, getData());
                }

                @Override
                public void bindData(ProtocolData.BannerDto dto, int position) {
                    // Loads dto.img into the cover with default_special_cover as the default
                    // drawable, replacing the image a recycled holder showed before.
                    DrawablePulloverFactory.createDrawablePullover().pullForImageView(dto.img, R.drawable.default_special_cover, coverView);
                }
            }
        }
    }
}
