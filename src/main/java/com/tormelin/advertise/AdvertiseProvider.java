/*
 * Contract for each ad network integration: initialise with an event target, report which sdk and
 * ad type pairs it supports, place an ad into a view or request one through a listener, control
 * preloading, and tear down.
 */
package com.tormelin.advertise;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.tormelin.MarkerInterface;

/**
 * 广告提供方
 */
public interface AdvertiseProvider extends MarkerInterface {

	void init(Context context, AdEventTarget callback);

	/**
	 * Lets callers skip a provider for sdk and ad type pairs it cannot serve.
	 */
	boolean isSupport(AdSdkType sdkType, AdType adType);

	AdSdkType getSupportSdk();

	<T extends AdLoadListener> boolean configAdvertise(final ViewGroup view, AdSdkType adSdkType, AdType adType, String pos, Bundle bundle, final T onResultListener);

	<T extends AdvertiseBase> boolean requestAdvertise(Context context, AdSdkType adSdkType, AdType adType, String pos,  Bundle bundle,  AdLoadListener<T> onResultListener);

	void startTestAd();

	void destroy();

	void setGDPRUpdate(final AdReadyCheck check);

	/**
	 * 启动预加载
	 */
	void startPreloadAdvertise(AdSdkType adSdkType, AdType adType, String key, @Nullable Bundle extra);
	/**
	 * 取消预加载
	 */
	void cancelPreloadAdvertise(AdSdkType adSdkType, AdType adType, String key, @Nullable Bundle extra);

	/**
	 * 注册webview
	 */
	void registerWebView(WebView webView);
}
