/*
 * Creates an account off the UI thread in one of two modes chosen by useActivity. One mode uses an
 * account and password for a weakly held UserRegisterActivity; the other uses a registration type,
 * phone and code for a SessionListener host. doInBackground starts in STATE_PENDING and moves to
 * success or failure based on the service's integer reply, fetching the new session when
 * startLogin is set. onPostExecute hides the waiting indicator. On success it hands the session on
 * or returns the credentials to the calling screen, and on failure it shows a toast. In host mode,
 * toasts and the waiting indicator appear only when the host is a BaseActivity.
 */
package com.tormelin.zone.sessionmanage.action;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.zone.sessionmanage.UserRegisterActivity;

import java.lang.ref.WeakReference;

import app.session.model.LoginService;
import app.session.model.SessionListener;
import app.session.model.UserSessionInfo;

public class RegisterTask extends AsyncTask<String, String, ActionResult> {

	public boolean showWaiting;
	public String account;
	public String password;
	public boolean startLogin;
	/**
	 * A weak reference, so that a slow request does not keep a closed register screen alive; the
	 * field stays null in host mode.
	 */
	public WeakReference<UserRegisterActivity> activityRef;

	public boolean useActivity = true;
	public int regType;
	public String phone;
	public String code;

	public UserSessionInfo registeredSession;

	public SessionListener host;

	public RegisterTask(UserRegisterActivity activity, boolean showWaiting, String account, String password, boolean startLogin, boolean useActivity) {
		activityRef = new WeakReference<>(activity);
		this.showWaiting = showWaiting;
		this.account = account;
		this.password = password;
		this.startLogin = startLogin;
		this.useActivity = useActivity;
	}

	public RegisterTask(SessionListener host, boolean showWaiting, int regType, String phone, String code, boolean startLogin, boolean useActivity) {
		this.host = host;
		this.showWaiting = showWaiting;
		this.regType = regType;
		this.phone = phone;
		this.code = code;
		this.startLogin = startLogin;
		this.useActivity = useActivity;
	}

	@Override
	public ActionResult doInBackground(String... params) {
		LoginService svc = new LoginService();
		ActionResult ret = new ActionResult();
		// Starts as PENDING; each branch below replaces the state on every path, including its
		// catch block.
		ret.setState(ActionResult.STATE_PENDING);
		if (useActivity) {
			try {
				// A reply of 0 means success. Any other value is a failure, with svc.getAccount()
				// as the message.
				int result = svc.loginByAccountId(account, password);
				if (result == 0) {
					ret.setState(ActionResult.STATE_SUCCESS);
				} else {
					ret.setState(ActionResult.STATE_FAILURE);
					String msg = svc.getAccount();
					ret.setMessage(msg);
				}
			} catch (Exception e) {
				String msg = e.getMessage();
				ret.setState(ActionResult.STATE_FAILURE);
			}
		} else {
			try {
				int result = svc.loginThirdParty(regType, phone, code);
				if (result == 0) {
					ret.setState(ActionResult.STATE_SUCCESS);
				} else {
					ret.setState(ActionResult.STATE_FAILURE);
					String msg = svc.getAccount();
					ret.setMessage(msg);
				}
			} catch (Exception e) {
				String msg = e.getMessage();
				ret.setState(ActionResult.STATE_FAILURE);
			}
		}

		// The session is fetched only after a successful registration with startLogin set; in host
		// mode fetchSession receives empty strings.
		if (ret.getState() == ActionResult.STATE_SUCCESS && startLogin) {
			if (useActivity) {
				registeredSession = svc.fetchSession(account, password);
			} else {
				registeredSession = svc.fetchSession("", "");
			}
		}
		return ret;
	}

	@Override
	public void onPostExecute(ActionResult result) {
		super.onPostExecute(result);
		// Only resets the flag; the indicator is hidden below regardless of the flag's earlier
		// value.
		showWaiting = false;

		if (useActivity) {
			if (activityRef != null && activityRef.get() != null) {
				activityRef.get().hideWaiting();
			}
		} else {
			SessionListener listener = host;
			if (listener != null) {
				if (listener instanceof BaseActivity) {
					((BaseActivity) listener).hideWaiting();
				}
			}
		}

		// PENDING means no outcome was recorded. It gets the generic register-failure toast and no
		// further handling.
		if (result.getState() == ActionResult.STATE_PENDING) {
			if (useActivity) {
				ToastUtil.showToast(R.string.session_message_registerSFail);
			} else {
				SessionListener listener = host;
				if (listener != null) {
					if (listener instanceof BaseActivity) {
						ToastUtil.showToast(R.string.session_message_registerSFail);
					}
				}
			}
			return;
		}

		if (result.getState() == ActionResult.STATE_SUCCESS) {
			if (startLogin) {
				if (useActivity) {
					if (activityRef != null && activityRef.get() != null) {
						activityRef.get().startLoginTask(registeredSession);
					}
				} else {
					SessionListener listener = host;
					if (listener != null) {
						listener.onSessionChanged(registeredSession);
					}
				}
			} else {
				// Without startLogin, returns the account and password to the caller as
				// "GetResult" and "GetPassword" extras with RESULT_OK, unless the activity is gone
				// or destroyed. In host mode activityRef is null, so nothing happens.
				if (activityRef != null && activityRef.get() != null && !activityRef.get().isDestroyed()) {
					Intent intent = new Intent();
					intent.putExtra("GetResult", account);
					intent.putExtra("GetPassword", password);
					activityRef.get().setResult(Activity.RESULT_OK, intent);
					activityRef.get().finish();
				}
			}
		} else {
			String m = result.getMessage();
			// A null message, which is what exceptions leave behind, falls back to the generic
			// register-failure string; a non-null empty message is still shown as is.
			if (m != null) {
				if (useActivity) {
					ToastUtil.showMessage(m);
				} else {
					SessionListener listener = host;
					if (listener != null) {
						if (listener instanceof BaseActivity) {
							ToastUtil.showMessage(m);
						}
					}
				}
			} else {
				if (useActivity) {
					ToastUtil.showToast(R.string.session_message_registerSFail);
				} else {
					SessionListener listener = host;
					if (listener != null) {
						if (listener instanceof BaseActivity) {
							ToastUtil.showToast(R.string.session_message_registerSFail);
						}
					}
				}
			}
		}

	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		// The waiting indicator is shown only when it was requested at construction.
		if (!showWaiting) {
			return;
		}

		if (useActivity) {
			if (activityRef != null && activityRef.get() != null) {
				activityRef.get().showWaiting(0);
			}
		} else {
			SessionListener listener = host;
			if (listener != null) {
				if (listener instanceof BaseActivity) {
					((BaseActivity) listener).showWaiting(0);
				}
			}
		}
	}
}
