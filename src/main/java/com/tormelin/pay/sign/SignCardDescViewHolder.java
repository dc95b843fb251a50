/*
 * Renders a charge item that has no title as a plain text row. The constructor gives the whole
 * item view a light rounded background with a 2 dp radius, and bindData puts only the item's Tip
 * into the content view.
 */
package com.tormelin.pay.sign;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.tormelin.R;
import com.tormelin.mainutil.tutil.CommonUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.widgets.DrawableFactory;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

public class SignCardDescViewHolder extends AbsRecycleViewHolder<ProtocolData.Response_1030_ChargeItem> {
    TextView content;

    public SignCardDescViewHolder(View itemView, AbsRecycleViewAdapter adapter) {
        super(itemView);

        content = itemView.findViewById(R.id.content);

        GradientDrawable background = DrawableFactory.createRoundRectDrawable(itemView.getContext(),  Color.parseColor("#f3f3f3"), 0, 0, CommonUtil.dpToPx(2));
        ViewCompat.setBackground(itemView,background);
    }

    @Override
    public void bindData(ProtocolData.Response_1030_ChargeItem item, int position) {
        // Only Tip is read, so title, prices and the adapter's selection state play no part in
        // these rows.
        content.setText(item.Tip);
    }
}
