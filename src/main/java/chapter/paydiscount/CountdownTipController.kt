/*
 * Drives a tip banner that shows a text with an optional countdown and colors its background for
 * day or night. update is the main entry point. It shows or hides layoutParent, and it rebinds the
 * text and countdown only when the text, data or shown state changed. It always ends by refreshing
 * the background. The controller registers itself as the countdown listener, so onEnd and onTick
 * come here first, hide a finished countdown, fix the spacing through updateVisibility and then
 * forward to the optional countdownListener. currentText, activeData and shown hold the last bound
 * state, which the change check and applyBackground both read.
 */
package chapter.paydiscount

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.tormelin.common.view.CountdownView
import com.tormelin.netprotocol.data.ActiveData
import com.tormelin.setting.ReadSettings
import com.tormelin.utilfile.view.setBottomMargin
import com.tormelin.utilfile.view.setTopMargin
import com.tormelin.utilfile.view.setVisible
import com.tormelin.widgets.CustomCountDowView
import app.data.AppUtils
import app.device.DeviceUtils2
import app.recycle.DrawableUtils
import active.ActiveDataBinder

class CountdownTipController(
    val layoutParent: View,
    val tvTips: TextView,
    val spaceView: View,
    val countDowView: CustomCountDowView,
) : CountdownView.CountdownListener<CustomCountDowView> {

    init {
        countDowView.setSuffixPaddingLR(0, 0)
    }

    /**
     * When true, update first checks localActEndTime and ends the countdown at once if that local
     * end time has already passed.
     */
    var timerEnabled: Boolean = false
    var followTheme: Boolean = true
    /**
     * Chooses which corner pair of the background stays square; see applyBackground.
     */
    var leftRounded: Boolean = true
    private var currentText: String? = null
    private var activeData: ActiveData? = null
    private var shown: Boolean = false
    var countdownListener: CountdownView.CountdownListener<CustomCountDowView>? = null
    var tipOverride: Boolean? = null // true = 强制夜间，false = 强制日间，null = 跟随阅读主题


    fun bindActive(text: String?, data: ActiveData?) {
        update(text, data, true)
    }

    /**
     * Visibility is applied before the equality check, so a repeated call with the same text, data
     * and shown state still shows or hides the layout but does no rebinding.
     */
    fun update(text: String?, data: ActiveData?, visibility: Boolean) {
        // Example: visibility true with text "" gives show false, so the layout is hidden and the
        // countdown stopped.
        val show = visibility && hasText(text)
        setVisible(layoutParent, show)
        // Data is compared with ==, that is equals, so an equal but distinct ActiveData object
        // also skips rebinding.
        if (TextUtils.equals(text, currentText) && data == activeData && show == shown) {
            return
        }

        currentText = text
        activeData = data
        shown = show

        if (show) {
            tvTips.text = text
            // 本地记录的活动结束时间已过，直接按倒计时结束处理
            if (timerEnabled && data != null && data.actLeftTime > 0) {
                val localEndTime = data.localActEndTime
                // -1 marks that there is no local end time, and clearing it to -1 keeps this
                // branch from ending the countdown again on a later rebinding.
                if (localEndTime != -1L && localEndTime < System.currentTimeMillis()) {
                    data.localActEndTime = -1L
                    onEnd(countDowView)
                }
            }
            // The controller registers itself with a 1000 interval before binding, so countdown
            // callbacks pass through onEnd and onTick here.
            countDowView.setOnCountdownListener(1000, this)
            ActiveDataBinder.bindCountdown(data, countDowView)
            updateVisibility()
        } else {
            countDowView.stop()
        }

        refreshBackground()
    }

    fun refreshCountdown() {
        ActiveDataBinder.refreshCountdown(activeData, countDowView)
    }

    fun refreshBackground() {
        applyBackground(tipOverride)
    }

    fun applyBackground(forceNightMode: Boolean? = null) {
        if (!hasText(currentText)) {
            return
        }

        // Night mode precedence: an explicit forceNightMode wins. Otherwise, with followTheme
        // true, night mode is the reverse of the ReadSettings day mode, and with followTheme false
        // it is always day. Example: a null override, followTheme true and a night reading theme
        // give the night colors.
        val useNightMode = forceNightMode ?: if (followTheme == true) {
            !ReadSettings.getInstance().isDayMode()
        } else {
            false
        }
        val backgroundColor = Color.parseColor(
            if (useNightMode == false) "#fe4444" else "#992929"
        )
        val cornerRadius = AppUtils.dpToPxPlain(8f).toFloat()
        // Each radius is 8dp in pixels. With leftRounded the last two values are 0, otherwise the
        // fifth and sixth are 0, so one corner pair stays square in each case.
        val backgroundDrawable = if (leftRounded == true) {
            DrawableUtils.createCornerRadiiDrawable(
                layoutParent.context,
                backgroundColor,
                0,
                0,
                floatArrayOf(
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    0f,
                    0f
                )
            )
        } else {
            DrawableUtils.createCornerRadiiDrawable(
                layoutParent.context,
                backgroundColor,
                0,
                0,
                floatArrayOf(
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    cornerRadius,
                    0f,
                    0f,
                    cornerRadius,
                    cornerRadius
                )
            )
        }
        layoutParent.background = backgroundDrawable
        val textColor = Color.parseColor(
            if (useNightMode == false) "#ffffff" else "#deffffff"
        )
        tvTips?.setTextColor(textColor)
        countDowView.apply {
            setTimeTextColor(textColor)
            setWordTextColor(textColor)
        }
    }

    /**
     * Only stops the countdown. The stored text, data and shown state remain, so a later update
     * with the same values returns early and does not rebind the countdown.
     */
    fun reset() {
        stopCountdown()
    }

    fun hasText(text: String?): Boolean = !TextUtils.isEmpty(text)

    fun stopCountdown() {
        countDowView.stop()
    }

    override fun onEnd(view: CustomCountDowView?) {
        // Callbacks act on countDowView rather than the view argument, and they are skipped once
        // that view counts as destroyed.
        if (!DeviceUtils2.isViewDestroyed(countDowView)) {
            // Hiding the countdown before updateVisibility makes that method drop the spacer and
            // set both margins back to 0.
            setVisible(countDowView, false)
            updateVisibility()

            this.countdownListener?.onEnd(countDowView)
        }
    }

    override fun onTick(
        view: CustomCountDowView?,
        countdown: Long
    ) {
        if (!DeviceUtils2.isViewDestroyed(countDowView)) {
            this.countdownListener?.onTick(countDowView, countdown)
        }
    }

    fun updateVisibility() {
        // The spacer shows only while the countdown is visible. In that case the bottom margin of
        // tvTips and the top margin of the countdown become dpToPxPlain(-1f); otherwise both
        // margins are 0.
        val showCountdown = countDowView.visibility == View.VISIBLE
        setVisible(spaceView, showCountdown)
        val noHeight = AppUtils.dpToPxPlain(-1f)
        setBottomMargin(tvTips, if (showCountdown) noHeight else 0)
        setTopMargin(countDowView, if (showCountdown) noHeight else 0)
    }
}
