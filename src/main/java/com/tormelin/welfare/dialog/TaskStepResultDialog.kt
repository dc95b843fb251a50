/*
 * Shows the result popup for a welfare task step. TaskResultWrapper carries the task ids and the
 * server reward payload, and TaskStepResultViewHolder renders its rewardPopup as a reward list,
 * title, tip and one action button. setupView must run before anything else, because it creates
 * the binding that bindData, onVisible and the click listeners read. The button either opens a web
 * browse task through WelfareActivity or passes the tap to the view model's payAndRequestReward.
 * The enabled state decides the button's colors and its pulse animation.
 */
package com.tormelin.welfare.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.data.AppUtils
import app.device.DeviceUtils2
import app.recycle.ColorUtils
import app.recycle.DrawableUtils
import app.util.ResourceExtractor
import app.viewholder.CloseableItemHolder
import analytics.AdEventReporter
import analytics.EventTracker
import analytics.TrackingConstants
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.databinding.WelfareMakeUpPopLayoutBinding
import com.tormelin.databinding.WelfareSignDialogMakeUpRewardListItemBinding
import com.tormelin.frame.dialogfragment.BaseDialogFragmentWithViewHolder
import com.tormelin.netprotocol.data.GetTaskRewardVo
import com.tormelin.welfare.WelfareActivity
import com.tormelin.welfare.WelfareTaskInfo
import com.tormelin.welfare.viewmodel.WelfareViewModel
import span.DrawableSpan

