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
    void setStateListener(ConnectionCallback listener);

    /**
     * Connection state queries and calls on the client.
     */
    boolean isConnected();

    BillingResult isFeatureSupported(String feature);

    void disconnect();

    int getState();


    void queryPurchases(String productType, PurchaseQueryCallback callback);

    // ========== 业务逻辑 ==========
    void launchSubscriptionFlow(Activity activity, String productId, String orderId);

    void launchPurchaseFlow(Activity activity, String productId, String orderId);

    void queryOrder(final String orderId, final HistoryCallback callback);


    /**
     * Must not be called on the main thread.
     */
    @WorkerThread
    void processPurchase(Purchase purchase);

    void consumePurchase(Purchase purchase, ConsumeCallback callback);

    void acknowledgePurchase(Purchase purchase, ConsumeCallback callback);

    /**
     * code is passed through unchanged. PurchaseActions passes 0 when there is no business code.
     */
    void consumeWithCode(Purchase purchase, int code, ConsumeCallback callback);

    void acknowledgeWithCode(Purchase purchase, int code, ConsumeCallback callback);

    /**
     * Both parameters are required; nulls are not accepted.
     */
    void queryProductDetails(@NonNull QueryProductDetailsParams queryProductDetailsParams, @NonNull ProductDetailsResponseListener productDetailsResponseListener);

    void getBillingConfig(@NonNull GetBillingConfigParams getBillingConfigParams, @NonNull BillingConfigResponseListener billingConfigResponseListener);
}
