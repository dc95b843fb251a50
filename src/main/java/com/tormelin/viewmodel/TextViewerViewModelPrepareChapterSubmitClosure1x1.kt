/*
 * Posts a chapter edit for one chapter index to a view model held only through a weak reference.
 * The chapter comes from a shared AtomicReference.
 */
package com.tormelin.viewmodel

import com.tormelin.bookread.text.readfile.BookChapterInfo
import kotlinx.coroutines.CoroutineScope
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference

internal class TextViewerViewModelPrepareChapterSubmitClosure1x1(
    private val contextWeakRef : WeakReference<TextViewerViewModel>,
    private val curChapterIndex : Int,
    private val bookChapterInfo: AtomicReference<BookChapterInfo?>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Returns silently once the view model is gone, so a queued closure does not keep it
        // reachable.
        val contextActual = contextWeakRef.get() ?: return

        // The holder is read now, not at construction, so a later set is seen; the value may be
        // null.
        contextActual.postChapterEdit(curChapterIndex, bookChapterInfo.get())
    }
}
