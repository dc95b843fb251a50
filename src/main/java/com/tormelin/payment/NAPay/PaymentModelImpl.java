/*
 * Keeps the last successful product response and its item list for the presenter. The item list is
 * the response's own list, so setDefaultItem changes flags on the same objects the adapter
 * displays.
 */
package com.tormelin.payment.NAPay;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ChargeItem_3703;
import com.tormelin.AppConfig;
import payment.PayChannelManager;
import com.ralmetix.util.PayConfigs;

import java.util.ArrayList;

public class PaymentModelImpl implements PaymentContract.PaymentModel {

    public ArrayList<ChargeItem_3703> items = new ArrayList<>();

    public ProtocolData.Response_3703 response;

    @Override
    public void saveResponse(ProtocolData.Response_3703 response) {
        // Stores the response's own list, not a copy.
        items = response.items;
        this.response = response;
    }

    @Override
    public ProtocolData.Response_3703 getResponse() {
        return response;
    }

    @Override
    public PayConfigs.PayCategory findPayCategory(int code) {
        // Searches the categories configured for the app's product; code 0 needs type 14, 1
        // needs type 3, 2 needs type 12, and any other code finds nothing.
        PayConfigs.PayCategories tempPayCategories = PayChannelManager.getCategories(AppConfig.productId);

        // Returns the first category, in list order, whose type matches the code.
        for (int i = 0; i < tempPayCategories.categories.size(); i++) {
            PayConfigs.PayCategory category = tempPayCategories.categories.get(i);
            if (code == 0) { // 微信支付
                if (14 == category.type)
                    return category;

            } else if (code == 1) {  // 支付宝支付
                if (3 == category.type)
                    return category;
            } else if (code == 2) {
                if (12 == category.type)
                    return category;
            }
        }

        return null;
    }

    @Override
    public ChargeItem_3703 getDefaultItem() {
        // Returns the first flagged item, or null when none is flagged or the list is empty. pay
        // stops on null.
        for (ChargeItem_3703 item : items) {
            if (item.isDfault)
                return item;
        }
        return null;
    }

    @Override
    public void setDefaultItem(ChargeItem_3703 moneyItem) {
        // Compares by identity, so exactly one item ends up flagged when moneyItem is in the list,
        // and none when it is not.
        for (ChargeItem_3703 item : items) {
            item.isDfault = (item == moneyItem);
        }
    }
}
