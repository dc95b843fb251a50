package com.tormelin.zone.sessionmanage.action

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.session.model.LoginService
import app.session.model.SessionDao
import app.session.model.SessionHelper
import app.session.model.SessionManager
import app.session.model.SessionMapper
import app.session.model.UserSessionInfo
import analytics.CrashReporter
import app.protocol.callback.UserInfoCallback
import com.tormelin.ApplicationInit
import com.tormelin.mainutil.ActivityMonitor
import app.text2.AppUtil2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.core.ErrorLogger
import app.db.support.BackgroundExecutor

/**
 * Handles automatic silent login - i.e.
 * when the user already has a stored session we will try to re-authenticate
 * in the background so the app can be logged in seamlessly.
 */
object AutoLoginHandle {

    @Volatile
    private var autoLoginRunning = false;

    @JvmStatic
    fun setAutoLoginRunning(autoLoginRunning1: Boolean) {
        autoLoginRunning = autoLoginRunning1;
    }

    fun autoLogin(
        lifecycleOwner: LifecycleOwner,
        needUserInfo: Boolean,
        callback: UserInfoCallback?
    ) = autoLoginInternal(lifecycleOwner, needUserInfo, false, callback)

    /**
     * Starts an automatic login flow in the background (best-effort).
     *
     * If an existing session is found it will perform a silent login and persist the result
     * in local state; otherwise it requests the user info.
     * If a UserInfoCallback is provided it will be invoked on the main thread with the resulting
     * user info, or with a failure signal otherwise.
     *
     * @param lifecycleOwner   lifecycle owner whose lifecycle scope will be used to run the task
     * @param needUserInfo     whether to fetch user info when a login succeeded
     * @param firstInstall     passed on to the user info request when there is no stored session
     * @param callback         callback to receive the resulting UserInfo (may be null)
     */
    fun autoLoginInternal(
        lifecycleOwner: LifecycleOwner,
        needUserInfo: Boolean,
        firstInstall: Boolean,
        callback: UserInfoCallback?
    ) {
        // A second call while a login is in flight returns at once and its callback is never
        // invoked, not even with a failure.
        if (autoLoginRunning) {
            return;
        }

        // The flag is set before the coroutine starts, so two calls in a row cannot both pass the
        // check above.
        autoLoginRunning = true;
        lifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            var result: ActionResult? = null
            var tryTime = 0
            val maxTryTime = 3

            // 失败时每隔 500ms 重试，直到成功或 tryTime 达到 maxTryTime
            do {
                val attempt = try {
                    performAutoLogin(firstInstall)
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                    try {
                        CrashReporter.report(
                            e,
                            BackgroundExecutor.buildLogMessage(AppUtil2.getMemoryInfo(ApplicationInit.appContext)),
                            5,
                            "DataBase"
                        )
                    } catch (_: Exception) {
                    }
                    null
                }
                // A thrown attempt does not replace an earlier result, so result holds the last
                // attempt that returned.
                if (attempt != null) result = attempt
                // The exit is checked before the counter is incremented, which is why the loop
                // runs maxTryTime + 1 times.
                if (attempt?.state == 1 || tryTime >= maxTryTime) break
                tryTime++

                try {
                    delay(500)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            } while (true)

            val first = result
            // 如果登录成功并且需要用户信息，尝试获取用户信息（在后台线程执行）
            if (first != null && first.state == 1 && needUserInfo && first.userInfo == null) {
                first.userInfo = ActivityMonitor.fetchUserInfo()
            }

            // The flag is cleared before the isActive check, so a cancelled scope still lets a
            // later autoLogin start.
            autoLoginRunning = false

            if (!isActive) return@launch

            // 在主线程回调
            withContext(Dispatchers.Main) {
                // With a null callback the login still runs and persists the session; only the
                // notification is skipped.
                callback ?: return@withContext

                if (result != null && result!!.state == 1) {
                    callback.onUserInfoLoaded(result!!.userInfo)
                } else {
                    callback.onFailure()
                }
            }
        }.invokeOnCompletion { cause ->
            if (cause != null) autoLoginRunning = false
        }
    }

    /**
     * The result state is 1 on success and 2 on a reported failure. If the user info request
     * throws, the state is left at its default value.
     */
    fun performAutoLogin(firstInstall: Boolean): ActionResult {
        val one = ActionResult()

        val c = SessionHelper.findAutoLogin()
        if (c != null) {
            val l = LoginService()
            try {
                val r = if (c.password?.isNotEmpty() == true) {
                    // 账号登录
                    l.loginWithPassword(c.account, c.password, c.flag)
                } else {
                    // 无密码时重新获取当前账号信息
                    l.fetchUserInfo()
                }

                if (r != null && r.code == 0) {
                    var session = c
                    // The stored session is only updated from the login when the response carries
                    // a user. Otherwise the found session is saved as it is.
                    r.response?.let { user ->
                        session = SessionMapper.updateFromLogin(session, r)
                        session.vipLv = user.vipLv
                        session.acc = user.acc
                    }
                    SessionHelper.saveSession(session)
                    SessionManager.current = session
                    one.state = 1
                    return one
                } else {
                    l.account
                    one.state = 2
                    // On a rejected login, the current session falls back to the first stored
                    // session rather than being cleared.
                    SessionManager.current = SessionDao(0).first
                    return one
                }
            } catch (e: Exception) {
                e.message
                one.state = 2
                return one
            }
        } else {
            try {
                val r = ActivityMonitor.requestUserInfo(firstInstall)
                // Only resultState 10000 counts as success here, and the fetched info is returned
                // so no second fetch is needed.
                if (r != null && r.resultState == 10000) {
                    // A guest has no stored session: the account the server answered for this
                    // device becomes the current one, as the screens that need a user read it.
                    if (SessionManager.current == null) {
                        SessionManager.current = UserSessionInfo().apply {
                            uid = r.userId
                            userId = r.userId.toString()
                            nickName = r.nickName
                            money = r.money
                            giftMoney = r.giftMoney
                        }
                    }
                    one.userInfo = r
                    one.state = 1
                    return one
                } else {
                    one.state = 2
                    return one
                }
            } catch (e: Exception) {
                e.message
                return one
            }
        }
    }
}
