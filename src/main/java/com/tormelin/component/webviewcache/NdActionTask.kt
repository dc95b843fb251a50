/*
 * Hands the JSON parameters and the optional action name to the bridge listener's ndAction, and
 * yields null if the view or listener is missing.
 */
package com.tormelin.component.webviewcache

import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class NdActionTask(
    private val cdji: CDJsInterface,
    private val paramsJson: JSONObject,
    private val actionName: String?,
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope) =
        cdji.webView?.cdJsBridgeListener?.ndAction(paramsJson, actionName)
}
