/*
 * Reads url from the bridge parameters and, unless it is blank, has the listener open a web view
 * with it on the main dispatcher.
 */
package com.tormelin.component.webviewcache

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 打开web页
internal class OpenWebViewHandler(
    private val data: CDJsInterfaceParamsData,
    private val listener: CDWebViewJsBridgeListener
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val paramsJson = data.paramsJson
        val url = paramsJson.optString("url")
        // Beyond this blankness check, any string is passed through unchanged as the url.
        if (url.isNullOrBlank()) return

        withContext(Dispatchers.Main) {
            listener.openWebView(paramsJson, url)
        }
    }
}
