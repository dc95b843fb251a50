/*
 * Runs a named bridge request on the main dispatcher through BridgeRequestAction, stores the reply
 * in the shared params data and sends it back to the web view.
 */
package com.tormelin.component.webviewcache

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BridgeRequestTask(
    private val data: CDJsInterfaceParamsData,
    private val cdji: CDJsInterface,
    private val requestName: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val paramsJson = data.paramsJson
        val respDataMap = withContext(
            Dispatchers.Main,
            BridgeRequestAction(
                cdji = cdji,
                requestName = requestName,
                paramsJson = paramsJson
            )
        )
        // A null reply (no view or listener) and an empty reply both return here, so the web view
        // gets no response.
        if (respDataMap.isNullOrEmpty()) {
            return
        }
        data.respData = respDataMap
        cdji.responseToWebView(data)
    }
}
