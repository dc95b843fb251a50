/*
 * Shows a sign-in entry made of an icon, a title and a group, and opens the action in
 * TOWEL_CENTER_ACTION when the icon is clicked. updateSign sets the title and icon from the sign
 * item, then calls refreshVisibility and may start a shake animation. Visibility depends on two
 * things: the title text, and the enabled flag that hideSignEntry and showSignEntry set. The shake
 * runs only if updateSign comes within two seconds of lastSignTime, which is set at construction
 * and by markSignTime.
 */
package com.tormelin.shelf.shelftop

import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.data.AppUtils
import app.util.ActionDispatcher
import app.util.ResourceExtractor
import com.tormelin.R
import com.tormelin.netprotocol.ProtocolData
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 书架顶部签到入口管理类，负责：
 *
 * 图标 UI（ImageView）
 * 分组容器（Group）
 * 标题（TextView）
 * 签到逻辑：点击图标跳转福利中心、更新签到信息、控制显示隐藏、旋转动画
 */

class ShelfSignNavigator(
    private var icon: ImageView? = null,
    private val group: Group? = null,
    private val titleView: TextView? = null,
) {
    /**
     * The last non-null sign item passed to updateSign; it is never cleared.
     */
    var signInfo: ProtocolData.SignItem? = null
    var rotateAnimator: ObjectAnimator? = null
    /**
     * Starts the two-second window in which an update triggers the shake.
     */
    var lastSignTime: Long = 0L

    init {
        icon?.setOnClickListener { onIconClick(it) }
        // Puts the rotation pivot at half of 35dp, so the shake turns around that point rather
        // than the view's default pivot.
        icon?.pivotX = AppUtils.dpToPxPlain(35F) * 0.5F
        icon?.pivotY = AppUtils.dpToPxPlain(35F) * 0.5F
        lastSignTime = System.currentTimeMillis()
    }

    @SensorsDataInstrumented
    private fun onIconClick(view: View) {
        // The click is dropped whenever checkDeviceFlag rejects this view id.
        if (!AppUtils.checkDeviceFlag(view.id, 800)) return
        ActionDispatcher.executeForViewWithCallback(view, TOWEL_CENTER_ACTION, null)
    }

    /**
     * 处理签到信息数据 更新标题文字、图标样式、分组显示
     */
    fun updateSign(info: ProtocolData.Response_3525?) {
        // A null response, or one with no signInfo, leaves the title, icon, visibility and
        // animation unchanged.
        info ?: return
        info.signInfo?.let {
            signInfo = it
            // A signed item shows its num through the n_points format string; an unsigned item
            // shows the continue-sign string.
            val title = if (it.isSigned) {
                ResourceExtractor.getFormattedString(R.string.n_points, it.num)
            } else {
                ResourceExtractor.getString(R.string.title_continue_sign)
            }
            titleView?.text = title

            val signDrawable =
                if (it.isSigned) R.drawable.shelf_navigation_task_icon else R.drawable.shelf_navigation_sign_icon
            icon?.setImageResource(signDrawable)

            refreshVisibility()
            val signInterval = 2 * 1000L
            // For example, markSignTime at t=10000 and an update at t=11500 gives 1500 < 2000, so
            // the icon shakes; an update at t=12500 does not.
            if ((System.currentTimeMillis() - lastSignTime) < signInterval) {
                // Cancelling first keeps two animators from driving the rotation at the same time.
                rotateAnimator?.cancel()
                icon?.run {
                    rotateAnimator = ObjectAnimator.ofFloat(this, View.ROTATION, 0.0f, -6f, 6f, 0.0f)
                    rotateAnimator?.duration = 300L
                    // Ten repeats plus the first run make 11 cycles of 300ms each, about 3.3
                    // seconds of swinging through -6° and 6° and back to 0.
                    rotateAnimator?.repeatCount = 10
                    rotateAnimator?.repeatMode = ObjectAnimator.RESTART
                    rotateAnimator?.start()
                }
            }
        }
    }

    private var enabled = true

    fun refreshVisibility() {
        // The group and the icon are shown together only when the title is non-empty and
        // hideSignEntry has not disabled the entry.
        val showGroup = !TextUtils.isEmpty(titleView?.text.toString()) && enabled
        group?.visibility = if (showGroup) View.VISIBLE else View.GONE
        icon?.visibility = if (showGroup) View.VISIBLE else View.GONE
    }

    fun hideSignEntry() {
        enabled = false
        refreshVisibility()
    }

    fun cancelAnimation() {
        rotateAnimator?.cancel()
    }

    fun markSignTime() {
        lastSignTime = System.currentTimeMillis()
    }

    fun showSignEntry() {
        enabled = true
        refreshVisibility()
    }

    companion object {
        const val TOWEL_CENTER_ACTION = "ndaction:towelfarecenter()"
    }
}
