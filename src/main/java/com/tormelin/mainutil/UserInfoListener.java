/*
 * Callbacks for a user info request: start, finish, loaded response and error.
 */
package com.tormelin.mainutil;

import com.tormelin.netprotocol.ProtocolData;

public interface UserInfoListener {
     void onStart2();
     void onFinish();
     void onUserInfoLoaded(ProtocolData.GetUserInfoResponse info);
     void onError();
}
