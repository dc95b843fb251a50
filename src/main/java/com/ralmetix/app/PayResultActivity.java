package com.ralmetix.app;

import android.content.Intent;
import android.os.Bundle;

/**
 * The pay web page's result check, started when the user leaves the page for a pay app: the
 * payment counts as paid only when its channel confirms it ({@link PayActivity#handlePayCompleted}),
 * and the page's quit flag (needQuitOrNot) goes back with the result.
 */
public class PayResultActivity extends PayActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handlePayCompleted();
    }

    @Override
    public void sendResult(int code, boolean paid) {
        Intent data = new Intent();
        data.putExtra(PAY_RESULT_KEY, code);
        data.putExtra("needQuitOrNot", paid || getIntent().getBooleanExtra("needQuitOrNot", false));
        setResult(paid ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }
}
