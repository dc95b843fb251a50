/*
 * Wraps a TaskVo as TaskDialogData, giving the superclass its guide seconds and button text, using
 * the task id as the extra string and selecting only for task type 122.
 */
package com.tormelin.bookread.text.browse

import com.tormelin.netprotocol.data.TaskVo
import com.tormelin.welfare.dialog.TaskDialogData

class TaskVoDialogData(val taskVo: TaskVo) :
    TaskDialogData(taskVo.guideSeconds, taskVo.btnText) {

    override fun getTitle(): String? = taskVo.sensorsData

    override fun getExtra(): String? = taskVo.taskId.toString()

    override fun isSelected(): Boolean = taskVo.taskType == 122

    override fun getType(): Int = taskVo.browsingSeconds

    override fun getLink(): String? = taskVo.btnNdaction

    /**
     * A null description becomes an empty string.
     */
    override fun getDescription(): String = taskVo.fireFlyTaskInfo ?: ""
}
