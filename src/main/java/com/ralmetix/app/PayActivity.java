package com.ralmetix.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralmetix.protocol.ProtocolData;
import com.ralmetix.protocol.pay.OrderCreateRequestInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the pay module's payment screens (one per pay channel). A channel's pay agent registers
 * its screen for its pay type; {@link #tryStartPay} starts that screen with the order's values, and
 * answers false when no screen serves the pay type, so the caller opens the generic pay page.
 * A screen that creates its own order names it in {@link #newOrderCreateRequestInfo}; the order's
 * answer comes to {@link #onPayResponse}, and the result goes back to the caller through
 * {@link #sendResult}. A payment counts as paid only when its channel confirms it.
 */
public class PayActivity extends BaseActivity {
    /** Where the pay flow was opened from (one key, read and written under both names). */
    public static final String PAGE_SOURCE_KEY = "page_source";
    public static final String KEY_PAGE_SOURCE = PAGE_SOURCE_KEY;
    public static final String PAY_CHANNEL_KEY = "pay_channel";
    /** Result extra: the pay screen's result code. */
    public static final String PAY_RESULT_KEY = "pay_result";
    /** The payment ended without a confirmed charge. */
    public static final int PAY_RESULT_UNPAID = 0;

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
    /** The order this screen creates, or null when it creates none. */
    public OrderCreateRequestInfo newOrderCreateRequestInfo() {
        return null;
    }

    public int getPayChannelId() {
        return getIntent().getIntExtra(PAY_CHANNEL_KEY, -1);
    }

    public int getChannelPayId() {
        return -1;
    }

    public int getChannelPayType() {
        return -1;
    }

    public String getPayChannelName() {
        return "";
    }

    /** Whether the user confirms the outcome before the result goes back. */
    public boolean isResultConfirmRequired() {
        return false;
    }

    /**
     * Creates the order of {@link #newOrderCreateRequestInfo} through the pay channel that serves
     * it. No channel here creates orders (the payment platform is not part of this build), so the
     * answer is null: the screen reports failure and nothing is charged.
     */
    public void setupPayOrder() {
        newOrderCreateRequestInfo();
        onPayResponse(null);
    }

    public void onPayResponse(ProtocolData.PayResponse response) {
    }

    /**
     * The user is back from the payment page. Without the channel's confirmation the payment stays
     * unpaid; a screen that asks the user first shows that in {@link #onPayResultPending}.
     */
    public void handlePayCompleted() {
        if (isResultConfirmRequired()) {
            onPayResultPending();
        } else {
            sendResult(PAY_RESULT_UNPAID, false);
        }
    }

    public void onPayResultPending() {
        sendResult(PAY_RESULT_UNPAID, false);
    }

    /** Hands the result code back to the caller and closes the screen. */
    public void sendResult(int code, boolean paid) {
        Intent data = new Intent();
        data.putExtra(PAY_RESULT_KEY, code);
        data.putExtra(PAY_CHANNEL_KEY, getPayChannelId());
        setResult(paid ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }
}
