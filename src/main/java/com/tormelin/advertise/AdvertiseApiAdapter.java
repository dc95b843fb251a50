package com.tormelin.advertise;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;

/**
 * Base of the ad SDK providers (AdMob, AppLovin MAX ...): every member does what
 * {@link AdvertiseDefaults} does for a provider that lacks it, so a provider overrides only what
 * its SDK offers.
 */
public abstract class AdvertiseApiAdapter implements AdvertiseProvider {

    @Override
    public void init(Context context, AdEventTarget callback) {
    }

    @Override
    public boolean isSupport(AdSdkType sdkType, AdType adType) {
        return false;
    }

    @Override
    public AdSdkType getSupportSdk() {
        return AdvertiseDefaults.getSdkType(this);
    }

    @Override
    public <T extends AdLoadListener> boolean configAdvertise(ViewGroup view, AdSdkType adSdkType, AdType adType, String pos, Bundle bundle, T onResultListener) {
        return AdvertiseDefaults.tryConfigure(this, view == null ? null : view.getContext(), adSdkType, adType, pos, bundle, onResultListener);
    }

    @Override
    public <T extends AdvertiseBase> boolean requestAdvertise(Context context, AdSdkType adSdkType, AdType adType, String pos, Bundle bundle, AdLoadListener<T> onResultListener) {
        return false;
    }

    @Override
    public void startTestAd() {
    }

    @Override
    public void destroy() {
        AdvertiseDefaults.destroyProvider(this);
    }

    @Override
    public void setGDPRUpdate(AdReadyCheck check) {
        AdvertiseDefaults.setGdprUpdate(this, check);
    }

    @Override
    public void startPreloadAdvertise(AdSdkType adSdkType, AdType adType, String key, @Nullable Bundle extra) {
        AdvertiseDefaults.startPreload(this, adSdkType, adType, key, extra);
    }

    @Override
    public void cancelPreloadAdvertise(AdSdkType adSdkType, AdType adType, String key, @Nullable Bundle extra) {
    }

    @Override
    public void registerWebView(WebView webView) {
        AdvertiseDefaults.registerWebView(this, webView);
    }
}
