/*
 * Fetches the watermark for the chapter's index and posts the chapter to limitCardLiveData when
 * updateWaterMark returns true.
 */
package com.tormelin.viewmodel

import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.zone.elsaza.ChapterDownloader
import kotlinx.coroutines.CoroutineScope

class TextViewerViewModelUpdateWordWaterMarkInfoClosure(
    private val finalDownloadUtils: ChapterDownloader,
    private val bookChapterInfo: BookChapterInfo,
    private val viewModel: TextViewerViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = finalDownloadUtils.findWaterMark(
            bookChapterInfo.chapterIndex
        )
        // updateWaterMark runs first on every call; the null check makes the first call post even
        // when it returns false.
        if (bookChapterInfo.updateWaterMark(result) || viewModel.limitCardLiveData.value == null) {
            viewModel.limitCardLiveData.postValue(bookChapterInfo)
        }
    }
}
