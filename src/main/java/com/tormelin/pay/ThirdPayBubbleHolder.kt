/*
 * Shows a discount bubble in an asynchronously inflated stub and removes it on the first touch.
 * setupView binds the layout, applies day or night background and text colors, and sets margins
 * from the data's width and offset. bindData and the touch handler do nothing until setupView has
 * stored the binding. bindData writes the formatted text and logs the bubble type. release hides
 * the view, detaches its root from the parent and drops the binding, so later calls are no-ops
 * until setupView runs again.
 */
package com.tormelin.pay

import android.graphics.Color
import android.graphics.Typeface
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.tormelin.R
import com.tormelin.common.view.TextViewHelper
import com.tormelin.databinding.ThirdPayBubbleLayoutBinding
import com.tormelin.frame.activity.ActivityGuard
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.frame.inflate.AsyncViewStubHolder
import com.tormelin.netprotocol.data.ThirdPayInfo
import com.tormelin.utilfile.view.setBottomMargin
import com.tormelin.utilfile.view.setLeftMargin
import logging.RechargePopupLogger
import app.text2.StringUtils
import app.util.FormatUtils
import app.util.ResourceExtractor
import app.util.SpanUtils

/**
 * 第三方支付气泡。
 *
 * 显示时收到触摸事件即移除，不拦截事件传播。
 */
class ThirdPayBubbleHolder(
    val activity: FragmentActivity,
    viewStub: AsyncViewStub
) : AsyncViewStubHolder<ThirdPayBubbleHolder.BubbleData>(viewStub), PayLayer {

    private var binding: ThirdPayBubbleLayoutBinding? = null

    override fun isDataValid(data: BubbleData?): Boolean {
        // Data is valid only when it has non-empty text and a non-null payInfo.
        return !StringUtils.isEmpty(data?.text) && data != null && data.payInfo != null
    }

    override fun bindData(parent: View?, data: BubbleData?) {
        val binding = this.binding ?: return
        data ?: return

        val text = data.text
        if (text.isNullOrEmpty()) {
            return
        }

        // A missing payInfo shows as a rate of 0. A Float prints with its decimal part, so a
        // payRate of 5 becomes "[5.0%]" in the text passed to FormatUtils.
        val rate = data.payInfo?.payRate ?: 0f

        // A true result selects the brighter day color, false the dimmer night one; setupView uses
        // the same flag for the background.
        val isDay = ActivityGuard.isViewFinishAllowed(binding.root)

        // [X%] 样式
        val spaStyle = SpanUtils.SpanStyle().also {
            it.foregroundColor = if (isDay) {
                Color.parseColor("#ffe600")
            } else {
                Color.parseColor("#CCB800")
            }
            it.style = Typeface.BOLD
        }

        val fullText = FormatUtils.format(text, "[$rate%]")

        binding.bubbleText.text = TextViewHelper.styleBracketTextWithConfig(fullText, spaStyle)

        logPayRate()
    }

    private fun logPayRate() {
        // Logs event code 3 with the bubble's type as text. ThirdPayManager passes type 1 from
        // showGuides and type 2 from showNewShopBubble.
        val bubbleData = data ?: return

        RechargePopupLogger.log(
            3,
            StringBuilder(bubbleData.type.toString())
        )
    }

    override fun setupView(parent: View) {
        val binding = ThirdPayBubbleLayoutBinding.bind(parent)
        val isDay = ActivityGuard.isViewFinishAllowed(parent)
        binding.bubbleText.background = if (isDay) {
            ResourceExtractor.getDrawable(R.drawable.day_third_guide_bubble_bg)
        } else {
            ResourceExtractor.getDrawable(R.drawable.night_third_guide_bubble_bg)
        }
        binding.bubbleText.setTextColor(if (isDay) Color.WHITE else Color.parseColor("#CCCCCC"))

        val bubbleData = data

        // A null width or offset leaves that margin as the layout defines it.
        val width = bubbleData?.width
        if (width != null) {
            binding.bubbleText.setLeftMargin(width)
        }

        val offset = bubbleData?.offset
        if (offset != null) {
            setBottomMargin(binding.bubbleText, offset)
        }

        this.binding = binding
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Always returns false, so the touch still reaches the views below.
        val binding = this.binding ?: return false

        // 可见状态下收到触摸则立即消失
        if (binding.root.isShown) {
            release()
        }

        // 不拦截事件传播
        return false
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // 不拦截事件传播
        return false
    }

    override fun onDestroy() {
        release()
    }

    override fun release() {
        // Removing the root from its parent keeps a released bubble out of the layout. A second
        // call finds the binding null and only hides.
        hideView()

        binding?.let {
            val parent = it.root.parent

            if (parent is ViewGroup) {
                parent.removeView(it.root)
            }
        }

        binding = null
    }

    /**
     * ThirdPayManager sets width and offset in pixels; they become the text's left and bottom
     * margins.
     */
    class BubbleData(val type: Int, val text: String?, val payInfo: ThirdPayInfo?) {
        var width: Int? = null

        var offset: Int? = null
    }
}
