/*
 * Shows a non-cancelable dialog that unlocks reading through either a reward ad or a timed browse
 * task, described by a HalfScreenExtraAdPopVo. The companion's show either creates the dialog or
 * reuses the instance already registered under TAG. The view holder draws the action button as a
 * gray layer under a horizontally clipped gradient. AdManager progress callbacks move the clip
 * level, and a click on a normal ad only goes ahead once the bar is full. In browse-task mode the
 * bar stays full, and a click opens a browse page whose load response either rebinds the dialog or
 * closes it.
 */
package com.tormelin.bookread.text

import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.advertise.AdvertiseConfig
import com.tormelin.bookread.text.advertise.AdManager
import com.tormelin.bookread.text.browse.BrowseItem
import com.tormelin.bookread.text.browse.BrowsePageTaskFragment
import com.tormelin.bookread.text.browse.HalfBrowserTaskAdapter
import com.tormelin.common.StyleApplier
import com.tormelin.common.ToastUtil
import com.tormelin.databinding.PopWatchAdUnloadBinding
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder
import com.tormelin.frame.dialogfragment.DialogFragmentHelper
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.HalfScreenExtraAdPopVo
import com.tormelin.welfare.dialog.ProgressAnimator
import com.tormelin.widgets.AutoScrollHelper
import com.tormelin.zone.ndaction.NdActionHandler
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import analytics.AdEventReporter
import analytics.EventTracker
import analytics.TrackingConstants
import app.data.AppUtils
import app.device.DeviceUtils2
import app.recycle.DrawableUtils
import app.util.ActionDispatcher
import app.util.ResourceExtractor
import app.util.SpanUtils
import app.viewholder.CloseableItemHolder
import span.DrawableSpan
import java.lang.ref.WeakReference

