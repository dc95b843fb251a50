/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, not served at a usable version):
 * SDK set-up. There are no mediation adapters here: initialisation completes with none, and the ad
 * inspector is not available.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Map<String, AdapterStatus> adapters = Collections.emptyMap();
        InitializationStatus status = () -> adapters;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
        }
    }

    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        AdInspectorError error = new AdInspectorError(AdInspectorError.ERROR_CODE_INTERNAL_ERROR,
                "Ad inspector is not available.", "com.google.android.gms.ads");
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdInspectorClosed(error));
    }

    /** Nothing links web views to ad sessions here. */
    public static void registerWebView(WebView webView) {
    }
}
