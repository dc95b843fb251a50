package com.tormelin.welfare.dialog

import com.tormelin.bookread.text.browse.AdmobAdTaskData
import com.tormelin.bookread.text.browse.BrowseItem
import com.tormelin.bookread.text.browse.HalfScreenAdUnlockTaskData
import com.tormelin.bookread.text.browse.TaskVoDialogData
import com.tormelin.bookread.text.browse.WelfareBrowseDialogData
import com.tormelin.netprotocol.data.AdmobAdDto20018
import com.tormelin.netprotocol.data.HalfScreenAdUnlockActVo
import com.tormelin.netprotocol.data.TaskVo
import com.tormelin.welfare.WelfareTaskInfo

/**
 * type and btnText are fixed at construction and are read back through getType2 and getBtnText.
 */
abstract class TaskDialogData(private val type: Int, private val btnText: String) :
    BrowseItem {

    private var enabled = true

    /**
     * This always returns true, whatever setEnabled was given. The flag set there is read only
     * through isEnabled2.
     */
    override fun isEnabled(): Boolean {
        return true
    }

    override fun getSubtitle(): String? {
        return null
    }

    override fun getIconUrl(): String? {
        return null
    }

    override fun getDescription(): String {
        return ""
    }

    fun getBtnText(): String {
        return btnText
    }

    /**
     * 是否可做
     * */
    fun isEnabled2(): Boolean {
        return enabled
    }

    fun getType2(): Int {
        return type
    }

    fun setEnabled(c: Boolean) {
        enabled = c
    }

    companion object {

        /**
         * setEnabled is not called here, so Admob tasks keep the default enabled = true.
         */
        fun createAdmobTask(data: AdmobAdDto20018): TaskDialogData {
            return AdmobAdTaskData(data)
        }

        /**
         * 半屏广告
         * */
        fun createHalfScreenTask(adUnlockAct: HalfScreenAdUnlockActVo, enabled: Boolean = true): TaskDialogData {
            return HalfScreenAdUnlockTaskData(adUnlockAct).apply {
                setEnabled(enabled)
            }
        }

        fun createTaskItem(taskVo: TaskVo, enabled: Boolean = true): TaskDialogData {
            return TaskVoDialogData(taskVo).also {
                it.setEnabled(enabled)
            }
        }

        fun createBrowseTask(browseTaskData: WelfareTaskInfo, enabled: Boolean = true): TaskDialogData {
            return WelfareBrowseDialogData(browseTaskData).apply {
                setEnabled(enabled)
            }
        }
    }
}
