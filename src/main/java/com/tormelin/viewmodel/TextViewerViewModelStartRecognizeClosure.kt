/*
 * Builds the chapter to show when a book opens from a ReadPageState, and posts it through the weak
 * reference. A local .txt file yields a chapter built from the state. With no bookId, that chapter
 * is updated and used; otherwise loadChapterInfo is tried first and the local chapter is the
 * fallback. Any failure, including having no chapter at all, is reported and its message is posted
 * as a para comment. The boolean state is reset to false on every exit after the first active
 * check.
 */
package com.tormelin.viewmodel

import com.alibaba.fastjson.JSON
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.bookread.text.readfile.BookInfoParagraph
import com.tormelin.bookread.text.ReadPageState
import com.tormelin.zone.ndaction.ReadOnlineNdAction
import com.tormelin.zone.elsaza.ChapterDownloader
import app.charge.ChargeOptions
import app.util.core.ErrorLogger
import app.text2.StringUtils
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class TextViewerViewModelStartRecognizeClosure(
    private val tempTextOpenInfo: ReadPageState,
    private val viewModel: TextViewerViewModel,
    private val viewerViewModelWeakReference: WeakReference<TextViewerViewModel>,
    private val utils: ChapterDownloader,
    private val options: ChargeOptions
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!scope.isActive) {
            return
        }

        var newChapterInfo: BookChapterInfo? = null
        var bookChapterInfo: BookChapterInfo? = null

        try {
            if (tempTextOpenInfo.isBookListShown) {
                viewModel.readFileInfo =
                    BookInfoParagraph.BookInfoData(tempTextOpenInfo.bookList)

                // Only the very start of a local book takes this shortcut: chapter index 0,
                // location 0 and no online URL; any other position falls through to the file
                // checks below.
                if (tempTextOpenInfo.chapterIndex == 0 && tempTextOpenInfo.location == 0L
                    && StringUtils.isEmpty(tempTextOpenInfo.onlineUrl)
                ) {
                    val info = viewModel.buildBookChapterInfo()
                    viewerViewModelWeakReference.get()?.postBookChapter(info)
                    return
                }
            }

            val isEmpty = StringUtils.isEmpty(
                tempTextOpenInfo.bookId
            )
            // isNdz ends true only for a .txt extension, with case ignored, whose non-empty path
            // names an existing file longer than zero bytes; "a.TXT" at a missing path leaves it
            // false.
            var isNdz = false

            if (".txt".equals(
                    tempTextOpenInfo.fileExtension,
                    ignoreCase = true
                )
            ) {
                var b = !StringUtils.isEmpty(tempTextOpenInfo.filePath)
                if (b) {
                    val file = File(
                        tempTextOpenInfo.filePath
                    )
                    b = file.exists() && file.length() > 0
                }

                isNdz = b
            }

            if (isNdz) {
                newChapterInfo = BookChapterInfo(
                    tempTextOpenInfo.filePath,
                    tempTextOpenInfo.bookId,
                    tempTextOpenInfo.bookName,
                    tempTextOpenInfo.onlineUrl,
                    tempTextOpenInfo.chapterIndex,
                    tempTextOpenInfo.chapterName,
                    null
                )
            }

            // Checked again after the file I/O so that a cancelled open does not post; this return
            // still runs the finally block.
            if (!scope.isActive) {
                return
            }

            if (isEmpty && newChapterInfo != null) {
                /**
                 * 非盜版文本，且有本地路徑
                 */
                newChapterInfo.setChapterId(tempTextOpenInfo.chapterId)
                TextViewerViewModel.updateBookChapterInfo(
                    utils,
                    newChapterInfo,
                    tempTextOpenInfo
                )
                bookChapterInfo = newChapterInfo
            } else {
                if (TextViewerViewModel.isDebug()) {
                    JSON.toJSONString(
                        tempTextOpenInfo
                    )
                }

                // a failed load is only logged; the local chapter info is used as fallback
                try {
                    bookChapterInfo = TextViewerViewModel.loadChapterInfo(
                        utils,
                        tempTextOpenInfo.chapterIndex,
                        tempTextOpenInfo,
                        options
                    )
                } catch (e: Exception) {
                    ErrorLogger.report(e)
                }

                if (!scope.isActive) {
                    return
                }
            }

            // When loadChapterInfo threw or returned null, the local .txt chapter is used if one
            // was built.
            if (null == bookChapterInfo) {
                bookChapterInfo = newChapterInfo
            }

            if (null != bookChapterInfo) {
                viewerViewModelWeakReference.get()?.postBookChapter(bookChapterInfo)
            } else {
                // No chapter came from either source; this exception carries no message, so the
                // catch below posts a null message.
                throw Exception()
            }
        } catch (e: Exception) {
            ReadOnlineNdAction.cancelPendingReset()
            viewModel.reportBookOpenError(
                e,
                tempTextOpenInfo,
                (bookChapterInfo ?: newChapterInfo)?.chapterName.orEmpty()
            )
            ErrorLogger.report(e)
            viewModel.postParaComment(e.message)
        } finally {
            viewModel.setBoolState(false)
        }
    }
}
