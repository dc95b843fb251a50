/*
 * Forwards a named bridge request and its JSON parameters to the web view's bridge listener, and
 * yields null when the view or listener is absent.
 */
package com.tormelin.component.webviewcache

import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class BridgeRequestAction(
    private val cdji: CDJsInterface,
    private val requestName: String,
    private val paramsJson: JSONObject,
) : suspend (CoroutineScope) -> HashMap<String, Any>? {
    override suspend fun invoke(scope: CoroutineScope) =
        cdji.webView?.cdJsBridgeListener?.onReceiveJsBridgeRequest(requestName, paramsJson)
}
