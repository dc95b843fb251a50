/*
 * Shows a list of portal entries in a ViewPager2 that pages by itself. bindItem loads the entries
 * into a LinearScrollAdapter and picks horizontal or vertical paging from the first entry's
 * animateType. When there is more than one entry, it jumps to a start position and calls
 * scheduleAutoScroll. Each scroll step is a Runnable kept in the pager's tag, so a new schedule
 * first removes the pending one, and each step posts the next. Item clicks are throttled and
 * passed to the action handler of the most recently bound data, which the creator keeps in a field
 * shared by all holders.
 */
package com.tormelin.zone.adapter.creator;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.tormelin.ActivityHelper;
import com.tormelin.R;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.common.data.ImageLoader;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.NdDataConst;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.CreatorData;
import com.tormelin.zone.style.view.IconView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;
import java.util.List;

public class LinearScrollingItemCreator extends BaseCreator<LinearScrollingItemCreator.ScrollHolder, CreatorData> {

    private static final String TAG = LinearScrollingItemCreator.class.getName();
    /**
     * Set on every bindItem call and read by the click listener built in createHolder, so a click
     * goes to the action handler of whichever data was bound last across all holders of this
     * creator.
     */
    private CreatorData currentData;

    public LinearScrollingItemCreator() {
        super(R.layout.style_linear_scroll);
    }

    @Override
    protected void bindItem(ScrollHolder holder, CreatorData creatorData, IDrawablePullover loader, Context context) {
        this.currentData = creatorData;
        // Rebinding is skipped when the holder already shows this same data object (a reference
        // comparison), so a repeated bind does not reset the page or restart the scroll timer.
        if (holder.boundData != creatorData) {
            holder.boundData = creatorData;

            holder.adapter.setDataArray(creatorData.dataList);

            // Unlimited paging and auto-scroll are turned on only for two or more entries; a
            // single entry stays still.
            boolean unlimited = creatorData.dataList.size() > 1;
            holder.adapter.setUnlimited(unlimited);

            List sourceData = creatorData.dataList;
            ProtocolData.PortalItem_Style13 firstItem = null;
            if(sourceData != null && sourceData.size() > 0) {
                firstItem = (ProtocolData.PortalItem_Style13) sourceData.get(0);
            }

            if(firstItem != null) {
                int animateType = firstItem.animateType;
                // Left and right animations page horizontally, bottom and top ones vertically; any
                // other value leaves the pager's orientation as it was.
                if(animateType== NdDataConst.AnimateType.TO_LEFT.value || animateType== NdDataConst.AnimateType.TO_RIGHT.value){
                    holder.pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
                }else if(animateType== NdDataConst.AnimateType.TO_BOTTOM.value || animateType== NdDataConst.AnimateType.TO_TOP.value){
                    holder.pager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
                }

                if(unlimited) {
                    // The start position is the adapter's item count divided by the entry count,
                    // set without animation; with a count of 300 and 3 entries the pager starts at
                    // 100.
                    holder.pager.setCurrentItem(holder.adapter.getItemCount() / creatorData.dataList.size(), false);
                    scheduleAutoScroll(holder.pager, firstItem.animateType, firstItem.animateTimer);
                }
            }
        }
    }

    /**
     * Posts one step after timer seconds, e.g. a timer of 4 gives a 4000 ms delay; each step moves
     * one page and calls this method again, so scrolling continues until the pager is gone, its
     * adapter is empty, or the activity is finishing.
     */
    private void scheduleAutoScroll(final ViewPager2 pager, final int animateType, final int timer) {
        if(pager !=null){
            boolean stopRun = false;
            // No step is posted once the hosting activity is finishing, which ends the chain.
            if (ActivityHelper.getActivity(pager).isFinishing()){
                stopRun = true;
            }
            if(stopRun){
                return;
            }
            // The step holds the pager only weakly, so the queued Runnable does not keep the view
            // reachable on its own.
            final WeakReference<ViewPager2> weakPager = new WeakReference<ViewPager2>(pager);
            // Only one step per pager may be pending: the previous one, stored under the
            // scroll_view tag, is removed before a new one is posted.
            Object pending = pager.getTag(R.id.scroll_view);
            if (pending instanceof Runnable) {
                pager.removeCallbacks((Runnable) pending);
            }
            Runnable step = new Runnable() {
                @Override
                public void run() {
                    ViewPager2 target = weakPager != null && weakPager.get() != null ? weakPager.get():null;
                    if (target != null && target.getAdapter() != null && target.getAdapter().getItemCount() != 0){
                        int index = target.getCurrentItem();
                        // Left and top animations step backward and all others forward; the result
                        // is taken modulo the adapter count, so with 5 items a forward step from 4
                        // gives 0.
                        index = (animateType == NdDataConst.AnimateType.TO_LEFT.value || animateType == NdDataConst.AnimateType.TO_TOP.value ? --index : ++index) % target.getAdapter().getItemCount();
                        target.setCurrentItem(index, true);
                        scheduleAutoScroll(target, animateType, timer);
                    }
                }
            };
            pager.setTag(R.id.scroll_view, step);
            pager.postDelayed(step, timer * 1000);
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    protected ScrollHolder createHolder(Context context, View view) {
        ScrollHolder holder = new ScrollHolder();
        holder.pager = view.findViewById(R.id.scroll_view);
        holder.adapter = new LinearScrollAdapter(context);
        // The listener is set once per holder; the clicked entry is read from the view's
        // style_click_wrap_data tag rather than from a position.
        holder.adapter.setItemClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Repeat clicks on the same view within 1000 ms are dropped, but the analytics
                // call below still runs for every click.
                if (CommonUtil.canClick(v.hashCode(), 1000)){
                    ProtocolData.PortalItem_Style13 data = (ProtocolData.PortalItem_Style13) v.getTag(R.id.style_click_wrap_data);
                    if (data != null && currentData != null){
                        currentData.actionHandler.handle(NdDataConst.FormStyle.LINEAR_SCROLLING, data.leftHref, v, null);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.pager.setAdapter(holder.adapter);

        return holder;
    }

    /**
     * boundData records the last data object given to this holder so bindItem can tell a real
     * change from a repeated bind.
     */
    public class ScrollHolder implements Binder2 {
        private ViewPager2 pager;
        private LinearScrollAdapter adapter;
        private CreatorData boundData;
    }

    public static class LinearScrollAdapter extends AbsRecycleViewAdapter<ProtocolData.PortalItem_Style13, LinearScrollViewHolder> {

        public LinearScrollAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public LinearScrollViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.style_linear_scroll_item, parent, false);
            return new LinearScrollViewHolder(itemView);
        }
    }

    public static class LinearScrollViewHolder extends AbsRecycleViewHolder<ProtocolData.PortalItem_Style13> {

        IconView icon;
        TextView text;

        public LinearScrollViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.icon);
            icon.setDrawablePullover(ImageLoader.getInstance());
            // The icon is fixed at 20 dp square, converted to pixels once when the holder is
            // created.
            int size = CommonUtil.dipToPx(20);
            icon.setIconShape(size, size);
            text = itemView.findViewById(R.id.text);
        }

        @Override
        public void bindData(ProtocolData.PortalItem_Style13 data, int position) {
            icon.setIcon(data.leftIcon);
            String left = data.left;

            // The entry's left text is rendered as HTML, so markup in it is shown as styled text.
            text.setText(Html.fromHtml(left));
        }
    }
}
