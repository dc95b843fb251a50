package com.tormelin.changxiang;

import com.tormelin.netprotocol.ProtocolData;

import app.mvp.PresenterLifecycle;

public interface ChangXiangVipTaskPresenter extends PresenterLifecycle {
    /** Claims a book the page offers, then reloads the page. */
    void receiveBook(ProtocolData.Response_33002_Book book);
}
