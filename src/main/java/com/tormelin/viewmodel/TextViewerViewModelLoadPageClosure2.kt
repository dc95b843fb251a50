/*
 * Loads one chapter group by page index through the given downloader, in the caller's coroutine
 * context, without switching dispatcher.
 */
package com.tormelin.viewmodel

import com.tormelin.zone.elsaza.ChapterDownloader
import kotlinx.coroutines.CoroutineScope

internal class TextViewerViewModelLoadPageClosure2(
    private val downloadUtils: ChapterDownloader,
    private val pageIndex: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        downloadUtils.loadChapterGroup(pageIndex)
    }
}
