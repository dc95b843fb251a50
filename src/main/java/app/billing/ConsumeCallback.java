/*
 * Receives the outcome and purchase of a consume or acknowledge call, on a worker thread.
 */
package app.billing;

import androidx.annotation.WorkerThread;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

public interface ConsumeCallback {
    @WorkerThread
    void onComplete(BillingResult result, Purchase purchase);
}
