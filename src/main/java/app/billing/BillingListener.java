package app.billing;

import androidx.annotation.MainThread;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * 标记的回调接口，便于外部解耦
 */
public interface BillingListener {
    /**
     * 内部回调时候一般都是主线程
     *
     * @param result    内部回调结果
     * @param purchases 更新的商品，一般代表正在付费中的商品。
     */
    @MainThread
    void onPurchases(BillingResult result, List<Purchase> purchases);

    /**
     * Unlike onPurchases, onError and onBillingResult carry no thread annotation.
     */
    void onError(int code, String message, Throwable e);

    void onBillingResult(BillingResult result);
}
