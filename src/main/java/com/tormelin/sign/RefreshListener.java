/*
 * Forwards pull-to-refresh gestures to the sign activity's presenter to reload the data. The
 * activity's bindData then stops the refresh indicator.
 */
package com.tormelin.sign;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

class RefreshListener implements OnRefreshListener {

    final NewSignActivity activity;
    RefreshListener(NewSignActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        activity.getPresenter().loadData();
    }
}
