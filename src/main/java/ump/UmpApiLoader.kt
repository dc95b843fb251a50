/*
 * Supplies one UserMessagePlatformApi for the process: the first getApi call looks up an
 * implementation through ServiceLoader and caches it, falling back to a no-op object when none is
 * registered.
 */
package ump

import android.app.Activity
import android.content.Context
import java.util.ServiceLoader

object UmpApiLoader {
    private var api: UserMessagePlatformApi? = null

    fun getApi(): UserMessagePlatformApi {
        if (api == null) {
            val loader = ServiceLoader.load(UserMessagePlatformApi::class.java)
            val iterator = loader.iterator()
            // Only the first provider found is used, and any further registered implementations
            // are ignored.
            if (iterator.hasNext()) {
                api = iterator.next()
            }

            if (api == null) {
                // The fallback reports that no consent is needed, no privacy options are required
                // and no ad requests are allowed, and it ignores every action and listener.
                api = object : UserMessagePlatformApi {
                    override fun isConsentRequired(): Boolean { return false }
                    override val isPrivacyOptionsRequired: Boolean get() = false
                    override fun canRequestAds(): Boolean = false
                    override fun setDebugMode(isDebug: Boolean) {}
                    override fun setTestDevices(enabled: Boolean, testDevices: List<String>) {}
                    override fun init(context: Context) {}
                    override fun requestConsentInfo(act: Activity, userMessagePlatformListener: UmpPlatformListener) {}
                    override fun showConsentForm(act: Activity, actionListener: UmpActionListener) {}
                    override fun reset() {}
                }
            }
        }
        return api!!
    }
}
