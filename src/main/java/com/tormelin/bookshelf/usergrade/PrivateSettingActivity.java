/*
 * Shows two privacy toggles, one for recent reading and one for my comments, and keeps them in
 * step with the server. On create it requests the current values and selects each view whose
 * status is 1. Each tap flips the tapped view and restarts a one-second delay; when the delay
 * ends, both current selections are sent together as 1 or 0. The pending Runnable is kept in
 * pendingSave, so a burst of taps produces one save.
 */
package com.tormelin.bookshelf.usergrade;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.tormelin.BaseActivity;
import com.tormelin.HttpRequestFactory;
import com.tormelin.R;
import com.tormelin.UrlFactory;
import com.tormelin.common.ToastUtil;
import com.tormelin.extend.HttpHelper;
import com.tormelin.extend.HttpCallback;
import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.netprotocol.netreader.NetWriter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device.DeviceUtils2;

import java.lang.ref.WeakReference;

public class PrivateSettingActivity extends BaseActivity {
    public View recentReadView;
    public View myCommentView;
    public ProtocolData.Response_122 settingsResponse;
    /**
     * The save waiting in recentReadView's queue. Both views post there, so a tap on either view
     * cancels it.
     */
    public Runnable pendingSave;

    public final void applySettings(ProtocolData.Response_122 response) {
        settingsResponse = response;
        recentReadView.setSelected(response.recentBookStatus == 1);
        myCommentView.setSelected(response.myCommentStatus == 1);
    }

    public final void handleSettingsResponse(ProtocolData.Response_122 response) {
        // A null response leaves the views as they are and shows nothing.
        if (response == null) {
            return;
        }

        if (response.resultState == 10000) {
            applySettings(response);
        } else {
            ToastUtil.show(response.errMsg);
        }
    }

    public final void loadSettings() {
        String url = UrlFactory.buildUrl(123);

        final WeakReference<PrivateSettingActivity> activityReference = new WeakReference<PrivateSettingActivity>(PrivateSettingActivity.this);
        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.Response_122.class;
        builder.forcePull = true;
        builder.tag = 121;
        builder.url = url;
        // Only onPulled goes through the weak reference; onError shows a toast with the code and
        // touches no view.
        builder.callback = new HttpCallback<ProtocolData.Response_122>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.Response_122 response) {
                PrivateSettingActivity activity = activityReference.get();
                if (DeviceUtils2.isActivityDestroyed(activity)) {
                    return;
                }
                activity.handleSettingsResponse(response);
            }

            @Override
            public void onError(int code, @Nullable Throwable e) {
                ToastUtil.show("errorCode:" + code);
            }
        };
        builder.get();
    }

    /**
     * Sends both flags in one request and ignores both the reply and any error, so the toggles
     * keep their local state either way.
     */
    public final void saveSettings(int recentReadSetting, int myCommentSetting) {
        NetWriter netWriter = new NetWriter();
        netWriter.append("SetRecentBook", recentReadSetting);
        netWriter.append("SetMyComment", myCommentSetting);
        String url = netWriter.url(122);

        HttpHelper.Builder builder = HttpRequestFactory.create(HttpHelper.Companion);
        builder.dataClass = ProtocolData.BaseResponse.class;
        builder.tag = 121;
        builder.url = url;
        builder.forcePull = true;
        builder.callback = new HttpCallback<ProtocolData.BaseResponse>(0) {
            @Override
            public void onPulled(@Nullable ProtocolData.BaseResponse netState) {

            }

            @Override
            public void onError(int code, @Nullable Throwable e) {

            }
        };
        builder.get();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_setting);
        recentReadView  = findViewById(R.id.recent_read);
        myCommentView   = findViewById(R.id.my_comment);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The selection flips at once; the server hears of it only after the delay.
                v.setSelected(!v.isSelected());
                // Removing the earlier Runnable before posting a new one is the debounce. Taps at
                // 0 ms and 600 ms give one save at about 1600 ms, carrying both final states.
                if (pendingSave != null) {
                    recentReadView.removeCallbacks(pendingSave);
                }
                pendingSave = new Runnable() {
                    @Override
                    public void run() {
                        // The delay can outlast the activity, so a destroyed activity skips the
                        // save.
                        if (isDestroyed()) {
                            return;
                        }
                        if (recentReadView == null) {
                            return;
                        }
                        int recentReadSetting   = recentReadView.isSelected() ? 1 : 0;
                        int myCommentSetting    = myCommentView.isSelected() ? 1 : 0;
                        saveSettings(recentReadSetting, myCommentSetting);
                    }
                };
                recentReadView.postDelayed(pendingSave, 1000);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        recentReadView.setOnClickListener(clickListener);
        myCommentView.setOnClickListener(clickListener);

        loadSettings();
    }
}
