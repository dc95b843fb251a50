/*
 * Declares the billing operations the rest of the app calls. It covers connection control that
 * mirrors the Play Billing client, purchase and history queries that answer through the app's own
 * callback types, and subscription and in-app purchase flows tied to an order id. Purchases are
 * finished by consume or acknowledge, each offered as a plain call and as a form that carries a
 * retry count.
 */
package app.billing;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;

/**
 * 支付管理对外接口
 */
public interface BillingApi {
    // ========== Google 官方接口封装 ==========
    void startConnection(ConnectionCallback listener);

    /**
     * Connection state queries and calls on the client; the client is gone once disconnected.
     */
    boolean isClientNull();

    BillingResult isFeatureSupported(String feature);

    void disconnect();

    int getConnectionState();


    void queryPurchases(String productType, PurchaseQueryCallback callback);

    // ========== 业务逻辑 ==========
    void launchSubscription(Activity activity, String productId, String orderId);

    void launchInAppPurchase(Activity activity, String productId, String orderId);

    void queryPurchaseHistory(final String productType, final HistoryCallback callback);


    @WorkerThread
    void processPurchase(Purchase purchase);

    void consumeAndNotify(Purchase purchase, ConsumeCallback callback);

    void acknowledgePurchase(Purchase purchase, ConsumeCallback callback);

    /**
     * retryCount is the number of tries already made. PurchaseActions starts at 0.
     */
    void consumePurchase(Purchase purchase, int retryCount, ConsumeCallback callback);

    /**
     * Retry-counted form of acknowledgePurchase, using the same retryCount meaning as
     * consumePurchase.
     */
    void acknowledgePurchaseRetry(Purchase purchase, int retryCount, ConsumeCallback callback);

    void queryProductDetails(@NonNull QueryProductDetailsParams queryProductDetailsParams, @NonNull ProductDetailsResponseListener productDetailsResponseListener);

    void getBillingConfig(@NonNull GetBillingConfigParams getBillingConfigParams, @NonNull BillingConfigResponseListener billingConfigResponseListener);
}
