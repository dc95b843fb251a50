package com.tormelin.changxiang;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tormelin.HttpRequestFactory;
import com.tormelin.UrlFactory;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import app.mvp.BaseModel;
import app.mvp.BasePresenter;

/**
 * The VIP free-reading task page's presenter: loads the page's books and rules (33002) when the
 * page is created; a claim (33003, the request after the page's, with the book and the page's
 * config id) reloads the page on success and shows the server's message otherwise.
 */
public class ChangXiangVipTaskPresenterImpl extends BasePresenter<ChangXiangVipTaskView, BaseModel> implements ChangXiangVipTaskPresenter {

    public long cfgId;

    public ChangXiangVipTaskPresenterImpl(ChangXiangVipTaskView view) {
        super(view);
    }

    @Override
    public BaseModel createModel() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        loadData();
    }

    public void loadData() {
        HttpRequestFactory.<ProtocolData.Response_33002>create(HttpHelper.Companion)
                .setTag(33002)
                .setForcePull(true)
                .setUrl(UrlFactory.buildUrl(33002))
                .setDataClass(ProtocolData.Response_33002.class)
                .setCallback(new HttpCallback<ProtocolData.Response_33002>(0) {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_33002 response) {
                        ChangXiangVipTaskView view = getView();
                        if (view == null || response == null) {
                            return;
                        }
                        if (response.resultState == 10000) {
                            cfgId = response.cfgId;
                            view.showTaskData(response);
                        } else {
                            view.showMessage(response.errMsg);
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable e) {
                        showErrorMessage(errorCode);
                    }
                }).get();
    }

    @Override
    public void receiveBook(ProtocolData.Response_33002_Book book) {
        NetWriter netWriter = new NetWriter();
        netWriter.append("bookId", book.bookId);
        netWriter.append("cfgId", cfgId);
        HttpRequestFactory.<ProtocolData.BaseResponse>create(HttpHelper.Companion)
                .setTag(33003)
                .setForcePull(true)
                .setUrl(netWriter.url(33003))
                .setDataClass(ProtocolData.BaseResponse.class)
                .setCallback(new HttpCallback<ProtocolData.BaseResponse>(0) {
                    @Override
                    public void onPulled(@Nullable ProtocolData.BaseResponse response) {
                        ChangXiangVipTaskView view = getView();
                        if (view == null || response == null) {
                            return;
                        }
                        if (response.resultState == 10000) {
                            loadData();
                        } else {
                            view.showMessage(response.errMsg);
                        }
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable e) {
                        showErrorMessage(errorCode);
                    }
                }).get();
    }
}
