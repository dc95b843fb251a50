package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;
import java.util.Map;

/**
 * 订单查询回调
 */
public interface PurchaseQueryCallback {
    /**
     * onReport has StatListener's signature. Query results arrive through onPurchasesResult.
     */
    void onReport(long code, Map<String, Object> extra);

    void onPurchasesResult(BillingResult result, List<Purchase> purchases);

}
