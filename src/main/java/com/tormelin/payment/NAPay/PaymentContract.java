/*
 * Defines the roles of the charge screen. The model stores the last product response and the
 * default item and maps pay codes to categories. The presenter loads, selects and pays, and the
 * view shows the products.
 */
package com.tormelin.payment.NAPay;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.ChargeItem_3703;
import com.ralmetix.util.PayConfigs;

import app.mvp.BaseModel;
import app.mvp.PresenterLifecycle;
import app.mvp.PresenterView;

public interface PaymentContract {

    interface PaymentModel extends BaseModel {
        void saveResponse(ProtocolData.Response_3703 response);

        ProtocolData.Response_3703 getResponse();

        ChargeItem_3703 getDefaultItem();

        PayConfigs.PayCategory findPayCategory(int code);

        void setDefaultItem(ChargeItem_3703 moneyItem);
    }

    interface PaymentPresenter extends PresenterLifecycle {
        void loadData();

        void selectItem(ChargeItem_3703 item);

        void pay(int type);
    }

    interface PaymentView extends PresenterView {
        void showProducts(ProtocolData.Response_3703 response);
    }
}
