/*
 * Handles the reply to a score submission. When closeDialog is set, the dialog closes on any reply
 * or error, whatever the result. Otherwise it closes only on result 10000, and the server's
 * message is shown as a toast whenever StringUtils does not report it as empty, even on success.
 */
package com.tormelin.score

import app.text2.StringUtils
import com.tormelin.common.ToastUtil
import com.tormelin.extend.HttpCallback
import com.tormelin.netprotocol.ProtocolData
import java.lang.ref.WeakReference

/**
 * 提交回调
 */
class  SubmitCallback(private val holderRef: WeakReference<AppScoreDialogViewHolder>,private val closeDialog:Boolean) :HttpCallback<ProtocolData.BaseResponse>(0){
    override fun onPulled(response: ProtocolData.BaseResponse?) {
        val holder = holderRef.get() ?: return

        if (closeDialog) {
            holder.closeDialog()
            return
        }

        if (null == response)
            return

        if (response.resultState == 10000) {
            holder.closeDialog()
        }

        if (!StringUtils.isEmpty(response.errMsg)) {
            ToastUtil.show(response.errMsg)
        }


    }

    /**
     * Without closeDialog, an error leaves the dialog open and shows nothing.
     */
    override fun onError(code: Int, error: Throwable?) {
        val holder = holderRef.get() ?: return

        if (closeDialog) {
            holder.closeDialog()
            return
        }
    }
}
