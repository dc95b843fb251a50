package com.tormelin.viewmodel

import com.tormelin.netprotocol.ProtocolData
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches paragraph comments online for one book and chapter, passing 10_000L as the limit
 * argument.
 */
internal class TextViewerViewModelCompanionGetParaCommentOnLineDataClosure2(
    private val bookId: String?,
    private val chapterId: String?,
) : suspend (CoroutineScope) -> ProtocolData.Response_31002? {

    /**
     * The result is nullable, so callers must handle a missing response.
     */
    override suspend fun invoke(scope: CoroutineScope): ProtocolData.Response_31002? {
        return TextViewerViewModel.requestParaCommentData(bookId, chapterId, 10_000L)
    }
}
