/*
 * Shows a one-time guide bubble over a view in the text viewer, inflated from a ViewStub the first
 * time it is needed. checkAndShowOnView checks preference flags, then finds the view's window
 * position off the main thread with a few retries. Back on Main, tryShowToast colours the bubble
 * and pins a baseline to that position. It then schedules hideToast after 10 s. Both coroutines
 * share scopeContext, so hideToast cancels whichever is still pending.
 */
package com.tormelin.bookread.text.readfile

import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.LEFT
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.lifecycle.coroutineScope
import com.tormelin.R
import com.tormelin.bookread.text.TextViewerActivity
import com.tormelin.databinding.WatchAdToastLayoutWrapperBinding
import com.tormelin.frame.activity.ActivityFinishGuard
import app.util.core.ConfigManager
import app.device.DeviceUtils2
import app.recycle.DrawableUtils
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import prefs.PreferenceHelper
import app.data.AppUtils

class WatchAdToastHolder(val activity: TextViewerActivity, val stubView: ViewStub) {

    /**
     * Set once tryShowToast passes its checks. It blocks any later show from this instance, even
     * after hideToast.
     */
    var toastShown = false
    var inflated = false
    /**
     * The first access to binding inflates the stub through inflateBinding, which also sets
     * inflated.
     */
    private val bindingLazy: Lazy<WatchAdToastLayoutWrapperBinding> = lazy {
        inflateBinding(
            this
        )
    }

    private val binding by bindingLazy

    private val lifecycleScope = activity.lifecycle.coroutineScope
    /**
     * SupervisorJob keeps a failure in one coroutine from cancelling the other.
     */
    private val scopeContext: CoroutineContext = SupervisorJob() + Dispatchers.Default

    /**
     * Both reads default to true, so the guide is on unless either flag is stored as false.
     */
    private var guideEnabled =
        // 开关使能
        PreferenceHelper.getDefault().getBoolean("HALF_SCREEN_GUIDE_PRE", true)
                // 尚未展示过
                && PreferenceHelper.get("setting")
            .getBoolean("HALF_SCREEN_GUIDE_PRE_HAS_SHOW", true)

    fun checkAndShowOnView(view: View) {
        if (ConfigManager.getInstance()
                .isWatchAdToastDebug()
        ) {
            // The debug config overrides the stored preferences.
            guideEnabled = true
        }
        if (!guideEnabled) return
        if (toastShown) return

        // Weak references keep the coroutine from holding the view or the holder alive while it
        // waits, for up to 3 × 800 ms = 2.4 s.
        val weakView = WeakReference(view)
        val weakThis = WeakReference(this)
        lifecycleScope.launch(scopeContext) {
            val view = weakView.get() ?: return@launch
            val position = intArrayOf(-1, -1)
            try {
                view.getLocationInWindow(position)
                var retryCount = 0
                // A negative y, such as the initial -1, means the view is not positioned yet, so
                // the loop retries.
                while (position[1] < 0 && retryCount < 3) {
                    delay(800)
                    view.getLocationInWindow(position)
                    retryCount++
                }
                // Example: on a screen 1080 px wide, a view at x = 900 with width 200 ends at 1100
                // > 1080, so no toast is shown.
                val displayMetrics = Resources.getSystem().displayMetrics
                val screenWidth = displayMetrics.widthPixels
                //超出冗余区域，不显示
                if (position[1] <= 0 || position[0] < 0 || position[0] + view.width > screenWidth) return@launch
            } catch (e: Exception) {
                // Any failure while measuring drops the toast without retrying.
                return@launch
            }
            withContext(Dispatchers.Main) {
                // The holder and the view are read again because either may have been collected
                // during the delays.
                val x = weakThis.get() ?: return@withContext
                val currentView = weakView.get() ?: return@withContext
                if (DeviceUtils2.isViewDestroyed(view)) return@withContext
                x.tryShowToast(currentView.width, position[0], position[1])
            }
        }
    }

    val isToastAttached: Boolean
        get() = inflated || stubView.parent != null

    fun hideToast() {
        // inflated is checked first so that reading binding here never inflates the stub.
        if (inflated && binding.root.parent != null) {
            scopeContext[Job]?.cancel()
            (binding.root.parent as ViewGroup).removeView(binding.root)
        }
    }


    private fun tryShowToast(width: Int, left: Int, top: Int) {
        if (!isToastAttached) return
        if (toastShown) return

        // Records the guide as shown, so later enabled checks that read this flag skip it.
        PreferenceHelper.getDefault()
            .putBoolean("HALF_SCREEN_GUIDE_PRE_HAS_SHOW", false)

        toastShown = true

        val activity = activity as? ActivityFinishGuard
        // Without an ActivityFinishGuard, canFinish counts as true and picks the translucent black
        // palette; otherwise an opaque dark grey is used.
        val canFinish = activity == null || activity.canFinish()
        binding.watchAdToastLayout.contentTv.setTextColor(Color.parseColor(if (canFinish) "#ffffff" else "#e6e6e6"))
        binding.watchAdToastLayout.contentTv.setBackground(
            DrawableUtils.createDrawable(
                this.activity, Color.parseColor(
                    if (canFinish) "#b3000000" else "#323232"
                ), 0, 0, AppUtils.dpToPxPlain(7f)
            )
        )
        binding.watchAdToastLayout.arrowDown.setImageDrawable(
            DrawableUtils.tintDrawableRes(
                this.activity, Color.parseColor(
                    if (canFinish) "#b3000000" else "#323232"
                ), R.drawable.icon_popup_arrow_down
            )
        )
        // baseLine takes the anchor's width and is offset from the parent's top-left by the
        // anchor's window x and y.
        binding.baseLine.layoutParams.width = width
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.root)
        constraintSet.connect(binding.baseLine.id, TOP, PARENT_ID, TOP, top)
        constraintSet.connect(binding.baseLine.id, LEFT, PARENT_ID, LEFT, left)
        constraintSet.applyTo(binding.root)

        // Hides the bubble after 10 s unless hideToast has already cancelled the scope.
        lifecycleScope.launch(scopeContext) {
            delay(10000)
            withContext(Dispatchers.Main) {
                // 消失
                hideToast()
            }
        }
    }

    companion object {
        private fun inflateBinding(holder: WatchAdToastHolder): WatchAdToastLayoutWrapperBinding {
            // Set before inflating so that isToastAttached stays true once the stub has left its
            // parent.
            holder.inflated = true
            return WatchAdToastLayoutWrapperBinding.bind(holder.stubView.inflate())
        }
    }
}
