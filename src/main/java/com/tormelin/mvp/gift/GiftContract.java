/*
 * Declares the contract for gift sending: GiftSendView is what the presenter drives (quantity
 * text, send-button text and input flag, sent result, screen data), GiftSendPresenter takes sends,
 * resets and selection changes, and GiftDataView holds the latest Response400101 through a getter
 * and setter.
 */
package com.tormelin.mvp.gift;

import app.mvp.BaseModel;
import app.mvp.PresenterLifecycle;
import app.mvp.PresenterView;

import com.tormelin.netprotocol.ProtocolData;

import gift.GiftRewardInfo;

import model.GiftSendParams;

public class GiftContract {

    public interface GiftSendView extends PresenterView {

        void showSendNum(CharSequence num);

        void onGiftSent(GiftRewardInfo info);

        void setSendButton(CharSequence text, boolean showInputPanel);

        void showData(ProtocolData.Response400101 response);
    }

    public interface GiftSendPresenter extends PresenterLifecycle{

        void sendGift(ProtocolData.ResponseGift400101 item, GiftSendParams giftSendParams);

        void reset();

        void updateSelection(ProtocolData.ResponseGift400101 item, GiftSendParams params);
    }

    public interface GiftDataView extends BaseModel {

        void setData(ProtocolData.Response400101 response);

        ProtocolData.Response400101 getData();
    }
}
