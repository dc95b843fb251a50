/*
 * Represents one row of the recharge list and is itself a `RechargeMixingAreaVo`. It holds a
 * mutable view type and its owning group. When a source area is given, it copies that area's vip,
 * svip, newBonus, style and chargeItem at construction.
 */
package app.recharge

import com.tormelin.netprotocol.data.RechargeGroupVo
import com.tormelin.netprotocol.data.RechargeMixingAreaVo
import config.constants.RechargeZone

class RechargeMixingItem(
    viewType: Int,
    groupData: RechargeGroupVo,
    sourceItem: RechargeMixingAreaVo? = null,
) : RechargeMixingAreaVo() {
    var viewType: Int
    val groupData: RechargeGroupVo
    val sourceItem: RechargeMixingAreaVo?
    var subItems: List<RechargeMixingAreaVo>? = null
    var extraInfo: RechargeZone? = null

    init {
        this.viewType = viewType
        this.groupData = groupData
        this.sourceItem = sourceItem
        sourceItem?.let {
            vip = it.vip
            svip = it.svip
            newBonus = it.newBonus
            style = it.style
            chargeItem = it.chargeItem
        }
    }
}
