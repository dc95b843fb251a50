package com.tormelin.sign.mvp;

import com.tormelin.integral.address.AddressInfo;
import com.tormelin.netprotocol.ProtocolData;

import app.mvp.PresenterView;

/**
 * The sign-in page as its presenter drives it (NewSignActivity implements it).
 */
public interface SignView extends PresenterView {

    void showExchangeDialog(ProtocolData.JiFenShopItem jiFenShopItem, AddressInfo address);

    void updateCreditRelate(ProtocolData.Response_3503 jiFenHomeResponse);

    void bindData(ProtocolData.Response_3503 response);

    void goLottery(ProtocolData.Response_40048 response40048);

    void onLotterySuccess();
}
