/*
 * Lets the signed-in user change their password, and lets a user who must give the old password
 * ask for a reset email instead. onCreate reads the account and a flag from the intent extras, and
 * initView uses that flag to show or hide the old-password row and the forgot link. Tapping the
 * right navigation button runs submitPassword, then validateNewPassword, then submitNewPassword,
 * whose network callback ends in showPasswordResult. The forgot link opens showEmailDialog, whose
 * confirm button runs sendResetEmail and, once a reply arrives, showEmailResult. Both requests
 * reach the activity through a weak reference and show the waiting indicator while the request is
 * in flight.
 */
package com.tormelin.bookshelf.usergrade;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.ApplicationInit;
import com.tormelin.BaseActivity;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.net.utils.NetExecutors;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import dialog.BottomDialog;
import app.session.model.SessionDao;
import app.session.model.SessionManager;
import app.session.model.UserSessionInfo;
import text.CipherHelper;
import app.stat.PageId;

import java.lang.ref.WeakReference;

@PageId(pageId = "100264")
public class ResetPasswardActivity extends BaseActivity implements View.OnClickListener {
	public NavigationBar navigationBar;

	public EditText oldPassward; // 旧密码
	public TextView currentAccount; // 当前账号
	public EditText firstPassward; // 新密码
	public EditText secondPassward; // 重复新密码
	public TextView forgetPs; // 忘记密码
	public LinearLayout oldPsLayout; // 旧密码布局

	/**
	 * When true, the old-password row and the forgot link are hidden and no old password is sent.
	 */
	public boolean autoAccount;
	public String account;

	/**
	 * 初始化界面布局.
	 */
	private void initView() {
		navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
		navigationBar.setTitle(getString(R.string.usergrade_edit_reset_passward_title));
		navigationBar.setUpRightView(0, R.string.pad_text_complete, R.drawable.btn_topbar_edge_selector, R.color.btn_topbar_text_selector, this);
		navigationBar.setUpLeftListener(this);
		navigationBar.setUpRightViewTextColor(getResources().getColorStateList(R.color.btn_topbar_text_selector));

		oldPsLayout = (LinearLayout) findViewById(R.id.ll_old_ps);
		forgetPs = (TextView) findViewById(R.id.forget_ps);
		// This only sets visibility; submitPassword later reads the row's visibility rather than
		// this flag.
		if (!autoAccount) {
			oldPsLayout.setVisibility(View.VISIBLE);
			forgetPs.setVisibility(View.VISIBLE);
		} else {
			oldPsLayout.setVisibility(View.GONE);
			forgetPs.setVisibility(View.GONE);
		}
		oldPassward = (EditText) findViewById(R.id.old_passward);
		currentAccount = (TextView) findViewById(R.id.current_account);
		currentAccount.setText(account);
		firstPassward = (EditText) findViewById(R.id.first_passward);
		secondPassward = (EditText) findViewById(R.id.second_passward);

		forgetPs.setOnClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_reset_passward);

		// Any failure while reading the extras, such as a null Bundle, is caught. It leaves
		// account null and autoAccount false, so the old-password row is shown.
		try {
			account = getIntent().getExtras().getString("account");
			autoAccount = getIntent().getExtras().getBoolean("isAutoAccount ");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Must run after the extras are read, because initView uses account and autoAccount.
		initView();
	}

	/**
	 * 提交新密码.
	 */
	public final void submitPassword() {
		// An empty old password only shows a toast. When the row is hidden, an empty string is
		// passed as the old password.
		if (oldPsLayout.getVisibility() == View.VISIBLE) {
			if (oldPassward != null) {
				String oldPs = oldPassward.getText().toString();
				if (TextUtils.isEmpty(oldPs)) {
					ToastUtil.showToast(getResources().getString(R.string.hint_impt_old_pwd));
				} else {
					validateNewPassword(oldPs);
				}
			}
		} else {
			validateNewPassword("");
		}
	}

	/**
	 * 验证新密码格式.
	 * @param strOldPs 旧密码
	 */
	public final void validateNewPassword(String strOldPs) {
		if (firstPassward != null && secondPassward != null) {
			String ps1 = firstPassward.getText().toString();
			String ps2 = secondPassward.getText().toString();
			// The new password must be 6 to 12 characters inclusive: 5 characters fail this check
			// and 13 fail the next one. Each failed check shows a toast, focuses the first field
			// and stops.
			if (ps1.length() < 6) {
				ToastUtil.showToastRes(R.string.session_message_password_length_below_error);
				firstPassward.requestFocus();
				return;
			}
			if (ps1.length() > 12) {
				ToastUtil.showToastRes(R.string.session_message_password_length_above_error);
				firstPassward.requestFocus();
				return;
			}
			// Both entries must match exactly, and the new one must differ from the old. With no
			// old password, the empty string can never equal a password of at least 6 characters.
			if (!ps1.equals(ps2)) {
				ToastUtil.showToastRes(R.string.session_message_passwordRepeatError);
				firstPassward.requestFocus();
				return;
			}
			if (ps1.equals(strOldPs)) {
				ToastUtil.showToastRes(R.string.session_message_password_new_old_same);
				firstPassward.requestFocus();
				return;
			}
			submitNewPassword(strOldPs, ps1);
		}
	}

