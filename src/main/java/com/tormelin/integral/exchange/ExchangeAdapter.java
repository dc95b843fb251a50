/*
 * Backs the shop grid with a list of JiFenShopItem rows and reports taps to one
 * ShopItemSelectListener. Every row view shares a single click listener. bind stores the row's
 * position and item on the view under the two tag keys, and the click listener reads them back to
 * call the listener with both. Items are replaced or appended in bulk, each followed by a full
 * data-set refresh.
 */
package com.tormelin.integral.exchange;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.common.data.IDrawablePullover;
import com.tormelin.netprotocol.ProtocolData;
import com.syreno.imageviewlib.roundimageview.RoundedImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.ui.shop.ShopItemSelectListener;
import app.util.ResourceExtractor;

import java.util.ArrayList;
import java.util.List;

public class ExchangeAdapter extends RecyclerView.Adapter<ExchangeAdapter.ExchangeViewHolder> {

    // View tag keys for the item position and the item data
    public static int TAG_POSITION = 747804969;
    public static int TAG_ITEM = -2117512202;

    public List<ProtocolData.JiFenShopItem> items = new ArrayList<>();

    public ShopItemSelectListener listener;

    public static ShopItemSelectListener getListener(ExchangeAdapter adapter) {
        return adapter.listener;
    }

    public static int getItemTagKey() {
        return TAG_ITEM;
    }

    public static int getPositionTagKey() {
        return TAG_POSITION;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Clears and then copies the elements into the adapter's own list, so later changes to the
     * caller's list do not show up here.
     */
    public void replaceItems(List<ProtocolData.JiFenShopItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Adds the new rows after the existing ones and redraws the whole grid; ExchangeActivity uses
     * this for every page it receives.
     */
    public void appendItems(List<ProtocolData.JiFenShopItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ExchangeViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    /**
     * One instance serves every row and reads the position and item that bind stored as tags on
     * the clicked view. With no listener set, the click is only tracked.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemSelected((Integer) v.getTag(TAG_POSITION), (ProtocolData.JiFenShopItem) v.getTag(TAG_ITEM));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @NonNull
    @Override
    public ExchangeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent and given the shared click listener; one holder is created per
        // inflated view.
        View view = View.inflate(parent.getContext(), R.layout.exchange_item_layout, null);
        view.setOnClickListener(clickListener);

        return new ExchangeViewHolder(view);
    }

    public void setListener(ShopItemSelectListener listener) {
        this.listener = listener;
    }

    public static class ExchangeViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each holder creates its own image loader.
         */
        public IDrawablePullover pullover = DrawablePulloverFactory.createDrawablePullover();
        public RoundedImageView image;
        public TextView title;
        public TextView needCount;
        public TextView exchangeCount;

        public TextView needType;

        public View corner;
        public TextView discount;
        public TextView moneyFlag;

        public ExchangeViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.img);
            // The first two radii are 5 dp, computed by two different helpers, and the last two
            // are zero.
            image.setCornerRadius(AppUtils.dpToPxPlain(5.0f), DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 5.0f), 0.0f, 0.0f);

            title = itemView.findViewById(R.id.title);
            needType = itemView.findViewById(R.id.need_type);
            needCount = itemView.findViewById(R.id.need_count);
            exchangeCount = itemView.findViewById(R.id.exchange_count);

            corner = itemView.findViewById(R.id.corner);
            discount = itemView.findViewById(R.id.discount);

            moneyFlag = itemView.findViewById(R.id.money_flag);
        }


        public void bind(ProtocolData.JiFenShopItem data) {
            pullover.pullForImageView(data.imgUrl, R.drawable.zero_screen_square, image);
            title.setText(data.name);
            needType.setText(ResourceExtractor.getString(R.string.credit));
            // Example: a volume of 12 shows as the exchanged-count label followed directly by 12,
            // with no separator added here.
            exchangeCount.setText(ResourceExtractor.getString(R.string.title_exchanged_count) + data.volume);

            // Reset on every bind because holders are recycled; nothing in this adapter makes
            // these views visible.
            corner.setVisibility(View.GONE);
            moneyFlag.setVisibility(View.GONE);

            // The required credit fills both the count view and the discount view.
            needCount.setText(String.valueOf(data.needJiFen));
            discount.setText(String.valueOf(data.needJiFen));
            // These tags are what clickListener reads, so they are rewritten on each bind to
            // follow the row a recycled view now shows.
            itemView.setTag(TAG_POSITION, getLayoutPosition());
            itemView.setTag(TAG_ITEM, data);
        }
    }
}
