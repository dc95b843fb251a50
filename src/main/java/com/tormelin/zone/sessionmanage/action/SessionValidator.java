/*
 * Restores a saved auto-login session on the calling thread through a lazily created singleton.
 * restoreSession makes the same choice as LoginTask between password login and a user-info fetch.
 * On code 0 it saves the stored session and makes it current.
 */
package com.tormelin.zone.sessionmanage.action;

import android.text.TextUtils;

import app.session.model.LoginService;
import app.session.model.SessionHelper;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;

public class SessionValidator {
	public SessionValidator() {
	}

	/**
	 * Holder idiom: INSTANCE is created on the first getInstance call, and class initialization
	 * makes that creation thread-safe.
	 */
	public static final class SingletonHolder {
		public static final SessionValidator INSTANCE = new SessionValidator();
	}

	public static SessionValidator getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * Returns true only on code 0. It returns false when there is no auto-login session, on any
	 * other code, or on an exception. Unlike LoginTask, it saves the old session without merging
	 * the login response into it.
	 */
	public boolean restoreSession() {
		UserSessionInfo old = SessionHelper.findAutoLogin();
		ActionResult ret = new ActionResult();
		ret.setState(ActionResult.STATE_PENDING);
		if (old != null) {
			LoginService svc = new LoginService();
			try {
				LoginResult2 result;
				if (!TextUtils.isEmpty(old.password)) {
					result = svc.loginWithPassword(old.getAccount(), old.password, old.getFlag());
				} else {
					result = svc.fetchUserInfo();
				}
				if (result != null && result.code == 0) {
					SessionHelper.saveSession(old);
					SessionManager.setCurrent(old);
					ret.setState(ActionResult.STATE_SUCCESS);
				} else {
					String msg = svc.getAccount();
					ret.setState(ActionResult.STATE_FAILURE);
				}
			} catch (Exception e) {
				String msg = e.getMessage();
				ret.setState(ActionResult.STATE_FAILURE);
			}
		}
		return ret.getState() == ActionResult.STATE_SUCCESS;
	}
}
