/*
 * A coroutine body that refreshes the recommended books' shelf state and title layout on the
 * calling dispatcher, then pushes the list and the current book to the view on the main thread.
 * All inputs are held weakly or atomically, so a collected activity or view just ends the work.
 */
package com.tormelin.bookdetail

import bookdetail.BookDetailView
import com.tormelin.bookdetail.data.BookDetailData
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BookDetailActivityGetBaseDataClosure2(
    private val activityRef: WeakReference<BookDetailActivity>,
    private val bookList: AtomicReference<ArrayList<BookDetailData>?>,
    private val contract: WeakReference<BookDetailView>,
    private val curBookData: AtomicReference<BookDetailData?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Stops early if the activity has already been collected.
        if (activityRef.get() == null) {
            return
        }
        // Titles are ellipsized only when more than one book is listed: a size of 1 gives false.
        val needEllipsize = bookList.get()!!.size > 1
        bookList.get()!!.onEach {
            it.updateInShelfState()
            it.checkBookNameLine(needEllipsize)
        }
        // the view is updated on the main thread
        withContext(Dispatchers.Main) {
            contract.get()?.showRecommendList(bookList.get()!!)
            // The current book is shown after the list, and only if one is set.
            curBookData.get()?.let { contract.get()?.showBookInfo(it) }
        }
    }
}
