package com.tormelin.welfare.adapter

import com.tormelin.pay.PayProgressListener
import java.lang.ref.WeakReference

class TaskListener(
    // Held weakly so the listener does not keep the view holder alive
    private val holderRef: WeakReference<WelfareTaskViewHolder>
) : PayProgressListener {

    override fun onTick(millis: Long) {
        // Ticks that arrive after the holder is collected are dropped.
        val holder = holderRef.get() ?: return

        holder.updateCountdownText(millis)
    }

    override fun onComplete() {
        val holder = holderRef.get() ?: return

        // Completion refreshes the holder only if it is still alive.
        holder.refresh()
    }
}
