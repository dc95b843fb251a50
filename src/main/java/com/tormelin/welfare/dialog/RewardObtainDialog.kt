/*
 * Shows a sign-in reward dialog for either the make-up or full sign case, built from one reward
 * data object, with a view model driving the confirm action. The data constructor stores the data
 * and view model. initView then styles the dialog, inflates one item per reward, fills those items
 * and calls bindData for the texts and button. If the no-argument constructor is used, rewardData
 * stays null and initView dismisses the dialog. Each click and the first layout pass are reported
 * through trackClick. bindData writes to the lateinit binding, so it only works after initView has
 * bound it.
 */
package com.tormelin.welfare.dialog

import android.graphics.Color
import android.view.View
import com.tormelin.ApplicationInit
import com.tormelin.R
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.databinding.WelfareMakeUpPopLayoutBinding
import com.tormelin.databinding.WelfareSignDialogMakeUpRewardListItemBinding
import com.tormelin.frame.dialogfragment.BaseDialogFragment
import com.tormelin.localprice.LocalPriceHelper
import com.tormelin.netprotocol.data.WelfareSignGetRewardDataVo
import com.tormelin.welfare.viewmodel.WelfareViewModel
import app.device.ActivityRunner
import app.device.DeviceUtils2
import app.data.AppUtils
import app.recycle.ColorUtils
import app.recycle.DrawableUtils
import analytics.AdEventReporter
import analytics.EventTracker
import analytics.TrackingConstants
import app.stat.TrackParams

class RewardObtainDialog : BaseDialogFragment {

    private lateinit var layoutBind: WelfareMakeUpPopLayoutBinding
    /**
     * A value of 1 picks the make-up label in tracking; any other value picks the full sign label.
     * It is also what requestReward receives.
     */
    var makeUpType: Int = 1
    /**
     * Filled by layoutRewards with as many bindings as rewardList has entries; bindRewardItems
     * pairs them with rewards by index.
     */
    private val rewardItemBindings = ArrayList<WelfareSignDialogMakeUpRewardListItemBinding>()
    private var rewardData: WelfareSignGetRewardDataVo? = null
    private var viewModel: WelfareViewModel? = null
    var source: String? = null

    private val rewardItemInflater = SignRewardLayout()

    constructor()

    constructor(
        makeUpData: WelfareSignGetRewardDataVo,
        viewModel: WelfareViewModel,
        makeUpType: Int,
        source: String? = null
    ) : this() {
        rewardData = makeUpData
        this.viewModel = viewModel
        this.makeUpType = makeUpType
        this.source = source
    }

    fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    fun onConfirmClick(view: View) {
        // Returns before tracking or any request when AppUtils.checkDeviceFlag(view.id, 1000) is
        // false.
        if (!AppUtils.checkDeviceFlag(view.id, 1000)) return

        rewardData ?: return

        // Tracked as a click, not an exposure, before the action runs.
        trackClick(view, false)

        // A status of 0 asks the view model for the reward of this makeUpType. Any other status
        // goes to payment with btnLink.
        if (rewardData!!.stauts == 0) {
            viewModel?.requestReward(makeUpType)
        } else {
            viewModel?.payAndRefreshSign(view, rewardData!!.btnLink)
        }
    }

    fun onReportClick(view: View) {
        trackClick(view, true)
    }

    private fun trackClick(view: View, isExposureEvent: Boolean) {
        val pageId = TrackingConstants.taskModule.positionId
        // The label is the make-up dialog name when makeUpType is 1, otherwise the full sign
        // dialog name.
        val name = if (makeUpType == 1) "补签弹窗" else "满签弹窗"
        val dialogTitle = name

        val params = TrackParams.ReportParamsBuilder().params
        params.label = dialogTitle
        EventTracker.trackElementWithSuffix(view, pageId, source, isExposureEvent, params)
    }

    override fun getLayoutResId(): Int {
        return R.layout.welfare_make_up_pop_layout
    }

