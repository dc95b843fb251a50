/*
 * Wraps a WelfareTaskInfo as TaskDialogData, giving the superclass its guide seconds and
 * waiting-button text and mapping title, task id, browsing seconds and link URL onto the getters.
 */
package com.tormelin.bookread.text.browse

import com.tormelin.welfare.WelfareTaskInfo
import com.tormelin.welfare.dialog.TaskDialogData

class WelfareBrowseDialogData(val browseThirdPageData: WelfareTaskInfo) :
    TaskDialogData(browseThirdPageData.guideSeconds, browseThirdPageData.tipWaitBtnText) {

    override fun getTitle(): String? = browseThirdPageData.sensorsData

    override fun getExtra(): String? = browseThirdPageData.taskId.toString()

    /**
     * Task type 122 is the only selected case, as in the TaskVo wrappers.
     */
    override fun isSelected(): Boolean = browseThirdPageData.taskType == 122

    override fun getType(): Int = browseThirdPageData.browsingSeconds

    override fun getLink(): String? = browseThirdPageData.linkUrl

    /**
     * A null description becomes an empty string.
     */
    override fun getDescription(): String = browseThirdPageData.fireFlyTaskInfo?:""
}
