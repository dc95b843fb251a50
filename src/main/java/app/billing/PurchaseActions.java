package app.billing;

import com.android.billingclient.api.Purchase;

public final class PurchaseActions {

    /**
     * 消耗商品（无业务码）
     */
    public static void consume(BillingApi api, Purchase purchase, ConsumeCallback callback) {
        // Business code 0 means none. acknowledge below does the same.
        api.consumeWithCode(purchase, 0, callback);
    }

    /**
     * 确认商品（无业务码）
     */
    public static void acknowledge(BillingApi api, Purchase purchase, ConsumeCallback callback) {
        api.acknowledgeWithCode(purchase, 0, callback);
    }
}
