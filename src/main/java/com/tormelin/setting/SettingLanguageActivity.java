/*
 * Lets the user choose the app language: follow the system, simplified Chinese or traditional
 * Chinese. The choice is stored as one string under current_language in a preference store of the
 * same name. onCreate reads the stored choice and marks the matching option. The click handler
 * saves a new choice, updates the marks and the resources' locale, then calls restartApp to reopen
 * the home activity.
 */
package com.tormelin.setting;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.common.ToastUtil;
import com.tormelin.home.Changdu;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Locale;

import prefs.PreferenceHelper;

public class SettingLanguageActivity extends BaseActivity {

    public ImageView systemIcon;
    public ImageView simplifiedIcon;
    public ImageView traditionalIcon;

    public String currentLanguage;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_language);

        findViewById(R.id.setting_language_system).setOnClickListener(clickListener);
        findViewById(R.id.setting_language_simplified).setOnClickListener(clickListener);
        findViewById(R.id.setting_language_traditional).setOnClickListener(clickListener);

        systemIcon = (ImageView) findViewById(R.id.sign_language_system);
        simplifiedIcon = (ImageView) findViewById(R.id.sign_language_simplified);
        traditionalIcon = (ImageView) findViewById(R.id.sign_language_traditional);

        // When nothing is stored, the read returns "defaultLanguage", which matches none of the
        // three branches below, so no mark is shown at first.
        String defaultLanguage = "defaultLanguage";
        currentLanguage = PreferenceHelper.getPreferences("current_language").getString("current_language", defaultLanguage);

        // A null value counts as following the system.
        if (currentLanguage == null || "language_system".equals(currentLanguage)) {
            systemIcon.setVisibility(View.VISIBLE);
        } else if ("language_simplified".equals(currentLanguage)) {
            simplifiedIcon.setVisibility(View.VISIBLE);
        } else if ("language_traditional".equals(currentLanguage)) {
            traditionalIcon.setVisibility(View.VISIBLE);
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            Resources resources = getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();
            // Tapping the option that is already current does nothing. Otherwise the store is
            // cleared before the new value is written, so it holds only this one key.
            switch (v.getId()) {
                case R.id.setting_language_system: {
                    if (currentLanguage == null || "language_system".equals(currentLanguage)) {
                        break;
                    }
                    PreferenceHelper.getPreferences("current_language").clear();
                    PreferenceHelper.getPreferences("current_language").putString("current_language", "language_system");
                    ToastUtil.showToast(R.string.language_setting_success_toast);
                    systemIcon.setVisibility(View.VISIBLE);
                    simplifiedIcon.setVisibility(View.INVISIBLE);
                    traditionalIcon.setVisibility(View.INVISIBLE);
                    // Setting config.locale and calling updateConfiguration changes the strings
                    // these Resources return from now on. The restart then rebuilds screens with
                    // the new language.
                    config.locale = Locale.getDefault();
                    resources.updateConfiguration(config, dm);
                    restartApp();
                    break;
                }
                case R.id.setting_language_simplified: {
                    // A null currentLanguage never matches here, so from the system default state
                    // choosing simplified Chinese always applies.
                    if ("language_simplified".equals(currentLanguage)) {
                        break;
                    }
                    PreferenceHelper.getPreferences("current_language").clear();
                    PreferenceHelper.getPreferences("current_language").putString("current_language", "language_simplified");
                    ToastUtil.showToast(R.string.language_setting_success_toast);
                    systemIcon.setVisibility(View.INVISIBLE);
                    simplifiedIcon.setVisibility(View.VISIBLE);
                    traditionalIcon.setVisibility(View.INVISIBLE);
                    config.locale = Locale.SIMPLIFIED_CHINESE;
                    resources.updateConfiguration(config, dm);
                    restartApp();
                    break;
                }
                case R.id.setting_language_traditional: {
                    if ("language_traditional".equals(currentLanguage)) {
                        break;
                    }
                    PreferenceHelper.getPreferences("current_language").clear();
                    PreferenceHelper.getPreferences("current_language").putString("current_language", "language_traditional");
                    ToastUtil.showToast(R.string.language_setting_success_toast);
                    systemIcon.setVisibility(View.INVISIBLE);
                    simplifiedIcon.setVisibility(View.INVISIBLE);
                    traditionalIcon.setVisibility(View.VISIBLE);
                    config.locale = Locale.TRADITIONAL_CHINESE;
                    resources.updateConfiguration(config, dm);
                    restartApp();
                    break;
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Passes a runnable to delayWork with 2000. The runnable starts Changdu with
     * FLAG_ACTIVITY_CLEAR_TOP, which finishes any activities stacked above an existing Changdu
     * instance in the task.
     */
    public final void restartApp() {
        delayWork(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SettingLanguageActivity.this, Changdu.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }, 2000);
    }
}
