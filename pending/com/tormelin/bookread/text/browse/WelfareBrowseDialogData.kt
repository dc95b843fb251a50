package com.tormelin.bookread.text.browse

import com.tormelin.welfare.WelfareTaskInfo
import com.tormelin.welfare.dialog.TaskDialogData

/**
 * The dialog button text comes from tipWaitBtnText rather than from a browsing text.
 */
class WelfareBrowseDialogData(val browseThirdPageData: WelfareTaskInfo) :
    TaskDialogData(browseThirdPageData.guideSeconds, browseThirdPageData.tipWaitBtnText) {

    override val sensorsData: String?
        get() = browseThirdPageData.sensorsData

    override val taskId: String?
        get() = browseThirdPageData.taskId.toString()

    /**
     * Task type 122 means browsing with a callback, the same rule that the TaskVo adapter follows.
     */
    override val isBrowseWithCallback: Boolean
        get() = browseThirdPageData.taskType == 122

    override val browsingSeconds: Int
        get() = browseThirdPageData.browsingSeconds

    override val btnAction: String?
        get() = browseThirdPageData.linkUrl

    /**
     * A null task info becomes an empty string.
     */
    override val fireFlyTaskInfo: String
        get() = browseThirdPageData.fireFlyTaskInfo?:""
}
