/*
 * Shows an undimmed half-screen dialog for watching an ad on a chapter, and its methods forward to
 * the view holder. Closing it dismisses it, then asks RechargeUnlockDataHelper for a recharge
 * popup of type 0 for the same chapter.
 */
package com.tormelin.bookread.text.advertise

import android.app.Dialog
import android.os.Bundle
import app.device.DeviceUtils2
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder

class WatchAdvertiseFreeChapterDialog :
    BaseDialogFragmentWithViewHolder<WatchAdPopupData, WatchAdvertiseFreeChapterDialogViewHolder>() {

    fun canUnlock(chapterInfo: BookChapterInfo?): Boolean {
       // False when there is no view holder or it holds a different chapter.
       return viewHolder?.isSameChapter(chapterInfo)?:false
    }

    fun updateState(type: Int) {
        viewHolder?.setClipLevel(type)
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    fun exposeContent() {
        viewHolder?.expose()
    }

    override fun onClose() {
        dismissAllowingStateLoss()
        val activity = activity
        // The follow-up popup request is made only from a live activity.
        if (DeviceUtils2.isActivityDestroyed(activity)) return

        activity ?: return
        // A missing view holder or chapter passes null, and loadDialogDialog then returns without
        // a request.
        RechargeUnlockDataHelper.loadDialogDialog(activity, viewHolder?.getChapterInfo(), 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getDimAmount leaves the reader page undimmed behind the dialog.
    }

    override fun getDimAmount(): Float {
        return 0f
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        applyCancelOnOutside(dialog, false)
        return dialog
    }


}
