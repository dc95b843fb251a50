/*
 * Builds a tip dialog whose card, button and text colours depend on the day/night setting, then
 * fills its button and content text from TaskDialogData on a background coroutine. setupView
 * styles and wires the views and stores the binding, and bindData2 returns early until that
 * binding exists, so setupView must run first. When autoClose is set, a once-per-second countdown
 * rewrites the content text and then dismisses the dialog; otherwise fixed text is shown. The job
 * field is shared state: it is cancelled by a new bind, by the button and by onDestroy.
 */
package com.tormelin.welfare.dialog

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.WorkerThread
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.tormelin.R
import com.tormelin.common.view.TextViewHelper
import com.tormelin.databinding.LayoutDialogThirdPageTipLayoutBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.viewholder.CloseableItemHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.FormatUtils
import app.util.ResourceExtractor
import app.util.SpanUtils
import analytics.TrackingConstants
import analytics.EventTracker
import app.device.DeviceUtils2
import app.device.ActivityRunner
import app.recycle.DrawableUtils
import com.tormelin.setting.ReadSettings

class BrowseThirdPageTipDialogHolder(
    val activity: FragmentActivity,
    private val baseDialog: DialogFragment,
    val callback: DismissCallback
) : CloseableItemHolder<TaskDialogData>(activity, R.layout.layout_dialog_third_page_tip_layout) {

    /**
     * Taken from the dialog fragment, so coroutines launched here are tied to the dialog's
     * lifecycle.
     */
    val lifecycleScope: LifecycleCoroutineScope = baseDialog.lifecycleScope
    /**
     * The single running bind coroutine; bindData2 cancels the old one before storing a new one.
     */
    var job: Job? = null

    /**
     * Null until setupView runs; bindData2 and updateCountText return early while it is null.
     */
    var binding: LayoutDialogThirdPageTipLayoutBinding? = null

    /**
     * Read from settings on every access, so each check reflects the current setting rather than a
     * cached one.
     */
    private val isDayMode: Boolean
        get() = ReadSettings.getInstance().isDayMode()

    override fun setupView(rootView: View) {
        LayoutDialogThirdPageTipLayoutBinding.bind(rootView).apply {
            bgHighLight.visibility = if (isDayMode) View.VISIBLE else View.GONE
            if (isDayMode) {
                bgHighLight.setImageResource(R.drawable.bg_light_third_browse_tip)
            }
            // 20dp in pixels, passed as the last argument to the card drawables; the button
            // drawables pass 25dp there instead.
            val r = DeviceUtils2.dipToPx(20f)
            if (isDayMode) {
                val drawable1 = DrawableUtils.createDrawable(
                    activity,
                    Color.parseColor("#252525"),
                    0,
                    0,
                    r
                )
                // Assigning colors turns the single-colour fill into a top-to-bottom pink-to-white
                // gradient.
                drawable1.colors = intArrayOf(Color.parseColor("#FFEBF4"), Color.WHITE)
                drawable1.orientation = GradientDrawable.Orientation.TOP_BOTTOM

                bgTopView.background = drawable1
                bgTopView.visibility = View.VISIBLE

                val drawable = DrawableUtils.createDrawable(
                    activity,
                    Color.WHITE,
                    0,
                    0,
                    r
                )
                bgView.background = drawable

                val drawable2 = DrawableUtils.createDrawable(
                    activity,
                    Color.parseColor("#252525"),
                    0,
                    0,
                    DeviceUtils2.dipToPxWithContext(
                        ActivityRunner.context,
                        25f
                    )
                )
                // Day mode gives the button a left-to-right pink gradient; the night branch uses
                // darker pinks.
                drawable2.colors =
                    intArrayOf(Color.parseColor("#f966a9"), Color.parseColor("#f94798"))
                drawable2.orientation = GradientDrawable.Orientation.LEFT_RIGHT

                btn.background = drawable2

                titleTv.setTextColor(Color.parseColor("#333333"))
                contentTv.setTextColor(Color.parseColor("#666666"))
                btn.setTextColor(Color.parseColor("#ffffff"))

            } else {
                val drawable1 = DrawableUtils.createDrawable(
                    activity,
                    Color.parseColor("#252525"),
                    0,
                    0,
                    r
                )
                bgView.background = drawable1
                val drawable = DrawableUtils.createDrawable(
                    activity,
                    Color.parseColor("#252525"),
                    0,
                    0,
                    DeviceUtils2.dipToPxWithContext(
                        ActivityRunner.context,
                        25f
                    )
                )
                drawable.colors =
                    intArrayOf(Color.parseColor("#c75186"), Color.parseColor("#c7397a"))
                drawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT

                btn.background = drawable
                bgTopView.visibility = View.GONE

                // Night mode uses semi-transparent white text on the dark card.
                titleTv.setTextColor(Color.parseColor("#deffffff"))
                contentTv.setTextColor(Color.parseColor("#deffffff"))
                btn.setTextColor(Color.parseColor("#deffffff"))
            }
            val closeColor =
                if (isDayMode) Color.parseColor("#CCCCCC") else Color.parseColor("#777777")
            // The close icon goes through closeListener, not dismissDialog, so callback.onDismiss
            // is not called from here.
            close.setOnClickListener {
                closeListener?.onClose()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            close.setImageDrawable(
                ResourceExtractor.getTintedDrawable(
                    closeColor,
                    R.drawable.icon_batch_buy_close
                )
            )

            btn.setOnClickListener {
                // Cancelling first stops the countdown from reaching its own dismissDialog call
                // after this one.
                job?.cancel()
                dismissDialog()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            // Stored only after all styling and listeners are set up.
            this@BrowseThirdPageTipDialogHolder.binding = this
        }
    }

    override fun bindData2(rootView: View?, data: TaskDialogData?) {
        if (data == null) {
            return
        }
        // Local copy so the coroutine keeps a non-null binding.
        val binding = this.binding ?: return
        val time = data.time
        // Without this cancel, two countdowns could both write the text and both dismiss the
        // dialog.
        job?.cancel()
        // Work runs on IO, and the isActive checks stop it between steps once the job is
        // cancelled.
        job = lifecycleScope.launch(SupervisorJob() + Dispatchers.IO) {
            if (!isActive) {
                return@launch
            }
            // Built from data.content, position 0 and the icon drawable; the result becomes the
            // button text.
            val ss = TextViewHelper.insertDrawableSpan(
                data.content,
                0,
                ResourceExtractor.getDrawable(R.drawable.browse_third_page_icon)
            )
            if (!isActive) {
                return@launch
            }
            // View updates are switched to the main thread.
            withContext(Dispatchers.Main) {
                binding.btn.text = ss
            }
            // With time 3, the text shows 3, 2 and 1 for one second each, then the dialog
            // dismisses after about 3 seconds.
            if (data.autoClose) {
                showCountContent(time, this)
            } else {
                withContext(Dispatchers.Main) {
                    binding.contentTv.text = ResourceExtractor.getString(R.string.h5_guide_content)
                }
            }
        }
    }

    /**
     * Notifies the callback, reports the hidden state to tracking, then closes the holder.
     */
    internal fun dismissDialog() {
        callback.onDismiss()
        animateContainer(false)
        this.close()
    }

    /**
     * Stops any pending countdown so it cannot update views or dismiss after destruction.
     */
    override fun onDestroy() {
        job?.cancel()
    }

    /**
     * Reports the shown state once the holder becomes visible.
     */
    override fun onVisible() {
        animateContainer(true)
    }

    // Updates the countdown text once per second, then dismisses the dialog.
    internal suspend fun showCountContent(time: Int, coroutineScope: CoroutineScope) {
        // A time of 0 or less skips the loop and dismisses at once.
        for (i in time downTo 1) {
            if (!coroutineScope.isActive) {
                return
            }
            updateCountText(i)
            delay(1000)
        }
        // Checked again after the last delay, so cancelling during the final second prevents the
        // dismissal.
        if (!coroutineScope.isActive) {
            return
        }
        withContext(Dispatchers.Main) {
            dismissDialog()
        }
    }

    @WorkerThread
    suspend fun updateCountText(ts: Int) {
        val binding = this.binding ?: return
        val formatText = FormatUtils.format(
            ResourceExtractor.getString(R.string.h5_guide_content_auto), ts
        )
        val ss = TextViewHelper.styleBracketTextWithConfig(
            formatText, SpanUtils.SpanStyle(0).apply {
                foregroundColor = if (isDayMode) Color.parseColor("#fd39a3") else {
                    Color.parseColor("#DCfd39a3")
                }
            }
        )
        withContext(Dispatchers.Main) {
            binding.contentTv.text = ss
        }
    }

    /**
     * Sends rootLayout, the data title and isShow to EventTracker; it is skipped while binding is
     * null.
     */
    fun animateContainer(isShow: Boolean) {
        binding?.rootLayout?.let {
            EventTracker.trackElementWithSuffix(
                it,
                TrackingConstants.browseThirdPartyGuidePopup.positionId,
                getData()?.title,
                isShow,
                null
            )
        }
    }

    /**
     * A fun interface, so callers can pass a lambda.
     */
    fun interface DismissCallback {
        fun onDismiss()
    }
}
