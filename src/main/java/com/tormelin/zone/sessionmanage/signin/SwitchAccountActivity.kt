/*
 * Shows a sign-in choice screen with an email entry, which opens UserLoginActivity for a result,
 * and authorization entries whose clicks go to SignInHandler. onCreate requests an asynchronous
 * inflation; onContentCreate then binds the view, creates the presenter and fills the views. Until
 * then binding and presenter are null, and every method guards against that. onActivityResult
 * passes all results to the share API, and returns a successful email login to the caller before
 * finishing. The bar's left button, finishSpecify and key presses are all routed to the presenter.
 */
package com.tormelin.zone.sessionmanage.signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.coroutineScope
import com.tormelin.ActivityType
import com.tormelin.BaseActivity
import com.tormelin.R
import com.tormelin.databinding.ActivitySwitchAccountBinding
import com.tormelin.share.ShareManager
import com.tormelin.utilfile.view.setLeftMargin
import com.tormelin.utilfile.view.setVisible
import com.tormelin.zone.sessionmanage.UserLoginActivity
import app.stat.PageId
import app.util.FormatUtils
import app.util.ResourceExtractor
import login.LoginType
import prefs.PreferenceHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 切换账户登录入口页
 *
 * 用户在此页面通过第三方或邮箱方式登录。
 */
@PageId(pageId = "100453")
class SwitchAccountActivity : BaseActivity() {

