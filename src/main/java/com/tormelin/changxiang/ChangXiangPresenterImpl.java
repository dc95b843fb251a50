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
 * Asks 33001 for the benefits page when the screen opens and after a purchase. The reward task
 * run is the one of the card the page opens on (showVipView: 0 the VIP card). Opening VIP asks
 * 10301 for the packs, as ndaction:showvippayview does, and hands them to the pay dialog: pay
 * type 0 (the VIP packs) for the VIP card's user block, 1 (the other packs) for the normal one.
 */
public class ChangXiangPresenterImpl extends BasePresenter<ChangXiangView, DefaultPresenter> implements ChangXiangPresenter {
    private ProtocolData.Response_33001 data;

    public ChangXiangPresenterImpl(ChangXiangView view) {
        super(view);
    }

    @Override
    public DefaultPresenter createModel() {
        return new DefaultPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadData();
    }

    @Override
    public void loadData() {
        HttpHelper.Builder<ProtocolData.Response_33001> builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.setUrl(new NetWriter().url(33001))
                .setTag(33001)
                .setForcePull(true)
                .setDataClass(ProtocolData.Response_33001.class)
                .setCallback(new HttpCallback<ProtocolData.Response_33001>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_33001 response) {
                        runOnUiThread(() -> {
                            ChangXiangView view = getView();
                            if (view == null || response == null) {
                                return;
                            }
                            if (response.resultState != 10000) {
                                view.showMessage(response.errMsg);
                                return;
                            }
                            data = response;
                            view.showVipInfo(response);
                        });
                    }

                    @Override
                    public void onError(int errorCode, @Nullable Throwable t) {
                        runOnUiThread(() -> showErrorMessage(errorCode));
                    }
                })
                .get();
    }

    @Override
    public void handleTask() {
        ChangXiangView view = getView();
        if (view == null || data == null) {
            return;
        }
        ProtocolData.VipRewardTask task = data.showVipView == 0 ? data.rewardTaskVip : data.rewardTask;
        if (task != null && task.link != null && !task.link.isEmpty()) {
            view.executeNdAction(task.link);
        }
    }

    @Override
    public void openVip(ProtocolData.UserInfo1 userInfo) {
        final int payType = data != null && userInfo == data.vipUInfo ? 0 : 1;
        NetWriter writer = new NetWriter();
        writer.append("action", 12);
        showWaiting();
        HttpHelper.Builder<ProtocolData.Response_10301> builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.setUrl(writer.url(10301))
                .setTag(10301)
                .setForcePull(true)
                .setDataClass(ProtocolData.Response_10301.class)
                .setCallback(new HttpCallback<ProtocolData.Response_10301>() {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_10301 response) {
                        runOnUiThread(() -> {
                            hideWaiting();
                            ChangXiangView view = getView();
                            if (view == null || response == null) {
                                return;
                            }
                            if (response.resultState != 10000) {
                                view.showMessage(response.errMsg);
                                return;
                            }
                            view.showPayDialog(response, payType);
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
