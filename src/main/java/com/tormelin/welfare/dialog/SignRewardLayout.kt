/*
 * Lays out sign-in reward cells in a ConstraintLayout through a Flow helper, with sizes chosen by
 * reward count. layoutRewards rebuilds the parent from scratch on every call, inflating one item
 * per reward and taking the icon width, cell width, gap and text size from the size helpers, each
 * keyed on the count after clampCount. The caller's binding list is cleared and refilled in
 * display order, so it always matches the current children.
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
import com.tormelin.databinding.WelfareSignDialogMakeUpRewardListItemBinding
import kotlin.math.max

class SignRewardLayout {

    /**
     * Limits the count to 0 to 5. For example, -2 becomes 0 and 7 becomes 5, and each size helper
     * then uses its 4-or-5 branch for any clamped value of 4 or more.
     */
    fun clampCount(rewardCount:Int) : Int {
        return max(0,rewardCount).let {
            if (it > 5) 5 else it
        }
    }

    /**
     * Gaps shrink as the count grows: 14dp for one or two cells, 8dp for three, and 7dp otherwise,
     * including zero.
     */
    fun getHorizontalGap(rewardCount: Int):Int {
        return when (rewardCount) {
            1, 2 -> AppUtils.dpToPxPlain(14f)
            3 -> AppUtils.dpToPxPlain(8f)
            4, 5 -> AppUtils.dpToPxPlain(7f)
            else -> AppUtils.dpToPxPlain(7f)
        }
    }

    fun getInnerWidth(rewardCount: Int):Int {
        return when (rewardCount) {
            1, 2, 3 -> AppUtils.dpToPxPlain(39f)
            4, 5 -> AppUtils.dpToPxPlain(33f)
            else -> AppUtils.dpToPxPlain(33f)
        }
    }

    /**
     * Cell width by count: 120, 96 and 87dp for one to three cells, and 50dp for four, five or
     * zero. For example, three cells take 3×87 plus 2×8 gaps, which is 277dp.
     */
    fun getContainerWidth(rewardCount: Int):Int {
        return when (rewardCount) {
            1 -> AppUtils.dpToPxPlain(120f)
            2 -> AppUtils.dpToPxPlain(96f)
            3 -> AppUtils.dpToPxPlain(87f)
            4, 5 -> AppUtils.dpToPxPlain(50f)
            else -> AppUtils.dpToPxPlain(50f)
        }
    }

    fun getTextSize(rewardCount: Int):Float {
        return when (rewardCount) {
            1, 2, 3 -> ResourceExtractor.getDimension2( R.dimen.text_size_13)
            4, 5 -> ResourceExtractor.getDimension2(  R.dimen.text_size_9)
            else -> ResourceExtractor.getDimension2(  R.dimen.text_size_9)
        }
    }

    fun layoutRewards(
        rewardCount: Int,
        rewardViewList:ArrayList<WelfareSignDialogMakeUpRewardListItemBinding>,
        layoutInflater: LayoutInflater,
        parent: ConstraintLayout,
        flow: Flow
    ) {
        // Removing all views also detaches the Flow, so it is added back before its referencedIds
        // are set. The old bindings are dropped from the caller's list.
        parent.removeAllViews()
        parent.addView(flow)
        rewardViewList.clear()
        val count = clampCount(rewardCount)
        val innerWidth = getInnerWidth(count)
        val containerWidth = getContainerWidth(count)
        val horizontalGap = getHorizontalGap(count)
        val textSize = getTextSize(count)

        // The ids and the loop use the raw rewardCount, and the clamped count picks only the
        // sizes. Seven rewards are all inflated at the five-reward size, and a negative count
        // makes IntArray throw.
        val ids = IntArray(rewardCount)

        for (i in 0 until rewardCount) {
            val binding = WelfareSignDialogMakeUpRewardListItemBinding.inflate(layoutInflater, null, false)
            // The inflated root usually has no layout params because it was inflated without a
            // parent, so the else branch creates them with the container width.
            if (binding.root.layoutParams != null) {
                binding.root.layoutParams.width = containerWidth
            } else {
                binding.root.layoutParams = ViewGroup.LayoutParams(containerWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            binding.icon.layoutParams.width = innerWidth
            binding.nameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            // Each cell needs a generated id because the Flow and the ConstraintSet refer to views
            // only by id.
            val viewId = View.generateViewId()
            binding.root.id = viewId
            parent.addView(binding.root)
            ids[i] = viewId
            rewardViewList.add(binding)
        }

        flow.setHorizontalGap(horizontalGap)
        flow.referencedIds = ids
        val set = ConstraintSet()
        // The set is cloned after the children are added, so it holds their ids. Each cell is then
        // tied to the parent's top, and the Flow handles the horizontal placement.
        set.clone(parent)
        for (viewId in ids) {
            set.connect(viewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        }
        set.applyTo(parent)
    }
}
