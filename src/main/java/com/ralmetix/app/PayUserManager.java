package com.ralmetix.app;

import com.ralmetix.protocol.base.PayConst;
import com.tormelin.netprotocol.ProtocolData;

import app.session.model.UserSessionInfo;

/**
 * The signed-in user as the pay module sends it with its orders (PayConst's user id, account and
 * name), kept up to date from the user info and the session.
 */
public final class PayUserManager {
    private static final PayUserManager INSTANCE = new PayUserManager();

    private PayUserManager() {
    }

    public static PayUserManager getInstance() {
        return INSTANCE;
    }

    public void setUserInfo(ProtocolData.GetUserInfoResponse response) {
        if (response == null) {
            return;
        }
        PayConst.userId = String.valueOf(response.userId);
        PayConst.accountId = response.account;
        PayConst.userName = response.nickName;
    }

    public void setUser(UserSessionInfo session) {
        if (session == null) {
            return;
        }
        PayConst.userId = session.getUserId();
        PayConst.accountId = session.getAccount();
        PayConst.userName = session.getAccountName();
    }
}