class TaskStepResultDialog :
    BaseDialogFragmentWithViewHolder<TaskStepResultDialog.TaskResultWrapper, TaskStepResultDialog.TaskStepResultViewHolder>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        widthRatio = 0.8611111F
        bottomGravity = false
    }

    /**
     * Holder for one popup; the binding is null until setupView runs, and every method guards on
     * it.
     */
    class TaskStepResultViewHolder(val activity: FragmentActivity) :
        CloseableItemHolder<TaskResultWrapper>(
            activity,
            R.layout.welfare_make_up_pop_layout
        ) {
        /**
         * Must be assigned by the caller; while it is null, tapping an enabled non-web button does
         * nothing.
         */
        var viewModel: WelfareViewModel? = null
        private val rewardLayoutHelper = SignRewardLayout()
        /**
         * Filled by SignRewardLayout.layoutRewards and reused across binds; fillRewardIcons reads
         * it by position.
         */
        private val rewardItemBindings =
            ArrayList<WelfareSignDialogMakeUpRewardListItemBinding>()
        private val layoutInflater: LayoutInflater
        private var binding: WelfareMakeUpPopLayoutBinding? = null

        // 确认按钮的动画
        private val okButtonAnimator = ProgressAnimator()

        init {
            layoutInflater = activity.layoutInflater
        }

        /**
         * Any missing piece (item, binding or rewardPopup) closes the dialog instead of showing a
         * partial popup.
         */
        override fun bindData(itemView: View?, item: TaskResultWrapper?) {
            val b = binding
            if (item == null || b == null) {
                closeListener?.onClose()
                return
            }
            val popData = item.data.rewardPopup
            if (popData == null) {
                closeListener?.onClose()
                return
            }

            // The reward rows must be laid out before fillRewardIcons, which walks the bindings
            // this call leaves in rewardItemBindings.
            rewardLayoutHelper.layoutRewards(
                popData.rewards.size, rewardItemBindings,
                layoutInflater, b.rewardListGroup, b.rewardListFlow
            )
            fillRewardIcons()

            b.titleTv.text = popData.title

            // The subtitle is hidden in every case.
            b.subTitleTv.visibility = View.GONE

            b.makeUpTipTv.text = popData.tipText
            b.makeUpTipTv.visibility =
                if (popData.tipText.isNullOrEmpty()) View.GONE else View.VISIBLE

            // 不同任务类型  字体大小略有差别
            val btnTextSize = 17F
            // This 17dp size is the default, and the non-web icon branch reads it back through
            // textSize to size its icon. The web branch below replaces it with 14dp.
            b.okBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, btnTextSize)

            if (popData.isWebTask()) {

                // 网页任务 按钮文案前添加icon
                b.okBtn.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 14F).toFloat()
                )
                // The placeholder text is covered by the image span, while the trailing space
                // stays as a gap before the button text.
                val flag = "<left_img> "
                val content = SpannableString(
                    flag + popData.btnText
                )
                val drawable = ResourceExtractor.getDrawable(
                    R.drawable.browse_third_page_icon
                )
                drawable.setBounds(
                    0, 0,
                    DeviceUtils2.dipToPxWithContext(
                        ApplicationInit.appContext,
                        13F
                    ),
                    DeviceUtils2.dipToPxWithContext(
                        ApplicationInit.appContext,
                        13F
                    )
                )
                val imgSpan =
                    DrawableSpan(drawable)
                imgSpan.padding = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 0.5F)
                // The span ends at flag.length - 1, so with the 11-character flag it covers
                // indexes 0 to 9 ("<left_img>") and leaves the space at index 10 visible.
                content.setSpan(
                    imgSpan,
                    0,
                    flag.length - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val cBtn = SpannableStringBuilder()
                cBtn.append(content)
                b.okBtn.text = cBtn
            } else {
                // 文案前添加icon
                if (item.isShowWatchIcon) {
                    // With an empty btnText, no text is assigned here.
                    if (!popData.btnText.isNullOrEmpty()) {
                        val flag = "<left_img> "
                        val content = SpannableString(
                            flag + popData.btnText
                        )
                        val drawable = ResourceExtractor.getDrawable(
                            R.drawable.welfare_task_step_btn_icon
                        )
                        val offSet = DeviceUtils2.dipToPxWithContext(
                            ApplicationInit.appContext,
                            1F
                        )
                        // Icon edge is the current text size plus 1dp, so it scales with the size
                        // set above; with 17dp text and 1dp = 3px the icon is 54px square.
                        val drawableSize = offSet + b.okBtn.textSize.toInt()
                        drawable.setBounds(
                            0, 0, drawableSize,
                            drawableSize
                        )
                        val imgSpan = DrawableSpan(drawable)
                        content.setSpan(
                            imgSpan,
                            0,
                            flag.length - 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        b.okBtn.text = content
                    }
                } else {
                    b.okBtn.text = popData.btnText
                }
            }
            // Only a non-empty adHref enables the button, web tasks included. The enabled state
            // switches the state-list colors set in setupView and decides in onHidden whether the
            // pulse starts.
            b.okBtn.isEnabled = !popData.adHref.isNullOrEmpty()
        }

        override fun onVisible() {
            val b = binding ?: return
            // The non-null assertion assumes bindData already received an item; web tasks log an
            // exposure, and all other tasks report a deep-link view for the root and adHref.
            val rewardPopup = data!!.data.rewardPopup
            if (rewardPopup?.isWebTask() == true) {
                reportTaskClick(true)
            } else {
                AdEventReporter.reportViewDeepLink(b.root, data?.data?.rewardPopup?.adHref)
            }
        }

        /**
         * Each binding at position i shows rewards[i], so the reward list must hold at least as
         * many entries as there are bindings.
         */
        private fun fillRewardIcons() {
            val pullover = DrawablePulloverFactory.createDrawablePullover()
            for ((index, binding) in rewardItemBindings.withIndex()) {
                val rewardList = data?.data?.rewardPopup?.rewards;
                if (rewardList != null) {
                    rewardList[index].let {
                        pullover.pullForImageView(it.img, binding.icon)
                        binding.nameTv.text = it.rewardText
                    }
                }
            }
        }

        /**
         * isExp is true for the exposure sent from onVisible and false for the click sent from the
         * button listener.
         */
        private fun reportTaskClick(isExp: Boolean) {
            EventTracker.trackElementEvent(
                getContext3(),
                TrackingConstants.browseThirdPartyPageEntry.positionId,
                data?.data?.rewardPopup?.sensorsData,
                null,
                null,
                isExp
            )
        }

        /**
         * Creates the binding that every other method relies on, then styles the button with
         * enabled-state drawables and colors.
         */
        override fun setupView(itemView: View) {
            val binding = WelfareMakeUpPopLayoutBinding.bind(itemView)
            this.binding = binding
            val root = binding.root
            root.setBackgroundResource(R.drawable.bg_ffffff_18)

            val okBtn = binding.okBtn
            // One state uses the #f2f2f2 background with #aaaaaa text and the other uses #fb5a9c
            // with white text, both with 22dp corners, so bindData's isEnabled toggle changes the
            // look.
            okBtn.background = DrawableUtils.createEnabledStateDrawable(
                DrawableUtils.createDrawable(
                    okBtn.context,
                    Color.parseColor("#f2f2f2"),
                    0,
                    0,
                    DeviceUtils2.dipToPxWithContext(
                        ApplicationInit.appContext,
                        22F
                    )
                ),
                DrawableUtils.createDrawable(okBtn.context, Color.parseColor("#fb5a9c"), 0, 0, AppUtils.dpToPxPlain(22F))
            )
            okBtn.setTextColor(
                ColorUtils.createEnabledStateList(
                    Color.parseColor("#aaaaaa"),
                    Color.WHITE
                )
            )
            binding.close.setOnClickListener {
                closeListener?.onClose()
            }

            binding.okBtn.setOnClickListener {
                // The tap is dropped when AppUtils.checkDeviceFlag returns false for this view id
                // and 1000.
                if (!AppUtils.checkDeviceFlag(it.id, 1000)) {
                    return@setOnClickListener
                }
                val rewardPopup = data?.data?.rewardPopup
                if (rewardPopup?.isWebTask() == true) {
                    // 网页任务直接打开
                    (activity as? WelfareActivity)?.openBrowseTask(it, WelfareTaskInfo.fromRewardResult(data))
                    reportTaskClick(false)
                } else {
                    val adHref = data?.data?.rewardPopup?.adHref
                    // Without an adHref the button only closes the popup.
                    if (adHref.isNullOrEmpty()) {
                        closeListener?.onClose()
                    } else {
                        val vm = viewModel
                        if (vm != null) {
                            // Task id and type come from the wrapper, while data type and game id
                            // come from the reward payload. The non-null assertions depend on data
                            // having been bound.
                            vm.payAndRequestReward(
                                it,
                                data?.data?.rewardPopup?.adHref,
                                data!!.taskId,
                                data!!.taskType,
                                data!!.data.dataType,
                                data?.data?.gameId,
                            )
                        }
                    }
                }
            }
        }

        /**
         * The pulse started in onHidden is cleared here.
         */
        override fun onShown() {
            binding?.okBtn?.clearAnimation()
        }

        /**
         * The pulse runs only on an enabled button, and a disabled one has any running animation
         * cleared.
         */
        override fun onHidden() {
            binding?.let {
                if (it.okBtn.isEnabled) {
                    okButtonAnimator.startPulse(it.okBtn)
                } else {
                    it.okBtn.clearAnimation()
                }
            }
        }

        /**
         * Resets the animator so that no pulse outlives the holder.
         */
        override fun onDestroy() {
            okButtonAnimator.reset()
        }
    }

    /**
     * taskId and taskType are passed through to payAndRequestReward. isShowWatchIcon, false by
     * default, picks the icon-prefixed button text for non-web tasks.
     */
    data class TaskResultWrapper(
        val taskId: Int,
        val taskType: Int,
        val data: GetTaskRewardVo,
        val isShowWatchIcon: Boolean = false,
    )
}
