/*
 * Runs the daily sign-in popup. setupView styles the button area and wires its clicks, bindData
 * fills the titles, rewards and button label from a WelfareSignInfo, and refreshButtons reports
 * exposure and picks the button animation. The button type in signInfo.btnInfo chooses the branch
 * in each of these, so clicks, label, exposure and animation all follow the same values (0 to 5,
 * plus isBrowseThirdPage). setupView must run first, because bindData and showRewards return early
 * while binding is null. One ProgressAnimator is shared by show, hide, refresh and destroy, and
 * each hide posts a refresh.
 */
package com.tormelin.welfare.dialog

import android.graphics.Color
import android.graphics.Outline
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.data.AppUtils
import app.device.ActivityRunner
import app.device.DeviceUtils2
import app.recycle.ColorUtils
import app.recycle.DrawableUtils
import app.util.ResourceExtractor
import app.viewholder.CloseableItemHolder
import analytics.AdEventReporter
import analytics.EventTracker
import analytics.TrackingConstants
import app.stat.TrackParams
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.common.view.TextViewHelper
import com.tormelin.databinding.SignRewardPackItemBinding
import com.tormelin.databinding.WelfareSignGainItemLayout715Binding
import com.tormelin.databinding.WelfareSignPopLayoutBinding
import com.tormelin.netprotocol.data.WelfareSignRewardInfoVo
import com.tormelin.welfare.WelfareActivity
import com.tormelin.welfare.WelfareTaskInfo
import com.tormelin.welfare.viewmodel.WelfareViewModel
import popupdata.WelfareSignInfo
import span.DrawableSpan

/**
 * Popup holder for a WelfareSignInfo. welfareActivity is null when the host is not a
 * WelfareActivity, so the browse-task tip for button types 4 and 5 is then skipped without error.
 */
class SignPopupView(val activity: FragmentActivity) : CloseableItemHolder<WelfareSignInfo>(activity, R.layout.welfare_sign_pop_layout) {

    var viewModel: WelfareViewModel? = null
    var binding: WelfareSignPopLayoutBinding? = null
    val welfareActivity = activity as? WelfareActivity
    /**
     * Passed to every reportClick call as the page source. It starts as an empty string and is
     * never set inside this class.
     */
    var pageSource: String? = ""

    override fun setupView(view: View) {
        val binding = WelfareSignPopLayoutBinding.bind(view)
        this.binding = binding
        // Clipping btnGroup to RoundOutlineProvider rounds every child, including signBtn's square
        // state backgrounds, to the 21dp corners.
        binding.btnGroup.outlineProvider = RoundOutlineProvider()
        binding.btnGroup.clipToOutline = true
        binding.signBtn.let {
            val pressBg = DrawableUtils.createDrawable(
                it.context,
                Color.parseColor("#FB5A9C"),
                0, 0, 0
            )
            val normalBg = DrawableUtils.createDrawable(
                it.context,
                Color.parseColor("#F2F2F2"),
                0, 0, 0
            )
            // The background and text colour follow the button's enabled state, switching between
            // the grey #F2F2F2/#AAAAAA pair and pink #FB5A9C with white.
            it.background = DrawableUtils.createEnabledStateDrawable(normalBg, pressBg)
            it.setTextColor(
                ColorUtils.createEnabledStateList(
                    Color.parseColor("#AAAAAA"),
                    Color.WHITE
                )
            )
        }
        binding.btnGroup.setOnClickListener {
            // When the device-flag check fails for this view id, the click stops here, so no event
            // is reported and no request is made.
            if (!AppUtils.checkDeviceFlag(it.id, 1_000)) return@setOnClickListener
            val data = this.data ?: return@setOnClickListener
            // The click is reported before dispatch, so it is tracked even when the matching
            // branch then does nothing, as with an unknown or null button type.
            reportClick(it, false)
            when (data.signInfo?.btnInfo?.btnType) {
                1 -> {
                    viewModel?.requestReward(0, true)
                }

                3 -> {
                    viewModel?.payAndRequestReward(
                        view,
                        data.signInfo?.btnInfo?.btnLink,
                        data.taskId,
                        data.taskType
                    )
                }
                // 打开第三方页面
                4, 5 -> {
                    welfareActivity?.showBrowseTaskTip(
                        WelfareTaskInfo.fromSignInfo(data.signInfo),
                        view
                    )
                    // Types 4 and 5 send a second tracking event for the browse entry as a click
                    // (isExpose false), besides the reportClick above.
                    openSignPage(false)
                }

                0, 2 -> {
                    // Types 0 and 2 run the ad flow only when data.text is present; otherwise the
                    // button just closes the popup.
                    if (!data.text.isNullOrEmpty()) {
                        viewModel?.payAndShowAd(it, data.text)
                    } else {
                        closeListener?.onClose()
                    }
                }
            }
        }
        binding.closeImg.setOnClickListener {
            closeListener?.onClose()
        }
    }

