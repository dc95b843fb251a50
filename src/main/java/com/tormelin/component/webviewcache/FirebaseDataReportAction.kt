/*
 * Passes an event name and parameter map to the web view's bridge listener for reporting, and does
 * nothing when the view or listener is null.
 */
package com.tormelin.component.webviewcache

import kotlinx.coroutines.CoroutineScope

class FirebaseDataReportAction(
    private val cdji: CDJsInterface,
    private val eventName: String,
    private val params: Map<String, Any>,
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope) =
        cdji.webView?.cdJsBridgeListener?.firebaseDataReport(eventName, params)
}
