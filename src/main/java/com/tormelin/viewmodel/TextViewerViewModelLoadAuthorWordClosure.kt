/*
 * Fetches the author's note for a chapter once its chapterId is known and, when it is configured,
 * posts the chapter to chapterLoadLiveData.
 */
package com.tormelin.viewmodel

import com.alibaba.fastjson.JSON
import com.tormelin.bookread.text.readfile.BookChapterInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.text2.StringUtils

// 加载作者的话
internal class TextViewerViewModelLoadAuthorWordClosure(
    private val bookChapterInfo: BookChapterInfo,
    private val startChapterIndex: Int,
    private val viewModel: TextViewerViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // 等待获取完成章节ID
        var i = 0
        // Polls at most three times, a second apart, so it waits up to about three seconds for the
        // id before giving up.
        while (StringUtils.isEmpty(bookChapterInfo.chapterId) && i < 3) {
            delay(1000)
            i++
        }
        if (StringUtils.isEmpty(bookChapterInfo.chapterId)) return
        val response_30010 = TextViewerViewModel.loadOnLineAuthorWord(bookChapterInfo, startChapterIndex) ?: return
        // Only result state 10000 is acted on, and only a true return from configAuthorWord
        // triggers the post.
        if (response_30010.resultState == 10000) {
            if (TextViewerViewModel.configAuthorWord(bookChapterInfo, response_30010, true)) {
                if (TextViewerViewModel.isDebug()) JSON.toJSONString(response_30010)
                viewModel.chapterLoadLiveData.postValue(bookChapterInfo)
            }
        }
    }
}
