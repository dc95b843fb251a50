package com.tormelin.bookshelf.usergrade;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.common.view.NavigationBar;

/**
 * Edits the user's introduction: it comes in and goes back as the "PARA_DATA" extra; save returns
 * the text, back leaves it unchanged.
 */
public class IntroduceEditActivity extends BaseActivity {

    public static final String PARA_DATA = "PARA_DATA";

    public EditText contentEdit;
    public TextView countHint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce_edit);
        NavigationBar navigationBar = findViewById(R.id.navigationBar);
        navigationBar.setUpLeftListener(v -> finish());
        contentEdit = findViewById(R.id.et_content);
        countHint = findViewById(R.id.count_hint);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                countHint.setText(String.valueOf(s.length()));
            }
        });
        String introduce = getIntent().getStringExtra(PARA_DATA);
        if (introduce != null) {
            contentEdit.setText(introduce);
            contentEdit.setSelection(introduce.length());
        }
        findViewById(R.id.save).setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra(PARA_DATA, contentEdit.getText().toString().trim());
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
