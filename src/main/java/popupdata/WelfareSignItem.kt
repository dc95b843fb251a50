/*
 * Holds one sign-in reward cell, keyed by item type and gift count, along with mutable selection,
 * enabled state, date and reward data.
 */
package popupdata

import com.tormelin.netprotocol.data.WelfareFullSignRewardInfoVo
import com.tormelin.welfare.adapter.sign.SignClientData

data class WelfareSignItem(val itemType: Int, val giftNum: Int) {
    val itemKind: Int
        get() = itemType

    val giftCount: Int
        get() = giftNum

    var selected = false

    var enabled = false

    var signDate: com.tormelin.netprotocol.data.WelfareCenterDateInfoVo? = null

    var fullSignReward: WelfareFullSignRewardInfoVo? = null

    var rewardItems = arrayListOf<SignClientData>()

    /**
     * Only itemType and giftNum decide equality, so two cells that differ only in selected or
     * enabled state compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WelfareSignItem) return false

        if (itemType != other.itemType) return false
        return giftNum == other.giftNum
    }

    override fun hashCode(): Int {
        var result = itemType
        // For example, itemType 2 with giftNum 5 hashes to 31 * 2 + 5 = 67.
        result = 31 * result + giftNum
        return result
    }

}
