/*
 * Holds a discount-notify check that returns false for every host, null included.
 */
package recharge.popup;

import com.tormelin.recharge.RechargeDiscountNotifyDialog;

public final class DiscountNotifyChecks {

    public static boolean shouldNotify(RechargeDiscountNotifyDialog.RechargeDiscountHost host) {
        return false;
    }

}
