package com.ralmetix.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralmetix.protocol.NdDataResolver;
import com.ralmetix.protocol.ProtocolData;
import com.ralmetix.protocol.base.PayConst;
import com.ralmetix.protocol.pay.OrderCreateRequestInfo;
import com.tormelin.HttpRequestFactory;
import com.tormelin.extend.HttpHelper;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.pay.PayStepInterruptRecorder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import analytics.CrashReporter;
import app.billing.PayConstants;
import app.device.ActivityRunner;
import app.device.DeviceUtils2;
import app.util.core.ErrorLogger;
import reader.AdvertiseConstants;
import text.encoding.StringCodec;

/**
 * Base of the pay module's payment screens (one per pay channel). A channel's pay agent registers
 * its screen for its pay type; {@link #tryStartPay} starts that screen with the order's values, and
 * answers false when no screen serves the pay type, so the caller opens the generic pay page.
 * A screen creates its order ({@link #newOrderCreateRequestInfo}: by default its channel and item) on
 * the pay server ({@link #setupPayOrder}); the order's answer comes to {@link #onPayResponse}, and the
 * result goes back to the caller through {@link #sendResult}. A payment counts as paid only when its
 * channel confirms it.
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

    /** The pay server's action that creates an order (a code of the server stand-in's: the project names none). */
    public static final int ORDER_ACTION = 110011;

    private static final Map<Integer, Class<? extends PayActivity>> PAY_CLASSES = new HashMap<>();

    /** What the caller asks to pay (tryStartPay's extras), and the order the pay server created for it. */
    public String money;
    public String shopItem;
    public long couponId;
    public String itemId;
    public String orderId;
    public String jumpUrl;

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
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        money = intent.getStringExtra("KEY_MONEY");
        shopItem = intent.getStringExtra("KEY_SHOP_ITEM");
        couponId = intent.getLongExtra("KEY_COUPON", 0);
        itemId = intent.getStringExtra("KEY_ITEM_ID");
    }

    /** The order this screen creates: its pay channel and item. */
    public OrderCreateRequestInfo newOrderCreateRequestInfo() {
        return new OrderCreateRequestInfo(getPayChannelId(), itemId);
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
     * Creates the order of {@link #newOrderCreateRequestInfo} on the pay server, on a worker thread; its
     * answer (the order id, the URL the payment is confirmed at, the channel's data) or null, when the
     * server could not be asked, comes to {@link #onPayResponse(ProtocolData.PayOrderResponse)}.
     */
    public void setupPayOrder() {
        OrderCreateRequestInfo info = newOrderCreateRequestInfo();
        String url = PayConst.getRequestUrl(ORDER_ACTION) + "&PayChannel=" + info.payChannel
                + "&ProductID=" + StringCodec.encode(info.productId) + "&ShopItemID=" + StringCodec.encode(shopItem)
                + "&Money=" + StringCodec.encode(money) + "&CouponID=" + couponId + "&UserID=" + StringCodec.encode(PayConst.userId);
        WeakReference<PayActivity> ref = new WeakReference<>(this);
        NetExecutors.getExecutor().execute(() -> {
            ProtocolData.PayOrderResponse order = null;
            try {
                AdvertiseConstants answer = HttpRequestFactory.<AdvertiseConstants>create(HttpHelper.Companion)
                        .setUrl(url).setResolver(NdDataResolver.class).setDataClass(AdvertiseConstants.class)
                        .setSync(true).get();
                if (answer != null) {
                    order = ProtocolData.getInstance().new PayOrderResponse();
                    order.result = answer.getResult();
                    order.errorMsg = answer.getErrorMsg();
                    if (answer.readInt() > 0) {
                        answer.beginRecord();
                        order.orderId = answer.readString();
                        order.jumpUrl = answer.readString();
                        order.payInfo = answer.readString();
                        answer.endRecord();
                    }
                }
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
            final ProtocolData.PayOrderResponse response = order;
            ActivityRunner.runOnMain(() -> {
                PayActivity activity = ref.get();
                if (!DeviceUtils2.isActivityDestroyed(activity)) {
                    activity.onPayResponse(response);
                }
            });
        });
    }

    /** The order's answer; a screen that reads a web payment's page and data gets them as a PayResponse. */
    public void onPayResponse(ProtocolData.PayOrderResponse response) {
        ProtocolData.PayResponse page = null;
        if (response != null && response.result) {
            page = new ProtocolData.PayResponse();
            page.jumpUrl = response.jumpUrl;
            page.payInfo = response.payInfo;
        }
        onPayResponse(page);
    }

    public void onPayResponse(ProtocolData.PayResponse response) {
    }

    /**
     * A step of the payment ended (step ids 1111100x0): the interrupt recorder notes it, and it is
     * reported on the pay path with its outcome and the order.
     */
    public void reportPayStep(boolean success, int code, String message, String step, String extra) {
        PayStepInterruptRecorder.INSTANCE.recordEnd(step);
        Map<String, Object> data = new HashMap<>();
        data.put(PayConstants.POSITION_KEY, step);
        data.put(PayConstants.RESULT_KEY, success);
        data.put(PayConstants.CODE_KEY, code);
        data.put(PayConstants.MSG_KEY, message);
        data.put(PayConstants.ORDER_ID_KEY, orderId);
        data.put(PayConstants.ITEM_ID_KEY, itemId);
        data.put(PayConstants.SHOP_ITEM_ID_KEY, shopItem);
        if (extra != null) {
            data.put(PayConstants.DETAILS_KEY, extra);
        }
        CrashReporter.reportEvent(PayConstants.PAY_PATH_KEY, data);
    }

    public void reportPayStepSimple(boolean success, int code, String message, String step) {
        reportPayStep(success, code, message, step, null);
    }

    /** The consume or acknowledge of the purchase (step 111110060). */
    public void reportPayProcess(boolean success, int code, String message) {
        reportPayStepSimple(success, code, message, "111110060");
    }

    /** The caller gets the unpaid result when the screen closes. */
    public void setResultForCaller() {
        Intent data = new Intent();
        data.putExtra(PAY_RESULT_KEY, PAY_RESULT_UNPAID);
        data.putExtra(PAY_CHANNEL_KEY, getPayChannelId());
        setResult(RESULT_CANCELED, data);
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
