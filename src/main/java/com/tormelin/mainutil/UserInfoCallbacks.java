/*
 * Static notify hooks for a UserInfoListener; every method body is empty, so calling them has no
 * effect.
 */
package com.tormelin.mainutil;

import com.tormelin.netprotocol.ProtocolData;

public final class UserInfoCallbacks {
    public static void notifyStart(UserInfoListener l) {
    }

    public static void notifyFinish(UserInfoListener l) {
    }

    public static void notifySuccess(UserInfoListener l, ProtocolData.GetUserInfoResponse r) {
    }

    public static void notifyError(UserInfoListener l) {
    }
}
