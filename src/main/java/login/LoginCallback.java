package login;

import com.tormelin.netprotocol.ProtocolData;

import app.protocol.callback.UserInfoCallback;

/**
 * A screen's answer to an automatic login: the user info it loaded, or the failure. It is the
 * login's {@link UserInfoCallback} under the names the screens implement.
 */
public abstract class LoginCallback extends UserInfoCallback {
    public abstract void onSuccess(ProtocolData.GetUserInfoResponse response);

    public abstract void onFailed();

    @Override
    public final void onUserInfoLoaded(ProtocolData.GetUserInfoResponse response) {
        onSuccess(response);
    }

    @Override
    public final void onFailure() {
        onFailed();
    }
}
