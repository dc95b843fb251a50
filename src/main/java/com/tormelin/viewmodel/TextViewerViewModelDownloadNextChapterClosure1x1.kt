/*
 * Asks the charger in a shared atomic reference for the next chapter's charge info, passing the
 * downloader's network client, the cache's chapters for pageIndex, the next chapter and the charge
 * options.
 */
package com.tormelin.viewmodel

import app.charge.ChapterCharger
import app.charge.ChargeOptions
import com.tormelin.lib.netreader.NovelChargeInfo
import com.tormelin.zone.ChapterCache
import com.tormelin.zone.elsaza.ChapterDownloader
import com.tormelin.zone.elsaza.ROBookChapter
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

/**
 * 查询下一章的收费信息
 */
internal class TextViewerViewModelDownloadNextChapterClosure1x1(
    private val novelReadService: AtomicReference<ChapterCharger?>,
    private val downloadUtils: ChapterDownloader,
    private val finalRObc: ChapterCache,
    private val pageIndex: Int,
    private val nextChapter: AtomicReference<ROBookChapter?>,
    private val novelReadPara: ChargeOptions?,
) : suspend (CoroutineScope) -> NovelChargeInfo? {

    override suspend fun invoke(scope: CoroutineScope): NovelChargeInfo? {
        // Both references are read only when the block is invoked. A null charger throws
        // NullPointerException at !!, while a null next chapter is passed on.
        return novelReadService.get()!!.getChapterChargeInfo(
            downloadUtils.netClient,
            finalRObc.getChapters(pageIndex),
            nextChapter.get(),
            novelReadPara
        )
    }
}
