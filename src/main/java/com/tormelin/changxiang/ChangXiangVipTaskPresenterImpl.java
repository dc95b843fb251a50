package com.tormelin.changxiang;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tormelin.HttpRequestFactory;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;

import app.mvp.BasePresenter;
import app.mvp.DefaultPresenter;

/**
 * Asks 33002 for the free-reading books and rules when the screen opens. A claim sends the same
 * request with the book's id and the list's config id; its answer is the list as it stands after
 * the claim, shown again.
 */
public class ChangXiangVipTaskPresenterImpl extends BasePresenter<ChangXiangVipTaskView, DefaultPresenter> implements ChangXiangVipTaskPresenter {
    private long cfgId;

    public ChangXiangVipTaskPresenterImpl(ChangXiangVipTaskView view) {
        super(view);
    }

    @Override
    public DefaultPresenter createModel() {
        return new DefaultPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request(new NetWriter());
    }

    @Override
    public void receiveBook(ProtocolData.Response_33002_Book book) {
        NetWriter writer = new NetWriter();
        writer.append("bookid", book.bookId);
        writer.append("cfgid", cfgId);
        showWaiting();
        request(writer);
    }

    private void request(NetWriter writer) {
        HttpHelper.Builder<ProtocolData.Response_33002> builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.setUrl(writer.url(33002))
                .setTag(33002)
                .setForcePull(true)
                .setDataClass(ProtocolData.Response_33002.class)
                .setCallback(new HttpCallback<ProtocolData.Response_33002>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_33002 response) {
                        runOnUiThread(() -> {
                            hideWaiting();
                            ChangXiangVipTaskView view = getView();
                            if (view == null || response == null) {
                                return;
                            }
                            if (response.resultState != 10000) {
                                view.showMessage(response.errMsg);
                                return;
                            }
                            cfgId = response.cfgId;
                            view.showTaskData(response);
                        });
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        runOnUiThread(() -> {
                            hideWaiting();
                            showErrorMessage(errorCode);
                        });
                    }
                })
                .get();
    }
}
