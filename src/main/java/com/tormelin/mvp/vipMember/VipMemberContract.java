package com.tormelin.mvp.vipMember;

import android.content.Intent;

import com.tormelin.bookshelf.usergrade.VipMemberActivity;
import com.tormelin.netprotocol.ProtocolData;

import java.util.ArrayList;
import java.util.List;

import app.mvp.PresenterLifecycle;
import app.mvp.PresenterView;

/**
 * The VIP member screen (VipMemberActivity) and its presenter.
 */
public class VipMemberContract {
    public interface VipView extends PresenterView {
        /** The server's member page (40071): the user, the money items, the privileges. */
        void showUserInfo(ProtocolData.Response_40071 response);

        void showMoneyItems(ArrayList<ProtocolData.MoneyItem> items);

        void showPayWays(List<VipMemberActivity.PayWayItem> payWayItems);

        void showPrivileges(List<ProtocolData.Privilege> privileges);
    }

    public interface Presenter extends PresenterLifecycle {
        void loadData();

        void selectMoneyItem(ProtocolData.MoneyItem item);

        void selectPayWay(int index);

        /** Pays the chosen money item by the chosen pay way. */
        void pay();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