    override fun onVisible() {
        binding?.root?.let {
            // The exposure event reuses reportClick with isExpose true, so clicks and exposure
            // share one element id and label.
            reportClick(it, true)
        }
    }

    override fun bindData(view: View?, data: WelfareSignInfo?) {
        val binding = binding ?: return
        data ?: return
        // 加载奖励：优先 rewards，其次 autoCheckInRewardList，否则根据 dateInfos 中 isToday 的 rewardList 加载
        if (!data.rewards.isNullOrEmpty()) {
            // A non-empty top-level rewards list wins, and the signInfo lists are then not read at
            // all.
            showRewards(data.rewards)
        } else {
            if (data.signInfo.autoCheckInRewardList.isNullOrEmpty()) {
                // Each dateInfos entry marked isToday calls showRewards again, and the pack group
                // is cleared on each call. With no today entry, no reward is shown.
                data.signInfo.dateInfos.forEach {
                    if (it.isToday) {
                        showRewards(it.rewardList)
                    }
                }
            } else {
                showRewards(data.signInfo.autoCheckInRewardList)
            }
        }

        // 是否是已签到状态
        val signInfo = data.signInfo
        if (signInfo.hasSignToday) {
            // Once signed in today, the fixed check-in title is shown and signInfo.title moves
            // down to the subtitle, with its numbers styled pink at 14dp.
            binding.titleTv.text = ResourceExtractor.getString(R.string.check_in_title)
            binding.subTitleTv.text = TextViewHelper.styleNumbers(activity, data.signInfo.title,
                Color.parseColor("#FB5A9C"), AppUtils.dpToPx(14f), false, true)
        } else {
            binding.titleTv.text = signInfo.title
            // 副标题
            if (!signInfo.subTitle.isNullOrEmpty()) {
                // When subTitle is empty, subTitleTv is not assigned and keeps the text it already
                // had.
                binding.subTitleTv.text = TextViewHelper.styleNumbers(activity, signInfo.subTitle,
                    Color.parseColor("#FB5A9C"), AppUtils.dpToPx(14f), false, true)
            }
        }

        // 按钮文案
        val btnInfo = data.signInfo.btnInfo
        var btnText = ResourceExtractor.getString(R.string.common_btn_confirm)
        var paddingSpan: SpannableString? = null
        // The branch order sets priority: type 1, then type 3, then browse pages, then a non-empty
        // data.text. If none matches, the label is the generic confirm string with no icon.
        if (btnInfo.btnType == 1) {
            btnText = btnInfo.btnTitle
        } else if (btnInfo.btnType == 3) {
            paddingSpan = SpannableString("<left_img>")
            ResourceExtractor.getDrawable(R.drawable.welfare_watch_ad_btn_icon).apply {
                setBounds(
                    0,
                    0,
                    AppUtils.dpToPxPlain(17.0f),
                    DeviceUtils2.dipToPxWithContext(
                        /* context = */ ApplicationInit.appContext,
                        /* dip = */ 13.0f
                    )
                )
                // The span covers indices 0 to 10, exactly the ten characters of "<left_img>", so
                // the drawable replaces the whole placeholder.
                paddingSpan.setSpan(
                    DrawableSpan(this),
                    0,
                    10,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // Type 3 shows btnSubTitle next to the ad icon (17x13dp). A null subtitle gives an
            // icon with no text.
            btnText = data.signInfo.btnInfo.btnSubTitle ?: ""
        } else if (btnInfo.isBrowseThirdPage()) {
            paddingSpan = SpannableString("<left_img>")
            ResourceExtractor.getDrawable(R.drawable.browse_third_page_icon).apply {
                setBounds(
                    0,
                    0,
                    AppUtils.dpToPxPlain(13.0f),
                    DeviceUtils2.dipToPxWithContext(
                        ApplicationInit.appContext,
                        13.0f
                    )
                )
                paddingSpan.setSpan(
                    DrawableSpan(this),
                    0,
                    10,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            btnText = data.signInfo.btnInfo.btnTitle
        } else if (!data.text.isNullOrEmpty()) {
            paddingSpan = SpannableString("<left_img>")
            ResourceExtractor.getDrawable(R.drawable.welfare_sign_dialog_btn_padding_left).apply {
                setBounds(
                    0,
                    0,
                    AppUtils.dpToPxPlain(24.0f),
                    DeviceUtils2.dipToPxWithContext(
                        /* context = */ ApplicationInit.appContext,
                        /* dip = */ 18.0f
                    )
                )
                paddingSpan.setSpan(
                    DrawableSpan(this),
                    0,
                    10,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            btnText = ResourceExtractor.getString(R.string.get_rewards_button)
        }
        val spannableStringBuilder = SpannableStringBuilder()
        paddingSpan?.let {
            spannableStringBuilder.append(it)
            // Two spaces separate the icon from the text. Without an icon, the label is only
            // btnText.
            spannableStringBuilder.append("  ")
        }
        spannableStringBuilder.append(SpannableString(btnText))
        binding.signBtn.text = spannableStringBuilder

        // A null btnSubTitle counts as empty. The tip is shown only when it is non-empty and the
        // button is a browse-third-page type.
        val tip = data.signInfo.btnInfo.btnSubTitle ?: ""
        binding.btnTipTv.visibility = if (tip.isNotEmpty() && data.signInfo.btnInfo.isBrowseThirdPage()) View.VISIBLE else View.GONE
        binding.btnTipTv.text = tip
    }

    private val rewardHelper = SignRewardLayout2()
    private val rewardViews = ArrayList<WelfareSignGainItemLayout715Binding>()

    fun showRewards(rewards: ArrayList<WelfareSignRewardInfoVo>? = null) {
        val binding = binding ?: return
        if (rewards.isNullOrEmpty()) return
        val binRewards = ArrayList<WelfareSignRewardInfoVo>()
        rewards.forEach { data ->
            if (data.rType == 0) {
                binRewards.add(data)
            }
        }
        // Only rType 0 rewards are laid out as icons, and at most the first four. For example, six
        // rType 0 entries become four cells.
        val finalTasks = binRewards.take(if (binRewards.size <= 4) binRewards.size else 4)
        val rewardCount = finalTasks.size
        // 奖励
        rewardHelper.fillRewards(rewardCount, rewardViews, activity.layoutInflater, binding.signList, binding.listFlow)
        // Each binding in rewardViews is indexed into finalTasks by position, so fillRewards must
        // leave no more bindings than rewardCount.
        rewardViews.forEachIndexed { index, rewardView ->
            val data = finalTasks[index]
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(
                data.img,
                rewardView.iconImg
            )
            rewardView.nameTv.text = data.title
        }

        // rType 为 1 的奖励包
        val packRewards = ArrayList<WelfareSignRewardInfoVo>()
        rewards.forEach { data ->
            if (data.rType == 1) {
                packRewards.add(data)
            }
        }
        // With no rType 1 entries, the pack group is emptied and hidden. Its old children are
        // still removed, so a rebind cannot leave stale packs.
        if (packRewards.isEmpty()) {
            binding.packRewardGroup.removeAllViews()
            binding.signPackGroup.visibility = View.GONE
            return
        }
        activity ?: return
        binding.packRewardGroup.removeAllViews()
        packRewards.forEach { data ->
            val itemBinding = SignRewardPackItemBinding.inflate(activity.layoutInflater, null, false)
            DrawablePulloverFactory.createDrawablePullover().pullForImageView(data.img, itemBinding.iconImg)
            itemBinding.titleTv.text = data.numStr
            itemBinding.subTitleTv.text = data.unitStr
            // Width 0 with weight 1 splits packRewardGroup evenly. For example, three packs each
            // take a third of the row.
            val layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                weight = 1f
            }
            binding.packRewardGroup.addView(itemBinding.root, layoutParams)
        }
        binding.signPackGroup.visibility = View.VISIBLE
    }

    // 按钮类型既不是 1 也不是 3 时返回 true
    fun isNotSignOrAdButton(): Boolean {
        // With no data bound, this reports false, even though no button type is then 1 or 3.
        val data = this.data ?: return false
        val btnInfo = data.signInfo.btnInfo
        return btnInfo?.btnType != 1 && btnInfo?.btnType != 3
    }

    /**
     * This animator is separate from the binding.btnGroup view of the same name; the animation
     * calls receive the views as arguments.
     */
    private val btnGroup = ProgressAnimator()

    override fun onHidden() {
        // The dialog calls hide() each time it resumes (BaseDialogFragmentWithViewHolder.onResume), so the
        // buttons are refreshed then, in a post after the resume.
        ActivityRunner.post(activity) {
            // Posting delays the refresh until after the resume work in progress, and by then
            // isHidden reflects the hide.
            refreshButtons()
        }
    }

    override fun onShown() {
        // Showing the popup stops any running button animation, and nothing restarts it until the
        // next hide-driven refresh.
        btnGroup.reset()
    }

    fun refreshButtons() {
        // Unless the popup is resumed (hide() called last, as the dialog does on resume), the animation is
        // stopped and nothing is reported.
        if (!isHidden) {
            btnGroup.reset()
            return
        }
        val binding = binding ?: return
        val v = binding.root
        val data = this.data ?: return

        // Exposure is reported on every refresh in the hidden state. Types 0 and 2 report only
        // with a non-empty data.text, type 3 reports its btnLink, and types 4 and 5 send the
        // browse-entry exposure.
        when (data.signInfo.btnInfo?.btnType) {
            0 -> {
                if (!data.text.isNullOrEmpty()) {
                    AdEventReporter.reportViewDeepLink(v, data.text)
                }
            }
            2 -> {
                if (!data.text.isNullOrEmpty()) {
                    AdEventReporter.reportViewDeepLink(v, data.text)
                }
            }
            // 看激励广告
            3 -> {
                AdEventReporter.reportViewDeepLink(v, data.signInfo.btnInfo?.btnLink)
            }
            4, 5 -> {
                openSignPage(true)
            }
        }

        // The animation is needed for types 1 and 3, for browse pages, and for any other type with
        // non-empty data.text. For example, type 0 with empty text and not a browse page gets
        // none.
        val needPlayAnim = when (data.signInfo.btnInfo.btnType) {
            1 -> {
                true
            }
            3 -> {
                true
            }
            else -> {
                if (data.signInfo.btnInfo.isBrowseThirdPage()) {
                    true
                } else {
                    val hasActive = !data.text.isNullOrEmpty()
                    hasActive
                }
            }
        }
        // 类型 1 只播放按钮动画，其余需要动画的按钮显示高亮
        val useHighlight = needPlayAnim && data.signInfo.btnInfo.btnType != 1

        if (needPlayAnim) {
            // Types that need highlighting pulse the whole button group. Type 1 instead has the
            // group view cleared and slides over signBtn and btnHighLight.
            if (useHighlight) {
                btnGroup.reset()
                btnGroup.startPulse(binding.btnGroup)
            } else {
                btnGroup.clearView(binding.btnGroup)
                btnGroup.startSlide(binding.signBtn, binding.btnHighLight)
            }
        } else {
            btnGroup.reset()
            btnGroup.clearView(binding.btnGroup)
        }
    }

    override fun onDestroy() {
        // Resetting here stops the shared animator, so it does not keep running on views of a
        // destroyed popup.
        btnGroup.reset()
    }

    private fun reportClick(view: View, isExpose: Boolean) {
        // Every report is labelled "签到弹窗" and filed under the task module position, and isExpose
        // separates exposure from click.
        EventTracker.trackElementWithSuffix(
            view,
            TrackingConstants.taskModule.positionId,
            pageSource,
            isExpose,
            TrackParams.ReportParamsBuilder().params.apply {
                label = "签到弹窗"
            }
        )
    }

    fun openSignPage(isExpose: Boolean) {
        // This only sends the tracking event for the third-party browse entry with
        // signInfo.sensorsData, and it opens no page. refreshButtons sends it as exposure and the
        // click listener as a click.
        EventTracker.trackElementEvent(
            context3,
            TrackingConstants.browseThirdPartyPageEntry.positionId,
            data?.signInfo?.sensorsData,
            null,
            null,
            isExpose
        )
    }

    class RoundOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            // Rounds the full view bounds with a 21dp radius. The view must be non-null, since
            // view!! throws otherwise.
            outline?.setRoundRect(
                /* left = */ 0,
                /* top = */ 0,
                /* right = */ view!!.width,
                /* bottom = */ view.height,
                /* radius = */ AppUtils.dpToPxPlain(21f).toFloat()
            )
        }
    }
}
