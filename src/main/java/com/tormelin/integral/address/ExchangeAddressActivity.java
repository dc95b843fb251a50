/*
 * Lets the user edit a delivery name, phone and address and save them to the server. On creation
 * it finds the three fields and fills them from the stored address through JiFenShopApi. While it
 * runs, the save button is enabled only when all three fields are non-empty. Saving sends protocol
 * 3513 with the three values. When the response's resultState is 10000, the screen returns those
 * values as an AddressInfo under EXTRA_ADDRESS with RESULT_OK and closes.
 */
package com.tormelin.integral.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormelin.BaseActivity;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.extend.HttpCallback;
import com.tormelin.extend.HttpHelper;
import com.tormelin.integral.exchange.JiFenShopApi;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ExchangeAddressActivity extends BaseActivity {

    /**
     * Intent extra key under which the saved AddressInfo is returned; ExchangeActivity reads the
     * result with this same key.
     */
    public static String EXTRA_ADDRESS = "address";

    public EditText nameEdit;
    public EditText phoneEdit;
    public EditText addressEdit;
    public TextView saveView;

    public JiFenShopApi repository = new JiFenShopApi();

    public static EditText getNameEdit(ExchangeAddressActivity activity) {
        return activity.nameEdit;
    }

    public static EditText getPhoneEdit(ExchangeAddressActivity activity) {
        return activity.phoneEdit;
    }

    public static TextView getSaveView(ExchangeAddressActivity activity) {
        return activity.saveView;
    }

    public static void performSubmit(ExchangeAddressActivity activity) {
        activity.submit();
    }

    public static EditText getAddressEdit(ExchangeAddressActivity activity) {
        return activity.addressEdit;
    }

    /**
     * The caller gets the outcome in onActivityResult with this requestCode. The data Intent
     * carries EXTRA_ADDRESS only after a save whose response has resultState 10000.
     */
    public static void startForResult(Activity host, int requestCode) {
        host.startActivityForResult(new Intent(host, ExchangeAddressActivity.class), requestCode);
    }

    private void initView() {
        disableFlingExit();

        addressEdit = findViewById(R.id.address);
        nameEdit = findViewById(R.id.addr_name);
        phoneEdit = findViewById(R.id.addr_phone);

        saveView = findViewById(R.id.save);
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                submit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // One watcher on all three fields recomputes the save button state after any edit,
        // including the setText calls made when the stored address arrives.
        phoneEdit.addTextChangedListener(addressWatcher);
        nameEdit.addTextChangedListener(addressWatcher);
        addressEdit.addTextChangedListener(addressWatcher);
    }

    private void initData() {
        // The waiting indicator is hidden on both the loaded and the error path.
        showWaiting(0);
        repository.loadSendAddress(new JiFenShopApi.AddressCallback() {
            @Override
            public void onAddressLoaded(AddressInfo info) {
                // Each setText fires addressWatcher, so after these three lines the save button
                // shows whether the loaded values fill every field.
                nameEdit.setText(info.name);
                phoneEdit.setText(info.phone);
                addressEdit.setText(info.address);
                hideWaiting();
            }

            @Override
            public void onError(String e) {
                hideWaiting();
                ToastUtil.showToast(e);
            }
        });
    }

    public TextWatcher addressWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String name = nameEdit.getText().toString();
            String address = addressEdit.getText().toString();
            // Valid only when all three texts are non-empty; whitespace-only input counts as
            // filled because TextUtils.isEmpty checks only for null or zero length. Example: name
            // and address filled but phone empty gives false, so the button is disabled and drawn
            // at half opacity.
            boolean valid = !TextUtils.isEmpty(phoneEdit.getText().toString())
                    && !TextUtils.isEmpty(address)
                    && !TextUtils.isEmpty(name);

            if (saveView != null) {
                saveView.setEnabled(valid);
                saveView.setAlpha(valid ? 1.0f : 0.5f);
            }
        }
    };

    public final void submit() {
        NetWriter writer = new NetWriter();
        String name = nameEdit.getText().toString();
        writer.append("SendName", name);
        String address = addressEdit.getText().toString();
        writer.append("SendAddress", address);
        String phone = phoneEdit.getText().toString();
        writer.append("SendPhone", phone);
        String url = writer.url(3513);

        // Built from the same strings that were sent, so the returned AddressInfo matches the
        // request even if the fields are edited while it is in flight.
        AddressInfo info = new AddressInfo();
        info.phone = phone;
        info.name = name;
        info.address = address;

        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.BaseResponse.class;
        builder.url = url;
        builder.tag = 3513;
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.BaseResponse>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.BaseResponse entity) {
                // The server message is shown whatever the result state; only resultState 10000
                // hands the address back and closes the screen.
                ToastUtil.showToast(entity.errMsg);
                if (entity.resultState == 10000) {
                    Intent data = new Intent();
                    data.putExtra(EXTRA_ADDRESS, info);
                    setResult(Activity.RESULT_OK, data);

                    finish();
                }
            }

            @Override
            public void onError(int httpCode, @Nullable Throwable exception) {
            }
        };
        builder.get();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_exchange_address_layout);

        // initView must run first, because the callback started in initData writes into the
        // EditText fields that initView looks up.
        initView();
        initData();
    }

}
