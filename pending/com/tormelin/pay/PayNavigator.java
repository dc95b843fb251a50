package com.tormelin.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tormelin.pay.shop.CoinShopActivity;

/** Opens the coin shop, where the user tops up the balance that chapters are bought with. */
public final class PayNavigator {
    private PayNavigator() {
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
