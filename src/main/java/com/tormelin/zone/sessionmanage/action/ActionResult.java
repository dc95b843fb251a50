/*
 * Carries the outcome of a session action from a background task to its UI-thread handling. It
 * holds one of the three STATE_ codes, an optional message shown to the user, and optional user
 * info.
 */
package com.tormelin.zone.sessionmanage.action;

import com.tormelin.netprotocol.ProtocolData;

// 通用返回类型
public class ActionResult {
	public static final int STATE_SUCCESS = 1;
	public static final int STATE_FAILURE = 2;
	public static final int STATE_PENDING = 3;

	/**
	 * Defaults to 0, which matches none of the STATE_ constants until setState runs.
	 */
	public int state;
	public String message;

	public ProtocolData.GetUserInfoResponse userInfo;

	public ProtocolData.GetUserInfoResponse getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(ProtocolData.GetUserInfoResponse userInfo) {
		this.userInfo = userInfo;
	}

	public final int getState() {
		return state;
	}

	public final String getMessage() {
		return message;
	}

	public final void setState(int state) {
		this.state = state;
	}

	public final void setMessage(String message) {
		this.message = message;
	}
}
