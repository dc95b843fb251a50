/*
 * Settings first page. onCreate inflates the layout and builds a SettingFirstHolder that reaches
 * back into the activity through an ActivityHost adapter, then seeds it with userInfo.
 * loadUserInfo then fills userInfo from the current session in the background and refreshes the
 * holder's views on the main thread. The switch-account dialog and the email-binding flow start
 * other screens by request code. onActivityResult updates the shown address when result 1010
 * returns, and reloads user info for 1011 and for most 1100 results.
 */
package com.tormelin.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import app.device.DeviceUtils2
import app.session.model.SessionManager
import app.text2.StringUtils
import app.util.ResourceExtractor
import com.tormelin.R
import com.tormelin.bookshelf.usergrade.MailBindingActivity
import com.tormelin.bookshelf.usergrade.PhoneBindingActivity
import com.tormelin.frame.activity.BaseActivity
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.share.ShareManager
import com.tormelin.utils.dialog.SimpleDialog
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.stat.PageId
import prefs.PreferenceHelper

@PageId(pageId = "100238")
class SettingFirstPageActivity : BaseActivity() {
    /**
     * start returns early when DeviceUtils2 reports the context destroyed, and the safe call means
     * a null context starts nothing.
     */
    companion object Companion {
        @JvmStatic
        fun start(context: Context?) {
            if (DeviceUtils2.isContextDestroyed(context))
                return
            val intent = Intent(context, SettingFirstPageActivity::class.java)
            context?.startActivity(intent)
        }
    }

    /**
     * Assigned in onCreate and null before it, so every use goes through a safe call.
     */
    internal var holder: SettingFirstHolder? = null

    /**
     * The holder's route back into the activity. In onCreate's implementation, every method except
     * getLifecycleScope goes through a weak reference and does nothing once that reference is
     * cleared.
     */
    interface ActivityHost {
        fun executeNdAction(action: String?)

        fun showSwitchDialog()

        fun startActivity(intent: Intent)

        fun startActivityForResult(intent: Intent, requestCode: Int)

        fun getLifecycleScope(): LifecycleCoroutineScope

        fun showWaiting()

        fun hideWaiting()
    }

    /**
     * Created on first access and reused afterwards, so updateData, loadUserInfo and the binding
     * flows all work on one SettingResources instance.
     */
    private val userInfoLazy = lazy { SettingResources() }