    fun onReportClickAgain(view: View) {
        trackClick(view, true)
    }

    override fun initView(contentView: View?) {
        // Without a view or reward data there is nothing to show, so the dialog closes at once.
        if (contentView == null || rewardData == null) {
            dismissAllowingStateLoss()
            return
        }

        layoutBind = WelfareMakeUpPopLayoutBinding.bind(contentView)

        widthRatio = 0.8611111f

        bottomGravity = false

        layoutBind.root.setBackgroundResource(R.drawable.bg_ffffff_18)

        // The grey background with #aaaaaa text and the pink background with white text are the
        // two states that bindData switches through okBtn.isEnabled. Both corners use a 22dp
        // radius.
        layoutBind.okBtn.background = DrawableUtils.createEnabledStateDrawable(
            DrawableUtils.createDrawable(
                layoutBind.okBtn.context,
                Color.parseColor("#f2f2f2"),
                0,
                0,
                DeviceUtils2.dipToPxWithContext(
                    ApplicationInit.appContext,
                    22F
                )
            ),
            DrawableUtils.createDrawable(
                layoutBind.okBtn.context,
                Color.parseColor("#fb5a9c"),
                0,
                0,
                AppUtils.dpToPxPlain(22f)
            )
        )

        layoutBind.okBtn.setTextColor(
            ColorUtils.createEnabledStateList(
                Color.parseColor("#aaaaaa"),
                Color.WHITE
            )
        )

        layoutBind.close.setOnClickListener {
            onCloseClick(it)
        }

        // init reward inflate
        rewardItemInflater.layoutRewards(
            rewardData!!.rewardList.size,
            rewardItemBindings,
            layoutInflater,
            layoutBind.rewardListGroup,
            layoutBind.rewardListFlow
        )

        // Must run after layoutRewards, because it only iterates the bindings that call created.
        bindRewardItems()

        layoutBind.okBtn.setOnClickListener {
            onConfirmClick(it)
        }

        // Passes the same object again, which fills the title, subtitle, tip and button.
        bindData(rewardData)

        // Posted to the view so the exposure report fires after the dialog's content is attached.
        ActivityRunner.post(contentView) {
            onReportClickAgain(contentView)
        }
    }

    private fun bindRewardItems() {
        val drawablePullover = DrawablePulloverFactory.createDrawablePullover()
        for ((index, rewardItem) in rewardItemBindings.withIndex()) {
            // Binding i shows reward i; the list size set the binding count in initView.
            val rewardList = rewardData?.rewardList ?: continue
            val rewardItemModel = rewardList[index]
            drawablePullover.pullForImageView(rewardItemModel.img, rewardItem.icon)
            rewardItem.nameTv.text = rewardItemModel.title
        }
    }

    fun bindData(rewardInfo: WelfareSignGetRewardDataVo?) {
        // A null argument leaves the stored data and the views unchanged.
        rewardInfo ?: return

        rewardData = rewardInfo

        // A null or empty subtitle hides its view instead of showing blank space.
        layoutBind.subTitleTv.visibility =
            if (rewardInfo.subTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        layoutBind.titleTv.text = rewardInfo.title
        layoutBind.subTitleTv.text = rewardInfo.subTitle
        layoutBind.makeUpTipTv.text = rewardInfo.remark

        // Price titles are passed through LocalPriceHelper with btnTitle, itemId and 0; other
        // titles are shown as they are.
        if (rewardInfo.btnTitleIsPrice) {
            layoutBind.okBtn.text = LocalPriceHelper.getPriceText(
                rewardInfo.btnTitle,
                rewardInfo.itemId,
                0
            )
        } else {
            layoutBind.okBtn.text = rewardInfo.btnTitle
        }

        layoutBind.okBtn.isEnabled = rewardInfo.btnEnable

        // Reports the button link against the dialog's root view each time data is bound.
        AdEventReporter.reportViewDeepLink(layoutBind.root, rewardInfo.btnLink)
    }
}
