/*
 * Runs on the main thread after a purchase query. If the activity behind the weak reference is
 * still alive, a query result with code 0 (OK) sends the purchases to onPurchasesUpdated. A null
 * or non-OK result reports the stored original billing result as an error.
 */
package com.ralmetix.app;

import com.android.billingclient.api.BillingResult;

import app.device.DeviceUtils2;

import java.util.List;

public class PurchaseResultTask implements Runnable {
    public final PurchaseQueryCallback queryCallback;
    public final BillingResult billingResult;
    public final List purchases;

    public PurchaseResultTask(PurchaseQueryCallback queryCallback, BillingResult result, List purchases) {
        this.queryCallback = queryCallback;
        this.billingResult = result;
        this.purchases = purchases;
    }

    @Override
    public void run() {
        iCDPayGooglePlayPay pay = this.queryCallback.reference.get();
        if (!DeviceUtils2.isActivityDestroyed(pay)) {
            if (this.billingResult != null && this.billingResult.getResponseCode() == 0) {
                pay.onPurchasesUpdated(this.billingResult, this.purchases);
            } else {
                iCDPayGooglePlayPay owner = this.queryCallback.pay;
                owner.onBillingError(this.queryCallback.result);
            }
        }
    }
}
