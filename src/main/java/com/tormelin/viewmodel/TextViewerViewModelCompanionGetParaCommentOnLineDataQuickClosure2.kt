/*
 * Requests paragraph comments online for one book and chapter, passing 3_000L where the non-quick
 * variant passes 10_000L.
 */
package com.tormelin.viewmodel

import com.tormelin.netprotocol.ProtocolData
import kotlinx.coroutines.CoroutineScope

internal class TextViewerViewModelCompanionGetParaCommentOnLineDataQuickClosure2(
    private val bookId: String?,
    private val chapterId: String?,
) : suspend (CoroutineScope) -> ProtocolData.Response_31002? {

    override suspend fun invoke(scope: CoroutineScope): ProtocolData.Response_31002? {
        return TextViewerViewModel.requestParaCommentData(bookId, chapterId, 3_000L)
    }
}
