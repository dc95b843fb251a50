/*
 * Hands a response for a detail item to the presenter, which replaces that item's book list, then
 * hides the waiting indicator. Both targets sit in atomic holders of weak references. If the item
 * is gone, the response is dropped and the indicator stays shown.
 */
package com.tormelin.bookdetail

import com.tormelin.bookdetail.adapter.DetailItem
import com.tormelin.extend.HttpCallback
import com.tormelin.netprotocol.ProtocolData
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference

class DetailPullCallback(
    private val presenterRef: AtomicReference<WeakReference<BookDetailPresenterImpl>?>,
    private val itemRef: AtomicReference<WeakReference<DetailItem>?>
) : HttpCallback<ProtocolData.Response150>() {

    override fun onPulled(ndData: ProtocolData.Response150?) {
        ndData ?: return
        val item = itemRef.get()?.get() ?: return
        presenterRef.get()?.get()?.replaceBookList(item, ndData)
        presenterRef.get()?.get()?.view?.hideWaiting()
    }

    /**
     * An error only hides the waiting indicator, and the error code is not used.
     */
    override fun onError(errorCode: Int, throwable: Throwable?) {
        presenterRef.get()?.get()?.view?.hideWaiting()
    }
}
