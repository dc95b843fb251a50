/*
 * Reports a failed book open as a BookOpenError analytics event. The event carries both paths, the
 * book ID, whether each path exists on disk and the exception's stack trace. After reporting, it
 * deletes the file at realPath if that file exists. Any throwable is caught so the calling
 * coroutine carries on.
 */
package com.tormelin.viewmodel

import android.util.Log
import com.tormelin.analytics.ExposeTracker
import kotlinx.coroutines.CoroutineScope
import app.text2.FileUtils
import java.io.File

internal class TextViewerViewModelReportBookOpenErrorClosure(
    private val path: String?,
    private val realPath: String?,
    private val bookID: String?,
    private val e : Exception?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // A null or empty path counts as missing, without a file system check.
            val isPathExist = !path.isNullOrEmpty() && File(path).exists()
            val isRealPathExist = !realPath.isNullOrEmpty() && File(realPath).exists()

            val paramName = HashMap<String, Any?>().apply {
                put("path", path)
                put("realPath", realPath)
                put("bookID", bookID)
                put("pathExist", isPathExist)
                put("realPathExist", isRealPathExist)
                // Without an exception this is an empty string, not null.
                put("bizMsg", e?.let { Log.getStackTraceString(it) }.orEmpty())
            }

            ExposeTracker.onEvent("BookOpenError", paramName)

            // Deletion runs only after the event has been sent.
            if (!realPath.isNullOrEmpty() && isRealPathExist) {
                FileUtils.deleteSafely(File(realPath))
            }
        } catch (t: Throwable) {
            t.message
        }
    }
}
