package com.tormelin.shelfpop

import com.tormelin.netprotocol.data.CardInfo
import com.tormelin.netprotocol.data.ChargeItem_3707
import com.tormelin.netprotocol.data.RenewalBonusVo
import com.tormelin.netprotocol.data.RenewalSvipVo
import com.tormelin.netprotocol.data.StoreSvipDto
import com.tormelin.netprotocol.data.ThirdPayInfo

/**
 * A shelf popup's offer as the pribeRel action carries it in JSON: the popup's title, pay source,
 * pay methods and tracking data; each kind below adds its item.
 */
open class PribeRelData {
    var title: String? = null
    var paySource: String? = null
    var thirdNewStyle: Boolean = false
    var thirdSensorsData: String? = null
    var payInfoList: ArrayList<ThirdPayInfo>? = null
    var subscribeEffectMinutes: Int? = null
    var trackPosition: String? = null
}

class PribeRelCoinData : PribeRelData() {
    var item: ChargeItem_3707? = null
}

class PribeRelBundleData : PribeRelData() {
    var item: CardInfo? = null
}

class PribeRelVipData : PribeRelData() {
    var item: StoreSvipDto? = null
}

class PribeRelRenewalBonusData : PribeRelData() {
    var item: RenewalBonusVo? = null
}

class PribeRelRenewalVipData : PribeRelData() {
    var item: RenewalSvipVo? = null
}
