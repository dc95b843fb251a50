package consent

import android.app.Activity
import android.content.Context

/**
 * The consent platform as the app asks it (implemented by app.consent.UmpConsentManager, found
 * through ServiceLoader): the user's consent state, the consent form and its info update.
 */
interface BannerAdImpl {
    fun hasPurposeConsent(): Boolean

    fun canRequestAds(): Boolean

    fun setNeedShowByCd2(needShow: Boolean)

    fun setDebugConfig(debugEnabled: Boolean, testDeviceIds: List<String>?)

    fun init(context: Context?)

    fun reset()

    fun shouldShowForm(): Boolean

    fun showConsentFormIfNeeded(activity: Activity?, callback: AbsItemCreator2?)

    fun requestConsentInfoUpdate(act: Activity, callback: ChapterRecognizeDao?)
}
