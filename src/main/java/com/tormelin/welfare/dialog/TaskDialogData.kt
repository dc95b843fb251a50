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

    /** Seconds the prompt counts down before it closes by itself. */
    val time: Int
        get() = type

    /** The prompt's button text. */
    val content: String
        get() = btnText

    /** A prompt with a countdown closes by itself when it runs out. */
    val autoClose: Boolean
        get() = type > 0

    /** How many more times the prompt may be shown before its task; it is shown once. */
    var remainingTimes = 1

    /** Set while the prompt is on screen for the current try. */
    var shown = false

    /** The prompt may come back after a try when it is not showing already. */
    fun canShowAgain(): Boolean {
        return !shown
    }

    /**
     * This always returns true, whatever setEnabled was given. The flag set there is read only
     * through isEnabled2.
     */
    override fun isEnabled(): Boolean {
        return true
    }

    fun getSubtitle(): String? {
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
