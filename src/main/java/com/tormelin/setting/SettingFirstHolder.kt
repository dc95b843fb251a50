/*
 * Drives the first page of the settings screen: it binds an asynchronously inflated content
 * layout, fills row titles and visibility from a SettingResources object, and routes row taps to
 * other screens. setupView binds the views, styles them, registers this holder as the one click
 * listener and stores the binding. bindData then sets titles and calls the refresh methods, which
 * return early while either data or binding is null. Taps pass through onClick to methods that
 * build an Intent and hand it to the host's startActivity or startActivityForResult. The cache
 * clear and the subscription request run on Dispatchers.IO in a lifecycle scope and switch back to
 * Dispatchers.Main before touching the UI.
 */
package com.tormelin.setting

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.data.AppUtils
import app.device.DeviceUtils2
import app.recycle.DrawableUtils
import prefs.PreferenceHelper
import app.stat.TrackParams
import app.text2.StringUtils
import app.util.ResourceExtractor
import app.util.ActionDispatcher
import analytics.EventTracker
import analytics.TrackingConstants
import com.tormelin.AboutActivity
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.UrlConfig
import com.tormelin.bookshelf.usergrade.BindAccountActivity
import com.tormelin.bookshelf.usergrade.MailBindingActivity
import com.tormelin.bookshelf.usergrade.PhoneBindingActivity
import com.tormelin.bookshelf.usergrade.ResetPasswardActivity
import com.tormelin.common.ToastUtil
import com.tormelin.databinding.ActSettingFirstPageContentLayoutBinding
import com.tormelin.extend.HttpHelper
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.netreader.NetWriter
import com.tormelin.zone.CDWebViewActivity
import com.tormelin.zone.sessionmanage.signin.SwitchAccountActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

/**
 * Navigation, dialogs and the waiting indicator all go through viewCallBack. The activity is held
 * only weakly, so loadSubsManager does nothing once it has been collected.
 */
