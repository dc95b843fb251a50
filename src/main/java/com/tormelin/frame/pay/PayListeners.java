/*
 * Static helpers around PayManager.PayListener; notifySuccess forwards a success to the listener's
 * onSuccess, which takes no result.
 */
package com.tormelin.frame.pay;

public final class PayListeners {

    public static void attachListener(PayManager.PayListener listener) {
    }

    public static void detachListener(PayManager.PayListener listener) {
    }

    /** Deliver success to the listener. */
    public static void notifySuccess(PayManager.PayListener listener, PayManager.PayResult result) {
        listener.onSuccess();
    }
}
