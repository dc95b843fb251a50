/*
 * Wraps a RechargeGroupVo and rewrites its mixingArea list in place. For activity areas the list
 * is first cut to at most 3 rows, or 2 when isOnlyPage1. The list is then always replaced by
 * RechargeListBuilder.buildMixingItems. count records the rows kept and stays -1 when
 * isActivityArea is not true.
 */
package config.constants

import app.recharge.RechargeListBuilder
import com.tormelin.netprotocol.data.ActiveData
import com.tormelin.netprotocol.data.RechargeGroupVo
import com.tormelin.netprotocol.data.RechargeMixingAreaVo

class RechargeZone(
    zoneInfoVo: RechargeGroupVo,
    isActivityArea:Boolean? = false,
    isOnlyPage1:Boolean? = false) {

    val group = zoneInfoVo

    val zoneName: String
        get() = group.zoneName ?: ""
    val activeData: ActiveData?
        get() = group.activeData

    var count = -1
        private set
    init {
        val dataList = zoneInfoVo.mixingArea
        if (isActivityArea == true) {
            var maxCount = 3
            if (isOnlyPage1 == true){
                maxCount = 2
            }
            val newDataList = ArrayList<RechargeMixingAreaVo>()
            // two consecutive style-1 items count as one row
            var same = 0
            var realCount = 0
            for (mixingAreaVo in dataList) {
                if (realCount >= maxCount) {
                    break
                }
                if (mixingAreaVo.style == 1) {
                    same++
                    if (same % 2 == 0) {
                        realCount++
                    }
                    newDataList.add(mixingAreaVo)
                    continue
                }

                // A style-1 item left unpaired before a different style counts as a row of its
                // own. For example, styles 1,1,2,1,2 with limit 3 keep the first four items and
                // end with count 3.
                if (same % 2 == 1) {
                    realCount++
                    if (realCount >= maxCount) {
                        break
                    }
                }

                same = 0
                newDataList.add(mixingAreaVo)
                realCount++
            }
            count = realCount
            group.mixingArea = newDataList
        }
        group.mixingArea = RechargeListBuilder.buildMixingItems(group)
    }
}
