/*
 * Fetches the next page of shelf-top books and merges it into the holder's topBooks. The request
 * runs first; its result is applied on the main thread. There, the holder's isLoadingMore flag is
 * cleared and, for an accepted response, the returned books are appended and paging fields copied
 * over. It may also trim the oldest books.
 */
package com.tormelin.shelf.shelftop

import com.tormelin.HttpRequestFactory
import com.tormelin.extend.HttpHelper
import com.tormelin.netprotocol.ProtocolData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ShelfTopBookHolderLoadMoreBookClosure(
    private val tag: Int,
    private val url: String,
    private val holder: ShelfTopBookHolder,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The request is built with force pull and sync set, and get() yields the parsed response
        // or null.
        val protocolData: ProtocolData.Response_35251? = HttpRequestFactory.create<ProtocolData.Response_35251>(HttpHelper).setDataClass(
            ProtocolData.Response_35251::class.java
        ).setTag(
            tag
        ).setUrl(
            url
        ).setForcePull(
            true
        ).setSync(
            true
        ).get()

        withContext(Dispatchers.Main) {
            // Cleared before the response is checked, so a null or rejected response still resets
            // the flag.
            holder.isLoadingMore = false
            val books = protocolData
            // Only a result state of 10000 updates the holder's books. Any other response, or null,
            // leaves them untouched.
            if (books != null && books.resultState == 10000) {
                // A missing topBooks, topRes or book list ends the update with nothing changed.
                val newTopBooks = holder.topBooks ?: return@withContext
                val topRes = books.topRes ?: return@withContext
                val topResBooks = topRes.books ?: return@withContext
                // Once pageOffset exceeds 10 and over 10 books are held, the first 10 are dropped:
                // 25 held plus 10 new leaves 25, and pageOffset 30 becomes 20.
                if (holder.pageOffset > 10) {
                    if (newTopBooks.books.size > 10) {
                        runCatching {
                            // 反向分页
                            val subList = newTopBooks.books.subList(10, newTopBooks.books.size)
                            // 合并subList与books，合并后的数组作为新的topBooks的books
                            subList.addAll(topResBooks)
                            holder.pageOffset -= 10
                            newTopBooks.books = ArrayList(subList)
                        }
                    } else {
                        newTopBooks.books.addAll(topResBooks)
                    }
                } else {
                    newTopBooks.books.addAll(topResBooks)
                }
                // The response's paging fields replace the holder's values on every accepted load.
                newTopBooks.actId = topRes.actId
                newTopBooks.activityPositionId = topRes.activityPositionId
                newTopBooks.total = topRes.total
                newTopBooks.hasMore = topRes.hasMore
                holder.isLoadingMore = false
            }
        }
    }
}
