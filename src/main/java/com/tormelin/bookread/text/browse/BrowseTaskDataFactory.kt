/*
 * Turns welfare task records and TaskVo records into BrowseItem objects through two private
 * adapters with the same shape. Each factory call returns a new wrapper that keeps a reference to
 * the given record, and each getter reads that record when it is called. Both adapters report
 * enabled, use the task id as the extra string, give an empty icon URL, and take the link from
 * each source's own link field.
 */
package com.tormelin.bookread.text.browse

import com.tormelin.netprotocol.data.TaskVo
import com.tormelin.welfare.WelfareTaskInfo

object BrowseTaskDataFactory {

    /**
     * 从福利系统转换为 BrowseItem
     */
    fun createFromWelfare(data: WelfareTaskInfo): BrowseItem {
        // A new wrapper per call, so two calls with the same record give two distinct items.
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
        override fun getTitle(): String? = data.sensorsData
        override fun isEnabled(): Boolean = true
        override fun getExtra(): String = data.taskId.toString()
        /**
         * Selected only for task type 122, for example 121 gives false; the TaskVo adapter applies
         * the same rule.
         */
        override fun isSelected(): Boolean = data.taskType == 122
        override fun getType(): Int = data.browsingSeconds
        /**
         * Always empty, unlike the dialog data types, which return the DTO's extraParam.
         */
        override fun getIconUrl(): String = ""
        override fun getLink(): String? = data.linkUrl
        override fun getDescription(): String = data.fireFlyTaskInfo ?: ""

    }

    /**
     * TaskVo 适配器
     */
    private class TaskVoBrowseTaskInfo(val taskVo: TaskVo) : BrowseItem {
        override fun getTitle(): String? = taskVo.sensorsData
        override fun isEnabled(): Boolean = true
        override fun getExtra(): String = taskVo.taskId.toString()
        override fun isSelected(): Boolean = taskVo.taskType == 122
        override fun getType(): Int = taskVo.browsingSeconds
        override fun getIconUrl(): String = ""
        /**
         * TaskVo has no linkUrl here, so the button action string serves as the link.
         */
        override fun getLink(): String? = taskVo.btnNdaction
        override fun getDescription(): String = taskVo.fireFlyTaskInfo ?: ""

    }
}
