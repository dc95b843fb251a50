/*
 * Shows a charge item that has no title as a plain text row. The row uses a light gray rounded
 * background. Binding writes only the item's tip text, so the item's price, welfare and corner
 * fields are not displayed.
 */
package com.tormelin.pay.vip;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.tormelin.R;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.ProtocolData.Response_10301_ChargeItem;
import com.tormelin.widgets.DrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

public class VipCardDescViewHolder extends AbsRecycleViewHolder<ProtocolData.Response_10301_ChargeItem> {

    TextView contentView;

    public VipCardDescViewHolder(View v, AbsRecycleViewAdapter adapter) {
        super(v);

        contentView = v.findViewById(R.id.content);

        // Applied to the whole item view, with the same #f3f3f3 fill and 2dp radius the activity
        // uses for its own description views.
        ViewCompat.setBackground(
                v,
                DrawableFactory.solidRoundRect(v.getContext(), Color.parseColor("#f3f3f3"), 0, 0, CommonUtil.dp(2))
        );
    }

    @Override
    public void bindData(Response_10301_ChargeItem data, int position) {
        contentView.setText(data.tip);
    }
}
