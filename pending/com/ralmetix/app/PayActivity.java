package com.ralmetix.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the pay module's payment screens (one per pay channel). A channel's pay agent registers
 * its screen for its pay type; {@link #tryStartPay} starts that screen with the order's values, and
 * answers false when no screen serves the pay type, so the caller opens the generic pay page.
 */
public class PayActivity extends BaseActivity {
    /** Where the pay flow was opened from (one key, read and written under both names). */
    public static final String PAGE_SOURCE_KEY = "page_source";
    public static final String KEY_PAGE_SOURCE = PAGE_SOURCE_KEY;
    public static final String PAY_CHANNEL_KEY = "pay_channel";

    private static final Map<Integer, Class<? extends PayActivity>> PAY_CLASSES = new HashMap<>();

    /** A pay agent's screen for its pay type. */
    public static void registerPayClass(int payType, Class<? extends PayActivity> payClass) {
        synchronized (PAY_CLASSES) {
            PAY_CLASSES.put(payType, payClass);
        }
    }

    public static boolean tryStartPay(Activity context, int requestCode, int payType, String money, String shopItemId,
                                      long couponId, int id, String itemId, String title, Bundle extras, String actualPrice) {
        Class<? extends PayActivity> payClass;
        synchronized (PAY_CLASSES) {
            payClass = PAY_CLASSES.get(payType);
        }
        if (context == null || payClass == null) {
            return false;
        }
        Intent intent = new Intent(context, payClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("KEY_MONEY", money == null ? "" : money);
        intent.putExtra("KEY_SHOP_ITEM", shopItemId == null ? "" : shopItemId);
        intent.putExtra("KEY_COUPON", couponId);
        intent.putExtra("KEY_ID", id);
        intent.putExtra("KEY_ITEM_ID", itemId == null ? "" : itemId);
        intent.putExtra("KEY_TITLE", title == null ? "" : title);
        intent.putExtra("KEY_ACTUAL_PRICE", actualPrice == null ? "" : actualPrice);
        context.startActivityForResult(intent, requestCode);
        return true;
    }
}
