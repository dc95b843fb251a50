package com.tormelin.changxiang;

import com.tormelin.netprotocol.ProtocolData;

import app.mvp.PresenterView;

/** The VIP free-reading task screen as its presenter sees it. */
public interface ChangXiangVipTaskView extends PresenterView {
    void showTaskData(ProtocolData.Response_33002 response);
}
