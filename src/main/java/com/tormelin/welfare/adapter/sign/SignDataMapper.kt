/*
 * Turns the sign-in response into adapter rows: one per date, each keeping only its type-0 rewards
 * trimmed to fit the layout, plus a closing full-sign reward row when the response has one.
 */
package com.tormelin.welfare.adapter.sign

import com.tormelin.netprotocol.data.WelfareCenterSignInfoVo
import popupdata.WelfareSignItem

object SignDataMapper {

    fun buildItems(
        data: WelfareCenterSignInfoVo
    ): List<WelfareSignItem> {
        val items = ArrayList<WelfareSignItem>()
        val size = data.dateInfos.size
        val hasBigReward = data.fullSignReward != null

        data.dateInfos.forEachIndexed { index, signVo ->
            val isLast = index == size - 1
            // stat 0 maps to TYPE_SIGN, stat 2 to TYPE_MAKE_UP, and any other stat to
            // TYPE_ALREADY.
            val isAlreadySign = signVo.stat == 0
            val isMakeUp = signVo.stat == 2

            val rewardList = signVo.rewardList.filter { it.rType == 0 }
                .map { SignClientData(it.img, it.numStr) }.toMutableList()

            val finalRewardList = mutableListOf<SignClientData>()
            
            // the last day without a full-sign reward shows up to four rewards,
            // every other day up to two
            val maxReward = if (isLast && !hasBigReward) 4 else 2
            
            // Overflow keeps maxReward - 1 rewards and fills the last slot with EMPTY; for
            // example, five rewards with a cap of two become one reward plus EMPTY.
            if (rewardList.size > maxReward) {
                finalRewardList.addAll(rewardList.subList(0, maxReward - 1))
                finalRewardList.add(SignClientData.EMPTY)
            } else {
                finalRewardList.addAll(rewardList)
            }

            val viewType = when {
                isAlreadySign -> WelfareSignAdapter.TYPE_SIGN
                isMakeUp -> WelfareSignAdapter.TYPE_MAKE_UP
                else -> WelfareSignAdapter.TYPE_ALREADY
            }
            
            // the last day without a full-sign reward uses the four-item layout
            val giftNum = if (isLast && !hasBigReward) 4 else finalRewardList.size
            
            val item = WelfareSignItem(viewType, giftNum).apply {
                signDate = signVo
                rewardItems = ArrayList(finalRewardList)
                selected = signVo.isToday
            }

            items.add(item)
        }

        if (hasBigReward) {
            items.add(WelfareSignItem(
                WelfareSignAdapter.TYPE_BIG_REWARD,
                1
            ).apply {
                fullSignReward = data.fullSignReward
                // hasGet drives enabled, which SignBigRewardHolder treats as already claimed.
                enabled = data.fullSignReward.hasGet
            })
        }
        
        return items
    }
}
