/*
 * Base holder for the shop panels: it inflates through an AsyncViewStub and, on each bind, passes
 * the RechargeState and its response to renderResponse. The render, activity-result and setup
 * hooks are empty here for subclasses to override, and a finished payment triggers a data refresh
 * through the shared callback.
 */
package com.tormelin.pay.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.frame.inflate.AsyncViewStubHolder;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.data.CardInfo;
import com.tormelin.netprotocol.data.ChargeBonus;
import com.tormelin.netprotocol.data.ChargeItem_3707;
import com.tormelin.netprotocol.data.StoreSvipDto;
import com.tormelin.netprotocol.data.ThirdPayInfo;
import com.tormelin.pay.PayProgressListener;

import analytics.TrackingConstants.PositionItem;

import app.recharge.RechargeState;

public class PayShopBaseView extends AsyncViewStubHolder<RechargeState> implements PayProgressListener {
    /**
     * Filled in by subclass constructors; callers check listener for null before using it.
     */
    public Context context;

    public PayShopCallback listener;

    public PayShopBaseView(AsyncViewStub viewStub) {
        super(viewStub);
    }

    @Override
    public void bindData2(View view, RechargeState data) {
        // Passes data.response alongside data so subclasses need not unpack it.
        renderResponse(data.response, data);
    }

    public void renderResponse(ProtocolData.Response_3707 response, RechargeState data) {

    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void setupView(@NonNull View view) {

    }

    @Override
    public void onTick(long tick) {

    }

    /**
     * 支付结束回调
     */
    @Override
    public void onComplete() {
        // No refresh is requested before the view exists.
        if (!hasView()) {
            return;
        }

        if (listener != null) {
            listener.refreshData();
        }
    }

    /**
     * The flag is not used; this behaves like the one-argument constructor.
     */
    public PayShopBaseView(AsyncViewStub viewStub, int flag) {
        super(viewStub);
    }

    /**
     * Callbacks from a panel to its host for purchases, refreshes, the title view and
     * payment-method choice.
     */
    public interface PayShopCallback {
        public void buyChargeItem(ChargeItem_3707 amountView,
                                  PositionItem positionItem);

        public void onPurchaseStarted();

        public void refreshData();

        public void buyBonus(ChargeBonus amountView, CardInfo card,
                             PositionItem positionItem);

        public void buyVip(StoreSvipDto data, PositionItem positionItem);

        public void bindTitleView(TextView view);

        /**
         * 点击更多回调
         */
        void onMoreClick();

        /**
         * 支付方式选择
         */
        void onPayWaySelected(ThirdPayInfo item);
    }

}
