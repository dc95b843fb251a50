/*
 * A suspend block taking a CoroutineScope that hands a detail response to updateCurrentDetail,
 * doing nothing once the presenter has been collected.
 */
package com.tormelin.bookdetail

import com.tormelin.netprotocol.ProtocolData
import kotlinx.coroutines.CoroutineScope
import java.lang.ref.WeakReference

internal class BookDetailPresenterImplHandleOnDetailResultClosure1x1(
    private val presenterRef: WeakReference<BookDetailPresenterImpl>,
    private val ndData: ProtocolData.Response148
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        presenterRef.get()?.updateCurrentDetail(ndData)
    }
}
