/*
 * Loads one chapter's file through the given downloader as a suspend block and returns the
 * resulting chapter info, which may be null.
 */
package com.tormelin.viewmodel

import app.charge.ChargeOptions
import com.tormelin.bookread.text.ReadPageState
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.zone.elsaza.ChapterDownloader
import kotlinx.coroutines.CoroutineScope

internal class TextViewerViewModelCompanionLoadChapterInfoBookChapterInfoClosure(
    private val chapterDownloadUtil: ChapterDownloader,
    private val chapterIndex: Int,
    private val textOpenInfo: ReadPageState,
    private val readPara: ChargeOptions?,
) : suspend (CoroutineScope) -> BookChapterInfo? {

    override suspend fun invoke(scope: CoroutineScope): BookChapterInfo? {
        // The index, page state and charge options are passed through unchanged, and the fourth
        // argument is always null here.
        return chapterDownloadUtil.loadChapterFile(
            chapterIndex,
            textOpenInfo,
            readPara,
            null
        )
    }
}
