package com.tormelin.frame.pay;

/**
 * Marker set together with the active {@link PayManager.PayListener}; when
 * present, pay results that carry an order id are confirmed with the server
 * before listeners are notified.
 */
public interface PayCallback {
}
