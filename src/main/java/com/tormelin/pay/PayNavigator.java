package com.tormelin.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tormelin.frame.pay.PayCallback;
import com.tormelin.frame.pay.PayManager;
import com.tormelin.frame.pay.PayResultConfirmHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.pay.shop.CoinShopActivity;

/**
 * Opens the coin shop, where the user tops up the balance that chapters are bought with. As the
 * pay callback it marks pay results to be confirmed with the server before listeners hear of them.
 */
public final class PayNavigator implements PayCallback {
    public static final PayNavigator INSTANCE = new PayNavigator();

    private PayNavigator() {
    }

    /**
     * Confirmation of a pay result on the given channel: only a payment the server confirms reaches
     * the pay listeners; an unconfirmed one stays unpaid.
     */
    public static final class PayRequest implements PayResultConfirmHelper.PayConfirmResultListener {
        public final int channel;

        public PayRequest(int channel) {
            this.channel = channel;
        }

        @Override
        public void onPayConfirmResult(ProtocolData.Response200185 response) {
            if (!PayResultConfirmHelper.INSTANCE.isPaySuccess(response)) {
                return;
            }
            PayManager.PayResult result = new PayManager.PayResult();
            result.response = response;
            result.channel = channel;
            PayManager.notifyResultListeners(PayManager.getListener(), result);
        }
    }

    /** Opens the coin shop with the given extras (the action's parameters), or none. */
    public static void navigate(Context context, boolean forResult, Bundle extras) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CoinShopActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openPay(Activity activity) {
        navigate(activity, false, null);
    }

    public static void openRecharge(Activity activity) {
        navigate(activity, false, null);
    }

    public static void startPay(Activity activity) {
        navigate(activity, false, null);
    }

    public static void startPay(Activity activity, boolean forResult, Bundle extras) {
        navigate(activity, forResult, extras);
    }

    public static void startCoinShop(Activity activity, boolean forResult, Bundle extras) {
        navigate(activity, forResult, extras);
    }
}
