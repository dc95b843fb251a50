package ump

import android.app.Activity
import android.content.Context

/**
 * A consent platform as UmpHelper asks it (looked up by UmpApiLoader through ServiceLoader).
 */
interface UserMessagePlatformApi {
    fun isConsentRequired(): Boolean

    val isPrivacyOptionsRequired: Boolean

    fun canRequestAds(): Boolean

    fun setDebugMode(isDebug: Boolean)

    fun setTestDevices(enabled: Boolean, testDevices: List<String>)

    fun init(context: Context)

    fun requestConsentInfo(act: Activity, userMessagePlatformListener: UmpPlatformListener)

    fun showConsentForm(act: Activity, actionListener: UmpActionListener)

    fun reset()
}
