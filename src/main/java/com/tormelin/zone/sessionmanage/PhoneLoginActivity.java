/*
 * Runs a phone-number and SMS-code login screen. Typing in the phone field checks the number's
 * prefix and enables the request-code button at 11 characters; tapping it asks for confirmation,
 * then sends the code request and starts a countdown. A Timer posts a tick every second to
 * MyHandler, which updates the button label and ends the countdown, while the server reply sets
 * isSendCodeSuccess and the tip area. Submitting hands the phone and code to LoginTask, and
 * leaving after a code was sent asks for confirmation first.
 */
package com.tormelin.zone.sessionmanage;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.HttpRequestFactory;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.tormelin.ui.dialog.ConfirmDialog;
import com.tormelin.zone.sessionmanage.action.LoginTask;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import app.session.model.UserSessionInfo;

public class PhoneLoginActivity extends BaseActivity implements
		View.OnClickListener, TextWatcher {
	public static final int REQUEST_LOGIN = 21842;
	public String title; // 导航栏标题
	public String buttonText; // 提交按钮文字
	public int type;
	public Button submitButton;
	public EditText phoneEdit, validateCodeEdit;
	public TextView tipText, tipState, requestCodeView;
	public ImageView clearImage, tipImage;
	public String[] chinaMobileValues; // 存储中国移动数据
	public NavigationBar navigationBar;
	/**
	 * MyHandler holds the activity weakly, so queued ticks do not keep a closed screen in memory;
	 * it is created with the activity, so its messages are handled on that thread.
	 */
	public Handler handler = new MyHandler(this);
	// 定时器
	public Timer timer;
	// 计数器
	public int number, countNum;
	public String phone;
	/**
	 * Becomes true only when the code request returns resultState 10000; while true, back asks
	 * before leaving and phone edits no longer change the request button.
	 */
	public boolean isSendCodeSuccess = false;
	/**
	 * Result of the last prefix check in afterTextChanged; false makes the request button show an
	 * error toast instead of the dialog.
	 */
	public boolean isCorrectPhone = true;

	private void readIntentExtras() {
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		buttonText = intent.getStringExtra("button");
		type = intent.getIntExtra("type", 1);

		chinaMobileValues = this.getResources().getStringArray(R.array.china_mobile_value);
	}
	
	/**
	 * Reached from both the back key and the navigation bar's left button.
	 */
	public void handleBack() {
		AppUtils.applyFullScreen(this);
		if (isSendCodeSuccess) {
			showConfirmDialog(1);
		} else {
			finish();
		}
	}

	private void initViews() {
		navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
		navigationBar.setTitle(title);
		navigationBar.setUpLeftListener(this);

		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setText(buttonText);
		submitButton.setOnClickListener(this);

		requestCodeView = (TextView) findViewById(R.id.request_code);
		requestCodeView.setOnClickListener(this);
		
		phoneEdit = (EditText) findViewById(R.id.phone_no);
		phoneEdit.addTextChangedListener(this);
		
		validateCodeEdit = (EditText) findViewById(R.id.avalidate_code);
		tipImage = (ImageView) findViewById(R.id.edit_phone_tip_img);
		tipText = (TextView) findViewById(R.id.edit_phone_tip_text);
		tipState = (TextView) findViewById(R.id.edit_phone_tip_state);
		clearImage = (ImageView) findViewById(R.id.edit_phone_clear);
		clearImage.setOnClickListener(this);
	}

	private void startVerification() {
		AppUtils.applyFullScreen(this);
		// Passing true disables the request button for the countdown.
		setResendEnabled(true);
		phone = phoneEdit.getText().toString();

		isSendCodeSuccess = false;
		updateTipState(true, false);
		requestVerificationCode(phone);

		// isSendCodeSuccess was just cleared, so this branch is skipped only if the request's
		// callback set it before requestVerificationCode returned.
		if (!isSendCodeSuccess) {
			// countNum, while non-zero, blocks new requests in onClick; number counts countdowns
			// started, which later switches the button label to resend.
			countNum = 30;
			timer = new Timer();
			number++;
			// The first tick fires at once, then every 1000 ms on the Timer's own thread, so it
			// only posts message 1001 and leaves view changes to the handler. Ticks take countNum
			// from 29 down to -1, about 30 seconds.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					Message message = new Message();
					message.what = 1001;
					if (handler != null) {
						handler.sendMessage(message);
					}
				}
			}, 0, 1000);
		} else {
			setResendEnabled(false);
			requestCodeView.setText(getResources().getString(R.string.edit_phone_resend));
		}
	}

	/**
	 * 显示提示信息
	 **/
	private void showTip(String tip) {
		tipImage.setVisibility(View.VISIBLE);
		tipText.setVisibility(View.VISIBLE);
		tipState.setVisibility(View.GONE);
		tipText.setText(tip);
	}

	public static class MyHandler extends Handler {
		public WeakReference<PhoneLoginActivity> weakReference;

		public MyHandler(PhoneLoginActivity activity) {
			weakReference = new WeakReference<PhoneLoginActivity>(activity);
		}

		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			final PhoneLoginActivity activity = weakReference.get();
			if (activity == null)
				return;

			switch (message.what) {
			case 1001:
				activity.countNum--;
				activity.requestCodeView.setText(activity.countNum + activity.getResources().getString(R.string.edit_phone_text9));
				// 当时间小于0时要关闭定时器重置数字
				if (activity.countNum < 0) {
					// stopCountdown cancels the timer and resets countNum to 0, allowing a new
					// request; setResendEnabled(false) then replaces the -1 label.
					activity.stopCountdown();
					activity.setResendEnabled(false);
					// If no success reply arrived by then, the tip area shows the bind message.
					if (!activity.isSendCodeSuccess) {
						activity.updateTipState(false, true);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * flag 0 confirms sending the code to the typed number; flag 1 confirms leaving the screen.
	 */
	private void showConfirmDialog(final int flag) {
		String msg = "";
		String cancel = "";
		String ensure = "";
		if (flag == 0) {
			String phone = phoneEdit.getText().toString();
			msg = getResources().getString(R.string.edit_phone_send_message) + phone;
			cancel = getResources().getString(R.string.common_btn_confirm);
			ensure = getResources().getString(R.string.cancel);
		} else if (flag == 1) {
			msg = getResources().getString(R.string.edit_phone_send_tip1);
			cancel = getResources().getString(R.string.common_btn_confirm);
			ensure = getResources().getString(R.string.common_button_return);
		}

		final ConfirmDialog dialog = new ConfirmDialog(
				this, getResources().getString(R.string.title_listen_dialog),
				msg, ensure, cancel);
		// Showing a dialog for a finishing or destroyed activity fails, so it is skipped then.
		if (!this.isFinishing() && !this.isDestroyed())
			dialog.show();
		dialog.buttonListener = new ConfirmDialog.ButtonCallback() {
			@Override
			public void doButton2() {
				// For flag 0 this starts the request and countdown; for flag 1 it only closes the
				// dialog and stays on the screen.
				if (flag == 0) {
					startVerification();
				} else if (flag == 1) {
					dialog.dismiss();
				}
			}

			@Override
			public void doButton1() {
				// For flag 1 this closes the screen; the dialog is dismissed in every case.
				if (flag == 1) {
					finish();
				}
				dialog.dismiss();
			}
		};
		dialog.setCanceledOnTouchOutside(true);
	}

	private boolean isCorrectPhone(String pNumber) {
		// Called with the first three characters only: "138" passes, "238" fails.
		return (pNumber.length() > 0) && pNumber.startsWith("1");
	}

	/**
	 * 设置获取验证码按钮状态，true 时禁用
	 */
	private void setResendEnabled(boolean flag) {
		if (!flag) {
			// Enabling picks the label from number: the send-message string before any countdown,
			// the resend string afterwards.
			requestCodeView.setEnabled(true);
			if (number > 0) {
				requestCodeView.setText(getResources().getString(R.string.edit_phone_resend));
			} else {
				requestCodeView.setText(getResources().getString(R.string.edit_phone_text_sendmes));
			}
		} else {
			requestCodeView.setEnabled(false);
		}
	}
	/**
	 * 更新提示信息
	 */
	private void updateTipState(boolean isSend, boolean isBind) {
		// Used as (true,false) while a request is sent, (true,true) on a success reply,
		// (false,true) when a countdown ends without success, and (false,false) to hide every tip.
		if (isSend) {
			tipImage.setVisibility(View.GONE);
			tipText.setVisibility(View.GONE);
			tipState.setVisibility(View.VISIBLE);
			if (isBind) {
				tipState.setText(getResources().getString(R.string.edit_phone_send_state2));
			} else {
				tipState.setText(getResources().getString(R.string.edit_phone_send_state1));
			}
		} else {
			if (isBind) {
				tipImage.setVisibility(View.VISIBLE);
				tipText.setVisibility(View.VISIBLE);
				tipText.setText(getResources().getString(R.string.edit_phone_text_bind));
				tipState.setVisibility(View.GONE);
			} else {
				tipImage.setVisibility(View.GONE);
				tipText.setVisibility(View.GONE);
				tipState.setVisibility(View.GONE);
			}
		}

	}
	/**
	 * 停止倒计时
	 */
	private void stopCountdown() {
		if (timer != null) {
			// A cancelled Timer cannot be scheduled again, so startVerification always creates a
			// new one.
			timer.cancel();
		}
		countNum = 0;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes every key; back goes to handleBack instead of the default
		// finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_login);
		// Extras are read first because initViews sets the navigation title and button text from
		// them.
		readIntentExtras();
		initViews();
	}

	@Override
	@Deprecated
	public Dialog onCreateDialog(int id, Bundle args) {
		// Builds a two-button dialog whose message is the "msg" entry of args; both buttons just
		// close it.
		com.tormelin.common.widget.dialog.CommonDialog.Builder builder = new com.tormelin.common.widget.dialog.CommonDialog.Builder(
				this);
		String msg = args.getString("msg");
		builder.params.message = msg;
		return builder
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						SensorsDataAutoTrackHelper.trackDialog(dialog, which);
					}
				})
				.setPositiveButton(R.string.common_btn_confirm,
						new DialogInterface.OnClickListener() {
							@Override
							@SensorsDataInstrumented
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								SensorsDataAutoTrackHelper.trackDialog(dialog, which);
							}
						}).create();
	}

	@Override
	public Dialog onCreateDialog(int id) {
		com.tormelin.common.widget.dialog.CommonDialog.Builder builder = new com.tormelin.common.widget.dialog.CommonDialog.Builder(
				this);
		builder.params.message = "hello world";
		return builder
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						SensorsDataAutoTrackHelper.trackDialog(dialog, which);
					}
				})
				.setPositiveButton(R.string.common_btn_confirm,
						new DialogInterface.OnClickListener() {
							@Override
							@SensorsDataInstrumented
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								SensorsDataAutoTrackHelper.trackDialog(dialog, which);
							}
						}).create();
	}

	@Override
	public void onDestroy() {
		// Cancelling here stops ticks being posted after the activity is destroyed.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}
/*****************************************  TextWatcher  **************************************************/

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		phoneEdit.requestFocus();
		String str = phoneEdit.getText().toString().trim();
		// Only the first three characters are checked; below three characters the tips are hidden
		// and isCorrectPhone keeps its last value.
		if (str.length() >= 3) {
			String sub = str.substring(0, 3);
			if (!isCorrectPhone(sub)) {
				showTip(getResources().getString(R.string.edit_phone_text10));
				isCorrectPhone = false;
			} else {
				isCorrectPhone = true;
			}
		} else {
			updateTipState(false, false);
		}

		if (str.length() == 0) {
			// The clear icon is toggled only between INVISIBLE and VISIBLE; any other visibility
			// is left alone.
			if (clearImage.getVisibility() == View.VISIBLE) {
				clearImage.setVisibility(View.INVISIBLE);
			}
		} else if (str.length() >= 1) {
			if (clearImage.getVisibility() == View.INVISIBLE) {
				clearImage.setVisibility(View.VISIBLE);
			}
		}

		// Until a code is sent, the button is disabled under 11 characters and enabled at 11 or
		// more, e.g. 10 digits keeps it off. This can re-enable it mid-countdown, so onClick also
		// requires countNum to be 0.
		if (!isSendCodeSuccess) {
			if (str.length() < 11) {
				setResendEnabled(true);
			} else {
				setResendEnabled(false);
			}
		}
	}

