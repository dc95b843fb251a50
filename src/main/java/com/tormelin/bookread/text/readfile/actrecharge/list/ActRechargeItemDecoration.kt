/*
 * Sets the gaps around items in a two-column list where the first item may span the full width.
 * Position 0 gets no top or left gap, and a right gap only when it is not full width. Each later
 * item gets its column from position parity, shifted by one when the first item is full, so the
 * rows that follow still start in the left column.
 */
package com.tormelin.bookread.text.readfile.actrecharge.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tormelin.R
import com.tormelin.frameutil.DimenUtils

class ActRechargeItemDecoration constructor(
    private val space: Int = DimenUtils.getDimension(R.dimen.act_recharge_content_margin).toInt(),
    private val spaceBig: Int = DimenUtils.getDimension(R.dimen.act_recharge_content_margin_big).toInt(),
) : RecyclerView.ItemDecoration() {
    /**
     * This is integer half of spaceBig and sits on the inner side of each column, so spaceBig 25
     * gives 12.
     */
    private val spaceSmall = spaceBig / 2

    private var firstItemFull = false
    fun setFirstItemFull(firstItemFull : Boolean){
        this.firstItemFull = firstItemFull
    }
    fun isFirstItemFull() : Boolean{
        return this.firstItemFull
    }
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildLayoutPosition(view)
        // The bottom gap is always zero, so vertical separation comes only from the top gap on
        // later rows.
        outRect.bottom = 0
        if (position == 0) {
            outRect.left = 0
            outRect.top = 0
            if (firstItemFull){
                outRect.right = 0
            }else{
                outRect.right = spaceSmall
            }
            return
        }
        // A full-width first item shifts the rest so the two-column pattern stays aligned
        val finalPosition = if (firstItemFull) position + 1 else position
        // With firstItemFull false, position 1 gives finalPosition 1, top 0, and left spaceSmall.
        // Position 2 gives 2, top space, left 0, and right spaceSmall. With firstItemFull true,
        // position 1 becomes 2 and starts a left-column row below the full-width item.
        outRect.top = if (finalPosition > 1) space else 0
        val isEvenPosition = finalPosition % 2 == 0
        outRect.left = if (isEvenPosition) 0 else spaceSmall
        outRect.right = if (isEvenPosition) spaceSmall else 0
    }
}
