/*
 * Presents a ChargeItem_3707 as a title entry: title and label both return the record's title, and
 * price returns the weight, which is fixed at -1. Both constructors build the same item.
 */
package app.charge2;

import app.info.ChargeTitleInfo;

import com.tormelin.netprotocol.data.ChargeItem_3707;

public class TitleChargeItem extends BaseChargeItem implements ChargeTitleInfo {
    public TitleChargeItem(ChargeItem_3707 chargeItem) {
        super(chargeItem);
    }

    @Override
    public float getPrice() {
        return getWeight();
    }

    @Override
    public String getTitle() {
        return getLabel();
    }

    @Override
    public String getLabel() {
        return chargeItem.title;
    }

    @Override
    public float getWeight() {
        return -1;
    }

    public TitleChargeItem(ChargeItem_3707 chargeItem, int option) {
        super(chargeItem);
    }
}
