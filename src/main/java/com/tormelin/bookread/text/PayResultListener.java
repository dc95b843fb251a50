/*
 * Callback interface that hands one PayManager.PayResult to its implementer.
 */
package com.tormelin.bookread.text;

import com.tormelin.frame.pay.PayManager;

public interface PayResultListener {
    void onPayResult(PayManager.PayResult result);
}
