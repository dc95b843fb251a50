package com.tormelin.changxiang;

import com.tormelin.netprotocol.ProtocolData;

import app.mvp.PresenterLifecycle;

/** Loads the free-reading books (33002) and claims one. */
public interface ChangXiangVipTaskPresenter extends PresenterLifecycle {
    void receiveBook(ProtocolData.Response_33002_Book book);
}
