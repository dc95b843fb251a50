/*
 * Takes a 3721 response and, only when it carries card info, hands it to
 * ReturnPushCardViewHolder's static handler to update that card.
 */
package com.tormelin.returnpush

import com.tormelin.netprotocol.ProtocolData
import java.lang.ref.WeakReference

/**
 * 服务返回后，更新ViewHolder中的卡片
 */
class DataSelectedResponseCallback(private val holderRef:WeakReference<ReturnPushCardViewHolder>) :BundleDataHelper.IDataResponse {

    override fun loadComplete(
        response3721: ProtocolData.Response_3721?,
        type: Int
    ) {
        //有数据
        if (response3721?.cardInfo != null) {
            // The holder is held weakly, so a collected holder makes this a no-op.
            holderRef.get()?.also {
                ReturnPushCardViewHolder.handeOnResponse3721ResultOf(it, response3721)
            }
        }
    }

}