/*****************************************  TextWatcher end  **************************************************/

	/**
	 * 请求验证码
	 */
	public void requestVerificationCode(String phone) {
		// Both buttons stay disabled until a reply or error arrives.
		requestCodeView.setEnabled(false);
		submitButton.setEnabled(false);
		NetWriter netWriter = new NetWriter();
		String url;
		netWriter.append("Phone", phone);
		// The number goes in as the Phone parameter of request 50025, which is also used as the
		// request tag.
		url = netWriter.url(50025);
		HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
		builder.dataClass = ProtocolData.BaseResponse.class;
		builder.url = url;
		builder.tag = 50025;
		builder.forcePull = true;
		builder.callback = new HttpCallback<ProtocolData.BaseResponse>(0) {
			@Override
			public void onError(int i, @Nullable Throwable t) {
				// On error both buttons are re-enabled; the countdown and isSendCodeSuccess are
				// left as they are.
				ToastUtil.showToast(R.string.network_request_error);
				requestCodeView.setEnabled(true);
				submitButton.setEnabled(true);
			}

			@Override
			public void onPulled(@Nullable ProtocolData.BaseResponse response) {
				submitButton.setEnabled(true);
				// A missing response is treated like any other failed state.
				if (response != null) {
					// The server's errMsg is shown for every non-null reply, success or not.
					ToastUtil.showToastText(response.errMsg);
				}
				// Only resultState 10000 counts as sent; any other state or a null reply stops the
				// countdown, re-enables the request button and hides the tips.
				if (response != null && response.resultState == 10000) {
					updateTipState(true, true);
					isSendCodeSuccess = true;
				} else {
					stopCountdown();
					setResendEnabled(false);
					updateTipState(false, false);
					isSendCodeSuccess = false;
				}
			}
		};
		builder.get();
	}
	/**
	 * 开始验证
	 */
	public void submitLogin(String phone, String authCode) {
		UserSessionInfo userSessionInfo = new UserSessionInfo();
		userSessionInfo.autoLogin = 1;
		userSessionInfo.remember = 1;
		userSessionInfo.login = 1;
		Intent intent = new Intent();
		// Carries key_auto_scroll and key_auto_playbook from the launching intent into the intent
		// given to LoginTask.
		intent.putExtra("key_auto_scroll", getIntent().getBooleanExtra("key_auto_scroll", false));
		intent.putExtra("key_auto_playbook",
				getIntent().getIntExtra("key_auto_playbook", 0));
		// THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of waiting in
		// the serial default queue; phone and code are its parameters.
		new LoginTask(this,
				true, userSessionInfo, intent, true).executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, phone,  authCode);
	}
