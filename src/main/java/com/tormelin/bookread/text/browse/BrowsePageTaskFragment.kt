/*
 * Runs a browse task from a headless fragment and, when the user comes back to the app, decides
 * whether the task counts as done. show() builds the fragment with its item and listener and adds
 * it under one tag, replacing any earlier one. onCreate then dispatches the item's link through
 * ActionDispatcher. A browser link or a successful dispatch arms needsResultCheck, and
 * onPause/onResume measure the time away to choose between listener.onResult(true) and
 * listener.onBack. Both outcomes chosen in onResume end with dismiss() removing the fragment by
 * tag, and the callbacks reach the fragment only through weak references.
 */
package com.tormelin.bookread.text.browse

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.device.DeviceUtils2
import app.util.ActionDispatcher
import com.tormelin.ActivityUtils
import com.tormelin.welfare.WelfareActivity
import com.tormelin.welfare.WelfareHelper
import com.tormelin.zone.ndaction.NdActionHandler
import java.lang.ref.WeakReference

class BrowsePageTaskFragment : Fragment() {

    /**
     * Set only when the context resolves to a FragmentActivity; used as the dispatch host and for
     * removing the fragment.
     */
    private var hostActivity: FragmentActivity? = null
    private var data: BrowseItem? = null
    private var listener: BrowseTaskListener? = null
    /**
     * Armed by a browser link or a successful dispatch, and cleared once onResume or a cancel
     * consumes it, so each task is judged at most once.
     */
    private var needsResultCheck: Boolean = false
    /**
     * Stays zero until the first pause, which stops onResume from judging before the user has
     * left.
     */
    private var lastPauseTime: Long = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (ActivityUtils.findActivity(context) as? FragmentActivity)?.let {
            hostActivity = it
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation; after a restore the task is not dispatched again.
        if (savedInstanceState == null) {
            startTask()
            this.installDismissListener()
        }
    }

    private var dismissListener: DialogInterface.OnDismissListener? = null

    private fun installDismissListener() {
        val weakRef = WeakReference(this)
        dismissListener = WeakDismissListener(weakRef)
    }

    /**
     * Forwards a dialog dismissal to the fragment only while it is still reachable.
     */
    private class WeakDismissListener(
        private val fragmentRef: WeakReference<BrowsePageTaskFragment>
    ) : DialogInterface.OnDismissListener {
        override fun onDismiss(di: DialogInterface?) {
            fragmentRef.get()?.onDismissed()
        }
    }

    fun assignData(item: BrowseItem?) {
        this.data = item
    }

    private fun onDismissed() {
        dismissFragment()
    }

    private fun startTask() {
        // Without an item there is no link, so nothing is dispatched and no check is armed.
        val task = this.data ?: return
        val action = task.link
        if (WelfareHelper.isBrowserUrl(action)) {
            WelfareActivity.browseTaskOpen = true
            this.needsResultCheck = true
        }

        // Weak so a callback that outlives the fragment neither keeps it alive nor acts on it.
        val weakRef = WeakReference(this)
        val callback = WeakTaskCallback(weakRef)
        ActionDispatcher.handler.executeWithCallback(hostActivity, action, callback)
    }

    private class WeakTaskCallback(
        private val fragmentRef: WeakReference<BrowsePageTaskFragment>
    ) : NdActionHandler(0) {
        override fun onExecuteSuccess() {
            fragmentRef.get()?.markPending()
        }

        override fun onError(e: Throwable) {
            fragmentRef.get()?.handleFailure()
        }
    }

    fun markPending() {
        this.needsResultCheck = true
    }

    /**
     * A failed dispatch reports onBack but does not remove the fragment itself.
     */
    private fun handleFailure() {
        notifyBrowseCancelled()
    }

    override fun onPause() {
        super.onPause()
        lastPauseTime = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        this.data?.let { item ->
            val currentResumeTime = System.currentTimeMillis()
            val timeSpent = currentResumeTime - lastPauseTime
            // Needs a recorded pause, an armed check and more than 1000 ms away; shorter trips
            // leave the check armed.
            val backgroundedLongEnough = lastPauseTime > 0 && this.needsResultCheck && timeSpent > 1000
            if (backgroundedLongEnough) {
                this.needsResultCheck = false
                // Time away from the app decides whether the browse task counts as done; the
                // item's type holds the browse time in seconds
                if (timeSpent > item.type * 1000L) {
                    finishWithResult()
                } else {
                    notifyBrowseCancelled()
                    dismissFragment()
                }
            }
        }
    }

    fun finishTask() {
        finishWithResult()
    }

    /**
     * Reports success with the current item, then removes the fragment.
     */
    private fun finishWithResult() {
        this.listener?.onResult(true, this.data)
        dismissFragment()
    }

    private fun notifyBrowseCancelled() {
        // Cleared first so a later onResume cannot judge this task again.
        this.needsResultCheck = false
        this.listener?.onBack(activity)
    }

    private fun dismissFragment() {
        dismiss(hostActivity)
    }

    interface BrowseTaskListener {
        fun onResult(success: Boolean, data: BrowseItem?)
        fun onBack(f: FragmentActivity?)
    }

    companion object {

        const val TAG = "HalfBrowseTaskFragment"

        const val FRAGMENT_TAG = "browse_act_key"

        fun show(
            activityRef: FragmentActivity?,
            data: BrowseItem?,
            listener: BrowseTaskListener
        ) {
            val activity = activityRef ?: return
            
            if (DeviceUtils2.isActivityDestroyed(activity)) return

            val fragment = BrowsePageTaskFragment().apply {
                this.data = data
                this.listener = listener
            }

            val fm = activity.supportFragmentManager
            // Removing any previous fragment in the same transaction keeps a single task fragment
            // under this tag.
            val existingFragment = fm.findFragmentByTag(FRAGMENT_TAG)

            val tx = fm.beginTransaction().apply {
                existingFragment?.let { remove(it) }
                add(fragment, FRAGMENT_TAG)
            }
            // Commits even after the activity has saved its state, so a late show or dismiss does
            // not throw.
            tx.commitAllowingStateLoss()
        }

        fun showIfNotNull(
            activity: FragmentActivity?,
            data: BrowseItem?,
            listener: BrowseTaskListener
        ) {
            // A null item shows nothing; otherwise this behaves exactly like show.
            data ?: return
            show(activity, data, listener)
        }

        fun dismiss(activity: FragmentActivity?) {
            // Does nothing for a missing or destroyed activity, or when no fragment is under the
            // tag.
            if (activity == null || DeviceUtils2.isActivityDestroyed(activity)) return

            val fm = activity.supportFragmentManager
            val fragment = fm.findFragmentByTag(FRAGMENT_TAG) ?: return
            val tx = fm.beginTransaction()
            tx.remove(fragment)
            tx.commitAllowingStateLoss()
        }
    }
}
