/*
 * Works the same way as the non-quick author-word request, except that it passes 3_000L instead of
 * 10_000L as the last argument.
 */
package com.tormelin.viewmodel

import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.netprotocol.ProtocolData
import kotlinx.coroutines.CoroutineScope

/**
 * 从起始章节开始在线请求作者的话（较短超时）
 */
internal class TextViewerViewModelCompanionLoadOnLineAuthorWordQuickClosure2(
    private val bookChapterInfo: BookChapterInfo,
    private val startChapterIndex: Int,
) : suspend (CoroutineScope) -> ProtocolData.Response_30010? {

    override suspend fun invoke(scope: CoroutineScope): ProtocolData.Response_30010? {
        // The chapter info and start index are passed on unchanged; only the numeric argument
        // differs.
        return TextViewerViewModel.requestAuthorWord(
            bookChapterInfo,
            startChapterIndex,
            3_000L
        )
    }
}
