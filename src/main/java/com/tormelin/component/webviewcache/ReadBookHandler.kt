/*
 * Reads bookId plus optional chapter and page positions from the bridge parameters and, if bookId
 * is not blank, has the listener open the book for reading on the main dispatcher.
 */
package com.tormelin.component.webviewcache

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 阅读书籍
internal class ReadBookHandler(
    private val data: CDJsInterfaceParamsData,
    private val listener: CDWebViewJsBridgeListener
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val paramsJson = data.paramsJson
        val bookId = paramsJson.optString("bookId")
        // Without chapterIndex the listener receives -1, while a missing pageIndex becomes 0.
        val chapterIndex = paramsJson.optInt("chapterIndex", -1)
        val pageIndex = paramsJson.optInt("pageIndex", 0)
        if (bookId.isNullOrBlank()) return

        withContext(Dispatchers.Main) {
            listener.readBook(paramsJson, bookId, chapterIndex, pageIndex)
        }
    }
}
