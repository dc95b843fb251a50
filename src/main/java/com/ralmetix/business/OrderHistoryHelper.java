package com.ralmetix.business;

import com.tormelin.common.data.Cancellable;
import com.tormelin.net.utils.NetExecutors;

import java.util.Map;

import app.billing.BillingApi;
import app.billing.HistoryCallback;
import prefs.PreferenceHelper;

/**
 * Brings the store's purchase history to the order-report server before an order fix: the in-app
 * history, then the subscriptions', each reported as {@link GoogleOrderFixService#reportOrderHistory}
 * does; then the fix goes on, unless it was stopped meanwhile. markHistoryPending forgets the histories
 * last reported, so that the next reports send them whole.
 */
final class OrderHistoryHelper {
    private OrderHistoryHelper() {
    }

    static void syncHistory(BillingApi billing, GoogleOrderFixService.CompletionCallback callback, Cancellable cancellable) {
        syncType(billing, "inapp", () -> syncType(billing, "subs", callback, cancellable), cancellable);
    }

    private static void syncType(BillingApi billing, String type, GoogleOrderFixService.CompletionCallback next,
                                 Cancellable cancellable) {
        billing.queryPurchaseHistory(type, new HistoryCallback() {
            @Override
            public void onReport(long code, Map<String, Object> extra) {
            }

            @Override
            public void onHistoryResult(String json, String md5) {
                NetExecutors.getExecutor().execute(() -> {
                    if (cancellable.isCancelled()) {
                        return;
                    }
                    GoogleOrderFixService.reportOrderHistory(json, md5, type, () -> {
                        if (!cancellable.isCancelled()) {
                            next.onComplete();
                        }
                    }, null, 0);
                });
            }
        });
    }

    static void markHistoryPending(BillingApi billing) {
        PreferenceHelper.preferences("setting").remove("google_order_history_md5_inapp");
        PreferenceHelper.preferences("setting").remove("google_order_history_md5_subs");
    }
}
