/*
 * Binds bookshelf items to a RecyclerView grid, choosing one of three layouts by each item's
 * resource type: an advertisement cell, a temp cell, or a full book card. Each holder's binder, a
 * ShelfViewHolder subclass, finds its views once in setupView and fills them in bindData2. The
 * adapter owns edit mode and the selection set, and binders read them back through their adapter3
 * reference. Clicks on book and temp cells reach the adapter's onClick, which in edit mode toggles
 * the item's selection and refreshes that cell's delete marker in place before passing the click
 * on to clickListener. Download changes are pushed in by download id through
 * notifyDownloadItemChanged.
 */
package com.tormelin.bookshelf;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.tormelin.AccountHelper;
import com.tormelin.R;
import com.tormelin.zone.ResTypeParser;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AsyncRecycleViewHolder2;
import com.tormelin.zone.bookstore.ConnerMarkView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import analytics.CrashReporter;
import analytics.EventTracker;
import analytics.TrackingConstants;
import tracking.ClickTrackUtils;
import app.recycle.DrawableUtils;
import app.util.core.ErrorLogger;
import app.util.ResourceExtractor;
import app.text2.StringUtils;
import app.data.AppUtils;
import app.viewholder.AdapterItemHolder;

public class BookShelfRecyclerViewAdapter extends AbsRecycleViewAdapter<BookShelfItem,
        AsyncRecycleViewHolder2<BookShelfItem, BookShelfRecyclerViewAdapter.ShelfViewHolder>>
        implements View.OnClickListener {

    /**
     * Adapter position whose cell onBindViewHolder draws INVISIBLE, keeping its space; -1 matches
     * no position, so every cell with a name or path shows. A change only appears on the next bind
     * of that position.
     */
    public int highlightPosition = -1;
    /**
     * Supplies the cover width and item height passed to every holder created, and is also handed
     * to the ad and temp binders.
     */
    public final BookShelfActivity.GridMetrics shelfConfig;
    /**
     * Read at click time, so it may be replaced after holders exist; when null, clicks only update
     * the edit selection.
     */
    public ItemClickListener clickListener;
    /**
     * Captured when a book holder is created, so it must be set before the first book holders are
     * made; later changes don't reach holders that already exist.
     */
    public View.OnLongClickListener longClickListener;

    public BookShelfRecyclerViewAdapter(BookShelfActivity context, BookShelfActivity.GridMetrics config) {
        super(context);
        this.shelfConfig = config;
        // Stable ids let RecyclerView keep views across data changes, which relies on getItemId
        // returning a distinct _id for each item.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        BookShelfItem item = super.getItem(position);
        if (item == null) {
            // A missing item reports -1, so several null slots would share one id.
            return -1L;
        }
        return item._id;
    }

    @Override
    public int getItemViewType(int position) {
        BookShelfItem item = getItem(position);
        int resType = item != null ? item.resType : 0;
        // A resType of 0, or a null item, is reported as type 5; any other resType is used
        // unchanged as the view type for createAbsViewHolder.
        return resType == 0 ? 5 : resType;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // When checkDeviceFlag rejects this view id with 800, the click is only recorded for
        // analytics and otherwise ignored.
        if (!AppUtils.checkDeviceFlag(view.getId(), 800)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        Object obj = view.getTag(R.id.style_click_wrap_data);
        // Only views tagged with a shelf item are handled; any other view is just tracked.
        if (obj instanceof BookShelfItem) {
            BookShelfItem item = (BookShelfItem) obj;
            if (isEdit()) {
                // 编辑模式下，点击更新选中状态图标
                if (isSelected(item)) {
                    removeSelectedItem(item);
                } else {
                    addSelectedItem((BookShelfItem) obj);
                }
                // The holder is updated directly instead of through notifyItemChanged, so only the
                // delete marker changes and the cell isn't rebound.
                Object holderObj = view.getTag(R.id.style_view_holder);
                if (holderObj instanceof AsyncRecycleViewHolder2) {
                    AsyncRecycleViewHolder2<?, ?> holder = (AsyncRecycleViewHolder2<?, ?>) holderObj;
                    // A cast failure or binder error is logged and reported, and the click
                    // listener still runs afterwards.
                    try {
                        ShelfViewHolder shelfViewHolder = (ShelfViewHolder) holder.getBinder();
                        shelfViewHolder.updateEditState(item);
                    } catch (Throwable e) {
                        ErrorLogger.log(e);
                        CrashReporter.report(e);
                    }
                }
            }
            // Called in both normal and edit mode, after the selection has already been toggled.
            if (clickListener != null) {
                clickListener.onItemClick(view, item);
            }
        }
        // Reached on every path except the early return, which tracks on its own, so each click is
        // recorded once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @NonNull
    @Override
    public AsyncRecycleViewHolder2<BookShelfItem, ShelfViewHolder> createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        AsyncRecycleViewHolder2 holder;
        // Ad cells get no click or long-click listener, so taps on them never reach onClick.
        if (viewType == ResTypeParser.PRIORITY_HIGH) {
            holder = new AsyncRecycleViewHolder2<>(context, R.layout.shelf_advertise_layout, shelfConfig.coverWidth, shelfConfig.itemHeight, false, new ShelfAdViewHolder2(this, shelfConfig));
        } else if (viewType == ResTypeParser.PRIORITY_LOW) {
            // Temp cells are clickable but not long-clickable.
            holder = new AsyncRecycleViewHolder2<>(context, R.layout.shelf_temp_layout, shelfConfig.coverWidth, shelfConfig.itemHeight, false, new ShelfItemHolder(this, shelfConfig));
            holder.itemView.setOnClickListener(this);
        } else {
            holder = new AsyncRecycleViewHolder2<>(context, R.layout.shelf_book_layout, shelfConfig.coverWidth, shelfConfig.itemHeight, false, new BookViewHolder(this));
            holder.itemView.setOnLongClickListener(longClickListener);
            // Book cells take both listeners, and setClipFlags(false, false) is applied only to
            // them.
            holder.setClipFlags(false, false);
            holder.itemView.setOnClickListener(this);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(AsyncRecycleViewHolder2<BookShelfItem, ShelfViewHolder> holder, BookShelfItem data, int position, int viewType) {
        super.onBindViewHolder(holder, data, position, viewType);

        // Both tags are reset on every bind because holders are recycled; the holder tag is what
        // onClick uses to reach the binder.
        holder.itemView.setTag(data);
        holder.itemView.setTag(R.id.style_view_holder, holder);
        // Visible when the item is an ad, or when it has a fileName or absolutePath and isn't at
        // highlightPosition. Example: with highlightPosition 3, an item named "a" at position 3 is
        // INVISIBLE, the same item at 4 is VISIBLE, and a null item or one with neither name nor
        // path is INVISIBLE.
        int visibility = (data != null && data.resType == ResTypeParser.PRIORITY_HIGH)
                || (data != null && !(StringUtils.isEmpty(data.fileName)
                && StringUtils.isEmpty(data.absolutePath))
                && highlightPosition != position) ? View.VISIBLE : View.INVISIBLE;
        holder.itemView.setVisibility(visibility);
    }

    /**
     * 下载状态改变
     */
    public void notifyDownloadItemChanged(String url) {
        // A null id matches nothing, so nothing is refreshed.
        if (url == null) {
            return;
        }

        List<BookShelfItem> items = getItems();
        int position = -1;
        // Linear scan; only the first item with this downloadId is refreshed, so any later
        // duplicates keep their old state.
        for (int i = 0; i < items.size(); ++i) {
            BookShelfItem item = items.get(i);
            if (item != null && url.equals(item.downloadId)) {
                position = i;
                break;
            }
        }

        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    /**
     * Refreshes nothing itself; callers must notify the affected positions for the change to show.
     */
    public void setHighlightPosition(int pos) {
        highlightPosition = pos;
    }

    public void setClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setLongClickListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    /**
     * Binder for a full book card; each bind sets or clears every optional view so that a recycled
     * cell keeps nothing from its previous item.
     */
    public static class BookViewHolder extends ShelfViewHolder {

        public TextView hintText, bookNameText, supportDesText, progressText;
        public BookShelfImageView coverView;
        public ImageView gameIcon;
        public ImageView downloadStateIcon;
        public TextView downloadText;
        public ImageView leftIcon;
        public View downloadLayout;
        public View deleteView;
        public ConnerMarkView cornerMark;
        public View coverBg;

        public BookViewHolder(BookShelfRecyclerViewAdapter adapter) {
            super(adapter);
        }

        @Override
        public void setupView(@NonNull View convertView) {
            coverBg = convertView.findViewById(R.id.book_cover_bg);
            coverView = convertView.findViewById(R.id.shelf_cover);
            // The cover corner radius comes from the same dimen as the bottom corners of the
            // progress badge below.
            coverView.setCornerRadius(ResourceExtractor.getDimension2(R.dimen.book_cover_corner_large));

            supportDesText = convertView.findViewById(R.id.supportDes);

            bookNameText = convertView.findViewById(R.id.book_name);

            hintText = convertView.findViewById(R.id.hint_tip);

            deleteView = convertView.findViewById(R.id.shelf_delete);
            gameIcon = convertView.findViewById(R.id.game);
            downloadStateIcon = convertView.findViewById(R.id.img_download_state);
            downloadText = convertView.findViewById(R.id.shelf_download_textview);
            downloadLayout = convertView.findViewById(R.id.shelf_book_item_download);
            leftIcon = convertView.findViewById(R.id.left_icon);
            cornerMark = convertView.findViewById(R.id.corner);

            progressText = convertView.findViewById(R.id.progress);
            // Hidden until bindData2 finds valid reading progress.
            progressText.setVisibility(View.GONE);
            // The gradient runs from transparent at the top to the parsed colour at the bottom,
            // behind the progress text.
            GradientDrawable bgDrawable = DrawableUtils.createGradientDrawable(progressText.getContext(), new int[]{0, Color.parseColor("#B3000000")}, GradientDrawable.Orientation.TOP_BOTTOM);
            float round = ResourceExtractor.getScaledDimension(R.dimen.book_cover_corner_large);
            // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
            // bottom-left, so only the bottom corners are rounded.
            bgDrawable.setCornerRadii(new float[]{0, 0, 0, 0, round, round, round, round});
            progressText.setBackground(bgDrawable);

        }

        /**
         * Reports an exposure for the book, with its extra tracking data when present; nothing is
         * sent for a holder with no data.
         */
        @Override
        public void onVisible() {
            BookShelfItem item = getData();
            if (item == null) {
                return;
            }
            View view = getView2();
            EventTracker.trackViewEventChecked(view, item.bookId, item.shelfExtraData == null ? null : item.shelfExtraData.sensorsData, TrackingConstants.bookWidget.positionId, true, null);
        }

        @Override
        public void bindData2(View view, BookShelfItem item) {
            if (item == null) {
                return;
            }

            // Binds the book id to the view for click tracking.
            ClickTrackUtils.bindBookId(view, item.bookId);

            if (!TextUtils.isEmpty(item.supportDes)) {
                supportDesText.setText(item.supportDes);
                supportDesText.setVisibility(View.VISIBLE);
            } else {
                supportDesText.setVisibility(View.GONE);
            }

            // lastReadChapterIndex is zero-based, so it is shown plus one: index 4 of 20 chapters
            // reads "5/20". A negative index or zero chapters hides the badge.
            boolean available = item.lastReadChapterIndex >= 0 && item.chapterNum > 0;
            progressText.setVisibility(available ? View.VISIBLE : View.GONE);
            if (available) {
                progressText.setText((item.lastReadChapterIndex + 1) + "/" + item.chapterNum);
            }

            // The game icon shows when isAbsolutePath accepts the game directory prefix; otherwise
            // setImageResource(0) clears the image.
            if (item.isAbsolutePath("/" + AccountHelper.gameDir)) {
                gameIcon.setImageResource(R.drawable.shelf_game_icon);
                gameIcon.setVisibility(View.VISIBLE);
            } else {
                gameIcon.setImageResource(0);
                gameIcon.setVisibility(View.GONE);
            }

            if (item.resType == ResTypeParser.RES_TYPE_XMLY) {
                leftIcon.setVisibility(View.VISIBLE);
                leftIcon.setImageResource(R.drawable.xmly_shelf_mask);
            } else {
                leftIcon.setVisibility(View.GONE);
            }

            coverView.setCurrentBookShelfItem(item);
            boolean isTxt = item.isFile();
            // File items with a path show a name derived from that path; all others fall back to
            // fileName.
            if (isTxt && !StringUtils.isEmpty(item.absolutePath)) {
                bookNameText.setText(BookShelfDirs.getDisplayName(item.absolutePath));
            } else {
                bookNameText.setText(item.fileName);
            }

            // Counts above 99 are capped in the text, so 150 shows "99+" and 7 shows "7"; zero or
            // a negative count hides the badge.
            hintText.setVisibility(item.updateCount > 0 ? View.VISIBLE : View.GONE);
            String value = item.updateCount > 99 ? "99+" : String.valueOf(item.updateCount);
            hintText.setText(value);

            updateDownloadState(item);
            // updateEditState is also called from onClick, which refreshes the marker without a
            // full rebind.
            updateEditState(item);

            cornerMark.bindCornerMark(item.cornerMark);
        }

        public final void updateDownloadState(BookShelfItem item) {
            // Returns early when the layout has no download views.
            if (downloadLayout == null || downloadText == null) {
                return;
            }

            // An empty downloadId means no active download: the panel is hidden and nothing else
            // is touched.
            boolean isDownloading = !StringUtils.isEmpty(item.downloadId);
            downloadLayout.setVisibility(isDownloading ? View.VISIBLE : View.GONE);
            if (!isDownloading) {
                return;
            }

            // Zero or negative progress shows no text; a progress of 42 shows "42%".
            downloadText.setText(
                    item.downLoadProgress <= 0
                            ? ""
                            : new StringBuilder().append(item.downLoadProgress).append("%").toString());

            // States 0, 1 and 3 choose the paused, downloading and waiting icons; state 5 keeps
            // the downloading icon but replaces the percentage with an error label; any other
            // state shows the downloading icon.
            switch (item.downLoadState) {
                case 0:
                    downloadStateIcon.setImageResource(R.drawable.download_state_paused);
                    break;

                case 1:
                    downloadStateIcon.setImageResource(R.drawable.download_state_downloading);
                    break;

                case 3:
                    downloadStateIcon.setImageResource(R.drawable.download_state_waiting);
                    break;

                case 5:
                    downloadStateIcon.setImageResource(R.drawable.download_state_downloading);
                    downloadText.setText(R.string.label_download_error);
                    break;

                default:
                    downloadStateIcon.setImageResource(R.drawable.download_state_downloading);
            }
        }

        @Override
        public void updateEditState(BookShelfItem item) {
            if (deleteView == null) {
                return;
            }
            // The delete marker shows only in edit mode, and its selected state mirrors the
            // adapter's selection.
            deleteView.setVisibility(adapter3.isEdit() ? View.VISIBLE : View.GONE);
            deleteView.setSelected(adapter3.isSelected(item));
        }
    }

    /**
     * Base binder that keeps a back reference to the adapter in adapter3, so subclasses can read
     * edit and selection state.
     */
    public abstract static class ShelfViewHolder extends AdapterItemHolder<BookShelfItem> {

        public BookShelfRecyclerViewAdapter adapter3;

        public ShelfViewHolder(BookShelfRecyclerViewAdapter adapter) {
            super(0);
            adapter3 = adapter;
        }

        /**
         * Does nothing by default; onClick calls it on any binder, so subclasses without a
         * selection marker need not override it.
         */
        public void updateEditState(BookShelfItem item) {
        }

        @Override
        @CallSuper
        public void setupView(@NonNull View convertView) {
        }
    }

    /**
     * Receives every click that onClick handles on a cell tagged with a shelf item, together with
     * that item.
     */
    public interface ItemClickListener {
        void onItemClick(View v, BookShelfItem item);
    }
}
