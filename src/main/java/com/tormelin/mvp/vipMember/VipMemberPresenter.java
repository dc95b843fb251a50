package com.tormelin.mvp.vipMember;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.ralmetix.protocol.base.PayConst;
import com.ralmetix.util.PayConfigs;
import com.tormelin.HttpRequestFactory;
import com.tormelin.bookshelf.usergrade.VipMemberActivity;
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
 * Loads the VIP member page (40071) for VipMemberActivity, moves the choice between its money
 * items and pay ways, and pays the chosen money through the recharge action (ndaction:rechargecoin).
 * The pay ways are the channels configured for the screen's pay code (11); with none chosen the
 * action pays by its default code.
 */
public class VipMemberPresenter extends BasePresenter<VipMemberContract.VipView, BaseModel> implements VipMemberContract.Presenter {
    private static final int PAY_CODE = 11;
    private final ArrayList<ProtocolData.MoneyItem> moneyItems = new ArrayList<>();
    private final List<VipMemberActivity.PayWayItem> payWays = new ArrayList<>();

    public VipMemberPresenter(VipMemberContract.VipView view) {
        super(view);
    }

    @Override
    public BaseModel createModel() {
        return null;
    }

    @Override
    public void loadData() {
        HttpRequestFactory.<ProtocolData.Response_40071>create(HttpHelper.Companion)
                .setDataClass(ProtocolData.Response_40071.class)
                .setTag(40071)
                .setUrlBuilder(new NetWriter())
                .setForcePull(true)
                .setCallback(new HttpCallback<ProtocolData.Response_40071>(0) {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_40071 data) {
                        VipMemberContract.VipView v = getView();
                        if (v == null || data == null) {
                            return;
                        }
                        if (data.resultState != 10000) {
                            v.showMessage(data.errMsg);
                            return;
                        }
                        if (data.listMoney == null) {
                            data.listMoney = new ArrayList<>();
                        }
                        moneyItems.clear();
                        moneyItems.addAll(data.listMoney);
                        v.showUserInfo(data);
                        loadPayWays();
                        v.showPayWays(payWays);
                    }

                    @Override
                    public void onError(int resultCode, @Nullable Throwable t) {
                        VipMemberContract.VipView v = getView();
                        if (v != null) {
                            v.showErrorMessage(resultCode);
                        }
                    }
                })
                .get();
    }

    private void loadPayWays() {
        payWays.clear();
        PayConfigs.ChannelConfig channel = PayChannelManager.getChannel(PAY_CODE, true);
        if (channel != null) {
            VipMemberActivity.PayWayItem item = new VipMemberActivity.PayWayItem();
            item.type = channel.payType;
            item.text = PayConst.getChannelName(channel.payType);
            item.isChoose = true;
            payWays.add(item);
        }
    }

    @Override
    public void selectMoneyItem(ProtocolData.MoneyItem item) {
        for (ProtocolData.MoneyItem each : moneyItems) {
            each.isChoose = each == item ? 1 : 0;
        }
        VipMemberContract.VipView v = getView();
        if (v != null) {
            v.showMoneyItems(moneyItems);
        }
    }

    @Override
    public void selectPayWay(int index) {
        for (int i = 0; i < payWays.size(); i++) {
            payWays.get(i).isChoose = i == index;
        }
        VipMemberContract.VipView v = getView();
        if (v != null) {
            v.showPayWays(payWays);
        }
    }

    @Override
    public void pay() {
        if (getView() == null) {
            return;
        }
        ProtocolData.MoneyItem chosen = null;
        for (ProtocolData.MoneyItem each : moneyItems) {
            if (each.isChoose == 1) {
                chosen = each;
            }
        }
        if (chosen == null) {
            getView().showMessage("choose a item pay");
            return;
        }
        int code = 0;
        for (VipMemberActivity.PayWayItem way : payWays) {
            if (way.isChoose) {
                code = way.type;
            }
        }
        ActionDispatcher.execute(activity, RequestPayNdAction.getPayUrl(code, chosen.money, "", 0, ""));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A finished purchase (request 99) loads the page again, with the new VIP state.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            loadData();
        }
    }
}
