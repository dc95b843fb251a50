package com.tormelin.changxiang;

import com.tormelin.netprotocol.ProtocolData;

import app.mvp.PresenterView;

/** The VIP benefits screen as its presenter sees it. */
public interface ChangXiangView extends PresenterView {
    void showVipInfo(ProtocolData.Response_33001 response);

    void showPayDialog(ProtocolData.Response_10301 payDialogResponse, int payType);

    void executeNdAction(String ndAction);
}