/*****************************************  onClick  **************************************************/
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// 拦截返回按钮
		if(navigationBar!=null){
			// The back check comes before the click gate below, so back is never filtered by it.
			if(navigationBar.isLeftTarget(v)){
				handleBack();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
		}

		// When checkDeviceFlag returns false for this view's hash code and 1000, the click is only
		// tracked and otherwise ignored.
		if (!AppUtils.checkDeviceFlag(v.hashCode(), 1000)) {
		    SensorsDataAutoTrackHelper.trackViewOnClick(v);
		    return;
        }
		
		switch (v.getId()) {
		
		case R.id.edit_phone_clear: { //clear phone no
			if (phoneEdit != null) {
				String phoneNo = phoneEdit.getText().toString();
				if (!TextUtils.isEmpty(phoneNo)) {
					phoneEdit.setText("");
				}
			}

			if (clearImage.getVisibility() == View.VISIBLE) {
				clearImage.setVisibility(View.INVISIBLE);
			}
			updateTipState(false, false);
		}
		break;
		
		case R.id.request_code: { //点击请求验证码
			if (isCorrectPhone) {
				// countNum 0 means no countdown is running; the number must also have at least 11
				// characters.
				if (countNum == 0 && !TextUtils.isEmpty(phoneEdit.getText().toString()) && phoneEdit.getText().toString().length()>=11) {
					showConfirmDialog(0);// 弹出弹框
				}
			} else {
				ToastUtil.showToast(R.string.edit_phone_text10);
			}
		}
		break;
			case R.id.submit: { //提交
				String phoneNo = phoneEdit.getText().toString().trim();
				String authCode = validateCodeEdit.getText().toString().trim();
				// Both trimmed values must be non-empty; a blank in either shows a toast instead
				// of logging in.
				if (TextUtils.isEmpty(authCode) || TextUtils.isEmpty(phoneNo)) {
					ToastUtil.showToast(R.string.edit_phone_yzm);
				} else {
					submitLogin(phoneNo, authCode);
				}
			}
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
/*****************************************  onClick end **************************************************/

	@Override
	public void finish() {
		// Stopping here means no more ticks are posted once the screen closes, whichever path
		// calls finish.
		stopCountdown();
		super.finish();
	}

}
