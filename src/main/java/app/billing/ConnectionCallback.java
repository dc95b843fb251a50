/*
 * Reports a billing connection's setup result or its later disconnect.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

/**
 * 连接状态回调
 */
public interface ConnectionCallback {

    void onSetupFinished(BillingResult result);

    void onDisconnected();
}
