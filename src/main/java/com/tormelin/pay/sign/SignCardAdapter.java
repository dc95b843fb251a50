/*
 * Supplies the rows of a horizontal list of charge items and picks one of three holders for each
 * row. getItemViewType decides per item: an item with an empty Title becomes a description row,
 * and every other item uses the single adapter-wide type set through setViewType. One instance
 * therefore shows either normal or plus cards, plus any description rows. Holders receive this
 * adapter so they can ask whether their item is selected.
 */
package com.tormelin.pay.sign;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SignCardAdapter<H extends AbsRecycleViewHolder<ProtocolData.Response_1030_ChargeItem>> extends AbsRecycleViewAdapter<ProtocolData.Response_1030_ChargeItem,H> {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_PLUS = 1;
    public static final int TYPE_DESC = 2;

    /**
     * Starts at 0, which equals TYPE_NORMAL, so an adapter whose setViewType is never called
     * renders plain cards.
     */
    int viewType;

    /**
     * setViewType accepts only the normal and plus types; TYPE_DESC is never set adapter-wide and
     * comes only from getItemViewType.
     */
    @IntDef({TYPE_NORMAL, TYPE_PLUS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewType {
    }

    @NonNull
    @Override
    public H createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_PLUS:
                return (H) new SignCardPlusViewHolder(inflateView(R.layout.list_item_signcard), this);
            case TYPE_DESC:
                return (H) new SignCardDescViewHolder(inflateView(R.layout.list_item_signcard_desc), this);
        }
        // Any type other than plus or desc falls through to the plain card holder, and that
        // includes TYPE_NORMAL.
        return (H) new SignCardViewHolder(inflateView(R.layout.list_item_signcard), this);
    }

    @Override
    public int getItemViewType(int position) {
        ProtocolData.Response_1030_ChargeItem chargeItem = getItem(position);
        // items without a title are shown as description rows
        return StringUtil.isEmpty(chargeItem.Title)?TYPE_DESC:viewType;
    }

    public SignCardAdapter(Context context) {
        super(context);
    }

    public void setViewType(@ViewType int viewType) {
        this.viewType = viewType;
    }
}
