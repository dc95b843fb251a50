/*
 * Loads a chapter for a jump, first from the cache and otherwise through
 * TextViewerViewModel.loadChapterInfo, then posts the chapter or an error message. Posting and
 * waiting-state updates go through a WeakReference, so nothing is posted once that view model is
 * gone. Scope cancellation is checked after each load step.
 */
package com.tormelin.viewmodel

import app.charge.ChargeOptions
import com.tormelin.R
import com.tormelin.bookread.text.ReadPageState
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.zone.elsaza.ChapterDownloader
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import app.text2.StringUtils
import app.util.ResourceExtractor

// 跳转章
internal class TextViewerViewModelJumpChapterClosure(
    private val buyType: Int,
    private val chapterIndex: Int,
    private val viewModel: TextViewerViewModel,
    private val downloadUtils: ChapterDownloader,
    private val readPara: ChargeOptions?,
    private val weakThis: WeakReference<TextViewerViewModel>,
    private val textOpenInfo: ReadPageState,
    private val showWaiting: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var info: Exception? = null
        var bookInfo: BookChapterInfo? = null

        // The cache is consulted only for buyType 0 or index -1, and any other buyType goes
        // straight to the network path.
        if (buyType == 0 || chapterIndex == -1) {
            bookInfo = viewModel.loadChapterFromCache(downloadUtils, chapterIndex, readPara)
        }
        if (!scope.isActive) return
        if (bookInfo != null) {
            val vm = weakThis.get() ?: return
            if (showWaiting) {
                vm.setBoolState(false)
            }
            vm.postChapterReady(bookInfo)
            return
        }
        if (!scope.isActive) return
        // 缓存中未查到从网上查询
        try {
            bookInfo = TextViewerViewModel.loadChapterInfo(downloadUtils, chapterIndex, textOpenInfo, readPara)
        } catch (e: Exception) {
            // The exception is kept rather than rethrown, so the waiting flag is still cleared and
            // its message is shown below.
            info = e
        }
        if (!scope.isActive) return

        val vm = weakThis.get() ?: return
        if (showWaiting) {
            vm.setBoolState(false)
        }
        // 出错，显示错误
        if (info != null) {
            // Falls back to toString when the message is empty, so the posted text is not blank.
            vm.postParaComment(if (StringUtils.isEmpty(info.message)) info.toString() else info.message)
            return
            //已购章节重新加载
        } else if (0x1 == buyType and 1 && !StringUtils.isEmpty(ResourceExtractor.getString(R.string.success_chapter_reload))) {
            vm.postParaComment(ResourceExtractor.getString(R.string.success_chapter_reload))
        }
        // 查询到数据后通知更新
        TextViewerViewModel.configFirstChapterData(bookInfo, textOpenInfo, downloadUtils)
        vm.postChapterReady(bookInfo)
    }
}
