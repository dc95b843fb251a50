package com.tormelin.changxiang;

import com.tormelin.netprotocol.ProtocolData;

import app.mvp.PresenterView;

/** The VIP free-reading task page: shows the server's books and rules (33002). */
public interface ChangXiangVipTaskView extends PresenterView {
    void showTaskData(ProtocolData.Response_33002 response);
}
