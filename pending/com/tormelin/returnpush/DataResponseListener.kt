/*
 * Passes each non-null Response_3721 and its type to ReturnPushCoinViewHolder.handleResponseFor,
 * and holds the view holder only weakly.
 */
package com.tormelin.returnpush

import com.tormelin.netprotocol.ProtocolData
import java.lang.ref.WeakReference

class DataResponseListener(private val holderRef: WeakReference<ReturnPushCoinViewHolder>) :
    BundleDataHelper.IDataResponse {
    override fun loadComplete(response3721: ProtocolData.Response_3721?, type: Int) {
        if (response3721 == null) {
            return
        }
        // If the view holder has already been garbage collected, the response is dropped.
        holderRef.get()?.let { viewHHandler ->
            ReturnPushCoinViewHolder.handleResponseFor(viewHHandler, response3721, type)
        }
    }

}
