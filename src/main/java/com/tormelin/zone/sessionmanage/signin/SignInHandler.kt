/*
 * Drives third-party sign-in for an activity. startThirdPartyLogin records the platform in
 * authType and asks ShareManager for the platform's user data; on completion shareListener parses
 * it into shareResult and starts a RegisterTask with this handler, while errors and cancels are
 * only toasted and reported. When onSessionChanged later receives a session, the shared profile is
 * copied onto it, and startLoginRecord runs a UserInfoEditTask followed by a LoginTask on the
 * network executor, reporting the result to analytics. authType and shareResult are shared state
 * that is reset after each handled session change.
 */
package com.tormelin.zone.sessionmanage.signin

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import app.session.model.SessionListener
import app.session.model.SessionManager
import app.session.model.UserSessionInfo
import analytics.TrackingConstants
import com.alibaba.fastjson.JSONObject
import com.tormelin.AnimatedActivity
import com.tormelin.R
import com.tormelin.bookshelf.usergrade.UserInfoEditTask
import com.tormelin.common.ToastUtil
import com.tormelin.common.data.ObjectPoolCenter
import com.tormelin.mainutil.ActivityMonitor
import com.tormelin.net.utils.NetExecutors
import com.tormelin.share.AuthCallback
import com.tormelin.share.AuthConfigParser
import com.tormelin.share.ShareHelper
import com.tormelin.share.ShareManager
import com.tormelin.zone.sessionmanage.action.ActionResult
import com.tormelin.zone.sessionmanage.action.LoginTask
import com.tormelin.zone.sessionmanage.action.RegisterTask
import app.data.AppUtils
import login.LoginType
import prefs.PreferenceHelper
import tracking.ClickTrackUtils
import app.util.ResourceExtractor

/**
 * Handles the sign-in logic of the hosting activity:
 * - Third-party OAuth callbacks (via [AuthCallback])
 * - Share-SDK result parsing
 * - Post-login user info retrieval & backend sync
 * - Login result reporting / analytics
 * - Back-key handling
 */
