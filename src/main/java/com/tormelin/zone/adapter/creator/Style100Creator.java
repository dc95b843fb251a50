/*
 * Shows a paged carousel of books over a background image that follows the current page, with a
 * row of indicator dots. createHolder wires a ViewPager2 of BookAdapter pages and an
 * IndicatorAdapter list into a PageHolder. bindHolder feeds both adapters the same children list
 * and marks the current item selected in both. Auto-play is a single Runnable kept in the pager's
 * style_view_task tag: scheduleAutoPlay replaces it, cancelAutoPlay removes it, and the
 * page-scroll callback cancels on drag and reschedules when a page settles. Updates to the
 * indicator and background that follow a page change are deferred to idle handlers on the current
 * looper.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator;
import com.tormelin.common.StyleApplier;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.data.ImageLoader;
import com.tormelin.common.view.ImageBinder;
import com.tormelin.ActivityUtils;
import com.tormelin.frameutil.ActionRouter;
import com.tormelin.frameutil.ResourceUtil;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.setting.SettingManager;
import com.tormelin.widgets.DrawableFactory;
import com.tormelin.widgets.RecyclerSetup;
import com.tormelin.widgets.RotateImageView;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.ndaction.NdAction;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;
import com.xiaofeng.flowlayoutmanager.Alignment;

import java.util.List;

public class Style100Creator extends BaseHolderCreator<Style100Creator.PageHolder, FormChild> {
    @Override
    public PageHolder createHolder(Context context, View view) {
        PageHolder holder = new PageHolder();
        holder.pager = view.findViewById(R.id.books);
        holder.background = view.findViewById(R.id.bg);
        RecyclerSetup.configure(holder.pager);
        holder.indicator = view.findViewById(R.id.indicator);
        holder.bookAdapter = new BookAdapter(context);
        holder.pager.setAdapter(holder.bookAdapter);
        // Up to five pages on each side of the current one stay laid out, so neighbouring books
        // are already inflated when the carousel moves.
        holder.pager.setOffscreenPageLimit(5);
        holder.pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

        holder.indicatorAdapter = new IndicatorAdapter(context);
        holder.indicator.setAdapter(holder.indicatorAdapter);
        // Indicator dots get a 3 dp gap decoration and are laid out in one horizontal row.
        holder.indicator.addItemDecoration(new SimpleHGapItemDecorator(0, CommonUtil.dipToPxRound(3), 0));
        holder.indicator.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        holder.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);

                // A user drag stops auto-play so the page does not move under the finger. The
                // settling state, reached after a drag or after the animated setCurrentItem in the
                // auto-play task, schedules the next step, which is how auto-play keeps going.
                switch (state) {
                    case ViewPager2.SCROLL_STATE_DRAGGING:
                        cancelAutoPlay(holder);
                        break;
                    case ViewPager2.SCROLL_STATE_SETTLING:
                        scheduleAutoPlay(holder);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
                ProtocolData.PortalItem_Style100 item = holder.bookAdapter.getItem(position);
                // The indicator and background update runs once when the queue is next idle, since
                // returning false removes the handler, keeping that work out of the page-change
                // callback. It is skipped when ActivityUtils reports the background view's host as
                // destroyed.
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        if (ActivityUtils.isDestroyed(holder.background))
                            return false;

                        holder.indicatorAdapter.setSelectItem(item);
                        holder.indicatorAdapter.notifyDataSetChanged();
                        loadBackground(holder.background, item);
                        return false;
                    }
                });
            }
        });

        holder.bookAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The book is read from the clicked view's style_click_wrap_data tag, and its href
                // is handed to ActionRouter.
                ProtocolData.PortalItem_Style100 item = (ProtocolData.PortalItem_Style100) v.getTag(R.id.style_click_wrap_data);
                ActionRouter.navigate(v, item.href);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return holder;
    }

    @Override
    public void bindHolder(final PageHolder holder, FormChild data, IDrawablePullover drawablePullover, Context context) {
        List items = data.children;
        holder.bookAdapter.setDataArray(items);
        holder.indicatorAdapter.setDataArray(items);

        int count = items.size();
        int index = holder.pager.getCurrentItem();
        // The pager's current position is clamped into the list range before the selected item is
        // picked; e.g. position 7 with 3 children selects index 2.
        index = MathUtils.clamp(index, 0, count - 1);

        ProtocolData.PortalItem_Style100 item = (ProtocolData.PortalItem_Style100) items.get(index);
        holder.bookAdapter.setSelectItem(item);
        holder.indicatorAdapter.setSelectItem(item);

        // One child gives a still page with the dots hidden; two or more enable unlimited paging
        // and auto-play.
        holder.bookAdapter.setUnlimited(count > 1);
        holder.indicator.setVisibility(count <= 1 ? View.GONE : View.VISIBLE);

        if (count > 1) {
            // Auto-play starts on the next idle pass rather than during binding, and the handler
            // runs only once.
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    scheduleAutoPlay(holder);
                    return false;
                }
            });
        }
    }

    public Style100Creator() {
        super(R.layout.style_100);
    }


    /**
     * Any pending task is cancelled first, so at most one is queued per pager; nothing is
     * scheduled when there is one real item or fewer.
     */
    final void scheduleAutoPlay(PageHolder holder) {
        cancelAutoPlay(holder);

        if (holder.bookAdapter.getRealCount() <= 1)
            return;

        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (ActivityUtils.isDestroyed(holder.pager))
                    return;

                // The task moves one page forward and does not repost itself; the next run is
                // scheduled from the settling callback registered in createHolder.
                holder.pager.setCurrentItem(holder.pager.getCurrentItem() + 1, true);
            }
        };

        int index = holder.pager.getCurrentItem();
        ProtocolData.PortalItem_Style100 item = holder.bookAdapter.getItem(index);
        // The delay comes from the current item's timer in seconds, and a missing item or a result
        // under 500 ms falls back to 5000; e.g. timer 0 gives 5000 and timer 3 gives 3000.
        int period = item == null ? 0 : item.timer * 1000;
        if (period < 500)
            period = 5000; // 默认五秒

        holder.pager.setTag(R.id.style_view_task, task);
        holder.pager.postDelayed(task, period);
    }

    /**
     * Removes the task stored under style_view_task and clears the tag, so a later cancel does
     * nothing.
     */
    final void cancelAutoPlay(PageHolder holder) {
        Runnable oldTask = (Runnable) holder.pager.getTag(R.id.style_view_task);
        if (oldTask != null) {
            holder.pager.removeCallbacks(oldTask);
            holder.pager.setTag(R.id.style_view_task, null);
        }
    }

    final void loadBackground(final ImageView background, ProtocolData.PortalItem_Style100 item) {
        Context context = background.getContext();
        // The old picture is cleared first, so while the new one loads, or if loading fails, no
        // stale background from the previous page stays visible.
        background.setImageResource(0);

        ImageLoader.getInstance().pullDrawable(context, item.img, new IDrawablePullover.OnPullDrawableListener() {

            @Override
            public void onPulled(int state, Bitmap bitmap, String url) {
                if (bitmap == null)
                    return;

                Matrix matrix = background.getImageMatrix();
                matrix.reset();
                // The scale is view width over bitmap width, applied to both axes, so the image
                // spans the width and keeps its aspect ratio; e.g. a 1080 px view and a 540 px
                // bitmap give 2.0.
                float scale = background.getWidth() / (float) bitmap.getWidth();
                matrix.postScale(scale, scale);
                background.setImageMatrix(matrix);
                background.setImageBitmap(bitmap);
            }

            @Override
            public void onFail(String url, int code, String message) {

            }
        });
    }

    public class BookAdapter extends AbsRecycleViewAdapter<ProtocolData.PortalItem_Style100, BookAdapter.ViewHolder> {
        public BookAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.style_100_book, parent, false);
            return new ViewHolder(itemView);
        }

        public class ViewHolder extends AbsRecycleViewHolder<ProtocolData.PortalItem_Style100> {

            RotateImageView cover;
            TextView name;
            TextView msg;
            RecyclerView tags;

            TagAdapter tagAdapter;

            View coverBg;
            View bg;

            public ViewHolder(View itemView) {
                super(itemView);

                Context context = itemView.getContext();

                coverBg = itemView.findViewById(R.id.cover_bg);

                bg = itemView.findViewById(R.id.bg);

                cover = itemView.findViewById(R.id.cover);
                name = itemView.findViewById(R.id.name);
                msg = itemView.findViewById(R.id.msg);
                cover.setRotate(-1);
                tags = itemView.findViewById(R.id.tags);
                // Tags wrap onto new rows aligned left, and auto-measure lets the list size itself
                // to its rows inside the page.
                FlowLayoutManager flm = new FlowLayoutManager(RecyclerView.VERTICAL).setAlignment(Alignment.LEFT);
                flm.setAutoMeasureEnabled(true);
                tags.setLayoutManager(flm);
                tags.addItemDecoration(new SimpleHGapItemDecorator(0, CommonUtil.dipToPxRound(6), 0));
                tagAdapter = new TagAdapter(context);
                tags.setAdapter(tagAdapter);
            }

            @Override
            public void bindData(ProtocolData.PortalItem_Style100 item, int position) {
                ImageBinder.bind(cover, item.img, null);

                // The tag list is hidden when the book has none, and its adapter is refreshed only
                // when there are tags to show.
                boolean displayTags = (item.tagItems != null && item.tagItems.size() > 0);
                tags.setVisibility(displayTags ? View.VISIBLE : View.GONE);
                if (displayTags) {
                    tagAdapter.setDataArray(item.tagItems);
                }
                name.setText(item.title);
                msg.setText(item.subTitle);

                // Binds the book's href to the whole page view through NdAction.
                NdAction.bindHref(itemView, item.href);
            }
        }
    }

    public static class TagAdapter extends AbsRecycleViewAdapter<ProtocolData.Tag, TagAdapter.ViewHolder> {
        public TagAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.style_100_book_tag, parent, false);
            return new ViewHolder(itemView);
        }

        public static class ViewHolder extends AbsRecycleViewHolder<ProtocolData.Tag> {
            public ImageView icon;
            public TextView name;

            public ViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.icon);
                name = itemView.findViewById(R.id.name);
                Context context = itemView.getContext();
                // Night mode is read once when the holder is built, so the tag's background and
                // applied style reflect the mode at creation time, not at bind time.
                boolean isNight = SettingManager.getInstance().isNightMode();
                itemView.setBackground(DrawableFactory.createShape(context, Color.TRANSPARENT, ResourceUtil.getColor(R.color.uniform_button_normal), CommonUtil.dipToPx(.67f), CommonUtil.dipToPxRound(12)));
                StyleApplier.applyStyleRecursive(itemView, isNight ? 0 : 1);
            }

            @Override
            public void bindData(ProtocolData.Tag tag, int position) {
                // The tag icon is loaded by ImageLoader directly into its ImageView.
                ImageLoader.getInstance().pullForImageView(tag.icon, icon);
                name.setText(tag.name);
            }
        }
    }

    public class IndicatorAdapter<D> extends AbsRecycleViewAdapter<D, IndicatorAdapter<D>.ViewHolder> {
        public IndicatorAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public IndicatorAdapter<D>.ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            // Each dot is a plain View of 12 by 4 dp whose selector background switches between a
            // translucent grey shape and the button colour as the view's selected state changes.
            View itemView = new View(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(CommonUtil.dipToPx(12), CommonUtil.dipToPx(4));
            itemView.setLayoutParams(lp);

            GradientDrawable unSelect = DrawableFactory.createShape(context, Color.parseColor("#4dB0B0B0"), Color.TRANSPARENT, 0, CommonUtil.dipToPx(3));
            GradientDrawable select = DrawableFactory.createShape(context, ResourceUtil.getColor(R.color.uniform_button_normal), Color.TRANSPARENT, 0, CommonUtil.dipToPx(3));
            itemView.setBackground(DrawableFactory.createSelector(unSelect, select));

            return new ViewHolder(itemView);
        }

        public class ViewHolder extends AbsRecycleViewHolder<D> {
            public ViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void bindData(D item, int position) {
                // The dot's selected state follows isSelected for this item; the selection changes
                // through setSelectItem in bindHolder and in the page-selected idle handler, which
                // then calls notifyDataSetChanged to redraw.
                boolean selected = isSelected(item);
                itemView.setSelected(selected);
            }
        }
    }

    /**
     * Holds the views and adapters shared by the page callback, the click listener and the
     * auto-play methods; the pager also carries the pending auto-play task in its tag.
     */
    public class PageHolder implements Holder {
        public ImageView background;
        public ViewPager2 pager;
        public BookAdapter bookAdapter;
        public RecyclerView indicator;
        public IndicatorAdapter indicatorAdapter;
    }
}
