/*
 * Wraps the Google User Messaging Platform consent flow behind the BannerAdImpl interface and
 * registers it for AutoService lookup. `init` stores the application context and obtains
 * `ConsentInformation`. `requestConsentInfoUpdate`, `canRequestAds` and `reset` check the
 * initialized flag first and do nothing useful before `init`. `showConsentFormIfNeeded` refreshes
 * consent info when `infoUpdated` is false, then loads and shows the form and reports whether ads
 * may be requested through its callback. A static debug flag, shared by all instances, turns on
 * logging, forces `shouldShowForm` to true and, with test device ids present, requests consent
 * under the EEA debug geography.
 */
package app.consent

import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager
import android.util.Log
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.auto.service.AutoService
import consent.AbsItemCreator2
import consent.BannerAdImpl
import consent.ChapterRecognizeDao
import java.lang.ref.WeakReference
@AutoService(BannerAdImpl::class)
class UmpConsentManager : BannerAdImpl {
    companion object {
        const val TAG = "UserMessagePlatformImpl"
        /**
         * Held in the companion, so `setDebugEnabled` and every instance's `setDebugConfig` write
         * the same value.
         */
        private var debugEnabled = false

        fun isDebugEnabled() = debugEnabled

        fun setDebugEnabled(debugEnabled: Boolean) {
            this.debugEnabled = debugEnabled
        }
    }

    /**
     * Assigned only by `init` with a non-null context; reading it earlier throws, which is why the
     * public methods check `initialized` first.
     */
    private lateinit var consentInformation: ConsentInformation

    /**
     * Defaults to true, so `shouldShowForm` reports true until `setNeedShowByCd2` or the
     * `isNeedShow` setter changes it.
     */
    private var needShow: Boolean = true
    private var initialized: Boolean = false
    /**
     * Becomes true when an update reports the OBTAINED status, or when `showConsentFormIfNeeded`
     * receives an update result. It is cleared when an update fails. While true,
     * `showConsentFormIfNeeded` shows the form without asking for fresh consent info.
     */
    private var infoUpdated: Boolean = false

    private val testDeviceIds = ArrayList<String>()

    private var appContext: Context? = null

    // Reads the IAB TCF purpose consents string stored by the consent form
    override fun hasPurposeConsent(): Boolean {
        // Without a context from `init`, purpose consent is reported as missing.
        val context = appContext ?: return false
        return try {
            val consentString = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("IABTCF_PurposeConsents", "")
            // The stored value is a string of 0/1 flags, one per TCF purpose; only its first
            // character (purpose 1) is checked, so "1011" gives true and "0111" or an empty value
            // gives false.
            !consentString.isNullOrEmpty() && consentString.first().toString() == "1"
        } catch (e: Throwable) {
            false
        }
    }

    var isNeedShow: Boolean
        get() = needShow
        set(value) {
            needShow = value
        }

    var isInitialized: Boolean
        get() = initialized
        set(value) {
            initialized = value
        }

    override fun canRequestAds(): Boolean {
        // Returns false instead of touching the uninitialized `consentInformation`.
        if (!initialized) return false
        consentInformation.consentStatus
        if (!infoUpdated && isDebugEnabled()) {
            Log.i(
                TAG,
                "==============not requestConsentInfoUpdate==${consentInformation.consentStatus}============"
            )
        }
        return consentInformation.canRequestAds()
    }

    override fun setNeedShowByCd2(needShow: Boolean) {
        this.needShow = needShow
        if (isDebugEnabled()) {
            Log.i(TAG, "==============setNeedShowByCd()=========show=$needShow=====")
        }
    }

    override fun setDebugConfig(
        debugEnabled: Boolean,
        testDeviceIds: List<String>?
    ) {
        UmpConsentManager.debugEnabled = debugEnabled
        // The given ids replace the previous list entirely; a null list leaves it empty, which
        // later disables the debug geography.
        this.testDeviceIds.clear()
        if (testDeviceIds != null) {
            this.testDeviceIds.addAll(testDeviceIds)
        }
    }

