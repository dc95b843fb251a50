package com.tormelin.common.data

import android.widget.AbsListView

/**
 * Holds a list's image loads while it scrolls (pauseOnScroll) or flings (pauseOnFling) and lets them
 * go once it stops; every scroll event is handed on to the list's own listener.
 */
class CoilPauseOnScrollListener(
    private val pullover: IDrawablePullover,
    private val pauseOnScroll: Boolean,
    private val pauseOnFling: Boolean,
    private val externalListener: AbsListView.OnScrollListener?
) : AbsListView.OnScrollListener {

    override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
        when (scrollState) {
            AbsListView.OnScrollListener.SCROLL_STATE_IDLE -> pullover.resume()
            AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL -> if (pauseOnScroll) pullover.pause()
            AbsListView.OnScrollListener.SCROLL_STATE_FLING -> if (pauseOnFling) pullover.pause()
        }
        externalListener?.onScrollStateChanged(view, scrollState)
    }

    override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        externalListener?.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount)
    }
}
