/*
 * Turns a ChargeItem_3707 with a straight-down offer into a ChargeDiscountInfo whose price is the
 * ratio of original to actual price and whose title is the original price text.
 */
package app.charge2;

import com.tormelin.netprotocol.data.ChargeItem_3707;

import app.text2.StringUtils;

import app.info.ChargeDiscountInfo;

public class DiscountChargeItem extends BaseChargeItem implements ChargeDiscountInfo{

    public boolean hasStraightDown;

    public DiscountChargeItem(ChargeItem_3707 chargeItem) {
        super(chargeItem);
        // True only when the offer exists and both its tip and its original price are non-empty.
        this.hasStraightDown = chargeItem.straightDown != null
                && !StringUtils.isEmpty(chargeItem.straightDown.downTip)
                && !StringUtils.isEmpty(chargeItem.straightDown.downOriginalPrice);
    }

    @Override
    public float getPrice() {
        return getRate();
    }

    @Override
    public String getTitle() {
        return getTitle2();
    }

    @Override
    public String getTitle2() {
        return hasStraightDown ? chargeItem.straightDown.downOriginalPrice : "";
    }

    @Override
    public float getRate() {
        if (!hasStraightDown) {
            return 0;
        }

        float value = chargeItem.getActualPriceYuan();
        // Divides the offer's original price by the actual yuan price, so 30 over 25 gives 1.2.
        // With no offer or an actual price of 0, the result is 0 instead of a division by zero.
        return value == 0 ? 0 : (chargeItem.straightDown == null ? 0 : (chargeItem.straightDown.downOriginalPriceFloat / value));
    }
}
