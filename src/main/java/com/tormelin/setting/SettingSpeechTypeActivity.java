/*
 * Shows one speech engine option and records it as the current speech type. The option's selector
 * is marked when SpeechTypeConfig reports type 2. Tapping the option sets type 2, re-marks the
 * selector and refreshes speech through MainUtil.
 */
package com.tormelin.setting;

import android.os.Bundle;
import android.view.View;

import app.speech.SpeechType;
import app.speechconfig.SpeechTypeConfig;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.mainutil.mutil.MainUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;

public class SettingSpeechTypeActivity extends BaseActivity implements View.OnClickListener {

    public View speechGoogle;

    public View googleSelector;

    private void initView() {
        speechGoogle = findViewById(R.id.speech_google);
        speechGoogle.setOnClickListener(this);

        googleSelector = findViewById(R.id.google_seletor);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_speech_ui);

        // Loads the sp_name preferences before updateSelection reads the current speech type.
        PreferenceHelper.load("sp_name");
        initView();

        updateSelection();
    }

    private void updateSelection() {
        SpeechType current = SpeechTypeConfig.getCurrent();
        // The selector is unmarked when no current type is set.
        googleSelector.setSelected(current != null && current.getType() == 2);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        v.getId();
        // The view id is read but not compared, so any click sets type 2. The selector is
        // re-marked before speech is refreshed.
        SpeechTypeConfig.setCurrent(2);
        updateSelection();
        MainUtil.refreshSpeech();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
