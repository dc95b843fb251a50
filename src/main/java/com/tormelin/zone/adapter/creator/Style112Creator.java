/*
 * Shows a horizontally paged, looping carousel of book covers, with a title and subtitle that
 * follow the selected page, and advances it automatically on a timer. createHolder wires the
 * pager, adapter and callbacks once. bindHolder loads the list, jumps to a start page and, once
 * the main thread is idle, reapplies the page transform and starts the timer. The pending advance
 * is kept as a Runnable in the pager's style_view_task tag, so cancelAutoScroll and
 * scheduleAutoScroll share that one slot and at most one advance is posted at a time. Dragging
 * cancels the timer and every settle reschedules it, so each automatic advance, being a smooth
 * scroll that settles, queues the next one.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.data.ImageLoader;
import com.tormelin.ActivityUtils;
import com.tormelin.frameutil.ActionRouter;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.RecyclerSetup;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.FormChild;
import com.tormelin.zone.ndaction.NdAction;

import java.util.List;

public class Style112Creator extends BaseHolderCreator<Style112Creator.Style112Holder, FormChild> {
    public Style112Creator() {
        super(R.layout.style_112);
    }

    @Override
    public Style112Holder createHolder(Context context, View convertView) {
        Style112Holder holder = new Style112Holder();
        holder.pager = convertView.findViewById(R.id.books);
        RecyclerSetup.setupViewPager(holder.pager);
        holder.nameView = convertView.findViewById(R.id.name);
        holder.msgView = convertView.findViewById(R.id.msg);
        holder.adapter = new BookAdapter(context);
        holder.adapter.setUnlimited(true);
        holder.pager.setAdapter(holder.adapter);
        // Keeps up to five pages on each side laid out, so the neighbouring covers exist for the
        // transformer to scale and fade.
        holder.pager.setOffscreenPageLimit(5);
        holder.pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        holder.adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked cover carries its item under style_click_wrap_data, and it is cast
                // straight to the Style112 item type to read its href.
                Object value = v.getTag(R.id.style_click_wrap_data);
                ActionRouter.executeHref(v,((ProtocolData.PortalItem_Style112) value).href);
            }
        });
        holder.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                switch (state) {
                    // A drag removes the pending advance so the timer cannot move the page under
                    // the finger; the settle that follows the release schedules a fresh one.
                    case ViewPager2.SCROLL_STATE_DRAGGING:
                        cancelAutoScroll(holder);
                        break;
                    case ViewPager2.SCROLL_STATE_SETTLING:
                        scheduleAutoScroll(holder);
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The pager position is handed to getItem as it is, and the selected item is
                // stored on nameView so a tap on the title opens the page that is showing.
                ProtocolData.PortalItem_Style112 item = holder.adapter.getItem(position);
                holder.nameView.setText(item.title);
                holder.msgView.setText(item.subTitle);
                holder.nameView.setTag(R.id.style_click_wrap_data,item);
            }
        });

        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProtocolData.PortalItem_Style112 value = (ProtocolData.PortalItem_Style112) v.getTag(R.id.style_click_wrap_data);
                // Until a page has been selected the title carries no item, so the tap does
                // nothing.
                if (value != null) {
                    ActionRouter.executeHref(v, value.href);
                }
            }
        });

        // The adapter is also the page transformer, so scale, offset and fade work on the same
        // ViewHolder it binds.
        holder.pager.setPageTransformer(holder.adapter);

        return holder;
    }

    /**
     * Removes the Runnable stored under style_view_task from the pager's queue and clears the tag;
     * when nothing is stored this does nothing.
     */
    private void cancelAutoScroll(Style112Holder holder) {
        Object runnableObj = holder.pager.getTag(R.id.style_view_task);
        if (runnableObj instanceof Runnable) {
            holder.pager.removeCallbacks((Runnable) runnableObj);
            holder.pager.setTag(R.id.style_view_task, null);
        }
    }

    private void scheduleAutoScroll(Style112Holder holder) {
        // Cancelling first keeps a single pending advance even when settle events come back to
        // back; with one book or none no timer is started.
        cancelAutoScroll(holder);
        if (holder.adapter.getRealCount() <= 1) {
            return;
        }

        final Runnable task = new Runnable() {
            @Override
            public void run() {
                // Ends the cycle once the hosting activity is destroyed: with no page change, no
                // settle event follows, so nothing is rescheduled.
                if (ActivityUtils.isDestroyed(holder.pager))
                    return;

                holder.pager.setCurrentItem(holder.pager.getCurrentItem() + 1, true);
            }
        };

        // The delay is taken from the page shown now, that is, how long it stays before the
        // advance; for example timer 3 gives 3000 ms, while a null item or timer 0 gives 5000 ms.
        int currentIndex = holder.pager.getCurrentItem();
        ProtocolData.PortalItem_Style112 item = holder.adapter.getItem(currentIndex);
        int interval = 0;
        if (null != item) {
            interval = (item.timer) * 1000;
        }
        // timer is given in seconds; anything under 500 ms falls back to 5 s
        if (interval < 500) {
            interval = 5000;
        }
        holder.pager.setTag(R.id.style_view_task, task);
        holder.pager.postDelayed(task, interval);
    }

    @Override
    public void bindHolder(Style112Holder viewHolder, FormChild data, IDrawablePullover hostView, Context baseContext) {
        // Drops the advance scheduled for the previous data so it cannot move the pager after the
        // list is replaced.
        cancelAutoScroll(viewHolder);

        // children must hold at least one item, because an empty list makes the get below and the
        // start-page division throw.
        List itemList = data.children;
        int realCount = itemList.size();
        int currentIndex = MathUtils.clamp(viewHolder.pager.getCurrentItem(), 0, realCount - 1);
        ProtocolData.PortalItem_Style112 item = (ProtocolData.PortalItem_Style112) itemList.get(currentIndex);

        // Looping is turned on only for two or more books, so a single book stays a plain one-page
        // pager.
        viewHolder.adapter.setUnlimited(realCount > 1);

        viewHolder.adapter.setDataArray(itemList);
        // Setting the adapter again makes the pager rebuild its pages from the new list.
        viewHolder.pager.setAdapter(viewHolder.adapter);
        // The start page is the adapter's item count divided by the number of books, and
        // ViewPager2 clamps it into the adapter's range; for example, if the adapter reports 1
        // item for 1 book, the result 1 becomes page 0.
        int start = viewHolder.adapter.getItemCount() / realCount;
        viewHolder.pager.setCurrentItem(start, false);
        if (realCount > 1) {
            // The idle handler runs after pending layout work, so requestTransform sees measured
            // covers; returning false removes it after this single run.
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    viewHolder.pager.requestTransform();
                    scheduleAutoScroll(viewHolder);
                    return false;
                }
            });
        }
    }

    public class Style112Holder implements Holder {
        public ViewPager2 pager;
        public BookAdapter adapter;
        public TextView nameView;
        public TextView msgView;
    }

    public class BookAdapter extends AbsRecycleViewAdapter<ProtocolData.PortalItem_Style112, BookAdapter.ViewHolder>
            implements ViewPager2.PageTransformer {

        public BookAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public BookAdapter.ViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.style_112_book, parent, false);
            BookAdapter.ViewHolder holder = new BookAdapter.ViewHolder(itemView);
            return holder;
        }

        @Override
        public void transformPage(@NonNull View page, float position) {
            // Only pages whose root holds their ViewHolder under style_view_holder are
            // transformed; others keep their current look.
            Object tag = page.getTag(R.id.style_view_holder);
            if (!(tag instanceof ViewHolder))
                return;

            ViewHolder holder = (ViewHolder) tag;

            int height = holder.cover.getHeight();
            int width = holder.cover.getWidth();

            holder.cover.setPivotY(height / 2);

            // Vertical scale falls with distance from the centre: position 0 gives 1, 0.5 gives
            // 0.935, and anything beyond one page gives 0.87.
            float min = 1.f;
            if (Math.abs(position) > 1.f) {
                min = 0.87f;
            } else {
                min = 1 - 0.13f * Math.abs(position);
            }
            min = Math.min(1, min);

            holder.cover.setScaleY(min);

            // Each page is shifted 20 dp against its offset: at position 1 it moves 20 dp left,
            // and at -1 it moves 20 dp right.
            int moveX = -CommonUtil.dipToPx(20.0f);
            float targetMove = moveX * position;
            // Counteract the default slide transition 水平移动屏幕靠近中间
            page.setTranslationX(targetMove);

            Drawable drawable = holder.cover.getDrawable();
            if (null != drawable) {
                // The cover drawable fades down to no less than 70 %: position 0.2 gives 0.8, or
                // 204 of 255, and any position past 0.3 gives 0.7, or 178.
                double alpha = MathUtils.clamp(1 - Math.abs(position), 0.7, 1);
                drawable.setAlpha((int) (alpha * 255));
            }
        }

        public class ViewHolder extends AbsRecycleViewHolder<ProtocolData.PortalItem_Style112> {
            ImageView cover;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                Context context = itemView.getContext();
                cover = itemView.findViewById(R.id.cover);
            }

            @Override
            public void bindData(ProtocolData.PortalItem_Style112 data, int position) {
                // Until the image arrives, default_special_cover is shown, and the href is bound
                // on the page root through NdAction.
                ImageLoader.getInstance().pullForImageView(data.img, R.drawable.default_special_cover, cover);
                NdAction.bindHref(itemView, data.href);
            }
        }
    }
}
