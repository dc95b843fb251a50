/*
 * Sizes grid cells for the recharge list by item kind: the HEADER_ITEM sentinel spans the whole
 * row, the MORE_ITEM sentinel spans from its column to the row end, and every other item takes one
 * span.
 */
package com.tormelin.bookread.text.readfile.recharge;

import androidx.recyclerview.widget.GridLayoutManager;

import com.tormelin.bookread.text.readfile.PayEvdeLiaAdapter;
import com.tormelin.netprotocol.data.RechargeMixingAreaVo;

public class HalfPayCoinSpanSizeLookUp extends GridLayoutManager.SpanSizeLookup {

    public final PayEvdeLiaAdapter adapter;
    public final GridLayoutManager layoutManager;

    public HalfPayCoinSpanSizeLookUp(PayEvdeLiaAdapter adapper, GridLayoutManager layoutManager) {
        this.adapter = adapper;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        RechargeMixingAreaVo vo = adapter.getItem(position);
        int span = layoutManager.getSpanCount();
        if (vo == PayEvdeLiaAdapter.MORE_ITEM) {
            // For example, with 3 spans at position 4, 4 % 3 is 1, so the item takes the last 2
            // spans of the row.
            return span - position % span;
        }

        if (vo == PayEvdeLiaAdapter.HEADER_ITEM) {
            return span;
        }

        return 1;
    }
}
