/*
 * Payment listener that forwards onPaySuccess to onSuccess, whose body, like onPayFailed's, is
 * empty.
 */
package com.tormelin.returnpush

import com.tormelin.frame.pay.PayUtils

class PaySuccessCallback: PayUtils.PaySuccessListener {
    override fun onSuccess() {

    }

    override fun onPaySuccess(result: PayUtils.PayResult) {
        onSuccess()
    }

    override fun onPayFailed() {

    }
}
