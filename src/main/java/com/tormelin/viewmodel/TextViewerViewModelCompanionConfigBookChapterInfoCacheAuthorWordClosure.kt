/*
 * Acts as a suspend block that returns the cached author-word response for the captured chapter,
 * passing the work entirely to the view model's companion reader.
 */
package com.tormelin.viewmodel

import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.netprotocol.ProtocolData
import kotlinx.coroutines.CoroutineScope

/**
 * 读取章节缓存的作者的话
 */
internal class TextViewerViewModelCompanionConfigBookChapterInfoCacheAuthorWordClosure(
    private val bookChapterInfo: BookChapterInfo,
) : suspend (CoroutineScope) -> ProtocolData.Response_30010? {

    override suspend fun invoke(scope: CoroutineScope): ProtocolData.Response_30010? {
        return TextViewerViewModel.readAuthorWordCache(bookChapterInfo)
    }
}
