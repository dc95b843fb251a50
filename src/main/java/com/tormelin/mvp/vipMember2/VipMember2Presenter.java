package com.tormelin.mvp.vipMember2;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.tormelin.HttpRequestFactory;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.ndaction.RequestPayNdAction;

import java.util.ArrayList;

import app.mvp.BaseModel;
import app.mvp.BasePresenter;
import app.util.ActionDispatcher;

/**
 * Loads the member page (1030) for VipMember2Activity, moves the choice between its charge items
 * and pays for the chosen one through the recharge action (ndaction:rechargecoin) with the screen's
 * store pay code (12).
 */
public class VipMember2Presenter extends BasePresenter<VipMember2Contract.IView, BaseModel> implements VipMember2Contract.IPresenter {
    private static final int PAY_CODE = 12;
    private ProtocolData.Response_1030 response;
    /** The server's items: the screen adds its detail row and filler to the lists it is given. */
    private final ArrayList<ProtocolData.Response_1030_ChargeItem> items = new ArrayList<>();

    public VipMember2Presenter(VipMember2Contract.IView view) {
        super(view);
    }

    @Override
    public BaseModel createModel() {
        return null;
    }

    @Override
    public void loadData() {
        HttpRequestFactory.<ProtocolData.Response_1030>create(HttpHelper.Companion)
                .setDataClass(ProtocolData.Response_1030.class)
                .setTag(1030)
                .setUrlBuilder(new NetWriter())
                .setForcePull(true)
                .setCallback(new HttpCallback<ProtocolData.Response_1030>(0) {
                    @Override
                    public void onPulled(@Nullable ProtocolData.Response_1030 data) {
                        VipMember2Contract.IView v = getView();
                        if (v == null || data == null) {
                            return;
                        }
                        if (data.resultState != 10000) {
                            v.showMessage(data.errMsg);
                            return;
                        }
                        if (data.ChargeItems == null) {
                            data.ChargeItems = new ArrayList<>();
                        }
                        response = data;
                        items.clear();
                        items.addAll(data.ChargeItems);
                        v.showMemberInfo(data);
                    }

                    @Override
                    public void onError(int resultCode, @Nullable Throwable t) {
                        VipMember2Contract.IView v = getView();
                        if (v != null) {
                            v.showErrorMessage(resultCode);
                        }
                    }
                })
                .get();
    }

    @Override
    public void selectChargeItem(ProtocolData.Response_1030_ChargeItem item) {
        // The detail row and the filler carry no item id: a tap on them chooses nothing.
        if (response == null || item == null || item.ItemId == null || item.ItemId.isEmpty() || item.itemType == 1) {
            return;
        }
        for (ProtocolData.Response_1030_ChargeItem each : items) {
            each.isChoose = each == item ? 1 : 0;
        }
        VipMember2Contract.IView v = getView();
        if (v != null) {
            v.showChargeItems(new ArrayList<>(items));
        }
    }

    @Override
    public void buy() {
        if (getView() == null || response == null) {
            return;
        }
        ProtocolData.Response_1030_ChargeItem chosen = null;
        for (ProtocolData.Response_1030_ChargeItem each : items) {
            if (each.isChoose == 1) {
                chosen = each;
                break;
            }
        }
        if (chosen == null) {
            getView().showMessage("choose a item pay");
            return;
        }
        RequestPayNdAction.RechargeParams params = new RequestPayNdAction.RechargeParams()
                .setCode(PAY_CODE).setMoney(chosen.NeedMoney).setShopItemId(chosen.ShopItem)
                .setItemId(chosen.ItemId).setTitle(chosen.Title);
        params.paySource = response.paySource;
        params.customData = chosen.customData;
        params.rechargeSensorsData = chosen.rechargeSensorsData;
        ActionDispatcher.execute(activity, params.buildQuery());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A finished purchase (request 99) loads the page again, with the new card dates.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            loadData();
        }
    }
}
