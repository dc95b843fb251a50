package app.billing;

import com.android.billingclient.api.Purchase;

public final class PurchaseActions {

    /**
     * 消耗商品（无业务码）
     */
    public static void consume(BillingApi api, Purchase purchase, ConsumeCallback callback) {
        // The first try is 0. acknowledge below does the same.
        api.consumePurchase(purchase, 0, callback);
    }

    /**
     * 确认商品（无业务码）
     */
    public static void acknowledge(BillingApi api, Purchase purchase, ConsumeCallback callback) {
        api.acknowledgePurchaseRetry(purchase, 0, callback);
    }
}
