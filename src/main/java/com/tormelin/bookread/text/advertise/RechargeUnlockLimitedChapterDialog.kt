/*
 * Shows a half-screen recharge-unlock popup for a chapter, leaving the page behind it undimmed and
 * ignoring taps outside it. The companion showDialog looks up any existing instance by tag. With
 * no popup data it dismisses that instance. Otherwise it has DialogFragmentHelper create a new
 * dialog whose view holder is already filled with the chapter and popup data.
 */
package com.tormelin.bookread.text.advertise

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.tormelin.bookread.text.readfile.BookChapterInfo
import com.tormelin.frame.dialogfragment.BaseDialogFragment
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder
import com.tormelin.frame.dialogfragment.DialogFragmentHelper
import com.tormelin.netprotocol.data.HalfScreenExtraAdPopVo

class RechargeUnlockLimitedChapterDialog :
    BaseDialogFragmentWithViewHolder<HalfScreenExtraAdPopVo, RechargeUnlockDialogViewHolder>() {

    override fun isFullScreen(): Boolean {
        return false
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

    companion object {

        /**
         * Does nothing without chapter info or when the activity is not a FragmentActivity, which
         * includes a null activity.
         */
        fun showDialog(act: Activity?, vo: HalfScreenExtraAdPopVo?, bookInfo: BookChapterInfo?) {
            bookInfo ?: return
            if (act !is FragmentActivity) return

            val dialogFragment =  act.supportFragmentManager.findFragmentByTag(getTag()) as? BaseDialogFragment

            // dismissAllowingStateLoss avoids failing when the activity has already saved its
            // state.
            if (vo == null) {
                dialogFragment?.dismissAllowingStateLoss()
                return
            }

            DialogFragmentHelper.showDialog(act, object :
                DialogFragmentHelper.DialogFragmentCreator {
                override fun create(activity: FragmentActivity?): DialogFragment? {
                    activity ?: return null
                    // The view holder is filled before the fragment is built, so the dialog has
                    // its data as soon as it is created.
                    val viewHolder = RechargeUnlockDialogViewHolder(activity).also {
                        it.setChapterInfo(bookInfo)
                        it.updateData(vo)
                    }

                    return RechargeUnlockLimitedChapterDialog().apply {
                        this.viewHolder = viewHolder
                    }
                }
            }, getTag())

        }

        /**
         * Used by both the lookup above and DialogFragmentHelper.showDialog, so both refer to the
         * same fragment.
         */
        fun getTag() = "RECHARGE_UNLOCK_DIALOG"
    }
}
