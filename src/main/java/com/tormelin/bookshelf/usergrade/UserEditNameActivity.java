/*
 * A nickname-editing screen: onCreate reads the current name from the "name" extra, then initView
 * fills the edit field from it and installs a watcher that truncates over-long input. The top
 * bar's right button saves: it trims the text and returns it with RESULT_OK. The left button and
 * the Back key first compare the trimmed text with the original name. If it differs, a dialog lets
 * the user discard the edit or confirm it; otherwise the screen closes quietly.
 */
package com.tormelin.bookshelf.usergrade;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.utils.dialog.SimpleDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;
import app.device.DeviceUtils2;
import app.util.FormatUtils;
import app.util.ResourceExtractor;
import app.text2.StringUtils;

import java.lang.ref.WeakReference;

public class UserEditNameActivity extends BaseActivity implements View.OnClickListener {

	public EditText nameEdit;
	public ImageView clearButton;

	public String originalName;
	public NavigationBar navigationBar;

	public Intent resultIntent;

	private void initView() {
		navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
		navigationBar.setTitle(getResources().getString(R.string.usergrade_edit_changename));
		navigationBar.setUpRightView(null, getString(R.string.common_button_save), getResources().getDrawable(R.drawable.btn_topbar_edge_selector), R.color.btn_topbar_text_selector, this);
		navigationBar.setUpLeftListener(this);
		navigationBar.setUpRightViewTextColor(getResources().getColorStateList(R.color.btn_topbar_text_selector));
		clearButton = (ImageView) findViewById(R.id.iv_clear_name);
		clearButton.setOnClickListener(this);
		nameEdit = (EditText) findViewById(R.id.et_name);

		// Placing the cursor after the prefilled text lets the user keep typing at the end.
		if (!StringUtils.isEmpty(originalName)) {
			nameEdit.setText(originalName);
			nameEdit.setSelection(originalName.length());
		}

		// The watcher reaches the activity through a weak reference and returns early when the
		// activity is no longer valid.
		final WeakReference<UserEditNameActivity> activityRef = new WeakReference<UserEditNameActivity>(this);
		nameEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				UserEditNameActivity activity = activityRef.get();
				if (DeviceUtils2.isActivityInvalid(activity)) {
					return;
				}
				activity.limitNameLength();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_name_activity);
		resultIntent = new Intent();

		if (getIntent().getExtras() != null) {
			// This must run before initView, which reads originalName to prefill the field.
			originalName = getIntent().getExtras().getString("name");
		}

		initView();
	}

	/**
	 * 退出时不保存数据.
	 */
	public final void exitWithoutSaving() {
		AppUtils.applyFullScreen(this);
		finish();
	}

	/**
	 * 用户输入昵称长度大于规定的字符数后 的处理.
	 */
	public final void limitNameLength() {
		// Truncating calls setText, which fires afterTextChanged again, but the new length then
		// equals the maximum, so the check does not repeat. Example: with a maximum of 10, pasting
		// 12 characters shows the alert and keeps the first 10.
		CharSequence editable = nameEdit.getText();
		int len = editable.length();
		Integer maxLength = ResourceExtractor.getInteger2(R.integer.max_nick_name_length);
		if (len > maxLength) {
			String info = FormatUtils.formatResource(R.string.usergrade_edit_limit_alert, maxLength);
			ToastUtil.showToastAt(info, Gravity.CENTER, 300);
			// 截取新字符串
			CharSequence newStr = editable.subSequence(0, maxLength);
			nameEdit.setText(newStr);
			// 光标移到末尾
			nameEdit.setSelection(newStr.length());
		}
	}

	/**
	 * The text is trimmed before comparing, so only leading or trailing spaces do not count as a
	 * change. With no original name, even an empty field counts as changed, because "" does not
	 * equal null.
	 */
	public final boolean isNameChanged() {
		String nameInEdit = null;
		if (nameEdit != null && nameEdit.getText() != null && nameEdit.getText().toString() != null) {
			nameInEdit = nameEdit.getText().toString().trim();
		}

		return isNameDifferent(nameInEdit);
	}

	public final boolean isNameDifferent(String nameInEdit) {
		return nameInEdit == null || !nameInEdit.equals(originalName);
	}

	public void saveName() {
		AppUtils.applyFullScreen(this);

		String name = "";

		if (nameEdit != null && nameEdit.getText() != null && nameEdit.getText().toString() != null) {
			name = nameEdit.getText().toString().trim();
		}
		// If the trimmed text equals the original, for example "  Ann " against "Ann", the screen
		// finishes without setting a result.
		if (isNameDifferent(name)) {
			// Empty input that differs from the original shows an alert and keeps the screen open.
			if ("".equals(name)) {
				ToastUtil.showToastResAt(R.string.usergrade_edit_null_alert, Gravity.CENTER, Toast.LENGTH_SHORT);
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("name", name);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			finish();
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		// Each branch records the click for analytics before returning, and so does the
		// fall-through for the clear button.
		if (navigationBar != null && navigationBar.isLeftTarget(view)) {
			if (isNameChanged()) {
				if (!isFinishing() && !isDestroyed()) {
					showDiscardDialog();
				}
			} else {
				exitWithoutSaving();
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
			return;
		} else if (navigationBar != null && navigationBar.isRightTarget(view)) {
			saveName();
			SensorsDataAutoTrackHelper.trackViewOnClick(view);
			return;
		}
		else if (view.getId() == R.id.iv_clear_name) {
			nameEdit.setText("");
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	public void showDiscardDialog() {
		SimpleDialog dialog = new SimpleDialog(this, R.string.hite_humoral, R.string.show_nickname_change, R.string.cancel, R.string.common_btn_confirm);
		final SimpleDialog simpleDialog = dialog;
		dialog.callback = (new SimpleDialog.ButtonCallback() {
			@Override
            public void doButton1() {
				simpleDialog.dismiss();
				finish();
			}

			@Override
            public void doButton2() {
				// The second button returns the untrimmed text only if it is non-empty. An empty
				// field shows the alert, and in both cases the dialog is dismissed.
				if (!TextUtils.isEmpty(getNameEdit(UserEditNameActivity.this).getText().toString())) {
					Intent intent = new Intent();
					intent.putExtra("name", nameEdit.getText().toString());
					setResult(RESULT_OK, intent);
					finish();
				} else {
					ToastUtil.showToastResAt(R.string.usergrade_edit_null_alert, Gravity.CENTER, Toast.LENGTH_SHORT);
				}
				simpleDialog.dismiss();
			}
		});

		// The dialog is shown only while the activity is still alive.
		if (!isFinishing() && !isDestroyed()) {
			dialog.show();
		}
	}

	public static void checkNameLength(UserEditNameActivity activity) {
		activity.limitNameLength();
	}

	public static EditText getNameEdit(UserEditNameActivity activity) {
		return activity.nameEdit;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When Back is pressed with a changed name, this returns false without calling super, so
		// the default Back handling is skipped while the dialog decides. An unchanged name falls
		// through to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isNameChanged()) {
				if (!isFinishing() && !isDestroyed()) {
					showDiscardDialog();
				}
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
