/*
 * Force-reloads the chapter group containing a chapter index, then calls the optional finish
 * listener on the main dispatcher.
 */
package com.tormelin.viewmodel

import com.tormelin.zone.elsaza.ChapterDownloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TextViewerViewModelReloadChaptersClosure(
    private val chapterIndex: Int,
    private val roChapterDownloadUtil: ChapterDownloader,
    private val listener: ChapterDownloader.FinishListener?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // chapters are loaded in groups of 100, page numbers start at 1
        val page: Int = chapterIndex / 100 + 1

        // Null goes as the second argument. The listener is not handed to the downloader and is
        // called only after this returns.
        roChapterDownloadUtil.forceLoadChapterGroup(page, null)

        // A null listener skips onFinish, but the switch to Main still happens.
        withContext(Dispatchers.Main) {
            listener?.onFinish()
        }
    }
}
