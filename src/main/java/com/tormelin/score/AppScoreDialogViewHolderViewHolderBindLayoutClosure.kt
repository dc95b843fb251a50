/*
 * Lays out a RecyclerView as a staggered grid with two rows that scrolls horizontally.
 */
package com.tormelin.score

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class AppScoreDialogViewHolderViewHolderBindLayoutClosure : StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.HORIZONTAL){

    /**
     * Items that have no layout params of their own get wrap_content in both directions, so each
     * item keeps its natural size within its row.
     */
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return  StaggeredGridLayoutManager.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,RecyclerView.LayoutParams.WRAP_CONTENT)
    }
}
