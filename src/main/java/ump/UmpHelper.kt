/*
 * Coordinates a consent flow over the API from UmpApiLoader. requestConsent fetches consent info
 * once, recording whether it arrived and whether ads may be requested, and needsConsentForm
 * combines these flags with the API's privacy-options state. showConsentFormIfNeeded and
 * runWhenReady run work at once when no form is needed; otherwise they show the form or hold the
 * work until runPendingActions. The flags live in this object for the process, while the ad type
 * and test device go to the setting store.
 */
package ump

import android.app.Activity
import android.content.Context
import app.device.DeviceUtils2
import prefs.PreferenceHelper
import tracking.ClickTrackUtils
import app.util.core.ConfigManager
import com.alibaba.fastjson.JSONObject
import com.tormelin.common.ToastUtil
import com.tormelin.common.data.ObjectPoolCenter

object UmpHelper {

    const val USER_AD_TYPE_KEY = "user_ad_type"

    const val TEST_DEVICES_KEY = "ump_test_devices_key"

    const val TYPE_NONE = 0

    const val TYPE_CONSENT = 1

    /**
     * Log
     */
    const val DEBUG = false

    const val TAG = "UMPHelper"

    /**
     * Holds only the latest Runnable passed to runWhenReady: a new call replaces it, and it is
     * cleared after it runs.
     */
    private var pendingAction: Runnable? = null

    private var consentObtained = false
    private var requestAllowed = false
    private var initialized = false

    private val eventListeners = mutableListOf<UmpEventListener>()

    val isRequestAllowed: Boolean
        get() = requestAllowed

    val isConsentRequired: Boolean
        get() = UmpApiLoader.getApi().isConsentRequired()

    val isConsentObtained: Boolean
        get() = consentObtained

    /**
     * Returns -1 when no ad type has been stored yet.
     */
    val userAdType: Int
        get() = PreferenceHelper.getSettingStore().getInt(USER_AD_TYPE_KEY, -1)

    /**
     * The form callback stores the answer and runs the caller's action and pending work only when
     * consent is true. It reports the click event with the caller's JSON either way.
     */
    private fun onFormResult(runnable: Runnable?, jsonObject: JSONObject, activity: Activity, consent: Boolean) {
        this.requestAllowed = consent
        if (this.requestAllowed) {
            runnable?.run()
            runPendingActions()
        }
        val umpObject = ObjectPoolCenter.getInstance(JSONObject::class.java).create()
        umpObject.putAll(jsonObject)
        ClickTrackUtils.reportEvent(activity, "element_click", umpObject)
    }

    fun showConsentFormIfNeeded(act: Activity, jsonObject: JSONObject, runnable: Runnable?) {
        if (DeviceUtils2.isActivityDestroyed(act)) {
            return
        }
        // When isAdvertisePlaySuccess is true, the form is bypassed entirely and the action runs.
        if (ConfigManager.getInstance().isAdvertisePlaySuccess()) {
            runnable?.run()
            return
        }
        if (needsConsentForm()) {
            val umpObject = ObjectPoolCenter.getInstance(JSONObject::class.java).create()
            umpObject.putAll(jsonObject)
            ClickTrackUtils.reportEvent(act, "element_expose", umpObject)
            UmpApiLoader.getApi().showConsentForm(act) { consent ->
                onFormResult(runnable, jsonObject, act, consent)
            }
        } else {
            runnable?.run()
        }
    }

    fun runPendingActions() {
        // Iterates over a copy, so a listener can remove itself in onReady without disturbing the
        // loop.
        for (listener in eventListeners.toList()) {
            listener.onReady()
        }
        pendingAction?.run()
        pendingAction = null
    }

    fun clearPendingAction() {
        pendingAction = null
    }

    fun addEventListener(eventListener: UmpEventListener) {
        // Listeners are registered only while a form is still needed; otherwise the call is
        // dropped.
        if (needsConsentForm()) {
            eventListeners.add(eventListener)
        }
    }

    fun removeEventListener(eventListener: UmpEventListener): Boolean {
        return eventListeners.remove(eventListener)
    }

    /**
     * Ump，起点执行
     */
    fun needsConsentForm(): Boolean {
        if (ConfigManager.getInstance().isAdvertisePlaySuccess()) return  false
        // Once consent info has arrived, the stored requestAllowed decides; before that, the API's
        // canRequestAds answers. Example: privacy options required and requestAllowed false gives
        // true.
        if (consentObtained) return UmpApiLoader.getApi().isPrivacyOptionsRequired && !requestAllowed
        return UmpApiLoader.getApi().isPrivacyOptionsRequired && !UmpApiLoader.getApi().canRequestAds()
    }

    fun runWhenReady(runnable: Runnable) {
        if (needsConsentForm()) {
            this.pendingAction = runnable
        } else {
            runnable.run()
        }
    }

    fun init(context: Context) {
        UmpApiLoader.getApi().init(context)
    }

    fun requestConsent(act: Activity) {
        // The guard makes repeat calls do nothing, including after an error, because initialized
        // is not cleared anywhere in this object.
        if (initialized) {
            return
        }
        initialized = true
        UmpApiLoader.getApi().requestConsentInfo(act, object : UmpPlatformListener {
            override fun onSuccess(allowed: Boolean) {
                consentObtained = true
                requestAllowed = allowed
            }

            override fun onError() {
                consentObtained = false
            }
        })
    }

    fun reset() {
        UmpApiLoader.getApi().reset()
    }

    fun setUserAdType(userAdType: Int) {
        PreferenceHelper.getSettingStore().putInt(USER_AD_TYPE_KEY, userAdType)
        applyUserAdType(userAdType)
    }

    fun setConsentObtained(consentObtained: Boolean) {
        this.consentObtained = consentObtained
    }

    fun setRequestAllowed(requestAllowed: Boolean) {
        this.requestAllowed = requestAllowed
    }
    
    fun applyUserAdType(userAdType: Int) {
        // TYPE_CONSENT turns debug mode on; any other value turns it off and runs pending work
        // right away.
        val isDebug = userAdType == UmpHelper.TYPE_CONSENT
        UmpApiLoader.getApi().setDebugMode(isDebug)
        if (!isDebug) {
            runPendingActions()
        }
    }

    fun addTestDevice(testDevice: String?) {
        if (testDevice.isNullOrEmpty()) return
        // The value is stored only under the debug config, and it replaces any earlier value under
        // the same key.
        if (ConfigManager.getInstance().isDebug()) {
            PreferenceHelper.getSettingStore().putString(TEST_DEVICES_KEY, testDevice)
            ToastUtil.show("测试设备添加完成------请重启")
        }
    }
}
