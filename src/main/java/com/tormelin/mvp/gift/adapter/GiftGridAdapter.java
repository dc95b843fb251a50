/*
 * Renders ProtocolData.ResponseGift400101 gifts as grid cells with an icon, a name, a price text
 * and a separate free label. GiftPagerAdapter creates one of these adapters per page and feeds it
 * that page's gift list and selected gift. Each holder asks its owning adapter about selection
 * when it is bound. Besides drawing, each bind passes the cell view and the gift's btnNdaction to
 * AdEventReporter.reportViewDeepLink.
 */
package com.tormelin.mvp.gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

import analytics.AdEventReporter;

public class GiftGridAdapter extends AbsRecycleViewAdapter<ProtocolData.ResponseGift400101, GiftGridAdapter.GridHolder> {
    public GiftGridAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public GridHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GridHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_item_layout, parent, false), this);
    }

    public GiftGridAdapter(Context context, int flag) {
        super(context);
    }

    public static class GridHolder extends AbsRecycleViewHolder<ProtocolData.ResponseGift400101> {
        public GiftGridAdapter adapter;
        public ImageView iconView;
        public TextView nameView;
        public TextView priceView;
        public TextView freeView;

        public GridHolder(View itemView,GiftGridAdapter adapter) {
            super(itemView, 0);
            this.adapter=adapter;
            iconView = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.name_tv);
            priceView = itemView.findViewById(R.id.price_tv);
            freeView = itemView.findViewById(R.id.free_tv);
        }

        @Override
        public void bindData(ProtocolData.ResponseGift400101 item, int position) {
            // Selection is evaluated again on every bind, so a recycled cell never keeps the
            // previous gift's highlight.
            boolean selected=adapter.isSelected(item);
            itemView.setSelected(selected);
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(item.giftIcon, iconView);
            nameView.setText(item.giftName);
            priceView.setText(item.title );
            // Exactly one of the price and free labels is visible: giftType 3 hides the price and
            // shows the free label, and any other type does the reverse. Both branches set both
            // views because holders are reused.
            if (item.giftType==3){
                priceView.setVisibility(View.GONE);
                freeView.setVisibility(View.VISIBLE);
            }else {
                priceView.setVisibility(View.VISIBLE);
                freeView.setVisibility(View.GONE);
            }
            AdEventReporter.reportViewDeepLink(itemView, item.btnNdaction);
        }
    }


}