	/**
	 * 提交新密码.
	 * @param strOldPs 旧密码
	 * @param strNewPs 新密码
	 */
	public final void submitNewPassword(String strOldPs, String strNewPs) {
		// The waiting indicator is shown only when it is not already showing.
		if (!isWaiting()) {
			showWaiting(false, 1);
		}

		NetWriter netWriter = new NetWriter();
		// The old password is appended only when non-empty, so a screen without the old-password
		// row sends only the new one. Both values are encrypted with the same key string.
		if (!TextUtils.isEmpty(strOldPs)) {
			netWriter.append("oldpwd", CipherHelper.getInstance().encrypt("n7=7=7d", strOldPs));
		}
		// The encrypted new password is passed on to showPasswordResult, which stores it in the
		// session on success.
		String strPs = CipherHelper.getInstance().encrypt("n7=7=7d", strNewPs);
		netWriter.append("Pwd", strPs);
		final String url = netWriter.url(605);

		// The callbacks reach the activity only through this weak reference. They return early
		// when it is gone or invalid, so a late reply does no UI work.
		final WeakReference<ResetPasswardActivity> activityRef = new WeakReference<ResetPasswardActivity>(this);
		HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
		builder.dataClass = ProtocolData.BaseResponse.class;
		builder.forcePull = true;
		builder.tag = 7001;
		builder.url = url;
		builder.callback = new HttpCallback<ProtocolData.BaseResponse>(0) {
			@Override
			public void onPulled(@Nullable ProtocolData.BaseResponse bean) {
				ResetPasswardActivity activity = activityRef.get();
				if (DeviceUtils2.isActivityInvalid(activity)) {
					return;
				}
				activity.hideWaiting();
				onPasswordResult(activity, bean, strPs);
			}

			@Override
			public void onError(int errorCode, @Nullable Throwable e) {
				ResetPasswardActivity activity = activityRef.get();
				if (DeviceUtils2.isActivityInvalid(activity)) {
					return;
				}
				activity.hideWaiting();
				ToastUtil.showToast("errorCode:" + errorCode);
			}
		};
		builder.get();
	}

