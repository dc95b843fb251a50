/*
 * Binds month-ticket reward records to rows built through ViewHolderAdapter. createViewHolder
 * inflates a row, TicketViewHolder looks up its child views once, and bindData then fills them for
 * each entry. Each bound row gets click tracking keyed by the book id taken from the entry's
 * action URL, along with a cover image, name, relative time, author and gift icon. The coin group
 * and the gift group are shown or hidden separately, according to the entry's reward and gift
 * fields.
 */
package com.tormelin.zone.personal.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tracking.ClickTrackUtils;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.view.ImageLoader2;
import com.tormelin.netprotocol.NdMonthTicketData;
import com.tormelin.zone.adapter.ViewHolderAdapter;
import com.tormelin.zone.ndaction.ActionHandler;

import app.data.AppUtils;

import app.util.ResourceExtractor;

import analytics.TrackingConstants;

import app.text2.StringUtils;

public class RewardAdapter extends ViewHolderAdapter<NdMonthTicketData.Entry, RewardAdapter.TicketViewHolder> {

    public RewardAdapter(Activity display) {
        super(display);
    }

    @Override
    public TicketViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, and the holder constructor then caches every child
        // view that bindData uses.
        View view = View.inflate(this.context, R.layout.meta_reward_item, null);
        TicketViewHolder viewHolder = new TicketViewHolder(view);
        return viewHolder;
    }

    public static class TicketViewHolder extends ViewHolderAdapter.ViewHolder<NdMonthTicketData.Entry> {
        public ImageView imageView;
        public TextView name;
        public TextView record;
        public TextView time;
        public View more;
        public TextView author;
        public ImageView icon_coins;
        public ImageView icon_gift;
        public TextView gift_num;
        private final View group_gift;
        private final View group_coin;

        public TicketViewHolder(View convertView) {
            super(convertView);
            imageView = (ImageView) convertView.findViewById(R.id.imgv);
            name = (TextView) convertView.findViewById(R.id.name);
            record = (TextView) convertView.findViewById(R.id.record);
            time = (TextView) convertView.findViewById(R.id.time);
            more = convertView.findViewById(R.id.more);
            author = (TextView) convertView.findViewById(R.id.author);
            icon_coins = (ImageView) convertView.findViewById(R.id.icon_coins);
            icon_gift = (ImageView) convertView.findViewById(R.id.icon_gift);
            gift_num = (TextView) convertView.findViewById(R.id.gift_num);
            group_gift = convertView.findViewById(R.id.group_gift);
            group_coin = convertView.findViewById(R.id.group_coin);
        }

        @Override
        public void bindData(NdMonthTicketData.Entry object) {
            // A null entry leaves the row's views as they were.
            if (object == null)
                return;

            String bookId = ActionHandler.getBookId(object.actionUrl);
            ClickTrackUtils.bindTrack(v, bookId, TrackingConstants.rewardHistoryBookList.positionId);

            ImageLoader2.loadImage(imageView, object.resImg, null);
            name.setText(object.resName);
            // If formatting addTime throws, the raw addTime string is shown instead.
            try {
                time.setText(AppUtils.formatDateRelative(object.addTime));
            } catch (Throwable e) {
                time.setText(object.addTime);
            }
            author.setText(ResourceExtractor.getString(R.string.note_author_text) + ResourceExtractor.getString(R.string.colon) + object.author);
            // INVISIBLE rather than GONE keeps the arrow's space, so rows line up whether or not
            // they link anywhere.
            more.setVisibility(!TextUtils.isEmpty(object.actionUrl) ? View.VISIBLE : View.INVISIBLE);
            // 礼物图标
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(object.giftIcon, 0, icon_gift);

            // The coin group needs a non-empty rewardNum and a gift type other than 3. Type 1 then
            // gets the coin icon and any other type the point icon, so type 2 with rewardNum 50
            // shows 50 beside the point icon.
            boolean isCoinGift = !StringUtils.isEmpty(object.rewardNum) && object.giftType != 3;
            group_coin.setVisibility(isCoinGift ? View.VISIBLE : View.GONE);
            if (isCoinGift) {
                record.setText(object.rewardNum);
                icon_coins.setImageResource(object.giftType == 1 ? R.drawable.icon_chapter_pay_coin : R.drawable.icon_chapter_pay_point);
            }
            // The gift count group appears only when giftNumStr is non-empty, independent of the
            // coin group.
            boolean isNotGift = StringUtils.isEmpty(object.giftNumStr);
            group_gift.setVisibility(isNotGift?View.GONE: View.VISIBLE);
            if (!isNotGift) {
                gift_num.setText(object.giftNumStr);
            }
        }
    }
}
