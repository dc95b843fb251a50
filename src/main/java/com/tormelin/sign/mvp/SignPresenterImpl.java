package com.tormelin.sign.mvp;

import androidx.annotation.Nullable;

import com.tormelin.BaseActivity;
import com.tormelin.HttpRequestFactory;
import com.tormelin.UrlFactory;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.integral.address.AddressInfo;
import com.tormelin.integral.exchange.JiFenShopApi;
import com.tormelin.netprotocol.ProtocolData;

import app.mvp.BaseModel;
import app.mvp.BasePresenter;

/**
 * The sign-in page's presenter: loads the points page (3503) into the view, runs a task's link,
 * and opens the exchange dialog of a recommended item with the address kept on the server (3516).
 */
public class SignPresenterImpl extends BasePresenter<SignView, BaseModel> implements SignPresenter {

    public final JiFenShopApi shopApi = new JiFenShopApi();

    public SignPresenterImpl(SignView view) {
        super(view);
    }

    @Override
    public BaseModel createModel() {
        return null;
    }

    @Override
    public void loadData() {
        HttpRequestFactory.<ProtocolData.Response_3503>create(HttpHelper.Companion)
                .setTag(3503)
                .setForcePull(true)
                .setUrl(UrlFactory.buildUrl(3503))
                .setDataClass(ProtocolData.Response_3503.class)
                .setCallback(new HttpCallback<ProtocolData.Response_3503>(0) {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_3503 response) {
                        SignView view = getView();
                        if (view == null || response == null) {
                            return;
                        }
                        if (response.resultState == 10000) {
                            view.bindData(response);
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
    public void refreshOnResume() {
        loadData();
    }

    /** A task row runs its link (the task's own page or action); the page reloads on return. */
    @Override
    public void onTaskClick(ProtocolData.JiFenTaskItem item) {
        if (item.link != null && !item.link.isEmpty() && activity instanceof BaseActivity) {
            ((BaseActivity) activity).executeNdAction(item.link);
        }
    }

    @Override
    public void onExchangeItemClick(final ProtocolData.JiFenShopItem item) {
        shopApi.loadSendAddress(new JiFenShopApi.AddressCallback() {
            @Override
            public void onAddressLoaded(AddressInfo info) {
                if (getView() != null) {
                    getView().showExchangeDialog(item, info);
                }
            }

            @Override
            public void onError(String message) {
                if (getView() != null) {
                    getView().showExchangeDialog(item, null);
                }
            }
        });
    }

    /** The chosen address comes back to the dialog through the page itself; the page is reloaded. */
    @Override
    public void onAddressSelected() {
        loadData();
    }

    /** The week strip's last day: the draw's answer (40048) has no parser in the build, so the page only reloads. */
    @Override
    public void requestLottery() {
        loadData();
    }

    @Override
    public void receiveAdReward() {
        loadData();
    }

    @Override
    public void receiveTaskAdReward() {
        loadData();
    }

    @Override
    public void onRewardVideoWatched() {
        loadData();
    }
}
