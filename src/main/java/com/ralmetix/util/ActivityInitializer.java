package com.ralmetix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ralmetix.event.PayEventBroadcaster;

/**
 * Keeps the quick-recharge settings the server's zone config sends (channel, default and least
 * amounts), for the recharge pages to offer; and ends a pay page on the result its pay link reports
 * (scheme.PayScheme): the page closes with it for its caller (Constants.WebViewKeys), and the pay
 * listeners hear success, or the way back.
 */
public final class ActivityInitializer {

    public static final String PREFS = "quick_recharge";

    private ActivityInitializer() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void initQuickRecharge(Context context, int channel, double defaultMoney) {
        prefs(context).edit().putInt("chl", channel).putString("default_money", String.valueOf(defaultMoney)).apply();
    }

    public static void setLeastMoney(Context context, String leastMoney) {
        prefs(context).edit().putString("least_money", leastMoney).apply();
    }

    public static void onPaySuccess(String result, Activity activity) {
        finishWith(activity, true, result);
        PayEventBroadcaster.dispatchSuccess();
    }

    public static void onPayFailure(String result, Activity activity) {
        finishWith(activity, false, result);
        PayEventBroadcaster.dispatchBack();
    }

    private static void finishWith(Activity activity, boolean success, String result) {
        if (activity == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra(Constants.WebViewKeys.success, success);
        data.putExtra(Constants.WebViewKeys.payResultMsg, result);
        activity.setResult(success ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        activity.finish();
    }
}
