/*
 * Contracts between the shop presenter and its view: the view is told when a RechargeState has
 * loaded, and the actions interface lists the purchase, coupon, refresh and payment-method calls
 * the page can make.
 */
package com.tormelin.pay.shop;

import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.ChargeBonus;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.ThirdPayInfo;

import analytics.TrackingConstants.PositionItem;

import app.mvp.PresenterLifecycle;
import app.mvp.PresenterView;

import app.recharge.RechargeState;

// 商店数据 View 层接口
public class PayShopContracts {
    /**
     * The presenter hands each finished load to the view through this callback.
     */
    public interface PayShopDataListener extends PresenterView {
        /**
         * 数据加载完成
         */
        public void onDataLoaded(RechargeState data);
    }

    /**
     * 商店页面行为
     */
    public interface PayShopActions extends PresenterLifecycle {

        /**
         * Unlike the panel callback of the same name, this takes no position item.
         */
        void buyChargeItem(ChargeItem_3707 amountView);

        void buyCardInfo(CardInfo card, PositionItem positionItem);

        void buyVip(StoreSvipDto data, PositionItem positionItem);

        void buyBonus(ChargeBonus amountView, PositionItem positionItem);

        void refreshCoupon(PositionItem positionItem);

        void onPurchaseStarted();

        /**
         * Asks for the shop's offers (request 3707) for the book; showWait first dismisses the
         * waiting dialog.
         */
        void requestData(String bookId, String paySource, boolean showWait);

        void onPayWaySelected(ThirdPayInfo payInfo);
    }
}
