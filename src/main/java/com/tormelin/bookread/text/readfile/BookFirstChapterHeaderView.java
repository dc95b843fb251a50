/*
 * Shows a header card for a book's first chapter inside the reading text flow, with the
 * description, author, book name and a row of clickable tags. The outer view inflates the layout
 * and keeps the data. On the first bind it creates a holder, which owns the view binding and the
 * tag adapter. The holder fills the text, and it moves the description up or down depending on
 * whether the tag row has items. It also recolors everything for day or night reading mode. Theme
 * refreshes (execute2) and exposure reports (expose) reach the holder only after it exists, and
 * the holder forwards pay callbacks to the owning paragraph.
 */
package com.tormelin.bookread.text.readfile;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.ConstraintSet;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.StyleApplier;
import com.tormelin.databinding.LayoutBookFirstChapterHeaderBinding;
import com.tormelin.netprotocol.data.BookFirstChapterData;
import com.tormelin.netprotocol.data.TagInfo;
import com.tormelin.setting.ReadSettings;
import com.tormelin.zone.bookstore.StoreTagAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import analytics.EventTracker;
import analytics.Exposable;
import analytics.TrackingConstants;
import app.device.DeviceUtils2;
import app.data.AppUtils;
import app.recycle.ColorUtils;
import app.cyrovio.TextLayoutBase;
import app.util.ActionDispatcher;
import app.util.FormatUtils;

import java.util.List;

public class BookFirstChapterHeaderView extends ParagraphItemView<View> {
    public static final String VIEW_TAG = "booFirstChapterHeader";

    /**
     * Created lazily by bindView and reused on every later bind.
     */
    public BookFirstChapterHeaderHolder holder;
    /**
     * Set by the constructor and handed to the holder on each bind.
     */
    public BookFirstChapterData chapterData;

    /**
     * The item width is taken from the text layout; the data is only stored here until bindView
     * passes it on.
     */
    public BookFirstChapterHeaderView(Context context, StringBuffer text, BookFirstChapterData aData, TextLayoutBase textLayout) {
        super(context, text, textLayout.getWidth(), null);
        this.chapterData = aData;
    }

    @Override
    public void bindView(View view) {
        // The holder and its binding are made on the first bind only, so later calls just push the
        // current data into the existing views.
        if (holder == null) {
            holder = new BookFirstChapterHeaderHolder(this);
            holder.initViews(view);
        }

        holder.bindData(chapterData);
    }