    internal val userInfo: SettingResources
        get() = userInfoLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_setting_first_page_layout)
        val weakSelf = WeakReference(this)
        holder = SettingFirstHolder(
            weakSelf,
            findViewById<AsyncViewStub>(R.id.setting_stub),
            object : ActivityHost {
                override fun executeNdAction(action: String?) {
                    weakSelf.get()?.executeNdAction(action)
                }

                override fun showSwitchDialog() {
                    weakSelf.get()?.showSwitchDialog()
                }

                override fun startActivity(intent: Intent) {
                    weakSelf.get()?.startActivity(intent)
                }

                override fun startActivityForResult(intent: Intent, requestCode: Int) {
                    weakSelf.get()?.startActivityForResult(intent, requestCode)
                }

                override fun getLifecycleScope(): LifecycleCoroutineScope {
                    return this@SettingFirstPageActivity.lifecycle.coroutineScope
                }

                override fun showWaiting() {
                    weakSelf.get()?.showWaiting(0)
                }

                override fun hideWaiting() {
                    weakSelf.get()?.hideWaiting()
                }
            }).apply {
            // The holder receives userInfo before loadUserInfo has filled it, so it first shows
            // default values until the refresh on the main thread.
            updateData(userInfo)
        }

        loadUserInfo()
    }

    /**
     * A non-empty BIND_EMAIL_ACTION preference wins and is executed. Otherwise, when
     * showClearCache is false, the mail binding screen opens with nickname as "eMail" under
     * request 1010. When it is true, nothing happens.
     */
    internal fun handleBindEmailAction() {
        val ndAction = PreferenceHelper.getInstance().getString("BIND_EMAIL_ACTION", "")
        if (!StringUtils.isEmpty(ndAction)) {
            executeNdAction(ndAction)
        }else if(!userInfo.showClearCache) {
            val mailBindingIntent = Intent(this, MailBindingActivity::class.java)
            mailBindingIntent.putExtra("eMail", userInfo.nickname)
            startActivityForResult(mailBindingIntent, 1010)
        }
    }

    internal fun showSwitchDialog() {
        val dialog = SimpleDialog(
            this,
            "",
            ResourceExtractor.getString(
                R.string.still_switch_hint
            ),
            getString(R.string.still_switch),
            getString(R.string.edit_phone_text4)
        )
        dialog.callback = object : SimpleDialog.ButtonCallback {
            override fun doButton1() {
                dialog.dismiss()
                holder?.openSwitchAccount()
            }

            // The second button opens phone binding when the show_bind_phone boolean resource is
            // true. Otherwise it falls back to handleBindEmailAction.
            override fun doButton2() {
                if (this@SettingFirstPageActivity.resources.getBoolean(R.bool.show_bind_phone)) {
                    val intent = Intent(this@SettingFirstPageActivity, PhoneBindingActivity::class.java)
                    intent.putExtra("account", userInfo.version)
                    intent.putExtra("phone", userInfo.emailAddress)
                    startActivity(intent)
                } else {
                    handleBindEmailAction()
                }
                dialog.dismiss()
            }
        }
        // Showing a dialog on a finishing or destroyed activity can fail, so the dialog is skipped
        // then.
        if (!isFinishing && !isDestroyed) {
            dialog.show()
        }
    }

    /**
     * Runs on Dispatchers.Default. With no current session user, or once the holder has been
     * collected, it returns without touching userInfo.
     */
    fun loadUserInfo() {
        val weakHolder = WeakReference(holder)
        lifecycle.coroutineScope.launch(SupervisorJob() + Dispatchers.Default) {
            val user = SessionManager.current
            user?.let {
                weakHolder.get() ?: return@launch
                userInfo.showBindEmail = !it.facebook.isNullOrEmpty()
                userInfo.showBindPhone = !it.twitter.isNullOrEmpty()
                userInfo.showResetPassword = !it.line.isNullOrEmpty()
                userInfo.showDeleteAccount = !it.google.isNullOrEmpty()
                userInfo.nickname = it.email
                userInfo.showClearCache = it.isEmailBoundStatus
                userInfo.version = it.account
                userInfo.showSubscriptions = it.isAutoAccount
                userInfo.emailAddress = it.phone
                userInfo.bindPhoneHint = it.facebook
                userInfo.phoneNumber = if (it.email.isNullOrEmpty()) "" else it.email + (
                    if (it.isEmailBoundStatus) (
                        "(" +
                        ResourceExtractor.getString(R.string.binded) +
                        ")"
                    ) else (
                        "(" +
                        ResourceExtractor.getString(R.string.usergrade_edit_none_email) +
                        ")"
                    )
                )

                withContext(Dispatchers.Main) {
                    // The holder is checked again, since it may have been collected while the
                    // background work ran.
                    val ugi = weakHolder.get() ?: return@withContext
                    ugi.updateUserName()
                    ugi.updateLoginVisibility()
                    ugi.updateSubtitle()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed to ShareManager first, whatever its request code.
        ShareManager.getInstance(this).onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1010 -> {
                if (data != null) {
                    // A returned Intent without extras throws here, and a missing "eMail" value
                    // leaves the display unchanged.
                    val email = data.extras!!.getString("eMail")
                    if (email != null) {
                        holder?.data?.phoneNumber = email //mailAddress
                        holder?.updateUserName()
                    }
                }
            }

            1011 -> {
                loadUserInfo()
            }

            1013 -> {
            }

            // A RESULT_OK with data finishes the page without reloading. A cancel, or an OK
            // without data, falls through to loadUserInfo.
            1100 -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        finish()
                        return
                    }
                }
                loadUserInfo()
            }
        }
    }
}
