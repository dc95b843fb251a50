package com.tormelin.bookshelf.usergrade;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.databinding.EditMailActivityBinding;

/**
 * Binds an e-mail address to the account: the address (prefilled from the "eMail" extra) is sent
 * with the user info edit; a malformed address is refused before anything is sent.
 */
public class MailBindingActivity extends BaseActivity {
    public EditMailActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = EditMailActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String eMail = getIntent().getStringExtra("eMail");
        if (!TextUtils.isEmpty(eMail)) {
            binding.nameInput.setText(eMail);
        }
        binding.bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    public void submit() {
        String eMail = binding.nameInput.getText().toString().trim();
        if (!Patterns.EMAIL_ADDRESS.matcher(eMail).matches()) {
            ToastUtil.showToast(R.string.mail_invalid);
            return;
        }
        UserInfoEditTask task = new UserInfoEditTask(this, new Intent(), (String) null, null, -1,
                null, null, null, null, true);
        task.setEMail(eMail);
        task.execute();
    }
}
