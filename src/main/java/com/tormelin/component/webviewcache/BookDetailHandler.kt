/*
 * Reads bookId from the bridge parameters and, unless it is blank, has the listener show that
 * book's detail on the main dispatcher.
 */
package com.tormelin.component.webviewcache

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 书籍详情
internal class BookDetailHandler(
    private val data: CDJsInterfaceParamsData,
    private val listener: CDWebViewJsBridgeListener
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val paramsJson = data.paramsJson
        val bookId = paramsJson.optString("bookId")
        // A blank or empty id ends the call without notifying the listener.
        if (bookId.isNullOrBlank()) return

        withContext(Dispatchers.Main) {
            listener.showBookDetail(paramsJson, bookId)
        }
    }
}
