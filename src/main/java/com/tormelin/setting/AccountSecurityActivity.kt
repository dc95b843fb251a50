/*
 * Account security screen from which the user can log off their account. onCreate builds an
 * AccountSecurityView over an async view stub and routes its logoff request, through a weak
 * reference, to a confirmation dialog. Confirming runs doCancellation, which sends request 1101 on
 * the IO dispatcher and, on result 10000, shows CancelAccountPopup on the main thread. Dismissing
 * the popup requests fresh user info, and only when that info loads are the local user data
 * cleared and listeners told the user changed. A waiting indicator covers the request.
 */
package com.tormelin.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import androidx.lifecycle.coroutineScope
import app.device.DeviceUtils2
import app.util.ResourceExtractor
import com.tormelin.R
import com.tormelin.HttpRequestFactory
import com.tormelin.AccountHelper
import com.tormelin.common.ToastUtil
import com.tormelin.LocalUserCache
import com.tormelin.bookshelf.usergrade.CancelAccountPopup
import com.tormelin.extend.HttpHelper
import com.tormelin.frame.activity.BaseActivity
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.mainutil.ActivityMonitor
import com.tormelin.mainutil.UserInfoListener
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.utils.dialog.SimpleDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.stat.PageId
import java.lang.ref.WeakReference

@PageId(pageId = "100455")
class AccountSecurityActivity : BaseActivity(){

    /**
     * Set in onCreate and null before it runs.
     */
    var controller: AccountSecurityView? = null

    interface ActionCallback{
        fun onLogoffRequested()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_account_security_layout)

        // The callback holds only a weak reference, so the view does not keep a destroyed activity
        // alive.
        val weakAct = WeakReference(this)

        val listener= object : ActionCallback{
            override fun onLogoffRequested() {
                weakAct.get()?.confirmCancel()
            }

        }

        val stub = findViewById<AsyncViewStub>(R.id.account_security_stub)

        controller = AccountSecurityView(
            stub, listener
        );

        controller?.updateData(null)

    }

    fun confirmCancel() {
            val dialog: SimpleDialog = SimpleDialog(this
                ,ResourceExtractor.getString(R.string.logoff)
                , ResourceExtractor.getString(R.string.confirm_logoff_content)
                , getString(R.string.confirm_logoff)
                , getString(R.string.cancel))

            dialog.callback = object : SimpleDialog.ButtonCallback {
                override fun doButton1() {
                    // Button 1 is the confirm button; cancellation starts before the dialog is
                    // dismissed.
                    doCancellation()
                    dialog.dismiss()
                }

                override fun doButton2() {
                    dialog.dismiss()
                }
            }

            // Showing a dialog on a finishing or destroyed activity fails on Android, so the
            // dialog is skipped in that case.
            if (!isFinishing && !isDestroyed)
                dialog.show();

    }

    internal fun doCancellation() {
        val weakAct = WeakReference(this)

        // The waiting indicator is hidden on every reply, whether it succeeds, fails or is null.
        showWaiting(0)

        // Passing a new SupervisorJob makes it the coroutine's parent instead of the lifecycle
        // scope's job, so the request is not cancelled when the activity's lifecycle ends. That is
        // why every later step re-reads the weak reference.
        lifecycle.coroutineScope.launch(SupervisorJob().plus(Dispatchers.IO)) {
            val url = NetWriter().url(1101)

            val resp = HttpRequestFactory.create<ProtocolData.BaseResponse>(HttpHelper)
            resp.dataClass = ProtocolData.BaseResponse::class.java
            resp.forcePull = true
            resp.tag = 1101
            // With sync set, get() returns the reply directly and blocks this IO thread until it
            // arrives.
            resp.sync = true
            resp.url = url

            val response = resp.get()

            // A null response or any other result state takes the else branch.
            if(response?.resultState == 10000) {
                withContext(Dispatchers.Main) {
                    // If the activity was collected during the request, no popup is shown.
                    val activity = weakAct.get() ?: return@withContext
                    activity.hideWaiting()

                    val popup = CancelAccountPopup(activity)
                    // User info is refreshed only after the popup is dismissed, so the logoff
                    // handling waits for the user to close it.
                    popup.setOnDismissListener {
                        ActivityMonitor.requestUserInfo(0L,object : UserInfoListener {
                            override fun onStart2() {

                            }

                            override fun onFinish() {

                            }

                            override fun onError() {

                            }

                            override fun onUserInfoLoaded(response: ProtocolData.GetUserInfoResponse) {
                                // 等用户信息的结果
                                val activity = weakAct.get()

                                // Only onLoggedOff needs a live activity; clearing the cache, the
                                // toast and the user-changed notice still happen when the activity
                                // is gone.
                                if (!DeviceUtils2.isActivityDestroyed(activity))
                                    AccountHelper.onLoggedOff(activity)

                                LocalUserCache.clear()

                                ToastUtil.showWithGravity(R.string.after_logoff_new_visitor, Gravity.CENTER)

                                ActivityMonitor.notifyUserChanged()
                            }

                        })
                    }

                    popup.show()
                }
            } else {
                withContext(Dispatchers.Main) {
                    weakAct.get()?.hideWaiting()
                }
            }

        }

    }

    companion object{
        fun start(context: Context? = null) {
            // A context that DeviceUtils2 reports as destroyed starts nothing.
            if (DeviceUtils2.isContextDestroyed(context))
                return

            val intent = Intent(context, AccountSecurityActivity::class.java)
            context?.startActivity(intent)
        }
    }

}