	/**
	 * 校验邮箱格式.
	 * @param value 邮箱
	 */
	private boolean isValidEmail(String value) {
		if (value.contains("@") && value.contains(".")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 发送重设密码邮件.
	 * @param value 邮箱
	 * @param dialog Dialog
	 */
	public final void sendResetEmail(String value, BottomDialog dialog) {
		// Empty input returns silently and leaves the dialog open. Invalid input shows a toast and
		// also leaves it open.
		if (TextUtils.isEmpty(value)) {
			return;
		}
		if (!isValidEmail(value)) {
			ToastUtil.showToastRes(R.string.usergrade_edit_error_email);
			return;
		}

		if (!isWaiting()) {
			showWaiting(false, 1);
		}
		NetWriter netWriter = new NetWriter();
		netWriter.append("EMail", value);
		final String url = netWriter.url(606);

		final WeakReference<ResetPasswardActivity> activityRef = new WeakReference<ResetPasswardActivity>(this);
		// The dialog is also held weakly and handed to showEmailResult, which dismisses it once a
		// reply arrives.
		final WeakReference<BottomDialog> dialogRef = new WeakReference<BottomDialog>(dialog);
		HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
		builder.dataClass = ProtocolData.BaseResponse.class;
		builder.forcePull = true;
		builder.tag = 7001;
		builder.url = url;
		builder.callback = new HttpCallback<ProtocolData.BaseResponse>(0) {
			@Override
			public void onPulled(@Nullable ProtocolData.BaseResponse bean) {
				ResetPasswardActivity activity = activityRef.get();
				if (DeviceUtils2.isActivityInvalid(activity)) {
					return;
				}
				onEmailResult(activity, bean, dialogRef.get());
			}

			@Override
			public void onError(int errorCode, @Nullable Throwable e) {
				ResetPasswardActivity activity = activityRef.get();
				if (DeviceUtils2.isActivityInvalid(activity)) {
					return;
				}
				// On error the dialog stays open with the typed address, so the user can confirm
				// again.
				activity.hideWaiting();
				ToastUtil.showToast("errorCode:" + errorCode);
			}
		};
		builder.get();
	}

	/**
	 * 提交新密码结果.
	 * @param response 协议返回值
	 * @param strEncPs 新密码
	 */
	public final void showPasswordResult(ProtocolData.BaseResponse response, final String strEncPs) {
		// A null reply returns without a toast; the caller has already hidden the waiting
		// indicator.
		if (response == null) {
			return;
		}
		// resultState 10000 takes the success branch, here and in showEmailResult.
		if (response.resultState == 10000) {
			// The session update runs on the network executor, off the main thread. The toast,
			// RESULT_OK and finish happen at once, without waiting for it.
			NetExecutors.getExecutor().execute(new Runnable() {
				@Override
				public void run() {
					UserSessionInfo entity = SessionManager.current;
					if (entity != null) {
						// Stores the encrypted form, not the plain text, as the current session's
						// password, then saves that session.
						entity.password = strEncPs;
						SessionManager.setCurrent(entity);
						new SessionDao(0).save(SessionManager.current);
					}
				}
			});
			ToastUtil.showToast(getResources().getString(R.string.usergrade_edit_success_changeps));
			setResult(RESULT_OK);
			finish();
		} else if (!TextUtils.isEmpty(response.errMsg)) {
			ToastUtil.showToast(response.errMsg);
		} else {
			ToastUtil.showToast(getResources().getString(R.string.usergrade_edit_fail_changeps));
		}
	}

	/**
	 * 发送重设密码邮件结果.
	 * @param response 协议返回值
	 * @param dialog Dialog
	 */
	public final void showEmailResult(ProtocolData.BaseResponse response, BottomDialog dialog) {
		hideWaiting();

		if (response != null) {
			if (response.resultState == 10000) {
				ToastUtil.showToastRes(R.string.usergrade_login_email_success);
			} else {
				// Any other resultState shows errMsg as given, even when it is empty.
				ToastUtil.showToast(response.errMsg);
			}
		} else {
			ToastUtil.showToastRes(R.string.usergrade_login_email_fail);
		}
		// The dialog is dismissed for every reply that reaches here, whether it succeeded or not.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * Builds a one-field email form in code, wraps it in a BottomDialog and opens the keyboard on
	 * the field.
	 */
	public final void showEmailDialog() {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);

		layout.setPadding(
				AppUtils.dpToPxInt(5f),
				DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10),
				DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 5),
				DeviceUtils2.dipToPxWithContext(ApplicationInit.appContext, 10)
		);

		final EditText emailEditText = new EditText(this);
		emailEditText.setBackgroundResource(R.drawable.search_word);
		emailEditText.setText("");
		emailEditText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		emailEditText.setMaxLines(1);
		emailEditText.setTextColor(getResources().getColor(R.color.common_black));
		emailEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils2.spToPx(ApplicationInit.appContext, 18));
		emailEditText.setGravity(Gravity.CENTER);
		emailEditText.requestFocus();

		LinearLayout.LayoutParams emailEditTextLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT
		);
		// These margins are raw pixels, unlike the dp-converted padding above.
		emailEditTextLP.setMargins(10, 20, 10, 20);
		emailEditText.setLayoutParams(emailEditTextLP);

		layout.addView(emailEditText);

		final BottomDialog dialog = new BottomDialog(this, R.string.usergrade_edit_imput_email, layout, R.string.cancel, R.string.common_btn_confirm, null);
		// show is skipped when the activity is finishing or destroyed, but the listener and
		// keyboard setup below still run.
		if (!isFinishing() && !isDestroyed()) {
			dialog.show();
		}
		dialog.listener = new BottomDialog.ConfirmDialogListener() {
			@Override
			public void onCancel(int viewId) {
				if (emailEditText != null) {
					AppUtils.hideSoftInput(emailEditText);
				}
				dialog.dismiss();
			}

			@Override
			public void onConfirm(int viewId) {
				AppUtils.hideSoftInput(emailEditText);
				String email = emailEditText.getText().toString();
				sendResetEmail(email, dialog);
			}
		};
		dialog.setCanceledOnTouchOutside(true);
		DeviceUtils2.showKeyboardDelayed(emailEditText, 0);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		// The right button submits and the left button finishes, each after applying full screen.
		// Every path calls the click tracker exactly once.
		if (navigationBar != null && navigationBar.isRightTarget(view)) {
			AppUtils.applyFullScreen(this);

			submitPassword();
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
			return;
		} else if (navigationBar != null && navigationBar.isLeftTarget(view)) {
			AppUtils.applyFullScreen(this);

			finish();
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
			return;
		}else if (view.getId() == R.id.forget_ps) {
			showEmailDialog();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	/**
	 * These static methods only forward to the instance methods; the network callbacks use
	 * onEmailResult and onPasswordResult.
	 */
	public static void onEmailResult(ResetPasswardActivity activity, ProtocolData.BaseResponse baseResponse, BottomDialog bottomDialog) {
		activity.showEmailResult(baseResponse, bottomDialog);
	}

	public static void requestEmail(ResetPasswardActivity activity, String text, BottomDialog dialog) {
		activity.sendResetEmail(text, dialog);
	}

	public static void onPasswordResult(ResetPasswardActivity activity, ProtocolData.BaseResponse baseResponse, String encPs) {
		activity.showPasswordResult(baseResponse, encPs);
	}
}
