/*
 * Hides the score dialog's keyboard when a touch lands outside the dialog's root view, and never
 * consumes the touch.
 */
package com.tormelin.score

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View

class OutsideTouchListener(private val viewHolder: AppScoreDialogViewHolder.ViewHolder?
                           ,private val screenHolder: AppScoreDialogViewHolder) : View.OnTouchListener {
    /**
     * One Rect is reused for every touch instead of allocating a new one per event.
     */
    var rect = Rect()


    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (null == this.viewHolder || null == viewHolder.rootView) {
            return false
        }

        val rootView = viewHolder.rootView!!
        // The bounds come from x/y, which are position plus translation. For example, x=10 and
        // width=100 give left 10 and right 110, and Rect.contains treats right as exclusive.
        val left = rootView.x.toInt()
        val top = rootView.y.toInt()

        val right = (rootView.x + rootView.width).toInt()
        val bottom = (rootView.y + rootView.height).toInt()

        rect.set(left,top,right,bottom)

        if(!rect.contains(event.x.toInt(),event.y.toInt())){
            screenHolder.hideKeyboard()
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it.
        return false
    }




}
