/*
 * Wraps a ChargeItem_3707 record as a ChargeInfo: the item id comes from the record's refer item
 * id and the code from its code field, while subclasses supply price and title.
 */
package app.charge2;

import androidx.annotation.NonNull;

import app.info.ChargeInfo;

import com.tormelin.netprotocol.data.ChargeItem_3707;

public abstract class BaseChargeItem implements ChargeInfo {

    @NonNull
    public ChargeItem_3707 chargeItem;

    public BaseChargeItem(@NonNull ChargeItem_3707 chargeItem) {
        this.chargeItem = chargeItem;
    }

    @Override
    public String getItemId() {
        return chargeItem.getReferItemId();
    }

    @Override
    public int getCode() {
        return chargeItem.code;
    }
}
