/*
 * Acts as a suspend block that returns the cached chapter comment response for the captured
 * chapter, passing the work to the view model's cache reader.
 */
package com.tormelin.viewmodel

import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.netprotocol.ProtocolData
import kotlinx.coroutines.CoroutineScope

internal class TextViewerViewModelCompanionGetChapterCommentCacheDataClosure2(
    private val bookChapterInfo: BookChapterInfo,
) : suspend (CoroutineScope) -> ProtocolData.Response_31002? {

    override suspend fun invoke(scope: CoroutineScope): ProtocolData.Response_31002? {
        return TextViewerViewModel.readChapterCommentCache(bookChapterInfo)
    }
}
