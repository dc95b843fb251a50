/*
 * Relays a book detail response to a weakly held presenter, so a pending request does not keep it
 * alive. A null body is dropped, and errors go to handleDetailError.
 */
package com.tormelin.bookdetail

import com.tormelin.bookdetail.data.BookDetailData
import com.tormelin.extend.HttpCallback
import com.tormelin.netprotocol.ProtocolData
import java.lang.ref.WeakReference

class BookDetailFetchCallback(
    private val presenterRef: WeakReference<BookDetailPresenterImpl>,
    private val data: BookDetailData,
    private val firstFlag: Boolean,
    private val secondFlag: Boolean
) : HttpCallback<ProtocolData.Response148>() {
    override fun onPulled(ndData: ProtocolData.Response148?) {
        ndData ?: return
        // applyDetailResult takes secondFlag before firstFlag, the reverse of handleDetailError's
        // order.
        presenterRef.get()?.applyDetailResult(ndData, data, secondFlag, firstFlag)
    }

    override fun onError(errorCode: Int, throwable: Throwable?) {
        presenterRef.get()?.handleDetailError(data, firstFlag, secondFlag)
    }
}
