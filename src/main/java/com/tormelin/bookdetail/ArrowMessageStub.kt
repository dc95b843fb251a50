/*
 * Repositions the inflated header message with a 5dp right margin, no left constraint and a fixed
 * 200dp width, and tells the base holder to offset its arrow.
 */
package com.tormelin.bookdetail

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import app.data.AppUtils
import app.reader.widget.AdFreeHeaderViewHolder
import com.tormelin.frame.inflate.AsyncViewStub

class ArrowMessageStub(stub: AsyncViewStub?) : AdFreeHeaderViewHolder(stub) {

    override fun shouldOffsetArrow() = true

    override fun onViewReady() {
        (binding?.message?.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin =
            AppUtils.dpToPxPlain(5f)
        binding?.run {
            // Cloning the root's current constraints keeps every other rule, so only the message's
            // left edge and width change when applied back.
            ConstraintSet().also {
                it.clone(binding?.rootView)
                it.clear(message.id, ConstraintSet.LEFT)
                it.constrainWidth(message.id, AppUtils.dpToPxPlain(200f))
                it.applyTo(binding?.rootView)
            }
        }
    }
}
