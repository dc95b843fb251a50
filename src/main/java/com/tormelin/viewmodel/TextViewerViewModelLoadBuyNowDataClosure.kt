/*
 * Fetches buy-now data for one chapter on the Default dispatcher, keyed by its bookId and
 * chapterId, then stores the response on the chapter and posts both to the view model's buy-now
 * LiveData.
 */
package com.tormelin.viewmodel

import com.tormelin.bookread.text.ChargeBuyNowParams
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.netreader.NetWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal class TextViewerViewModelLoadBuyNowDataClosure(
    private val chapterData: BookChapterInfo,
    private val viewModel: TextViewerViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val writer = NetWriter().apply {
            append("bookId", chapterData.bookId)
            append("chapterId", chapterData.chapterId)
        }

        // The result may be null, and a null is still stored on the chapter and posted below.
        val response: ProtocolData.Response_200186? =
            withContext(Dispatchers.Default, TextViewerViewModelLoadBuyNowDataResponseClosure1x1(200186, writer))

        // If the caller's scope was cancelled during the request, neither the chapter nor the
        // LiveData is touched.
        if (!scope.isActive) return

        chapterData.extraResponse = response
        viewModel.buyNowLiveData.postValue(ChargeBuyNowParams(chapterData, response))
    }
}
