/*
 * Runs the ndaction value from the bridge parameters as an NdActionTask on the main dispatcher,
 * but only when that value is non-blank.
 */
package com.tormelin.component.webviewcache

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 处理 ndaction 协议
 **/
internal class NdActionHandler(
    private val data: CDJsInterfaceParamsData,
    private val cdji: CDJsInterface
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val paramsJson = data.paramsJson
        val actionValue = paramsJson.optString("ndaction")

        if (actionValue.isNullOrBlank()) return

        // The task itself serves as the withContext block, built from cdji, the JSON and the
        // action string.
        withContext(Dispatchers.Main, NdActionTask(cdji, paramsJson, actionValue))
    }
}