class WatchADUnlockReadDialog :
    BaseDialogFragmentWithViewHolder<HalfScreenExtraAdPopVo, WatchADUnlockReadDialog.AdUnlockViewHolder>() {

    companion object {
        const val TAG = "watch_ad_to_unlock_tag"

        /**
         * Does nothing if the activity is destroyed. An existing dialog under TAG is reused: a
         * null vo dismisses it, otherwise its holder gets the new data and is exposed again. With
         * no existing dialog, a null vo returns without showing anything. primaryText and
         * secondaryText only reach a newly built holder, so they are ignored when an instance is
         * reused.
         */
        @JvmStatic
        fun show(
            activity: FragmentActivity?,
            vo: HalfScreenExtraAdPopVo?,
            primaryText: String?,
            secondaryText: String?
        ) {
            if (DeviceUtils2.isActivityDestroyed(activity)) return

            val dialogFragment =
                activity?.supportFragmentManager?.findFragmentByTag(TAG)
            if (dialogFragment is WatchADUnlockReadDialog) {
                if (vo == null) {
                    dialogFragment.dismissAllowingStateLoss()
                } else {
                    dialogFragment.viewHolder?.updateData(vo)
                    dialogFragment.viewHolder?.expose()
                }
            } else {
                vo ?: return

                DialogFragmentHelper.showDialog(
                    activity,
                    object : DialogFragmentHelper.DialogFragmentCreator {
                        override fun create(activity: FragmentActivity?): DialogFragment? {
                            if (activity == null) return null
                            val h =
                                AdUnlockViewHolder(
                                    activity,
                                    primaryText,
                                    secondaryText
                                )
                            // The data is attached to the holder before the fragment exists;
                            // rendering still depends on bindData finding a binding.
                            h.updateData(vo)
                            val dialogFragment = WatchADUnlockReadDialog()
                            dialogFragment.widthRatio = 0.92f
                            dialogFragment.fullWidth = false
                            // Back press and outside touches cannot dismiss it, so the close
                            // button, handleResponse, or show with a null vo are the ways out.
                            dialogFragment.setCancelable(false)
                            dialogFragment.viewHolder = h
                            return dialogFragment
                        }
                    },
                    TAG
                )
            }
        }
    }

    class AdUnlockViewHolder(
        val activity: FragmentActivity,
        val primaryText: String?,
        val secondaryText: String?
    ) : CloseableItemHolder<HalfScreenExtraAdPopVo?>(activity, R.layout.pop_watch_ad_unload), View.OnClickListener {

        /**
         * Clip layer over the gradient; its level is also the unlock state, since a non-browse
         * click only proceeds when the level equals maxLevel.
         */
        private var progressDrawable: ClipDrawable? = null
        var binding: PopWatchAdUnloadBinding? = null

        // ClipDrawable level at which the progress bar is full
        private val maxLevel: Int = 10000
        /**
         * Drives the pulse animation on the button while the bar is full.
         */
        private var progressAnimator = ProgressAnimator()

        private fun stopShimmer() {
            binding?.btnView?.let {
                progressAnimator.clearView(it)
            }
        }

        private fun startShimmer() {
            binding?.btnView?.let {
                progressAnimator.startPulse(it)
            }
        }

        /**
         * Active only between onShown and onHidden, and ignored in browse-task mode where the bar
         * is kept full. A remainTime of 0 fills the bar and starts the pulse. Otherwise the
         * elapsed time is passed unscaled as the level: with totalTime 10000 and remainTime 4000
         * the level is 6000, so 60% of the gradient shows. While hidden, the level is left as is,
         * but the pulse is still stopped.
         */
        private val progressListener: AdManager.AdProgressListener = object : AdManager.AdProgressListener {
            override fun onProgress(remainTime: Long, totalTime: Long) {
                if (isBrowseTaskMode) return
                if (remainTime == 0L) {
                    progressDrawable?.setLevel(maxLevel)
                    startShimmer()
                } else {
                    stopShimmer()
                    if (!hidden) {
                        setProgressLevel((totalTime - remainTime).toInt())
                    }
                }
            }
        }

        /**
         * Shared by onVisible, with expose true, and the browse-mode click, with expose false, so
         * both events use the same position and sensors data.
         */
        private fun trackAdClick(expose: Boolean) {
            EventTracker.trackElementEvent(
                context3,
                TrackingConstants.browseThirdPartyPageEntry.positionId,
                data?.sensorsData,
                null,
                null,
                expose
            )
        }

        /**
         * Returns without drawing when either the data or the binding is missing, so nothing
         * renders before setupView has stored the binding. The icon is mutated before its alpha
         * changes, so the resource's shared drawable state is not altered. When resumed is false,
         * the alpha is 255 × 0.88 = 224.4, truncated to 224.
         */
        override fun bindData(view: View?, vo: HalfScreenExtraAdPopVo?) {
            val vo = vo ?: return
            val binding = binding ?: return
            binding.title.setText(vo.title)
            binding.subTitle.setText(vo.subTitle)
            binding.contentTv.setText(vo.content)

            val text = vo.btnText
            val drawable = if (isBrowseTaskMode) {
                ResourceExtractor.getDrawable(R.drawable.browse_third_page_icon).mutate()
                    .apply {
                        if (!resumed) {
                            alpha = (255f * 0.88f).toInt()
                        }
                        // The browse icon is 15 × 15 dp.
                        setBounds(
                            0,
                            0,
                            AppUtils.dpToPxPlain(15f),
                            DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 15f)
                        )
                    }
            } else {
                ResourceExtractor.getDrawable(R.drawable.welfare_watch_ad_btn_icon).mutate()
                    .apply {
                        if (!resumed) {
                            alpha = (255f * 0.88f).toInt()
                        }
                        // The ad icon is 18 dp wide and 13 dp tall.
                        setBounds(
                            0,
                            0,
                            AppUtils.dpToPxPlain(18f),
                            DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 13f)
                        )
                    }
            }
            // An empty subText keeps the button on a single line.
            setButtonText(text, drawable, "")

            if (isBrowseTaskMode) {
                progressDrawable?.setLevel(maxLevel)
            }
            // The tip shows only for a non-empty tip in browse-task mode, though its text is set
            // in every case.
            binding.bottomTip.visibility =
                if (vo.tip.isNotEmpty() && isBrowseTaskMode) View.VISIBLE else View.GONE
            binding.bottomTip.setText(vo.tip)
        }

        /**
         * The placeholder "<left_img>" is exactly 10 characters, so the span over 0..10 replaces
         * it with the drawable, and the two trailing spaces leave a gap before the text. Changing
         * the placeholder means changing the end index too. With a subText, the main text is
         * scaled to 15/16 and the subText goes on a second line at 0.75 scale in translucent
         * white.
         */
        fun setButtonText(text: String, drawable: Drawable, subText: String?) {
            val tmp = SpannableString("<left_img>  ")

            val leftImg = DrawableSpan(drawable)
            leftImg.padding = AppUtils.dpToPxPlain(1f)
            tmp.setSpan(leftImg, 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val sb = SpannableStringBuilder()
            sb.append(tmp)
            if (subText.isNullOrEmpty()) {
                sb.append(text)
            } else {
                val style1 = SpanUtils.SpanStyle()
                style1.scale = 15f / 16f
                sb.append(SpanUtils.createMatchSpans(text, null, style1, -1))
                sb.append("\n")
                val style2 = SpanUtils.SpanStyle()
                style2.foregroundColor = Color.parseColor(if (resumed) "#ccffffff" else "#80ffffff")
                style2.scale = 0.75f
                sb.append(SpanUtils.createMatchSpans(subText, null, style2, -1))
            }
            binding?.btnView?.text = sb
        }

        /**
         * A browse task reports its exposure through the element tracker and stops there. Any
         * other popup reports a deep-link view for the root layout and its btnNdaction.
         */
        override fun onVisible() {
            data?.takeIf { it.isBrowseTask }?.let {
                trackAdClick(true)
                return
            }
            AdEventReporter.reportViewDeepLink(binding?.rootLayout, data?.btnNdaction)
        }

        val isBrowseTaskMode: Boolean
            get() = data?.isBrowseTask == true

        /**
         * Called from the browse page's adapter through a weak reference. A response without
         * extraAdPop means nothing more to offer, so the book state is refreshed and the dialog
         * closes. Otherwise the new popup data rebinds the same dialog.
         */
        fun handleResponse(response: ProtocolData.Response_1037?) {
            val vo = response?.extraAdPop
            if (vo == null) {
                BookActions.refresh(true, 1, null)
                close()
            } else {
                updateData(vo)
            }
        }

        fun setProgressLevel(level: Int) {
            progressDrawable?.setLevel(level)
        }

        /**
         * The clip starts at maxLevel, so the bar shows full until the first progress callback
         * lowers it. The binding is stored only at the end, so bindData calls made before this
         * point draw nothing.
         */
        override fun setupView(view: View) {
            val binding = PopWatchAdUnloadBinding.bind(view)
            val bgDrawable = DrawableUtils.createDrawable(
                context3,
                if (resumed) Color.WHITE else Color.parseColor("#252525"),
                0,
                0,
                AppUtils.dpToPxPlain(20f)
            )

            binding.bgView.background = bgDrawable

            val colors = if (resumed)
                intArrayOf(Color.parseColor("#f966a9"), Color.parseColor("#f94798"))
            else
                intArrayOf(
                    Color.parseColor("#c75186"),
                    Color.parseColor("#c75186"),
                    Color.parseColor("#c7397a")
                )
            // 百分比进度
            val radius = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 33f)
            val progressDrawable = DrawableUtils.createGradientDrawableWithRadius(
                context3,
                colors,
                GradientDrawable.Orientation.LEFT_RIGHT,
                0,
                0,
                radius
            )
            this.progressDrawable =
                ClipDrawable(
                    progressDrawable, Gravity.LEFT,
                    ClipDrawable.HORIZONTAL
                )
            this.progressDrawable?.setLevel(maxLevel)

            val grayDrawable = DrawableUtils.createDrawable(
                context3,
                Color.parseColor(if (resumed) "#d8d8d8" else "#787878"),
                0,
                0,
                radius
            )

            // The layer order matters: the gray layer is drawn first, so the part the clip hides
            // shows as gray track.
            val layerDrawable = LayerDrawable(arrayOf<Drawable>(grayDrawable, this.progressDrawable!!))
            binding.btnView.setBackground(layerDrawable)
            binding.btnView.setOnClickListener(this)
            binding.close.setOnClickListener(this)
            binding.close.setAlpha(if (resumed) 1f else 0.7f)

            StyleApplier.applyNightStyle(view, resumed)

            // Exposure changes restart the pulse only when the bar is full, and stop it whenever
            // the view leaves exposure.
            binding.root.let {
                AutoScrollHelper(
                    it,
                    object : AutoScrollHelper.ExposeListener {
                        override fun onExpose(expose: Boolean) {
                            if (expose) {
                                val level = this@AdUnlockViewHolder.progressDrawable?.getLevel()
                                if (level == maxLevel) {
                                    startShimmer()
                                }
                            } else {
                                stopShimmer()
                            }
                        }
                    })
            }

            this.binding = binding
        }

        /**
         * Pairs with onHidden, so progress updates reach the holder only while it is shown.
         */
        override fun onShown() {
            AdManager.addProgressListener(progressListener)
        }

        override fun onHidden() {
            AdManager.removeProgressListener(progressListener)
        }

        /**
         * Every return path calls trackViewOnClick, so the instrumentation sees each click. In
         * browse-task mode a button click is always accepted after a click event is tracked.
         * Otherwise a bar below maxLevel only shows a toast.
         */
        @SensorsDataInstrumented
        override fun onClick(v: View?) {
            when (v?.id) {
                R.id.btn_view -> {
                    val data = this.data ?: run {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }

                    if (isBrowseTaskMode) {
                        trackAdClick(false)
                    } else if ((progressDrawable?.level ?: 0) < maxLevel) {
                        ToastUtil.show(R.string.watch_freezing_toast)
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        return
                    }
                    if (isBrowseTaskMode) {
                        // Held weakly, so the browse page's adapter does not keep this holder
                        // alive. If the holder has been collected, the response is dropped.
                        val reference = WeakReference(this)
                        val handler = object : HalfBrowserTaskAdapter(activity) {
                            override fun onBack(activity: FragmentActivity?) {

                            }

                            override fun handleLoadResponse(response: ProtocolData.Response_1037?) {
                                reference.get()?.handleResponse(response)
                            }
                        }
                        // Passes popup fields through BrowseItem's getters as they are
                        // (sensorsData as title, browsingSeconds as type and so on), so the browse
                        // page reads them by slot, not by name.
                        val browseItem = object : BrowseItem {
                            override fun getTitle(): String? = data.sensorsData
                            override fun getExtra(): String? = null
                            override fun getDescription(): String? = data.fireFlyTaskInfo
                            override fun getIconUrl(): String? = data.extraParam
                            override fun getLink(): String? = data.btnNdaction
                            override fun isEnabled(): Boolean = true
                            override fun isSelected(): Boolean = data.popType == 5
                            override fun getType(): Int = data.browsingSeconds
                        }
                        BrowsePageTaskFragment.Companion.show(activity, browseItem, handler)
                    } else {
                        // Raised before the action runs; the handler's callbacks below leave it
                        // untouched.
                        AdvertiseConfig.rewardAdShowing = true
                        ActionDispatcher.executeForViewWithCallback(
                            v,
                            data.btnNdaction,
                            object : NdActionHandler() {
                                override fun onError(throwable: Throwable) {

                                }

                                override fun onExecuteSuccess() {

                                }
                            })
                    }
                }

                // Closing is the only dismissal the user has, since the dialog is not cancelable.
                R.id.close -> {
                    close()
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}
