/*
 * Shows a recharge popup as a dialog fragment that cannot be cancelled. Its view holder is a
 * RechargeDialog filled with one RechargeItem.
 */
package com.tormelin.recharge

import androidx.fragment.app.FragmentActivity
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder
import com.tormelin.frame.dialogfragment.DialogFragmentHelper
import recharge.popup.RechargeActionListener

class RechargePopDialog : BaseDialogFragmentWithViewHolder<RechargeItem, RechargeDialog>() {

    companion object {
        const val TAG = "RechargePopDialog"

        /**
         * Registers the dialog with DialogFragmentHelper under TAG and returns it. Inside the
         * updater, a RechargeDialog is built from the activity the helper passes in, together with
         * position and listener. The item, which may be null, is loaded through updateData before
         * the RechargeDialog is assigned as viewHolder.
         */
        fun show(
            appCompatActivity: FragmentActivity,
            item: RechargeItem?,
            position: String,
            listener: RechargeActionListener?
        ): RechargePopDialog {
            val dialog = RechargePopDialog()
            dialog.cancelable = false
            // Clears the androidx DialogFragment cancelable flag as well as the base-class field
            // set on the line above.
            dialog.setCancelable(false)
            DialogFragmentHelper.showDialogFragment(
                appCompatActivity,
                dialog,
                object : DialogFragmentHelper.DialogFragmentUpdater<RechargePopDialog> {
                    override fun update(
                        activity: FragmentActivity,
                        dialogFragment: RechargePopDialog
                    ) {
                        val view = RechargeDialog(
                            activity,
                            position,
                            listener
                        ).also {
                            it.updateData(item)
                        }
                        dialogFragment.viewHolder = view
                    }
                },
                TAG
            )
            return dialog
        }
    }

    /**
     * The init block clears cancelable and cancelOnTouchOutside for every instance, not only those built
     * through show.
     */
    init {
        cancelable = false
        cancelOnTouchOutside = false
    }

    fun isDimBehind(): Boolean {
        return true
    }

    fun getHeightRatio(): Float {
        return .85f
    }
}
