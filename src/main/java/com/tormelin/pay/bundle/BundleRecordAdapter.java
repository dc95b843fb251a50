/*
 * Adapter that shows each BuyCardInfo as one row, with the title in one text view and expireTime
 * in the other.
 */
package com.tormelin.pay.bundle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

public class BundleRecordAdapter extends AbsRecycleViewAdapter<ProtocolData.BuyCardInfo, BundleRecordAdapter.RecordViewHolder> {

    public BundleRecordAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecordViewHolder createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows use the same record item layout as the nested adapter in BundleDetailListPopWindow.
        return new RecordViewHolder(inflateView(R.layout.bundle_record_item_layout, parent));
    }

    /**
     * Looks up both text views once per row, so each bind only sets text.
     */
    public static class RecordViewHolder extends AbsRecycleViewHolder<ProtocolData.BuyCardInfo> {
        public TextView titleView;

        public TextView subTitleView;

        public RecordViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.title);
            subTitleView = itemView.findViewById(R.id.sub_title);
        }

        @Override
        public void bindData(ProtocolData.BuyCardInfo item, int position) {
            // Values are set as given, with no formatting of the expiry value.
            titleView.setText(item.title);
            subTitleView.setText(item.expireTime);
        }
    }
}
