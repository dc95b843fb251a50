/*
 * Logs in with a stored session off the UI thread and applies the outcome. doInBackground calls
 * doLogin. doLogin picks password login or a user-info fetch in requestLogin, persists and
 * activates the session in saveLoginResult, and reduces the reply to an ActionResult.
 * onPostExecute hides the waiting indicator and passes the result to handleResult. handleResult
 * shows a toast, notifies the optional callback and, on success, can finish the calling activity
 * and a live login activity. doLogin, saveLoginResult and requestLogin are static and need no task
 * instance.
 */
package com.tormelin.zone.sessionmanage.action;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tormelin.ActivityType;
import com.tormelin.AnimatedActivity;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.ActivityStackHelper;
import com.tormelin.mainutil.ActivityMonitor;

import analytics.CrashReporter;
import org.jetbrains.annotations.Nullable;
import app.promo.CacheCleaner;
import app.session.model.LoginService;
import app.session.model.SessionHelper;
import app.session.model.SessionManager;
import app.session.model.SessionMapper;
import app.session.model.UserSessionInfo;
import app.util.core.ErrorLogger;

import org.jetbrains.annotations.NotNull;

public class LoginTask extends AsyncTask<String, String, ActionResult> {

	public UserSessionInfo session;
	public AnimatedActivity activity;
	public LoginCallback callback;
	public boolean waitingShown;
	public Intent resultIntent;

	public boolean showWaiting = false;

	public boolean finishOnSuccess = true;

	public LoginTask(AnimatedActivity activity, boolean showWaiting, @NotNull UserSessionInfo session, @Nullable Intent resultIntent, boolean finishOnSuccess) {
		this.activity = activity;
		// The showWaiting argument is stored in waitingShown, which is the flag onPreExecute and
		// onPostExecute read.
		this.waitingShown = showWaiting;
		this.session = session;
		this.resultIntent = resultIntent;
		this.finishOnSuccess = finishOnSuccess;
	}

	public LoginTask(AnimatedActivity activity, boolean showWaiting, UserSessionInfo session, boolean finishOnSuccess, Intent resultIntent) {
		this.activity = activity;
		this.waitingShown = showWaiting;
		this.session = session;
		this.showWaiting = finishOnSuccess;
		this.resultIntent = resultIntent;
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();

		if (waitingShown) {
			activity.showWaiting(0);
		}
	}

	@Override
	public ActionResult doInBackground(String... params) {
		// ret stays null only if doLogin throws outside its own try block, for example while
		// constructing LoginService. In that case handleResult returns without a toast or
		// callback.
		ActionResult ret = null;
		try {
			ret = doLogin(session);
		} catch (Exception e) {
			ErrorLogger.log(e);
			CrashReporter.report(e);
		}
		return ret;
	}

	@NonNull
	public static ActionResult doLogin(UserSessionInfo session) {
		LoginService svc = new LoginService();
		ActionResult ret = new ActionResult();
		try {
			LoginResult2 result = requestLogin(session, svc);
			// Runs before ret is filled, so persistence depends only on the reply code.
			// saveLoginResult also reacts to code 2, which is otherwise treated as an ordinary
			// failure here.
			saveLoginResult(session, result);

			if (result != null && result.code == 0) {
				ret.setState(ActionResult.STATE_SUCCESS);
			} else {
				ret.setState(ActionResult.STATE_FAILURE);
				// The failure message uses the server message when it is non-empty, and
				// svc.getAccount() otherwise, including when the reply is null.
				if (result != null && !TextUtils.isEmpty(result.message)) {
					ret.setMessage(result.message);
				} else {
					String msg = svc.getAccount();
					ret.setMessage(msg);
				}
			}
		} catch (Exception e) {
			String msg = e.getMessage();
			// An exception leaves the message null, so handleResult shows the generic
			// login-failure string.
			ret.setState(ActionResult.STATE_FAILURE);
		}
		return ret;
	}

	public static void saveLoginResult(UserSessionInfo session, LoginResult2 result) {
		// On code 0 the session is merged with the response when one is present, saved, made
		// current, and its uid's cache is cleared. Code 2 clears the current session, and a null
		// result or any other code changes nothing.
		if (result != null && result.code == 0) {
			if (result.response != null) {
				// Rebinding affects only this method's variable. The task's own session field,
				// which is later passed to the success callback, is not reassigned.
				session = SessionMapper.updateFromLogin(session, result);
			}

			SessionHelper.saveSession(session);
			SessionManager.setCurrent(session);
			ActivityMonitor.refresh();

			CacheCleaner.clear(session.getUid());
		} else if (result != null && result.code == 2) {
			SessionManager.setCurrent(null);
		}
	}

	public static LoginResult2 requestLogin(UserSessionInfo session, LoginService svc) throws Exception {
		LoginResult2 result;
		// A non-empty stored password selects password login; an empty or null password falls back
		// to fetchUserInfo.
		if (!TextUtils.isEmpty(session.password)) {
			result = svc.loginWithPassword(session.getAccount(), session.password, session.getFlag());
		} else {
			result = svc.fetchUserInfo();
		}
		return result;
	}

	public final void handleResult(Activity activity, ActionResult result, LoginCallback callback, boolean finish) {
		if (result == null) {
			return;
		}

		if (result.getState() == ActionResult.STATE_SUCCESS) {
			ToastUtil.showToast(R.string.session_message_loginSuccess);

			// ActivityMonitor.refresh() already ran in saveLoginResult on the background thread;
			// this call repeats it on the UI thread.
			ActivityMonitor.refresh();

			if (callback != null) {
				callback.onLoginSuccess(session);
			}

			if (finish) {
				activity.setResult(Activity.RESULT_OK, resultIntent);
				activity.finish();

				// After finishing the caller, also finishes the first live activity in the stack
				// whose type is user_login, skipping any that are already finishing.
				BaseActivity baseActivity = ActivityStackHelper.getInstance().findActivity(new ActivityStackHelper.ActivityPredicate() {
					@Override
					public boolean test(BaseActivity activity) {
						return activity != null && !activity.isFinishing() && activity.getActivityType() == ActivityType.user_login;
					}
				});

				if (baseActivity != null) {
					baseActivity.finish();
				}
			}

		} else {
			// A non-empty message from doLogin is shown as is; otherwise the generic login-failure
			// string is shown.
			if(!TextUtils.isEmpty(result.getMessage())){
				ToastUtil.showMessage(result.getMessage());
			} else{
				ToastUtil.showToast(R.string.session_message_loginFail);
			}

			if (callback != null) {
				callback.onLoginFailure();
			}
		}
	}

	public interface LoginCallback {
		void onLoginSuccess(UserSessionInfo session);

		void onLoginFailure();
	}

	@Override
	public void onPostExecute(ActionResult result) {
		super.onPostExecute(result);
		if (waitingShown) {
			waitingShown = false;
			activity.hideWaiting();
		}

		// finishOnSuccess decides whether handleResult closes activity.getActivity() on success.
		// callback is not assigned in this class, so it is null unless it is set from outside.
		handleResult(activity.getActivity(), result, callback, finishOnSuccess);
	}

}
