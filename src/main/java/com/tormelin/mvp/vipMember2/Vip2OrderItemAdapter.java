/*
 * Shows a list of charge items in a RecyclerView, where each item's itemType picks its layout:
 * type 1 gets a description row and any other type an option card. setItems copies the given list
 * into the adapter's own list and redraws every row. Each holder's root view shares one internal
 * click listener, which calls the caller's listener and then reports the click to analytics. The
 * option card stores its item as the view tag, so a caller can read the item from the clicked
 * view.
 */
package com.tormelin.mvp.vipMember2;

import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.ColorTextUtils;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class Vip2OrderItemAdapter extends RecyclerView.Adapter<Vip2OrderItemAdapter.BaseViewHolder>{
    /**
     * The adapter owns this list; setItems clears and refills it, so later changes to the caller's
     * list do not reach it.
     */
    List<ProtocolData.Response_1030_ChargeItem> items = new ArrayList<>();

    public int selectedIndex = 0;

    @Override
    public Vip2OrderItemAdapter.BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        Vip2OrderItemAdapter.BaseViewHolder holder = null;
        // type is the item's itemType, as returned by getItemViewType: 1 selects the description
        // layout, and any other value the option card.
        switch (type){
            case 1:
                holder = new DescViewHolder(View.inflate(viewGroup.getContext(), R.layout.vip2_desc_item, null));
                break;
            default:
                holder = new ChargeItemViewHolder(View.inflate(viewGroup.getContext(), R.layout.vip2_order_item, null));
                break;
        }
        // Set once per holder at creation rather than on every bind, because the listener is
        // shared and the card identifies its item through its tag.
        holder.setClickListener(internalClickListener);
        return holder;
    }

    public void setItems(List<ProtocolData.Response_1030_ChargeItem> items) {
        this.items.clear();
        this.items.addAll(items);
        // Rebinds every row; no finer-grained change events are sent.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(Vip2OrderItemAdapter.BaseViewHolder viewHolder, int i) {
        viewHolder.bind(items.get(i));
    }

    private View.OnClickListener itemClickListener;

    public void setOnItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * The caller's listener is read at click time, so setOnItemClickListener works even after
     * holders have been created.
     */
    private View.OnClickListener internalClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if(itemClickListener != null){
                itemClickListener.onClick(v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).itemType;
    }

    static class BaseViewHolder extends RecyclerView.ViewHolder{

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Does nothing by default; each subclass overrides it for its own layout.
         */
        public void bind(ProtocolData.Response_1030_ChargeItem responseChargeItem){

        }
        public void setClickListener(View.OnClickListener clickListener) {
            itemView.setOnClickListener(clickListener);
        }
    }

    static class ChargeItemViewHolder extends BaseViewHolder{
        private TextView titleView;
        private TextView priceView;
        private TextView priceTipView;
        private View bgView;
        private ImageView cornerView;
        private TextView descView;
        private TextView extraView;
        private TextView subtitleView;
        private final ImageView freeTrialTipView;
        public ChargeItemViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            priceView = itemView.findViewById(R.id.price);
            priceTipView = itemView.findViewById(R.id.price_tip);
            cornerView = itemView.findViewById(R.id.corner);
            descView = itemView.findViewById(R.id.desc_tv);
            freeTrialTipView=itemView.findViewById(R.id.free_trial_tip);
            bgView = itemView.findViewById(R.id.bgView);
        }

        @Override
        public void bind(ProtocolData.Response_1030_ChargeItem responseChargeItem) {
            // An item with an empty ItemId becomes an invisible placeholder; INVISIBLE rather than
            // GONE keeps its space in the list.
            if(TextUtils.isEmpty(responseChargeItem.ItemId)){
                itemView.setVisibility(View.INVISIBLE);
                return;
            }
            // Visibility must be restored because a recycled holder may have been hidden by a
            // placeholder item.
            itemView.setVisibility(View.VISIBLE);
            // ChargeType 2 takes the vip price colors and the vip background; any other value
            // takes the default ones.
            if(responseChargeItem.ChargeType == 2){
                ColorTextUtils.setTextColor(ApplicationInit.appContext, R.color.vip2_item_vip_price_color, priceView);
                ColorTextUtils.setTextColor(ApplicationInit.appContext, R.color.vip2_item_vip_price_color, priceTipView);
                ColorTextUtils.setTextColor(ApplicationInit.appContext, R.color.vip2_item_title_color, descView);
                bgView.setBackgroundResource(R.drawable.vip2_order_item_vip_bg_selector);
            }else{
                ColorTextUtils.setTextColor(ApplicationInit.appContext, R.color.vip2_item_title_color, priceView);
                ColorTextUtils.setTextColor(ApplicationInit.appContext, R.color.vip2_item_title_color, priceTipView);
                ColorTextUtils.setTextColor(ApplicationInit.appContext, R.color.vip2_item_desc_color, descView);
                bgView.setBackgroundResource(R.drawable.vip2_order_item_bg_selector);
            }
            // Only isChoose equal to 1 selects the card; any other value clears selection left
            // over from an earlier binding.
            itemView.setSelected(responseChargeItem.isChoose == 1);
            titleView.setText(responseChargeItem.Title);
            // Concatenating with an empty string turns NeedMoney into text whatever its type; if
            // it were an int, setText would otherwise read it as a resource id.
            priceView.setText("" + responseChargeItem.NeedMoney);

            int subtitleColor = itemView.getContext().getResources().getColor(R.color.vip2_item_title_color);
            SpannableString desc = TextViewHelper.highlightNumbersRaw(itemView.getContext(), responseChargeItem.SubTitle, subtitleColor, false);
            descView.setText(desc);
            cornerView.setImageResource(responseChargeItem.ChargeType == 2 ? R.drawable.vip_corner_vip : R.drawable.vip2_corner);
            // The corner image is chosen by ChargeType, but it is shown only when ShowCorner is 1.
            if(responseChargeItem.ShowCorner == 1){
                cornerView.setVisibility(View.VISIBLE);
            }else{
                cornerView.setVisibility(View.GONE);
            }
            itemView.setTag(responseChargeItem);
            // freeDays becomes the drawable's level; a value of 0 or below hides the tip instead.
            freeTrialTipView.setImageLevel(responseChargeItem.freeDays);
            freeTrialTipView.setVisibility(responseChargeItem.freeDays <= 0 ? View.GONE : View.VISIBLE);
        }
    }

    static class DescViewHolder extends BaseViewHolder{
        private TextView descView;
        private View leftPointView;
        private View rightPointView;

        public DescViewHolder(View view) {
            super(view);
            descView = (TextView) view.findViewById(R.id.desc);
            leftPointView = view.findViewById(R.id.left_point);
            rightPointView = view.findViewById(R.id.right_point);
        }

        @Override
        public void bind(ProtocolData.Response_1030_ChargeItem responseChargeItem) {
            // A literal backslash-n pair in Tip is turned into <br> before HTML parsing, since
            // HTML would not treat it as a line break.
            descView.setText(Html.fromHtml(responseChargeItem.Tip.replace("\\n", "<br>")));

            // isRight decides which side's point is shown; exactly one of the two is visible.
            if(responseChargeItem.isRight){
                leftPointView.setVisibility(View.GONE);
                rightPointView.setVisibility(View.VISIBLE);
            }else{
                leftPointView.setVisibility(View.VISIBLE);
                rightPointView.setVisibility(View.GONE);
            }
        }
    }
}
