package com.tormelin.bookread.text.browse

import com.tormelin.netprotocol.data.TaskVo
import com.tormelin.welfare.dialog.TaskDialogData

/**
 * The dialog text comes from btnText, and task type 122 means browsing with a callback.
 */
class TaskVoDialogData(val taskVo: TaskVo) :
    TaskDialogData(taskVo.guideSeconds, taskVo.btnText) {

    override val sensorsData: String?
        get() = taskVo.sensorsData

    override val taskId: String?
        get() = taskVo.taskId.toString()

    override val isBrowseWithCallback: Boolean
        get() = taskVo.taskType == 122

    override val browsingSeconds: Int
        get() = taskVo.browsingSeconds

    override val btnAction: String?
        get() = taskVo.btnNdaction

    /**
     * A null task info becomes an empty string.
     */
    override val fireFlyTaskInfo: String
        get() = taskVo.fireFlyTaskInfo ?: ""
}
