package com.tormelin.pay.vip;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tormelin.HttpRequestFactory;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData.Response_10301;
import com.tormelin.netprotocol.ProtocolData.Response_10301_ChargeItem;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ndaction.RequestPayNdAction;

import java.util.ArrayList;

import app.mvp.BaseModel;
import app.mvp.BasePresenter;
import app.util.ActionDispatcher;
import payment.PayChannelManager;

/**
 * Loads the VIP page (10301) for VipSubscribeActivity and pays for a chosen plan through the
 * recharge action (ndaction:rechargecoin) with the chosen pay type; with no pay type chosen the
 * action pays by its default code.
 */
public class VipSubscribePresenter extends BasePresenter<VipContract.View2, BaseModel> implements VipContract.Presenter {
    private Response_10301 response;
    private Response_10301_ChargeItem selected;
    private int payType;

    public VipSubscribePresenter(VipContract.View2 view) {
        super(view);
    }

    @Override
    public BaseModel createModel() {
        return null;
    }

    @Override
    public void loadData(String bookId, String source) {
        NetWriter writer = new NetWriter();
        if (!TextUtils.isEmpty(bookId)) {
            writer.append("bookId", bookId);
        }
        if (!TextUtils.isEmpty(source)) {
            writer.append("pageSource", source);
        }
        HttpRequestFactory.<Response_10301>create(HttpHelper.Companion)
                .setDataClass(Response_10301.class)
                .setTag(10301)
                .setUrlBuilder(writer)
                .setForcePull(true)
                .setCallback(new HttpCallback<Response_10301>(0) {
                    @Override
                    public void onPulled(@Nullable Response_10301 data) {
                        VipContract.View2 v = getView();
                        if (v == null || data == null) {
                            return;
                        }
                        if (data.resultState != 10000) {
                            v.showMessage(data.errMsg);
                            return;
                        }
                        // The screen's rows take lists, empty where the answer has none.
                        data.vipItems = orEmpty(data.vipItems);
                        data.items = orEmpty(data.items);
                        response = data;
                        v.showVipInfo(data);
                        // The pay buttons show for the channels configured for their pay types
                        // (Alipay 3, WeChat 14).
                        v.updatePayPanel(PayChannelManager.getChannel(3, true) != null,
                                PayChannelManager.getChannel(14, true) != null);
                    }

                    @Override
                    public void onError(int resultCode, @Nullable Throwable t) {
                        VipContract.View2 v = getView();
                        if (v != null) {
                            v.showErrorMessage(resultCode);
                        }
                    }
                })
                .get();
    }

    @Override
    public void selectPayType(int payType) {
        this.payType = payType;
    }

    @Override
    public void buy(Response_10301_ChargeItem item) {
        selected = item;
        VipContract.View2 v = getView();
        if (v != null && response != null) {
            v.setChargeItems(response.vipItems, response.items, item);
        }
        pay();
    }

    @Override
    public void pay() {
        if (getView() == null) {
            return;
        }
        if (selected == null) {
            getView().showMessage("choose a item pay");
            return;
        }
        RequestPayNdAction.RechargeParams params = new RequestPayNdAction.RechargeParams()
                .setCode(payType).setMoney(selected.needMoney).setShopItemId(selected.shopItem)
                .setItemId(selected.itemId).setTitle(selected.title);
        params.paySource = response != null ? response.paySource : "";
        params.customData = selected.customData;
        params.rechargeSensorsData = selected.rechargeSensorsData;
        ActionDispatcher.execute(activity, params.buildQuery());
    }

    private static <T> ArrayList<T> orEmpty(ArrayList<T> items) {
        return items != null ? items : new ArrayList<>();
    }
}
