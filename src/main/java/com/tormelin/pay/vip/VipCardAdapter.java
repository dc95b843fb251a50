/*
 * Supplies charge-item cards to one horizontal list. The row type comes from the itemType set on
 * the adapter, except for untitled items, which become description rows. createAbsViewHolder turns
 * that type into a holder. Normal and SVIP cards inflate the same layout and differ only in the
 * holder's styling.
 */
package com.tormelin.pay.vip;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.tormelin.R;
import com.tormelin.changdulib.util.StringUtil;
import com.tormelin.netprotocol.ProtocolData.Response_10301_ChargeItem;
import com.tormelin.zone.adapter.AbsRecycleViewAdapter;
import com.tormelin.zone.adapter.AbsRecycleViewHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VipCardAdapter<H extends AbsRecycleViewHolder<Response_10301_ChargeItem>>
        extends AbsRecycleViewAdapter<Response_10301_ChargeItem, H> {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SVIP = 1;
    public static final int TYPE_DESC = 2;

    /**
     * Stays 0, TYPE_NORMAL, until setItemType is called, so an adapter that is never configured
     * renders normal cards.
     */
    int itemType;

    public VipCardAdapter(Context context) {
        super(context);
    }

    public void setItemType(@CardType int type) {
        itemType = type;
    }

    @NonNull
    @Override
    public H createAbsViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any viewType not listed falls through to the normal holder.
        switch (viewType) {
            case TYPE_SVIP:
                return (H) new SVipCardViewHolder(inflateView(R.layout.list_item_vipcard), this);
            case TYPE_DESC:
                return (H) new VipCardDescViewHolder(inflateView(R.layout.list_item_signcard_desc), this);
            case TYPE_NORMAL:
            default:
                return (H) new VipCardViewHolder(inflateView(R.layout.list_item_vipcard), this);
        }
    }

    /**
     * For example, in the SVIP adapter an item with a title gets 1 (TYPE_SVIP) and an item with an
     * empty title gets 2 (TYPE_DESC), whatever itemType is set.
     */
    @Override
    public int getItemViewType(int position) {
        // Items without a title are shown as description rows
        return StringUtil.isEmpty(getItem(position).title) ? TYPE_DESC : itemType;
    }

    /**
     * Lets lint check setItemType arguments against the three constants; SOURCE retention means
     * nothing of it remains at runtime.
     */
    @IntDef({TYPE_NORMAL, TYPE_SVIP, TYPE_DESC})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CardType {
    }
}
