package com.tormelin.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.tormelin.BaseActivity;
import com.tormelin.R;
import com.tormelin.databinding.ActNotificationSettingLayoutBinding;
import com.tormelin.mainutil.tutil.CommonUtils;

/**
 * The settings' notification screen: the everyday sign-in reminder switched on and off, and a
 * way to the system's notification settings of the app.
 */
public class NotificationSettingActivity extends BaseActivity {

    private ActNotificationSettingLayoutBinding binding;

    /** Opens the screen over the given one; nothing without one. */
    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(activity, NotificationSettingActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActNotificationSettingLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.everydaySignSelected.setSelected(CommonUtils.isSignPushEnabled());
        binding.everydaySignSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean open = !CommonUtils.isSignPushEnabled();
                CommonUtils.setSignPushOpen(open);
                CommonUtils.checkSignState();
                v.setSelected(open);
            }
        });

        binding.toOpenNotification.setText(R.string.open_notification_settings);
        binding.toOpenNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSystemSettings();
            }
        });
    }

    private void openSystemSettings() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(android.net.Uri.fromParts("package", getPackageName(), null));
        }
        startActivity(intent);
    }
}
