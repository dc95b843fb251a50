/*
 * Callback pair for a user-info request: one method receives the response, the other signals
 * failure.
 */
package app.protocol.callback;

import com.tormelin.netprotocol.ProtocolData;

public abstract class UserInfoCallback {
    public abstract void onUserInfoLoaded(ProtocolData.GetUserInfoResponse response);
    public abstract void onFailure();
}
