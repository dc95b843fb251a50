package com.tormelin.changxiang;

import com.tormelin.netprotocol.ProtocolData;

import app.mvp.PresenterLifecycle;

/** Loads the benefits page (33001), runs its reward task and opens the VIP packs (10301). */
public interface ChangXiangPresenter extends PresenterLifecycle {
    void loadData();

    void handleTask();

    void openVip(ProtocolData.UserInfo1 userInfo);
}
