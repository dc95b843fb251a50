/*
 * Runs a web-based third-party payment inside a PayActivity subclass. The companion launcher
 * checks the third-party config JSON and throttles calls. It then packs prices, ids and URLs into
 * an Intent. onCreate either opens a ready H5 URL at once or hands off to the base class's
 * setupPayOrder. onPayResponse turns a pay response into an http URL, chosen by webType. openUrl
 * shows it in a Custom Tab or a browser. Returning to the activity calls handlePayCompleted. A
 * pending result shows ThirdResultDialog. The companion's isRunning and lastStartTime are
 * process-wide state shared by all launches.
 */
package com.tormelin.pay

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.browser.customtabs.CustomTabsIntent
import com.tormelin.R
import com.tormelin.bookread.text.TextViewerActivity
import com.tormelin.common.ToastUtil
import com.tormelin.frame.activity.ActivityFinishGuard
import com.tormelin.frame.dialogfragment.BaseDialogFragment
import com.tormelin.frame.pay.PayManager
import com.ralmetix.app.PayActivity
import com.ralmetix.protocol.ProtocolData
import com.ralmetix.protocol.pay.OrderCreateRequestInfo
import com.ralmetix.protocol.pay.ThirdOrderCreateRequestInfo
import org.json.JSONObject
import payment.PayCallback
import com.tormelin.ActivityUtils
import java.lang.ref.WeakReference
import java.util.UUID

/**
 * h5第三方支付的了，聚合、厂商支付
 */
class ThirdPayActivity : PayActivity() {

    /**
     * Defaults to -1 when absent, but startThirdPay only launches once the parsed PayChanelId
     * differs from -1. The same value serves as both channel pay id and channel pay type.
     */
    val thirdPayId by lazy { intent.getIntExtra(thirdPayIdExtra, -1) }

    /**
     * The launcher derives this from ActivityFinishGuard.canFinish(), and onPayResultPending uses
     * it as the dialog's lightTheme.
     */
    val dayMode by lazy { intent.getBooleanExtra(dayModeExtra, true) }
    /**
     * Only true when the launcher ran from a TextViewerActivity while PayManager had listeners.
     * isResultConfirmRequired returns it.
     */
    val needPayResult by lazy { intent.getBooleanExtra(needPayResultExtra, false) }
    /**
     * Only WEB_TYPE_CUSTOM_TABS (1) selects Custom Tabs. Both openUrl and the URL choice in
     * onPayResponse treat 0 or any other value as browser.
     */
    val webType by lazy { intent.getIntExtra(payWebTypeExtra, WEB_TYPE_DEFAULT) }

    /**
     * Every failure branch ends here, which removes the waiting indicator before closing.
     */
    private fun onError() {
        hideWaiting()
        finish()
    }

    /**
     * 使用CustomTab打开链接，失败时改用浏览器
     */
    fun openInCustomTab(url: String) {
        // Any failure to build or launch the tab, such as no app able to handle it, falls back to
        // the browser. So a URL gets two attempts before onError.
        try {
            val builder = CustomTabsIntent.Builder().build()
            builder.launchUrl(this, Uri.parse(url))
        } catch (e: Throwable) {
            openInBrowser(url)
        }
    }

    /**
     * 使用浏览器打开链接
     */
    fun openInBrowser(url: String) {
        try {
            // The BROWSABLE category limits the match to apps that accept browsable links.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivityForResult(intent, REQUEST_CODE_VIEW)
        } catch (e: Throwable) {
            // If no app can open the link, the activity closes without a toast.
            onError()
        }
    }

    fun openUrl(url: String) {
        if (webType == WEB_TYPE_CUSTOM_TABS) {
            openInCustomTab(url)
        } else {
            openInBrowser(url)
        }
    }

    override fun newOrderCreateRequestInfo(): OrderCreateRequestInfo {
        // startThirdPay writes -1 for a null orderPayCode, so this default of 0 only applies when
        // the extra is missing entirely.
        val paychannel: Int = this.intent.getIntExtra("order_pay_code", 0)
        // The launcher stores gameId under this key, so mpid carries the game id.
        val mpid: String? = this.intent.getStringExtra(googleItemIdExtra)
        val originmoney = intent.getFloatExtra(originMoneyExtra, 0.0f)
        val discountmoney = intent.getFloatExtra(currentMoneyExtra, 0.0f)
        return ThirdOrderCreateRequestInfo(paychannel, mpid, originmoney, discountmoney)
    }

    override fun getPayChannelId(): Int {
        // Fixed at -1, so channel identity reaches the base class only through thirdPayId.
        return -1
    }

