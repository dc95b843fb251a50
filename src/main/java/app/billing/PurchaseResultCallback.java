/*
 * Delivers one non-null billing result together with the purchase it concerns.
 */
package app.billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

public interface PurchaseResultCallback {
    void onResult(@NonNull BillingResult result, Purchase purchase);
}
