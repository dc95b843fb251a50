/*
 * Shows a DialogFragment on an activity in two ways: a creator builds it, or a fragment the caller
 * supplies is prepared by an updater, and both paths end in posShow. Each path resolves a
 * FragmentActivity, using the current child where the activity is a group, and shows a waiting
 * indicator. It then does the work in a coroutine on the main dispatcher, launched from the
 * activity's lifecycle scope. Activities are held through weak references across every deferred
 * step, so each step reads and checks them again. A shared, synchronized list of life callbacks is
 * notified through notifyShow and notifyDismiss.
 */
package com.tormelin.frame.dialogfragment

import android.app.Activity
import android.app.ActivityGroup
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope
import app.device.ActivityRunner
import app.device.DeviceUtils2
import app.util.ActivityUtils
import app.util.core.ErrorLogger
import analytics.CrashReporter
import com.tormelin.frame.activity.AbsActivityGroup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class DialogFragmentHelper {
    /**
     * create may return null; posShow then shows nothing and only hides the waiting indicator.
     */
    interface DialogFragmentCreator {
        fun create(activity: FragmentActivity?): DialogFragment?
    }

    /**
     * update is called on the main dispatcher with an activity that is still reachable and not
     * destroyed, before that same fragment is passed to posShow.
     */
    interface DialogFragmentUpdater<T : BaseDialogFragment> {
        fun update(activity: FragmentActivity, updateFragment: T)
    }

    interface DialogFragmentLifeCallBack {
        fun onShow(fragment: BaseDialogFragment?)

        fun onDismiss(fragment: BaseDialogFragment?)
    }

    companion object {
        /**
         * Shared by every caller in the process; each add, remove and notify synchronizes on this
         * list itself.
         */
        private val lifeCallBacks: ArrayList<DialogFragmentLifeCallBack> =
            ArrayList<DialogFragmentLifeCallBack>()

        @JvmStatic
        @MainThread
        fun showDialog(
            activity: Activity?,
            creator: DialogFragmentCreator?,
            tag: String
        ) {
            // A null activity does nothing, and any exception from the synchronous part of the
            // show is logged and reported instead of thrown to the caller.
            if (activity == null) return

            try {
                showDialogWithRetry(activity, creator, tag, 0)
            } catch (e: Exception) {
                ErrorLogger.logError(e)
                CrashReporter.report(e)
            }
        }

        @JvmStatic
        @MainThread
        fun show(activity: Activity?, creator: DialogFragmentCreator?, tag: String) =
            showDialog(activity, creator, tag)

        @JvmStatic
        @MainThread
        fun showFragment(activity: Activity?, creator: DialogFragmentCreator?, tag: String) =
            showDialog(activity, creator, tag)

        @JvmStatic
        @MainThread
        fun <T : BaseDialogFragment> show(
            activity: Activity?,
            fragment: T?,
            updater: DialogFragmentUpdater<T>?,
            tag: String
        ) = showDialogFragment(activity, fragment, updater, tag)

        @JvmStatic
        @MainThread
        private fun showDialogWithRetry(
            activity: Activity?,
            creator: DialogFragmentCreator?,
            tag: String?,
            retryCount: Int
        ) {
            var activity = activity
            // When the group has no current child yet, the whole call is tried again after 1000
            // ms. Calls with retryCount 0, 1 and 2 each schedule one retry, and the call at 3
            // returns without scheduling, so there are at most four attempts over about three
            // seconds before it gives up without any message.
            if (activity is ActivityGroup) { // 处理ActivityGroup的情况
                val subActivity = activity.currentActivity
                if (subActivity == null) {
                    if (retryCount < 3) {
                        // The pending retry holds the group only weakly; if it has been collected
                        // by then, the retry does nothing.
                        val activityWeakReference = WeakReference(
                            activity
                        )
                        ActivityRunner.runDelayed(
                            activity,
                            {
                                val currentActivity = activityWeakReference.get()
                                if (currentActivity != null) {
                                    try {
                                        showDialogWithRetry(
                                            currentActivity,
                                            creator,
                                            tag,
                                            retryCount + 1
                                        )
                                    } catch (e: Exception) {
                                        ErrorLogger.logError(e)
                                        CrashReporter.report(e)
                                    }
                                }
                            }, 1000
                        )
                    }
                    return
                } else {
                    activity = subActivity
                }
            }

            // Activities that resolve to no FragmentActivity are ignored without any message.
            val fragmentActivity = getFragmentActivity(activity) ?: return

            createAndShow(fragmentActivity, creator, tag)
        }

        @JvmStatic
        @MainThread
        private fun createAndShow(
            fragmentActivity: FragmentActivity,
            creator: DialogFragmentCreator?,
            tag: String?
        ) {
            // Without a creator nothing happens, not even the waiting indicator.
            if (creator == null) return

            // This indicator is hidden by posShow on success, or by the catch block below when
            // creation throws.
            ActivityUtils.showWaiting3(fragmentActivity)

            val activityWeakReference = WeakReference(
                fragmentActivity
            )
            val parentJob = SupervisorJob()
            fragmentActivity.lifecycle.coroutineScope.launch(parentJob + Dispatchers.Main) {
                try {
                    // If the activity is already unreachable when the coroutine runs, the fragment
                    // is never created.
                    val currentActivity0 = activityWeakReference.get() ?: return@launch
                    val fragment = creator.create(currentActivity0)

                    // The reference is read again after create, so posShow only receives an
                    // activity still reachable at that point.
                    val currentActivity = activityWeakReference.get() ?: return@launch
                    posShow(currentActivity, fragment, tag)
                } catch (e: Throwable) {
                    ErrorLogger.logError(e)
                    CrashReporter.report(e)

                    // Throwable is caught, so an error from create still logs, reports and hides
                    // the indicator.
                    ActivityRunner.runOnUiThread(activityWeakReference.get()) {
                        ActivityUtils.hideWaitingDialog(activityWeakReference.get())
                    }
                }
            }
        }

        private fun getFragmentActivity(activity: Activity?): FragmentActivity? {
            var result = activity as? FragmentActivity

            // An AbsActivityGroup whose current child is a FragmentActivity yields that child;
            // otherwise the activity itself is used if it is a FragmentActivity, and null is
            // returned if not.
            if (activity is AbsActivityGroup) {
                val acticity = activity.currentActivity
                if (acticity is FragmentActivity) {
                    result = acticity
                }
            }
            return result
        }

        @JvmStatic
        @AnyThread
        private fun posShow(
            fragmentActivity: FragmentActivity,
            fragment: DialogFragment?,
            tag: String?
        ) {
            // Checked here before launching and again inside the coroutine, because the activity
            // can be destroyed in between.
            if (DeviceUtils2.isActivityDestroyed(fragmentActivity)) return

            val activityWeakReference = WeakReference(
                fragmentActivity
            )
            val parentJob = SupervisorJob()
            // This block is dispatched on Main. Each step rechecks whether the activity is
            // alive and whether the FragmentManager is destroyed, because either can change
            // between launch and run.
            fragmentActivity.lifecycle.coroutineScope.launch(parentJob + Dispatchers.Main) {
                val localFragmentActivity =
                    activityWeakReference.get() ?: return@launch
                if (DeviceUtils2.isActivityDestroyed(localFragmentActivity)) return@launch
                val fragmentManager = localFragmentActivity.supportFragmentManager ?: return@launch
                if (fragmentManager.isDestroyed) return@launch

                // With a null fragment this block is skipped and only the waiting indicator is
                // hidden.
                if (fragment != null) {
                    // 先移除同 tag 的旧弹窗
                    val dialogF = fragmentManager.findFragmentByTag(tag)
                    // A failed removal is only logged; the new fragment is still shown.
                    if (null != dialogF) {
                        try {
                            val transaction =
                                fragmentManager.beginTransaction()
                            transaction.remove(dialogF)
                            transaction.commit()
                        } catch (e: Throwable) {
                            ErrorLogger.logError(e)
                        }
                    }

                    BaseDialogFragment.showFragmentSafely(
                        fragmentManager,
                        fragment,
                        tag
                    )
                }
                // Runs whether or not a fragment was shown, closing the indicator opened by
                // createAndShow or updateAndShow.
                ActivityUtils.hideWaitingDialog(localFragmentActivity)
            }
        }

        @JvmStatic
        fun notifyShow(fragment: BaseDialogFragment?) {
            // Callbacks run while the lock is held. Every add, remove and notify synchronizes on
            // the same list, and notify iterates over a copy, so a callback may add or remove one.
            synchronized(lifeCallBacks) {
                for (callBack in ArrayList(lifeCallBacks)) {
                    callBack.onShow(fragment)
                }
            }
        }

        @JvmStatic
        fun notifyDismiss(fragment: BaseDialogFragment?) {
            synchronized(lifeCallBacks) {
                for (callBack in ArrayList(lifeCallBacks)) {
                    callBack.onDismiss(fragment)
                }
            }
        }

        @JvmStatic
        fun addLifeCallBack(dialogFragmentLifeCallBack: DialogFragmentLifeCallBack) {
            synchronized(lifeCallBacks) {
                // Duplicates are detected with equals, so a callback added twice is notified once
                // and a single remove unregisters it.
                if (!lifeCallBacks.contains(dialogFragmentLifeCallBack)) lifeCallBacks.add(dialogFragmentLifeCallBack)
            }
        }

        @JvmStatic
        fun removeLifeCallBack(dialogFragmentLifeCallBack: DialogFragmentLifeCallBack) {
            synchronized(lifeCallBacks) {
                // Removing a callback that was never added changes nothing.
                lifeCallBacks.remove(dialogFragmentLifeCallBack)
            }
        }

        @JvmStatic
        @MainThread
        fun <T : BaseDialogFragment> showDialogFragment(
            activity: Activity?,
            fragment: T?,
            updater: DialogFragmentUpdater<T>?,
            tag: String
        ) {
            // Unlike showDialog, there is no ActivityGroup retry and no try/catch around this
            // path; the activity is resolved only through getFragmentActivity.
            val fragmentActivity = getFragmentActivity(activity) ?: return

            updateAndShow(fragmentActivity, fragment, updater, tag)
        }

        @JvmStatic
        @MainThread
        private fun <T : BaseDialogFragment> updateAndShow(
            fragmentActivity: FragmentActivity,
            fragment: T?,
            updater: DialogFragmentUpdater<T>?,
            tag: String?
        ) {
            // Both fragment and updater must be non-null, otherwise it returns before the waiting
            // indicator is shown.
            if (fragment == null) return
            if (updater == null) return

            val activityWeakReference = WeakReference(
                fragmentActivity
            )
            ActivityUtils.showWaiting3(fragmentActivity)
            val parentJob = SupervisorJob()
            fragmentActivity.lifecycle.coroutineScope.launch(parentJob + Dispatchers.Main) {
                try {
                    val finalActivity = activityWeakReference.get() ?: return@launch
                    // The activity is checked for destruction before update, so the updater is
                    // never handed a destroyed activity.
                    if (DeviceUtils2.isActivityDestroyed(finalActivity)) return@launch

                    updater.update(finalActivity, fragment)
                    // Read again after update, so posShow receives only an activity still
                    // reachable once preparation is done.
                    val currentActivity = activityWeakReference.get() ?: return@launch
                    posShow(currentActivity, fragment, tag)
                } catch (e: Exception) {
                    // A failure in update is logged and reported, and the indicator is hidden on
                    // the UI thread if the activity is still reachable.
                    ErrorLogger.logError(e)
                    CrashReporter.report(e)

                    ActivityRunner.runOnUiThread(
                        activityWeakReference.get()
                    ) {
                        ActivityUtils.hideWaitingDialog(
                            activityWeakReference.get()
                        )
                    }
                }
            }
        }

        private const val TAG = "DialogFragmentHelper"
    }
}
