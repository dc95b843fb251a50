package com.tormelin.mainutil;

import com.tormelin.netprotocol.ProtocolData;

/** A screen told of each user info the app loads (UserInfoManager.register). */
public interface MainUtilCallback {
    void onUserInfoLoaded(ProtocolData.GetUserInfoResponse response);
}
