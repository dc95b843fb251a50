/*
 * Shows a popup list of sign-in rewards with an arrow, inflated from a ViewStub on first use and
 * placed above or below an anchor view. showAt() inflates the layout, picks a direction from the
 * anchor's window position, sets margins and gravity on the CoordinatorLayout params, then gives
 * the adapter a copy of the reward list. handleTouchOutside() and dismissIfVisible() hide the
 * popup, and return true only when they actually hid it. Adapter and Holder bind each reward's
 * icon and title.
 */
package com.tormelin.welfare.holder

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import app.data.AppUtils
import app.device.ActivityRunner
import app.device.DeviceUtils2
import app.recycle.DrawableUtils
import com.tormelin.R
import com.tormelin.bookread.text.readfile.SimpleHGapItemDecorator
import com.tormelin.common.SmartBarUtils
import com.tormelin.common.data.DrawablePulloverFactory
import com.tormelin.databinding.LayoutArrowListWithWidthBinding
import com.tormelin.databinding.WelfareSignRewardListItemBinding
import com.tormelin.netprotocol.data.WelfareSignRewardInfoVo
import com.tormelin.zone.adapter.AbsRecycleViewAdapter
import com.tormelin.zone.adapter.AbsRecycleViewHolder

class SignRewardListHolder(
    val context: Context,
    val viewStub: ViewStub
) {

    private var listBinding: LayoutArrowListWithWidthBinding? = null
    /**
     * A ViewStub can be inflated only once, so this flag guards the inflate call and tells the
     * dismiss methods whether any views exist yet.
     */
    private var inflated = false

    private var adapter: Adapter? = null
    /**
     * Space the anchor needs above it, on top of the status bar height, before the popup opens
     * upward.
     */
    private val offsetPx = DeviceUtils2.dipToPx(180f)
    private val heightPx = DeviceUtils2.dipToPxWithContext(ActivityRunner.appContext, 105f)

    /**
     * The touch point is checked against the popup's bounds within its parent, so the event
     * coordinates must be in that parent's space. A touch inside the popup, or any touch while it
     * is hidden, returns false and is not consumed.
     */
    fun handleTouchOutside(event: MotionEvent?): Boolean {
        if (event == null) return false
        if (!inflated) return false
        val binding = listBinding ?: return false
        val rootLayout = binding.rootLayout ?: return false
        if (rootLayout.isVisible) {
            val rect =
                Rect(rootLayout.left, rootLayout.top, rootLayout.right, rootLayout.bottom)
            if (!rect.contains(event.x.toInt(), event.y.toInt())) {
                listBinding?.rootLayout?.isVisible = false
                return true
            }
        }
        return false
    }
    /** 隐藏列表（若已显示） */
    fun dismissIfVisible(): Boolean {
        // Returns false before the first inflation, without inflating the stub.
        if (!inflated) return false
        if (listBinding?.rootLayout?.isVisible == true) {
            listBinding?.rootLayout?.isVisible = false
            return true
        }
        return false
    }

    /**
     * Runs once per holder. It sets a dark background with 7dp corners and an 8dp gap between
     * items, then attaches a new adapter.
     */
    private fun inflateBinding() {
        if (inflated) return
        inflated = true
        val inflateLayout = viewStub.inflate()
        listBinding = LayoutArrowListWithWidthBinding.bind(inflateLayout).apply {

            bgView.background = DrawableUtils.createDrawable(
                context, Color.parseColor("#d9000000"),
                0, 0, AppUtils.dpToPxPlain(7f)
            )
            adapter = Adapter(context)
            list.addItemDecoration(SimpleHGapItemDecorator(0, DeviceUtils2.dipToPx(8f), 0))
            list.adapter = adapter
        }
    }

    fun showAt(anchorView: View, signReward: ArrayList<WelfareSignRewardInfoVo>?) {
        inflateBinding()
        listBinding?.rootLayout?.isVisible = true
        val context = anchorView.context
        var statusBarHeight = SmartBarUtils.getNavigationBarPaddingTop(context)
        val dimen = AppUtils.dpToPxPlain(31f)
        // The status bar height never goes below 31dp, so a smaller reported inset still reserves
        // 31dp.
        if (statusBarHeight < dimen) {
            statusBarHeight = dimen
        }
        val location = IntArray(2)
        anchorView.getLocationInWindow(location)
        val anchorY = location[1]
        val anchorX = location[0]

        // At density 3, the threshold is 93 + 540 = 633 px, so an anchor at window Y 700 opens the
        // popup upward and one at Y 400 opens it downward.
        val showUp = anchorY > statusBarHeight + offsetPx

        val arrowSize = listBinding?.arrowDown?.drawable?.intrinsicHeight!!

        listBinding?.let { binding ->
            binding.arrowDown.isVisible = showUp
            binding.arrowTop.isVisible = !showUp

            val view = binding.rootLayout.parent as View
            val decorHeightPx = view.height

            val layoutParams = binding.rootLayout.layoutParams as? CoordinatorLayout.LayoutParams
            layoutParams.apply {
                if (this != null) {
                    // center horizontally over the anchor
                    leftMargin = (anchorView.width - width) / 2 + anchorX

                    // Opening upward pins the popup's bottom to the anchor's top by measuring from
                    // the parent's bottom edge. Opening downward pins its top to the anchor's
                    // bottom.
                    if (showUp) {
                        gravity = Gravity.BOTTOM
                        topMargin = 0
                        bottomMargin = decorHeightPx - anchorY
                    } else {
                        gravity = Gravity.TOP
                        topMargin = anchorY + anchorView.height
                        bottomMargin = 0
                    }
                    binding.rootLayout.requestLayout()
                }
            }
        }

        // The adapter gets its own copy, so later changes to the caller's list do not reach the
        // shown items.
        adapter?.setDataArray(ArrayList(signReward!!))

    }

    class Adapter(context: Context?) :
        AbsRecycleViewAdapter<WelfareSignRewardInfoVo, Holder>(context) {
        override fun createAbsViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(inflateView(R.layout.welfare_sign_reward_list_item, parent))
        }
    }

    class Holder(view: View?) :
        AbsRecycleViewHolder<WelfareSignRewardInfoVo>(view) {

        var imagePuller =
            DrawablePulloverFactory.createDrawablePullover()

        var binding: WelfareSignRewardListItemBinding = WelfareSignRewardListItemBinding.bind(view!!)

        /**
         * Null items are skipped and leave the recycled row's previous icon and title in place.
         */
        override fun bindData(item: WelfareSignRewardInfoVo?, position: Int) {
            if (item == null) return
            imagePuller.pullForImageView(item.img, binding.iconImg)
            binding.titleTv.text = item.title
        }

    }


}
