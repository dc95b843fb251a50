/*
 * Drives the header area of a welfare page from one view binding: it holds the header views,
 * paints them with a colour skin, shows coin, gift and point counts plus a countdown, and routes
 * clicks to a listener or to actions carried in the header data. Callers pass data through
 * bindHeader, which picks a skin from subjectColor, reloads the background image only on a first
 * bind or when the colour or image changed, stores the header and calls refresh. The pageHeader
 * field is read by refresh, the click handlers and exposure reporting. Clicks made before any bind
 * therefore pass null actions and null tracking data.
 */
package com.tormelin.welfare.holder

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import app.stat.TrackParams

import com.tormelin.R
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.common.view.CountdownView
import com.tormelin.databinding.ActWelfareLayoutBinding
import com.tormelin.netprotocol.data.WelfarePageHeaderVo
import com.tormelin.welfare.topskin.TopSkin
import com.tormelin.widgets.SpaceView

import app.data.AppUtils
import app.recycle.DrawableUtils
import app.util.ActionDispatcher
import app.util.ResourceExtractor
import analytics.EventTracker
import analytics.TrackingConstants

/**
 * isShowBack decides whether backIconView is visible, which icon backTopIconView shows, and
 * whether both icons call onBackClick or onExpandClick.
 */
class WelfareTopHolder(viewbind: ActWelfareLayoutBinding, private val isShowBack: Boolean = false) {
    private val context: Context = viewbind.root.context
    val backIconView: ImageView = viewbind.backItemImgTop
    val questionIconView: ImageView = viewbind.questionImgTop
    val titleView: TextView = viewbind.titleTv

    private val cdvBgView: SpaceView = viewbind.cdvBgView
    private val cdvArrowView: ImageView = viewbind.pointArrowCdvImg
    private val cdvGroup: Group = viewbind.cdvViewGroup
    private val countdownView: CountdownView = viewbind.pointCdv

    private val topBgView: ImageView = viewbind.topBgView
    private val backTopIconView: ImageView = viewbind.backTopItemImg

    /**
     * 顶部配置
     */
    private var topSkin: TopSkin = TopSkin.DARK

    private val coinValueView: TextView = viewbind.coinTv
    private val coinLabelView: TextView = viewbind.coinLabel
    private val coinArrowView: ImageView = viewbind.coinArrowIm
    private val coinGroup: ConstraintLayout = viewbind.coinGroup
    private val giftValueView: TextView = viewbind.giftTv
    private val giftLabelView: TextView = viewbind.giftLabel
    private val giftArrowView: ImageView = viewbind.giftArrowIm
    private val giftGroup: ConstraintLayout = viewbind.giftGroup
    private val pointValueView: TextView = viewbind.pointTv
    private val pointLabelView: TextView = viewbind.pointLabel
    private val pointArrowView: ImageView = viewbind.pointArrowIm
    private val pointGroup: ConstraintLayout = viewbind.pointGroup

    /**
     * Setting this directly skips the skin and background check in bindHeader, and nothing is
     * shown until refresh is called.
     */
    var pageHeader: WelfarePageHeaderVo? = null

    /**
     * Events raised while this is null are dropped.
     */
    var listener: TopHolderListener? = null

    init {
        // The order matters: applySkin with no argument switches the skin to LIGHT, replacing the
        // DARK value the field starts with.
        setupViews()
        setupClickListeners()
        // 默认应用浅色皮肤
        applySkin()
    }

    /**
     * With a null header this returns early, so the views keep whatever values they last showed.
     * Remaining time is end minus now. For example, an end time 10,000 ms ahead shows the group
     * and starts the countdown with about 10,000 ms, while an end time at or before now hides the
     * group. The clock is read separately for the check and for the start value.
     */
    fun refresh() {
        val pageHeader = pageHeader ?: return
        coinValueView.text = pageHeader.coin.toString()
        giftValueView.text = pageHeader.gift.toString()
        pointValueView.text = pageHeader.point.toString()
        if (pageHeader.countDownEndTime - System.currentTimeMillis() > 0) {
            cdvGroup.visibility = View.VISIBLE
            countdownView.start(pageHeader.countDownEndTime - System.currentTimeMillis())
        } else {
            cdvGroup.visibility = View.GONE
        }
    }

    /**
     * Passes true, marking these as exposures. The group click handlers pass false for the same
     * entries.
     */
    fun reportAllExposure() {
        reportCoinExposure(true)
        reportGiftExposure(true)
        reportPointExposure(true)
    }

    private fun setupViews() {
        // 根据模式设置 UI
        if (isShowBack) {
            backIconView.visibility = View.VISIBLE
        } else {
            backIconView.visibility = View.INVISIBLE
        }

        // The two gradient colours are equal, so the background is a solid fill.
        val radiusPx = AppUtils.dpToPx(6f)
        val drawable = DrawableUtils.createGradientDrawable(
            cdvBgView.context,
            intArrayOf(Color.parseColor("#ffd895"), Color.parseColor("#ffd895")),
            GradientDrawable.Orientation.LEFT_RIGHT
        )
        // The eight values are x/y radius pairs per corner, clockwise from top-left, so only the
        // bottom-left corner stays square.
        drawable.cornerRadii = floatArrayOf(
            radiusPx, radiusPx, // top-left
            radiusPx, radiusPx, // top-right
            radiusPx, radiusPx, // bottom-right
            0f, 0f
        )
        cdvBgView.background = drawable

        // Clicks are ignored until a header is bound. The listener receives the countdown's
        // remaining time along with the bound header.
        cdvBgView.setOnClickListener { view ->
            pageHeader?.let {
                listener?.onCountdownClick(countdownView.getRemainTime(), it)
            }
        }
        countdownView.setOnCountdownEndListener {
            listener?.onCountdownEnd()
        }
    }