    override fun getChannelPayId(): Int {
        return thirdPayId
    }

    override fun getChannelPayType(): Int {
        return thirdPayId
    }

    override fun getPayChannelName(): String {
        return intent.getStringExtra(thirdNameExtra) ?: ""
    }

    override fun isResultConfirmRequired(): Boolean {
        return needPayResult
    }

    /**
     * Holds the activity weakly, so the dialog callback cannot keep a destroyed activity alive.
     * Once it is collected, both callbacks do nothing.
     */
    class ResultListener(private val activityRef: WeakReference<ThirdPayActivity>) :
        ThirdResultDialog.Callback {
        override fun onConfirm() {
            activityRef.get()?.sendResult(5, false)
        }

        override fun onCancel() {
            activityRef.get()?.finish()
        }
    }

    /**
     * Null responses fail immediately with a toast and close.
     */
    override fun onPayResponse(response: ProtocolData.PayResponse?) {
        if (response == null) {
            ToastUtil.show(R.string.ipay_pay_failed)
            onError()
            return
        }
        if (response.jumpUrl.isNullOrEmpty() || !response.jumpUrl.startsWith("http")) {
            if (response.payInfo.isNullOrEmpty()) {
                ToastUtil.show(R.string.ipay_pay_failed)
                onError()
                return
            }
        }

        // payInfo           解析
        // jumpUrl           优先使用分环境的
        var url: String? = null

        try {
            if (!response.payInfo.isNullOrEmpty()) {
                val payInfoJson = JSONObject(response.payInfo)
                val normalUrl = payInfoJson.optString("NormalUrl", "")
                val applinkUrl = payInfoJson.optString("ApplinkUrl", "")

                // 根据WebType选择URL
                url = if (webType == WEB_TYPE_CUSTOM_TABS) {
                    // Custom Tabs: 使用NormalUrl
                    if (!normalUrl.isNullOrEmpty() && normalUrl.startsWith("http")) {
                        normalUrl
                    } else {
                        // 降级到jumpUrl
                        response.jumpUrl
                    }
                } else {
                    // 浏览器: 优先使用ApplinkUrl
                    if (!applinkUrl.isNullOrEmpty() && applinkUrl.startsWith("http")) {
                        applinkUrl
                    } else if (!normalUrl.isNullOrEmpty() && normalUrl.startsWith("http")) {
                        normalUrl
                    } else {
                        // 降级到jumpUrl
                        response.jumpUrl
                    }
                }
            } else {
                url = response.jumpUrl
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Malformed payInfo JSON lands here and uses jumpUrl as is, even when it does not
            // start with http.
            url = response.jumpUrl
        }

        // Reached empty when, for example, payInfo has no http URLs and jumpUrl is empty.
        if (url.isNullOrEmpty()) {
            ToastUtil.show(R.string.ipay_pay_failed)
            onError()
            return
        }
        openUrl(url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A recreated instance closes instead of resuming a half-finished payment.
        if (savedInstanceState != null) {
            // 被销毁重建
            finish()
            return
        }

        // A non-positive lockId on the PayCallback singleton counts as a parameter error, so
        // nothing is ordered or opened.
        if (PayCallback.getInstance().lockId <= 0) {
            ToastUtil.show(R.string.ipay_param_error)
            finish()
            return
        }

        // The launcher always writes this extra, using "" for null. An empty value takes the order
        // path, while a URL skips order creation.
        val url = intent.getStringExtra(jumpH5Extra)

        // Set only after the early exits. onDestroy clears it.
        isRunning = true

        if (url.isNullOrEmpty()) {
            setupPayOrder()
        } else {
            openUrl(url)
        }
    }

    override fun onDestroy() {
        isRunning = false
        super.onDestroy()
    }

    /**
     * Coming back from the browser or tab lands here, which triggers the completion check.
     */
    override fun onResumeFromPause() {
        super.onResumeFromPause()

        handlePayCompleted()
    }

    override fun onPayResultPending() {
        val activityRef = WeakReference(this)
        val dialog = ThirdResultDialog()
        dialog.lightTheme = dayMode
        dialog.callback = ResultListener(activityRef)

        // Tagged "THIRD_RESULT"; the user's choice comes back through ResultListener.
        BaseDialogFragment.showFragmentSafely(supportFragmentManager, dialog, "THIRD_RESULT")
    }

    companion object Launcher {
        const val thirdNameExtra = "thirdName"
        const val thirdPayIdExtra = "thirdPayId"

        const val dayModeExtra = "dayMode"

        const val needPayResultExtra = "needPayResult"

        const val jumpH5Extra = "jumpH5Url"

        const val originMoneyExtra = "pay_origin_money"
        const val currentMoneyExtra = "pay_current_money"

        const val googleItemIdExtra = "google_item_id"

        const val payWebTypeExtra = "pay_web_type"

        // 指定您支持的 Web 页面样式
        const val WEB_TYPE_DEFAULT = 0       // 默认值（浏览器）
        const val WEB_TYPE_CUSTOM_TABS = 1   // Custom Tabs

        const val REQUEST_CODE_VIEW = 100001

        /**
         * Shared by every startThirdPay call in the process to enforce the one-second window.
         */
        private var lastStartTime: Long = 0

        /**
         * JvmField exposes this as a plain static field to Java callers.
         */
        @JvmField
        var isRunning = false

        /**
         * h5的第三方方式支付
         */
        fun startThirdPay(
            act: Activity?,
            payName: String? = "",
            // 支付金额
            money: String? = "",
            itemId: String? = "",
            coupon: Long? = 0L,//优惠券
            shopId: String? = "",// 店铺id
            payCode: Int? = 0,
            customData: String? = "",// 上报数据
            paySource: String? = "",
            thirdPayParaJson: String? = "",
            payH5JumpParaJson: String? = "",// h5跳转地址
            orderCreateDataJson: String? = "",
            orderPayCode: Int?,
            gameId: String?,
            originMoney: Float? = 0f,// 原价
            discountMoney: Float? = 0f,// 折扣价
            webType: Int? = WEB_TYPE_DEFAULT,
        ) {
            // 判空和必要的check
            if (ActivityUtils.isActivityDestroyed(act)) return

            // 需要三方的配置数据
            if (TextUtils.isEmpty(thirdPayParaJson)) {
                return
            }

            // The key is spelled PayChanelId as the config provides it. A parse failure or a
            // missing key leaves -1, and the launch is silently dropped.
            var payChannelId = -1
            try {
                payChannelId = JSONObject(thirdPayParaJson).optInt("PayChanelId", -1)
            } catch (e: Throwable) {
            }

            // 配置参数错误
            if (payChannelId == -1) {
                return
            }

            // 1s内只接受一次请求
            if (System.currentTimeMillis() - lastStartTime < 1000L) {
                return
            }
            // Stamped only after the config checks pass. Example: a first call at t=0 proceeds; a
            // call at 400ms returns above without restamping; a call at 1200ms proceeds.
            lastStartTime = System.currentTimeMillis()

            val intent = Intent(act, ThirdPayActivity::class.java)

            // 价格。如果不知道，就传0
            intent.putExtra(currentMoneyExtra, discountMoney ?: 0f)
            intent.putExtra(originMoneyExtra, originMoney ?: 0f)
            intent.putExtra(googleItemIdExtra, gameId ?: "")
            // 增加优惠券参数
            intent.putExtra("KEY_COUPON", coupon ?: 0L)
            intent.putExtra("KEY_SHOP_ITEM", shopId ?: "")
            intent.putExtra("KEY_MONEY", money ?: "")
            intent.putExtra("KEY_ID", payCode ?: 0)
            intent.putExtra("KEY_ITEM_ID", itemId ?: "")
            intent.putExtra("paysource", paySource ?: "")
            intent.putExtra("customdata", customData ?: "")
            intent.putExtra("uuid", UUID.randomUUID().toString())
            intent.putExtra("thirdPayParaJson", thirdPayParaJson)
            intent.putExtra(thirdNameExtra, payName ?: "")
            intent.putExtra(thirdPayIdExtra, payChannelId)
            // Callers that are not an ActivityFinishGuard get true.
            val dayMode = (act as? ActivityFinishGuard)?.canFinish() ?: true
            intent.putExtra(dayModeExtra, dayMode)

            // Otherwise needPayResultExtra is absent, and the activity reads false.
            if (act is TextViewerActivity) {
                if (PayManager.hasListeners()) {
                    intent.putExtra(needPayResultExtra, true)
                }
            }

            intent.putExtra(jumpH5Extra, payH5JumpParaJson ?: "")
            intent.putExtra("order_create_json", orderCreateDataJson)
            intent.putExtra(
                "order_pay_code", orderPayCode ?: -1
            )
            intent.putExtra(payWebTypeExtra, webType)
            // With a null act nothing starts, though lastStartTime has already been updated.
            act?.startActivityForResult(intent, 99)
        }
    }
}
