/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads, not served at a usable version):
 * the common part of the ad request builders: content URL, request agent, network extras, ad string.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractAdRequestBuilder<T extends AbstractAdRequestBuilder<T>> {
    private static final int MAX_CONTENT_URL_LENGTH = 512;

    String contentUrl;
    String requestAgent;
    String adString;
    final Map<String, Bundle> networkExtras = new HashMap<>();

    protected abstract T self();

    /** A content URL must be non-null, non-empty and at most 512 characters. */
    public T setContentUrl(String contentUrl) {
        if (contentUrl == null) {
            throw new NullPointerException("Content URL must be non-null.");
        }
        if (contentUrl.trim().isEmpty()) {
            throw new IllegalArgumentException("Content URL must be non-empty.");
        }
        if (contentUrl.length() > MAX_CONTENT_URL_LENGTH) {
            throw new IllegalArgumentException("Content URL must not exceed " + MAX_CONTENT_URL_LENGTH + " in length.");
        }
        this.contentUrl = contentUrl;
        return self();
    }

    public T setRequestAgent(String requestAgent) {
        this.requestAgent = requestAgent;
        return self();
    }

    public T setAdString(String adString) {
        this.adString = adString;
        return self();
    }

    public T addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
        this.networkExtras.put(adapterClass.getName(), networkExtras);
        return self();
    }
}
