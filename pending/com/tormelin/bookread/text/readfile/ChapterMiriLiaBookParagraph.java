/*
 * Shows an end-of-chapter book recommendation card inside the reader's paragraph flow. createView
 * inflates the card layout, and bindView builds a BookHolder on the first bind and fills it from
 * chapterEndData. onAttached starts the cover download once that holder exists and asks for a
 * refresh when the bitmap arrives. Exposure and clicks both go through trackEvent, which sends a
 * countdown event and, when the href yields a book id, an expose or click report. Theme changes
 * reach the holder, which restyles the card and its tag chips; copies made with the copy
 * constructor share the same holder and data.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.StyleApplier;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.TagInfo;
import com.tormelin.setting.ReadSettings;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.creator.RecyclerViewHelper;
import com.tormelin.zone.bookstore.ConnerMarkView;
import com.tormelin.zone.ndaction.ActionHandler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiaofeng.flowlayoutmanager.Alignment;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.lang.ref.WeakReference;

import analytics.EventTracker;
import analytics.TrackingConstants;
import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.cyrovio.TextLayoutBase;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;
import app.util.ActionDispatcher;
import app.util.ResourceExtractor;
import tracking.ClickTrackUtils;
import app.stat.TrackParams;

public class ChapterMiriLiaBookParagraph extends ParagraphItemView<View> implements PageLayer, PointHitListener, View.OnClickListener {

    public static final String TAG = "ChapterEndBook";

    /**
     * Source data for the card; when it is null, trackEvent and onAttached return early and
     * nothing is reported or downloaded.
     */
    public ProtocolData.ChapterEndActiveData chapterEndData;
    public BookHolder holder;

    public ChapterMiriLiaBookParagraph(Context context, StringBuffer stringBuffer,
                                            ProtocolData.ChapterEndActiveData chapterEndData, TextLayoutBase textLayout) {
        // Only the text layout's width is passed on; the layout object itself is not kept.
        super(context, stringBuffer, textLayout.getWidth(), null);
        this.chapterEndData = chapterEndData;
    }

    /**
     * The copy shares the original's holder and data object, so it reuses the already bound views
     * instead of building new ones; a copy taken before the first bindView gets a null holder and
     * builds its own later.
     */
    public ChapterMiriLiaBookParagraph(ChapterMiriLiaBookParagraph paragraph) {
        super(paragraph);
        holder = paragraph.holder;
        chapterEndData = paragraph.chapterEndData;
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_paragraph_chapter_end_book, null);
    }

    @Override
    public void bindView(View view) {
        // The holder and the click listener are created only once per paragraph; later binds just
        // refill the existing views.
        if (holder == null) {
            holder = new BookHolder(view, this);
            holder.root.setOnClickListener(this);
        }

        holder.bind(chapterEndData);
    }

    /**
     * Needs both data and an inflated contentView; without either nothing is reported.
     */
    public final void trackEvent(boolean isExpose) {
        if (chapterEndData == null) {
            return;
        }

        if (contentView == null) {
            return;
        }

        // The same ref value is used for the countdown event and for the expose or click report
        // below.
        String ref = TrackingConstants.Refs.id;
        EventTracker.trackCountdown(contentView, chapterInfo, 0, null, chapterEndData.sensorsData, ref, isExpose);

        // The package id is parsed from the card's href; when it comes back empty only the
        // countdown event above is sent.
        String packageId = ActionHandler.getBookId(chapterEndData.href);
        if (!StringUtils.isEmpty(packageId)) {
            String bookId = null;
            // chapterInfo is inherited and may be null, in which case the report goes out with a
            // null bookId.
            if (chapterInfo != null) {
                bookId = chapterInfo.bookId;
            }
            TrackParams.ReportParamsBuilder builder = new TrackParams.ReportParamsBuilder();
            TrackParams params = builder.params;
            params.bookId = bookId;
            params.sensorsData = chapterEndData.sensorsData;

            // One builder serves both cases; only the report method differs between exposure and
            // click.
            if (isExpose){
                ClickTrackUtils.reportExpose(contentView.getContext(), packageId, ref, params);
            } else {
                ClickTrackUtils.reportClick(contentView.getContext(), packageId, ref, params);
            }
        }
    }

    @Override
    public void expose() {
        // The base exposure handling runs first, then the exposure report.
        super.expose();

        trackEvent(true);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Clicks are debounced per view, keyed by the view's hash code with a 1000 ms window; only
        // when the check passes is the click handled, while the analytics hook at the end always
        // runs.
        if (DeviceUtils2.checkClickInterval(v.hashCode(), 1000)) {
            // The tag is set by BookHolder.bind on the root view, so a click before the first bind
            // finds no data and does nothing.
            Object tag = v.getTag(R.id.style_click_wrap_data);
            if (tag instanceof ProtocolData.ChapterEndActiveData) {
                ProtocolData.ChapterEndActiveData bookInfo = (ProtocolData.ChapterEndActiveData) tag;

                if (!StringUtils.isEmpty(bookInfo.href)) {
                    ActionDispatcher.dispatch(v, bookInfo.href, null);
                }

                // The click report is sent even when the href is empty and nothing was dispatched.
                trackEvent(false);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onAttached(ViewGroup container) {
        // The cover is fetched only after bindView has created the holder, so an attach before the
        // first bind loads no image.
        super.onAttached(container);

        if (chapterEndData == null) {
            return;
        }


        if (holder == null) {
            return;
        }

        // The callback holds the paragraph only weakly, so a pending download does not keep it
        // alive; if it has been collected the result is dropped.
        WeakReference<ChapterMiriLiaBookParagraph> weakRef = new WeakReference<>(this);
        DrawablePulloverFactory.createDrawablePullover().pullForImageView(chapterEndData.img, holder.coverView,
                new IDrawablePullover.OnPullDrawableAdapter() {
                    @Override
                    public void onPulled(int drawableId, Bitmap bitmap, String imageUri) {
                        super.onPulled(drawableId, bitmap, imageUri);

                        ChapterMiriLiaBookParagraph paragraph = weakRef.get();
                        if (paragraph == null) {
                            return;
                        }

                        // The drawn page must be refreshed so that it picks up the newly loaded
                        // cover.
                        paragraph.requestRefresh();
                    }
                });
    }

    @Override
    public void onThemeChanged() {
        // Before the first bind there are no views, so a theme change is ignored until then.
        if (holder != null) {
            holder.applyNightMode();
        }
    }

    /**
     * Inner class because applyNightMode restyles the outer paragraph's contentView, not just the
     * holder's own views.
     */
    public class BookHolder {
        public View root;
        public TextView titleView;
        public TextView bookNameView;
        public TextView descView;
        public RecyclerView tagList;
        public TagAdapter tagAdapter;
        public TextView readButton;
        public ImageView coverView;
        public ConnerMarkView cornerMark;

        public Drawable nightMask = null;

        public BookHolder(View view, ChapterMiriLiaBookParagraph paragraph) {
            this.root = view;
            this.titleView = view.findViewById(R.id.title);
            this.bookNameView = view.findViewById(R.id.book_name);
            this.descView = view.findViewById(R.id.book_desc);
            this.tagList = view.findViewById(R.id.tag_list);
            this.readButton = view.findViewById(R.id.read);
            this.coverView = view.findViewById(R.id.cover);
            this.cornerMark = view.findViewById(R.id.corner_in_cover);

            // Loaded once per holder and put over the cover as a foreground only in night mode.
            nightMask = ResourceExtractor.getDrawable(R.drawable.drawable_night_mask_10);

            // The corner mark's image callback uses a weak reference, like the cover load; a
            // failed load is ignored and leaves the card as it was.
            WeakReference<ChapterMiriLiaBookParagraph> weakReference = new WeakReference<>(paragraph);
            cornerMark.setOnPullDrawableListener(new IDrawablePullover.onDrawablePullListener() {
                @Override
                public void onPulled(int drawableId, Bitmap bitmap, String imageUri) {
                    ChapterMiriLiaBookParagraph ref = weakReference.get();
                    if (ref != null) {
                        ref.requestRedraw(false);
                    }
                }

                @Override
                public void onFail(String imageUri, int errorCode, String message) {

                }
            });

            // The read button gets a fixed tinted background with 12 dp corners that does not
            // change with the theme.
            GradientDrawable readDrawable = DrawableUtils.createDrawable(view.getContext(),
                    Color.parseColor("#1abb6024"), 0, 0,
                    AppUtils.dpToPxPlain(12));
            readButton.setBackground(readDrawable);

            // 初始化 FlowLayoutManager
            FlowLayoutManager flowLayoutManager = new FlowLayoutManager(1);
            flowLayoutManager.setAlignment(Alignment.LEFT); // 设置主轴对齐方式
            flowLayoutManager.setAutoMeasureEnabled(true); // 启用自动测量
            tagList.setLayoutManager(flowLayoutManager);
            // 添加分隔线（6dp 分隔符）
            tagList.addItemDecoration(new SimpleHGapItemDecorator(0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 6), 0));
            tagAdapter = new TagAdapter(view.getContext());
            tagList.setAdapter(tagAdapter);
        }

        /**
         * The root's tag set here is what onClick reads back, and the tag list replaces the
         * adapter's previous data.
         */
        public void bind(@NonNull final ProtocolData.ChapterEndActiveData chapterEndData) {
            titleView.setText(chapterEndData.title);
            bookNameView.setText(chapterEndData.bookName);
            descView.setText(chapterEndData.introduce);
            readButton.setText(chapterEndData.buttonText);
            tagAdapter.setDataArray(chapterEndData.tags);
            root.setTag(R.id.style_click_wrap_data, chapterEndData);
            cornerMark.bindCornerMark(chapterEndData.cornerMarkDto);
        }

        public void applyNightMode() {
            // Checks the current reading mode rather than a stored flag, so repeated calls are
            // harmless.
            boolean isDay = ReadSettings.getInstance().isDayMode();

            boolean isNight = !isDay;
            StyleApplier.applyStyleRecursive(contentView, isNight);

            // Tag chips pick their colors in bindData, so the visible items must be rebound to
            // follow the new mode.
            RecyclerViewHelper.notifyVisibleItemsChanged(tagList);

            coverView.setForeground(isNight ? nightMask : null);
        }
    }

    /**
     * Tag chips are built in code rather than inflated: text views that wrap their content in
     * width and have a fixed 18 dp height.
     */
    public static class TagAdapter extends AbsRecycleViewAdapter<TagInfo, TagAdapter.ViewHolder> {
        public int itemHeight = AppUtils.dpToPxPlain(18);

        public TagAdapter(Context context) {
            super(context);
        }

        @Override
        @NonNull
        public TagAdapter.ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            int px = AppUtils.dpToPxPlain(7);
            // Vertical padding converts 0 dp, so only the 7 dp horizontal padding has any effect.
            int px2 = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 0);
            view.setPadding(px, px2, px, px2);
            view.setTextColor(Color.parseColor("#666666"));
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceExtractor.getUnscaledDimension(R.dimen.text_size_11));
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    itemHeight
            ));

            return new ViewHolder(view);
        }

        public static class ViewHolder extends AbsRecycleViewHolder<TagInfo> {
            public TextView tagView;
            /**
             * Halved when the background is drawn: 18 dp becomes a 9 dp radius, half of the 18 dp
             * item height, which gives each chip fully rounded ends.
             */
            public int cornerRadius = AppUtils.dpToPxPlain(18);

            public ViewHolder(View itemView) {
                super(itemView, 0);
                tagView = (TextView) itemView;
            }

            @Override
            public void bindData(TagInfo item, int position) {
                tagView.setText(item.tagName);

                // Colors are chosen on every bind from the current mode, which is why
                // applyNightMode rebinds the visible chips.
                boolean isDay = ReadSettings.getInstance().isDayMode();

                tagView.setTextColor(Color.parseColor(isDay ? "#666666" : "#5effffff"));
                // A fresh background drawable is created on each bind, so chips never share one
                // drawable instance.
                GradientDrawable drawable = DrawableUtils.createDrawable(
                        tagView.getContext(),
                        isDay ? Color.parseColor("#80efefef") : Color.parseColor("#0dffffff"),
                        0,
                        0,
                        cornerRadius / 2
                );

                itemView.setBackground(drawable);
            }
        }
    }
}
