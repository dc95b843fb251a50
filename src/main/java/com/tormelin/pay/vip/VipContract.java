package com.tormelin.pay.vip;

import com.tormelin.netprotocol.ProtocolData.Response_10301;
import com.tormelin.netprotocol.ProtocolData.Response_10301_ChargeItem;

import java.util.List;

import app.mvp.PresenterLifecycle;
import app.mvp.PresenterView;

/**
 * The VIP subscription screen (VipSubscribeActivity) and its presenter.
 */
public class VipContract {
    public interface View2 extends PresenterView {
        /** The server's VIP page (10301): titles, rules, the member's state. */
        void showVipInfo(Response_10301 vipInfo);

        void updatePayPanel(boolean visibleAliPay, boolean visibleWxPay);

        /** The plain and SVIP rows (never null) and the selected item (null: none). */
        void setChargeItems(List<Response_10301_ChargeItem> normal, List<Response_10301_ChargeItem> svip, Response_10301_ChargeItem select);
    }

    public interface Presenter extends PresenterLifecycle {
        void loadData(String bookId, String source);

        void selectPayType(int payType);

        /** Pays for the selected item with the selected pay type. */
        void pay();

        /** Selects the item and pays for it. */
        void buy(Response_10301_ChargeItem item);
    }
}
