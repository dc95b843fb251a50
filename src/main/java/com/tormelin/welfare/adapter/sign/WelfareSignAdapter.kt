/*
 * Adapter for the sign-in list: each row's itemType, set by SignDataMapper, selects one of four
 * holders, and every holder gets this adapter's callback for reward, full-reward and make-up
 * clicks.
 */
package com.tormelin.welfare.adapter.sign

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.tormelin.netprotocol.data.WelfareFullSignRewardInfoVo
import com.tormelin.netprotocol.data.WelfareSignRewardInfoVo
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import popupdata.WelfareSignItem

class WelfareSignAdapter(
    context: Context?,
    var selectedIndex: Int = 0,
    val callBack: SignActionCallback
) : AbsRecycleViewAdapter<WelfareSignItem, SignBaseHolder>(context) {

    override fun getItemViewType(position: Int): Int {
        return getItem(position).itemType
    }

    override fun createAbsViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SignBaseHolder {
        // An unknown view type falls back to SignHolder rather than failing.
        return when (viewType) {
            TYPE_SIGN -> SignHolder(context, parent, this)
            TYPE_ALREADY -> SignAlreadyHolder(context, parent, this)
            TYPE_MAKE_UP -> SignMakeUpHolder(context, parent, this)
            TYPE_BIG_REWARD -> SignBigRewardHolder(context, parent, this)
            else -> SignHolder(context, parent, this)
        }
    }

    interface SignActionCallback {
        fun onRewardClick(
            v: View,
            rewardList: java.util.ArrayList<WelfareSignRewardInfoVo?>?
        ): Boolean

        fun onFullRewardClick(v: View, fullRewardList: WelfareFullSignRewardInfoVo)
        fun onMakeUpClick()
    }

    /**
     * These values must match the types SignDataMapper assigns, since each serves as both the item
     * type and the view type.
     */
    companion object {
        const val TYPE_SIGN: Int = 0
        const val TYPE_ALREADY: Int = 1
        const val TYPE_MAKE_UP: Int = 2
        const val TYPE_BIG_REWARD: Int = 3
    }
}