    private void trackEvent(String data, String itemId, int bookId, boolean isImpression) {
        String eventId = TrackingConstants.bookSeries.positionId;
        EventTracker.trackCountdown(this.contentView, this.chapterInfo, bookId, data, itemId, eventId, isImpression);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.layout_book_first_chapter_header, null);
    }

    @Override
    public void expose() {
        // The base exposure runs first, and then the holder reports its own; before the first bind
        // there is no holder, so only the base part runs.
        super.expose();
        BookFirstChapterHeaderHolder holder = this.holder;
        if (holder == null) {
            return;
        }

        holder.expose();
    }

    @Override
    public void execute2() {
        if (holder != null) {
            holder.applyTheme();
        }
    }

    /**
     * Sends the same countdown event as trackEvent, but with no item id and the last flag false.
     */
    public final void trackItemClick(String data, int bookId) {
        EventTracker.trackCountdown(this.contentView, this.chapterInfo, bookId, data, null, TrackingConstants.bookSeries.positionId, false);
    }

    /**
     * The copy refers to the same holder and data objects, so both items bind through one binding.
     */
    public BookFirstChapterHeaderView(BookFirstChapterHeaderView other) {
        super(other);
        holder = other.holder;
        chapterData = other.chapterData;
    }

    /**
     * Binds one header's views. It also receives pay callbacks and reports exposure for the whole
     * card.
     */
    public static class BookFirstChapterHeaderHolder implements ParagraphItemView.PayCallback, Exposable {
        /**
         * These static arrays are handed whole to the tag adapter in applyTheme, chosen by reading
         * mode; each array is shared by every holder.
         */
        public static int[] dayTitleColors = new int[]{
                Color.parseColor("#b3333333"),// 未选中文本
                Color.parseColor("#c57c1f"),// 已选中文本
        };

        public static int[] dayBackgroundColors = new int[]{
                Color.parseColor("#08333333"), // 未选中背景
                Color.parseColor("#e6fff1df") // 已选中背景
        };


        public static int[] nightTitleColors = new int[]{
                Color.parseColor("#b3757575"),// 未选中文本
                Color.parseColor("#61ffaf4a"),// 已选中文本
        };

        public static int[] nightBackgroundColors = new int[]{
                Color.parseColor("#14ffffff"), // 未选中背景
                Color.parseColor("#1affff8f") // 已选中背景
        };

        public BookFirstChapterData chapterData;
        /**
         * Prefixes the trimmed description with seven spaces; for example "abc" becomes "
         * abc".
         */
        public String descFormat = "       %s";
        public StoreTagAdapter tagAdapter;
        /**
         * Top margin of the description: 65dp while the tag row is shown, 25dp (emptyTagMargin)
         * when there are no tags and the row is hidden.
         */
        public int tagMargin = AppUtils.dpToPxPlain(65);
        public int emptyTagMargin = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 25);

        public BookFirstChapterHeaderView view;
        public LayoutBookFirstChapterHeaderBinding binding;

        public BookFirstChapterHeaderHolder(BookFirstChapterHeaderView view) {
            this.view = view;
        }

        /**
         * Needs both a binding and data. A null or empty tag list hides the tag row and uses the
         * smaller margin.
         */
        public final void updateTagLayout() {
            if (binding == null) {
                return;
            }

            if (chapterData == null) {
                return;
            }

            List<TagInfo> tagList = chapterData.tagItemList;

            boolean isTagEmpty = tagList == null || tagList.isEmpty();

            ConstraintSet constraintSet = new ConstraintSet();
            // Cloning the current constraints first keeps every other constraint of mainView; only
            // the margin and the visibility below change.
            constraintSet.clone(binding.mainView);

            if (isTagEmpty) {
                constraintSet.setMargin(binding.descText.getId(), ConstraintSet.TOP, emptyTagMargin);
                constraintSet.setVisibility(binding.bookTags.getId(), View.GONE);
            } else {
                constraintSet.setMargin(binding.descText.getId(), ConstraintSet.TOP, tagMargin);
                constraintSet.setVisibility(binding.bookTags.getId(), View.VISIBLE);
            }

            constraintSet.applyTo(binding.mainView);
        }

        @Override
        public void onPayStart() {
            // A start is reported straight away as an unsuccessful result.
            onPayResult(false);
        }

        /**
         * Null data is ignored and the old data stays shown. The data is stored before the binding
         * check, so it is kept even if no binding exists yet.
         */
        public void bindData(BookFirstChapterData aData) {
            if (aData == null) {
                return;
            }

            this.chapterData = aData;

            if (binding == null) {
                return;
            }

            String desc = aData.desc;
            // A null description leaves the previous text in place.
            if (desc != null) {
                desc = desc.trim();
                binding.descText.setText(FormatUtils.format(descFormat, desc));
            }

            binding.author.setText(chapterData.author);
            binding.bookName.setText(chapterData.bookName);

            // initViews must have run first, because it creates tagAdapter.
            tagAdapter.setDataArray(chapterData.tagItemList);

            // Any failure while changing the layout is swallowed, so the text set above stays in
            // place.
            try {
                updateTagLayout();
            } catch (Throwable ignore) {

            }
        }

        /**
         * Must run before bindData and applyTheme, since both use the adapter created here;
         * bindView keeps that order.
         */
        public void initViews(View view) {
            binding = LayoutBookFirstChapterHeaderBinding.bind(view);
            if (binding == null) {
                return;
            }

            tagAdapter = new StoreTagAdapter(view.getContext()) {
                @Override
                public void onViewHolderCreated(StoreTagAdapter.TagViewHolder viewHolder) {        // 如果修改了标签样式，在这里调整间距
                    // Each tag gets a 23dp minimum height and a 12sp text size, passed in pixels.
                    viewHolder.nameView.setMinimumHeight(AppUtils.dpToPxPlain(23));
                    viewHolder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            DeviceUtils2.spToPx(ApplicationInit.appContext, 12));
                }

            };

            tagAdapter.setupRecyclerView(binding.bookTags);
            tagAdapter.setItemClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // A click suppressed here is still handed to the auto-track helper before
                    // returning.
                    if (!DeviceUtils2.isSameDimension(v.hashCode(), 1000)) {
                        // 解决一秒内连续点击的问题
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    // Only a TagInfo stored under this view-tag key triggers navigation, through
                    // its actionUrl; any other value just gets tracked.
                    Object tagInfo = v.getTag(R.id.style_click_wrap_data);
                    if (tagInfo instanceof TagInfo) {
                        ActionDispatcher.executeForViewWithCallback(v, ((TagInfo) tagInfo).actionUrl, null);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            applyTheme();
        }

        /**
         * The description and book name use the reading text color of the current mode, and the
         * author uses the same color at 0.7 alpha. The tag chips get the day or night color pairs.
         */
        public void applyTheme() {
            if (binding == null) {
                return;
            }

            Context context = binding.rootView.getContext();
            boolean isDay = ReadSettings.getInstance().isDayMode();
            ReadSettings readSettings = ReadSettings.getInstance();

            @ColorInt
            int color = isDay ? readSettings.dayTextColor : readSettings.nightTextColor;
            @ColorInt
            int titleQuaColor = ColorUtils.withAlpha(color, 0.7f);
            binding.descText.setTextColor(color);
            binding.bookName.setTextColor(color);
            binding.author.setTextColor(titleQuaColor);

            StyleApplier.applyNightStyle(binding.rootView, isDay);

            int[] titleColors = isDay ? dayTitleColors : nightTitleColors;
            int[] backgroundColors = isDay ? dayBackgroundColors : nightBackgroundColors;

            tagAdapter.setColors(titleColors, backgroundColors);

            // Existing chips are redrawn only when there are items, so they pick up the new
            // colors.
            if (tagAdapter.getItemCount() > 0) {
                tagAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onPayResult(boolean isSuccess) {
            // Hands the result to the owning paragraph's listener.
            ReadParagraph owner = view;
            if (owner != null) {
                owner.notifyListener(isSuccess);
            }
        }

        @Override
        public void expose() {
            if (binding == null) {
                return;
            }

            EventTracker.trackElementClick(binding.rootView, TrackingConstants.bookSeriesWidget.positionId, null,
                    true, null);
        }
    }

}
