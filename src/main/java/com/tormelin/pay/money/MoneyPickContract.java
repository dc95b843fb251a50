package com.tormelin.pay.money;

import com.tormelin.netprotocol.ProtocolData.Response_3703;
import com.tormelin.netprotocol.ProtocolData.Response_50037_TicketItem;
import com.tormelin.netprotocol.data.ChargeItem_3703;

import app.mvp.PresenterLifecycle;
import app.mvp.PresenterView;

/**
 * The coin pick page: the presenter loads the 3703 charge items and the user's coupons, keeps the chosen item,
 * coupon and pay type, and pays through the pay action.
 */
public interface MoneyPickContract {

    interface Presenter extends PresenterLifecycle {
        void loadData(String bookId, String extraInfo);

        void onCountdownFinished();

        void selectChargeItem(ChargeItem_3703 item);

        void setPayType(int payType);

        void pay();

        void chooseCoupon();

        /** The coupon id the voucher page returned; 0 is "use no coupon". */
        void selectCoupon(long couponId);
    }

    interface MoneyPickView extends PresenterView {
        void showChargeItems(Response_3703 response, ChargeItem_3703 selected);

        void openWebPay(String url);

        void updateCouponView(ChargeItem_3703 charge, Response_50037_TicketItem coupon, boolean hasCoupon, boolean noUseCoupon);

        void openVoucherPage(ChargeItem_3703 charge, Response_50037_TicketItem coupon);
    }
}
