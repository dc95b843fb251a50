/*
 * Coroutine body that asks the ChapterDownloader to prefetch around the given chapter through
 * prefetchAround, without using the scope it receives.
 */
package com.tormelin.viewmodel

import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.zone.elsaza.ChapterDownloader
import kotlinx.coroutines.CoroutineScope

internal class TextViewerViewModelHandleOnNewChapterClosure(
    private val downloadUtil: ChapterDownloader,
    private val bookChapterInfo: BookChapterInfo
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        downloadUtil.prefetchAround(bookChapterInfo)
    }
}
