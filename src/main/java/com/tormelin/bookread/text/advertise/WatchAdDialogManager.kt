/*
 * Decides whether the watch-ad unlock dialog may appear, and keeps one instance of it, found by
 * dialogTag in the activity's fragment manager, in step with fresh ad data. refreshDialog is the
 * data-driven entry point: it checks a preference flag and canShowWatchDialog, converts the DTO to
 * popup data and hands off to showWatchDialog. showWatchDialog then dismisses, updates in place or
 * creates the dialog, building new ones through WatchAdDialogCreator.
 */
package com.tormelin.bookread.text.advertise

import android.app.Activity
import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.frame.dialogfragment.BaseDialogFragment
import com.tormelin.frame.dialogfragment.DialogFragmentHelper
import com.tormelin.netprotocol.data.AdmobAdDto20018
import prefs.PreferenceHelper

object WatchAdDialogManager {
    /**
     * Every lookup and show reads the current value, so changing it while a dialog is shown leaves
     * that dialog unfound.
     */
    var dialogTag: String = "WATCH_AD_DIALOG"

    /**
     * True only when the display type qualifies, awardType is 1 and watches remain; for example,
     * currentWatchNum 3 with maxWatchNum 3 returns false.
     */
    fun canShowWatchDialog(dto: AdmobAdDto20018?): Boolean {
        dto ?: return false
        val watchedAll = dto.currentWatchNum >= dto.maxWatchNum
        val typeOk = dto.showType == 1 || dto.isBrowseTask()
        val rewardsOk = dto.awardType == 1
        return typeOk && rewardsOk && !watchedAll
    }

    fun showWatchDialog(
        activity: Activity?,
        popup: WatchAdPopupData?,
        showToUser: Boolean,
        chapter: BookChapterInfo?,
        onDismissListener: DialogInterface.OnDismissListener? = null
    ) {
        val fm = (activity as? FragmentActivity)?.supportFragmentManager ?: return
        val dialog = fm.findFragmentByTag(dialogTag)
        // A null popup means there is nothing to show, so any existing dialog is dismissed.
        if (popup == null) {
            (dialog as? BaseDialogFragment)?.dismissAllowingStateLoss()
            return
        }
        // A visible dialog is refreshed in place and never replaced. If it cannot unlock this
        // chapter, the call ends with no change.
        if (dialog != null && dialog.isVisible) {
            (dialog as? WatchAdvertiseFreeChapterDialog)?.takeIf { it.canUnlock(chapter) }?.apply {
                viewHolder?.updateData(popup)
                exposeContent()
            }
            return
        }
        // Only a missing or hidden dialog reaches this point.
        if (showToUser) {
            DialogFragmentHelper.showDialog(
                activity, WatchAdDialogCreator(chapter, popup, onDismissListener), dialogTag
            )
        }
    }

    fun refreshDialog(activity: Activity?, dto: AdmobAdDto20018?, showToUser: Boolean, chapter: BookChapterInfo?) {
        val preferences = PreferenceHelper.getPreferences()
        // Stops when the stored flag is false; a missing key counts as true.
        if (!preferences.getBoolean("HALF_SCREEN_GUIDE_ING", true)) {
            return
        }
        val fm = (activity as? FragmentActivity)?.supportFragmentManager ?: return
        // A null chapter returns before the dismiss check, leaving any shown dialog open.
        chapter ?: return
        val dialog = fm.findFragmentByTag(dialogTag)
        if (!canShowWatchDialog(dto)) {
            (dialog as? BaseDialogFragment)?.dismissAllowingStateLoss()
            return
        }
        // The value is already non-null here because canShowWatchDialog rejects null; this line
        // only narrows the type.
        dto ?: return
        // fromAdmobDto returns null for show types other than 1, 3 and 5, and showWatchDialog
        // treats null as a request to dismiss.
        showWatchDialog(activity, WatchAdPopupData.PopupDataFactory.fromAdmobDto(dto), showToUser, chapter)
    }

    fun updateDialogState(activity: Activity?, state: Int) {
        val fm = (activity as? FragmentActivity)?.supportFragmentManager ?: return
        val dialog = fm.findFragmentByTag(dialogTag)
        if (dialog != null && dialog.isVisible) {
            (dialog as? WatchAdvertiseFreeChapterDialog)?.updateState(state)
        }
    }

    class WatchAdDialogCreator(
        private val chapter: BookChapterInfo?,
        private val popup: WatchAdPopupData?,
        private val listener: DialogInterface.OnDismissListener?
    ) : DialogFragmentHelper.DialogFragmentCreator {

        /**
         * Builds a fresh view holder for each creation. The optional DialogInterface listener is
         * wrapped as the fragment's DismissListener and receives the fragment's dialog.
         */
        override fun create(activity: FragmentActivity?): DialogFragment? {
            activity ?: return null
            val createViewHolder = WatchAdvertiseFreeChapterDialogViewHolder(activity)
            createViewHolder.setChapterInfo(chapter)
            createViewHolder.updateData(popup)
            return WatchAdvertiseFreeChapterDialog().apply {
                viewHolder = createViewHolder
                listener?.let { l ->
                    dismissListener = BaseDialogFragment.DismissListener {
                        l.onDismiss(it.dialog)
                    }
                }
            }
        }

    }

}
