/*
 * Shows records of sent gifts (ProtocolData.ResponseRecord400101) as rows with the sender's
 * avatar, nickname, gift text, gift icon and an "x"-prefixed count. The constructor turns on
 * setUnlimited before any binding happens. Each holder draws its semi-transparent background once,
 * when it is built. Row content is written by the three-argument bindData.
 */
package com.tormelin.mvp.gift.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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

import app.util.ResourceExtractor;

import app.recycle.DrawableUtils;

public class GiftSendListAdapter extends AbsRecycleViewAdapter<ProtocolData.ResponseRecord400101, GiftSendListAdapter.Holder> {
    public GiftSendListAdapter(Context context) {
        super(context);
        setUnlimited(true);
    }

    @NonNull
    @Override
    public Holder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder((LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_sended_item_layout, parent, false)), this);
    }

    public static class Holder extends AbsRecycleViewHolder<ProtocolData.ResponseRecord400101> {
        public GiftSendListAdapter adapter;
        public View bgView;
        public ImageView userHeader;
        public TextView userName;
        public TextView giftName;
        public TextView giftNum;
        public ImageView giftIcon;

        public Holder(View itemView, GiftSendListAdapter adapter) {
            super(itemView, 0);
            this.adapter = adapter;
            bgView = itemView.findViewById(R.id.bg);
            userHeader = itemView.findViewById(R.id.user_header);
            userName = itemView.findViewById(R.id.user_name);
            giftName = itemView.findViewById(R.id.gift_name);
            giftIcon = itemView.findViewById(R.id.gift_icon);
            giftNum = itemView.findViewById(R.id.gift_num);
            // The value passed to createDrawable is half of the gift_list_item_bg_height
            // dimension, truncated to an int, so a 45px height gives 22.
            float radius = ResourceExtractor.getDimension2(R.dimen.gift_list_item_bg_height);
            GradientDrawable bgDrawable = DrawableUtils.createDrawable(itemView.getContext(), Color.parseColor("#80000000"),0,0, (int) (radius/2));
            bgView.setBackground(bgDrawable);
        }

        @Override
        public void bindData(ProtocolData.ResponseRecord400101 item, int position) {

        }

        @Override
        public void bindData(ProtocolData.ResponseRecord400101 item, int position, int appens) {
            // Alpha is reset to 1 on every bind, so a reused row never keeps an alpha that was set
            // on it elsewhere.
            itemView.setAlpha(1);
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(item.userImg, userHeader);
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(item.giftIcon, giftIcon);
            userName.setText(item.nick);
            giftName.setText(item.sentStr);
            // The count is shown as "x" followed by sentCount, so a count of 5 displays as x5.
            String num = "x" + item.sentCount;
            giftNum.setText(num);
        }
    }


}
