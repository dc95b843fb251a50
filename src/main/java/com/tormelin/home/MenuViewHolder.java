package com.tormelin.home;

import android.view.View;

import com.tormelin.frame.inflate.AsyncViewStub;
import com.tormelin.netprotocol.ProtocolData;

/**
 * The home screen's side menu: the shell menu (user head, coins, bind and sign state, quick
 * topics, menu grid) with the home screen's listener and update calls.
 */
public class MenuViewHolder extends ShellMenuView {

    /** What the menu shows; filled as the user info and topics arrive. */
    public static class MenuData extends ShellMenuData {
    }

    public interface MenuListener {
        void onMenuItemClick(int position);

        void onTestClick(View v);

        void onGiftMoneyClick(View v);

        void onBindClick(View v);

        void onSettingClick(View v);

        void onMessageClick(View v);

        void onHeadClick(View v);

        void onMyMessageClick(View v);

        void onSignInClick(View v);
    }

    /** The user center (menu item 0) shows the coins and the recharge. */
    public static final int USER_CENTER_ITEM = 0;

    public MenuViewHolder(AsyncViewStub viewStub, final MenuListener menuListener) {
        super(viewStub, new ShellMenuListener() {
            @Override
            public void onTabSelected(int index) {
                menuListener.onMenuItemClick(index);
            }

            @Override
            public void onProfileClick(View view) {
                menuListener.onHeadClick(view);
            }

            @Override
            public void onChangduCoinClick(View view) {
                menuListener.onMenuItemClick(USER_CENTER_ITEM);
            }

            @Override
            public void onGiftCoinClick(View view) {
                menuListener.onGiftMoneyClick(view);
            }

            @Override
            public void onPhoneBindClick(View view) {
                menuListener.onBindClick(view);
            }

            @Override
            public void onChangeToPersonClick(View view) {
                menuListener.onHeadClick(view);
            }

            @Override
            public void onRechargeClick(View view) {
                menuListener.onMenuItemClick(USER_CENTER_ITEM);
            }

            @Override
            public void onSignClick(View view) {
                menuListener.onSignInClick(view);
            }

            @Override
            public void onSettingClick(View view) {
                menuListener.onSettingClick(view);
            }
        });
    }

    public void bind(MenuData menuData) {
        updateData(menuData);
    }

    public boolean isInflated() {
        return view != null;
    }

    public void bindTopicQuick(ProtocolData.TopicQuickResponse response) {
        setTopics(response);
    }

    public void bindUserInfo(ProtocolData.GetUserInfoResponse response) {
        setUserInfo(response);
    }

    /** The drawer moved, opened or closed: the menu loads the first time, and the coin counts are read again. */
    public void onDrawerChanged() {
        startLoad();
        updateCoinCounts();
    }

    public void refreshBind() {
        updateBindState();
    }

    public void refreshSign() {
        updateSignState();
    }

    public void refreshUser() {
        if (data != null && data.userInfo != null) {
            updateAvatar(data.userInfo);
        }
        updateCoinCounts();
    }

    public void setNewPeopleVisible(boolean visible) {
        updateNewPeopleBadge(visible);
    }

    /** The unread dot of a menu item (3 messages, 4 comments, 5 update). */
    public void setRedPoint(boolean show, int itemTag) {
        setUnreadBadge(show, itemTag);
    }

    /** The recharge entry's text: the coin shop's title from the server. */
    public void setCoinShopTitle(String title) {
        setNickName(title);
    }
}
