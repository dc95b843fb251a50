package com.tormelin.sign.mvp;

import com.tormelin.netprotocol.ProtocolData;

import app.mvp.PresenterLifecycle;

/**
 * What the sign-in page (NewSignActivity, SignResultDialog) asks of its presenter.
 */
public interface SignPresenter extends PresenterLifecycle {

    void loadData();

    void refreshOnResume();

    void onTaskClick(ProtocolData.JiFenTaskItem item);

    void onExchangeItemClick(ProtocolData.JiFenShopItem item);

    void onAddressSelected();

    void requestLottery();

    void receiveAdReward();

    void receiveTaskAdReward();

    void onRewardVideoWatched();
}
