package com.tormelin.welfare;

import android.content.Context;

import com.tormelin.R;

/**
 * Grid of the newcomer welfare page's step-two welfare items: the day task grid's cells in their
 * own layout.
 */
public class WelfareItemAdapter extends WelfareGridAdapter {

    public WelfareItemAdapter(Context context) {
        super(context, R.layout.grid_item_welfare_item);
    }
}
