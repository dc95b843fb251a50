package com.tormelin.mvp.fans.data

import com.tormelin.netprotocol.ProtocolData

/**
 * 排行榜数据结构
 */
data class FansRankAdapterData(//简单版的排行榜数据
    val simple: ProtocolData.FansRankResponse?,
    //排名靠前的数据
    val tops: List<ProtocolData.FansRankResponse>? = null
)
