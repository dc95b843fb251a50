/*
 * Loads a book's chapter text on the calling coroutine's dispatcher, then switches to Main to show
 * it in the dialog; a holder without a binding drops the text.
 */
package com.tormelin.recommend

import com.tormelin.netprotocol.ProtocolData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RecommendDialogDialogViewHolderContentCallBackUpdateContentClosure1x1(
    private val bookInfo: ProtocolData.BookDto,
    private val holder: RecommendDialog.DialogViewHolder
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val content = RecommendBookDataHelper.loadChapterContent(bookInfo)
        withContext(Dispatchers.Main) {
            holder.binding?.contentText?.setText(content)
        }
    }
}
