package com.tormelin.bookread.text.browse

import com.tormelin.netprotocol.data.TaskVo
import com.tormelin.welfare.WelfareTaskInfo

/**
 * Wraps welfare and TaskVo sources as BrowseItem, so browse loading can be driven by either
 * source.
 */
object BrowseTaskDataFactory {

    /**
     * 从福利系统转换为 BrowseItem
     */
    fun createFromWelfare(data: WelfareTaskInfo): BrowseItem {
        return WelfareBrowseTaskInfo(data)
    }

    /**
     * 从 TaskVo 转换为 BrowseItem
     */
    fun createFromTask(taskVo: TaskVo): BrowseItem {
        return TaskVoBrowseTaskInfo(taskVo)
    }

    /**
     * 福利系统适配器
     */
    private class WelfareBrowseTaskInfo(val data: WelfareTaskInfo) : BrowseItem {
        override val sensorsData: String?
            get() = data.sensorsData
        override val isEnabled: Boolean
            get() = true
        /**
         * The numeric task id is exposed as its string form, for example 42 becomes "42".
         */
        override val taskId: String
            get() = data.taskId.toString()
        override val isBrowseWithCallback: Boolean
            get() = data.isBrowseWithCallback
        override val browsingSeconds: Int
            get() = data.browsingSeconds
        override val extraParam: String
            get() = ""
        override val btnAction: String?
            get() = data.linkUrl
        override val fireFlyTaskInfo: String
            get() = data.fireFlyTaskInfo ?: ""

    }

    /**
     * TaskVo 适配器
     */
    private class TaskVoBrowseTaskInfo(val taskVo: TaskVo) : BrowseItem {
        override val sensorsData: String?
            get() = taskVo.sensorsData
        override val isEnabled: Boolean
            get() = true
        override val taskId: String
            get() = taskVo.taskId.toString()
        override val isBrowseWithCallback: Boolean
            get() = taskVo.taskType == 122
        override val browsingSeconds: Int
            get() = taskVo.browsingSeconds
        override val extraParam: String
            get() = ""
        override val btnAction: String?
            get() = taskVo.btnNdaction
        override val fireFlyTaskInfo: String
            get() = taskVo.fireFlyTaskInfo ?: ""

    }
}
