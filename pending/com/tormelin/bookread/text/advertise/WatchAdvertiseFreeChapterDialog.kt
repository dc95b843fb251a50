package com.tormelin.bookread.text.advertise

import android.app.Dialog
import android.os.Bundle
import app.device.DeviceUtils2
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder

class WatchAdvertiseFreeChapterDialog :
    BaseDialogFragmentWithViewHolder<WatchAdPopupData, WatchAdvertiseFreeChapterDialogViewHolder>() {

    fun canUnlock(chapterInfo: BookChapterInfo?): Boolean {
       return viewHolder?.canUnlock(chapterInfo)?:false
    }

    fun updateState(type: Int) {
        viewHolder?.updateState(type)
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    fun exposeContent() {
        viewHolder?.expose()
    }

    /**
     * Dismisses first, then requests the recharge-unlock offer for the same chapter with type 0,
     * unless the activity is already destroyed.
     */
    override fun onClose() {
        dismissAllowingStateLoss()
        val activity = activity
        if (DeviceUtils2.isActivityDestroyed(activity)) return

        activity ?: return
        RechargeUnlockDataHelper.loadDialogDialog(activity, viewHolder?.chapterInfo, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set after super.onCreate so the reader page stays undimmed behind the dialog.
        hasDimBehind = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        applyDialogWindow(dialog, false)
        return dialog
    }


}
