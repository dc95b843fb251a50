package com.tormelin.pay.sign;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tormelin.HttpRequestFactory;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ndaction.RequestPayNdAction;

import java.util.ArrayList;
import java.util.List;

import app.mvp.BaseModel;
import app.mvp.BasePresenter;
import app.util.ActionDispatcher;
import payment.PayChannelManager;

/**
 * Loads the sign-card page (1030) for SignSubscribeActivity: its cards go to the normal row or,
 * by their card type, to the plus row, the one the server marks chosen selected. Pays for the
 * selected card through the recharge action (ndaction:rechargecoin) with the chosen pay type.
 */
public class SignSubscribePresenter extends BasePresenter<SignContract.SignView, BaseModel> implements SignContract.Presenter {
    private ProtocolData.Response_1030 response;
    private final List<ProtocolData.Response_1030_ChargeItem> normal = new ArrayList<>();
    private final List<ProtocolData.Response_1030_ChargeItem> plus = new ArrayList<>();
    private ProtocolData.Response_1030_ChargeItem selected;
    private int payType;

    public SignSubscribePresenter(SignContract.SignView view) {
        super(view);
    }

    @Override
    public BaseModel createModel() {
        return null;
    }

    @Override
    public void requestData(String bookId, String source) {
        NetWriter writer = new NetWriter();
        if (!TextUtils.isEmpty(bookId)) {
            writer.append("bookId", bookId);
        }
        if (!TextUtils.isEmpty(source)) {
            writer.append("pageSource", source);
        }
        HttpRequestFactory.<ProtocolData.Response_1030>create(HttpHelper.Companion)
                .setDataClass(ProtocolData.Response_1030.class)
                .setTag(1030)
                .setUrlBuilder(writer)
                .setForcePull(true)
                .setCallback(new HttpCallback<ProtocolData.Response_1030>(0) {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_1030 data) {
                        SignContract.SignView v = getView();
                        if (v == null || data == null) {
                            return;
                        }
                        if (data.resultState != 10000) {
                            v.showMessage(data.errMsg);
                            return;
                        }
                        showData(v, data);
                    }

                    @Override
                    public void onError(int resultCode, @Nullable Throwable t) {
                        SignContract.SignView v = getView();
                        if (v != null) {
                            v.showErrorMessage(resultCode);
                        }
                    }
                })
                .get();
    }

    private void showData(SignContract.SignView v, ProtocolData.Response_1030 data) {
        response = data;
        normal.clear();
        plus.clear();
        selected = null;
        if (data.ChargeItems != null) {
            for (ProtocolData.Response_1030_ChargeItem item : data.ChargeItems) {
                (item.cardType == SignCardAdapter.TYPE_PLUS ? plus : normal).add(item);
                if (selected == null && item.isChoose == 1) {
                    selected = item;
                }
            }
        }
        v.showSignData(data);
        // The pay buttons show for the channels configured for their pay types (WeChat 14,
        // Alipay 3).
        v.updatePayPanel(PayChannelManager.getChannel(14, true) != null, PayChannelManager.getChannel(3, true) != null);
        v.showChargeItems(normal, plus, selected);
    }

    @Override
    public void setPayType(int payType) {
        this.payType = payType;
    }

    @Override
    public void selectChargeItem(ProtocolData.Response_1030_ChargeItem item) {
        selected = item;
        SignContract.SignView v = getView();
        if (v != null) {
            v.showChargeItems(normal, plus, item);
        }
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
                .setCode(payType).setMoney(selected.NeedMoney).setShopItemId(selected.ShopItem)
                .setItemId(selected.ItemId).setTitle(selected.Title);
        params.paySource = response != null ? response.paySource : "";
        params.customData = selected.customData;
        params.rechargeSensorsData = selected.rechargeSensorsData;
        ActionDispatcher.execute(activity, params.buildQuery());
    }
}
