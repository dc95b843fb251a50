/*
 * Opens the VIP pay view on the main dispatcher with the payload's selectIndex. Unlike the other
 * tasks, it sets no respData and sends no reply to the web view.
 */
package com.tormelin.component.webviewcache

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VipPayViewTask(
    private val data: CDJsInterfaceParamsData,
    private val listener: CDWebViewJsBridgeListener,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val paramsJson = data.paramsJson
        // A missing selectIndex means index 0.
        val selectIndex: Int = paramsJson.optInt("selectIndex", 0)
        withContext(
            Dispatchers.Main,
            VipPayViewAction(listener = listener, paramsJson = paramsJson, selectIndex = selectIndex)
        )
    }
}
