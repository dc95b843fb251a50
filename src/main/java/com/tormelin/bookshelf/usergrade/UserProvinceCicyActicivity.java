/*
 * Provides an edit screen for country, province and city. Starting values come from the intent
 * extras "country", "province" and "city" and are placed in three fields. Text watchers cap those
 * fields at 6, 4 and 4 characters. Save returns the trimmed values under the same keys with
 * RESULT_OK, but only when all three are non-empty and at least one differs. The back button in
 * the navigation bar and the hardware back key both go through hasChanged, which shows a discard
 * dialog when the text differs from the starting values.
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

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.common.view.NavigationBar;
import com.tormelin.utils.dialog.SimpleDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.data.AppUtils;

public class UserProvinceCicyActicivity extends BaseActivity {
    public NavigationBar navigationBar;

    public EditText countryText;
    public EditText provinceText;
    public EditText cityText;

    public String country;
    public String province;
    public String city;
    /**
     * Country accepts up to 6 characters; province and city share the limit of 4.
     */
    protected static final int MAX_LENGTH_COUNTRY = 6;
    protected static final int MAX_LENGTH_PROVINCE_CICY = 4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_province_city);
        // initData must run first, because initView copies these values into the fields.
        initData();
        initView();
    }

    private void initData() {
        // The launching intent must carry extras, or getExtras returns null here. A key that is
        // absent leaves its field null.
        country = getIntent().getExtras().getString("country");
        province = getIntent().getExtras().getString("province");
        city = getIntent().getExtras().getString("city");
    }

    private void initView() {
        navigationBar = (NavigationBar) findViewById(R.id.navigationBar);
        navigationBar.setTitle(getString(R.string.user_life_addr));
        navigationBar.setUpRightView(null, getString(R.string.common_button_save),
                getResources().getDrawable(R.drawable.btn_topbar_edge_selector),
                R.color.btn_topbar_text_selector, new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        save();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        navigationBar.setUpLeftListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // When edits differ, hasChanged has already shown the discard dialog, and that
                // dialog decides whether to finish.
                if (!hasChanged()) {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        navigationBar
                .setUpRightViewTextColor(getResources().getColorStateList(R.color.btn_topbar_text_selector));

        countryText = (EditText) this.findViewById(R.id.et_country);
        provinceText = (EditText) this.findViewById(R.id.et_province);
        cityText = (EditText) this.findViewById(R.id.et_city);

        // A null or empty starting value leaves its field blank.
        if (!TextUtils.isEmpty(country)) {
            countryText.setText(country);
        }
        if (!TextUtils.isEmpty(province)) {
            provinceText.setText(province);
        }
        if (!TextUtils.isEmpty(city)) {
            cityText.setText(city);
        }

        // The watchers are added after the prefill, so starting text longer than the limit is
        // neither cut nor toasted.
        cityText.addTextChangedListener(cityWatcher);
        provinceText.addTextChangedListener(provinceWatcher);
        countryText.addTextChangedListener(countryWatcher);

    }

    /**
     * 是否有修改
     */
    public final boolean hasChanged() {
        // The current text is compared untrimmed, and showing the dialog is a side effect of a
        // true result. A null starting value makes equals throw; the catch then returns false, so
        // the screen closes without asking.
        try {
            if (!country.equals(countryText.getText().toString()) || !province.equals(provinceText.getText().toString()) || !city.equals(cityText.getText().toString())) {
                showDiscardDialog();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Text that grows past maxLen, whether typed or pasted, is cut to its first maxLen characters
     * and the cursor moves to the end. For example, "ABCDEFG" becomes "ABCDEF". The setText call
     * fires this watcher again, but the length is then within the limit, so it does not loop.
     */
    public TextWatcher countryWatcher = new TextWatcher() {
        private int maxLen = MAX_LENGTH_COUNTRY;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            CharSequence content = countryText.getText();
            if (content.length() > maxLen) {
                ToastUtil.showToastWithGravity(R.string.user_length_max, Gravity.CENTER, 300);
                CharSequence str = content.subSequence(0, maxLen);
                countryText.setText(str);
                countryText.setSelection(str.length());
            }
        }
    };

    /**
     * Behaves like the country watcher, with a 4-character limit.
     */
    public TextWatcher provinceWatcher = new TextWatcher() {
        private int maxLen = MAX_LENGTH_PROVINCE_CICY;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            CharSequence content = provinceText.getText();
            if (content.length() > maxLen) {
                ToastUtil.showToastWithGravity(R.string.user_length_max, Gravity.CENTER, 300);
                CharSequence str = content.subSequence(0, maxLen);
                provinceText.setText(str);
                provinceText.setSelection(str.length());
            }
        }
    };

    /**
     * Behaves like the country watcher, with a 4-character limit.
     */
    public TextWatcher cityWatcher = new TextWatcher() {
        private int maxLen = MAX_LENGTH_PROVINCE_CICY;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            CharSequence content = cityText.getText();
            if (content.length() > maxLen) {
                ToastUtil.showToastWithGravity(R.string.user_length_max, Gravity.CENTER, 300);
                CharSequence str = content.subSequence(0, maxLen);
                cityText.setText(str);
                cityText.setSelection(str.length());
            }
        }
    };

    public final void save() {
        AppUtils.applyFullScreen(this);
        try {
            // All three fields must be non-blank after trimming; otherwise the user_input_null
            // toast is shown and the screen stays open.
            if (!TextUtils.isEmpty(countryText.getText().toString().trim())
                    && !TextUtils.isEmpty(provinceText.getText().toString().trim())
                    && !TextUtils.isEmpty(cityText.getText().toString().trim())) {
                // A null starting value counts as a change, so the result is returned.
                if (country != null && province != null && city != null && country.equals(countryText.getText().toString())
                        && province.equals(provinceText.getText().toString()) && city.equals(cityText.getText().toString())) {
                    // Reached only when every field matches its starting value exactly, untrimmed.
                    // Adding a trailing space therefore counts as a change, and the trimmed result
                    // may equal the starting value.
                    ToastUtil.showToast(R.string.no_modify);
                } else {
                    //保存
                    Intent it = new Intent();
                    it.putExtra("country", countryText.getText().toString().trim());
                    it.putExtra("province", provinceText.getText().toString().trim());
                    it.putExtra("city", cityText.getText().toString().trim());
                    // The result uses the same extra keys that initData reads.
                    setResult(RESULT_OK, it);
                    finish();
                }
            } else {
                ToastUtil.showToast(R.string.user_input_null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The first button (dialog_no) only closes the dialog and keeps the edits. The second button
     * (dialog_yes) discards them by finishing the activity. The dialog is not shown once the
     * activity is finishing or destroyed.
     */
    public void showDiscardDialog() {
        final SimpleDialog dialog = new SimpleDialog(this,
                R.string.hite_humoral, R.string.user_country_nochange, R.string.dialog_no, R.string.dialog_yes);
        dialog.callback = new SimpleDialog.ButtonCallback() {

            @Override
            public void doButton1() {
                dialog.dismiss();

            }

            @Override
            public void doButton2() {
                dialog.dismiss();
                UserProvinceCicyActicivity.this.finish();
            }
        };
        if (!isFinishing() && !isDestroyed()) {
            dialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When edits differ, super.onKeyDown is skipped, so the default back handling does not run
        // and the discard dialog decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && hasChanged()) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
