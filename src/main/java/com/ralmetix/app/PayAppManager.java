package com.ralmetix.app;

import com.ralmetix.protocol.base.PayConst;
import com.tormelin.netprotocol.ProtocolData;

/** Keeps the pay module's user in step with the app's: each user info the app loads names the payer. */
public final class PayAppManager {

    private static final PayAppManager INSTANCE = new PayAppManager();

    public static PayAppManager getInstance() {
        return INSTANCE;
    }

    public void updateUserInfo(ProtocolData.GetUserInfoResponse info) {
        if (info == null) {
            return;
        }
        PayConst.userId = String.valueOf(info.userId);
        PayConst.userName = info.account;
    }
}
