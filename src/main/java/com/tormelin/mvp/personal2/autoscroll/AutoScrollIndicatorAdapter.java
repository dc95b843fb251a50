package com.tormelin.mvp.personal2.autoscroll;

import android.content.Context;

import com.tormelin.netprotocol.data.CardModule;
import com.tormelin.zone.bookstore.CommonIndicatorAdapter;

/**
 * The dots under the personal tab's card pager, one a card module; the shown card's dot is
 * selected.
 */
public class AutoScrollIndicatorAdapter extends CommonIndicatorAdapter<CardModule> {

    public AutoScrollIndicatorAdapter(Context context) {
        super(context);
    }
}
