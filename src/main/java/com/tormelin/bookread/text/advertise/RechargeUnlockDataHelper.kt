/*
 * Fetches a limited-chapter recharge popup for a chapter via request 1041 and shows it, and
 * confirms payment results. loadDialogDialog runs a synchronous request off the main thread, then
 * switches to Main to pass extraRechargePop to RechargeUnlockLimitedChapterDialog. confirmPay
 * hands a pay result to PayResultConfirmHelper, whose confirmation reaches handleResult through
 * PayResultCallback.
 */
package com.tormelin.bookread.text.advertise

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.tormelin.HttpRequestFactory
import com.tormelin.bookread.text.BookActions
import com.tormelin.bookread.text.BookPurchaseApi
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.common.ToastUtil
import com.tormelin.extend.HttpHelper
import com.tormelin.extend.Utils
import com.tormelin.frame.pay.PayManager
import com.tormelin.frame.pay.PayResultConfirmHelper
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.netreader.NetWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

object RechargeUnlockDataHelper {

    fun loadDialogDialog(act: Activity, bookInfo: BookChapterInfo?, type: Int) {
        bookInfo ?: return
        // Prefers the activity's lifecycleScope when it is a FragmentActivity and falls back to
        // Utils.getScope() for other activities.
        var scope: CoroutineScope = Utils.getScope()
        if (act is FragmentActivity) {
            scope = act.lifecycleScope
        }
        // Held weakly so the request does not keep the activity alive; if it has been collected,
        // showDialog gets null and returns.
        val weakReference = WeakReference(act)

        scope.launch(SupervisorJob() + Dispatchers.Default) {
            val netWriter = NetWriter()
            netWriter.append("BookId", bookInfo.bookId)
            netWriter.append("ChapterId", bookInfo.chapterId)
            netWriter.append("Type", type)
            val url = netWriter.url(1041)
            val request = HttpRequestFactory.create<ProtocolData.Response_1041>(HttpHelper).apply {
                this.dataClass = ProtocolData.Response_1041::class.java
                this.tag = 1041
                this.url = url
                // With sync set, request.get() below returns the response inline, which is why
                // this coroutine runs on Dispatchers.Default.
                this.sync = true
                this.forcePull = true
            }

            // Only resultState 10000 continues; a null or failed response shows nothing.
            request.get()
                ?.takeIf { it.resultState == 10000 }
                ?.run {
                    // extraRechargePop may be null, in which case showDialog dismisses an existing
                    // dialog instead of showing one.
                    withContext(Dispatchers.Main) {
                        val window = weakReference.get()

                        RechargeUnlockLimitedChapterDialog.showDialog(
                            window,
                            this@run.extraRechargePop,
                            bookInfo
                        )
                    }
                }
        }
    }

    /**
     * Returns true only when the payment is confirmed, after refreshing purchases, toasting
     * unlockTitle and refreshing the reader page; a null response or unconfirmed payment returns
     * false with no side effects.
     */
    fun handleResult(response: ProtocolData.Response200185?): Boolean {
        return when (PayResultConfirmHelper.isPaySuccess(response)) {
            true -> {
                BookPurchaseApi.refresh()
                ToastUtil.showToast(response?.unlockTitle)
                BookActions.refreshPage(true, 1, null)
                true
            }
            else -> false
        }
    }

    fun confirmPay(activity: Activity?, payResult: PayManager.PayResult?) {
        if (payResult == null) return
        PayResultConfirmHelper.requestPayResultWithDefaultTries(
            activity,
            payResult,
            PayResultCallback()
        )
    }

    /**
     * Each confirmation goes to handleResult; its Boolean is dropped.
     */
    class PayResultCallback : PayResultConfirmHelper.PayConfirmResultListener {
        override fun onPayConfirmResult(payResultResponse: ProtocolData.Response200185?) {
            handleResult(payResultResponse)
        }
    }
}
