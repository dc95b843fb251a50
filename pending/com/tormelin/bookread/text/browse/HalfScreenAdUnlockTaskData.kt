package com.tormelin.bookread.text.browse

import com.tormelin.netprotocol.data.HalfScreenAdUnlockActVo
import com.tormelin.welfare.dialog.TaskDialogData

/**
 * Adapts a half-screen ad unlock activity to the task dialog, using its guide seconds and browsing
 * text.
 */
class HalfScreenAdUnlockTaskData(val data: HalfScreenAdUnlockActVo) :
    TaskDialogData(data.guideSeconds, data.browsingText) {

    override val sensorsData: String?
        get() = data.sensorsData

    /**
     * A popType of 5 marks browsing that reports back through a callback.
     */
    override val isBrowseWithCallback: Boolean get() = data.popType == 5

    override val browsingSeconds: Int
        get() = data.browsingSeconds

    override val extraParam: String?
        get() = data.extraParam

    override val btnAction: String?
        get() = data.btnNdaction

    /**
     * A null task info becomes an empty string.
     */
    override val fireFlyTaskInfo: String
        get() = data.fireFlyTaskInfo ?: ""
}
