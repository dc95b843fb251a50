/*
 * Holds a raw login reply as a code, a message and the protocol login response. LoginTask and
 * SessionValidator treat code 0 as success, and LoginTask treats code 2 as a reason to clear the
 * current session.
 */
package com.tormelin.zone.sessionmanage.action;

import com.tormelin.netprotocol.ProtocolData;

public class LoginResult2 {

	public int code;
	public String message;
	public ProtocolData.LoginResponse response;

	public LoginResult2(int code, String message, ProtocolData.LoginResponse response) {
		this.code = code;
		this.message = message;
		this.response = response;
	}
}
