/*
 * Shows a tip dialog before a browse task page and offers it again while the task has tries left.
 * Launcher.show wraps the caller's adapter in a TaskAdapter, and showSafely shows the dialog
 * through DialogFactory. When the dialog is dismissed, BrowsePageTaskFragment opens with that
 * adapter as its listener. On back, or on a failed result, TaskAdapter clears the data's shown
 * flag and runs showSafely again while canShowAgain holds and remainingTimes is above zero.
 * Otherwise it passes the event on to the wrapped adapter.
 */
package com.tormelin.welfare.dialog

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.device.DeviceUtils2
import com.tormelin.bookread.text.browse.BrowseItem
import com.tormelin.bookread.text.browse.BrowsePageTaskFragment
import com.tormelin.bookread.text.browse.DefaultBrowserTaskAdapter
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder
import com.tormelin.frame.dialogfragment.DialogFragmentHelper
import java.lang.ref.WeakReference

class BrowseThirdPageTipDialog :
    BaseDialogFragmentWithViewHolder<TaskDialogData, BrowseThirdPageTipDialogHolder>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        widthRatio = 0.91f
        cancelable = false
        // Touching outside the dialog never dismisses it, because isOutsideTouchEnabled always
        // returns false.
        setCancelOnTouchOutside(isOutsideTouchEnabled())
    }

    fun isOutsideTouchEnabled(): Boolean {
        return false
    }

    private class DialogFactory(
        private val callback: BrowseThirdPageTipDialogHolder.DismissCallback,
        private val taskData: TaskDialogData?
    ) : DialogFragmentHelper.DialogFragmentCreator {
        /**
         * Called by DialogFragmentHelper; with no activity, no dialog is made. The holder gets the
         * fragment, the dismiss callback and the data before the fragment is shown.
         */
        override fun create(activity: FragmentActivity?): DialogFragment? {
            if (activity == null) {
                return null
            }
            return BrowseThirdPageTipDialog().apply {
                viewHolder = BrowseThirdPageTipDialogHolder(activity, this, callback).apply {
                    updateData(taskData)
                }
            }
        }
    }

    private class TaskAdapter(
        private val hostActivity: FragmentActivity,
        private val taskData: TaskDialogData,
        private val nextAdapter: DefaultBrowserTaskAdapter?
    ) : DefaultBrowserTaskAdapter(hostActivity) {

        override fun onBack(activity: FragmentActivity?) {
            // For example, with remainingTimes at 2 and canShowAgain true, the tip shows again
            // with this same adapter as the listener, so the loop repeats until one of the
            // conditions fails.
            val shouldShow =
                taskData.canShowAgain() && taskData.remainingTimes > 0

            if (shouldShow) {
                taskData.shown = false
                Launcher.showSafely(hostActivity, taskData, this)
            } else {
                nextAdapter?.onBack(activity)
            }
        }

        override fun onResultHandled(success: Boolean, data: BrowseItem?) {
            // A successful result always goes straight to the wrapped adapter; only a failed
            // result can bring the tip back.
            val shouldShow =
                !success && taskData.canShowAgain() && taskData.remainingTimes > 0

            if (shouldShow) {
                taskData.shown = false
                Launcher.showSafely(hostActivity, taskData, this)
            } else {
                nextAdapter?.onResultHandled(success, data)
            }
        }
    }

    companion object Launcher {

        /**
         * Used as the fragment tag when the dialog is shown through DialogFragmentHelper.
         */
        val TAG: String = javaClass.simpleName

        fun show(
            activity: FragmentActivity,
            data: TaskDialogData?,
            adapter: DefaultBrowserTaskAdapter?
        ) {
            data ?: return
            showSafely(activity, data, TaskAdapter(activity, data, adapter))
        }

        private fun showSafely(
            activity: FragmentActivity,
            data: TaskDialogData?,
            listener: BrowsePageTaskFragment.BrowseTaskListener?
        ) {
            data ?: return

            // The dismiss callback may run after the activity is gone, so only a weak reference is
            // kept, and a destroyed activity ends the chain.
            val reference = WeakReference(activity)

            showIfNeeded(activity, data) {
                val host = reference.get()
                if (DeviceUtils2.isActivityDestroyed(host)) {
                    return@showIfNeeded
                }

                // Without a listener, the lambda returns before the browse page opens.
                BrowsePageTaskFragment.show(
                    host,
                    data,
                    listener ?: return@showIfNeeded,
                )
            }
        }

        fun showIfNeeded(
            activity: Activity,
            data: TaskDialogData?,
            callback: BrowseThirdPageTipDialogHolder.DismissCallback
        ) {
            // 没有剩余次数时不弹窗，直接继续
            if ((data?.remainingTimes ?: 0) <= 0) {
                callback.onDismiss()
                return
            }

            DialogFragmentHelper.show(
                activity,
                DialogFactory(callback, data),
                TAG
            )
        }
    }
}
