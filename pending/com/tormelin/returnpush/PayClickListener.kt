/*
 * Payment-success listener whose onPaySuccess only forwards to onSuccess, and both onSuccess and
 * onInitData do nothing.
 */
package com.tormelin.returnpush

import com.tormelin.frame.pay.PayUtils

class PayClickListener : PayUtils.PaySuccessListener {
    override fun onInitData() {

    }

    override fun onPaySuccess(payResult: PayUtils.PayResult?) {
        onSuccess()
    }

    override fun onSuccess() {

    }
}
