/*
 * Walks the books and, for each with default info, rereads shelf membership from BookShelfHelper
 * using the book id as a string. Books with null default info are skipped. Only a changed flag on
 * the current book triggers view work, and that work is switched to the main dispatcher because
 * Android views must be touched there.
 */
package com.tormelin.bookdetail

import com.tormelin.BookShelfHelper
import com.tormelin.bookdetail.data.BookDetailData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Syncs each book's shelf state and updates the page on the main thread when the current book changed.
internal class BookDetailPresenterImplOnMapChangeClosure(
    private val bookList: ArrayList<BookDetailData>,
    private val currentBook: BookDetailData?,
    private val presenter: BookDetailPresenterImpl
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        bookList.forEach { item ->
            val defaultInfo = item.bookDefault
            if (defaultInfo != null) {
                val inShelf = BookShelfHelper.isBookInShelf(defaultInfo.bookId.toString())
                if (item.isInShelf != inShelf) {
                    item.isInShelf = inShelf
                    if (item == currentBook) {
                        // The loop resumes on the original context after withContext returns.
                        withContext(Dispatchers.Main) {
                            presenter.view?.hideLoading()
                        }
                    }
                }
            }
        }
    }
}