    override fun init(context: Context?) {
        if (isDebugEnabled()) {
            Log.i(TAG, "==============init()=========context=${context}=====")
        }
        // The context is recorded before the null check; a null context clears `appContext` and
        // returns without changing `initialized`.
        appContext = context?.applicationContext
        context ?: return
        consentInformation =
            UserMessagingPlatform.getConsentInformation(context.applicationContext)
        isInitialized = true
    }

    override fun reset() {
        if (!initialized) return
        consentInformation.reset()
    }

    override fun shouldShowForm(): Boolean {
        // In debug mode the form is always requested, whatever `needShow` holds.
        return if (isDebugEnabled()) {
            true
        } else {
            isNeedShow
        }
    }

    override fun showConsentFormIfNeeded(
        activity: Activity?,
        callback: AbsItemCreator2?
    ) {
        // A destroyed or finishing activity gets no form and no callback.
        if (activity == null || activity.isDestroyed || activity.isFinishing) return
        // The task may run later from the async update callback, so it holds the activity weakly.
        // If the activity has been collected by then, the task does nothing and the callback is
        // not called.
        val actWeakRef = WeakReference(activity)
        val showFormTask = Runnable {
            val act = actWeakRef.get() ?: return@Runnable
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(act) { formError ->
                if (isDebugEnabled()) {
                    Log.i(TAG, "=========================error=${formError?.message}=========")
                }
                // Runs after the form is dismissed, when no form is required, or on a form error
                // (`formError` is null on success). In all these cases the callback gets the
                // current `canRequestAds` value.
                val canRequestAds = consentInformation.canRequestAds()
                callback?.onFormResult(canRequestAds)
            }
        }
        if (infoUpdated) {
            showFormTask.run()
        } else {
            requestConsentInfoUpdate(activity, object : ChapterRecognizeDao {
                override fun onConsentInfoResult(result: Boolean) {
                    // `requestConsentInfoUpdate` calls `onConsentInfoResult` on both success and
                    // failure, so the flag is set and the form is attempted either way. `onError`
                    // is never called from there. If the manager is not initialized, neither
                    // callback runs and no form appears.
                    infoUpdated = true
                    showFormTask.run()
                }

                override fun onError() {

                }
            })
        }
    }

    override fun requestConsentInfoUpdate(act: Activity, callback: ChapterRecognizeDao?) {
        if (!isInitialized) {
            if (isDebugEnabled()) {
                Log.i(TAG, "==============not init==============")
            }
            return
        }
        val requestParams: ConsentRequestParameters
        // Debug geography and test devices apply only when debug is on and at least one test id is
        // set; otherwise the request only tags the user as not under the age of consent.
        if (isDebugEnabled() && testDeviceIds.isNotEmpty()) {
            val debugSettings = ConsentDebugSettings.Builder(act)
            debugSettings.setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
            for (id in testDeviceIds) {
                debugSettings.addTestDeviceHashedId(id)
            }
            requestParams = ConsentRequestParameters.Builder()
                .setConsentDebugSettings(debugSettings.build())
                .build()
        } else {
            requestParams = ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build()
        }
        if (isDebugEnabled()) {
            Log.i(
                TAG,
                "==============requestConsentInfoUpdate=${consentInformation.canRequestAds()}============="
            )
        }
        consentInformation.requestConsentInfoUpdate(
            act,
            requestParams,
            {
                // Only the OBTAINED status marks the info as updated; success with any other
                // status leaves the flag unchanged.
                if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED) {
                    infoUpdated = true
                }
                if (isDebugEnabled()) {
                    Log.i(
                        TAG,
                        "==============onConsentInfoUpdateSuccess=${consentInformation.canRequestAds()}============="
                    )
                }
                callback?.onConsentInfoResult(consentInformation.canRequestAds())
            },
            {
                // A failed update clears the flag, so the next `showConsentFormIfNeeded` requests
                // consent info again.
                infoUpdated = false
                if (isDebugEnabled()) {
                    Log.i(
                        TAG,
                        "==============onConsentInfoUpdateFailure=${consentInformation.canRequestAds()}============="
                    )
                }
                // Failure reports the same `canRequestAds` value as success, so callers cannot
                // tell the two apart from this callback.
                callback?.onConsentInfoResult(consentInformation.canRequestAds())
            }
        )
    }
}
