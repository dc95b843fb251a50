/*
 * Fills in a ReadPageState before a book opens. For a .txt file with no bookId, it sets
 * ChapterOffsetReader's read mode and stores the file's txt data code there. For an .epub file, it
 * parses the file and copies the group key into bookId and a non-empty title into bookName. Each
 * step reports and swallows its own errors, so a failure in one does not stop the other.
 */
package com.tormelin.viewmodel

import com.tormelin.bookread.text.ReadPageState
import app.chapter2.EpubParser
import app.util.core.ErrorLogger
import app.text2.StringUtils
import text.encoding.ChapterOffsetReader
import kotlinx.coroutines.CoroutineScope

class TextViewerViewModelUpdateTextOpenInfoClosure(
    private val textOpenInfo: ReadPageState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        try {
            if (StringUtils.isEmpty(textOpenInfo.bookId)) { // 非盗版小说
                if (".txt".equals(
                        textOpenInfo.fileExtension,
                        ignoreCase = true
                    )
                ) {
                    ChapterOffsetReader.setReadMode(
                        3
                    )
                    val txtDataCode =
                        ChapterOffsetReader.getTxtDataCode(
                            textOpenInfo.filePath
                        )
                    ChapterOffsetReader.txtDataCode = txtDataCode
                }
            }
        } catch (throwable: Throwable) {
            ErrorLogger.report(throwable)
        }

        if (".epub".equals(
                textOpenInfo.fileExtension, ignoreCase = true
            )
        ) {
            try {
                val parser =
                    EpubParser.parse(textOpenInfo.filePath)?.getGroup()
                // A null parse result or group leaves the state unchanged.
                if (parser != null) {
                    textOpenInfo.bookId = parser.key
                    // An empty title keeps the bookName already in the state.
                    if (!StringUtils.isEmpty(
                            parser.title
                        )
                    ) {
                        textOpenInfo.bookName = parser.title
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.report(e)
            }
        }
    }
}
