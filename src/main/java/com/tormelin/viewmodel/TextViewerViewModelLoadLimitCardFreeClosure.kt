/*
 * Requests response 202 for a book and type with a synchronous, force-pulled HTTP GET on the
 * Default dispatcher. A NetWriter builds the query and url(202) yields the path. A builder from
 * HttpRequestFactory carries that path and the Response202 class. A successful result is handed to
 * the view model.
 */
package com.tormelin.viewmodel

import com.tormelin.HttpRequestFactory
import com.tormelin.extend.HttpHelper
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.netreader.NetWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TextViewerViewModelLoadLimitCardFreeClosure(
    private val bookId: String,
    private val type: Int,
    private val viewModel: TextViewerViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val path =
            NetWriter()
                .apply {
                    // The key here is lowercase bookid, unlike the bookId key used by the buy-now
                    // loader.
                    append("bookid", bookId)
                    append("type", type)
                }
                .url(202)

        // The blocking request runs on Default, and its value, possibly null, becomes response.
        val response = withContext(Dispatchers.Default) {
            val builder: HttpHelper.Builder<ProtocolData.Response202> = HttpRequestFactory.create(HttpHelper)
            builder.dataClass = ProtocolData.Response202::class.java
            builder.forcePull = true
            // The tag repeats the protocol number 202 that url(202) used for the path.
            builder.tag = 202
            builder.url = path
            builder.sync = true
            builder.get()
        }

        response?.let {
            // Only a response with resultState 10000 replaces the pending 202 response; null or other
            // states leave the previous value and post nothing.
            if (it.resultState == 10000) {
                viewModel.setPendingResponse202(it)
                viewModel.postPendingResponse202()
            }
        }
    }
}
