/*
 * Recycler adapter that shows each ProtocolData.HotProblemRepInfo as a row inflated from
 * sms_quick_tip. Each row shows the item's name in a text view, plus a red dot that appears only
 * when isRedNotice is set. The view holder looks up its views and applies the white rounded
 * background once when it is created. After that, bindData only sets the text and the dot's
 * visibility each time a row is rebound.
 */
package com.tormelin.bookshelf.usergrade;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;
import app.data.AppUtils;
import app.recycle.DrawableUtils;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

public class SmsQuickTipAdapter extends AbsRecycleViewAdapter<ProtocolData.HotProblemRepInfo, SmsQuickTipAdapter.ViewHolder> {

    public SmsQuickTipAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createAbsViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflate(R.layout.sms_quick_tip));
    }

    public class ViewHolder extends AbsRecycleViewHolder<ProtocolData.HotProblemRepInfo> {

        TextView textView;
        View redDot;

        public ViewHolder(View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(R.id.text);
            redDot = itemView.findViewById(R.id.red);
            // The white background gets a corner radius of 10 dp, converted to pixels for this
            // screen.
            ViewCompat.setBackground(textView, DrawableUtils.createRoundedDrawable(itemView.getContext(), Color.WHITE, (int) AppUtils.dpToPx(10.0F)));

        }

        @Override
        public void bindData(ProtocolData.HotProblemRepInfo data, int pos) {
            textView.setText(data.name);
            // GONE rather than INVISIBLE, so a hidden dot takes no space; setting the state on
            // every bind keeps recycled rows from showing a stale dot.
            redDot.setVisibility(data.isRedNotice ? View.VISIBLE : View.GONE);
        }
    }
}
