/*
 * Takes the result of a purchase query and passes it to the pay activity. It wraps the result in a
 * PurchaseResultTask and runs that task on the main thread. The task reaches the activity through
 * the weak reference.
 */
package com.ralmetix.app;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import app.device.ActivityRunner;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class PurchaseQueryCallback implements app.billing.PurchaseQueryCallback {
    public final iCDPayGooglePlayPay pay;
    public final WeakReference<iCDPayGooglePlayPay> reference;
    /**
     * This is the billing result from the original purchase flow. The task reports this result,
     * not the query's result, when the query does not succeed.
     */
    public final BillingResult result;

    public PurchaseQueryCallback(iCDPayGooglePlayPay pay, WeakReference<iCDPayGooglePlayPay> reference, BillingResult result) {
        this.pay = pay;
        this.reference = reference;
        this.result = result;
    }

    @Override
    public void onReport(long pct, Map<String, Object> query) {
    }

    @Override
    public void onPurchasesResult(BillingResult billingResult, List<Purchase> list) {
        PurchaseResultTask task = new PurchaseResultTask(this, billingResult, list);
        // The task checks the activity's state on the main thread, so this callback's thread never
        // touches the activity.
        ActivityRunner.runOnMain(task);
    }
}
