/*
 * Keeps global pay-listener state: one primary listener with an optional PayCallback marker, plus
 * a list of extra listeners. Launch and result events go to the primary listener first, then to
 * each list entry. notifyPaySuccess consumes the primary listener and callback before notifying,
 * and with a callback set and an order id present it first confirms the result through
 * PayResultConfirmHelper.
 */
package com.tormelin.frame.pay;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;
import java.util.List;

import app.util.core.ConfigManager;
import app.util.core.ErrorLogger;

public class PayManager {
    /**
     * Entries stay registered across results until removeListener; notifyPaySuccess does not clear
     * them.
     */
    public static List<PayListener> listeners = new ArrayList<>();
    public static PayListener listener;
    /**
     * Only its presence is checked, to choose the confirmation path.
     */
    public static PayCallback callback;

    public interface PayListener {
        void onLaunch();

        void onSuccess();

        void onPayResult2(PayResult result);
    }

    public static class PayResult {
        public static final int MAX_RETRY_COUNT = 5;
        public ProtocolData.Response200185 response;
        public String productId;
        public String orderId;
        public int channel;
        public int retryCount = 0;

        /**
         * Example: a non-null unsuccessful response with retryCount 5 is complete; a null response
         * never is.
         */
        public boolean isComplete() {
            return response != null && (PayResultConfirmHelper.INSTANCE.isPaySuccess(response) || retryCount >= MAX_RETRY_COUNT);
        }
    }

    public static void addListener(PayListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(PayListener listener) {
        listeners.remove(listener);
    }
    
    /**
     * Clearing callback means the next success is not confirmed with the server.
     */
    public static void setListener(PayListener listener) {
        PayManager.listener = listener;
        PayManager.callback = null;
    }

    public static PayListener getListener() {
        return listener;
    }

    /** Set the listener and a callback context tag together. */
    public static void setListenerWithCallback(PayListener listener, PayCallback callback) {
        PayManager.listener = listener;
        PayManager.callback = callback;
    }

    /**
     * The extra listener list is left as it is.
     */
    public static void clearListeners() {
        PayManager.listener = null;
        PayManager.callback = null;
    }

    public static boolean hasListeners() {
        return listener != null || (listeners != null && !listeners.isEmpty());
    }

    public static void notifyResultListeners(PayListener listener, PayResult result) {
        if (listener != null) {
            listener.onPayResult2(result);
        }

        for (PayListener item : listeners) {
            item.onPayResult2(result);
        }
    }

    /** Confirm a pay result with the server, then notify listeners of the outcome. */
    @MainThread
    public static void confirmAndNotify(PayListener listener, @NonNull PayResult result) {
        // On reply, response is stored only if it shows success; listeners are notified either
        // way, with the earlier response kept on failure.
        PayResultConfirmHelper.INSTANCE.requestPayResultWithDefaultTries(
                null,
                result,
                new PayResultConfirmHelper.PayConfirmResultListener() {
                    @Override
                    public void onPayConfirmResult(@Nullable ProtocolData.Response200185 response) {
                        if (PayResultConfirmHelper.INSTANCE.isPaySuccess(response)) {
                            result.response = response;
                        }
                        notifyResultListeners(listener, result);
                    }
                }
        );
    }

    public static void notifyLaunch() {
        if (ConfigManager.getInstance().isDebug()) ErrorLogger.debug("==================notifyLaunchPay=====sListener=" + listener);

        if (listener != null) {
            listener.onLaunch();
        }

        for (PayListener item : listeners) {
            item.onLaunch();
        }
    }

    public static void notifyPaySuccessDefault() {
        // A null result always skips server confirmation.
        notifyPaySuccess(null);
    }

    public static void notifyPaySuccess(PayResult result) {
        if (ConfigManager.getInstance().isDebug()) ErrorLogger.debug("==================notifyPaySuccess=====sListener=" + listener);

        PayListener tempListener = listener;
        PayCallback tempCallback = callback;

        // Cleared before notifying, so a listener set during the callbacks survives and one
        // success is delivered to the old listener only once.
        listener = null;
        callback = null;

        // Confirmation needs a result, an order id and a callback; otherwise listeners are
        // notified directly, possibly with null.
        if (result != null && result.orderId != null && tempCallback != null) {
            confirmAndNotify(tempListener, result);
            return;
        }

        notifyResultListeners(tempListener, result);
    }
}