    private fun setupClickListeners() {
        val onClickBackOrExpand = View.OnClickListener {
            if (it == null) return@OnClickListener
            // 防止重复点击
            if (!AppUtils.checkDeviceFlag(it.id, 1000)) return@OnClickListener
            if (isShowBack) {
                listener?.onBackClick()
            } else {
                listener?.onExpandClick()
            }
        }
        // Both icons share one handler, but the repeat-click check is keyed on each view's own id.
        backIconView.setOnClickListener(onClickBackOrExpand)
        backTopIconView.setOnClickListener(onClickBackOrExpand)

        // 阅币
        coinGroup.setOnClickListener { view ->
            reportCoinExposure(false)
            // The click is reported before the action runs. If no header is bound, a null action
            // is passed.
            ActionDispatcher.executeForView(view, pageHeader?.coinNdAction)
        }

        // 礼券
        giftGroup.setOnClickListener { view ->
            reportGiftExposure(false)
            ActionDispatcher.executeForView(view, pageHeader?.giftNdAction)
        }

        // 积分
        pointGroup.setOnClickListener { view ->
            reportPointExposure(false)
            ActionDispatcher.executeForView(view, pageHeader?.pointNdAction)
        }
    }

    fun reportCoinExposure(isExposure: Boolean) {
        reportExposure(coinGroup, "阅币", isExposure)
    }

    fun reportGiftExposure(isExposure: Boolean) {
        reportExposure(giftGroup, "礼券", isExposure)
    }

    fun reportPointExposure(isExposure: Boolean) {
        reportExposure(pointGroup, "积分", isExposure)
    }

    /**
     * All three entries share one element id and are told apart only by the label. sensorsData is
     * null when no header is bound.
     */
    fun reportExposure(v: View, name: String, isExposure: Boolean) {
        // 上报 礼券，阅币，以及积分三个入口的曝光与点击
        val elementId = TrackingConstants.buttonName.positionId
        val sensorsData = pageHeader?.sensorsData
        val params = TrackParams.ReportParamsBuilder().params
        params.label = name
        EventTracker.trackElementWithSuffix(v, elementId, sensorsData, isExposure, params)
    }

    /**
     * Calling this with no argument resets to LIGHT. backTopIconView is tinted with
     * topEXtendColor, while the other top icons use topImgColor.
     */
    fun applySkin(topSkin: TopSkin = TopSkin.LIGHT) {
        this.topSkin = topSkin
        questionIconView.setImageDrawable(DrawableUtils.tintDrawable(topSkin.topImgColor, ResourceExtractor.getDrawable(R.drawable.welfare_top_question_icon)))
        backIconView.setImageDrawable(DrawableUtils.tintDrawable(topSkin.topImgColor, ResourceExtractor.getDrawable(R.drawable.welfare_top_back_icon)))
        if (isShowBack) {
            backTopIconView.setImageDrawable(DrawableUtils.tintDrawable(topSkin.topEXtendColor, ResourceExtractor.getDrawable(R.drawable.welfare_top_back_icon)))
        } else {
            backTopIconView.setImageDrawable(DrawableUtils.tintDrawable(topSkin.topEXtendColor, ResourceExtractor.getDrawable(R.drawable.welfare_top_expand_icon)))
        }

        titleView.setTextColor(topSkin.titleColor)

        arrayListOf(coinValueView, giftValueView, pointValueView).forEach {
            it.setTextColor(topSkin.itemTitleColor)
        }
        arrayListOf(coinLabelView, giftLabelView, pointLabelView).forEach {
            it.setTextColor(topSkin.itemSubTitleColor)
        }
        arrayListOf(coinArrowView, giftArrowView, pointArrowView).forEach {
            it.setImageDrawable(DrawableUtils.tintDrawable(topSkin.itemArrowColor, ResourceExtractor.getDrawable(R.drawable.welfare_user_item_arrow_icon_1)))
        }
    }

    /**
     * 绑定页面头部数据
     */
    fun bindHeader(header: WelfarePageHeaderVo?) {
        // 检测皮肤切换
        if (header != null) {
            // A subjectColor of 0 selects LIGHT and any other value selects DARK. For example,
            // going from 0 to 1 re-skins and reloads the image. With an equal colour but a
            // different backgroundImage (compared case-sensitively), both steps also run. With
            // both fields equal, nothing runs. With no previous header, both always run.
            pageHeader?.let {
                if (it.subjectColor != header.subjectColor) {
                    applySkin(if (header.subjectColor == 0) TopSkin.LIGHT else TopSkin.DARK)
                    DrawablePulloverFactory.createDrawablePullover().pullForImageView(header.backgroundImage, topBgView)
                } else {
                    // 背景是否发生变更
                    if (!it.backgroundImage.equals(header.backgroundImage, false)) {
                        applySkin(if (header.subjectColor == 0) TopSkin.LIGHT else TopSkin.DARK)
                        DrawablePulloverFactory.createDrawablePullover().pullForImageView(header.backgroundImage, topBgView)
                    }
                }
            } ?: run {
                applySkin(if (header.subjectColor == 0) TopSkin.LIGHT else TopSkin.DARK)
                DrawablePulloverFactory.createDrawablePullover().pullForImageView(header.backgroundImage, topBgView)
            }
        }
        // Assigned only after the comparison above, because that comparison needs the previous
        // header.
        pageHeader = header
        refresh()
    }

    /**
     * Implemented by the page that hosts this header. onCountdownEnd fires when countdownView
     * reports its end.
     */
    interface TopHolderListener {
        fun onBackClick()
        fun onExpandClick()
        fun onCountdownClick(time: Long, header: WelfarePageHeaderVo)
        fun onCountdownEnd()
    }

}
