package com.tormelin.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tormelin.advertise.AdSdkType;

import java.util.Map;

import analytics.AdSdk;
import analytics.AdSdkKt;
import analytics.ParamsCallback;
import analytics.ResultCallback;

/**
 * Base of the analytics SDK bridges: every call of {@link AdSdk} does nothing here, and each
 * bridge overrides the ones its SDK handles (the defaults are those of {@link AdSdkKt}).
 */
public abstract class AnalyticsApiAdapter implements AdSdk {

    @Override
    public AdSdkType getSdkType() {
        return AdSdkKt.getDefaultSdkType(this);
    }

    @Override
    public void init(Context context) {
        AdSdkKt.init(this, context);
    }

    @Override
    public void handleAppLink(Context context, ResultCallback callback) {
    }

    @Override
    public void requestRemoteConfig(ParamsCallback callback) {
        AdSdkKt.requestRemoteConfig(this, callback);
    }

    @Override
    public void onResume(Activity activity) {
        AdSdkKt.onResume(this, activity);
    }

    @Override
    public void onCreate(Activity activity) {
        AdSdkKt.onCreate(this, activity);
    }

    @Override
    public void onPause(Activity activity) {
        AdSdkKt.onPause(this, activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        AdSdkKt.onDestroy(this, activity);
    }

    @Override
    public void requestInstallRefer(ResultCallback callback) {
        AdSdkKt.requestInstallRefer(this, callback);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    @Override
    public void logEvent(Context context, String eventName, Map<String, String> params) {
    }

    @Override
    public void logEvent(String eventName) {
    }

    @Override
    public void loadAds(Context context) {
    }

    @Override
    public void onEvent(Context context, String name, Bundle params) {
    }

    @Override
    public void logEvent(String eventName, Map<String, String> params) {
    }

    @Override
    public void logEvent(String eventName, String value) {
    }
}
