package com.tormelin.pay.sign;

import com.tormelin.netprotocol.ProtocolData;

import java.util.List;

import app.mvp.PresenterLifecycle;
import app.mvp.PresenterView;

/**
 * The sign-card purchase screen (SignSubscribeActivity) and its presenter.
 */
public class SignContract {
    public interface SignView extends PresenterView {
        /** The server's sign-card page (1030): rules and the user's month card. */
        void showSignData(ProtocolData.Response_1030 data);

        void updatePayPanel(boolean hasWxPay, boolean hasAlipay);

        /** The normal and plus rows (never null) and the selected item (null: none). */
        void showChargeItems(List<ProtocolData.Response_1030_ChargeItem> normal, List<ProtocolData.Response_1030_ChargeItem> plus, ProtocolData.Response_1030_ChargeItem selected);
    }

    public interface Presenter extends PresenterLifecycle {
        void requestData(String bookId, String source);

        void setPayType(int payType);

        /** Pays for the selected card with the selected pay type. */
        void pay();

        void selectChargeItem(ProtocolData.Response_1030_ChargeItem item);
    }
}
