/*
 * Handles the score-info reply: result 10000 hands the response to the dialog holder, and any
 * other result shows the server's error message as a toast; null replies, a collected holder and
 * network errors are ignored.
 */
package com.tormelin.score

import com.tormelin.common.ToastUtil
import com.tormelin.extend.HttpCallback
import com.tormelin.netprotocol.ProtocolData
import java.lang.ref.WeakReference

class  ScoreInfoCallback(private val holderRef: WeakReference<AppScoreDialogViewHolder>):HttpCallback<ProtocolData.Response100081>(0) {
    override fun onPulled(response: ProtocolData.Response100081?) {
        if (null == response) {
            return
        }
        // The weak reference lets the holder be collected while the request runs; in that case the
        // reply is dropped.
        val holder = holderRef.get() ?: return
        if (response.resultState == 10000) {
            holder.handleResponse(response)
        } else {
            ToastUtil.show(response.errMsg)
        }

    }

    override fun onError(code: Int, error: Throwable?) {
    }

}
