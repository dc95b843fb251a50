package com.tormelin.welfare.adapter

import java.lang.ref.WeakReference

class TaskHolderRunnable(
    // Held weakly so a pending run does not keep the view holder alive
    private val holderRef: WeakReference<WelfareTaskViewHolder>
) : Runnable {

    override fun run() {
        // A collected holder means the view is gone, so the check is skipped.
        val holder = holderRef.get() ?: return

        holder.resumeIfVisible()
    }
}
