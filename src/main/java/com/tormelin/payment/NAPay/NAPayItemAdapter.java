/*
 * Renders charge items as selectable cards for the grid in NAPayActivity. Every row uses
 * ChargeItemHolder, which builds its background once. On each bind it sets the selected state from
 * isDfault, the two texts, the optional corner image, and the item as the view tag. Clicks on any
 * card go through innerClickListener, which forwards them to the listener given to
 * setItemClickListener, so the activity can read the tagged item.
 */
package com.tormelin.payment.NAPay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelin.ApplicationInit;
import com.tormelin.R;
import com.tormelin.common.data.DensityUrl;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.netprotocol.data.ChargeItem_3703;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.recycle.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

public class NAPayItemAdapter extends RecyclerView.Adapter<NAPayItemAdapter.ItemHolder> {

    /**
     * Starts empty, so getItemCount is 0 before data arrives, and is replaced wholesale by
     * setItems.
     */
    public List<ChargeItem_3703> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        ChargeItem_3703 moneyItem = items.get(position);
        holder.bind(moneyItem);
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = View.inflate(parent.getContext(), R.layout.local_pay_item, null);

        ItemHolder holder = new ChargeItemHolder(itemView);
        // Every holder gets the same inner listener. It reads itemClickListener at click time, so
        // a listener set after holders exist still takes effect.
        holder.setOnItemClickListener(innerClickListener);
        return holder;
    }

    public OnClickListener itemClickListener;

    public OnClickListener innerClickListener = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onClick(v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public void setItemClickListener(OnClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Keeps the caller's list reference, so later flag changes on those items show on the next
     * redraw. The list must not be null, since getItemCount calls size on it, and the activity
     * checks this.
     */
    public void setItems(List<ChargeItem_3703> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Always 0, so the single holder type from onCreateViewHolder covers every position.
        return 0;
    }

    /**
     * Base holder whose bind does nothing. ChargeItemHolder supplies the real binding.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bind(ChargeItem_3703 item) {

        }

        public void setOnItemClickListener(@Nullable OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }

        public ItemHolder(@NonNull View itemView, int viewType) {
            super(itemView);
        }
    }

    public static class ChargeItemHolder extends ItemHolder {

        public ImageView cornerView;
        public TextView priceView;
        public TextView titleView;

        public ChargeItemHolder(@NonNull View itemView) {
            super(itemView, 0);

            Context context = itemView.getContext();

            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);

            cornerView = (ImageView) itemView.findViewById(R.id.iv_corner);

            // The background is built once per holder from two drawables made by createDrawable
            // and combined by createSelectedStateDrawable. bind's setSelected call sets the view's
            // selected state.
            Drawable drawable = DrawableUtils.createSelectedStateDrawable(
                    DrawableUtils.createDrawable(context,
                            Color.WHITE,
                            Color.parseColor("#e5e5e5"),
                            AppUtils.dpToPxPlain(1.0F),
                            DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 6f)
                    ),
                    DrawableUtils.createDrawable(context,
                            Color.parseColor("#eaf4ff"),
                            Color.parseColor("#3399ff"),
                            DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 1f),
                            DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 6f)
                    ));
            ViewCompat.setBackground(itemView, drawable);
        }

        @Override
        public void bind(ChargeItem_3703 item) {
            // Follows isDfault, which setDefaultItem sets for the clicked item and clears for the
            // rest.
            itemView.setSelected(item.isDfault);
            titleView.setText(item.detail);
            priceView.setText(item.title);

            // Holders are recycled, so the GONE branch is needed to hide a corner image left over
            // from a previous item.
            if (!TextUtils.isEmpty(item.firstChargeMultiple)) {
                cornerView.setVisibility(View.VISIBLE);
                DrawablePulloverFactory.createDrawablePullover()
                        .pullForImageView(DensityUrl.append(item.firstChargeMultiple), R.drawable.local_pay_plus, cornerView);
            } else {
                cornerView.setVisibility(View.GONE);
            }

            // The activity's click listener reads this tag to learn which item was tapped.
            itemView.setTag(item);
        }
    }

}
