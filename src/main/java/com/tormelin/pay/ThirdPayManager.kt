/*
 * Owns one guide popup and one discount bubble and fans lifecycle and input calls out to both,
 * popup first. showGuides and showNewShopBubble pick the first pay method whose payRate, truncated
 * to an Int, is above 0. Only when that method is second in the list and bubble text exists is the
 * bubble shown; every other case goes to the popup. The bubble's width and its vertical offset are
 * worked out here before updateData.
 */
package com.tormelin.pay

import android.graphics.Rect
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.tormelin.frame.inflate.AsyncViewStub
import com.tormelin.netprotocol.ProtocolData
import com.tormelin.netprotocol.data.Response_20002_NewShopScreen
import com.tormelin.utilfile.view.getRelativeTop
import app.device.DeviceUtils2
import app.text2.StringUtils

/**
 * 管理第三方支付的引导弹窗 [ThirdGuidePopHolder] 与支付气泡 [ThirdPayBubbleHolder]，
 * 并把生命周期和输入事件分发给二者。
 */
class ThirdPayManager @JvmOverloads constructor(
    val activity: FragmentActivity,
    popViewStub: AsyncViewStub,
    bubbleViewStub: AsyncViewStub,
    offsetY: Int? = null,
) : PayLayer {

    // 引导弹窗
    val guidePop = if (offsetY != null) {
        // The popup gets offsetY only when the caller passed one; otherwise its own two-argument
        // constructor is used.
        ThirdGuidePopHolder(activity, popViewStub, offsetY)
    } else {
        ThirdGuidePopHolder(activity, popViewStub)
    }

    val bubble = ThirdPayBubbleHolder(activity, bubbleViewStub)

    // ---- PayLayer 生命周期委托 ----------------------------------------

    private val holders: Array<PayLayer> = arrayOf(guidePop, bubble)

    /**
     * Short-circuits: the bubble is asked only if the popup did not handle back.
     */
    override fun handlesBackPress(): Boolean {
        return guidePop.handlesBackPress() || bubble.handlesBackPress()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The first holder that consumes the key stops dispatch.
        if (guidePop.dispatchKeyEvent(event)) return true
        if (bubble.dispatchKeyEvent(event)) return true
        return false
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Every holder sees each touch and their results are ignored, so this never consumes a
        // touch.
        for (holder in holders) {
            holder.dispatchTouchEvent(ev)
        }
        return false
    }

    override fun expose() {
        for (holder in holders) {
            holder.expose()
        }
    }

    override fun onDestroy() {
        for (holder in holders) {
            holder.onDestroy()
        }
    }

    override fun release() {
        for (holder in holders) {
            holder.release()
        }
    }

    /**
     * 根据 3707 的返回结果显示支付气泡或引导弹窗。
     */
    fun showGuides(response: ProtocolData.Response_3707?) {
        response ?: return

        val payInfoList = response.payInfoList ?: return

        // Truncation matters: a payRate of 0.5 gives 0 and is skipped. A null entry or null rate
        // also counts as 0.
        val goodsPayInfo = payInfoList.firstOrNull { pi -> (pi?.payRate?.toInt() ?: 0) > 0 }

        // When no entry matched, firstOrNull yields null and indexOf returns -1, which fails the
        // position check below.
        val position = payInfoList.indexOf(goodsPayInfo)

        // 第二个支付方式带折扣且有气泡文案时显示气泡
        if (goodsPayInfo != null && position == 1 && !StringUtils.isEmpty(response.bubbleGuide)) {
            val data = ThirdPayBubbleHolder.BubbleData(1, response.bubbleGuide, goodsPayInfo)

            // uiStyle 2 gets a 120dp left margin, anything else 100dp.
            data.width = if (goodsPayInfo.uiStyle == 2)
                DeviceUtils2.dipToPx(120f)
            else DeviceUtils2.dipToPx(100f)

            bubble.updateData(data)
        } else {
            guidePop.updateData(response.thirdGuidePop)
        }
    }

    fun attachPopTo(targetView: View) {
        guidePop.attachPopTo(targetView)
    }

    fun showNewShopBubble(targetView: View, data: Response_20002_NewShopScreen) {
        val payInfoList = data.payInfoList ?: return

        val goodsPayInfo = payInfoList.firstOrNull { (it?.payRate?.toInt() ?: 0) > 0 }
        val position = payInfoList.indexOf(goodsPayInfo)

        // 第二个支付方式带折扣且有气泡文案时显示气泡
        if (goodsPayInfo != null && position == 1 && !StringUtils.isEmpty(data.bubbleGuide)) {
            val isLargeStyle = goodsPayInfo.uiStyle == 2

            val guideData = ThirdPayBubbleHolder.BubbleData(2, data.bubbleGuide, goodsPayInfo)

            // The new-shop bubble uses narrower margins: 93dp for uiStyle 2, otherwise 85dp.
            guideData.width = if (isLargeStyle) DeviceUtils2.dipToPx(93f)
            else DeviceUtils2.dipToPx(85f)

            val bubbleView = bubble.getHostView()
            val parent = bubbleView?.parent

            // If the bubble has no host view yet or its parent is not a View, neither the bubble
            // nor the popup is shown.
            if (parent is View) {
                val bubbleParentRect = Rect()
                parent.getGlobalVisibleRect(bubbleParentRect)

                val targetRelativeTop = getRelativeTop(targetView, parent)

                // Offset is the parent's visible height minus the target's top within the parent,
                // minus 5dp or 9dp. For example, with a height of 800px, a top of 600px and 5dp =
                // 10px, the result is 190px.
                guideData.offset = bubbleParentRect.height() - targetRelativeTop -
                        (if (isLargeStyle) DeviceUtils2.dipToPx(5f) else DeviceUtils2.dipToPx(9f))

                bubble.updateData(guideData)
            }
        } else {
            guidePop.showNewShop(targetView, data)
        }
    }
}
