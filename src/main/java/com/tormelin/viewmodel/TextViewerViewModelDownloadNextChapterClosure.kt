/*
 * Prefetches up to five chapters after the current one as a coroutine body. Each target chapter is
 * looked up in the ChapterCache, and its group page is loaded on a miss. Chapters that have no
 * local file and pass the downloader's access check go to
 * TextViewerViewModelDownloadNextChapterClosure1x1 on the IO dispatcher. A lazily created
 * ChapterCharger and the chapter are passed in AtomicReference holders so the nested closure
 * shares them.
 */
package com.tormelin.viewmodel

import app.charge.ChapterCharger
import app.charge.ChargeOptions
import com.tormelin.zone.ChapterCache
import com.tormelin.zone.ResTypeParser
import com.tormelin.zone.elsaza.ChapterDownloader
import com.tormelin.zone.elsaza.ROBookChapter
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import app.text2.StringUtils

internal class TextViewerViewModelDownloadNextChapterClosure(
    private val curReadChapterIndex: Int,
    private val finalRObc: ChapterCache,
    private val viewModel: TextViewerViewModel,
    private val downloadUtils: ChapterDownloader,
    private val chaptersUrl: String?,
    private val novelReadPara: ChargeOptions?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!scope.isActive) return
        if (!scope.isActive) return
        // Stays null until the first chapter that actually needs downloading, so no charger is
        // built when every target already has a local file.
        val downloadChapterCharge = AtomicReference<ChapterCharger?>(null)
        // 预下载当前章之后的 5 章
        var i = 0
        while (i < 5) {
            if (!scope.isActive) return
            val newChapterIndex = curReadChapterIndex + i + 1
            val newDownChapterInfo = AtomicReference<ROBookChapter?>(finalRObc.findChapter(newChapterIndex))
            // Chapters are grouped a hundred per page, counted from 1: index 250 gives page 3, and
            // index 99 gives page 1.
            val newPageNo = newChapterIndex / 100 + 1
            if (null == newDownChapterInfo.get()) {
                downloadUtils.loadChapterGroup(newPageNo)
                newDownChapterInfo.set(finalRObc.findChapter(newChapterIndex))
            }
            // A chapter still unknown after loading its page ends the whole prefetch, not just
            // this step.
            val chapter = newDownChapterInfo.get() ?: return
            val fileName = ChapterDownloader.findChapterFile(chapter)
            if (StringUtils.isEmpty(fileName)) {
                if (!scope.isActive) return
                val isCanDownlad = downloadUtils.canAccessChapter(chapter, i)
                if (isCanDownlad) {
                    // Once set, the same charger is reused for the remaining chapters of this run.
                    if (null == downloadChapterCharge.get()) {
                        val resType = ResTypeParser.getDefaultResType(chaptersUrl)
                        downloadChapterCharge.set(ChapterCharger(resType))
                    }
                    withContext(
                        Dispatchers.IO,
                        TextViewerViewModelDownloadNextChapterClosure1x1(
                            downloadChapterCharge,
                            downloadUtils,
                            finalRObc,
                            newPageNo,
                            newDownChapterInfo,
                            novelReadPara
                        )
                    )
                }
            }
            i++
        }
    }
}
