/*
 * Wraps an AdmobAdDto20018 as TaskDialogData, handing its guide seconds and browsing text to the
 * superclass and mapping each getter onto one DTO field, with the extra string taken from the
 * BrowseItem defaults.
 */
package com.tormelin.bookread.text.browse

import com.tormelin.netprotocol.data.AdmobAdDto20018
import com.tormelin.welfare.dialog.TaskDialogData

open class AdmobAdTaskData(val admobAdDto20018: AdmobAdDto20018) :
    TaskDialogData(admobAdDto20018.guideSeconds, admobAdDto20018.browsingText) {

    override fun getTitle(): String? = admobAdDto20018.sensorsData


    override fun getExtra(): String? = BrowseItem.BrowseItemDefaults.getExtra(this)

    /**
     * Always reports disabled, whatever the DTO holds.
     */
    override fun isEnabled(): Boolean = false

    /**
     * Selected only when showType is exactly 5; any other value, for example 4, gives false.
     */
    override fun isSelected(): Boolean = admobAdDto20018.showType == 5

    override fun getType(): Int = admobAdDto20018.browsingSeconds

    override fun getIconUrl(): String? = admobAdDto20018.extraParam

    override fun getLink(): String? = admobAdDto20018.ndactionLink

    override fun getDescription(): String = admobAdDto20018.fireFlyTaskInfo ?: ""

}
