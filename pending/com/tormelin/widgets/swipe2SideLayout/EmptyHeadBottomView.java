/*
 * A do-nothing pull head: every pull callback is empty, and a swipe state handed to it is finished
 * at once, which matches a fully collapsed header or footer.
 */
package com.tormelin.widgets.swipe2SideLayout;

import android.content.Context;
import android.view.View;

/**
 * 空实现，面板收起时候的状态
 */
public class EmptyHeadBottomView extends View implements PullRefreshListener, PullHead {

    public EmptyHeadBottomView(Context context) {
        super(context);
    }

    /**
     * 头,底部完全收起的状态
     */
    @Override
    public void handleSwipeState(PullState state) {
        // Calling finish immediately means no refresh phase is ever shown for this state.
        state.finish();
    }


    @Override
    public View getPullView() {
        return this;
    }

    @Override
    public void onPullReset() {

    }

    @Override
    public void onPullStart(float currentPullValue, float rawPullValue) {

    }

    @Override
    public void onPulling(float currentPullValue, float rawPullValue, float rawPullMaxValue) {

    }

    @Override
    public void onRefreshing(float currentPullValue, float rawPullValue, float rawPullMaxValue) {

    }

    @Override
    public void onPullEnd(float currentPullValue, float rawPullValue, float rawPullMaxValue) {

    }

    @Override
    public void onFinish() {

    }
}
