package com.tormelin.common.data;

import android.widget.AbsListView;

/**
 * Pauses a list's image loading while it is dragged (pauseOnScroll) or flung (pauseOnFling) and
 * resumes it when the list stops; every event is passed on to the list's own listener.
 */
public class CoilPauseOnScrollListener implements AbsListView.OnScrollListener {
    private final IDrawablePullover pullover;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;
    private final AbsListView.OnScrollListener externalListener;

    public CoilPauseOnScrollListener(IDrawablePullover pullover, boolean pauseOnScroll, boolean pauseOnFling,
                                     AbsListView.OnScrollListener externalListener) {
        this.pullover = pullover;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
        this.externalListener = externalListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            pullover.resume();
        } else if (scrollState == SCROLL_STATE_TOUCH_SCROLL ? pauseOnScroll : pauseOnFling) {
            pullover.pause();
        }
        if (externalListener != null) {
            externalListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (externalListener != null) {
            externalListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
