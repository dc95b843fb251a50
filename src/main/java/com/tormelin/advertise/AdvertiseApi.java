package com.tormelin.advertise;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * An ad SDK as AdvertiseFactory groups them (found through ServiceLoader): it says which SDK and
 * ad types it serves and loads them on request.
 */
public interface AdvertiseApi {

    <T extends AdvertiseData> boolean requestAdvertise(Context context, AdSdkType sdkType, AdType adType, String adId, Bundle bundle, AdListener<T> listener);

    boolean configAdvertise(ViewGroup contentContainer, AdSdkType sdkType, AdType adType, String adId, Bundle bundle, AdListener listener);

    RewardAd loadRewardAd(Context context, String adId, AdSdkType sdkType, AdRequest request, boolean loadNow);

    void registerWebView(WebView webView);

    void init(Context context, AdInitListener initListener);

    AdSdkType getSupportSdk();

    boolean isSupport(AdSdkType sdkType, AdType adType);

    void requestAd(AdSdkType adSdkType, AdType adType, String adId, AdListener listener);

    void startTestAd();

    void setGDPRUpdate(GdprListener gdprListener);

    View getAdView(Context context, int orientation, String adId, int layoutWidth);

    void loadFaceBookNativeAd(Context context, String adId, ViewGroup container);

    void bindView(View container, int id, String accountId);
}
