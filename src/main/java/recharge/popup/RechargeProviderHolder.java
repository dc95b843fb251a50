/*
 * Hands out a RechargeDiscountHelper through a single getter.
 */
package recharge.popup;

import com.tormelin.recharge.RechargeDiscountHelper;

public interface RechargeProviderHolder {
    RechargeDiscountHelper getProvider();
}
