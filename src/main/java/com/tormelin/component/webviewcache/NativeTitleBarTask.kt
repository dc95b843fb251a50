/*
 * Reads the requested title bar visibility and applies it on the main dispatcher through
 * NativeTitleBarAction. It always replies to the web view, with the listener's Boolean under
 * "result".
 */
package com.tormelin.component.webviewcache

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NativeTitleBarTask(
    private val data: CDJsInterfaceParamsData,
    private val cdji: CDJsInterface,
    private val listener: CDWebViewJsBridgeListener,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // An absent visible key defaults to true, so a payload of {} shows the bar.
        val visible = data.paramsJson.optBoolean("visible", true)
        val result = withContext(
            Dispatchers.Main,
            NativeTitleBarAction(listener = listener, visible = visible)
        )
        data.respData = hashMapOf("result" to result)
        cdji.responseToWebView(data)
    }
}
