package com.tormelin.ump

import android.app.Activity
import android.content.Context
import com.tormelin.ActivityUtils
import app.util.core.ConfigManager
import com.alibaba.fastjson.JSONObject
import consent.AbsItemCreator2
import consent.BannerAdImpl
import java.util.ServiceLoader

/**
 * The app's entry to ad consent: finds the consent platform (consent.BannerAdImpl) through
 * ServiceLoader, asks it at start and before an ad the user asked for, and answers the ad layer's
 * checker. With no platform found, consent is never needed and ads may not be requested.
 */
object UmpConsentHelper {

    private val platform: BannerAdImpl? by lazy {
        ServiceLoader.load(BannerAdImpl::class.java).firstOrNull()
    }

    fun init(context: Context) {
        platform?.init(context)
    }

    fun canRequestAds(): Boolean = platform?.canRequestAds() ?: false

    fun isPersonalizedAllowed(): Boolean = platform?.hasPurposeConsent() ?: false

    /**
     * The form is needed while the platform wants it shown and ads may not be requested yet; once
     * an ad has played, never.
     */
    fun isUmpNeeded(): Boolean {
        if (ConfigManager.getInstance().isAdvertisePlaySuccess()) return false
        val api = platform ?: return false
        return api.shouldShowForm() && !api.canRequestAds()
    }

    /**
     * Shows the consent form when it is needed, then runs the action; the action runs whatever the
     * form's answer is, since the ad layer's checker decides from the stored consent whether ads
     * are requested.
     */
    fun requestConsent(activity: Activity?, params: JSONObject?, action: Runnable) {
        if (activity == null || ActivityUtils.isActivityDestroyed(activity)) {
            return
        }
        if (!isUmpNeeded()) {
            action.run()
            return
        }
        platform?.showConsentFormIfNeeded(activity, object : AbsItemCreator2 {
            override fun onFormResult(canRequestAds: Boolean) {
                action.run()
            }
        })
    }

    /**
     * Forgets the stored consent, so the form is asked again on the next start.
     */
    fun resetConsent() {
        platform?.reset()
    }

    /**
     * Test screen: treats the given device id as a test device, so the platform shows its debug
     * form; an empty id turns debugging off.
     */
    fun saveTestSetting(testDeviceId: String?) {
        val id = testDeviceId?.trim().orEmpty()
        platform?.setDebugConfig(id.isNotEmpty(), if (id.isEmpty()) null else listOf(id))
    }
}
