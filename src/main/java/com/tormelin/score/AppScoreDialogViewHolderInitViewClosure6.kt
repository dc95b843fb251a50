/*
 * Scroll listener whose scroll-state callback does nothing, so scrolling triggers no extra work.
 */
package com.tormelin.score

import androidx.recyclerview.widget.RecyclerView

class AppScoreDialogViewHolderInitViewClosure6 :RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    }
}
