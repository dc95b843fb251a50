/*
 * Fetches a chapter's online paragraph comments and, if they differ from the cached list, caches
 * them on the chapter and posts it to chapterChangeLiveData; a null result or a resultState other
 * than 10000 ends the call unchanged.
 */
package com.tormelin.viewmodel

import com.alibaba.fastjson.JSON
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.bookread.text.readfile.PayListData
import kotlinx.coroutines.CoroutineScope

class TextViewerViewModelStartLoadParaCommentMessageClosure(
    private val bookId: String,
    private val chapterId: String,
    private val chapterParaCommentData: PayListData?,
    private val bookChapterInfo: BookChapterInfo,
    private val viewModel: TextViewerViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val data = TextViewerViewModel.getParaCommentOnLineData(bookId, chapterId) ?: return

        if (data.resultState != 10000) return

        // count holds a hash of the serialized items, not an item total, so the check below
        // compares list content; a null cache always counts as changed.
        val count = JSON.toJSONString(data.items).hashCode()
        if (chapterParaCommentData != null && chapterParaCommentData.count == count) {
            // 与缓存中一致
            return
        }

        if (TextViewerViewModel.isDebug()) {
            bookChapterInfo.toDebugString()
        }

        val payListData = PayListData(data.items, count, true)
        bookChapterInfo.setCommentCache(payListData)
        viewModel.chapterChangeLiveData.postValue(bookChapterInfo)
    }
}
