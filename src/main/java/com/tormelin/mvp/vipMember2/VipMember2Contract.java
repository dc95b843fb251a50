package com.tormelin.mvp.vipMember2;

import android.content.Intent;

import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;

import app.mvp.PresenterLifecycle;
import app.mvp.PresenterView;

/**
 * The VIP membership screen (VipMember2Activity) and its presenter.
 */
public class VipMember2Contract {
    public interface IView extends PresenterView {
        /** The server's member page (1030): the user's cards, rules and charge items. */
        void showMemberInfo(ProtocolData.Response_1030 body);

        /** The charge items, the chosen one (isChoose 1) marked. */
        void showChargeItems(ArrayList<ProtocolData.Response_1030_ChargeItem> chargeItems);
    }

    public interface IPresenter extends PresenterLifecycle {
        void loadData();

        void selectChargeItem(ProtocolData.Response_1030_ChargeItem item);

        /** Pays for the chosen item. */
        void buy();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