class SettingFirstHolder(
    val activityRef: WeakReference<out FragmentActivity>,
    stub: AsyncViewStub?,
    val viewCallBack: SettingFirstPageActivity.ActivityHost
) : AsyncViewStubHolder<SettingResources>(stub), View.OnClickListener {

    /**
     * Stays null until setupView has run. Each method that touches views checks it first and
     * returns early while it is null.
     */
    var binding: ActSettingFirstPageContentLayoutBinding? = null

    override fun bindData(view: View?, data: SettingResources?) {
        // A null payload leaves every row as it is. A null binding also skips the whole block.
        data ?: return
        binding?.apply {
            readSettingGroup.title.setText(data.readSettingsTitleResId)
            readSettingGroup.subTitle.setText(data.readSetupDescriptionResId)

            accountConnectTitle.setText(data.bindTitleResId)
            accountConnectSubTitle.setText(data.unbindPhoneResId)
            emailGroup.title.setText(data.bindEmailResId)

            // This is placeholder text. updateUserName, called below, replaces it only when an
            // email address is present.
            emailGroup.subTitle.setText(data.noEmailResId)
            // 重置密码
            resetPwdGroup.title.setText(data.resetPasswordTitleResId)
            accountSecurityGroup.title.setText(data.deleteAccountTitleResId)
            // 清理缓存
            clearCacheGroup.title.setText(data.clearCacheResId)

            notificationGroup.title.setText(data.pushPermissionResId)
            //意见反馈
            helpCallBackGroup.title.setText(data.feedBackResId)

            netcheckGroup.title.setText(data.netCheckResId)
            // 条约隐私政策
            termsGroup.title.setText(data.termsResId)

            aboutGroup.title.setText(data.aboutResId)

            phoneGroup.title.setText(data.editPhoneResId)
            thirdSubGroup.title.setText(data.subscriptionsResId)

            // These calls must come after the titles above. Otherwise the placeholder subtitles
            // would overwrite the real email and phone values they set.
            updateUserName()
            updateLoginVisibility()
            updateSubtitle()
        }
    }

    fun updateUserName() {
        // An empty or null emailAddress keeps the noEmailResId placeholder set in bindData.
        val responseData = data ?: return
        val binding = binding ?: return
        if (!TextUtils.isEmpty(responseData.emailAddress)) {
            binding.emailGroup.subTitle.text = responseData.emailAddress
        }
    }

    // 刷新绑定
    fun updateLoginVisibility() {
        // Each of the four link icons follows its own flag: linkTw follows showBindPhone, linkLine
        // follows showResetPassword, linkFb follows showBindEmail and linkGoogle follows
        // showDeleteAccount.
        val responseData = data ?: return
        val binding = binding ?: return
        binding.apply {
            linkTw.visibility = if (responseData.showBindPhone) View.VISIBLE else View.GONE
            linkLine.visibility = if (responseData.showResetPassword) View.VISIBLE else View.GONE
            linkFb.visibility = if (responseData.showBindEmail) View.VISIBLE else View.GONE
            linkGoogle.visibility = if (responseData.showDeleteAccount) View.VISIBLE else View.GONE
            // Exactly one of the link row and the subtitle is visible. For example, if all four
            // flags are false, the link row is hidden and the "unbound" subtitle is shown; if any
            // one flag is true, the reverse holds.
            if (!responseData.showBindEmail
                && !responseData.showBindPhone
                && !responseData.showResetPassword
                && !responseData.showDeleteAccount) {
                accountConnectLinkLl.visibility = View.GONE
                accountConnectSubTitle.visibility = View.VISIBLE
            } else {
                accountConnectLinkLl.visibility = View.VISIBLE
                accountConnectSubTitle.visibility = View.GONE
            }
        }
    }

    fun updateSubtitle() {
        // An empty phoneNumber leaves the phone subtitle at whatever the layout already shows.
        val responseData = data ?: return
        val binding = binding ?: return
        if (!TextUtils.isEmpty(responseData.phoneNumber)) {
            binding.phoneGroup.subTitle.text = responseData.phoneNumber
        }
    }


    fun openHelpWeb() {
        binding ?: return
        val intent = Intent(binding!!.root.context, CDWebViewActivity::class.java)
        // The FAQ address is passed under the extra key "code_visit_url", which the web view
        // screen reads.
        intent.putExtra("code_visit_url", UrlConfig.getFaqUrl())
        viewCallBack.startActivity(intent)
    }

    fun openNetCheck() {
        binding ?: return
        val intent = Intent(binding!!.root.context, NetCheckActivity::class.java)
        viewCallBack.startActivity(intent)
    }

    /**
     * 打开绑定手机页面
     */
    fun openPhoneBinding(v: View) {
        // This method has no binding check and dereferences data with !!, so it must only be
        // reached after bindData has stored a payload. The result comes back to the host under
        // request code 1011.
        val intent = Intent(v.context, PhoneBindingActivity::class.java)
        intent.putExtra("phone", data!!.phoneNumber)
        intent.putExtra("account", data!!.version)
        viewCallBack.startActivityForResult(intent, 1011)
    }

    private fun openBindEmail() {
        binding ?: return
        // A non-empty stored action wins. It is executed through the host, and no binding screen
        // is opened.
        val emailAction =
            PreferenceHelper.getInstance().getString("BIND_EMAIL_ACTION", "")
        if (!StringUtils.isEmpty(emailAction)) {
            viewCallBack.executeNdAction(emailAction)
            return
        }
        val showClearCache = data!!.showClearCache
        // When showClearCache is true and no stored action exists, tapping the email row does
        // nothing.
        if (showClearCache) {
            return
        }

        val intent = Intent(binding!!.root.context, MailBindingActivity::class.java)
        intent.putExtra("eMail", data!!.nickname)
        // The nickname is sent under the extra key "eMail", and the result returns under request
        // code 1010.
        viewCallBack.startActivityForResult(intent, 1010)
    }

    fun openResetPassword() {
        binding ?: return
        val sessionData = data ?: return
        val intent = Intent(binding!!.root.context, ResetPasswardActivity::class.java)
        intent.putExtra("account", sessionData.version)
        intent.putExtra("isAutoAccount ", sessionData.showSubscriptions)
        // The result returns under request code 1013. Nothing is launched if either the binding or
        // the data is missing.
        viewCallBack.startActivityForResult(intent, 1013)
    }

    override fun setupView(view: View) {
        // Styling and listeners are set up before the binding is published to the field, and only
        // then do the version and subscription loads start.
        val binding = ActSettingFirstPageContentLayoutBinding.bind(view)

        // 显示手机
        binding.phoneGroup.root.visibility = if (ResourceExtractor.getBoolean2(R.bool.show_bind_phone)){
            View.VISIBLE
        }else{
            View.GONE
        }
        // 底边分割线
        val emailBottomDivider: GradientDrawable =
            DrawableUtils.createDrawable(
                binding.root.context,
                Color.parseColor("#e5e5e5"),
                Color.parseColor("#00000000"),
                0,0
            )
        // One drawable instance serves as the divider for both groups. SHOW_DIVIDER_MIDDLE draws
        // it only between children, never before the first or after the last, and dividerPadding
        // insets it by 12dp.
        emailBottomDivider.setSize(
            AppUtils.dpToPxPlain(0f),
            DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 0.5f)
        )
        binding.userOpGroup.apply {
            dividerDrawable = emailBottomDivider
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            dividerPadding = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 12f)
        }
        binding.appSettingGroup.apply {
            dividerDrawable = emailBottomDivider
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            dividerPadding =
                DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 12f)
        }
        // 切换按钮
        binding.switchBtn.background = DrawableUtils.createGradientDrawableWithRadius(
            binding.root.context,
            intArrayOf(Color.parseColor("#f966a9"), Color.parseColor("#f94698")),
            GradientDrawable.Orientation.LEFT_RIGHT,
            0,
            0,
            DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 25f)
        )
        // Every row shares this one listener. onClick tells them apart by view id.
        binding.readSettingGroup.root.setOnClickListener(this)
        binding.emailGroup.root.setOnClickListener(this)
        binding.accountConnectGroup.setOnClickListener(this)
        binding.resetPwdGroup.root.setOnClickListener(this)
        binding.clearCacheGroup.root.setOnClickListener(this)
        binding.notificationGroup.root.setOnClickListener(this)
        binding.helpCallBackGroup.root.setOnClickListener(this)
        binding.netcheckGroup.root.setOnClickListener(this)
        binding.aboutGroup.root.setOnClickListener(this)
        binding.termsGroup.root.setOnClickListener(this)
        binding.accountSecurityGroup.root.setOnClickListener(this)
        binding.phoneGroup.root.setOnClickListener(this)
        binding.thirdSubGroup.root.setOnClickListener(this)
        binding.switchBtn.setOnClickListener(this)
        binding.accountConnectGroup.visibility = View.VISIBLE
        val blueText = Color.parseColor("#fd39a3")
        binding.aboutGroup.subTitle.setTextColor(blueText)
        // The field is assigned only after the binding is fully wired, so every guarded method
        // sees either null or a complete binding.
        this@SettingFirstHolder.binding = binding

        updateAppVersion()
        loadSubsManager()
    }

    fun updateAppVersion() {
        binding ?: return
        val dataRef = WeakReference(this)
        viewCallBack.getLifecycleScope().launch(SupervisorJob() + Dispatchers.IO) {
            dataRef.get() ?: return@launch
        }
    }

    fun doClearCacheJob() {
        // The waiting indicator shown here is hidden in showClearCacheResult.
        viewCallBack.showWaiting()
        // A weak reference keeps the IO coroutine from holding this holder alive. If the holder is
        // gone, the result step is skipped.
        val dataRef = WeakReference(this)
        viewCallBack.getLifecycleScope().launch(SupervisorJob() + Dispatchers.IO) {
            ClearCacheActivity.clearCache(null, null)
            withContext(Dispatchers.Main) {
                // ClearCacheActivity.clearedSize is read after clearCache returns. Any positive
                // size counts as success; for example 0 gives a toast, and 2048 opens the cache
                // screen.
                dataRef.get()?.showClearCacheResult(ClearCacheActivity.clearedSize > 0L)
            }
        }
    }

    fun openAbout() {
        binding ?: return
        val intent = Intent(binding!!.root.context, AboutActivity::class.java)
        viewCallBack.startActivity(intent)
    }

    private fun showClearCacheResult(result: Boolean) {
        // With no binding, the method returns before hideWaiting is called.
        binding ?: return
        viewCallBack.hideWaiting()
        if (!result) {
            ToastUtil.show(R.string.tv_cache_empty)
        } else {
            val intent =
                Intent(binding!!.root.context, ClearCacheActivity::class.java)
            viewCallBack.startActivity(intent)
        }
    }

    fun openSwitchAccount() {
        binding ?: return
        binding!!.root.let {
            val intent = Intent(
                it.context,
                SwitchAccountActivity::class.java
            )
            // The host receives the account-switch result under request code 1100.
            viewCallBack.startActivityForResult(
                intent,
                1100
            )
        }
    }

    fun loadSubsManager() {
        val activity = activityRef.get() ?: return
        activity.lifecycleScope.launch(SupervisorJob() + Dispatchers.IO) {
            // The request is built for protocol 3728 and runs synchronously on the IO thread, so
            // its parsed result is used directly in the next line.
            val inStream = NetWriter().url(3728)
            val response = HttpHelper.newInstance().builder<ProtocolData.Response_3728>()
                .setUrl(inStream)
                .setDataClass(ProtocolData.Response_3728::class.java)
                .setSync(true)
                .get()
            // A successful reply hands its cancelLink to the subscription row; a null or failed
            // reply leaves the row unchanged.
            if (response != null && response.isSuccess()) {
                // The closure object receives the response and this holder and runs on the main
                // thread.
                withContext(Dispatchers.Main, SettingFirstHolderLoadSubsManagerClosure1x1(response, this@SettingFirstHolder))
            }
        }
    }


    fun openElement(
        isBlock: Boolean,
        positionItem: TrackingConstants.PositionItem,
        params: TrackParams? = null
    ) {
        // It reports an element event keyed by positionItem.positionId. updateThirdSub passes true
        // when it shows the subscription row, and the tap handler passes false. Nothing is sent
        // before the binding exists.
        binding?.let {
            EventTracker.trackElementEvent(
                it.root.context,
                positionItem.positionId,
                null,
                null, params, isBlock
            )
        }
    }

    fun updateThirdSub() {
        val sessionData = data ?: return
        val binding = binding ?: return
        // bindEmailHint decides both things: the row's visibility here, and the action string run
        // when the row is tapped.
        if (TextUtils.isEmpty(sessionData.bindEmailHint)) {
            // 隐藏
            binding.thirdSubGroup.root.visibility = View.GONE
        } else {
            openElement(true, TrackingConstants.subscribeManageEntry, null)
            binding.thirdSubGroup.root.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        v ?: return
        // A click that AppUtils.checkDeviceFlag rejects for this id with 500 is dropped before any
        // dispatch.
        if (!AppUtils.checkDeviceFlag(v.id, 500)) {
            return
        }
        when (v.id) {
            R.id.netcheck_group -> {
                openNetCheck()
            }

            R.id.account_connect_group -> {
                BindAccountActivity.start(v.context as? Activity)
            }

            R.id.help_call_back_group -> {
                openHelpWeb()
            }

            R.id.about_group -> {
                openAbout()
            }

            R.id.read_setting_group -> {
                // This screen is started straight from the view's context, not through the host.
                val intent = Intent(v.context, SettingAll::class.java)
                v.context.startActivity(intent)
            }

            R.id.clear_cache_group -> {
                doClearCacheJob()
            }

            R.id.switch_btn -> {
                // The build flag user_exit_check_phone chooses which value is tested. When the
                // flag is on, only phoneNumber is tested. When it is off, nickname and
                // bindPhoneHint are joined, with null treated as "". For example, nickname null
                // and hint "" give "", which is empty, so the dialog is shown instead of switching
                // accounts.
                if (TextUtils.isEmpty(
                        if (ResourceExtractor.getBoolean2(R.bool.user_exit_check_phone)) data!!.phoneNumber
                        else (data!!.nickname ?: "") + (data!!.bindPhoneHint ?: "")
                    )
                ) {
                    viewCallBack.showSwitchDialog()
                    return
                }

                openSwitchAccount()
            }

            R.id.notification_group -> {
                NotificationSettingActivity.start(v.context as? Activity)
            }

            R.id.account_security_group -> {
                AccountSecurityActivity.start(v.context)
            }

            R.id.reset_pwd_group -> {
                openResetPassword()
            }

            R.id.email_group -> {
                openBindEmail()
            }

            R.id.terms_group -> {
                TermsActivity.launch(v.context)
            }

            R.id.phone_group -> {
                openPhoneBinding(v)
            }

            R.id.third_sub_group -> {
                // The hint is run as an action against the tapped view, and the tap is then
                // tracked. An empty hint makes the tap do nothing.
                val bindEmailHint = data!!.bindEmailHint
                if (!TextUtils.isEmpty(bindEmailHint)) {
                    ActionDispatcher.executeForViewWithCallback(v, bindEmailHint, null)
                    openElement(false, TrackingConstants.subscribeManageEntry, null)
                }
            }
        }
    }

}
