/*
 * Drives a VIP header bound to an AsyncViewStub for a StoreSvipDto: setupView styles the inflated
 * view once, and bindData2 then shows the activity countdown, a corner text and up to two
 * third-party seal icons, hiding each part that has nothing to show. isDataValid accepts only a
 * non-svip item with VIP corner data. The holder is its own countdown listener and passes an end
 * on to countdownListener only when the activity is finished. Each bind method returns early while
 * binding is still null.
 */
package com.tormelin.bookread.text.readfile

import active.ActiveDataBinder
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import com.tormelin.ApplicationInit
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.common.view.CountdownView
import com.tormelin.databinding.LayoutVipTopViewBinding
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.netprotocol.data.ActiveData
import com.tormelin.netprotocol.data.StoreSvipDto
import com.tormelin.netprotocol.data.ThirdSealVo
import com.tormelin.widgets.CustomCountDowView
import app.device.DeviceUtils2
import app.data.AppUtils
import app.recycle.DrawableUtils

class VipTopHolder(
    stub: AsyncViewStub,
    /**
     * 倒计时监听
     */
    val countdownListener: CountdownView.CountdownListener<CustomCountDowView?>?,
    /**
     * 圆角大小
     */
    val cornerRadius: Int
) :
    AsyncViewStubHolder<StoreSvipDto?>(stub),
    CountdownView.CountdownListener<CustomCountDowView?> {

    private var binding: LayoutVipTopViewBinding? = null

    override fun setupView(view: View) {
        binding = LayoutVipTopViewBinding.bind(view).apply {
            root.background = DrawableUtils.createGradientDrawable(
                context3, intArrayOf(
                    Color.parseColor("#ffa83e"), Color.parseColor("#ff8c00")
                ), GradientDrawable.Orientation.LEFT_RIGHT
            ).apply {
                val radius = this@VipTopHolder.cornerRadius.toFloat()
                // Android reads these as x/y radius pairs for top-left, top-right, bottom-right
                // and bottom-left, so only the top corners are rounded; cornerRadius 24 gives
                // 24,24,24,24,0,0,0,0.
                cornerRadii = floatArrayOf(
                    radius, radius,
                    radius, radius,
                    0f, 0f, 0f, 0f
                )
            }
            countDownParent.setBackground(DrawableUtils.createDrawable(context3, Color.parseColor("#fb7500"), 0, 0, DeviceUtils2.dipToPx(4f)))
            vipIconSeal.setBackground(DrawableUtils.createDrawable(context3, Color.parseColor("#b3ffffff"), 0, 0, AppUtils.dpToPxPlain(6f)))
            vipIconSeal2.setBackground(DrawableUtils.createDrawable(context3, Color.parseColor("#b3ffffff"), 0, 0, DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 6f)))
            // Registers this holder, not the outer listener, so onEnd can check the activity state
            // before forwarding.
            countView.setOnCountdownListener(1000, this@VipTopHolder)
            val dp2 = DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 2f)
            countView.setSuffixPaddingLR(dp2, dp2)
            countView.setDayWidthWrap()
        }
    }

    fun bindSealIcons(shouldShow: Boolean, thirdSeal: ThirdSealVo?) {
        binding ?: return
        if (shouldShow) {
            val ivList = listOf(binding!!.vipIconSeal, binding!!.vipIconSeal2)
            // Requires a non-null thirdSeal whenever shouldShow is true; bindData2 passes true
            // only when the icon list is non-empty.
            val iconList = thirdSeal!!.thirdSealIconList
            val iconSize = thirdSeal.thirdSealIconList.size
            for (iconIndex in ivList.indices) {
                val iv = ivList[iconIndex]
                // Only as many image views as icons are shown: one icon shows the first and hides
                // the second, while three icons fill both and the third is dropped.
                if (iconSize <= iconIndex) {
                    iv.visibility = View.GONE
                    continue
                }
                iv.visibility = View.VISIBLE
                DrawablePulloverFactory.createDrawablePullover()
                    .pullForImageView(iconList[iconIndex], iv)
            }
            binding!!.vipSealParent.visibility = View.VISIBLE
        } else {
            binding!!.vipSealParent.visibility = View.GONE
        }
    }

    override fun bindData2(view: View?, item: StoreSvipDto?) {
        binding ?: return
        item ?: return
        // 活动相关
        item.activeData2
        // The countdown is bound first because its resulting visibility decides whether the
        // countdown parent and the spacer are shown.
        ActiveDataBinder.bindCountdown(item, binding!!.countView)
        val hasActiveCount = binding!!.countView.visibility == View.VISIBLE
        binding!!.countDownParent.visibility = if (hasActiveCount) View.VISIBLE else View.GONE

        // 三方印章相关
        val sealData = item.sealData
        // A seal counts only when it has both text and at least one icon; a null sealData counts
        // as no seal.
        val hasSeal = sealData?.run {
            !TextUtils.isEmpty(thirdSealText) && !thirdSealIconList.isNullOrEmpty()
        } ?: false
        val cornerMsg = item.corner
        // The special area shows for corner text or a seal; cornerTv itself hides when the text is
        // empty, so a seal alone shows only the icons.
        val hasCorner = cornerMsg.isNotEmpty() || hasSeal
        binding!!.specialParent.visibility = if (hasCorner) View.VISIBLE else View.GONE
        binding!!.cornerTv.text = item.corner
        binding!!.cornerTv.visibility = if (cornerMsg.isNotEmpty()) View.VISIBLE else View.GONE

        bindSealIcons(hasSeal, sealData)
        // The spacer is shown only when the corner area and the countdown are both visible,
        // keeping a gap between them.
        val paddingMiddle = hasCorner && hasActiveCount
        binding!!.space.visibility = if (paddingMiddle) View.VISIBLE else View.GONE
    }

    override fun isDataValid(item: StoreSvipDto?): Boolean {
        // A null item, a svip user or an item without VIP corner data is rejected.
        return item != null && !item.isSvip && item.hasVipCornerData()
    }

    override fun onTick(
        view: CustomCountDowView?,
        millis: Long
    ) {
    }

    override fun onEnd(view: CustomCountDowView?) {
        val item = data as ActiveData.TopGroupData
        if (ActiveDataBinder.isFinished(item.activeData2)) {
            countdownListener?.onEnd(view)
        }
    }

    override fun getViewType(): Int {
        return binding?.run {
            if (countView.visibility == View.VISIBLE) {
                countView.remainingSeconds
            } else 0
        } ?: 0
    }

    override fun onVisible() {
        binding ?: return
        ActiveDataBinder.bindCountdown((data as ActiveData.IActive2), binding!!.countView)
    }

    val countView: CustomCountDowView?
        get() = binding?.countView
}
