/*
 * Collects an account, a password and its confirmation, checks the password locally, and runs a
 * RegisterTask on the thread pool to create the account. The account field is prefilled from the
 * "GetResult" intent extra. After a successful registration with login requested, RegisterTask
 * calls back into startLoginTask with the session it fetched, which runs a LoginTask. The back
 * button instead posts a delayed MSG_FINISH through RegisterHandler, which holds the activity
 * weakly and calls doHandle to finish with RESULT_CANCELED.
 */
package com.tormelin.zone.sessionmanage;

import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.UrlConfig;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.common.view.TextViewHelper;
import com.tormelin.zone.CDWebViewActivity;
import com.tormelin.zone.sessionmanage.action.LoginTask;
import com.tormelin.zone.sessionmanage.action.RegisterTask;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

import app.data.AppUtils;
import app.session.model.UserSessionInfo;
import app.text2.StringUtils;

public class UserRegisterActivity extends BaseActivity {

	public NavigationBar navigationBar;

	public TextView userInputView;
	public EditText passwordInput;
	public EditText confirmPasswordInput;
	public TextView registerButton;
	public TextView protocolView;
	public TextView privacyView;

	public static final int MSG_FINISH = 1000;

	public boolean pendingFlag = false;

	/**
	 * For action id 5 coming from the password field, focus moves to the confirmation field.
	 * Action id 5 returns true for any view, so the editor does not also apply its default
	 * handling; other action ids return false.
	 */
	public TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == 5) {
				if ((v.getId() == R.id.input_pwd) && (confirmPasswordInput != null)) {
					confirmPasswordInput.requestFocus();
				}
				return true;
			}
			return false;
		}
	};

	/**
	 * Holds the activity through a WeakReference so that a queued delayed message does not keep a
	 * closed screen alive. If the activity has already been collected when the message arrives,
	 * the message is dropped.
	 */
	public static class RegisterHandler extends Handler {
		public final WeakReference<UserRegisterActivity> activityRef;

		public RegisterHandler(UserRegisterActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (activityRef.get() != null) {
				activityRef.get().doHandle(msg.what);
			}
		}
	}

	// 监听返回键
	public View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			// Reapplies full-screen mode first, then closes the screen 150 ms later through
			// MSG_FINISH instead of finishing at once.
			AppUtils.applyFullScreen(UserRegisterActivity.this);
			if (handler != null) {
				handler.sendEmptyMessageDelayed(MSG_FINISH, 150);
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	/**
	 * The field initializer runs on the thread that constructs the activity, so the handler is
	 * bound to that thread's looper.
	 */
	public RegisterHandler handler = new RegisterHandler(this);

	public View.OnClickListener registerClickListener = new View.OnClickListener() {

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			// Every exit from this listener calls trackViewOnClick exactly once before returning,
			// so each click is recorded whichever check stops it.
			if ((userInputView == null) || (passwordInput == null) || (confirmPasswordInput == null)) {
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}

			String account = userInputView.getText().toString();
			String password = passwordInput.getText().toString();
			String confirmPassword = confirmPasswordInput.getText().toString();

			// Accepts passwords of 6 to 12 characters inclusive: a 5-character password fails here
			// and a 13-character one fails the next check. The account text itself is not
			// validated.
			if (password.length() < 6) {
				ToastUtil.showHint(R.string.session_message_password_length_below_error);
				passwordInput.requestFocus();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}

			if (password.length() > 12) {
				ToastUtil.showHint(R.string.session_message_password_length_above_error);
				passwordInput.requestFocus();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}

			// Any mismatch, including an empty confirmation, shows the repeat error and sends
			// focus back to the first password field.
			if (!password.equals(confirmPassword)) {
				ToastUtil.showHint(R.string.session_message_passwordRepeatError);
				passwordInput.requestFocus();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}

			// pendingFlag is passed as startLogin and starts out false. In that case a successful
			// RegisterTask returns the account and password to the caller as a RESULT_OK intent
			// instead of logging in. The final true selects the account and password mode.
			RegisterTask task = new RegisterTask(UserRegisterActivity.this, true, account, password, pendingFlag, true);
			// THREAD_POOL_EXECUTOR lets the task run in parallel with other AsyncTasks instead of
			// queuing behind them on the default serial executor.
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.session_user_register);
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	// 处理延迟消息，关闭页面
	private void doHandle(int msg) {
		// Only MSG_FINISH is acted on; any other message code is ignored.
		if (msg == MSG_FINISH) {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	// 初始化View
	private void initView() {
		navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
		navigationBar.setTitle(getString(R.string.register));
		navigationBar.setUpLeftListener(backClickListener);

		userInputView = (TextView) findViewById(R.id.input_user);
		// The value is null if the launching intent has no "GetResult" extra, which leaves the
		// field empty.
		userInputView.setText(getIntent().getStringExtra("GetResult"));
		passwordInput = (EditText) findViewById(R.id.input_pwd);
		passwordInput.setOnEditorActionListener(editorActionListener);
		confirmPasswordInput = (EditText) findViewById(R.id.confirm_pwd);
		registerButton = (TextView) findViewById(R.id.register);
		TextViewHelper.applyDefaultButtonStyle(registerButton);
		registerButton.setOnClickListener(registerClickListener);

		protocolView = findViewById(R.id.user_protocol);
		protocolView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		final String protocolUrl = UrlConfig.getTermsOfServiceUrl();
		// The terms view is hidden whatever protocolUrl holds. Its click handler opens the page
		// only when the URL is non-empty.
		protocolView.setVisibility(View.GONE);
		protocolView.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				if (!TextUtils.isEmpty(protocolUrl)) {
					CDWebViewActivity.launch(v.getContext(), protocolUrl);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		privacyView = findViewById(R.id.user_privacy);
		privacyView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		final String privacyUrl = UrlConfig.getPrivacyPolicyUrl();
		// The privacy view is shown only when a URL exists, which is why its click handler
		// launches the page without checking the URL again.
		boolean visible = !StringUtils.isEmpty(privacyUrl);
		privacyView.setVisibility(visible ? View.VISIBLE : View.GONE);
		privacyView.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				CDWebViewActivity.launch(v.getContext(), privacyUrl);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	// 执行登录任务
	public void startLoginTask(UserSessionInfo session) {
		// RegisterTask calls this after a successful registration when startLogin is set. The
		// waiting indicator is shown, there is no result intent, and finishOnSuccess is true, so
		// on success LoginTask closes this screen and any live login screen.
		LoginTask task = new LoginTask(this, true, session, null, true);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