class SignInHandler(
    var activityHolder: AnimatedActivity
) : SessionListener {
    /**
     * Read once at construction, so assigning a new activityHolder later does not change which
     * activity this handler uses.
     */
    private val activity: Activity = activityHolder.activity

    var shareResult: ShareHelper.ShareUserInfo? = null
    /**
     * Nonzero means a third-party flow is in progress; onSessionChanged uses it to decide whether
     * to copy shareResult onto the session.
     */
    var authType: Int = 0
    /**
     * Null until isFromPerson first reads the intent.
     */
    private var fromPersonCache: Boolean? = null


    // -------------------------------------------------------------------------
    // Third-party / share login
    // -------------------------------------------------------------------------

    /**
     * Starts the given third-party login [info] by delegating to [ShareManager].
     */
    fun startThirdPartyLogin(info: LoginType) {
        // Set before the request so the callbacks and onSessionChanged can tell a third-party flow
        // is active.
        authType = info.type
        val shareManager = ShareManager.getInstance(activity)
        shareManager.getPlatformInfo(activity, info.type, shareListener)
    }

    private val shareListener: AuthCallback = object : AuthCallback {

        override fun onError(platform: Int, shareType: Int, t: Throwable?) {
            t?.message?.let {
                try {
                    ToastUtil.showToast(
                        platform.toString() + ResourceExtractor.getString(R.string.grant_failed) + it
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // When t is null an empty string is reported; when t exists but has no message, null
            // is reported.
            reportLoginResult(false, platform, if (t == null) "" else t.message)
        }

        override fun onComplete(platform: Int, shareType: Int, data: Map<String, String>) {
            // The success toast is shown as soon as the register task is queued, before its
            // outcome is known.
            handleShareResult(platform, data)
            ToastUtil.showToast(R.string.login_success)
        }

        override fun onCancel(platform: Int, shareType: Int) {
            ToastUtil.showToast(R.string.grant_cancel)
            reportLoginResult(false, platform, ResourceExtractor.getString(R.string.grant_cancel))
        }
    }

    private fun handleShareResult(platform: Int, map: Map<String, String>?) {
        authType = platform
        // The parsed uid and token, with the auth type mapped from the platform, go to a
        // RegisterTask on the shared network executor.
        shareResult = ShareHelper.parseUserInfo(platform, map)
        RegisterTask(
            this,
            true,
            AuthConfigParser.getAuthType(platform),
            shareResult!!.uid,
            shareResult!!.token,
            true,
            false
        ).executeOnExecutor(NetExecutors.getExecutor())
    }

    // -------------------------------------------------------------------------
    // SessionListener
    // -------------------------------------------------------------------------

    override fun onSessionChanged(session: UserSessionInfo?) {
        // With authType 0 the session goes straight to startLoginRecord with login type 0. With a
        // flow active but no parsed data or no session, it returns early without resetting
        // authType or shareResult.
        if (authType != 0) {
            val info = shareResult
            if (info == null || session == null) {
                ToastUtil.showToast(ResourceExtractor.getString(R.string.login_failed_aginst))
                return
            }

            session.userHeadImg = info.iconUrl
            session.nickName = info.name
            session.city = info.city
            session.province = info.province
            session.country = info.country

            // Remembers the platform last used for sign-in under "auth_last".
            PreferenceHelper.editor().putInt("auth_last", authType)
        }
        startLoginRecord(session, authType)
        // startLoginRecord already received authType by value, so resetting it here does not
        // change the type reported later.
        authType = 0
        shareResult = null
    }

    // -------------------------------------------------------------------------
    // Post-login helpers
    // -------------------------------------------------------------------------

    /**
     * Syncs the user info in the background, then runs the login task for the session
     * and reports its result.
     */
    fun startLoginRecord(one: UserSessionInfo?, loginType: Int) {
        // A null session starts neither task.
        one ?: return

        // The session's profile fields are synced first; the LoginTask is only created in this
        // task's onPostExecute, so login always follows the profile sync.
        object :
            UserInfoEditTask(
                activity,
                Intent(),
                one.userHeadImg,
                one.nickName,
                one.sex,
                one.province,
                one.city,
                one.birthday,
                one.country,
                null,
                false
            ) {
            override fun onPostExecute(result: Any?) {
                val intent = Intent()
                // Carries the launching intent's scroll and playbook extras into the login task's
                // intent, defaulting to false and 0 when absent.
                intent.putExtra("key_auto_scroll", activity.intent.getBooleanExtra("key_auto_scroll", false))
                intent.putExtra("key_auto_playbook", activity.intent.getIntExtra("key_auto_playbook", 0))

                object :
                    LoginTask(
                        activityHolder,
                        true,
                        one,
                        intent,
                        true
                    ) {
                    override fun doInBackground(vararg params: String): ActionResult {
                        // State 1 means success; on success user info is refreshed on this same
                        // background thread before the result is reported.
                        val actionResult = super.doInBackground(*params)
                        val success = actionResult.state == 1
                        if (success) {
                            ActivityMonitor.fetchUserInfo()
                        }
                        reportLoginResult(success, loginType, actionResult.message)
                        return actionResult
                    }
                }.executeOnExecutor(NetExecutors.getExecutor())
            }
        }.executeOnExecutor(NetExecutors.getExecutor())
    }

    // -------------------------------------------------------------------------
    // Analytics
    // -------------------------------------------------------------------------

    fun reportLoginResult(success: Boolean, platform: Int, error: String?) {
        val loginName = AuthConfigParser.toLoginTypeName(platform)
        val json = ObjectPoolCenter.getInstance(JSONObject::class.java)
            .create() as JSONObject
        // A pooled object may still hold keys from an earlier use, so it is cleared before
        // filling.
        json.clear()
        json["login_type"] = loginName
        json["is_success"] = success
        json["error_parameter"] = error
        ClickTrackUtils.trackEvent(
            activity,
            "loginAction",
            null,
            json.toJSONString(),
            TrackingConstants.PositionItem.PositionCodes.unlockChapterCode
        )
        // Returned to the pool after serialization, so json must not be touched after this line.
        ObjectPoolCenter.getInstance(JSONObject::class.java).release(json)
    }

    // -------------------------------------------------------------------------
    // Back-key
    // -------------------------------------------------------------------------

    fun isFromPerson(): Boolean {
        // The intent is read only once; later calls return the cached value. A missing intent or
        // extra counts as false.
        fromPersonCache?.let { return it }

        val v = activity.intent?.getBooleanExtra("is_from_person", false)
            ?: false

        fromPersonCache = v
        return v
    }

    fun finishWithResult() {
        // When a device setting key exists and a user is logged in, the result is
        // RESULT_FIRST_USER if opened from the person screen, else RESULT_CANCELED. Otherwise the
        // current session is cleared and RESULT_OK is returned with the scroll and playbook
        // extras.
        if (AppUtils.getDeviceSettingKey() != null && SessionManager.isLoggedIn()
        ) {
            activity.setResult(if (isFromPerson()) Activity.RESULT_FIRST_USER else Activity.RESULT_CANCELED)
        } else {
            SessionManager.current = null
            val iResult = Intent()
            iResult.putExtra(
                "key_auto_scroll",
                activity.intent.getBooleanExtra("key_auto_scroll", false)
            )
            iResult.putExtra(
                "key_auto_playbook",
                activity.intent.getIntExtra("key_auto_playbook", 0)
            )
            activity.setResult(Activity.RESULT_OK, iResult)
        }

        activity.finish()
    }

    fun handleBackKey(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the back key is consumed and closes the screen; any other key returns false so the
        // caller can handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult()
            return true
        }
        return false
    }
}
