/*
 * Lists ThirdPayInfo payment methods as icon tiles with an optional corner badge, using
 * list_item_pay_way. Each holder keeps a reference to its adapter. The holder uses it to read the
 * adapter's selection for the icon's selected state and to pass exposure to the adapter's binder,
 * which is read at exposure time rather than copied into the holder.
 */
package com.tormelin.pay.shop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.tormelin.R;
import com.tormelin.common.data.DrawablePulloverFactory;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;
import com.tormelin.zone.adapter.creator.LegacyViewBinder;

import analytics.Exposable;
import app.data.AppUtils;
import app.recycle.DrawableUtils;
import app.text2.StringUtils;

public class PayWayAdapter extends AbsRecycleViewAdapter<ThirdPayInfo, PayWayAdapter.PayTabViewHolder> {
    public LegacyViewBinder<PayTabViewHolder> binder;
    public boolean compact;

    public PayWayAdapter(Context context, LegacyViewBinder<PayTabViewHolder> binder) {
        // This constructor delegates with compact set to false.
        this(context, false, binder);
    }

    public PayWayAdapter(Context context, boolean compact, LegacyViewBinder<PayTabViewHolder> binder) {
        super(context);
        this.compact = compact;
        this.binder = binder;
    }

    @NonNull
    @Override
    public PayTabViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflateView(R.layout.list_item_pay_way);
        return new PayTabViewHolder(view, this);
    }

    public static class PayTabViewHolder extends AbsRecycleViewHolder<ThirdPayInfo> implements Exposable {

        public ImageView icon;
        public TextView corner;

        public PayWayAdapter adapter;

        public PayTabViewHolder(View view, PayWayAdapter adapter) {
            super(view, 0);

            this.adapter = adapter;

            Context context = view.getContext();

            icon = view.findViewById(R.id.icon);
            corner = view.findViewById(R.id.corner);

            // There are eight values in x,y pairs, and only the second and fourth pairs are
            // rounded, by 7dp. In GradientDrawable corner order those are the top-right and
            // bottom-left corners.
            int radius = AppUtils.dpToPxPlain(7);
            GradientDrawable drawable = DrawableUtils.createCornerRadiiDrawable(context,
                    Color.parseColor("#ff2e43"),
                    0,
                    0,
                    new float[] {
                            0,0,
                            radius, radius,
                            0,0,
                            radius, radius
                    });
            ViewCompat.setBackground(corner, drawable);
        }

        @Override
        public void expose() {
            // Without an adapter or a binder, exposure does nothing. Because the binder is read
            // here, replacing adapter.binder affects existing holders too.
            if (adapter == null || adapter.binder == null) {
                return;
            }

            adapter.binder.bindHolder(this);
        }

        @Override
        public void bindData(ThirdPayInfo data, int position) {
            // The selected state comes from the adapter on every bind, so a change in selection
            // shows only after the items are bound again.
            icon.setSelected(adapter.isSelected(data));

            DrawablePulloverFactory.createDrawablePullover().pullForImageView(data.imgUrl, icon);

            boolean isEmpty = StringUtils.isEmpty(data.tip);

            corner.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            // With an empty tip the badge is hidden and its old text is left in place, which stays
            // out of view.
            if (!isEmpty) {
                corner.setText(data.tip);
            }
        }
    }
}
