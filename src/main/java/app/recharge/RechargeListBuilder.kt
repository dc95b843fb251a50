/*
 * Flattens server recharge groups into a single list of `RechargeMixingItem` rows, each tagged
 * with a numeric view type for the recharge list. `buildAllItems` walks the groups in order and
 * calls `buildGroupItems` for each. It puts a title row before a group whenever the group's
 * display type differs from the last titled one. `buildGroupItems` picks its layout from the group
 * type and uses `mapStyleToViewType` for per-style codes. `buildMixingItems` is a separate path
 * that maps each area's style to its own codes. It then rewrites the view type at the start of
 * every odd-length run of consecutive style-1 areas.
 */
package app.recharge

import android.text.TextUtils
import com.tormelin.bookread.text.readfile.PayEvdeLiaAdapter
import com.tormelin.netprotocol.data.RechargeGroupVo
import com.tormelin.netprotocol.data.RechargeMixingAreaVo
import config.constants.RechargeZone

object RechargeListBuilder {

    fun addItem(
        list: MutableList<RechargeMixingAreaVo>,
        type: Int,
        outerItem: RechargeGroupVo,
        sourceItem: RechargeMixingAreaVo?
    ) {
        list.add(RechargeMixingItem(type, outerItem, sourceItem))
    }

    /**
     * 按顺序处理各种样式选项，convert mixingArea to RechargeMixingItems
     */
    fun buildMixingItems(group: RechargeGroupVo): List<RechargeMixingAreaVo> {
        val result = ArrayList<RechargeMixingAreaVo>()
        // A null or empty `mixingArea` yields an empty list.
        val mixingAreas = group.mixingArea ?: return result
        if (mixingAreas.isEmpty()) return result

        // Inclusive (start, end) index pairs into `mixingArea`, one per run of consecutive style-1
        // areas.
        val styleMixingIntervals = ArrayList<Pair<Int, Int>>()
        var styleMixingStartIndex: Int? = null
        var styleMixingEndIndex: Int? = null
        mixingAreas.forEachIndexed { index, area ->
            if (area.style == 1) {
                if (styleMixingStartIndex == null) styleMixingStartIndex = index
                styleMixingEndIndex = index
            } else {
                // 连续的style为1的区间
                if (styleMixingStartIndex != null && styleMixingEndIndex != null) {
                    styleMixingIntervals.add(styleMixingStartIndex to styleMixingEndIndex)
                    styleMixingStartIndex = null
                    styleMixingEndIndex = null
                }
            }
            when (area.style) {
                1 -> {
                    addItem(result, 9, group, area)
                }
                2 -> {
                    addItem(result, 1000014, group, area)
                }
                3 -> {
                    addItem(result, 1000018, group, area)
                }
                4 -> {
                    addItem(result, 1000015, group, area)
                }
                else -> {}
            }
        }
        // Closes a run that extends to the last area, since no later non-1 style ended it.
        if (styleMixingStartIndex != null && styleMixingEndIndex != null) {
            styleMixingIntervals.add(styleMixingStartIndex to styleMixingEndIndex)
        }
        styleMixingIntervals.forEach {
            val count = it.second - it.first + 1
            // Styles [1,1,1,2] give the run (0,2) with count 3, so `result[0]` becomes 1000016.
            // The run (0,1) has count 2 and is left as 9.
            if (count % 2 != 0) {
                val forIndex = it.first
                (result[forIndex] as? RechargeMixingItem)?.let { item ->
                    item.viewType = 1000016
                }
            }
        }
        return result
    }

    fun mapStyleToViewType(style: Int): Int {
        return when (style) {
            2 -> 1000010
            4 -> 1000011
            3 -> 1000017
            else -> -1
        }
    }

    /**
     * 处理所有的套餐类型，convert RechargeGroupVo to RechargeMixingItems
     */
    fun buildGroupItems(group: RechargeGroupVo): List<RechargeMixingAreaVo> {
        val result = ArrayList<RechargeMixingAreaVo>()
        val mixingAreas = group.mixingArea
        when (group.type) {
            1 -> {
                // With `subscribeUiStyle` 0, the areas are nested as sub-items of a single 1000012
                // container; any other value adds them as top-level rows.
                if (group.subscribeUiStyle == 0) {
                    val item = RechargeMixingItem(1000012, group).apply {
                        // `mapNotNull` drops areas whose style maps to -1, so the container holds
                        // only styles 2, 3 and 4.
                        subItems = mixingAreas?.mapNotNull {
                            val viewType = mapStyleToViewType(it.style)
                            if (viewType != -1) {
                                RechargeMixingItem(viewType, group, it)
                            } else {
                                null
                            }
                        }
                    }
                    result.add(item)
                } else {
                    mixingAreas?.forEach {
                        val viewType = mapStyleToViewType(it.style)
                        if (viewType != -1) {
                            result.add(RechargeMixingItem(viewType, group, it))
                        }
                    }
                }
            }

            2 -> {
                // A type-2 group becomes one 1000013 row carrying a `RechargeZone`, and only if it
                // has at least one area.
                if (!mixingAreas.isNullOrEmpty()) {
                    result.add(RechargeMixingItem(1000013, group).apply {
                        extraInfo = RechargeZone(group)
                    })
                }
            }

            // Type 0 takes each area's view type from `PayEvdeLiaAdapter`. Any group type other
            // than 0, 1 or 2 yields an empty list.
            0 -> {
                mixingAreas?.forEach {
                    result.add(
                        RechargeMixingItem(
                            PayEvdeLiaAdapter.getRechargeType(it),
                            group,
                            it
                        )
                    )
                }
            }
        }
        return result
    }

    /**
     * 按顺序处理各种类型项，convert RechargeGroupVo to RechargeMixingItems
     */
    fun buildAllItems(list: List<RechargeGroupVo>?): List<RechargeMixingAreaVo> {
        val result = ArrayList<RechargeMixingAreaVo>()
        if (!list.isNullOrEmpty()) {
            // 用于显示标题的逻辑
            var lastDisplayType = -1
            list.forEach {
                val groupItems = buildGroupItems(it)
                // Groups that produce no rows get neither a title nor items.
                if (groupItems.isNotEmpty()) {
                    // Type 2 shares display type 0, so groups of types 0, 2, 1, all titled, get
                    // titles only before the first and the third.
                    val displayType = if (it.type == 2) 0 else it.type
                    // Untitled groups never update `lastDisplayType`; it starts at -1, so the
                    // first titled group always gets a title row.
                    if (!TextUtils.isEmpty(it.title) && lastDisplayType != displayType) {
                        val item = RechargeMixingItem(1000009, it)
                        result.add(item)
                        lastDisplayType = displayType
                    }
                    result.addAll(groupItems)
                }
            }
        }
        return result
    }

}
