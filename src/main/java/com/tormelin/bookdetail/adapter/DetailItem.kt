package com.tormelin.bookdetail.adapter

import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.CopyrightDto
import com.tormelin.netprotocol.data.DetailBookInfoDto
import com.tormelin.netprotocol.data.DetailBookMarketInfoDto
import com.tormelin.netprotocol.data.DetailListViewDto

class DetailItem {
    var type = 0
    var bookDetail: DetailBookInfoDto? = null
    var marketInfo: DetailBookMarketInfoDto? = null
    var copyrightInfo: CopyrightDto? = null
    var listView: DetailListViewDto? = null

    companion object {
        @JvmStatic
        fun parseItems(response148: ProtocolData.Response148): List<DetailItem> {
            val datas: MutableList<DetailItem> = ArrayList<DetailItem>()
            if (response148.resultState != 10000) {
                return datas
            }
            run {
                val marketInfo = response148.bookDetail?.marketInfo
                if (marketInfo != null) {
                    val item = DetailItem()
                    // Adds 700 to the market type, so market type 2 becomes 702.
                    item.type = marketInfo.type + 700
                    item.marketInfo = marketInfo
                    datas.add(item)
                }
            }
            run {
                // This row and the reward row both carry the whole bookDetail. The catalog or
                // reward field only decides whether the row is added.
                if (null != response148.bookDetail?.catalog) {
                    val item = DetailItem()
                    item.type = 3
                    item.bookDetail = response148.bookDetail
                    datas.add(item)
                }
            }
            run {
                if (null != response148.bookDetail?.bookReward) {
                    val item = DetailItem()
                    item.type = 5
                    item.bookDetail = response148.bookDetail
                    datas.add(item)
                }
            }

            // A null lists field adds no rows. Entries keep their response order.
            if (null != response148.lists) {
                for (dto: DetailListViewDto in response148.lists) {
                    val item = DetailItem()
                    item.type = BookDetailListAdapter.getViewType(dto)
                    item.listView = dto
                    datas.add(item)
                }
            }

            if (null != response148.bookDetail?.copyrightInfo) {
                val item = DetailItem()
                item.type = 999
                item.copyrightInfo = response148.bookDetail.copyrightInfo
                datas.add(item)
            }
            return datas
        }
    }
}
