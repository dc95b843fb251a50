/*
 * Callbacks reporting billing connection, purchases, and each purchase's success and message.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

public interface BillingCallback {
    void onConnected();

    void onPurchased(Purchase purchase);

    void onPurchaseResult(Purchase purchase, boolean success, String message);
}
