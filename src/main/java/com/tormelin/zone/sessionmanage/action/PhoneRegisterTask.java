/*
 * Registers an account from a phone number and an SMS code off the UI thread and applies the
 * result. doInBackground sends both values as protocol request 50035 through a synchronous
 * HttpHelper call. It saves and activates the session when resultState is 10000 and clears the
 * current session on 10003. onPostExecute hides the waiting indicator and shows the server message
 * or a default toast. On success it can finish the calling activity with result code 21842, along
 * with an open UserLoginActivity. Callers pass the phone and the code as the first two execute
 * arguments.
 */
package com.tormelin.zone.sessionmanage.action;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;

import com.tormelin.ActivityType;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.ActivityStackHelper;
import com.tormelin.extend.HttpHelper;
import com.tormelin.mainutil.ActivityMonitor;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.zone.sessionmanage.UserLoginActivity;

import app.promo.CacheCleaner;
import app.session.model.LoginService;
import app.session.model.SessionHelper;
import app.session.model.SessionManager;
import app.session.model.SessionMapper;
import app.session.model.UserSessionInfo;

public class PhoneRegisterTask extends AsyncTask<String, String, ActionResult> {

	public UserSessionInfo session;
	public BaseActivity activity;
	public boolean showWaiting;
	public Intent resultIntent;

	public boolean finishOnSuccess = true;

	public PhoneRegisterTask(BaseActivity activity, boolean showWaiting, UserSessionInfo session, Intent resultIntent, boolean finishOnSuccess) {
		this.activity = activity;
		this.session = session;
		this.resultIntent = resultIntent;
		this.showWaiting = showWaiting;
		this.finishOnSuccess = finishOnSuccess;
	}

	@Override
	public ActionResult doInBackground(String... params) {
		LoginService svc = new LoginService();
		ActionResult ret = new ActionResult();

		// Gives the pool thread a Looper only when it lacks one, because Looper.prepare throws if
		// the thread already has a Looper.
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}

		try {
			// 协议：50035
			NetWriter nw = new NetWriter();
			// params[0] is the phone and params[1] the SMS code. Fewer than two arguments throws
			// here, and the catch block turns that into a failure.
			nw.append("Phone", params[0]);
			nw.append("SMSCode", params[1]);
			String url = nw.url(50035);
			HttpHelper.Builder builder = new HttpHelper().builder();
			builder.dataClass = ProtocolData.RegPhoneAccountResponse.class;
			builder.forcePull = true;
			builder.url = url;
			builder.tag = 7001;
			// With sync set and dataClass given, get() returns the response object on this thread,
			// and it is cast to the expected type.
			builder.sync = true;
			ProtocolData.RegPhoneAccountResponse response = (ProtocolData.RegPhoneAccountResponse) builder.get();
			// The message is chosen before the outcome is known, so a non-empty errMsg also
			// becomes the toast text on success.
			if (response != null && !TextUtils.isEmpty(response.errMsg)) {
				ret.setMessage(response.errMsg);
			} else {
				String msg = svc.getAccount();
				ret.setMessage(msg);
			}
			if (response != null && response.resultState == 10000) {
				session = SessionMapper.updateFromRegResponse(session, response);
				SessionHelper.saveSession(session);
				SessionManager.setCurrent(session);
				ret.setState(ActionResult.STATE_SUCCESS);

				CacheCleaner.clear(session.getUid());
			} else {
				ret.setState(ActionResult.STATE_FAILURE);
				// Only 10003 clears the current session; every other failure code leaves it
				// unchanged.
				if (response != null && response.resultState == 10003) {
					SessionManager.setCurrent(null);
				}
			}
		} catch (Exception e) {
			String msg = e.getMessage();
			ret.setState(ActionResult.STATE_FAILURE);
		}
		return ret;
	}

	@Override
	public void onPostExecute(ActionResult result) {
		super.onPostExecute(result);
		// result is never null here, because doInBackground always returns its own ActionResult.
		if (result.getState() == ActionResult.STATE_SUCCESS) {
			if(!TextUtils.isEmpty(result.getMessage())){
				ToastUtil.showMessage(result.getMessage());
			} else{
				ToastUtil.showToast(R.string.session_message_loginSuccess);
			}

			if (showWaiting) {
				showWaiting = false;
				activity.hideWaiting();
			}

			ActivityMonitor.refresh();

			if (finishOnSuccess) {
				// Finishes with result code 21842 rather than RESULT_OK, so the caller's
				// onActivityResult has to check for that value.
				activity.setResult(21842, resultIntent);
				activity.finish();

				BaseActivity baseActivity = ActivityStackHelper.getInstance().findActivity(new ActivityStackHelper.ActivityPredicate() {
					@Override
					public boolean test(BaseActivity activity) {
						// Unlike LoginTask, this match does not skip finishing activities, and the
						// match is closed with RESULT_CANCELED only if it is a UserLoginActivity.
						return activity != null && activity.getActivityType() == ActivityType.user_login;
					}
				});

				if (baseActivity != null) {
					if (baseActivity instanceof UserLoginActivity) {
						baseActivity.setResult(Activity.RESULT_CANCELED, resultIntent);
						baseActivity.finish();
					}
				}
			}
		} else {
			if (showWaiting) {
				showWaiting = false;
				activity.hideWaiting();
			}
			if(!TextUtils.isEmpty(result.getMessage())){
				ToastUtil.showMessage(result.getMessage());
			} else{
				ToastUtil.showToast(R.string.session_message_loginFail);
			}
		}
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
		if (showWaiting) {
			activity.showWaiting(0);
		}
	}
}
