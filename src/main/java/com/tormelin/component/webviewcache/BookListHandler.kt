/*
 * Gathers book-list parameters from the bridge JSON and, when both id and type are non-blank, has
 * the listener open the list on the main dispatcher, passing the raw JSON as well.
 */
package com.tormelin.component.webviewcache

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 打开书籍列表
internal class BookListHandler(
    private val data: CDJsInterfaceParamsData,
    private val listener: CDWebViewJsBridgeListener
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val paramsJson = data.paramsJson
        val channel = paramsJson.optString("channel", "0")
        val title = paramsJson.optString("title")
        val id = paramsJson.optString("id")
        val type = paramsJson.optString("type")
        // Only the value 1 sets the VIP flag, so 0, 2 or a missing key all give false.
        val isVipArea = when (paramsJson.optInt("isVipArea", 0)) {
            1 -> true
            else -> false
        }

        if (id.isNullOrBlank() || type.isNullOrBlank()) return

        withContext(Dispatchers.Main) {
            listener.showBookList(paramsJson, channel, title, id, type, isVipArea)
        }
    }
}
