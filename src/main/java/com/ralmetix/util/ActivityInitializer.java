package com.ralmetix.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the quick-recharge settings the server's zone config sends (channel, default and least
 * amounts), for the recharge pages to offer.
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
}
