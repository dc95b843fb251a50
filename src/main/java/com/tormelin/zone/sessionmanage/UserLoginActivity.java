package com.tormelin.zone.sessionmanage;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.tormelin.ActivityType;
import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.databinding.SessionUserLoginBinding;
import com.tormelin.zone.sessionmanage.action.LoginTask;

import app.session.model.UserSessionInfo;

/**
 * The account login screen the app opens when a job needs a signed-in user: account and password
 * go to LoginTask; the title bar's right button registers an account (its account and password come
 * back into the form), and the phone link opens the phone login.
 */
public class UserLoginActivity extends BaseActivity {

    public static final int REQUEST_REGISTER = 21843;

    public SessionUserLoginBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SessionUserLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.navigationBar.setUpLeftListener(v -> finish());
        binding.navigationBar.setUpRightView(0, R.string.register, 0, v ->
                startActivityForResult(new Intent(this, UserRegisterActivity.class), REQUEST_REGISTER));
        binding.avalidatePhoneLogin.setOnClickListener(v -> startActivity(new Intent(this, PhoneLoginActivity.class)));
        binding.login.setOnClickListener(v -> login());
    }

    private void login() {
        String account = binding.inputUser.getText().toString().trim();
        String password = binding.inputPwd.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtil.showToast(R.string.session_message_loginFail);
            return;
        }
        UserSessionInfo session = new UserSessionInfo();
        session.userId = account;
        session.password = password;
        session.autoLogin = 1;
        session.remember = 1;
        session.login = 1;
        new LoginTask(this, true, session, null, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK && data != null) {
            binding.inputUser.setText(data.getStringExtra("GetResult"));
            binding.inputPwd.setText(data.getStringExtra("GetPassword"));
        }
    }

    @Override
    public ActivityType getActivityType() {
        return ActivityType.user_login;
    }
}
