/*
 * Builds the row of reward items for one sign-in day inside a ConstraintLayout. clampRewardCount
 * limits the count to 0..4, and four lookups turn that count into gap, item width, icon width and
 * text size, all shrinking as the count grows. fillRewards rebuilds the parent's children,
 * inflates and sizes each item, and gives their generated ids to a Flow that lays them out. It
 * clears and refills the caller's list, so the caller can reach the item bindings afterwards.
 */
package com.tormelin.welfare.dialog

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.data.AppUtils
import app.util.ResourceExtractor
import com.tormelin.R
import com.tormelin.databinding.WelfareSignGainItemLayout715Binding

class SignRewardLayout2 {

    /**
     * 计算奖励间距
     */
    fun rewardGap(realCount: Int): Int = when (realCount) {
        // Example: 3 items get an 11dp gap. Counts above 4, and 0 or below, fall to the else
        // branch and get the 4-item values.
        1, 2 -> AppUtils.dpToPxPlain(20f)
        3 -> AppUtils.dpToPxPlain(11f)
        4 -> AppUtils.dpToPxPlain(7f)
        else -> AppUtils.dpToPxPlain(7f)
    }

    /**
     * 计算单个奖励的宽度
     */
    fun rewardContainerWidth(realCount: Int): Int = when (realCount) {
        1, 2 -> AppUtils.dpToPxPlain(93f)
        3 -> AppUtils.dpToPxPlain(81f)
        4 -> AppUtils.dpToPxPlain(65f)
        else -> AppUtils.dpToPxPlain(65f)
    }

    /**
     * 计算奖励icon的宽度
     */
    fun rewardIconWidth(realCount: Int): Int = when (realCount) {
        1-> AppUtils.dpToPxPlain(55f)
        2 -> AppUtils.dpToPxPlain(55f)
        3 -> AppUtils.dpToPxPlain(50f)
        4 -> AppUtils.dpToPxPlain(42f)
        else -> AppUtils.dpToPxPlain(42f)
    }

    /**
     * 计算奖励文字大小
     */
    fun rewardTextSize(realCount: Int): Float = when (realCount) {
        // fillRewards applies this with COMPLEX_UNIT_PX, so the value is used as pixels.
        1 -> ResourceExtractor.getDimension2(R.dimen.text_size_12)
        2 -> ResourceExtractor.getDimension2(R.dimen.text_size_12)
        3 -> ResourceExtractor.getDimension2(R.dimen.text_size_11)
        4 -> ResourceExtractor.getDimension2(R.dimen.text_size_10)
        else -> ResourceExtractor.getDimension2(R.dimen.text_size_10)
    }


    /**
     * 限制单日奖励展示数量
     */
    fun clampRewardCount(rewardCount: Int): Int {
        // Example: -2 gives 0, 7 gives 4, and 3 stays 3.
        val realCount = maxOf(0, rewardCount)
        return if (realCount > 4) 4 else realCount
    }

    /**
     * 填充奖励
     */
    fun fillRewards(
        rewardCount: Int,
        rewardViewList: ArrayList<WelfareSignGainItemLayout715Binding>,
        layoutInflater: LayoutInflater,
        parent: ConstraintLayout,
        flow: Flow
    ) {
        // removeAllViews also removes the Flow, so it is added back first; items from an earlier
        // call are discarded, so repeated calls don't stack.
        parent.removeAllViews()
        parent.addView(flow)

        rewardViewList.clear()
        val realCount = clampRewardCount(rewardCount)
        // With nothing to show, the parent holds only the Flow and the list stays empty.
        if (realCount < 1) {
            return
        }

        val containerWidth = rewardContainerWidth(realCount)
        val iconWidth = rewardIconWidth(realCount)
        val gap = rewardGap(realCount)
        val textSize = rewardTextSize(realCount)

        var ids = IntArray(rewardCount)
        for (I in 0 until rewardCount) {
            val itemBinding = WelfareSignGainItemLayout715Binding.inflate(
                layoutInflater, null,
                false
            )
            // Inflating without a parent can leave the root without params; in that case
            // wrap-content height params with the computed width are created.
            if (itemBinding.root.layoutParams != null) {
                itemBinding.root.layoutParams!!.width = containerWidth
            } else {
                itemBinding.root.layoutParams =
                    ViewGroup.LayoutParams(
                        containerWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
            }
            itemBinding.iconImg.layoutParams!!.width = iconWidth
            itemBinding.nameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

            // Flow finds its items by id, so each item needs a unique id before it is added.
            val id = View.generateViewId()
            itemBinding.root.id = id
            parent.addView(itemBinding.root)
            ids[I] = id
            rewardViewList.add(itemBinding)
        }

        flow.setHorizontalGap(gap)
        flow.referencedIds = ids

        // The set is cloned after the items were added, so it includes them; applyTo writes the
        // top-to-parent constraints back.
        val constraintSet = ConstraintSet()
        constraintSet.clone(parent)
        for (id in ids) {
            constraintSet.connect(id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        }
        constraintSet.applyTo(parent)
    }
}
