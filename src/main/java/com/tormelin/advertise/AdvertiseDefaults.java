/*
 * No-op fallbacks for provider operations: configuration reports failure, the sdk type is NONE,
 * and the other methods ignore their arguments.
 */
package com.tormelin.advertise;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.annotation.Nullable;

public final class AdvertiseDefaults {
	/**
	 * Always false, so the caller treats the ad as not configured.
	 */
	public static boolean tryConfigure(AdvertiseProvider provider, Context context, AdSdkType adSdkType, AdType adType, String s, Bundle bundle, AdLoadListener listener) {
		return false;
	}

	public static void destroyProvider(AdvertiseProvider ignore) {
		// 不实现

	}

	public static void startPreload(AdvertiseProvider ignore, AdSdkType adSdkType, AdType adType, String s, @Nullable Bundle bundle) {
		// 不实现
	}

	public static void setGdprUpdate(AdvertiseProvider ignore, AdReadyCheck check) {
		// 不实现
	}

	public static void release(AdvertiseProvider ignore) {
		// 不实现

	}

	/**
	 * NONE marks that no real provider lies behind the call.
	 */
	public static AdSdkType getSdkType(AdvertiseProvider ignore) {
		return AdSdkType.NONE;
	}

	public static void notifyAdEvent(AdvertiseProvider ignore, AdSdkType adSdkType, AdType adType, String s, @Nullable Bundle bundle) {
		// 不实现

	}

	public static void registerWebView(AdvertiseProvider ignore, WebView validateWebView) {
		// 不实现

	}
}