    companion object {
        /**
         * Default request code for callers and also the code this screen uses for
         * UserLoginActivity, so onActivityResult forwards only results carrying it.
         */
        const val REQUEST_LOGIN = 10001
        /**
         * Preference key holding the id of the last used login type; when nothing is stored the
         * read yields 0, which equals neither 901 nor 905, so no last-time label shows.
         */
        const val AUTH_LAST_KEY = "auth_last"

        /**
         * 启动切换账户页面
         */
        fun start(context: Context) {
            val intent = Intent(context, SwitchAccountActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * 以 forResult 方式启动切换账户页面
         *
         * @param activity 发起登录的 Activity，用于接收结果回调
         */
        fun startForResult(activity: Activity) {
            // On a successful email login the caller receives RESULT_OK with the intent returned
            // by UserLoginActivity.
            startForResultWithCode(activity, REQUEST_LOGIN)
        }

        /**
         * 以 forResult 方式启动切换账户页面，支持自定义请求码
         *
         * @param activity 发起登录的 Activity，用于接收结果回调
         * @param requestCode 请求码，区分不同调用场景
         */
        fun startForResultWithCode(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, SwitchAccountActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Null until onContentCreate receives the inflated view; methods read it with a null guard.
     */
    private var binding: ActivitySwitchAccountBinding? = null
    private var presenter: SignInHandler? = null

    override fun getActivityType(): ActivityType? {
        return ActivityType.user_login
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // No content is set here; the view arrives later through onContentCreate.
        inflateAsync(R.layout.activity_switch_account, null)
    }

    override fun onContentCreate(view: View) {
        binding = ActivitySwitchAccountBinding.bind(view)
        if (binding == null) return
        // Created before the view setup so the click handlers registered there can reach it.
        presenter = SignInHandler(this)
        initViews()
        initLoginTypeViews()
    }

    /**
     * Takes the same finishing path as the navigation bar's left button.
     */
    override fun finishSpecify(): Boolean {
        presenter?.finishWithResult()
        return true
    }

    private fun initViews() {
        val binding = binding ?: return

        // 标题栏全透明
        binding.navigationBar.setBarOpaque(0f, true)
        binding.navigationBar.setUpLeftListener {
            presenter?.finishWithResult()
        }

        // 显示登出提示
        showLogoutTip()

        // 设置协议链接文案
        com.tormelin.zone.sessionmanage.signin.LoginTermsLinks.applyPolicyLinks(binding.privacyPolicy)

        // 设置标题
        binding.layoutSwitchAccountLoginType.welcomeText.text = FormatUtils.formatResource(
            R.string.bindaccount4,
            ResourceExtractor.getString(R.string.my_app_name)
        )
    }

    /**
     * 显示登出跳转提示
     */
    private fun showLogoutTip() {
        val binding = binding ?: return
        val logoutTip = intent.getStringExtra("show_logout_tip")
        // The tip appears only when the launching intent carries a non-empty show_logout_tip
        // extra.
        if (!TextUtils.isEmpty(logoutTip)) {
            val tipRes = getString(R.string.logout_for_tip_new)
            // When logout_for_tip_new resolves to empty text, the older logout_for_tip suffix is
            // appended; otherwise the new text is formatted with service_email and appended.
            val finalTip = if (TextUtils.isEmpty(tipRes))
                "${logoutTip}${resources.getString(R.string.logout_for_tip)}"
            else "${logoutTip}${FormatUtils.format(tipRes, getString(R.string.service_email))}"
            binding.layoutSwitchAccountLoginType.logoutMsg.text = finalTip
            binding.layoutSwitchAccountLoginType.logoutMsg.setVisible(true)
        }
    }

    /**
     * 初始化第三方登录选项视图
     */
    private fun initLoginTypeViews() {
        val binding = binding ?: return

        // 1. 构建第三方登录类型列表
        val typeList = ArrayList<LoginType>()
        val shareApi = ShareManager.getShareApi(this)

        // True only when the resource flag, isAuthEnabled and support for 901 all hold. Id 905 is
        // added under the same gate but independently of 901: if 901 is unsupported and 905 is
        // supported, the facebookBinding row hides while a 905 icon row still shows.
        val supportAuth = run {
            if (resources.getBoolean(R.bool.support_auth) && ShareManager.isAuthEnabled(this)) {
                val authSupported = shareApi.isSupportAuth(901)
                if (shareApi.isSupportAuth(905)) {
                    typeList.add(LoginType(905))
                }
                authSupported
            } else false
        }

        // 2. 配置邮箱登录入口文案
        binding.layoutSwitchAccountLoginType.signInBinding.loginTypeName.text = FormatUtils.formatResource(
            R.string.login_type,
            ResourceExtractor.getString(R.string.email_login_entry)
        )
        binding.layoutSwitchAccountLoginType.signInBinding.loginTypeLayout.setOnClickListener {
            startUserLogin()
        }

        // 3. 获取上次登录类型，用于显示上次登录标记
        val lastLoginType = PreferenceHelper.getPreferences().getInt(AUTH_LAST_KEY, 0)

        // 4. 配置授权登录入口
        binding.layoutSwitchAccountLoginType.facebookBinding.loginTypeFacebook.setVisible(supportAuth)
        if (supportAuth) {
            val gLogin = LoginType(901)
            binding.layoutSwitchAccountLoginType.facebookBinding.loginTypeName.text = FormatUtils.formatResource(
                R.string.login_type,
                ResourceExtractor.getString(gLogin.labelRes)
            )
            binding.layoutSwitchAccountLoginType.facebookBinding.loginTypeFacebook.setOnClickListener {
                presenter?.startThirdPartyLogin(gLogin)
            }
            // The label shows only when the stored last type equals 901.
            binding.layoutSwitchAccountLoginType.facebookBinding.lastTimeText.setVisible(lastLoginType == gLogin.id)
        }

        // 5. 控制分隔线及其他登录项容器显示
        val hasOtherLogin = typeList.isNotEmpty()
        // The title and container hide together whenever no extra login type was collected.
        binding.layoutSwitchAccountLoginType.otherLoginTypesTitleLayout.setVisible(hasOtherLogin)
        binding.layoutSwitchAccountLoginType.otherLoginTypesLayout.setVisible(hasOtherLogin)

        // With an empty list no coroutine is launched.
        if (!hasOtherLogin) return

        // 6. 后台线程逐个 inflate 第三方登录项，主线程添加到容器
        lifecycle.coroutineScope.launch(SupervisorJob() + Dispatchers.IO) {
            // Inflation runs on the IO dispatcher; the views are attached to the container only on
            // the Main dispatcher below.
            val views = ArrayList<View>()
            for (lt in typeList) {
                views.add(createLoginTypeView(lt, lt.id == lastLoginType))
            }
            withContext(Dispatchers.Main) {
                val container = this@SwitchAccountActivity.binding!!.layoutSwitchAccountLoginType.otherLoginTypesLayout
                // Clears earlier children so a repeated run does not duplicate items.
                container.removeAllViews()
                // Only the first item keeps its margin; with three views, the second and third get
                // the left margin.
                var noMargin = true
                for (v in views) {
                    container.addView(v)
                    // 第二个及之后的项设置左边距
                    if (!noMargin) {
                        v.setLeftMargin(ResourceExtractor.getDimension2(R.dimen.switch_account_login_type_others_item_margin).toInt())
                    }
                    noMargin = false
                }
            }
        }
    }

    /**
     * 构建单个第三方登录入口视图
     */
    private fun createLoginTypeView(loginType: LoginType, isLast: Boolean): View {
        // A null root means the item's layout_ attributes from XML are not applied when it is
        // inflated.
        val view = LayoutInflater.from(this)
            .inflate(R.layout.layout_login_types_others_item, null)
        view.findViewById<ImageView>(R.id.iv_item).setImageResource(loginType.iconRes)
        view.findViewById<TextView>(R.id.tv_last_time).setVisible(isLast)
        view.setOnClickListener {
            presenter?.startThirdPartyLogin(loginType)
        }
        return view
    }

    private fun startUserLogin() {
        startActivityForResult(Intent(this, UserLoginActivity::class.java), REQUEST_LOGIN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every result reaches the share API first, REQUEST_LOGIN ones included, so results of
        // authorization flows are delivered.
        ShareManager.getShareApi(this).onActivityResult(requestCode, resultCode, data)
        // Cancelled results, other request codes or a null intent leave this screen open.
        if (requestCode == REQUEST_LOGIN
            && resultCode == Activity.RESULT_OK
            && data != null
        ) {
            setResult(RESULT_OK, data)
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The presenter handles the key first; default handling runs when the presenter is null or
        // returns anything but true.
        return (presenter?.handleBackKey(keyCode, event) == true) ||
                super.onKeyDown(keyCode, event)
    }

}
