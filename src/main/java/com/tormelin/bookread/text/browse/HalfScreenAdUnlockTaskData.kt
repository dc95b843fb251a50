/*
 * Wraps a HalfScreenAdUnlockActVo as TaskDialogData, passing its guide seconds and browsing text
 * to the superclass and mapping each getter onto one field, with the extra string coming from the
 * BrowseItem defaults.
 */
package com.tormelin.bookread.text.browse

import com.tormelin.netprotocol.data.HalfScreenAdUnlockActVo
import com.tormelin.welfare.dialog.TaskDialogData

class HalfScreenAdUnlockTaskData(val data: HalfScreenAdUnlockActVo) :
    TaskDialogData(data.guideSeconds, data.browsingText) {

    override fun getTitle(): String? = data.sensorsData


    override fun getExtra(): String? = BrowseItem.BrowseItemDefaults.getExtra(this)

    /**
     * Selected only when popType is exactly 5.
     */
    override fun isSelected(): Boolean = data.popType == 5

    override fun getType(): Int = data.browsingSeconds

    override fun getIconUrl(): String? = data.extraParam

    override fun getLink(): String? = data.btnNdaction

    override fun getDescription(): String = data.fireFlyTaskInfo ?: ""
}
