/*
 * Pages gifts so that each GiftPageItem becomes a page with its own RecyclerView, driven by a
 * nested GiftGridAdapter. Clicks on any grid cell in any page go to the single clickListener
 * created with this adapter. That listener reads the gift stored in the clicked view's
 * style_click_wrap_data tag and reports it to the GiftSelectListener, if one is set. Selection is
 * not tracked here; it arrives with each GiftPageItem's selectedGift when the page is bound.
 */
package com.tormelin.mvp.gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.GridSpacingItemDecoration;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;

import model.GiftPageItem;

public class GiftPagerAdapter extends AbsRecycleViewAdapter<GiftPageItem, GiftPagerAdapter.PagerHolder> {
    public GiftSelectListener selectListener;
    /**
     * The method reference is captured once, so every page's grid shares the same listener
     * instance and all clicks route back to this adapter's onItemClick.
     */
    public View.OnClickListener clickListener = this::onItemClick;

    public GiftPagerAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public PagerHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PagerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_pager_item_layout, parent, false), clickListener);
    }


    @SensorsDataInstrumented
    public final void onItemClick(View view) {
        Object tag=view.getTag(R.id.style_click_wrap_data);
        // The instanceof check covers both a missing tag and a tag of another type; in either case
        // nothing is selected, but the click is still tracked below.
        if (selectListener!=null && tag instanceof ProtocolData.ResponseGift400101){
            selectListener.onGiftSelected((ProtocolData.ResponseGift400101) tag);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PagerHolder holder, int position) {
        GiftPageItem item = getItem(position);
        holder.bindData(item, position);
    }


    public static class PagerHolder extends AbsRecycleViewHolder<GiftPageItem> {
        public RecyclerView recyclerView;
        public GiftGridAdapter gridAdapter;

        public PagerHolder(View itemView, View.OnClickListener clickListener) {
            super(itemView, 0);
            gridAdapter = new GiftGridAdapter(itemView.getContext());
            recyclerView = itemView.findViewById(R.id.item_list);
            recyclerView.setAdapter(gridAdapter);
            // 19dp converted to pixels is passed twice, together with the 3-column span, to the
            // spacing decoration. reverseHorizontal is set on the decoration before it is
            // attached.
            int size = AppUtils.dpToPxPlain(19);
            GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, size, size, false);
            decoration.reverseHorizontal = true;
            recyclerView.addItemDecoration(decoration);
            gridAdapter.setItemClickListener(clickListener);
        }

        @Override
        public void bindData(GiftPageItem item, int position) {
            // Each bind replaces the nested grid's data and selection, so a recycled page shows
            // only the new page's gifts.
            gridAdapter.setDataArray(item.gifts);
            gridAdapter.setSelectItem(item.selectedGift);
        }
    }

    public interface GiftSelectListener{
        void onGiftSelected(ProtocolData.ResponseGift400101 item);
    }

    public void setSelectListener(GiftSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
