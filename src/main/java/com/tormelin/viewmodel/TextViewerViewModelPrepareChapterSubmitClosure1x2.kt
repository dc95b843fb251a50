/*
 * Posts a chapter edit for one chapter index to a weakly held view model. The chapter is read from
 * a shared AtomicReference when the closure runs.
 */
package com.tormelin.viewmodel

import com.tormelin.bookread.text.readfile.BookChapterInfo
import kotlinx.coroutines.CoroutineScope
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference

internal class TextViewerViewModelPrepareChapterSubmitClosure1x2(
    private val contextWeakRef : WeakReference<TextViewerViewModel>,
    private val curChapterIndex : Int,
    private val bookChapterInfo: AtomicReference<BookChapterInfo?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Nothing is posted if the view model has been collected.
        val contextActual = contextWeakRef.get() ?: return
        // The chapter may be null, and null is passed on as is.
        contextActual.postChapterEdit(curChapterIndex, bookChapterInfo.get())
    }
}
