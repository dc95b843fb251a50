/*
 * Confirms a payment's outcome by polling the server request 200185 and hands the result to a
 * listener on the main thread. requestPayResult first checks the client-side response: it answers
 * at once when that response already counts as success or its retry count already covers the
 * requested tries. Otherwise it subtracts the used tries, caps the rest at five, shows a waiting
 * dialog and launches requestPayConfirm on the IO dispatcher. requestPayConfirm posts once per
 * second until isPaySuccess holds or the tries run out, then the dialog is hidden before the
 * listener is called.
 */
package com.tormelin.frame.pay

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.text2.StringUtils
import app.util.ActivityUtils
import app.util.core.ErrorLogger
import com.tormelin.extend.HttpHelper
import com.tormelin.extend.Utils
import com.tormelin.netprotocol.ProtocolData.Response200185
import com.tormelin.netprotocol.netreader.NetWriter
import java.lang.ref.WeakReference
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object PayResultConfirmHelper {

    fun isPaySuccess(response: Response200185?): Boolean {
        // Success needs both the "10000" state and isSuc, so a null response always counts as
        // failure.
        return response != null && response.resultState == "10000" && response.isSuc
    }

    /**
     * 查询订单支付状态
     * @param tryCount 重试次数
     */
    private suspend fun requestPayConfirm(payResult: PayManager.PayResult?, tryCount: Int): Response200185? {
        var data: Response200185? = null
        try {
            val netWriter = NetWriter()
            val path = netWriter.url(200185)
            val params: HashMap<String, Any?> = HashMap()
            // The product id goes out as customData only when present; otherwise the request is
            // sent with no parameters.
            if (payResult != null && !StringUtils.isEmpty(payResult.productId)) {
                params["customData"] = payResult.productId
            }
            // A tryCount of zero or less sends nothing, so null is returned.
            for (i in 0..<tryCount) {
                // The one-second pause also comes before the first request, giving the server time
                // to record the payment.
                delay(1000)
                data = HttpHelper().builder<Response200185>()
                    .setDataClass(Response200185::class.java)
                    .setParams(params)
                    .setTimeoutMillis(3000)
                    .setForcePull(true)
                    .setSync(true)
                    .setUrl(path)
                    .setTag(200185)
                    .post()
                if (isPaySuccess(data)) {
                    break
                }
            }
        } catch (e: InterruptedException) {
            ErrorLogger.log(e)
            // Restores the interrupt flag that catching cleared; data keeps the last response
            // received before the interruption.
            Thread.currentThread().interrupt()
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
        return data
    }


    /**
     * 请求查询服务端订单支付状态，并回调到外层
     *
     * @param activity        用于显示等待框
     * @param payResult       支付成功时，使用客户端返回数据
     * @param tryCount        需要重试的次数
     * @param payConfirmResultListener 返回接口
     */
    fun requestPayResult(
        activity: Activity?,
        payResult: PayManager.PayResult?,
        tryCount: Int,
        payConfirmResultListener: PayConfirmResultListener
    ) {
        // With no pay result the listener is never called and no dialog is shown.
        if (payResult == null) return
        var finalTryCount = tryCount
        val clientResult = payResult.response

        if (clientResult != null) {
            if (isPaySuccess(clientResult)) {
                payConfirmResultListener.onPayConfirmResult(clientResult)
                return
            }
            // Example: tryCount 5 and retryCount 2 leave 3 polls; retryCount 5 or more returns the
            // client response without polling.
            val cachedTryCount = payResult.retryCount
            if (cachedTryCount > 0) {
                if (cachedTryCount >= finalTryCount) {
                    payConfirmResultListener.onPayConfirmResult(clientResult)
                    return
                }
                finalTryCount -= cachedTryCount
            }
        }

        // Example: tryCount 8 with no earlier retries is cut to 5 polls.
        finalTryCount = min(finalTryCount, 5) // 确认次数，最大不超过5次
        ActivityUtils.showWaiting3(activity)
        // Held weakly so a long poll does not keep the activity alive; get() may return null by
        // the time the dialog is hidden.
        val weakActivity = WeakReference(activity)
        // The SupervisorJob below replaces the scope's job as parent, so the poll outlives a
        // destroyed FragmentActivity and the listener is still called (a confirmed payment must
        // still reach it); a listener that touches the activity checks it itself.
        val scope = if (activity is FragmentActivity) {
            activity.lifecycleScope
        } else {
            Utils.getScope()
        }
        scope.launch(SupervisorJob() + Dispatchers.IO) {
            val clientReportResult = requestPayConfirm(payResult, finalTryCount)

            withContext(Dispatchers.Main) {
                ActivityUtils.hideWaitingDialog(weakActivity.get())
                payConfirmResultListener.onPayConfirmResult(clientReportResult)
            }
        }
    }

    /**
     * 请求查询服务端订单支付状态，并回调到外层
     *
     * @param activity        用于显示等待框
     * @param payResult       支付成功时，使用客户端返回数据
     * @param payConfirmResultListener 返回接口
     */
    fun requestPayResultWithDefaultTries(
        activity: Activity?,
        payResult: PayManager.PayResult?,
        payConfirmResultListener: PayConfirmResultListener
    ) {
        // Five tries, the same as the cap in requestPayResult.
        requestPayResult(activity, payResult, 5, payConfirmResultListener)
    }

    /**
     * 查询服务端订单支付状态接口
     */
    interface PayConfirmResultListener {
        fun onPayConfirmResult(response: Response200185?)
    }
}
