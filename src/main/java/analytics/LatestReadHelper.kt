/*
 * Extracts the activity_link value from an action's URL with three attempts in order: the action's
 * own parameter lookup, then the URL parsed as a hierarchical URI, then the URL parsed as a query
 * string behind a fixed http prefix. A parse failure is reported to CrashReporter and the next
 * attempt runs. An empty result means nothing was found. updateCachedUrl stores the last non-empty
 * link in a shared mutable field and notifies CrashReporter.
 */
package analytics

import android.net.Uri
import com.tormelin.zone.ndaction.ActionHandler

object LatestReadHelper {
    const val LATEST_READ_KEY_FORMAT = "latestread_0_0_0_0_%s"
    const val ACTIVITY_LINK_PARAM = "activity_link"
    var cachedUrl  = ""

    fun extractActivityLink(action: ActionHandler.ActionRequest?): String {
        if (action == null) return ""
        if (action.url.isNullOrEmpty()) return ""
        // A URL that does not contain the parameter name returns early, without any parsing.
        if (action.url?.contains(ACTIVITY_LINK_PARAM) == false) return ""
        var params = action.getParameter(ACTIVITY_LINK_PARAM)
        if (!params.isNullOrEmpty()) return params

        try {
            val uri = Uri.parse(action.url)
            if (uri.isHierarchical) {
                params = uri.getQueryParameter(ACTIVITY_LINK_PARAM)
                if (!params.isNullOrEmpty()) return params
            }
        } catch (e: Throwable) {
            CrashReporter.reportError(
                IllegalArgumentException("url is : " + action.url + " ", e), 4, ACTIVITY_LINK_PARAM
            )
        }

        try {
            if (!action.url.startsWith("http")) {
                // Example: "a=1&activity_link=xyz" has no scheme, so it parses once prefixed and
                // yields "xyz".
                val uri = Uri.parse("http://www.baidu.com?" + action.url)
                if (uri.isHierarchical) {
                    params = uri.getQueryParameter(ACTIVITY_LINK_PARAM)
                    if (!params.isNullOrEmpty()) return params
                }
            }
        } catch (t: Throwable) {
            CrashReporter.reportError(t, 4, ACTIVITY_LINK_PARAM)
        }
        return ""
    }

    fun updateCachedUrl(url: String?) {
        if (url.isNullOrEmpty()) return
        cachedUrl = url
        CrashReporter.onActivityLinkChanged(url)
    }
}
